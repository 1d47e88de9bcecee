/*
 * Runs one prepared HttpURLConnection request on the calling thread and keeps the response text
 * per thread. execute applies timeouts, writes any raw body or multipart entity, and reads the
 * body, or the error body on failure. It disconnects before returning the connection. getResponse
 * must be called on the same thread that ran execute, as SnsHttpThread does, because the text sits
 * in a ThreadLocal. A 403 error response also sets a stored throttle flag and clears reserved
 * requests for the linkedin provider.
 */
package com.sec.android.app.sns3.svc.http;

import android.util.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SnsHttpClient {

    /**
     * Used for both the connect and the read timeout, 40000 ms each.
     */
    private static final int CONNECTION_TIMEOUT_DURATION = 40 * 1000 ; // 40 seconds
    private static final int SECURE_PORT = 443;
    private static final int DEFAULT_PORT = 80;
    public static final int SNS_HTTP_MAX_CONNECTION = 30;

    private HttpURLConnection con;
    // Kept per thread: requests to one host share this client and run at once.
    ThreadLocal<String> responseBody = new ThreadLocal<String>();

    /**
     * Executes the given HTTP/HTTPS request and stores the response body.
     */
    public HttpURLConnection execute(SnsHttpRequest httpRequest) throws InterruptedIOException,
            SocketException, UnknownHostException, IOException {
        HttpURLConnection con = httpRequest.getHttpConnection();

        // These are process-wide system properties, set again on every call, not settings of this
        // one connection.
        System.setProperty("http.maxRedirects", Integer.toString(SNS_HTTP_MAX_CONNECTION));
        System.setProperty("http.conn-manager.max-per-route", Integer.toString(SNS_HTTP_MAX_CONNECTION));
        System.setProperty("http.protocol.expect-continue", "false");

        con.setConnectTimeout(CONNECTION_TIMEOUT_DURATION);
        con.setReadTimeout(CONNECTION_TIMEOUT_DURATION);

        try{
            try {
                // A body built by the request goes out with it.
                if (httpRequest.mBody != null) {
                    con.setDoOutput(true);
                    con.getOutputStream().write(httpRequest.mBody);
                }
                // A multipart entity is streamed out, and its listener hears the bytes written.
                if (httpRequest.mReqEntity != null) {
                    httpRequest.mReqEntity.writeTo(con.getOutputStream());
                }
                con.connect();
                // Each line is joined with a trailing newline, so a two-line body "a" and "b" is
                // stored as "a\nb\n", and a body without a final newline gains one.
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line=null;
                while((line=br.readLine())!=null){
                    sb.append(line + "\n");
                }
                br.close();
                responseBody.set(sb.toString());
                // Status, message and headers are read here while the connection is still open;
                // SnsHttpThread later asks the returned connection for the status.
                con.getResponseCode();
                con.getResponseMessage();
                con.getHeaderFields();
            }catch (Exception e) {
                Log.e("SnsHttpClient", "Exception trying to make request : " + e.getMessage());
                // getErrorStream returns null when there is no error body, such as a connect
                // failure. The failure then leaves execute() as an IOException.
                InputStream errorStream = con.getErrorStream();
                if (errorStream == null) {
                    throw (e instanceof IOException) ? (IOException) e : new IOException(e);
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder sb = new StringBuilder();
                String line=null;
                while((line=br.readLine())!=null){
                    sb.append(line + "\n");
                }
                br.close();
                responseBody.set(sb.toString());
                // 403 Forbidden
                if (con.getResponseCode() == 403 && !SnsUtil.isLinkedInThrottleLimitReached()) {
                    SnsUtil.storeLinkedInThrottleStatus(true);
                    SnsSvcMgr mSvcMgr = SnsApplication.getInstance().getSvcMgr();
                    mSvcMgr.getRequestMgr().clearReservedRequestsBySp("linkedin");
                }
                e.printStackTrace();
            }
        }finally{
            // Runs on success and on failure, after the body or error body has been read into
            // responseBody.
            if(con != null){
                con.disconnect();
            }
        }
        return con;
    }

    public HttpURLConnection getConnectionManager() {
        return con;
    }

    /**
     * Returns the text stored by the last execute on the calling thread, or null if that thread
     * never ran execute.
     */
    public String getResponse() {
        return responseBody.get();
    }

    public void setKeepAlive() {
        con.setRequestProperty("Connection", "Keep-Alive");
    }
}
