/*
 * Shows the device types that can be added as a three-column grid. createContentView binds the
 * views and then calls loadDevices, which sets the title and runs DeviceDescriptionLoader on an io
 * thread, delivering its result on the main thread to AddDevObserver; both receive this fragment.
 * setupRecyclerView builds the grid's adapter over the devices field, so that list must be
 * assigned before it runs. Item clicks go to AddDevItemClickListener, and showComingSoon shows a
 * tip.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.synevia.phnixhome.widget.GridSpacingItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddDevFragment extends BaseTobBarFragment {

    static final String TAG = "AddDevFragment";

    /**
     * The list handed to AddDevAdapter in setupRecyclerView; the adapter gets whatever this holds
     * at that moment, including null.
     */
    List<DeviceDescription> devices;

    private AddDevAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    Unbinder unbinder;

    private void loadDevices() {
        setTopBarTitleRes(R.string.title_add_dev);

        // The loader runs on Schedulers.io() and the observer on the main thread, so view work in
        // the observer happens on the UI thread.
        Observable.create(new DeviceDescriptionLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AddDevObserver(this));
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, null);
        // Binding comes before loadDevices so mRecyclerView is set before anything started by the
        // load can reach setupRecyclerView.
        unbinder = ButterKnife.bind(this, view);

        loadDevices();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView after the view is gone; a second unbind would throw.
        unbinder.unbind();
    }

    final void setupRecyclerView() {

        // Three spans, matching the decoration's column count and AddDevAdapter's width divided by
        // 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AddDevAdapter(R.layout.item_add_device, devices);
        adapter.bindToRecyclerView(mRecyclerView);
        // A 1 dp gap across three columns, the same 1 dp the adapter subtracts twice from each
        // cell's width.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(getContext(), 1), 3));

        adapter.setOnItemClickListener(new AddDevItemClickListener(this));

    }

    final void showComingSoon() {
        showTip(getString(R.string.tips_comming_soon), 4);
    }

}
