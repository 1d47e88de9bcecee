/*
 * Error result that stores the code, message and bundle exactly as given in the constructor and
 * returns them unchanged. A null message or bundle stays null.
 */
package com.sec.android.app.sns3.svc.sp;

import android.os.Bundle;

/**
 * The response a request's parse() returns when the provider answered with an error body: the
 * request's error code, the provider's message, and the provider's own error fields.
 */
public class SnsSpResponseError extends SnsSpResponse {

    private final int mErrorCode;
    private final String mErrorMessage;
    /**
     * Stored by reference with no copy, so later changes the creator makes to the Bundle show
     * through getErrorBundle.
     */
    private final Bundle mErrorBundle;

    public SnsSpResponseError(int errorCode, String errorMessage, Bundle errorBundle) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mErrorBundle = errorBundle;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Bundle getErrorBundle() {
        return mErrorBundle;
    }
}
