/*
 * Plain row holder: keeps one menu row's icon and title views plus the adapter that created it.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemHolder
{
    ImageView icon;
    TextView title;
    final MenuPopupAdapter adapter;

    public MenuItemHolder(MenuPopupAdapter adapter)
    {
        this.adapter = adapter;
    }
}
