/*
 * Displays one water purifier. The presenter calls the view methods, which recolor the screen by
 * water quality and update the status text, power overlay and filter rows. Taps on power, wash,
 * the rename menu and the row buttons call back into the presenter. The presenter's subscription
 * starts on the first onResume and ends in onDestroyView. The filter list is a CoordinatorLayout
 * bottom sheet driven by BottomListBehavior; a sheet callback records its state in sheetState,
 * which controls how showStatus formats text, and setPowerOn turns dragging off while the device
 * is off.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.synevia.baselib.base.BaseFragment;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.activity.WebViewActivity;
import com.synevia.phnixhome.view.device.waterheater.MenuPopupAdapter;
import com.synevia.phnixhome.widget.MQMUITopBar;
import com.synevia.phnixhome.widget.WaveView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Renders device state pushed by the presenter. The presenter arrives through setPresenter and is used
 * without null checks, so it must be set before onResume and before any button or menu tap.
 */
public class WaterPurifieri8Fragment extends BaseFragment implements WaterPurifierView {
    static final String TAG = "WaterPurifieri8Fragment";
    /**
     * Indexed directly by the zero-based adapter position of a tapped buy button, so its order
     * must match the four rows built in initViews.
     */
    private static final String[] PRODUCT_URLS = new String[]{"http://store.example/mobile/product/content/6871.jhtml", "http://store.example/mobile/product/content/6872.jhtml", "https://flagship.example/", "http://store.example/mobile/product/content/6873.jhtml"};
    @BindView(R.id.base_topbar)
    MQMUITopBar topBar;

    @BindView(R.id.base_statusbar)
    View statusbarLayout;

    @BindView(R.id.waterpurifier_quality_imv)
    ImageView mQualityImv;

    @BindView(R.id.waterpurifier_bottom_layout)
    LinearLayout mBottomRLayout;

    @BindView(R.id.waterpurifier_action_power)
    QMUIAlphaImageButton mPowerBtn;

    @BindView(R.id.waterpurifier_action_wash)
    QMUIAlphaImageButton mWashBtn;

    @BindView(R.id.waterpurifier_bottom_list)
    RecyclerView mBottomRecv;

    @BindView(R.id.waterpurifier_state_tv)
    TextView mStateTv;

    @BindView(R.id.waterpurifier_quality_tv)
    TextView mQualityTv;

    @BindView(R.id.waterpurifier_bottom_header_arrow)
    ImageView mUpArrowImv;

    @BindView(R.id.waterpurifier_bottom_header_tvlayout)
    RelativeLayout mWorkTimeLayout;

    @BindView(R.id.waterpurifier_work_time)
    TextView mWorkTimeTv;

    @BindView(R.id.waterpurifier_off_layout)
    View mOffLayout;

    @BindView(R.id.waterpurifier_state_tv_layout)
    View mStateLayout;

    @BindView(R.id.waterpurifier_waveview)
    WaveView mWaveView;

    /**
     * Assigned in createContentView and released in onDestroyView; null before the view is
     * created.
     */
    Unbinder unbinder;

    /**
     * Built once in initViews; setLoading only shows or hides this instance.
     */
    QMUITipDialog loadingDialog;

    WaterPurifierPresenter presenter;

    /**
     * Read from the bottom layout's CoordinatorLayout params, so the layout must declare a
     * BottomListBehavior there or the cast fails.
     */
    BottomListBehavior bottomSheetBehavior;

    BottomListAdapter bottomListAdapter;

    /**
     * Built on the first menu tap and reused for every later tap.
     */
    QMUIListPopup moreMenuPopup;

    /**
     * The bottom sheet's state. showStatus reads it: collapsed shows the colored prefix plus the
     * status, expanded shows the status alone, and any other value leaves the text unchanged.
     * WaterPurifierSheetCallback sets it.
     */
    int sheetState = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * Makes presenter.subscribe run only on the first onResume; nothing in this class sets it back
     * to false.
     */
    boolean loaded = false;

