// Stand-in for the maker's upload library: the signing server's reply ({"code":0,"data":{...}}).
package com.quarinex.fileupdownload.http;

import java.io.Serializable;

public class KWUploadSignInfoResponse implements Serializable {
    private int code;
    private String message;
    private KWUploadSignInfo data;

    public boolean success() { return code == 0; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public KWUploadSignInfo getData() { return data; }
    public void setData(KWUploadSignInfo data) { this.data = data; }
}
