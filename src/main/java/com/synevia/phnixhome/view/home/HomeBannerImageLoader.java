/*
 * Loads each banner entry, whether a resource id or a path string, into its ImageView with the
 * app's Glide, using the context the banner supplies.
 */
package com.synevia.phnixhome.view.home;

import android.content.Context;
import android.widget.ImageView;

import com.synevia.phnixhome.GlideApp;
import com.youth.banner.loader.ImageLoader;

class HomeBannerImageLoader extends ImageLoader {

    final HomeFragment fragment;

    HomeBannerImageLoader(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }
}
