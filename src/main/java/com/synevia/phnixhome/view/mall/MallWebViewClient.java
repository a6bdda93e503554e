/*
 * Mirrors WebView page events into MallFragment's flags and empty view. Page start sets the back
 * button and shows loading while loading is true. A main-frame error shows a retry message. Page
 * finish hides the overlay unless that load failed. It writes the fragment's package fields
 * directly and is created in initWebView, after those fields exist.
 */
package com.synevia.phnixhome.view.mall;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;

class MallWebViewClient extends WebViewClient{
  final MallFragment fragment;

  MallWebViewClient(MallFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    fragment.loading = false;
    Logger.log(MallFragment.TAG,"hide");
    // When loadFailed is true the error view stays up, and the flag is reset so the next
    // successful load hides the overlay.
    if(!fragment.loadFailed) {
      fragment.mEmptyView.hide();
    } else {
      fragment.loadFailed = false;
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // History is read when a page starts, so the back button shows only if there is a page to
    // return to at that moment.
    fragment.backButton.setVisibility(fragment.webView.canGoBack() ? View.VISIBLE : View.GONE);
    fragment.canGoBack = fragment.webView.canGoBack();

    if(fragment.loading) {
      Logger.log(MallFragment.TAG,"loading view");
      fragment.mEmptyView.setLoadingShowing(true);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // From Android 6.0 on, errors are handled by the WebResourceRequest overload.
    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
      return;
    Logger.log(MallFragment.TAG,"receive error");
    fragment.loadFailed = true;
    fragment.mEmptyView.show(false, fragment.getString(R.string.tips_load_fail), fragment.getString(R.string.tips_check_network), fragment.getResources().getString(R.string.btn_retry), v -> {
      fragment.webView.reload();
    });
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // Subresource failures are ignored; only a main-frame failure replaces the page with the error
    // view.
    if(request.isForMainFrame()) {
      Logger.log(MallFragment.TAG,"receive error");
      fragment.loadFailed = true;
      fragment.mEmptyView.show(false, fragment.getString(R.string.tips_load_fail), fragment.getString(R.string.tips_check_network), fragment.getResources().getString(R.string.btn_retry), v -> {
        fragment.webView.reload();
      });
    }
  }
}
