package com.synevia.phnixhome.view.addDev;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.DeviceDescription;

import java.util.List;

/**
 * Cell width is a third of getRecyclerView()'s width minus 2 dp, and height is 10/9 of that. For example, at
 * 1080 px and 1 dp = 3 px, a cell is 354 px wide and 393 px high.
 */
public class AddDevAdapter extends BaseQuickAdapter<DeviceDescription, BaseViewHolder> {

    public AddDevAdapter(int layoutResId, @Nullable List<DeviceDescription> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDescription item) {
        int width = getRecyclerView().getWidth() / 3 - DensityUtils.dp2px(helper.itemView.getContext(), 1) * 2;
        helper.itemView.getLayoutParams().width = width;
        helper.itemView.getLayoutParams().height = (int) (width * 10 / 9.0F);
        helper.setImageResource(R.id.item_add_dev_icon, item.getIconResId());
        helper.setText(R.id.item_add_dev_name, item.getName());
    }
}
