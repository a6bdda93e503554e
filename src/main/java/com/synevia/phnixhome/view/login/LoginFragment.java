/*
 * Runs the login screen: password login by email or mobile number, WeChat login, and links to
 * registration and password reset. initViews wires the input checks and the button streams once
 * the layout is bound. The WeChat path runs sendReq, then a LoginEvent of kind 2 reaches
 * wxEventHandler, which calls checkThirdId. That leads either to loginWithWechat or to a
 * third-party RegisterRestPasswdFragment, which posts kind 1 on success to resume loginWithWechat
 * with the saved wxCode, wxOpenId and thirdId. Each UserService call is given a DESTROY_VIEW
 * binding. The fragment stays on the event bus from createContentView until onDestroy.
 */
package com.synevia.phnixhome.view.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.synevia.baselib.base.BaseFragment;
import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.baselib.util.RxSchedulers;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.event.LoginEvent;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.bean.UpdateUserInfoRequestBean;
import com.synevia.phnixhome.model.http.bean.WXErrorResult;
import com.synevia.phnixhome.model.http.bean.WXGetUserInfoResult;
import com.synevia.phnixhome.model.http.service.UserService;
import com.synevia.phnixhome.presenter.login.LoginPresenter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment {

    /**
     * LoginFragment_ViewBinding fills these fields when createContentView binds the layout, and
     * onDestroyView sets them back to null, so they may only be used between those two calls.
     */
    @BindView(R.id.login_btn)
    QMUIRoundButton loginBtn;
    @BindView(R.id.login_account_inputWrapper)
    TextInputLayout accountInputLayout;
    @BindView(R.id.login_passwd_inputWrapper)
    TextInputLayout passwdInputLayout;
    @BindView(R.id.login_wx)
    QMUIAlphaImageButton wxImv;
    @BindView(R.id.login_logo)
    ImageView logoImv;

    /**
     * ButterKnife.bind returns this, and onDestroyView unbinds through it.
     */
    private Unbinder unbinder;
    /**
     * Created and registered in initViews; the WeChat button uses it to check that WeChat is
     * installed and to send the auth request.
     */
    private IWXAPI wxApi;
    /**
     * One shared loading dialog; loginWithWechat opens it only if it is not already showing, and
     * both WeChat handlers dismiss it on success or error.
     */
    QMUITipDialog tipDialog;
    /**
     * A kind-2 LoginEvent sets these three values and a kind-1 event reuses them, so a WeChat
     * login can resume after third-party registration; they are empty strings until the first
     * authorization.
     */
    private String wxCode = "";
    private String wxOpenId = "";
    private String thirdId = "";
    /**
     * One request object reused across WeChat logins; each run overwrites its image, nickname,
     * sex, user name, birthday and address before it may be sent.
     */
    private UpdateUserInfoRequestBean userInfoRequest = new UpdateUserInfoRequestBean();

    @Override
    protected View createContentView() {
        // Binding must come before initViews, which reads the bound views.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.fragment_login, null);
        unbinder = ButterKnife.bind(this, content);
        initViews();
        Logger.log("login", "login create");
        // Pairs with the unregister in onDestroy, so wxEventHandler receives events for as long as
        // this fragment exists.
        EventBusUtil.register(this);
        return content;
    }

    /**
     * Both links open RegisterRestPasswdFragment, forgot password in mode 1 and register in mode
     * 0; any other id leaves the fragment null and nothing starts.
     */
    @OnClick({R.id.login_forgot_pwd_btn, R.id.login_register_btn})
    public void btnOnclick(View view) {
        RegisterRestPasswdFragment registerRestPasswdFragment = null;
        switch (view.getId()) {
            case R.id.login_forgot_pwd_btn:
                registerRestPasswdFragment = RegisterRestPasswdFragment.newInstance(1);
                break;

            case R.id.login_register_btn:
                registerRestPasswdFragment = RegisterRestPasswdFragment.newInstance(0);
                break;

            default:
                break;
        }
        if (registerRestPasswdFragment != null) {
            // A LoginPresenter is built around the new fragment before it is shown, because the
            // new page's buttons call its presenter.
            new LoginPresenter(registerRestPasswdFragment);
            startFragment(registerRestPasswdFragment);
        }
    }

    private void initViews() {
        // Prefills the account field from the stored "login_account" preference.
        String account = PreferenceStoreProvider.getInstance(getContext())
                .getString("login_account");
        accountInputLayout.getEditText().setText(account);

        //初始化微信SDK
        wxApi = WXAPIFactory.createWXAPI(getContext().getApplicationContext(),
                "YOUR_WECHAT_APP_ID", false);
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Built once here and reused by login, loginWithWechat and wxEventHandler.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.logining))
                .create();
        // Makes the WeChat button 50 dp square, converted to pixels for this screen.
        int iconSize = DensityUtils.dp2px(getContext(), 50);
        wxImv.getLayoutParams().width = iconSize;
        wxImv.getLayoutParams().height = iconSize;
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        logoImv.getLayoutParams().width = DensityUtils.dp2px(getContext(), 120);

        //登录信息校验、输入
        Observable
                .combineLatest(RxTextView.textChanges(accountInputLayout.getEditText()),
                        RxTextView.textChanges(passwdInputLayout.getEditText()),
                        (accountText, passwd) -> {
                            // Any edit in either field clears the account error that the login
                            // click handler may have set.
                            accountInputLayout.setErrorEnabled(false);
                            // The button is enabled only when both fields are filled and the
                            // password is 6 to 32 characters, so a 5-character password keeps it
                            // disabled and 6 enables it. Each text stream starts with the field's
                            // current text, so combineLatest checks the prefilled account at once.
                            return !TextUtils.isEmpty(accountInputLayout.getEditText().getText()) &&
                                    !TextUtils.isEmpty(passwdInputLayout.getEditText().getText())
                                    && passwd.length() >= 6 && passwd.length() <= 32;
                        }
                )
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(enabled -> RxView.enabled(loginBtn).accept(enabled));

        // throttleFirst passes the first tap and drops any more within the next 800 ms, so a
        // double tap starts one login.
        RxView.clicks(loginBtn)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String account1 = accountInputLayout.getEditText().getText().toString();
                    String passwd = passwdInputLayout.getEditText().getText().toString();
                    // Only an email or a mobile number is sent; anything else shows an error under
                    // the account field and makes no request.
                    if (AccountValidator.isEmail(account1) ||
                            AccountValidator.isMobileNumber(account1)) {
                        login(account1, passwd);
                    } else {
                        accountInputLayout.setError(getString(R.string.tips_error_account));
                    }
                });

        RxView.clicks(wxImv)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Without WeChat installed, only a toast is shown and no authorization request
                    // is sent.
                    if (!wxApi.isWXAppInstalled()) {
                        Toast.makeText(getContext(), R.string.tips_no_wechat, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //构造Req
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    //自定义信息
                    req.state = "homeapp_wx_login";
                    // sendReq hands the request to WeChat and returns; nothing in this handler
                    // waits for the outcome.
                    wxApi.sendReq(req);
                });
    }

    //登录发起请求
    private void login(String username, String passwd) {
        String type = AccountValidator.isEmail(username) ? "2" : "1";
        // The dialog opens before the request; the outcome goes to a LoginResultCallback built
        // with this fragment and the username.
        tipDialog.show();
        UserService
                .getInstance()
                .loginAsync(username, passwd, type, new LoginResultCallback(this, username),
                        bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    //登录，第三方
    private void loginWithWechat(String wxCode, String wxOpenId, String thirdId) {
        // Chains four requests: third-party login with thirdId and kind 3, WeChat user info by
        // code and openid, the app's user profile, then an optional profile update. Any thrown
        // error skips the rest and lands in the error handler. The parameters shadow the fields of
        // the same names, and the chain uses the parameters.
        Gson gson = new Gson();
        // The dialog is already showing when the kind-2 handler calls this, so it is opened only
        // if it is not yet up.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        UserService.getInstance()
                .login(thirdId, 3)
                .flatMap(loginObjectResult -> {
                    // Token and user id are saved as soon as the third-party login returns, so
                    // they stay stored even if a later step fails.
                    PreferenceStoreProvider.getInstance(getContext())
                            .put("token", loginObjectResult.getXtoken());
                    PreferenceStoreProvider.getInstance(getContext())
                            .put("userid", loginObjectResult.getUserId());
                    return UserService
                            .getInstance()
                            .getWeixinUserInfo(wxCode, wxOpenId);
                })
                .map(getUserInfoResult -> {
                    // The WeChat reply arrives as a raw string; a body containing "errcode" is
                    // read as an error and thrown as ApiException 100009, which the error handler
                    // shows as a tip.
                    if (getUserInfoResult.contains("errcode")) {
                        WXErrorResult wxErrorResult = gson
                                .fromJson(getUserInfoResult, WXErrorResult.class);
                        throw new ApiException(wxErrorResult.getErrmsg(), 100009);
                    }
                    return gson.fromJson(getUserInfoResult, WXGetUserInfoResult.class);
                })
                // 请求设置用户信息
                .flatMap(wxuserInfo -> {
                    userInfoRequest.getUser().setImg(wxuserInfo.getHeadimgurl());
                    userInfoRequest.getUser().setNick_name(wxuserInfo.getNickname());
                    // The WeChat sex value is shifted down by one and stored as text: 1 becomes
                    // "0", 2 becomes "1", and 0 becomes "-1".
                    userInfoRequest.getUser().setSex(String.valueOf(wxuserInfo.getSex() - 1));
                    return UserService.getInstance().getUserInfo();
                })
                // 保存用户信息，资料为空时用微信资料更新
                .flatMap(userInfo -> {
                    // Copies these profile fields into the request so a later update carries them
                    // back unchanged, and stores the whole profile as JSON under "userInfo".
                    userInfoRequest.getUser().setUser_name(userInfo.getUserName());
                    userInfoRequest.getUser().setBirthday(userInfo.getBirthday());
                    userInfoRequest.getUser().setAddress(userInfo.getAddress());
                    PreferenceStoreProvider
                            .getInstance(getContext())
                            .put("userInfo", gson.toJson(userInfo));
                    // Sends the update only when the stored profile has neither a nickname nor a
                    // sex; otherwise an empty BaseAppHttpResult is emitted so the chain still ends
                    // in success.
                    if (TextUtils.isEmpty(userInfo.getNickName()) &&
                            TextUtils.isEmpty(userInfo.getNickName()) &&
                            TextUtils.isEmpty(userInfo.getSex())
                            ) {
                        return UserService.getInstance().updateUser(userInfoRequest);
                    }
                    return Observable.just(new BaseAppHttpResult());
                })
                .compose(RxSchedulers.applySchedulers())
                // Ends with the view, so no result reaches a login screen that was left.
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(result -> {
                    // On success the login state flag is stored, MainActivity starts and the
                    // hosting activity is finished.
                    tipDialog.dismiss();
                    PreferenceStoreProvider.getInstance(getContext())
                            .put("loginState", true);
                    startActivity(new Intent(getContext(), MainActivity.class));
                    finishActivity();
                }, throwable -> {
                    tipDialog.dismiss();
                    ApiException exception;
                    if (throwable instanceof ApiException) {
                        exception = (ApiException) throwable;
                        // Code 100008 ends quietly once the dialog is dismissed. Other
                        // ApiExceptions, and any other error wrapped by fromThrowable, show their
                        // display message.
                        if (exception.getErrorCode() == 100008) {
                            return;
                        }
                    } else {
                        exception = ApiException.fromThrowable(throwable);
                    }
                    showErrorTip(exception.getDisplayMessage());
                });
    }

    /**
     * Asks for the user profile through a UserInfoCallback built on this fragment, tied to
     * DESTROY_VIEW.
     */
    final void loadUserInfo() {
        UserService.getInstance().getUserInfoAsync(new UserInfoCallback(this),
                bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * Runs on the main thread, so it can show dialogs and start fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxEventHandler(LoginEvent info) {
        // Kind 2 starts a WeChat login, kind 3 shows an error, and kind 1 resumes a login after
        // third-party registration; any other kind is ignored.
        switch (info.getKind()) {
            case 2://wx auth success
                tipDialog.show();
                // Saved so that a later kind-1 event can rerun loginWithWechat with the same
                // values.
                wxCode = info.getAccessToken();
                wxOpenId = info.getOpenId();
                thirdId = info.getThirdId();
                UserService.getInstance()
                        .checkThirdId(info.getThirdId(), 3)
                        .map(result -> {
                            // A successful check is thrown as ApiException 100008 so the error
                            // branch opens third-party registration; an unsuccessful check goes on
                            // to loginWithWechat.
                            if (result.isIs_reuslt_suc()) {
                                throw new ApiException(100008);
                            }
                            return result;
                        })
                        .compose(RxSchedulers.applySchedulers())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(result -> {
                            loginWithWechat(info.getAccessToken(), info.getOpenId(), info.getThirdId());
                        }, throwable -> {
                            tipDialog.dismiss();
                            ApiException exception;
                            if (throwable instanceof ApiException) {
                                exception = (ApiException) throwable;
                                if (exception.getErrorCode() == 100008) {
                                    // Opens mode 2 of RegisterRestPasswdFragment with thirdId and
                                    // third type 3; its onThirdRegistered posts kind 1 back to
                                    // this handler.
                                    RegisterRestPasswdFragment fragment =
                                            RegisterRestPasswdFragment.newThirdInstance(
                                                    2, thirdId, 3);
                                    new LoginPresenter(fragment);
                                    startFragment(fragment);
                                    return;
                                }
                            } else {
                                exception = ApiException.fromThrowable(throwable);
                            }
                            showErrorTip(exception.getDisplayMessage());
                        });
                break;

            case 3:
                // Shows the event's message with its code in parentheses, so message "x" with code
                // 5 gives "x(5)".
                showErrorTip(info.getErrorMessage() + "(" + info.getErrorCode() + ")");
                break;

            case 1://return from RegisterFragment
                // Uses the fields stored by the last kind-2 event; if none has arrived yet, all
                // three are empty strings.
                loginWithWechat(wxCode, wxOpenId, thirdId);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("login", "login destroy");
        // Pairs with the register call in createContentView.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references set by ButterKnife.bind; a second unbind would throw.
        unbinder.unbind();
    }
}
