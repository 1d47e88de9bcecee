package com.sec.android.app.sns3.auth.sp.sinaweibo;

import android.accounts.AccountAuthenticatorActivity;

public class SnsAccountSwAuthSSOActivity extends AccountAuthenticatorActivity {
}
