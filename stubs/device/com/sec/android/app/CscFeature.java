/*
 * Stand-in for the device framework's CscFeature, the customisation values (CSC) that a vendor
 * firmware carries per region and carrier. No registry serves it; this machine is no such device,
 * so no value is set and every key reads as unset.
 */
package com.sec.android.app;

public class CscFeature {

    private static final CscFeature sInstance = new CscFeature();

    public static CscFeature getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return "";
    }
}
