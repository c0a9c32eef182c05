// Stand-in for the maker's upload protocol versions.
package com.quarinex.fileupdownload.file.upload;

public enum KWUploadVersion {
    V1, V2
}
