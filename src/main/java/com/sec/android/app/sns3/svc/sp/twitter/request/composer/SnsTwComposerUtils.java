/*
 * Builds the parts of an OAuth-signed HTTP request from Bundles: a query string, a form body, an
 * "OAuth " header and an HMAC-SHA1 signature. setParamsToBundle splits caller parameters into a
 * body and encoded signing parameters. generateSignature merges the signing and header parameters
 * into a sorted base string and passes it to hashHMAC_SHA1. No state is kept, and only the Bundles
 * passed in or returned are written.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request.composer;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SnsTwComposerUtils {

    /**
     * Empty params gives ""; otherwise the result is "?" plus key=value pairs. The count check
     * keeps "&" off the last pair, so {count=5, page=2} gives "?count=5&page=2" in Bundle
     * iteration order. Values are not encoded here.
     */
    public static String createQueryString(Bundle params) {
        int cnt = 0;
        StringBuilder sb = new StringBuilder();
        if (!params.isEmpty()) {
            sb.append("?");
            for (String key : params.keySet()) {
                sb.append(key + "=" + params.getString(key));
                cnt++;
                if (cnt != params.size()) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Works like createQueryString, but without the "?" and with each value encoded. Empty params
     * still returns the Content-type entry, with an empty body.
     */
    public static Bundle createBody(Bundle params) {
        int cnt = 0;
        Bundle bodyBundle = new Bundle();
        StringBuilder sb = new StringBuilder();
        if (!params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key + "=" + SnsUtil.encodeUrlEx(params.getString(key)));
                cnt++;
                if (cnt != params.size()) {
                    sb.append("&");
                }
            }
        }
        bodyBundle.putString("body", sb.toString());
        bodyBundle.putString("Content-type", "application/x-www-form-urlencoded");
        return bodyBundle;
    }

    /**
     * Pairs are joined by "," with no space and values are quoted as stored, so empty params
     * yields just "OAuth ".
     */
    public static String createTrucatedHeader(Bundle params) {
        boolean bCheckFirstTime = true;
        StringBuilder sb = new StringBuilder();
        sb.append("OAuth ");
        for (String key : params.keySet()) {
            if (!bCheckFirstTime) {
                sb.append(",");
            }
            sb.append(key + "=\"" + params.getString(key) + "\"");
            bCheckFirstTime = false;
        }
        return sb.toString();
    }

    public static void setParamsToBundle(Bundle params, String method, Bundle body,
            Bundle signParams) {
        // A null or empty params leaves body and signParams untouched.
        if (params != null && !params.isEmpty()) {
            Set<String> paramKeySet = params.keySet();
            for (String paramKey : paramKeySet) {

                // for the multi-part request, put the file descriptor to the body
                // and put the remains as signParams.
                if (method.equalsIgnoreCase("POST")) {
                    if (params.get(paramKey) instanceof ParcelFileDescriptor) {
                        // put parcelFileDescriptor to the body
                        body.putParcelable(paramKey, params.getParcelable(paramKey));
                        body.putString("Content-Type", "multipart/form-data");
                    } else {

                        // The filename is not encoded.
                        if (paramKey.equalsIgnoreCase("filename")) {
                            body.putString(paramKey, params.getString(paramKey));
                        } else {
                            signParams.putString(paramKey, SnsUtil.encodeUrlEx(params.getString(paramKey)));
                        }
                    }
                } else {
                    signParams.putString(paramKey, SnsUtil.encodeUrlEx(params.getString(paramKey)));
                }
            }
        }
    }

    public static String generateSignature(String requestType, String url, Bundle headerParams,
            Bundle subParams, String ConsumerSecret) {
        boolean bCheckFirstTime = true;
        StringBuilder sig = new StringBuilder();
        // Cloning keeps headerParams unchanged. A subParams key that repeats a header key
        // overwrites that value in the copy.
        Bundle tempParams = (Bundle) headerParams.clone();

        for (String key : subParams.keySet()) {
            tempParams.putString(key, SnsUtil.encodeUrlEx(subParams.getString(key)));
        }

        TreeSet<String> sSet = new TreeSet<String>(tempParams.keySet());

        // The layout is METHOD&encoded-url& followed by the sorted pairs, joined with "%3D" and
        // "%26". For example, header {oauth_nonce=n} and sub {status=hi} give
        // "POST&<url>&oauth_nonce%3Dn%26status%3D<encoded hi>".
        sig.append(requestType + "&");
        sig.append(SnsUtil.encodeUrlEx(url) + "&");
        for (String key : sSet) {
            if (!bCheckFirstTime) {
                sig.append("%26");
            }
            // Only oauth_callback is encoded at this step; every other value goes in as tempParams
            // holds it.
            if ("oauth_callback".equals(key)) {
                sig.append(key + "%3D" + SnsUtil.encodeUrlEx(tempParams.getString(key)));
            } else {
                sig.append(key + "%3D" + tempParams.getString(key));
            }

            bCheckFirstTime = false;
        }
        
        if (SnsUtil.isLoggable()) {
            Log.secV("SNS", "SnsTwComposerUtil : generateSignature() -  sig = " + sig);
        }

        return hashHMAC_SHA1(sig.toString(), ConsumerSecret);
    }

    public static String hashHMAC_SHA1(String strSigBase, String strSigKey) {
        String strSignature = "";
        try {
            Mac mac = Mac.getInstance("HMAC-SHA1");
            byte[] byteKey = strSigKey.getBytes("UTF-8");
            SecretKeySpec key = new SecretKeySpec(byteKey, "HMAC-SHA1");

            mac.init(key);
            byte[] macData = mac.doFinal(strSigBase.getBytes("UTF-8"));
            
            byte[] encodeData = Base64.encode(macData, 0);
            // Flag 0 (DEFAULT) appends a newline, which length - 1 drops. A 20-byte SHA-1 MAC
            // encodes to 28 characters plus the newline, and is trimmed back to 28.
            strSignature = new String(encodeData, 0, encodeData.length - 1, "UTF-8");
            
        } catch (Exception e) {
            // On any failure the exception is logged and the empty starting string is returned.
            Log.secV("SNS", "SnsTwComposerUtil : hashHMAC_SHA1() - [" + e.getMessage() + "]", e);
        }
        return strSignature;
    }
}
