/*
 * Decompresses the body before Volley's JSON parsing. parseNetworkResponse inflates response.data
 * in memory and passes a new response, with the inflated bytes and the original status, headers
 * and timing, to JsonObjectRequest's own parsing. A body that is not valid gzip ends as a
 * ParseError, which Volley delivers to the error listener.
 */
package app.chatgpt.screens;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GET of the prompt library, which the server sends gzip-compressed: the body is unpacked, then
 * read as one JSON object by Volley's JsonObjectRequest.
 */
public final class DownloadRequest extends JsonObjectRequest {
    public DownloadRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data))) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // A read may return fewer bytes than the buffer holds, so only the count actually read
            // is written, until read returns -1 at the end of the stream.
            for (int read; (read = in.read(buffer)) != -1; ) {
                json.write(buffer, 0, read);
            }
            return super.parseNetworkResponse(new NetworkResponse(response.statusCode, json.toByteArray(),
                    response.notModified, response.networkTimeMs, response.allHeaders));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }
}
