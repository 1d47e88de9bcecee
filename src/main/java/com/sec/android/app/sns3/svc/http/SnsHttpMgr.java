/*
 * Shares one SnsHttpClient per host string and drops it after a quiet period. Each getHttpClient
 * call schedules a fresh removal timer and, for a known host, cancels the old one, so a client
 * lives until KEEPALIVE_DURATION after its most recent request. When the timer fires on its own
 * thread, the entry is removed from the map, its timer is stopped and its connection is
 * disconnected. The next call for that host then creates a new client.
 */
package com.sec.android.app.sns3.svc.http;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SnsHttpMgr {

    /**
     * In milliseconds, so 100000 is 100 seconds; for example, calls at 0 s and 60 s remove the
     * client at about 160 s.
     */
    public static final long KEEPALIVE_DURATION = 100000;
    private Map<String, SnsHttpClientUnit> mHttpClientMap = new HashMap<String, SnsHttpClientUnit>();

    /**
     * Pairs a client with the timer that will remove it; a new unit replaces the old one on each
     * reuse.
     */
    static class SnsHttpClientUnit {

        SnsHttpClient mHttpClient;
        Timer mKeepAliveTimer;

        SnsHttpClientUnit(SnsHttpClient httpClient, Timer timer) {
            mHttpClient = httpClient;
            mKeepAliveTimer = timer;
        }
    }

    public SnsHttpClient getHttpClient(final String hostUri) {

        SnsHttpClient retClient;
        // Each call starts its own Timer thread, whether the client is new or reused.
        Timer keepAliveTimer = new Timer();

        keepAliveTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (SnsUtil.isLoggable()) {
                    Log.secV("SNS", "SnsHttpMgr : TimerTask : run() - remove client hostUri = " + hostUri);
                }

                SnsHttpClientUnit cUnit = mHttpClientMap.remove(hostUri);

                if (cUnit != null) {
                    // Cancelling the unit's timer after its task has run ends that Timer's
                    // background thread.
                    cUnit.mKeepAliveTimer.cancel();

                    if (cUnit.mHttpClient.getConnectionManager() != null) {
                        cUnit.mHttpClient.getConnectionManager().disconnect();
                    }

                    Log.secV("SNS", "SnsHttpMgr : TimerTask : run() - connection close");
                }
            }
        }, KEEPALIVE_DURATION);

        if (mHttpClientMap.containsKey(hostUri)) {

            if (SnsUtil.isLoggable()) {
                Log.secV("SNS", "SnsHttpMgr : getHttpClient() - contain client hostUri = " + hostUri);
            }

            SnsHttpClientUnit cUnit = mHttpClientMap.get(hostUri);
            // The removal scheduled by the earlier call is cancelled before the new unit is
            // stored, so it does not drop the client being handed out again.
            cUnit.mKeepAliveTimer.cancel();

            mHttpClientMap.put(hostUri, new SnsHttpClientUnit(cUnit.mHttpClient, keepAliveTimer));

            retClient = cUnit.mHttpClient;
        }

        else {

            if (SnsUtil.isLoggable()) {
                Log.secV("SNS", "SnsHttpMgr : getHttpClient() - create client hostUri = " + hostUri);
            }

            retClient = new SnsHttpClient();

            mHttpClientMap.put(hostUri, new SnsHttpClientUnit(retClient, keepAliveTimer));
        }

        return retClient;
    }
}
