/*
 * Builds one HttpURLConnection-based request from a method, URL, header bundle and body bundle,
 * ready for SnsHttpClient.execute. The constructors open the connection, set its method and copy
 * string headers. They turn the body into either UTF-8 bytes (mBody) or a multipart entity
 * (mReqEntity), and execute later writes whichever is set. Errors while building are logged, not
 * thrown, so a request can end up with no connection or no body. SnsHttpThread uses isAborted to
 * decide whether to read a response.
 */
package com.sec.android.app.sns3.svc.http;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.SnsFbService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SnsHttpRequest {
    private static final String _BODY = "body";
    public static final String _CONTENT_TYPE = "Content-Type";
    public static final String _MULTIPART_FORM_DATA = "multipart/form-data";
    private static final String _FILENAME = "filename";
    private static final String CONTENT_ENCODING_UTF_8 = "UTF-8";
    HttpURLConnection con = null;
    URL url = null;
    /**
     * Framework request id, logged by SnsHttpThread and returned by getFwkReqID.
     */
    int mFwkReqID;
    String mHttpMethod;
    /**
     * At most one of mBody and mReqEntity is set: mBody for a plain body, mReqEntity for a
     * multipart body that came with an entity.
     */
    byte[] mBody;
    SnsCustomMultiPartEntity mReqEntity;

    public SnsHttpRequest(int reqID, String httpMethod, String reqUri) {
        mFwkReqID = reqID;
        mHttpMethod = httpMethod;
        // openConnection only creates the connection object, so the method and headers can be set
        // before it connects. On a malformed URL or an IO error, con stays null.
        try {
            url = new URL(reqUri);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(httpMethod);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("SnsHttpRequest", "SnsHttpRequest : CONSTRUCTOR : URISyntaxException occur", e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("SnsHttpRequest", "SnsHttpRequest : CONSTRUCTOR : IOException occur", e);
        }
    }

    public SnsHttpRequest(int reqID, String httpMethod, String reqUri, final Bundle httpHeader,
            Bundle httpBody) {
        this(reqID, httpMethod, reqUri, httpHeader, httpBody, null);
    }

    public SnsHttpRequest(int reqID, String httpMethod, String reqUri, final Bundle httpHeader,
            Bundle httpBody, SnsCustomMultiPartEntity reqEntity) {

        // If the delegated constructor left con null, the header or body steps throw, and the
        // catch at the end only logs it, leaving a request with no connection.
        this(reqID, httpMethod, reqUri);
        try {
            if (httpHeader != null) {
                Set<String> headerkey = httpHeader.keySet();
                for (String hk : headerkey) {
                    String headerValue = httpHeader.getString(hk);
                    // A value that is not a string reads as null and is skipped, so only string
                    // headers are sent.
                    if (headerValue != null) {
                        con.addRequestProperty(hk, headerValue);

                    }
                }
            }

            // A null or empty bundle sends no body and sets no Content-Type.
            if (httpBody != null && !httpBody.isEmpty()) {
                String mContentType = httpBody.getString(_CONTENT_TYPE);

                // Multipart bodies are inspected here; their parts go into reqEntity when one is
                // given.
                if (mContentType != null && mContentType.equalsIgnoreCase(_MULTIPART_FORM_DATA)) {

                    if (reqEntity == null) {
                        con.setDoOutput(true);
                    }

                    Set<String> bodykeys = httpBody.keySet();
                    for (String bodykey : bodykeys) {

                        // getParcelable returns null for a value of another type, so string values
                        // fall to the else branch.
                        ParcelFileDescriptor fileDesc =
                                (ParcelFileDescriptor) httpBody.getParcelable(bodykey);

                        android.util.secutil.Log.i("SnsHttpRequest", "fileDesc : " + fileDesc);

                        if (fileDesc != null && (httpBody.get(bodykey) instanceof ParcelFileDescriptor)) {

                            // Each file part overwrites this shared size, so with several files
                            // the last one iterated is kept.
                            SnsFbService.mContentSize = fileDesc.getStatSize();
                            android.util.secutil.Log.i("SnsHttpRequest", "bodykey : " + bodykey);
                            // The file name always comes from the "filename" key, so every file
                            // part in one body gets the same name.
                            if (reqEntity != null)
                                reqEntity.addPart(bodykey, httpBody.getString(_FILENAME), fileDesc);

                        } else {
                            android.util.secutil.Log.i("SnsHttpRequest", "bodykey : " + bodykey);
                            // Every other key becomes a text part except Content-Type; the
                            // "filename" key itself is also sent as a text part.
                            if (reqEntity != null && !_CONTENT_TYPE.equals(bodykey))
                                reqEntity.addPart(bodykey, httpBody.getString(bodykey));
                        }
                    }

                    // The entity is written by SnsHttpClient.execute, streamed as it is written.
                    if (reqEntity != null) {
                        con.setDoOutput(true);
                        // A chunk length of 0 selects the default chunk size, so the entity is
                        // streamed without knowing its total length in advance.
                        con.setChunkedStreamingMode(0);
                        // The header comes from the entity rather than from the bundle's
                        // multipart/form-data value.
                        con.setRequestProperty(_CONTENT_TYPE, reqEntity.getContentType());
                        mReqEntity = reqEntity;
                    }

                    android.util.secutil.Log.i("SnsHttpRequest", "reqEntity : " + reqEntity);

                } else {
                    android.util.secutil.Log.i("SnsHttpRequest", "else part executed : " + httpBody.getString(_BODY));
                    String contentToSet = null;

                    // A non-multipart body needs the "body" key. Without it, the exception is
                    // caught at the end of the constructor and the request carries no body.
                    if (httpBody.getString(_BODY) != null) {
                        contentToSet = httpBody.getString(_BODY);
                    } else {
                        throw new Exception("SnsHttpRequest : omitted Body error");
                    }

                    // For example, a body of "a=1" with Content-Type
                    // application/x-www-form-urlencoded gives the bytes of "a=1" and that header.
                    // With no Content-Type, the header becomes text/plain; charset=utf-8.
                    byte[] body = contentToSet.getBytes(CONTENT_ENCODING_UTF_8);
                    mBody = body;

                    if (mContentType != null) {
                        con.setRequestProperty(_CONTENT_TYPE, mContentType);
                    } else {
                        con.setRequestProperty(_CONTENT_TYPE, "text/plain; charset=utf-8");
                    }

                }
            }
        }
        catch (Exception e) {
            android.util.secutil.Log.secE("SNS", e.getMessage());
        }
    }

    public int getFwkReqID() {
        return mFwkReqID;
    }

    public URL getURL() {
        return con.getURL();
    }

    public String getMethod() {
        return mHttpMethod;
    }

    /**
     * Disconnects but keeps con, so isAborted still returns false afterwards.
     */
    public void abort() {
        if (con != null) {
            con.disconnect();
        }
    }

    /**
     * True only when the constructor could not open a connection.
     */
    public boolean isAborted() {
        return con == null ? true : false;
    }

    public HttpURLConnection getHttpConnection() {
        return con;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("##########################################################################################\n");
        sb.append("<< REQUEST >> " + "\n");
        sb.append("reqID = " + mFwkReqID + "\n");
        sb.append("method = " + mHttpMethod + "\n");
        sb.append("url = " + con.getURL().toString() + "\n");

        Map<String, List<String>> rheader = con.getHeaderFields();
        if (rheader.size() > 0) {
            sb.append("header = " + "\n");
            for (Map.Entry<String, List<String>> entry : rheader.entrySet()) {
                sb.append(entry);
                sb.append("\n");
            }
        }
        sb.append("##########################################################################################\n");

        return sb.toString();
    }
}
