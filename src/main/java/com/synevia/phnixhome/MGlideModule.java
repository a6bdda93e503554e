package com.synevia.phnixhome;

import android.content.Context;

import com.bumptech.glide.f_2;

/**
 * a only forwards to super; c always returns false.
 */
public class MGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        super.a(context, builder);
    }

    @Override
    public boolean c() {
        return false;
    }
}
