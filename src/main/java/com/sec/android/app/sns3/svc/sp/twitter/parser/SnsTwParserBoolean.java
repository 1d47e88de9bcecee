/*
 * Maps the raw body to mBeSuccess with Boolean.valueOf, so only "true" in any letter case gives
 * true, and a null body leaves the field at its default.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseBoolean;

public class SnsTwParserBoolean {
    public static SnsTwResponseBoolean parse(String contentObj) {
        SnsTwResponseBoolean response = new SnsTwResponseBoolean();
        if (contentObj != null)
            response.mBeSuccess = Boolean.valueOf(contentObj);
        return response;
    }
}
