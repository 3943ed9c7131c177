/*
 * Runs one synchronous HTTP request and always returns an HttpCallResult instead of throwing: on
 * success it holds the response code and the UTF-8 body, and on failure it holds a status made up
 * by the code. GET params go into the query string and POST params into a form body. Either way
 * the caller must pass them already encoded as key=value pairs joined by &. A call can block for
 * up to the timeouts, so on Android it belongs off the main thread.
 */
package com.ds.gamesdk.net.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Blocking HTTP calls over HttpURLConnection.
 */
public class HttpUtility {
    /**
     * Waits up to 15 s to connect and 30 s between reads; either limit raises
     * SocketTimeoutException, which is mapped to state 408 below.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    public enum HttpMethod {
        GET, POST
    }

    protected HttpCallResult callHttpRequestAndResponse(String url, String charset, String params, HttpMethod method) {
        HttpCallResult result = new HttpCallResult();
        result.result = "";
        HttpURLConnection conn = null;
        try {
            String path = url;
            // Uses & when the url already has a query, so a url ending in ?a=1 with params b=2
            // becomes ...?a=1&b=2; null or empty params leave the url unchanged.
            if (method == HttpMethod.GET && params != null && params.length() > 0) {
                path = url + (url.contains("?") ? "&" : "?") + params;
            }
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (method == HttpMethod.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The body must be written before getResponseCode, which completes the request;
                // null params send an empty body.
                OutputStream out = conn.getOutputStream();
                out.write((params == null ? "" : params).getBytes("UTF-8"));
                out.flush();
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            int state = conn.getResponseCode();
            // Codes of 400 and above carry their body on the error stream, which can be null, and
            // then the body stays empty.
            InputStream in = state < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                in.close();
                body = new String(bos.toByteArray(), "UTF-8");
            }
            result.state = state;
            result.result = body;
        } catch (SocketTimeoutException e) {
            // Timeouts report 408 so callers can tell them apart from any other failure, which
            // reports 0.
            result.state = 408;
            result.result = "";
        } catch (Exception e) {
            result.state = 0;
            result.result = "";
        } finally {
            if (conn != null) {
                // Runs on every path, including failures, so the connection is always released.
                conn.disconnect();
            }
        }
        return result;
    }

    protected String getErrMsgInner(HttpCallResult result) {
        // Returns the same fixed JSON error text, with ret -1, whatever result holds.
        return "{\"ret\":-1,\"error\":0,\"msg\":\"网络错误\"}";
    }
}
