package com.sec.android.app.sns3.auth.sp.qzone;

import android.accounts.AccountAuthenticatorActivity;

public class SnsAccountQzAuthSSOActivity extends AccountAuthenticatorActivity {

}
