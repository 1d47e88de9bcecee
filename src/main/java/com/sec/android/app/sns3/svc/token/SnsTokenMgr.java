package com.sec.android.app.sns3.svc.token;

import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SnsTokenMgr {
    /**
     * LinkedHashMap keeps registration order, so getActiveSp and getSignedInSp list providers in
     * the order initialize() adds them.
     */
    private Map<String, SnsTokenBase> mTokenMap = new LinkedHashMap<String, SnsTokenBase>();

    /** token manager is initialized. tokens are registered to manager map. */
    public void initialize() {
        registerToken("facebook", new SnsFbToken());
        registerToken("twitter", new SnsTwToken());
        registerToken("sinaweibo", new SnsSwToken());
        registerToken("qzone", new SnsQzToken());
        registerToken("linkedin", new SnsLiToken());
        registerToken("googleplus", new SnsGpToken());
        registerToken("foursquare", new SnsFsToken());
        registerToken("instagram", new SnsInToken());
    }

    /** register token with spType */
    private void registerToken(String spType, SnsTokenBase token) {
        // A second registration under the same key replaces the earlier token.
        mTokenMap.put(spType, token);
    }

    /** return token corresponding to spType */
    public SnsTokenBase getToken(String spType) {
        // Returns null for an unknown key or before initialize().
        return mTokenMap.get(spType);
    }

    /** return all registered service provider types */
    public ArrayList<String> getActiveSp() {
        ArrayList<String> activeSplist = new ArrayList<String>();
        for (String sp : mTokenMap.keySet()) {
            activeSplist.add(sp);
        }
        return activeSplist;
    }

    /** return service provider types that are signed in */
    public ArrayList<String> getSignedInSp() {
        ArrayList<String> signedinSplist = new ArrayList<String>();
        for (String sp : mTokenMap.keySet()) {
            SnsTokenBase token = mTokenMap.get(sp);
            int state = token.getTokenState();
            // STATE_EXPIRED still counts as signed in, while STATE_INVALID and
            // STATE_EXPIRED_RECOVERABLE do not.
            if (state == SnsTokenBase.STATE_VALID || state == SnsTokenBase.STATE_EXPIRED) { /* signed in but expired too */
                signedinSplist.add(sp);
            }
        }
        return signedinSplist;
    }

    /** return state of token corresponding to spType. token state may
     *  be a value among STATE_VALID, STATE_EXPIRED and so on. */
    public int getTokenState(String spType) throws RuntimeException {
        SnsTokenBase token = getToken(spType);
        if (token == null) {
            throw new RuntimeException("spType is INACTIVE. spType = " + spType);
        }
        return token.getTokenState();
    }
}
