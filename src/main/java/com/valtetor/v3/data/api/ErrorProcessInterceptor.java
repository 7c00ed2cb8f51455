/*
 * OkHttp interceptor that unwraps a JSON envelope with code, msg and data fields. A non-successful
 * HTTP status becomes an ApiException carrying the HTTP code. An envelope code other than CODE_OK
 * becomes ApiException(codeBase + code, msg). Otherwise the response body is replaced by the data
 * field's text. Requests that carry the marker header have it removed before sending and get the
 * raw response back unchanged.
 */
package com.valtetor.v3.data.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorProcessInterceptor implements Interceptor {

    private static final String HEADER_ORIGINAL_RESP_NAME = "__original_resp__";
    /**
     * Written as a full "name: value" header line; intercept only checks whether the name is
     * present, so the value does not matter.
     */
    public static final String HEADER_ORIGINAL_RESP = HEADER_ORIGINAL_RESP_NAME + ": 1";

    /**
     * Added to envelope error codes: with codeBase 1000 and a server code of 3, the thrown
     * ApiException carries 1003.
     */
    private final int mCodeBase;

    public ErrorProcessInterceptor(int codeBase) {
        this.mCodeBase = codeBase;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {


        Request request = chain.request();
        boolean hasOriginalHeader = false;

        if (request.header(HEADER_ORIGINAL_RESP_NAME) != null) {
            hasOriginalHeader = true;
            // the marker header is only meant for this interceptor, not for the server
            request = request.newBuilder().removeHeader(HEADER_ORIGINAL_RESP_NAME).build();
        }

        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            response.close();
            throw new ApiException(response.code(), response.message());
        }

        if (hasOriginalHeader) {
            return response;
        }

        ResponseBody responseBody = response.body();
        // string() reads the whole body and closes it, which is why a new body has to be built for
        // the returned response.
        String bodyStr = responseBody.string();

        String dataStr;
        try {
            JSONObject jsonObject = new JSONObject(bodyStr);
            // A body that is not JSON, or that lacks code or data, raises JSONException and ends
            // in the parse-error ApiException. getString turns non-string data, such as an object,
            // into its JSON text.
            int code = jsonObject.getInt("code");
            if (code != ApiException.CODE_OK) {
                throw new ApiException(mCodeBase + code, jsonObject.getString("msg"));
            }
            dataStr = jsonObject.getString("data");
        } catch (JSONException e) {
            // This code is fixed and not shifted by mCodeBase.
            throw new ApiException(ApiException.CODE_ERROR_JSON_PARSE, "json parse error", e);
        }
        // Keeps the original status and headers along with the original content type, but carries
        // only the unwrapped data text.
        return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), dataStr)).build();
    }
}
