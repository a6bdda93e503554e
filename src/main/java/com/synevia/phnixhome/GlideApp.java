/*
 * Static entry points that return Glide's request manager as GlideRequests; the casts throw
 * ClassCastException unless Glide is set up to create GlideRequests.
 */
package com.synevia.phnixhome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }


}
