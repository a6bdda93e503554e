/*
 * Typed Glide request builder that GlideRequests hands out, so chained calls keep the GlideRequest
 * type. Each inherited apply and load override forwards to a renamed method, which calls super and
 * casts the result back. The three drawable setters replace the inherited requestOptions with a
 * GlideRequestOptions that carries the new setting, then return this same request.
 */
package com.synevia.phnixhome;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A {@link com.bumptech.glide.RequestBuilder} subclass for GlideApp with any extended
 * {@link com.bumptech.glide.request.RequestOptions} options and the transcode type.
 *
 */
@SuppressWarnings({"unchecked", "unused"})
// Public API.
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequest(Glide glide,
                 RequestManager requestManager,
                 Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Both clone and cloneTyped return a copy made by RequestBuilder.clone, cast to this type.
        return cloneTyped();
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> applyRequest(@NonNull com.bumptech.glide.request.RequestOptions o) {
        // The cast relies on RequestBuilder.apply returning this builder, whose runtime class is
        // GlideRequest.
        return (GlideRequest<TranscodeType>) super.apply(o);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadObject(@Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadString(@Nullable String s) {
        return (GlideRequest<TranscodeType>) super.load(s);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int id) {
        // Options that are not GlideRequestOptions are first copied into a new instance so the
        // typed setter can be used. The result replaces the inherited requestOptions, and this
        // request is returned.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // GlideRequestOptions.fallbackResource calls the superclass placeholder setter, so
            // this method sets the placeholder drawable.
            super.requestOptions = ((GlideRequestOptions) getMutableOptions()).fallbackResource(id);
        } else {
            super.requestOptions = new GlideRequestOptions().applyOptions(super.requestOptions).fallbackResource(id);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> cloneTyped() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int id) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // errorId calls the superclass fallback setter, so this method sets the drawable Glide
            // shows when the model is null.
            super.requestOptions = ((GlideRequestOptions) getMutableOptions()).errorId(id);
        } else {
            super.requestOptions = new GlideRequestOptions().applyOptions(super.requestOptions).errorId(id);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int id) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // errorResource calls the superclass error setter, so this sets the drawable shown
            // when the load fails.
            super.requestOptions = ((GlideRequestOptions) getMutableOptions()).errorResource(id);
        } else {
            super.requestOptions = new GlideRequestOptions().applyOptions(super.requestOptions).errorResource(id);
        }
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder apply(@NonNull com.bumptech.glide.request.RequestOptions o) {
        return applyRequest(o);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Object o) {
        return loadObject(o);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable String s) {
        return loadString(s);
    }
}
