/*
 * Glide's app-level module that hands option setup, component registration and the
 * manifest-parsing choice to one MGlideModule, and supplies the factory Glide uses for every
 * RequestManager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.synevia.phnixhome.GlideRequests;
import com.synevia.phnixhome.MGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor would generate (the
 * processor is not on the build path). Glide looks it up by name at start-up: it wraps the app's
 * MGlideModule and makes every RequestManager a GlideRequests, so GlideApp's casts hold.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created with this object and shared by the three forwarding methods below.
     */
    private final MGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl() {
        appGlideModule = new MGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no library module found elsewhere is excluded from registration.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's signature, so every request manager Glide
        // builds is a GlideRequests.
        return GlideRequests::new;
    }
}
