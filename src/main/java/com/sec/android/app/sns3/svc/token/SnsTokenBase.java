package com.sec.android.app.sns3.svc.token;

/**
 * Token holder for one service provider; the state is a plain int, so any value can be stored and
 * only the four constants below are given meaning here.
 */
public abstract class SnsTokenBase {
    /** token state is valid */
    public static final int STATE_VALID = 0;
    /** token state is expired */
    public static final int STATE_EXPIRED = 1;
    /** token state is invalid */
    public static final int STATE_INVALID = 2;
    /** token state is expired but recoverable */
    public static final int STATE_EXPIRED_RECOVERABLE = 3;

    protected int mState;

    /** Return the current state of token.
     *  Possible return values are STATE_VALID, STATE_EXPIRED and so on. */
    public int getTokenState() {
        return mState;
    }

    /** set the current state of token to mState */
    public void setTokenState(int state) {
        // No range check is made, so callers must pass one of the STATE_ constants.
        mState = state;
    }

    /** Method for checking valid access token and expires of it. */
    public abstract boolean isValidAccessTokenNExpires();

    /** Method for reading Token information. */
    public abstract void readTokenInfo();

    /** Method for storing Token information. */
    public abstract void writeTokenInfo();

    /** Method for removing all of Token information. */
    public abstract void removeAll();
}
