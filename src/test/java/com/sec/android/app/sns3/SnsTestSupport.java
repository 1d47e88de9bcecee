package com.sec.android.app.sns3;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the networks' web API stand-in (stubs/webapi) and waits for the app's
 * worker threads.
 */
public final class SnsTestSupport {

    private SnsTestSupport() {
    }

    /** Starts the web API stand-in, once per JVM, and empties it. */
    public static void resetWebApi() {
        webApi("start");
        webApi("clear");
    }

    /** Stores what the stand-in answers a request of this method to https://host/path. */
    public static void put(String host, String method, String path, int status, String body) {
        webApi("put", host, method, path, status, body);
    }

    /** The raw bodies that reached the stand-in as POSTs to https://host/path, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> posted(String host, String path) {
        return (List<String>) webApi("posted", host, path);
    }

    /**
     * Idles the main looper while the app's worker threads run, until done holds or timeoutMs
     * pass; returns whether done holds.
     */
    public static boolean await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return true;
    }

    /**
     * Calls the stand-in through the system class loader, so that every Robolectric sandbox in
     * the JVM shares one server and one store.
     */
    private static Object webApi(String name, Object... args) {
        try {
            for (Method m : ClassLoader.getSystemClassLoader().loadClass("webapi.WebApiServer")
                    .getMethods()) {
                if (m.getName().equals(name)) {
                    return m.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
