/*
 * Builds the "me" tab as a list. A header shows the signed-in user's avatar, nickname and account,
 * and three fixed menu rows follow for personal info, device management and about.
 * createContentView sets up the top bar, binds the list, and wires the adapter, header, click
 * listener and divider. onResume then fills the header from the user-info JSON kept in
 * preferences, so the header is refreshed each time the fragment resumes.
 */
package com.synevia.phnixhome.view.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.GlideApp;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.http.bean.GetUserInfoObjectResult;
import com.synevia.phnixhome.view.me.adapter.MeRcyvAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeFragment extends BaseTobBarFragment {

    @BindView(R.id.me_recyclerview)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private MeRcyvAdapter adapter;
    /**
     * The three header views are looked up by hand in createHeaderView, not through ButterKnife,
     * so unbind leaves them set.
     */
    private QMUIRadiusImageView avatarView;
    private TextView nicknameView;
    private TextView accountView;

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null argument set.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MeRcyvAdapter(R.layout.item_me, buildMenuItems());
        // The header is added before the adapter is attached, so it sits above the three menu rows
        // from the first layout.
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener(new MeItemClickListener(this));

        recyclerView.addItemDecoration(new MeDividerDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_me, null);
        avatarView = headerView.findViewById(R.id.header_me_icon);
        nicknameView = headerView.findViewById(R.id.header_me_nickname);
        accountView = headerView.findViewById(R.id.header_me_account);

        // The header spans the full width at 110 dp high; both sizes are converted from dp by
        // DensityUtils.dp2px.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 110.0F)));
        // The avatar's existing layout params are changed in place to a 70 dp square; the header
        // is not attached yet, so its first layout uses them.
        avatarView.getLayoutParams().width = DensityUtils.dp2px(getContext(), 70.0F);
        avatarView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 70.0F);

        return headerView;
    }

    /**
     * Each row is a map with an "icon" drawable id and a "text" string id, both ints; list order
     * is the on-screen order below the header.
     */
    private List<Map<String, Integer>> buildMenuItems() {
        List<Map<String, Integer>> menuItems = new ArrayList<>();
        Map<String, Integer> userItem = new HashMap<>();
        userItem.put("icon", R.drawable.ic_item_user);
        userItem.put("text", R.string.personal_info);
        menuItems.add(userItem);

        Map<String, Integer> deviceItem = new HashMap<>();
        deviceItem.put("icon", R.drawable.ic_item_dev);
        deviceItem.put("text", R.string.device_manager);
        menuItems.add(deviceItem);

        Map<String, Integer> aboutItem = new HashMap<>();
        aboutItem.put("icon", R.drawable.ic_item_about);
        aboutItem.put("text", R.string.about_synevia);
        menuItems.add(aboutItem);

        return menuItems;
    }


    @Override
    protected View createContentView() {
        // Clears any left-side views already on the base top bar before the title is set.
        getTopBar().removeAllLeftViews();
        setTopBarTitleRes(R.string.tab_me);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_me, null);
        unbinder = ButterKnife.bind(this, root);
        initRecyclerView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("mefragment", "ondestroyview");
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored JSON decides what the header shows; the code treats an empty string as no
        // stored user.
        String userInfoJson = PreferenceStoreProvider.getInstance(getContext()).getString("userInfo");
        String account = null;
        if (!userInfoJson.equals("")) {

            Gson gson = new Gson();
            // Gson fills a GetUserInfoObjectResult from the stored JSON.
            GetUserInfoObjectResult user = gson.fromJson(userInfoJson, GetUserInfoObjectResult.class);
            // Phone number is preferred as the account name, e-mail otherwise
            if (!TextUtils.isEmpty(user.getPhone())) {
                accountView.setText(user.getPhone());
                account = user.getPhone();
            } else {
                accountView.setText(user.getEmail());
                account = user.getEmail();
            }
            // Example: no nickname, an empty phone and a set e-mail give both the nickname line
            // and the account line the e-mail.
            if (!TextUtils.isEmpty(user.getNickName())) {
                nicknameView.setText(user.getNickName());
            } else {
                nicknameView.setText(account);
            }

            // With no image URL the avatar keeps whatever the header layout gave it; with one, the
            // default account drawable stands in while loading, on error and for a null model.
            if (!TextUtils.isEmpty(user.getImg())) {
                GlideApp.with(this).load(user.getImg())
                        .placeholderRes(R.drawable.ic_default_accout)
                        .errorRes(R.drawable.ic_default_accout)
                        .fallbackRes(R.drawable.ic_default_accout).into(avatarView);
            }
        } else {
            nicknameView.setText("null");
            accountView.setText("null");
        }
    }
}
