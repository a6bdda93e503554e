/*
 * Serves three pages from one layout: new-account registration, password reset and third-party
 * account registration, chosen by the "type" argument from newInstance or newThirdInstance.
 * createContentView binds the layout, and then initView reads the arguments, sets the titles and
 * wires the verification-code and action buttons. Those buttons hand the input to the
 * LoginPresenter received through setPresenter. The remaining methods implement
 * RegisterRestPasswdView: loading, errors, toasts, the resend countdown and leaving the page. In
 * third-party mode a finished registration posts LoginEvent kind 1 so that LoginFragment resumes
 * the WeChat login.
 */
package com.synevia.phnixhome.view.login;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.event.LoginEvent;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RegisterRestPasswdFragment extends BaseTobBarFragment implements RegisterRestPasswdView {
  // 0：注册，1：找回密码，2：第三方账号注册
  private int type = 0;
  /**
   * Set only for type 2; otherwise stays 0, so onThirdRegistered posts nothing.
   */
  private int thirdType;
  /**
   * Read from the arguments only in mode 2, and passed to registerThird.
   */
  private String thirdId;
  // 验证码倒计时计数
  private int countdownSeconds = 0;
  /**
   * Held so that the countdown can dispose itself when it reaches zero.
   */
  private Disposable countdownDisposable;
  /**
   * Set only by setPresenter; the click handlers call it without a null check.
   */
  private LoginPresenter presenter;
  private QMUITipDialog tipDialog;
  private Unbinder unbinder;

  /**
   * Filled by ButterKnife.bind in createContentView and released in onDestroyView.
   */
  @BindView(R.id.regreset_account_wrapper) TextInputLayout mAccountInputLayout;
  @BindView(R.id.regreset_passwd1_wrapper) TextInputLayout mPasswd1InputLayout;
  @BindView(R.id.regreset_passwd2_wrapper) TextInputLayout mPasswd2InputLayout;
  @BindView(R.id.regreset_verification_btn) QMUIAlphaButton mGetVerificationBtn;
  @BindView(R.id.regreset_verification_code) TextInputEditText mVerificationEdt;
  @BindView(R.id.regreset_btn) QMUIRoundButton actionBtn;

  /**
   * 创建Fragment实例，根据type判断给用户展示注册界面还是找回密码界面
   */
  public static RegisterRestPasswdFragment newInstance(int type) {
    // LoginFragment passes 0 for register and 1 for forgot password.
    Bundle arguments = new Bundle();
    arguments.putInt("type", type);
    RegisterRestPasswdFragment fragment = new RegisterRestPasswdFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public static RegisterRestPasswdFragment newThirdInstance(int type, String thirdId,
                                                            int thirdType) {
    // Carries the third-party id and kind; LoginFragment passes type 2 and third type 3.
    Bundle arguments = new Bundle();
    arguments.putInt("type", type);
    arguments.putString("thirdId", thirdId);
    arguments.putInt("thirdType", thirdType);
    RegisterRestPasswdFragment fragment = new RegisterRestPasswdFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  private void initView() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // With no arguments, or no "type" key, the page stays in mode 0, registration.
      type = arguments.getInt("type", 0);
      if (type == 2) {
        thirdId = arguments.getString("thirdId");
        thirdType = arguments.getInt("thirdType");
      }
    }
    // 设置页面标题等UI的显示
    switch (type) {
      case 0:
      case 2:
        getTopBar().setTitle(R.string.register_new_user);
        actionBtn.setText(R.string.register_new_user);
        break;
      case 1:
        getTopBar().setTitle(R.string.retrieve_passwd);
        actionBtn.setText(R.string.reset_passwd);
        break;
    }
    tipDialog = new QMUITipDialog.Builder(getContext())
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(getString(R.string.wating))
        .create();
    // 获取验证码点击时响应
    RxView.clicks(mGetVerificationBtn)
        .throttleFirst(800, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(o -> {
          String account = mAccountInputLayout.getEditText().getText().toString();
          // An empty account, or one that is neither an email nor a mobile number, puts an error
          // under the field, and no code is requested.
          if (TextUtils.isEmpty(account)) {
            mAccountInputLayout.setError(getString(R.string.hint_input_account));
            return;
          }
          if (AccountValidator.isEmail(account) ||
              AccountValidator.isMobileNumber(account)) {
          } else {
            mAccountInputLayout.setError(getString(R.string.tips_error_account));
            return;
          }
          // The page mode goes along with the account.
          presenter.requestVerificationCode(account, type);
        });
    // Third-party mode hides both password fields and checks no lengths; a tap with an empty
    // account or code is ignored.
    if (type == 2) {
      mPasswd1InputLayout.setVisibility(View.GONE);
      mPasswd2InputLayout.setVisibility(View.GONE);
      RxView.clicks(actionBtn)
          .throttleFirst(800, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(o -> {
            if (TextUtils.isEmpty(mVerificationEdt.getText()) ||
                TextUtils.isEmpty(mAccountInputLayout.getEditText().getText())) {
              return;
            }
            String account = mAccountInputLayout.getEditText().getText().toString();
            String verificationCode = mVerificationEdt.getText().toString();
            presenter.registerThird(account, thirdId, thirdType, verificationCode);
          });
    } else {
      // 账号、密码、验证码输入检验，控制按钮是否可用
      Observable
          .combineLatest(RxTextView.textChanges(mAccountInputLayout.getEditText()),
              RxTextView.textChanges(mPasswd1InputLayout.getEditText()),
              RxTextView.textChanges(mPasswd2InputLayout.getEditText()),
              RxTextView.textChanges(mVerificationEdt),
              (account, passwd1, passwd2, verificationCide) -> {
                // Every edit in any of the four fields clears the account and second-password
                // errors.
                mAccountInputLayout.setErrorEnabled(false);
                mPasswd2InputLayout.setErrorEnabled(false);
                // The button is enabled only when all four fields are filled, each password is 6
                // to 32 characters and the code is 4 to 6. So two 6-character passwords with a
                // 3-digit code keep it disabled, and a 4-digit code enables it.
                return !TextUtils.isEmpty(account) &&
                    !TextUtils.isEmpty(passwd1) &&
                    !TextUtils.isEmpty(passwd2) &&
                    !TextUtils.isEmpty(verificationCide) &&
                    passwd1.length() >= 6 && passwd1.length() <= 32 &&
                    passwd2.length() >= 6 && passwd2.length() <= 32 &&
                    verificationCide.length() >= 4 && verificationCide.length() <= 6;
              })
          .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .subscribe(enabled -> RxView.enabled(actionBtn).accept(enabled));
      // 注册、找回密码按钮点击时响应
      RxView.clicks(actionBtn)
          .throttleFirst(800, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(aVoid -> {
            // Matching passwords are checked on click, not in the enable rule; if the two differ,
            // an error appears under the second field and nothing is sent.
            String account = mAccountInputLayout.getEditText().getText().toString();
            String verificationCode = mVerificationEdt.getText().toString();
            if (TextUtils.equals(mPasswd2InputLayout.getEditText().getText(),
                mPasswd1InputLayout.getEditText().getText()))
              switch (type) {
                // register takes (account, password, code) but resetPassword takes (account, code,
                // password); the password comes from the second field, which equals the first
                // here.
                case 0:
                  presenter.register(account,
                      mPasswd2InputLayout.getEditText().getText().toString(), verificationCode);
                  break;
                case 1:
                  presenter.resetPassword(account, verificationCode,
                      mPasswd2InputLayout.getEditText().getText().toString());
                  break;
              }
            else
              mPasswd2InputLayout.setError(getString(R.string.tips_passwd_disagree));
          });
    }
  }

  @Override
  public <T> LifecycleTransformer<T> bindLifecycle() {
    // Gives callers a transformer that ends their streams when this view is destroyed.
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }

  @Override
  public void setPresenter(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showError(String message) {
    // A new dialog on each call, closed after 1500 ms or when the view is destroyed first.
    final QMUITipDialog dialog = new QMUITipDialog.Builder(getContext())
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
        .setTipWord(message)
        .create();
    dialog.show();
    Observable
        .timer(1500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .doFinally(dialog::dismiss)
        .subscribe((aLong) -> dialog.dismiss());
  }

  @Override
  public void setLoading(boolean loading) {
    // Uses the one loading dialog built in initView, so it must not be called before
    // createContentView.
    if (loading) {
      tipDialog.show();
    } else {
      tipDialog.dismiss();
    }
  }

  @Override
  public void showToast(String toast) {
    Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
  }

  /**
   * 进行倒计时
   */
  @Override
  public void startCountdown() {
    // 注册或找回密码倒计时时间
    countdownSeconds = 60;
    // 开始倒计时
    countdownDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(aLong -> {
          // interval(0, 1000) fires at once and then every second. The first tick shows "60s" and
          // leaves 59. The tick that shows "1s" brings it to 0, restores the text, re-enables the
          // button and disposes, so the lock lasts 60 ticks, about 59 seconds.
          mGetVerificationBtn.setText(String.format(Locale.getDefault(), "%ds", countdownSeconds));
          // Disabled again on every tick, so the button stays blocked for the whole countdown.
          RxView.enabled(mGetVerificationBtn).accept(false);
          countdownSeconds--;
          if (countdownSeconds <= 0) {
            RxView.enabled(mGetVerificationBtn).accept(true);
            mGetVerificationBtn.setText(R.string.get_verification);
            countdownDisposable.dispose();
          }
          Logger.log("coutdown", countdownSeconds + "");
        });
  }

  @Override
  public void finishPage() {
    // Returns to the previous page on the back stack.
    popBackStack();
  }

  @Override
  public void onThirdRegistered() {
    // Only type 3 notifies LoginFragment, whose kind-1 handler retries the WeChat login with its
    // saved values; the page closes either way.
    if (thirdType == 3) {
      EventBusUtil.post(new LoginEvent(1));
    }
    popBackStack();
  }

  @Override
  protected View createContentView() {
    View content =
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_register_restpasswd, null);
    // Binding comes before initView, which reads every bound view.
    unbinder = ButterKnife.bind(this, content);
    initView();
    return content;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the bind in createContentView; a second unbind would throw.
    unbinder.unbind();
  }
}
