/*
 * Opens MeActionActivity when a row of the Me list is tapped, passing the row position as the
 * "action" extra.
 */
package com.synevia.phnixhome.view.me;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.synevia.phnixhome.activity.MeActionActivity;

class MeItemClickListener implements OnItemClickListener {
    final MeFragment fragment;

    MeItemClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), MeActionActivity.class);
        // Positions 0, 1 and 2 each put their own number as "action". Any other position still
        // starts the activity, but with no "action" extra. Example: position 4 opens the same
        // screen without the extra.
        switch (position) {
            case 0:
                intent.putExtra("action", 0);
                break;
            case 1:
                intent.putExtra("action", 1);
                break;
            case 2:
                intent.putExtra("action", 2);
                break;
            default:
        }
        fragment.startActivity(intent);
    }
}
