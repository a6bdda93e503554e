package com.synevia.phnixhome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.e_2;

/**
 * Both factories cast the result and throw ClassCastException if a different manager type comes
 * back.
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) e_2.b(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) e_2.a(fragment);
    }


}
