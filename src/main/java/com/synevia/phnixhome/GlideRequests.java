/*
 * RequestManager subclass that hands out GlideRequest builders. as is overridden to construct a
 * GlideRequest directly, and load, asBitmap and asDrawable forward to renamed methods that call
 * the superclass and cast the result. setRequestOptions always stores a GlideRequestOptions and
 * converts plain options first, so GlideRequest's typed setters find the type they check for.
 */
package com.synevia.phnixhome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The {@link RequestManager} subclass for GlideApp.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                         Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        // Plain RequestOptions are copied into a new GlideRequestOptions by apply. This lets later
        // typed setters, such as GlideRequest.placeholderRes, take their direct path instead of
        // copying again.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> bitmapRequest() {
        // The casts in these methods rely on RequestManager building its requests through as,
        // which this class overrides to return GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> drawableRequest() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Object o) {
        return (GlideRequest<Drawable>) super.load(o);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawableText(@Nullable String s) {
        return (GlideRequest<Drawable>) super.load(s);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> typeRequest(
            @NonNull Class<ResourceType> resourceClass) {

        // Builds a new request from the inherited fields glide and context with this as its manager, without
        // going through super.
        return new GlideRequest<ResourceType>(glide, this, resourceClass,
                context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return typeRequest(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object o) {
        return loadDrawable(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String s) {
        return loadDrawableText(s);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return bitmapRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return drawableRequest();
    }
}
