/*
 * Shows an about screen with the app name and version, and a grouped list of two rows. One row
 * opens the device's app market at this package's page; the other opens the vendor website in a
 * web view. createContentView inflates the layout and binds the annotated views through
 * ButterKnife. It then calls setupViews, which needs those views to be non-null. onDestroyView
 * releases the bindings.
 */
package com.synevia.phnixhome.view.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.WebUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class AboutFragment extends BaseTobBarFragment {


    @BindView(R.id.about_groupliseview)
    QMUIGroupListView mAboutGroupListView;
    @BindView(R.id.about_version)
    TextView verTv;

    /**
     * Set in createContentView and released in onDestroyView; the binding's unbind throws if
     * called twice, so each bind pairs with exactly one unbind.
     */
    private Unbinder unbinder;


    private void setupViews() {
        setTopBarTitleRes(R.string.about_synevia);

        // The app name and the version string are concatenated directly, with no separator between
        // them.
        verTv.setText(getString(R.string.app_name) + QMUIPackageHelper.getAppVersion(getContext()));

        QMUICommonListItemView gradeItem = mAboutGroupListView.createItemView(getString(R.string.grade));
        gradeItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView websiteItem = mAboutGroupListView.createItemView(getString(R.string.website_synevia));
        websiteItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUIGroupListView.newSection(getContext())
                .addItemView(gradeItem, v -> {

                    // A market: URI built from this package's id, opened by whatever installed app
                    // handles that scheme.
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                    }
                })
                .addItemView(websiteItem, v -> {
                    WebUtils.showWebView(getContext(), "http://www.vendor.example");
                }).addTo(mAboutGroupListView);

    }


    @Override
    protected View createContentView() {
        // Inflated with a null parent, so the layout's own root layout params are not applied
        // here.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_about, null);
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown; verTv and mAboutGroupListView are null from here on.
        unbinder.unbind();
    }
}
