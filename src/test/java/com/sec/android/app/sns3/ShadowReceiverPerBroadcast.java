/*
 * Builds the application's receivers by reflection. Every receiver except the status stream one is
 * built once, as the platform is asked. For that one, and for any class whose construction fails
 * at this point, it returns a wrapper that builds a fresh instance on every onReceive and passes
 * the broadcast on.
 */
package com.sec.android.app.sns3;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays Android's part for the manifest's receivers: Robolectric builds one receiver of each before
 * the application's onCreate, where Android builds one for each broadcast, once the application
 * runs. SnsStatusStreamBroadcastReceiver reads the application in its constructor, so it (and any
 * receiver that can't be built yet) is built for each broadcast instead; the others stay as built,
 * so that a broadcast naming its receiver's class still finds it. Named in robolectric.properties.
 */
@Implements(AppComponentFactory.class)
public class ShadowReceiverPerBroadcast {

    @Implementation
    protected BroadcastReceiver instantiateReceiver(final ClassLoader cl, final String className, Intent intent)
            throws ReflectiveOperationException {
        try {
            // The name is matched by suffix, so the class is recognised in any package. A loading
            // or construction failure here does not fail the build; it falls through to the
            // wrapper.
            if (!className.endsWith(".SnsStatusStreamBroadcastReceiver")) {
                return (BroadcastReceiver) cl.loadClass(className).getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException notYet) {
            // built for each broadcast below
        }
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                // Each broadcast gets its own new instance. A class that still cannot be built at
                // that point fails the broadcast with a RuntimeException.
                try {
                    ((BroadcastReceiver) cl.loadClass(className).getDeclaredConstructor().newInstance())
                            .onReceive(context, received);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }
}
