package com.sec.android.app.sns3.auth.sp.facebook;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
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
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Plays Android's account manager service in the tests: addAccount and removeAccount reach the
 * authenticator that the manifest declares for the account type, bound by its action as Android
 * binds it, where ShadowAccountManager answers by itself. Every answer an authenticator gives
 * through its response (a Bundle, or the Integer error code) is kept in {@link #answers}, also the
 * later ones of an activity that the authenticator's intent started.
 */
@Implements(AccountManager.class)
public class ShadowAccountManagerService extends ShadowAccountManager {

    static final List<Object> answers = new ArrayList<Object>();

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> addAccount(final String accountType, final String authTokenType,
            final String[] requiredFeatures, final Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        return session(new Callable<Bundle>() {
            public Bundle call() throws Exception {
                Object answer = answer(authenticator(accountType), null, accountType, authTokenType,
                        requiredFeatures, options == null ? new Bundle() : options);
                return answer instanceof Bundle ? (Bundle) answer : null;
            }
        }, callback, handler);
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Boolean> removeAccount(final Account account,
            AccountManagerCallback<Boolean> callback, Handler handler) {
        return session(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Object answer = answer(authenticator(account.type), account, null, null, null, null);
                boolean allowed = answer instanceof Bundle
                        && ((Bundle) answer).getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
                return allowed && removeAccountExplicitly(account);
            }
        }, callback, handler);
    }

    /** addAccount, or getAccountRemovalAllowed when an account is given; the first answer. */
    private static Object answer(IAccountAuthenticator authenticator, Account account, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options) throws Exception {
        int before = answers.size();
        if (account != null) {
            authenticator.getAccountRemovalAllowed(response(), account);
        } else {
            authenticator.addAccount(response(), accountType, authTokenType, requiredFeatures, options);
        }
        return answers.size() > before ? answers.get(before) : null;
    }

    /** Binds the service whose authenticator xml names the account type. */
    private static IAccountAuthenticator authenticator(String accountType) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the system's account manager holds this permission; the authenticator checks it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
        PackageManager pm = app.getPackageManager();
        for (ResolveInfo ri : pm.queryIntentServices(bind, PackageManager.GET_META_DATA)) {
            XmlResourceParser xml = ri.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME);
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            if (accountType.equals(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"))) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(ri.serviceInfo.name);
                Service service = Robolectric.buildService(cls, bind).create().get();
                return IAccountAuthenticator.Stub.asInterface(service.onBind(bind));
            }
        }
        throw new AuthenticatorException("no authenticator for " + accountType);
    }

    private static IAccountAuthenticatorResponse response() {
        return new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answers.add(value);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answers.add(errorCode);
            }
        };
    }

    /**
     * Runs the work on the main thread, as the authenticator's service runs there, and then the
     * callback on its handler (the main thread's when none is given).
     */
    private static <T> AccountManagerFuture<T> session(Callable<T> work,
            final AccountManagerCallback<T> callback, final Handler handler) {
        final FutureTask<T> task = new FutureTask<T>(work);
        final AccountManagerFuture<T> future = new AccountManagerFuture<T>() {
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            public boolean isCancelled() {
                return false;
            }

            public boolean isDone() {
                return task.isDone();
            }

            public T getResult() throws OperationCanceledException, AuthenticatorException {
                try {
                    T result = task.get();
                    if (result == null) {
                        throw new OperationCanceledException("no result");
                    }
                    return result;
                } catch (InterruptedException | ExecutionException e) {
                    throw new AuthenticatorException(e);
                }
            }

            public T getResult(long timeout, TimeUnit unit)
                    throws OperationCanceledException, AuthenticatorException {
                return getResult();
            }
        };
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            public void run() {
                task.run();
                if (callback != null) {
                    (handler != null ? handler : main).post(new Runnable() {
                        public void run() {
                            callback.run(future);
                        }
                    });
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            main.post(run);
        }
        return future;
    }
}
