/*
 * Replaces Robolectric's account manager answers for the account types that the app's own
 * authenticator services declare, and leaves every other type to the parent shadow. Declared types
 * come from the services that answer the authenticator action, each read from the first tag of its
 * authenticator metadata XML. Each addAccount or removeAccount call builds that service afresh,
 * binds it, and calls it through its binder interface. Every answer sent through a response stub
 * is appended to one per-shadow list, which answers() exposes to tests and answer() reads to find
 * what a call produced. The work runs on the main looper through session(), which wraps it in a
 * FutureTask and posts the caller's callback afterwards.
 */
package com.sec.android.app.sns3;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccountManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Plays Android's account manager service in the tests: getAuthenticatorTypes lists the types that
 * the manifest's authenticator services declare, and addAccount and removeAccount of such a type
 * reach that authenticator, bound by its action as Android binds it, where ShadowAccountManager
 * answers by itself (other types keep its answers). Every answer an authenticator gives through its
 * response (a Bundle, or the Integer error code) is kept for the test, also the later ones of an
 * activity that the authenticator's intent started.
 */
@Implements(AccountManager.class)
public class ShadowAccountManagerService extends ShadowAccountManager {

    /**
     * Every response stub this shadow creates appends here, so the list also collects answers that
     * arrive after the call returned. It holds Bundle results and Integer error codes in arrival
     * order, and nothing in this class removes from it.
     */
    private final List<Object> mAnswers = new ArrayList<Object>();

    /** The answers that the authenticators have given in this test, oldest first. */
    public static List<Object> answers() {
        // Shadow.extract gives the shadow of the application's AccountManager, which is the same
        // object whose response stubs append to mAnswers, so the list returned is the live one.
        return ((ShadowAccountManagerService) Shadow.extract(AccountManager.get(RuntimeEnvironment.getApplication())))
                .mAnswers;
    }

    @Implementation
    @Override
    protected AuthenticatorDescription[] getAuthenticatorTypes() {
        // There is one description per declared authenticator, all tagged with the app's own
        // package, with the label, icon, small icon and preferences ids all 0; a type declared by
        // two services appears twice.
        List<AuthenticatorDescription> types = new ArrayList<AuthenticatorDescription>();
        for (String[] declared : authenticators()) {
            types.add(new AuthenticatorDescription(declared[0], RuntimeEnvironment.getApplication().getPackageName(),
                    0, 0, 0, 0));
        }
        return types.toArray(new AuthenticatorDescription[0]);
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> addAccount(final String accountType, final String authTokenType,
            final String[] requiredFeatures, final Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // service() reparses the manifest metadata on every call; null means no service of the app
        // declares this type, so the parent shadow answers.
        final String service = service(accountType);
        if (service == null) {
            return super.addAccount(accountType, authTokenType, requiredFeatures, options, activity, callback, handler);
        }
        return session(new Callable<Bundle>() {
            public Bundle call() throws Exception {
                // A null options bundle becomes an empty one. Only the first answer is used: a
                // Bundle, such as one carrying the sign-in intent, is returned as is, while an
                // error code or no answer at all yields null, which getResult reports as
                // OperationCanceledException.
                Object answer = answer(authenticator(service), null, accountType, authTokenType,
                        requiredFeatures, options == null ? new Bundle() : options);
                return answer instanceof Bundle ? (Bundle) answer : null;
            }
        }, callback, handler);
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Boolean> removeAccount(final Account account,
            AccountManagerCallback<Boolean> callback, Handler handler) {
        // The account's type is read before anything else, so the account must not be null.
        final String service = service(account.type);
        if (service == null) {
            return super.removeAccount(account, callback, handler);
        }
        return session(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // True only when the authenticator allowed the removal and the explicit removal
                // then succeeded.
                return removed(service, account);
            }
        }, callback, handler);
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> removeAccount(final Account account, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        final String service = service(account.type);
        if (service == null) {
            return super.removeAccount(account, activity, callback, handler);
        }
        return session(new Callable<Bundle>() {
            public Bundle call() throws Exception {
                Bundle result = new Bundle();
                // Both removeAccount overloads share removed(); this one returns the same boolean
                // inside a Bundle under KEY_BOOLEAN_RESULT.
                result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, removed(service, account));
                return result;
            }
        }, callback, handler);
    }

