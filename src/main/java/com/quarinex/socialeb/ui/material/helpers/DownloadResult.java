/*
 * PicDownloader.download appends each path as its file is written, and error stays null unless a
 * download failed.
 */
package com.quarinex.socialeb.ui.material.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Local paths of the files downloaded, in the order asked, and the error when one failed.
 */
public class DownloadResult {
    public List<String> files = new ArrayList<>();
    public String error;
}
