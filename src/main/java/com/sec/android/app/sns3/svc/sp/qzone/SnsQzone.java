/*
 * Collects the Qzone provider constants: the SP key under which the token is looked up,
 * application credentials, the API base URL, account and package names, and the parameter names
 * used for account credentials.
 */
package com.sec.android.app.sns3.svc.sp.qzone;

/**
 * Qzone Constants
 * 
 */
public class SnsQzone {
    public static final String SP                 = "qzone";
    public static final String APP_ID             = "YOUR_QZONE_APP_ID";
    public static final String SECRET_KEY         = "YOUR_QZONE_SECRET_KEY";
    public static final String GRAPH_URL          = "https://openmobile.qq.com/";
    
    /**
     * This account type is separate from the Qzone app's own account type below.
     */
    public static final String ACCOUNT_TYPE = "com.sec.android.app.sns3.qzone";
    public static final String QZONE_APP_PACKAGE_NAME = "com.qzone";
    public static final String QZONE_APP_TYPE = "com.qzone.account";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_AUTHTOKEN_TYPE = "authtokenType";
    public static final String PARAM_CONFIRMCREDENTIALS = "confirmCredentials";
}
