package com.sec.android.app.sns3.svc.util;

/**
 * This class gives several error codes that commonly occur
 * during request by client application based on SNS Common Services API.
 *
 */

public class SnsErrorCode {

    /** An error does not occur */
    public static final int EC_OK = -1;

    /** An Internal error in the response */
    public static final int EC_RESP_ERROR = 1000;

    /**************************************************************************
     * SNS Request Error Code
     **************************************************************************/
    /** An error occurred during request */
    public static final int EC_REQ_ERROR = 2000;
    /** Session error during request */
    public static final int EC_REQ_SESSION_ERROR = 2001;
    /** Temporary error during request */
    public static final int EC_REQ_TEMPORARY_ERROR = 2002;
    /** Request queue is full */
    public static final int EC_REQ_FULL_ERROR = 2003;

    /**
     * Codes in the 2000 range are request errors; 4001 is kept apart from them for the recoverable
     * session case.
     */
    public static final int EC_REQ_TIMEOUT = 2004;
    public static final int EC_REQ_CANCEL = 2005;
    public static final int EC_REQ_OVER_RETRY = 2006;
    public static final int EC_REQ_ACCOUNT_ERROR = 2007;
    public static final int EC_REQ_RESPONSE_ERROR = 2008;
    public static final int EC_REQ_SESSION_INVALID = 2009;
    public static final int EC_REQ_SESSION_ERROR_RECOVERABLE = 4001;

    /**
     * Provider-specific session-expired codes use their own ranges, 10001, 12001 and 13001, so
     * they cannot clash with HTTP statuses.
     */
    public static final int EC_FB_SESSION_EXPIRED = 10001;

    /**************************************************************************
     * SP Response Error Code
     **************************************************************************/
    /** The access token provided is invalid */
    public static final int EC_SESSION_EXPIRED = 401;

    public static final int EC_TW_RATE_LIMIT_REACHED = 429;

    /**
     * Shares the value 403 with EC_LI_THROTTLE_LIMIT_REACHED, so a bare 403 can only be told apart
     * by the provider type.
     */
    public static final int EC_FS_RATE_LIMIT_REACHED = 403;

    public static final int EC_LI_THROTTLE_LIMIT_REACHED = 403;

    public static final int EC_IN_RATE_LIMIT_REACHED = 503;

    public static final int EC_SW_SESSION_EXPIRED = 12001;

    public static final int EC_QZ_SESSION_EXPIRED = 13001;

    /**************************************************************************
     * HTTP Response Error Code
     **************************************************************************/
    /** An error occurred */
    public static final int EC_HTTP_ERROR = 3000;

    /** The execution of an HTTP Method was aborted. */
    public static final int EC_HTTP_ABORTED = 3001;

    /** There is an illegal state exception when executing the HTTP call */
    public static final int EC_HTTP_ILLEGAL_STATE_EXCEPTION = 3002;

    /** There is an IO exception when executing the HTTP call */
    public static final int EC_HTTP_IO_EXCEPTION = 3003;

    /**
     * Codes in the 3000 range describe transport failures, as opposed to provider responses.
     */
    public static final int EC_HTTP_INTERRUPTED_IO = 3004;

    public static final int EC_HTTP_NETWORK_UNREACHABLE = 3005;

    public static final int EC_HTTP_UNKNOWN_HOST = 3006;

}
