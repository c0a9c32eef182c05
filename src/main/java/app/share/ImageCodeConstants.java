/*
 * Holds the mini-program image-code page path and its scene query prefix.
 */
package app.share;

public class ImageCodeConstants {

    public static final String imageCodePage = "pages/common/app-image-code";

    public static final String sceneQuery = "?scene=";
}
