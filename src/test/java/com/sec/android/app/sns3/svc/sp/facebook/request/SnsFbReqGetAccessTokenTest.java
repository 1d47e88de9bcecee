/*
 * Checks that sending SnsFbCmdGetAccessToken with a login code makes a GET to the stubbed
 * /v2.1/oauth/access_token endpoint. It also checks that the form-encoded reply comes back through
 * the command callback, split into named fields.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetAccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The sign-in screen's token exchange: the code caught from the login dialog goes to
 * oauth/access_token through SnsFbCmdGetAccessToken, as the screen sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsFbReqGetAccessTokenTest {

    @Test
    public void exchangesTheCodeForTheToken() throws Exception {
        // Resets the stubbed web API before putting in place the one reply this test needs.
        SnsTestSupport.resetWebApi();
        // The reply is form-encoded, not JSON, so the assertions below show the command splits
        // access_token=AAB-from-code and expires=5183999 into separate Bundle strings.
        SnsTestSupport.put("graph.facebook.com", "GET", "/v2.1/oauth/access_token", 200,
                "access_token=AAB-from-code&expires=5183999");
        SnsApplication app = (SnsApplication) RuntimeEnvironment.getApplication();

        // The AtomicReference carries the response list from the callback thread to the test
        // thread; it stays null until the callback runs, which is what the await polls for.
        AtomicReference<List<SnsCommandResponse>> heard = new AtomicReference<List<SnsCommandResponse>>();
        new SnsFbCmdGetAccessToken(app.getSvcMgr(), SnsTestSupport.commandMgrHandle(), "code-1")
                .setCommandCallback((cmdID, ok, uri, responses) -> heard.set(responses)).send();

        assertTrue(SnsTestSupport.await(() -> heard.get() != null, 10000));
        // The first response's reason Bundle holds the parsed token fields, and expires stays the
        // string 5183999 rather than a number.
        Bundle token = heard.get().get(0).getReason();
        assertEquals("AAB-from-code", token.getString("access_token"));
        assertEquals("5183999", token.getString("expires"));
    }
}
