package com.synevia.phnixhome;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.activity.MeActionActivity;
import com.synevia.phnixhome.view.main.MainFragment;
import com.synevia.phnixhome.view.me.AboutFragment;
import com.synevia.phnixhome.view.me.DeviceManagerFragment;
import com.synevia.phnixhome.view.me.MeFragment;
import com.synevia.phnixhome.view.me.UserFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J17-J22: the me tab, from the launcher, logged in against the server stand-in.
 */
public class MeTest extends AppTestSupport {

    @Test
    public void meTabShowsHeaderAndOpensRows() {
        AppServerStub.User user = account("13800000017", "secret17");
        user.nickName = "Lily";
        loggedIn(user);
        MeFragment me = openMeTab();
        List<String> texts = visibleTexts(me.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Lily", "13800000017")));

        Class<?>[] screens = {UserFragment.class, DeviceManagerFragment.class, AboutFragment.class};
        for (int row = 0; row < 3; row++) {
            RecyclerView list = me.getView().findViewById(R.id.me_recyclerview);
            list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
            MeActionActivity action = startNext(MeActionActivity.class);
            assertEquals(row, action.getIntent().getIntExtra("action", -1));
            assertTrue(screens[row].isInstance(action.getCurrentFragment()));
        }
    }

    /** Launches logged in, opens MainActivity and selects the me tab. */
    private MeFragment openMeTab() {
        launch();
        MainActivity main = startNext(MainActivity.class);
        MainFragment mainFragment = (MainFragment) main.getCurrentFragment();
        ((QMUITabSegment) mainFragment.getView().findViewById(R.id.main_tabs)).selectTab(2);
        idle();
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no me tab");
    }
}