    /** Asks the authenticator whether the account may go, and removes it if so. */
    private boolean removed(String service, Account account) throws Exception {
        Object answer = answer(authenticator(service), account, null, null, null, null);
        // Anything but a Bundle with KEY_BOOLEAN_RESULT true counts as a refusal and leaves the
        // account in place. That includes an error code, no answer, or a Bundle without the key,
        // where getBoolean gives false.
        boolean allowed = answer instanceof Bundle && ((Bundle) answer).getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
        // Because && short-circuits, removeAccountExplicitly runs only when the authenticator
        // allowed it.
        return allowed && removeAccountExplicitly(account);
    }

    /** addAccount, or getAccountRemovalAllowed when an account is given; the first answer. */
    private Object answer(IAccountAuthenticator authenticator, Account account, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options) throws Exception {
        // The size is remembered so that the answer picked is the first one this call produced,
        // not one left from an earlier call. For example, with 3 answers stored and one added by
        // the authenticator, before is 3 and the result is mAnswers.get(3). If the authenticator
        // answers only after returning, nothing is found and null is returned.
        int before = mAnswers.size();
        if (account != null) {
            authenticator.getAccountRemovalAllowed(response(), account);
        } else {
            authenticator.addAccount(response(), accountType, authTokenType, requiredFeatures, options);
        }
        return mAnswers.size() > before ? mAnswers.get(before) : null;
    }

    /** The account type and the service class of each authenticator that the manifest declares. */
    private static List<String[]> authenticators() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String[]> declared = new ArrayList<String[]>();
        // Services are resolved by the authenticator action, with their metadata. A failure to
        // load or parse a service's authenticator XML is rethrown as a RuntimeException and fails
        // the whole lookup.
        for (ResolveInfo ri : pm.queryIntentServices(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT),
                PackageManager.GET_META_DATA)) {
            try (XmlResourceParser xml = ri.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME)) {
                // Skips to the first start tag, the root element, which carries the type in its
                // android:accountType attribute.
                while (xml.next() != XmlPullParser.START_TAG) {
                }
                // Each entry is a pair of account type and service class name, read by the Android
                // resource namespace URI.
                declared.add(new String[] { xml.getAttributeValue("http://schemas.android.com/apk/res/android",
                        "accountType"), ri.serviceInfo.name });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return declared;
    }

    /** The service class of the authenticator that the manifest declares for the type, or null. */
    private static String service(String accountType) {
        // When two services declare the same type, the first one listed wins.
        for (String[] declared : authenticators()) {
            if (declared[0].equals(accountType)) {
                return declared[1];
            }
        }
        return null;
    }

    /** Binds the authenticator service by its action. */
    @SuppressWarnings("unchecked")
    private static IAccountAuthenticator authenticator(String service) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the system's account manager holds this permission; the authenticator checks it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
        // The class is loaded by the name the manifest gives, so it must be a Service subclass on
        // the test classpath.
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service);
        // The service is built and created anew for every call, so nothing held in the
        // authenticator service carries over between calls. Stub.asInterface wraps the binder that
        // onBind returns.
        return IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(cls, bind).create().get().onBind(bind));
    }

    private IAccountAuthenticatorResponse response() {
        // Each call gets a new stub, but all of them append to the same mAnswers.
        // onRequestContinued adds nothing, so it never counts as an answer.
        return new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                mAnswers.add(value);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The code is boxed to Integer, which is how readers of the list tell an error
                // from a Bundle result; the message is dropped.
                mAnswers.add(errorCode);
            }
        };
    }

    /**
     * Runs the work on the main thread, as the authenticator's service runs there, and then the
     * callback on its handler (the main thread's when none is given).
     */
    private static <T> AccountManagerFuture<T> session(Callable<T> work,
            final AccountManagerCallback<T> callback, final Handler handler) {
        // The FutureTask keeps the work's result or its exception, so getResult can report either
        // one later.
        final FutureTask<T> task = new FutureTask<T>(work);
        final AccountManagerFuture<T> future = new AccountManagerFuture<T>() {
            // Cancellation is not supported: cancel always refuses and isCancelled is always
            // false.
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
                    // A null result, as from an error code or a missing answer, is reported as
                    // cancellation. An exception thrown by the work, including the
                    // authenticator's, becomes an AuthenticatorException with the cause kept.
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
                // The timeout is ignored; the call waits as the untimed one does.
                return getResult();
            }
        };
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            public void run() {
                // The work runs first and the callback is posted only afterwards, so callback.run
                // always finds the future done.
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
        // On the main thread the work runs at once, and the future is done before it is returned.
        // From any other thread the work waits until the main looper is idled.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            main.post(run);
        }
        return future;
    }
}
