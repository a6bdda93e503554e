package com.synevia.phnixhome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.manager.j;
import com.bumptech.glide.p;
import com.bumptech.glide.r;

/**
 * The {@link r} subclass for GlideApp.
 */
public class GlideRequests extends r {

    public GlideRequests(e_2 glide, j lifecycle, com.bumptech.glide.manager.r treeNode,
                         Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void a(@NonNull com.bumptech.glide.f.e options) {
        // Options that are not GlideRequestOptions are copied into one, so super only ever
        // receives that type.
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions().applyOptions(options));
        }
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> bitmapRequest() {
        // The casts throw ClassCastException if the inherited method returns a different request
        // type.
        return (GlideRequest<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> drawableRequest() {
        return (GlideRequest<Drawable>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Object o) {
        return (GlideRequest<Drawable>) super.a(o);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawableText(@Nullable String s) {
        return (GlideRequest<Drawable>) super.a(s);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> typeRequest(
            @NonNull Class<ResourceType> resourceClass) {

        // Builds a new request from the inherited fields a and b with this as its manager, without
        // going through super.
        return new GlideRequest<ResourceType>(a, this, resourceClass,
                b);
    }

    /**
     * These overrides forward to the typed methods so base-type callers get GlideRequest
     * instances.
     */
    @CheckResult
    @NonNull
    @Override
    public p a(@NonNull Class resourceClass) {
        return typeRequest(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public p a(@Nullable Object o) {
        return loadDrawable(o);
    }

    @CheckResult
    @NonNull
    @Override
    public p a(@Nullable String s) {
        return loadDrawableText(s);
    }

    @CheckResult
    @NonNull
    @Override
    public p f() {
        return bitmapRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public p g() {
        return drawableRequest();
    }
}
