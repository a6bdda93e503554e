/*
 * Lets the user change the password through three inputs: the old password and the new one typed
 * twice. A Save button is added to the top bar. A combined stream over the inputs enables Save
 * only when every field is filled and the lengths pass. A throttled click stream then compares the
 * two new entries and either sends the change through UserService or puts an error on the second
 * entry. Both streams are tied to the fragment lifecycle through bindToLifecycle.
 */
package com.synevia.phnixhome.view.me;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.http.service.UserService;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ChangePasswdFragment extends BaseTobBarFragment {


    @BindView(R.id.change_pwd_old)
    TextInputLayout changePwdOld;
    @BindView(R.id.change_pwd_new1)
    TextInputLayout changePwdNew1;
    @BindView(R.id.change_pwd_new2)
    TextInputLayout changePwdNew2;

    Unbinder unbinder;
    QMUITipDialog tipDialog;


    private void setupViews() {
        setTopBarTitleRes(R.string.change_passwd);

        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating))
                .create();

        // R.id.empty_button is passed as the button's id; its clicks are handled by the stream
        // below, not by looking up that id.
        Button button = getTopBar().addRightTextButton(R.string.btn_save, R.id.empty_button);

        // Save is enabled only when all fields are filled and both new passwords are 6-32 characters long
        Observable.combineLatest(RxTextView.textChanges(changePwdOld.getEditText()),
                RxTextView.textChanges(changePwdNew1.getEditText()),
                RxTextView.textChanges(changePwdNew2.getEditText()),
                (oldPasswd, newPasswd1, newPasswd2) -> {
                    // Any edit in any of the three fields resets the error text that the click
                    // handler may have set on the second new-password field.
                    changePwdNew2.setError("");
                    // Example: old "abc" with new entries of 8 and 5 characters gives false,
                    // because 5 < 6; entries of 6 and 32 characters give true. The two new entries
                    // do not have to match at this stage.
                    return !(TextUtils.isEmpty(oldPasswd) || TextUtils.isEmpty(newPasswd1) || TextUtils.isEmpty(newPasswd2))
                            && newPasswd1.length() >= 6 && newPasswd1.length() <= 32 &&
                            newPasswd2.length() >= 6 && newPasswd2.length() <= 32;
                }).compose(bindToLifecycle())
                .subscribe(enabled -> RxView.enabled(button).accept(enabled));

        // throttleFirst lets the first click through and drops any others in the following 800 ms,
        // so a quick double tap sends one request.
        RxView.clicks(button).throttleFirst(800, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {

            // TextUtils.equals compares the two CharSequences by content, so a mismatch is caught
            // before any request is made.
            if (TextUtils.equals(changePwdNew2.getEditText().getText(), changePwdNew1.getEditText().getText())) {
                submitPasswordChange();
            } else {
                changePwdNew2.setError(getString(R.string.tips_passwd_disagree));
            }
        });

    }

    private void submitPasswordChange() {

        // The second new entry is sent, which the click handler has already checked against the
        // first. The service also gets a callback holding this fragment and the bindToLifecycle()
        // transformer.
        UserService.getInstance().updatePasswordAsync(changePwdOld.getEditText().getText().toString(),
                changePwdNew2.getEditText().getText().toString(),
                new ChangePasswordCallback(this), bindToLifecycle());
    }


    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_change_passwd, null);
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
