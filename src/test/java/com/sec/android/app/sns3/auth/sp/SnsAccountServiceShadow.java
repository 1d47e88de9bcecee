package com.sec.android.app.sns3.auth.sp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.TimeUnit;

/**
 * Plays the system's account service for the tests: addAccount and removeAccount of a type that an
 * enabled authenticator service in the manifest declares go through that service's binder, as
 * Android binds it by action; other types keep Robolectric's behaviour.
 */
@Implements(AccountManager.class)
public class SnsAccountServiceShadow extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        IAccountAuthenticator auth = authenticator(accountType);
        if (auth == null) {
            return super.addAccount(accountType, authTokenType, requiredFeatures, options, activity, callback, handler);
        }
        Result<Bundle> result = new Result<Bundle>();
        try {
            auth.addAccount(result, accountType, authTokenType, requiredFeatures, options == null ? new Bundle() : options);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.deliver(callback, handler);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> removeAccount(Account account, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        Result<Bundle> result = new Result<Bundle>();
        result.value = new Bundle();
        result.value.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, removeThroughAuthenticator(account));
        return result.deliver(callback, handler);
    }

    @Implementation
    protected AccountManagerFuture<Boolean> removeAccount(Account account,
            AccountManagerCallback<Boolean> callback, Handler handler) {
        Result<Boolean> result = new Result<Boolean>();
        result.value = removeThroughAuthenticator(account);
        return result.deliver(callback, handler);
    }

    private boolean removeThroughAuthenticator(Account account) {
        IAccountAuthenticator auth = authenticator(account.type);
        boolean allowed = true;
        if (auth != null) {
            Result<Bundle> result = new Result<Bundle>();
            try {
                auth.getAccountRemovalAllowed(result, account);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            allowed = result.value != null && result.value.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
        }
        return allowed && removeAccountExplicitly(account);
    }

    /** The enabled authenticator service whose meta-data names this account type, bound by action. */
    @SuppressWarnings("unchecked")
    private static IAccountAuthenticator authenticator(String accountType) {
        Context app = RuntimeEnvironment.getApplication();
        // the system's account service holds this permission, which the authenticator checks
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        PackageManager pm = app.getPackageManager();
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        for (ResolveInfo ri : pm.queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            try (XmlResourceParser xml = ri.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME)) {
                while (xml != null && xml.next() != XmlResourceParser.START_TAG) {
                }
                String type = xml == null ? null
                        : xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
                if (accountType.equals(type)) {
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(ri.serviceInfo.name);
                    return IAccountAuthenticator.Stub.asInterface(
                            Robolectric.buildService(cls, intent).create().get().onBind(intent));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /** The authenticator's answer, handed on as a finished future. */
    private static class Result<T> extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<T> {
        T value;

        @SuppressWarnings("unchecked")
        @Override
        public void onResult(Bundle bundle) {
            value = (T) bundle;
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
        }

        AccountManagerFuture<T> deliver(final AccountManagerCallback<T> callback, Handler handler) {
            if (callback != null) {
                (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(this));
            }
            return this;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public T getResult() {
            return value;
        }

        @Override
        public T getResult(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