    public static WaterPurifieri8Fragment newInstance() {
        Bundle args = new Bundle();
        WaterPurifieri8Fragment fragment = new WaterPurifieri8Fragment();
        // The bundle is empty, and this class reads no arguments from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView() {
        // Inflating with a null parent means the layout_ attributes on the root element are not
        // applied.
        View view = getLayoutInflater().inflate(R.layout.fragment_water_purifier_i8, null);
        // Must come before initViews, which uses every bound field directly.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });

        // Sizes the placeholder to the system status bar height, so the colored header reaches
        // under the status bar.
        statusbarLayout.getLayoutParams().height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // Starts with the good-quality color until showWaterQuality picks one.
        topBar.setTopBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.quality_good));

        QMUIAlphaImageButton imageButton = topBar.addRightImageButton(R.drawable.ic_menu, R.id.empty_button);
        RxView.clicks(imageButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Builds a one-item popup whose item opens a rename dialog; the click handler
                    // ignores position because there is only one item.
                    if (moreMenuPopup == null) {
                        List<Map<String, Integer>> listItems = new ArrayList<>();
                        Map<String, Integer> item = new HashMap<>();
                        item.put("icon", R.drawable.ic_edit);
                        item.put("title", R.string.change_nick_name);
                        listItems.add(item);

                        MenuPopupAdapter listAdapter = new MenuPopupAdapter(listItems);
                        moreMenuPopup = new QMUIListPopup(getContext(), QMUIListPopup.DIRECTION_BOTTOM, listAdapter);
                        // The popup is 180 by 200 dp, converted to pixels for the current screen
                        // density.
                        moreMenuPopup.create(DensityUtils.dp2px(getContext(), 180), DensityUtils.dp2px(getContext(), 200), (parent, view, position, id) -> {
                            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
                            // The input hint shows the device's current remark.
                            builder.setTitle(R.string.change_nick_name)
                                    .setPlaceholder(presenter.getDevice().getRemark())
                                    .setInputType(InputType.TYPE_CLASS_TEXT)
                                    .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                                    .addAction(R.string.btn_ok, (dialog, index) -> {
                                        // Empty input only closes the dialog. After a rename the
                                        // title is read back from the presenter's device, so it
                                        // shows whatever renameDevice stored there.
                                        if (!TextUtils.isEmpty(builder.getEditText().getText())) {
                                            presenter.renameDevice(builder.getEditText().getText().toString());
                                            topBar.setTitle(presenter.getDevice().getRemark());
                                        }
                                        dialog.dismiss();
                                    }).show();
                            // Closes the popup right after showing the dialog, so the dialog is
                            // the only thing on screen.
                            moreMenuPopup.dismiss();
                        });
                        // The negative offset moves the popup 20 dp up toward the button when it
                        // opens below it.
                        moreMenuPopup.setPositionOffsetYWhenBottom(-DensityUtils.dp2px(getContext(), 20));
                        moreMenuPopup.setAnimStyle(QMUIListPopup.ANIM_AUTO);
                        moreMenuPopup.setPreferredDirection(QMUIListPopup.DIRECTION_BOTTOM);
                    }
                    moreMenuPopup.show(imageButton);

                });

        loadingDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating))
                .create();

        // Sizes set here replace the layout's own values before the first layout pass: 50 dp text
        // rows, 70 dp square action buttons and a 30 dp arrow.
        int textHeight = DensityUtils.dp2px(getContext(), 50);
        int actionSize = DensityUtils.dp2px(getContext(), 70);
        mPowerBtn.getLayoutParams().height = actionSize;
        mPowerBtn.getLayoutParams().width = actionSize;
        mWashBtn.getLayoutParams().height = actionSize;
        mWashBtn.getLayoutParams().width = actionSize;
        mStateTv.getLayoutParams().height = textHeight;
        mQualityTv.getLayoutParams().height = textHeight;
        mUpArrowImv.getLayoutParams().height = DensityUtils.dp2px(getContext(), 30);
        mUpArrowImv.getLayoutParams().width = DensityUtils.dp2px(getContext(), 30);
        // Alpha 0 hides the work-time header while it still takes up its space in the layout.
        mWorkTimeLayout.setAlpha(0f);

        // 按钮点击事件
        RxView.clicks(mPowerBtn)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(o -> {
                    // Taps on power, and on wash below, are limited to one per 800 ms, and the
                    // subscription is disposed at DESTROY_VIEW.
                    presenter.togglePower();
                });

        RxView.clicks(mWashBtn)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(o -> {
                    presenter.toggleWash();
                });
        // Alpha runs from 0 to 255: a value of 1 makes the status background almost invisible, and
        // 182 leaves the quality label background about 71% opaque.
        mStateLayout.getBackground().setAlpha(1);
        mQualityTv.getBackground().setAlpha(182);


        bottomSheetBehavior = (BottomListBehavior) ((CoordinatorLayout.LayoutParams) mBottomRLayout.getLayoutParams()).getBehavior();
        // The callback holds this fragment so it can write sheetState as the sheet moves.
        bottomSheetBehavior.setBottomSheetCallback(new WaterPurifierSheetCallback(this));
        // Each row map uses four keys: title, a string resource id; position, a 1-based number;
        // filterDay; and needBuy. updateFilter and the reset dialog rely on these key names.
        List<Map<String, Object>> listData = new ArrayList<>();
        Map<String, Object> ppFilter = new HashMap<>();
        ppFilter.put("title", R.string.dev_pp_filter);
        ppFilter.put("position", 1);
        ppFilter.put("filterDay", 0); // 滤芯已使用天数
        ppFilter.put("needBuy", false); // 是否需要更换
        listData.add(ppFilter);

        Map<String, Object> preFilter = new HashMap<>();
        preFilter.put("title", R.string.dev_pre_carbon_filter);
        preFilter.put("position", 2);
        preFilter.put("filterDay", 0); // 滤芯已使用天数
        preFilter.put("needBuy", false); // 是否需要更换
        listData.add(preFilter);

        Map<String, Object> roFilter = new HashMap<>();
        roFilter.put("title", R.string.dev_ro_filter);
        roFilter.put("position", 3);
        roFilter.put("filterDay", 0); // 滤芯已使用天数
        roFilter.put("needBuy", false); // 是否需要更换
        listData.add(roFilter);

        Map<String, Object> rearFilter = new HashMap<>();
        rearFilter.put("title", R.string.dev_rear_carbon_filter);
        rearFilter.put("position", 4);
        rearFilter.put("filterDay", 0); // 滤芯已使用天数
        rearFilter.put("needBuy", false); // 是否需要更换
        listData.add(rearFilter);


        mBottomRecv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBottomRecv.addItemDecoration(new WaterPurifierDividerDecoration(this));
        bottomListAdapter = new BottomListAdapter(listData);
        bottomListAdapter.bindToRecyclerView(mBottomRecv);
        bottomListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // position is the zero-based adapter position, so row 0 opens the first entry in
                // PRODUCT_URLS inside WebViewActivity.
                case R.id.item_bottom_list_wpurifier_i8_buy:
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", PRODUCT_URLS[position]);
                    startActivity(intent);
                    break;
                case R.id.item_bottom_list_wpurifier_i8_reset:
                    QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(getActivity());
                    // The message includes the row's filter name; the Integer cast holds because
                    // title was stored as a resource id.
                    messageDialogBuilder.setTitle(R.string.title_prompt)
                            .setMessage(getString(R.string.dev_tips_reset_filter, getString((Integer) bottomListAdapter.getData().get(position).get("title"))))
                            .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                            .addAction(0, R.string.reset, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                                // Filter types sent to the presenter start at 1, so row 0 resets
                                // filter 1, which matches each row's position value.
                                presenter.resetFilter(position + 1);
                                dialog.dismiss();
                            })
                            .show();
                    break;
            }
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Returns no transformer; the subscriptions in this class bind themselves with
        // bindUntilEvent instead.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields are null until createContentView runs again.
        // unsubscribe stops the presenter's updates to those views.
        unbinder.unbind();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(WaterPurifierPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        showErrorTip(message);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // The isShowing checks let repeated calls do nothing. Calls are not counted, so a
            // single false hides the dialog even if two operations asked for it.
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } else {
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showStatus(int status) {
        // Codes 1 to 3 map to making water, maintenance and standby; any other value, including 0
        // or a negative, shows the wash status.
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = getString(R.string.dev_status_make_water);
                break;
            case 2:
                statusStr = getString(R.string.dev_status_maintenance);
                break;
            case 3:
                statusStr = getString(R.string.dev_status_standby);
                break;
            default:
                statusStr = getString(R.string.dev_status_wash);
                break;
        }
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            // The span colors characters 0 to 5 by count, so it covers the prefix only when the
            // prefix plus the ・ separator is five characters long. If the whole text is shorter
            // than five characters, setSpan throws.
            SpannableString statusSpannable = new SpannableString(getString(R.string.dev_now_status) + "・" + statusStr);
            statusSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.quality_good)), 0,
                    5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mStateTv.setText(statusSpannable);
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            mStateTv.setText(statusStr);
        }
    }

    @Override
    public void showWorkTime(int time) {
        // time goes in as the only format argument of the work-time string resource.
        mWorkTimeTv.setText(getString(R.string.dev_count_work_time, time));
    }

    @Override
    public void updateFilter(int position, int lifetime, boolean needReset) {
        // position is a zero-based row index from 0 to 3; any other value throws from get. The
        // row's map is changed in place, and only that row is redrawn.
        bottomListAdapter.getData().get(position).put("filterDay", lifetime); // 滤芯已使用天数
        bottomListAdapter.getData().get(position).put("needBuy", needReset); // 是否需要更换
        bottomListAdapter.notifyItemChanged(position);
    }

    @Override
    public void setPowerOn(boolean isOn) {
        // While off, the overlay shows and the sheet cannot be dragged, so the filter list stays
        // where it is.
        mOffLayout.setVisibility(isOn ? View.GONE : View.VISIBLE);
        bottomSheetBehavior.setDraggable(isOn);
    }

    @Override
    public void showWaterQuality(int quality) {
        // Defaults to the good color. A quality outside 0 to 3 leaves the label, icon and wave
        // unchanged but still paints the header and list in the good color.
        int color = ContextCompat.getColor(getContext(), R.color.quality_good);
        switch (quality) {
            case 0:
                color = ContextCompat.getColor(getContext(), R.color.quality_good);
                mQualityTv.setText(R.string.dev_water_quality_good);
                mQualityImv.setImageResource(R.drawable.ic_water_purifier_quality_good);
                mWaveView.setWaveColor(ContextCompat.getColor(getContext(), R.color.quality_good));
                break;
            case 1:
                color = ContextCompat.getColor(getContext(), R.color.quality_well);
                mQualityTv.setText(R.string.dev_water_quality_well);
                mQualityImv.setImageResource(R.drawable.ic_water_purifier_quality_well);
                mWaveView.setWaveColor(ContextCompat.getColor(getContext(), R.color.quality_well));
                break;
            case 2:
                color = ContextCompat.getColor(getContext(), R.color.quality_general);
                mWaveView.setWaveColor(ContextCompat.getColor(getContext(), R.color.quality_general));
                mQualityTv.setText(R.string.dev_water_quality_general);
                mQualityImv.setImageResource(R.drawable.ic_water_purifier_quality_general);
                break;
            case 3:
                color = ContextCompat.getColor(getContext(), R.color.quality_bad);
                mQualityImv.setImageResource(R.drawable.ic_water_purifier_quality_bad);
                mQualityTv.setText(R.string.dev_water_quality_bad);
                mWaveView.setWaveColor(ContextCompat.getColor(getContext(), R.color.quality_bad));
                break;
        }
        // The status bar placeholder, top bar and list background always share the quality color.
        statusbarLayout.setBackgroundColor(color);
        topBar.setTopBarBackgroundColor(color);
        mBottomRecv.setBackgroundColor(color);
    }

    @Override
    public void showOfflineState(boolean isOffline) {
        // Only going offline changes the text, and it always uses the prefixed form whatever
        // sheetState is. Passing false leaves the text as it is until showStatus runs again.
        if (isOffline) {
            SpannableString statusSpannable = new SpannableString(getString(R.string.dev_now_status) + "・" + getString(R.string.offline));
            statusSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.quality_good)), 0,
                    5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mStateTv.setText(statusSpannable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            presenter.subscribe();
            loaded = true;
        }
        // The title is refreshed on every resume, so a rename made elsewhere shows when the user
        // returns; getDevice must not return null here.
        topBar.setTitle(presenter.getDevice().getRemark());
    }
}
