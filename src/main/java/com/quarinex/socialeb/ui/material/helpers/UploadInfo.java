/*
 * pathList starts as an empty list, so adding to it needs no null check; the other fields start
 * null and mediaType starts at 0.
 */
package com.quarinex.socialeb.ui.material.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * What a publish uploaded: pictures (mediaType 1) or a video with its cover (mediaType 2).
 */
public class UploadInfo {
    public int mediaType;
    public String coverUrl;
    public String videoUrl;
    public List<String> pathList = new ArrayList<>();
}
