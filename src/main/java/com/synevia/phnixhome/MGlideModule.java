/*
 * Glide application module; because isManifestParsingEnabled returns false, Glide does not look
 * for modules declared in the manifest.
 */
package com.synevia.phnixhome;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * applyOptions only forwards to super; isManifestParsingEnabled always returns false.
 */
public class MGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
