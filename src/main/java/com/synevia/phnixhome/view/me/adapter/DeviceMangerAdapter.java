/*
 * Binds DeviceInfo items into device manager rows. Each row shows an icon, a name, an id, coloured
 * state text and two menu views whose taps reach the adapter's child-click listener. Removal is
 * overridden so that its row notifications include the header rows. That override only sends
 * notifications, so the item must already be gone from mData before remove is called.
 */
package com.synevia.phnixhome.view.me.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.DeviceInfo;

import java.util.List;

/**
 * Every bind forces each row's height from DensityUtils.dp2px(…, 70) and the icon's from
 * DensityUtils.dp2px(…, 50).
 */
public class DeviceMangerAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    public DeviceMangerAdapter(int layoutResId, @Nullable List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The index is shifted by getHeaderLayoutCount() first. Example: i = 2, getHeaderLayoutCount() = 1 and mData.size() = 5 give a
     * removal at 3 and a changed range of 2 rows from 3. When mData's size is 0, the whole set is
     * refreshed as well.
     */
    @Override
    public void remove(int position) {
        // The caller's index excludes headers, so the header count is added before any
        // notification.
        position += getHeaderLayoutCount();
        notifyItemRemoved(position);
        refreshIfCountMatches(0);
        // The rows after the removed one are marked changed so their bound positions are
        // refreshed.
        notifyItemRangeChanged(position, this.mData.size() - position);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        int rowHeight = DensityUtils.dp2px(helper.itemView.getContext(), 70);
        helper.itemView.getLayoutParams().height = rowHeight;
        // The same pixel height is applied to the row, its content and its right menu panel so
        // they line up.
        helper.getView(R.id.item_dev_manager_content).getLayoutParams().height = rowHeight;
        helper.getView(R.id.item_dev_manager_right).getLayoutParams().height = rowHeight;
        helper.getView(R.id.item_dev_manager_content_icon).getLayoutParams().height = DensityUtils.dp2px(helper.itemView.getContext(), 50);
        // Type 3 gets the purifier icon. Every other type, unknown ones included, gets the heater
        // icon.
        helper.setImageResource(R.id.item_dev_manager_content_icon, item.getType() == 3 ?
                R.drawable.ic_item_water_purifier : R.drawable.ic_item_water_heater);
        // Registering both menu views lets the adapter's child-click listener receive their taps,
        // told apart by view id.
        helper.setText(R.id.item_dev_manager_content_name, item.getRemark())
                .setText(R.id.item_dev_manager_content_id, item.getDeviceId())
                .addOnClickListener(R.id.item_dev_manager_right_menu_1)
                .addOnClickListener(R.id.item_dev_manager_right_menu_2);
        int stateText;
        int stateTextColor;
        // getSortIndex() chooses the label and colour. 1 is online in green. 2 (controlled) and 3
        // (unavailable) are both yellow. Any other value, 0 included, shows offline in the main
        // colour. Example: a sort index of 5 shows offline.
        switch (item.getSortIndex()) {
            case 1:
                stateText = R.string.online;
                stateTextColor = R.color.green;
                break;
            case 2:
                stateText = R.string.controlled;
                stateTextColor = R.color.yellow;
                break;
            case 3:
                stateText = R.string.unavailable;
                stateTextColor = R.color.yellow;
                break;
            default:
                stateText = R.string.offline;
                stateTextColor = R.color.main;
        }
        // stateTextColor is a colour resource id, so it is resolved to a colour value before
        // setTextColor.
        helper.setText(R.id.item_dev_manager_content_state, stateText)
                .setTextColor(R.id.item_dev_manager_content_state, ContextCompat.getColor(helper.itemView.getContext(), stateTextColor));
    }

    /**
     * A null mData counts as size 0.
     */
    private void refreshIfCountMatches(int count) {
        // The data size is compared with count, and a full refresh runs only when they match.
        if ((mData == null ? 0 : mData.size()) == count) {
            notifyDataSetChanged();
        }
    }
}
