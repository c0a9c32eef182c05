/*
 * Inherits every step of the version 2 picture upload without changes.
 */
package app.upload;

/**
 * Version 1 picture upload: the same multipart stream to the picture domain as version 2.
 */
public class PictureUploaderV1 extends PictureUploaderV2 {

    public PictureUploaderV1(HybridUploadManager manager) {
        super(manager);
    }
}
