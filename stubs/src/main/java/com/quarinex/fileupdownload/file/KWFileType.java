// Stand-in for the maker's upload file kinds.
package com.quarinex.fileupdownload.file;

public enum KWFileType {
    PHOTO, VIDEO, GIF, FILE
}
