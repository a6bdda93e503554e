/*
 * Builds the home screen: a top bar with an add-device button, a 16:9 auto-playing image banner,
 * and a device grid with an empty view, all set up once the layout is inflated and bound. A
 * presenter drives the screen through the HomeView calls, handing over devices, banners, loading
 * state and per-item refreshes or removals. The fragment keeps the device list it was last given,
 * for the click listener to use. The grid's height is fixed to the space left on screen while it
 * holds devices and reset to wrap content when empty, with recyclerExpanded recording which state
 * was last applied. Tearing down the view unbinds the views and unsubscribes the presenter.
 */
package com.synevia.phnixhome.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.activity.AddDeviceActivity;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.widget.GridSpacingItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseTobBarFragment implements HomeView {
    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.home_banner)
    Banner banner;
    @BindView(R.id.home_rcyv)
    RecyclerView recyclerView;
    @BindView(R.id.home_weather)
    TextView mWeatherTv;

    private Unbinder unbinder;
    private HomdDeviceAdapter adapter;
    private HomePresenter presenter;
    private QMUITipDialog loadingDialog;
    /**
     * Holds the list last passed to showDevices, which the click listener reads to map positions
     * to device ids; it is null until then.
     */
    List<DeviceInfo> devices;
    /**
     * True while the grid has a fixed height, so adjustRecyclerHeight only acts on a change
     * between empty and non-empty.
     */
    private boolean recyclerExpanded = false;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        getTopBar().removeAllLeftViews();
        setTopBarTitleRes(R.string.title_home);
        getTopBar().addRightImageButton(R.drawable.ic_action_add, R.id.topbar_right_about_button).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), AddDeviceActivity.class));
        });
        // Built once here and then shown or dismissed by setLoading, which therefore needs
        // initViews to have run.
        loadingDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating))
                .create();

        //banner
        int baseMarginPx = DensityUtils.dp2px(getContext(), 10);
        // The banner height is 9/16 of the screen width minus the two side margins. Example: a
        // 1080px width at density 3 gives 30px margins and (1080 - 60) * 9 / 16 = 573.75, cut to
        // 573.
        int h = (int) ((QMUIDisplayHelper.getScreenWidth(getContext()) - 2 * baseMarginPx) * 9 / 16.0f);
        banner.getLayoutParams().height = h;
        int[] source = {R.drawable.ic_banner_1, R.drawable.ic_banner_2, R.drawable.ic_banner_3};
        List<Integer> list = new ArrayList<>();
        for (int temp : source) {
            list.add(temp);
        }
        banner.setImageLoader(new HomeBannerImageLoader(this));
        banner.setBannerAnimation(Transformer.Default);
        banner.setIndicatorGravity(7);
        banner.setDelayTime(5000);
        banner.setImages(list);
        banner.start();

        //recycler
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is created with devices as it stands at this point. The GridLayoutManager
        // set just above is what fitSpanCount casts to.
        adapter = new HomdDeviceAdapter(devices);
        // Binding gives the adapter its RecyclerView, which fitSpanCount reads.
        adapter.bindToRecyclerView(recyclerView);
        //空view
        adapter.setEmptyView(R.layout.empty_dev_home);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(getContext(), 3), 2));
        recyclerView.setAdapter(adapter);
        adjustRecyclerHeight();

        adapter.getEmptyView().findViewById(R.id.empty_view_add).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AddDeviceActivity.class));
        });
        adapter.setOnItemClickListener(new HomeDeviceClickListener(this));
    }

    // With devices, the list fills the screen height left below the banner and bars
    private void adjustRecyclerHeight() {
        if (adapter.getData().size() > 0 && !recyclerExpanded) {
            int margin = DensityUtils.dp2px(getContext(), 10);
            int bannerHeight = (int) ((QMUIDisplayHelper.getScreenWidth(getContext()) - margin * 2) * 9 / 16.0f);
            // Example: a 1920px height, 72px status bar, 49dp = 147px, 573px banner and 30px
            // margins give 1920 - 72 - 294 - 573 - 90 = 891px.
            int h = QMUIDisplayHelper.getScreenHeight(getContext())
                    - QMUIDisplayHelper.getStatusBarHeight(getContext())
                    - DensityUtils.dp2px(getContext(), 49) * 2
                    - bannerHeight - 3 * margin;
            Logger.log(TAG, "h: " + h);
            recyclerView.getLayoutParams().height = h;
            recyclerExpanded = true;
        } else if (adapter.getData().size() == 0 && recyclerExpanded) {
            recyclerView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            recyclerExpanded = false;
        }
    }

    @Override
    protected View createContentView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, v);
        // initViews needs the views bound above. presenter must already be set through
        // setPresenter, because subscribe is called on it.
        initViews();
        presenter.subscribe();
        return v;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Hands out the base fragment's bindToLifecycle transformer so that streams can be tied to
        // this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void refreshDeviceItem(int position) {
        // Does nothing while the list is empty.
        if (adapter.getData().size() > 0)
            adapter.notifyItemChanged(position);
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showBanners(List<String> list) {
        // An empty list (no cache yet, or an empty answer) keeps the banners already shown.
        if (list != null && !list.isEmpty()) {
            banner.update(list);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void removeDeviceItem(int position) {
        // adapter.remove only notifies, so the item must already be gone from the data (the last
        // one too, leaving it empty). The height is then reset if the list is now empty.
        if (position <= adapter.getData().size()) {
            Logger.log(TAG, "remove " + position);
            // Example: with 3 items, the last one (position 2) is removed and the size is now 2.
            // Since 2 <= 2 passes, the removal of the old last slot is still notified.
            adapter.remove(position);
        }
        // This runs even when the guard above skips the removal.
        adjustRecyclerHeight();
    }

    @Override
    public void showDevices(List<DeviceInfo> data) {
        devices = data;
        // setNewData refits the span count to the new size before the adapter swaps in the list.
        adapter.setNewData(data);
        adjustRecyclerHeight();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Reset so that the next view created, whose grid starts at its layout height, gets its
        // height set again.
        recyclerExpanded = false;
        // Pairs with the subscribe call in createContentView.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
