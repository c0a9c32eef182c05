// Stand-in for the maker's Volley upload request: a multipart POST of one or more files.
package request;

import com.android.volley.Response;

import org.json.JSONObject;

public class UploadRequest extends MultipartRequest {
    public UploadRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
