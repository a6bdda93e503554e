package com.synevia.phnixhome;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.c.b.w;
import com.bumptech.glide.c.d.a.n;
import com.bumptech.glide.c.j;
import com.bumptech.glide.c.p;
import com.bumptech.glide.i;

/**
 * The {@link com.bumptech.glide.f.e} subclass for GlideApp.
 */
@SuppressWarnings("unused")
public final class GlideRequestOptions extends com.bumptech.glide.f.e implements Cloneable {
    @CheckResult
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.e();
    }

    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transformBitmap(@NonNull p<Bitmap> p) {
        return (GlideRequestOptions) super.a(p);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions applyOptions(@NonNull com.bumptech.glide.f.e options) {
        // Other classes use applyOptions to copy plain options into this type.
        return (GlideRequestOptions) super.a(options);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsampleStrategy(@NonNull w strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions encodeFormat(@NonNull com.bumptech.glide.c.i format) {
        return (GlideRequestOptions) super.b(format);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions decodeClass(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions setOptionValue(@NonNull j<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions thumbnailSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier must lie between 0.0 and 1.0, as annotated.
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions useCache(boolean isEnabled) {
        return (GlideRequestOptions) super.b(isEnabled);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions errorId(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions errorResource(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fallbackResource(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull n strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    /**
     * Calls made through the base type land here and return through the typed methods, so a chain
     * keeps this subclass.
     */
    @Override
    @CheckResult
    public com.bumptech.glide.f.e a() {
        return autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return thumbnailSizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@DrawableRes int resourceId) {
        return fallbackResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull n strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull j option, @NonNull Object value) {
        return setOptionValue(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull p transformation) {
        return transformBitmap(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull com.bumptech.glide.f.e options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(@NonNull i value) {
        return priority(value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@DrawableRes int resourceId) {
        return errorResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@NonNull w strategy) {
        return downsampleStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@NonNull com.bumptech.glide.c.i format) {
        return encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(@NonNull Class clazz) {
        return decodeClass(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e b(boolean isEnabled) {
        return useCache(isEnabled);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e c(@DrawableRes int resourceId) {
        return errorId(resourceId);
    }

    /**
     * Declares CloneNotSupportedException but only delegates to autoClone.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e d() {
        return lock();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e e() {
        return optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.f.e f() {
        return centerInside();
    }

    @Override
    @NonNull
    public com.bumptech.glide.f.e g() {
        return centerCrop();
    }

    @Override
    @NonNull
    public com.bumptech.glide.f.e h() {
        return fitCenter();
    }
}
