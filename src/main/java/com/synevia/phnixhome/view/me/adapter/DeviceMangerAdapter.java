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
 * Every bind forces each row's height from DensityUtils.a(…, 70) and the icon's from
 * DensityUtils.a(…, 50).
 */
public class DeviceMangerAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    public DeviceMangerAdapter(int layoutResId, @Nullable List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The index is shifted by h() first. Example: i = 2, h() = 1 and this.i.size() = 5 give a
     * removal at 3 and a changed range of 2 rows from 3. When this.i's size is 0, the whole set is
     * refreshed as well.
     */
    @Override
    public void a(int i) {
        i += h();
        notifyItemRemoved(i);
        refreshIfCountMatches(0);
        notifyItemRangeChanged(i, this.i.size() - i);
    }

    @Override
    protected void a(BaseViewHolder helper, DeviceInfo item) {
        int deviceLayoutParent = DensityUtils.a(helper.itemView.getContext(), 70);
        helper.itemView.getLayoutParams().height = deviceLayoutParent;
        helper.b(R.id.item_dev_manager_content).getLayoutParams().height = deviceLayoutParent;
        helper.b(R.id.item_dev_manager_right).getLayoutParams().height = deviceLayoutParent;
        helper.b(R.id.item_dev_manager_content_icon).getLayoutParams().height = DensityUtils.a(helper.itemView.getContext(), 50);
        // Type 3 gets the purifier icon; every other type gets the heater icon.
        helper.b(R.id.item_dev_manager_content_icon, item.getType() == 3 ?
                R.drawable.ic_item_water_purifier : R.drawable.ic_item_water_heater);
        helper.a(R.id.item_dev_manager_content_name, item.getRemark())
                .a(R.id.item_dev_manager_content_id, item.getDeviceId())
                .a(R.id.item_dev_manager_right_menu_1)
                .a(R.id.item_dev_manager_right_menu_2);
        int stateText;
        int stateTextColor;
        // Any sortIndex other than 1, 2 or 3, including 0, shows offline in the main colour.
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
        helper.a(R.id.item_dev_manager_content_state, stateText)
                .c(R.id.item_dev_manager_content_state, ContextCompat.getColor(helper.itemView.getContext(), stateTextColor));
    }

    /**
     * A null this.i counts as size 0.
     */
    private void refreshIfCountMatches(int count) {
        if ((i == null ? 0 : i.size()) == count) {
            notifyDataSetChanged();
        }
    }
}
