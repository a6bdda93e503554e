/*
 * Turns each map in the list into one filter row of the water purifier screen, with
 * BaseQuickAdapter inflating the row layout and calling convert for every shown position. The maps
 * hold resource ids and values rather than ready text: "title" is a string resource id and
 * "filterDay" is the day count passed into the chosen text.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synevia.phnixhome.R;

import java.util.List;
import java.util.Map;

/**
 * The filter rows: title, remaining days (with a replace hint once needBuy is set), and the buy and
 * reset buttons, whose clicks go to the item child click listener.
 */
public class BottomListAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public BottomListAdapter(List<Map<String, Object>> data) {
        super(R.layout.item_bottom_list_wpurifier_i8, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        Context context = helper.itemView.getContext();
        // Every map needs title, needBuy and filterDay with exactly these types; a missing needBuy
        // unboxes null and throws.
        helper.setText(R.id.item_bottom_list_wpurifier_i8_title, context.getString((Integer) item.get("title")));
        helper.setText(R.id.item_bottom_list_wpurifier_i8_day, context.getString((Boolean) item.get("needBuy")
                ? R.string.dev_filter_need_replace : R.string.dev_filter_remain_days, (Integer) item.get("filterDay")));
        helper.addOnClickListener(R.id.item_bottom_list_wpurifier_i8_buy);
        helper.addOnClickListener(R.id.item_bottom_list_wpurifier_i8_reset);
    }
}
