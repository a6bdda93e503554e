/*
 * Lets the user type a device code by hand. newInstance stores the description under "devDes", and
 * createContentView binds the views before setupViews reads it back. setupViews sets a
 * type-specific hint, focuses the input, opens the keyboard and adds a save button whose
 * ManualInputSubmitListener gets this fragment and a prepared failure dialog. onPause hides the
 * keyboard again.
 */
package com.synevia.phnixhome.view.addDev;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class AddDevManualInputFragment extends BaseTobBarFragment {


    /**
     * Stays null when the fragment has no arguments or none were stored under "devDes".
     */
    DeviceDescription device;

    @BindView(R.id.add_manual_edt)
    EditText mDevCodeInputEdv;

    private Unbinder unbinder;

    public static AddDevManualInputFragment newInstance(DeviceDescription description) {

        Bundle args = new Bundle();
        // The key must match the one read in setupViews.
        args.putParcelable("devDes", description);

        AddDevManualInputFragment fragment = new AddDevManualInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {

        setTopBarTitleRes(R.string.btn_input_dev_code);
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getParcelable("devDes");
        }
        // The null check covers a missing description; other types keep the layout's own hint.
        if (device != null && device.getType() == 1) {
            mDevCodeInputEdv.setHint("WFXXXXXXXXXX");
        }

        mDevCodeInputEdv.requestFocus();
        // Runs after requestFocus so the keyboard opens for the code field.
        toggleKeyboard();

        // Built once here and handed to the save listener along with the fragment.
        QMUITipDialog dialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(getString(R.string.tips_barcode_cannot_null)).create();

        getTopBar().addRightTextButton(R.string.btn_save, R.id.empty_button).setOnClickListener(
                new ManualInputSubmitListener(this, dialog));


    }

    @Override
    protected View createContentView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_dev_manual_input, null);
        // Binding must precede setupViews, which uses mDevCodeInputEdv.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that setupViews opened, so it does not stay up once the fragment
        // pauses.
        hideKeyboard();
    }

}
