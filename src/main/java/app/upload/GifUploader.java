/*
 * Inherits the copy-based upload unchanged; only the class differs.
 */
package app.upload;

/**
 * GIFs go up as files, unchanged, like any other file.
 */
public class GifUploader extends DefaultFileUploader {

    public GifUploader(HybridUploadManager manager) {
        super(manager);
    }
}
