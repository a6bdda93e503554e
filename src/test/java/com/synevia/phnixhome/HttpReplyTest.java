/*
 * Logs in through UserService with an account this test never set up on the server, and checks the
 * ApiException handed to the callback. A one-element array carries whichever result the callback
 * receives back to the test thread, which polls it with waitFor until a reply has arrived.
 */
package com.synevia.phnixhome;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.LoginObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.synevia.phnixhome.model.http.service.UserService;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Test;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * How the services turn a failed reply (is_reuslt_suc false, error_code 100010) into an ApiException
 * with the app's own text for the message the app shows.
 */
public class HttpReplyTest extends AppTestSupport {

    /**
     * Holds either the ApiException or the LoginObjectResult, whichever callback fires. It is an
     * array so the anonymous callback can write to it.
     */
    private final Object[] outcome = new Object[1];

    private void login(String account, String password) {
        // Cleared first so that a second login in the same test waits for its own reply instead of
        // returning on the previous one.
        outcome[0] = null;
        UserService.getInstance().loginAsync(account, password, "1", new HttpCallback<LoginObjectResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException apiException) {
                outcome[0] = apiException;
            }

            @Override
            public void onSuccess(LoginObjectResult result) {
                outcome[0] = result;
            }
        }, RxLifecycle.bind(Observable.never()));
        waitFor("the login reply", () -> outcome[0] != null);
    }

    @Test
    public void unregisteredAccountShowsTheAppsText() {
        login("13800000009", "secret9");
        // If the login succeeded instead, this cast throws and the test fails there.
        ApiException unregistered = (ApiException) outcome[0];
        assertEquals(100010, unregistered.getErrorCode());
        // The display text is the app's string resource followed by the code in parentheses, such
        // as the unregistered tip plus "(100010)".
        assertTrue(unregistered.getDisplayMessage().equals(App.appContext.getString(R.string.tips_account_unregister) + "(100010)"));
    }
}
