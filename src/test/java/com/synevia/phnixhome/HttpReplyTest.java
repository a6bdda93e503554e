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
 * How the services turn the server's reply wrapper (is_reuslt_suc, error_code, error_msg,
 * object_result) into a result or an ApiException with the message the app shows.
 */
public class HttpReplyTest extends AppTestSupport {

    private final Object[] outcome = new Object[1];

    private void login(String account, String password) {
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
    public void successUnwrapsTheResult() {
        account("13800000002", "secret2");
        login("13800000002", "secret2");
        LoginObjectResult result = (LoginObjectResult) outcome[0];
        assertEquals("13800000002", server.users.get(server.tokens.get(result.getXtoken())).phone);
    }

    @Test
    public void failuresBecomeApiExceptionsWithTheShownMessage() {
        account("13800000003", "secret3");
        login("13800000003", "wrong-password");
        ApiException wrong = (ApiException) outcome[0];
        assertEquals(100012, wrong.getErrorCode());
        assertEquals("wrong password(100012)", wrong.getDisplayMessage());

        login("13800000009", "secret9");
        ApiException unregistered = (ApiException) outcome[0];
        assertEquals(100010, unregistered.getErrorCode());
        assertTrue(unregistered.getDisplayMessage().equals(App.appContext.getString(R.string.tips_account_unregister) + "(100010)"));
    }
}
