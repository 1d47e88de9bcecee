/*
 * Turns an access-token reply into a response object by plain string splitting rather than a JSON
 * parser, picking out the token and its lifetime.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.parser;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseAccessToken;

import java.net.URLDecoder;

public class SnsLiParserAccessToken {

    public static SnsLiResponseAccessToken parse(String contentObj) {
        SnsLiResponseAccessToken user = new SnsLiResponseAccessToken();
        // Braces are dropped and the text is split on commas, then each piece on colons; for
        // {"access_token":"ab","expires_in":60} the token becomes ab with its quotes stripped and
        // expires stays 60.
        String splitUrl[] = contentObj.trim().replace("{", "").replace("}", "").split(",");
        for (String str : splitUrl) {
            String fields[] = str.split(":");
            if (URLDecoder.decode(fields[0]).equals(LinkedInAccessToken.ACCESS_TOKEN)) {
                user.mAccessToken = URLDecoder.decode(fields[1].replace("\"", ""));
            } else if (URLDecoder.decode(fields[0]).equals(LinkedInAccessToken.EXPIRES)) {
                user.mExpires = URLDecoder.decode(fields[1]);
            }

        }
        return user;
    }

    public interface LinkedInAccessToken {
        String ACCESS_TOKEN = "\"access_token\"";
        String EXPIRES = "\"expires_in\"";
    }
}
