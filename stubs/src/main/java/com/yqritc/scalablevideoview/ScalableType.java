// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview), which no registry serves.
package com.yqritc.scalablevideoview;

/**
 * Only two of the library's scale types are here; the public ScalableType has many more, such as
 * CENTER_CROP.
 */
public enum ScalableType {
    NONE,
    FIT_CENTER
}
