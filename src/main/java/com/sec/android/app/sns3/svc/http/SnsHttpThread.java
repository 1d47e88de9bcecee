/*
 * Runs one SnsHttpRequest on its own thread under a partial wake lock and reports the outcome
 * through ISnsHttpCallback. It calls SnsHttpClient.execute, maps each kind of failure to an
 * SnsErrorCode and aborts the request. On success it reads the status from the returned connection
 * and the body from the client. The callback runs once per run, in the finally block, even when
 * setup or the response read fails, and the wake lock is released only after the callback returns.
 */
package com.sec.android.app.sns3.svc.http;

import android.content.Context;
import android.os.PowerManager;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;

import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SnsHttpThread extends Thread {

    SnsHttpRequest mHttpRequest;
    ISnsHttpCallback mCallback;
    HttpURLConnection mResponse;
    SnsHttpClient mHttpClient;

    /**
     * All three arguments are required; a null one fails here at construction instead of inside
     * run.
     */
    public SnsHttpThread(final SnsHttpClient httpClient, final SnsHttpRequest httpRequest,
            ISnsHttpCallback callback) {
        if (httpClient == null || httpRequest == null || callback == null) {
            throw new RuntimeException("parameters MUST not be null.");
        }

        mHttpRequest = httpRequest;
        mCallback = callback;
        mHttpClient = httpClient;
    }

    @Override
    public void run() {

        // -1 means no status; errorCode stays EC_OK only on success.
        int statusCode = -1;
        String responseContent = null;
        int errorCode = SnsErrorCode.EC_OK;
        PowerManager.WakeLock wl = null;
        Log.secV("SNS", "SnsHttpThread : run() : START~ reqID = " + mHttpRequest.mFwkReqID);

        try {

            PowerManager powerManager = (PowerManager) SnsApplication.getInstance()
                    .getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // The partial wake lock keeps the CPU running during the network call even if the
            // screen turns off.
            wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SNS");
            wl.acquire();

            try {

                // execute runs on this thread, which matters because the client keeps the response
                // text per thread.
                mResponse = mHttpClient.execute(mHttpRequest);
                Log.secV("SNS", "SnsHttpThread : run() : httpClient.execute(req) - CALLED~ reqID = "
                        + mHttpRequest.mFwkReqID);
            }
            catch (InterruptedIOException e) {
                Log.secE("SNS", "SnsHttpThread : run() : InterruptedIOException : " + e.getMessage());
                Log.secE("SNS",
                        "SnsHttpThread : run() : The process reading/writing to a stream has been interrupted OR Socket timeout occurs before the request has completed!!");
                errorCode = SnsErrorCode.EC_HTTP_INTERRUPTED_IO;
                mHttpRequest.abort();
            }
            catch (SocketException e) {
                Log.secE("SNS", "SnsHttpThread : run() : SocketException : " + e.getMessage());
                Log.secE("SNS", "SnsHttpThread : run() : Error during socket creation or setting options!!");
                errorCode = SnsErrorCode.EC_HTTP_ABORTED;
                // Matched on the exact message text; any other wording stays EC_HTTP_ABORTED.
                if ("Network unreachable".equals(e.getMessage())){
                    errorCode = SnsErrorCode.EC_HTTP_NETWORK_UNREACHABLE;
                }
                mHttpRequest.abort();
            }
            catch (UnknownHostException e) {
                e.printStackTrace();
                Log.secE("SNS", "SnsHttpThread : run() : UnknownHostException", e);
                errorCode = SnsErrorCode.EC_HTTP_UNKNOWN_HOST;
                mHttpRequest.abort();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.secE("SNS", "SnsHttpThread : run() : IllegalArgumentException", e);
                Log.secE("SNS",
                        "SnsHttpThread : run() : The method is invoked with an argument which it can not reasonably deal with!!");
                errorCode = SnsErrorCode.EC_HTTP_ABORTED;
                mHttpRequest.abort();
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.secE("SNS", "SnsHttpThread : run() : Exception");
                errorCode = SnsErrorCode.EC_HTTP_ABORTED;
                mHttpRequest.abort();
            }

            // A response is read only when errorCode is still EC_OK and the request has a
            // connection; after any failure, statusCode stays -1 and responseContent stays null.
            if (errorCode == SnsErrorCode.EC_OK && !mHttpRequest.isAborted()) {
                if (mResponse == null) {
                    Log.secE("SNS", "SnsHttpThread : run() - mResponse is NULL !!!!!!! ");
                    // Thrown to the outer catch, which sets EC_HTTP_ABORTED.
                    throw new Exception("Response is Null.");
                }

                statusCode = mResponse.getResponseCode();
                try {
                    // getResponse returns the text execute stored on this thread; for a server
                    // error this is the error body, and statusCode holds the error status.
                    responseContent = mHttpClient.getResponse();
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                    errorCode = SnsErrorCode.EC_HTTP_ILLEGAL_STATE_EXCEPTION;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.secE("SNS", "SnsHttpThread : run() : EXCEPTION OCCUR !!!", e);
            errorCode = SnsErrorCode.EC_HTTP_ABORTED;
        }
        finally {
            // The callback runs before the lock is released, so any work it does inline still runs
            // under the wake lock.
            mCallback.onResponse(statusCode, errorCode, responseContent);
            if (wl != null)
                wl.release();

        }
    }

    /**
     * Disconnects the request's connection from another thread; it does not interrupt this thread.
     */
    public void abort() {
        mHttpRequest.abort();
    }

}
