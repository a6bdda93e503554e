/*
 * Binds device entries into a RecyclerView grid whose span count follows the list size. One device
 * takes a single column at match-parent height, and any other count uses two columns of
 * wrapped-height cells. The type resolver picks a view type from the data size, and setNewData and
 * remove refit the grid's span count through fitSpanCount. convert then sizes each cell by its
 * type and fills its icon, its name and, for one device type, a mode and a temperature line.
 * remove expects its caller to have already taken the item out of the data.
 */
package com.synevia.phnixhome.view.home;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;

import java.util.List;

public class HomdDeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    public HomdDeviceAdapter(@Nullable List<DeviceInfo> data) {
        super(data);
        // Both types use the same layout; they differ only in how convert sizes the cell.
        setMultiTypeDelegate(new DeviceItemTypeResolver(this));
        getMultiTypeDelegate()
                .registerItemType(221, R.layout.item_dev_home)
                .registerItemType(282, R.layout.item_dev_home);
    }

    /**
     * Triggers a full refresh only when the data size equals size; null data counts as size 0.
     */
    private void notifyIfSizeEquals(int size) {
        if (size == (this.mData == null ? 0 : this.mData.size())) {
            notifyDataSetChanged();
        }
    }

    // Only notifies the view of the removal; mData is left untouched here
    @Override
    public void remove(int position) {
        // Callers pass data positions; adding the header count turns them into adapter positions.
        position += getHeaderLayoutCount();
        notifyItemRemoved(position);
        notifyIfSizeEquals(0);
        // Rebinds every item from the removed slot to the end. Example: with no header and 3 items
        // left after removing position 1, the count is 3 - 1 = 2, so positions 1 and 2 are
        // rebound.
        notifyItemRangeChanged(position, this.mData.size() - position);
        fitSpanCount(this.mData.size());
    }

    @Override
    public void setNewData(@Nullable List<DeviceInfo> data) {
        // Null counts as size 0, which fits two columns.
        fitSpanCount(data == null ? 0 : data.size());
        super.setNewData(data);
    }

    /**
     * One device fills one column, two or more sit in two. Set when the list is handed over or an
     * item removed, never while items are bound in a layout pass; a change rebinds every item to
     * its new type.
     */
    private void fitSpanCount(int size) {
        // The adapter must already be bound to a RecyclerView that has a GridLayoutManager, or
        // this lookup or cast fails. Example sizes: 0 gives 2 spans, 1 gives 1, 3 gives 2.
        GridLayoutManager manager = (GridLayoutManager) getRecyclerView().getLayoutManager();
        if (manager.getSpanCount() != (size == 1 ? 1 : 2)) {
            manager.setSpanCount(size == 1 ? 1 : 2);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceInfo item) {
        // The span count for the item's type is already set (fitSpanCount); binding only sizes it.
        ViewGroup.LayoutParams lp;
        switch (helper.getItemViewType()) {
            case 221:
                lp = helper.getView(R.id.item_dev_one_layout).getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case 282:
                Logger.log("homeadapter", "spancount < 2");
                lp = helper.getView(R.id.item_dev_one_layout).getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;


        }
        //icon
        int icSize = DensityUtils.dp2px(helper.itemView.getContext(), 80);
        helper.getView(R.id.item_dev_home_icon).getLayoutParams().height = icSize;
        helper.getView(R.id.item_dev_home_icon).getLayoutParams().width = icSize;
        //设置公用属性
        helper.setText(R.id.item_dev_home_name, item.getRemark());
        switch (item.getType()) {
            case 1:
                helper.setImageResource(R.id.item_dev_home_icon, R.drawable.ic_dev_water_heater_760);
                //设置不同的属性
                String modeStr = "";
                // Type 1 is cast to PurifierDeviceInfo, so entries with that type must be of that
                // class.
                PurifierDeviceInfo heaterDeviceInfo = (PurifierDeviceInfo) item;
                // Modes other than 0 and 1 leave the mode text empty.
                switch (heaterDeviceInfo.getMode()) {
                    case 0:
                        modeStr = helper.itemView.getContext().getString(R.string.dev_mode_eco);
                        break;
                    case 1:
                        modeStr = helper.itemView.getContext().getString(R.string.dev_mode_fast_hot);
                        break;

                }
                helper.setVisible(R.id.item_dev_home_sub, true);
                helper.setText(R.id.item_dev_home_mode, modeStr);
                // Shows the filter-used value with one decimal and ℃, for example 52.0 as "52.0℃
                // ".
                helper.setText(R.id.item_dev_home_temp, String.format("%.1f℃ " , heaterDeviceInfo.getFilterUsed()));
                break;
            case 4:
                // Types 4 and 3 hide the sub row and show only an icon and the name.
                helper.setVisible(R.id.item_dev_home_sub, false);
                helper.setImageResource(R.id.item_dev_home_icon, R.drawable.ic_dev_water_purifier_r8);
                break;
            case 3:
                helper.setVisible(R.id.item_dev_home_sub, false);
                helper.setImageResource(R.id.item_dev_home_icon, R.drawable.ic_dev_water_purifier_i8);
                break;
            default:
                break;
        }
    }
}
