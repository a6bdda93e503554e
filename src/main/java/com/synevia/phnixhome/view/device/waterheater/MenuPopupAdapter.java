/*
 * Feeds a popup menu list in which each row is one map from the items list, read by the keys
 * "icon" and "title". getView inflates a row only when no recycled view is given, stores the row's
 * views in a MenuItemHolder set as the view tag, and reads that holder back on reuse. Every call
 * then resizes the icon and fills both views for the current position.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;

import java.util.List;
import java.util.Map;

public class MenuPopupAdapter extends BaseAdapter
{
    private List<Map<String, Integer>> items;

    public MenuPopupAdapter(List<Map<String, Integer>> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MenuItemHolder menuItemHolder;

        // A null convertView means nothing to recycle; the colour filter is set only here because
        // it stays on the ImageView when the row is reused.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_popup, parent, false);

            menuItemHolder = new MenuItemHolder(this);
            menuItemHolder.icon = convertView.findViewById(R.id.menu_icon);
            menuItemHolder.title = convertView.findViewById(R.id.menu_title);

            menuItemHolder.icon.setColorFilter(ContextCompat.getColor(convertView.getContext(), R.color.main));


            convertView.setTag(menuItemHolder);
        } else
        {
            menuItemHolder = (MenuItemHolder) convertView.getTag();
        }

        // The icon size is forced on every call, new or recycled, overriding whatever size the
        // layout gave the icon.
        int iconSize = DensityUtils.dp2px(convertView.getContext(), 40);
        menuItemHolder.icon.getLayoutParams().width = iconSize;
        menuItemHolder.icon.getLayoutParams().height = iconSize;

        // Both map values are unboxed Integers, so the title call resolves to setText(int) and the
        // value is a string resource id; a map missing either key throws NullPointerException on
        // unboxing.
        menuItemHolder.icon.setImageResource(items.get(position).get("icon"));
        menuItemHolder.title.setText(items.get(position).get("title"));


        return convertView;
    }
}
