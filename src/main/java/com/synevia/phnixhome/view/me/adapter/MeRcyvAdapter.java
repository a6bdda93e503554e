package com.synevia.phnixhome.view.me.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.util.List;
import java.util.Map;

public class MeRcyvAdapter extends BaseQuickAdapter<Map<String, Integer>, BaseViewHolder> {
    public MeRcyvAdapter(int layoutResId, @Nullable List<Map<String, Integer>> data) {
        super(layoutResId, data);
    }

    /**
     * Each item map is read by the keys "icon" and "text". On every bind the icon is forced square
     * from DensityUtils.dp2px(…, 30), and the arrow always uses the theme's list chevron.
     */
    @Override
    protected void convert(BaseViewHolder helper, Map<String, Integer> item) {
        int size = DensityUtils.dp2px(helper.itemView.getContext(), 30);
        helper.setImageResource(R.id.item_me_icon, item.get("icon")).setText(R.id.item_me_text, item.get("text"))
                .setImageDrawable(R.id.item_me_arrow, QMUIResHelper.getAttrDrawable(helper.itemView.getContext(), R.attr.qmui_common_list_item_chevron));
        helper.getView(R.id.item_me_icon).getLayoutParams().width = size;
        helper.getView(R.id.item_me_icon).getLayoutParams().height = size;
    }
}
