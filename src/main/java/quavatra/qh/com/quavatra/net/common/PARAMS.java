package quavatra.qh.com.quavatra.net.common;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helpers for multipart form parameters.
 */
public class PARAMS {

    /**
     * A plain-text part holding the value.
     */
    public static RequestBody changeToRquestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
