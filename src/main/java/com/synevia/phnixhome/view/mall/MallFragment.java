/*
 * Mall tab that shows a shop site in a WebView built lazily. createContentView only inflates and
 * binds the layout. The WebView and the top-bar back and refresh buttons are created the first
 * time the tab becomes visible. MallWebViewClient reads and writes the loading, loadFailed and
 * canGoBack flags and drives the empty view's loading and error states. onDestroyView destroys the
 * WebView and nulls it, so a later visible hint builds a new one.
 */
package com.synevia.phnixhome.view.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.concurrent.TimeUnit;

public class MallFragment extends BaseTobBarFragment{
    static final String TAG = "MallFragment";

    @BindView(R.id.mall_webview_layout)
    ViewGroup webViewLayout;
    @BindView(R.id.mall_emptyView)
    QMUIEmptyView mEmptyView;
    private Unbinder unbinder;
    WebView webView;
    Button backButton;
    public static MallFragment newInstance() {
        Bundle args = new Bundle();
        MallFragment fragment = new MallFragment();
        fragment.setArguments(args);
        return fragment;
    }
    boolean canGoBack = false;
    /**
     * Starts true so the first load shows the loading view. The client sets it false on page
     * finish, and the refresh button sets it true again.
     */
    boolean loading = true;
    /**
     * Set on a main-frame error and cleared at the next page finish, so that finish leaves the
     * error view showing.
     */
    boolean loadFailed = false;
    private void initWebView() {
        Logger.log(TAG, "first Init");
        webView = new WebView(getContext());
        webViewLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        backButton = getTopBar().addLeftTextButton(R.string.btn_goback, R.id.empty_button);
        // Hidden at first; the client shows it on page start when the WebView has history to go
        // back to.
        backButton.setVisibility(View.GONE);
        ImageButton refreshButton = getTopBar().addRightImageButton(R.drawable.ic_refresh, R.id.topbar_right_change_button);
        refreshButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RxView.clicks(refreshButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    loading = true;
                    webView.reload();

                });
        RxView.clicks(backButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    webView.goBack();
                });

        webView.setWebViewClient(new MallWebViewClient(this));

        webView.loadUrl("http://shop.example/");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
        if(loading) {
            Logger.log(TAG,"loading view");
            mEmptyView.setLoadingShowing(true);
        }
    }

    @Override
    protected View createContentView() {
        getTopBar().removeAllLeftViews();
        setTopBarTitleRes(R.string.tab_mall);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mall,null);
        unbinder = ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(webView != null) {
            // A blank page and cleared history replace the current content before the view is
            // detached and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skip until the content view has been created.
        if (rootView == null) return;
        // Builds the WebView only when the tab becomes visible and this view has none yet.
        if(webView == null && isVisibleToUser) {
            initWebView();
        }
    }
}
