/*
 * RequestOptions subclass whose setters return GlideRequestOptions, so chains keep this type. Each
 * inherited setter is overridden to call a final renamed method, which calls the superclass setter
 * directly and casts the result. Calls map as follows: fallbackResource sets the placeholder,
 * errorId the fallback, errorResource the error drawable, downsampleStrategy the disk cache
 * strategy, diskCacheStrategy(DownsampleStrategy) the downsample strategy, and useCache
 * onlyRetrieveFromCache. The casts rely on the superclass returning this object or a clone of it,
 * and a clone keeps the runtime class.
 */
package com.synevia.phnixhome;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Priority;

/**
 * The {@link com.bumptech.glide.request.RequestOptions} subclass for GlideApp.
 */
@SuppressWarnings("unused")
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * After autoClone, later setters work on a copy instead of this object, so the casts must hold
     * for clones as well; clone keeps this class.
     */
    @CheckResult
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Applies center crop only to resource types that have a registered transformation and skips
     * other types instead of failing.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @NonNull
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    /**
     * Once locked, these options can no longer change; a later setter call on them throws, so call
     * clone first if changes are needed.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transformBitmap(@NonNull Transformation<Bitmap> p) {
        return (GlideRequestOptions) super.transform(p);
    }

    /**
     * Copies the settings of the given options onto this object. GlideRequest uses it to turn
     * plain RequestOptions into this type, and GlideRequests reaches it through apply.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions applyOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Takes a DiskCacheStrategy and stores it as the disk cache strategy; the
     * diskCacheStrategy(DiskCacheStrategy) override forwards here.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions downsampleStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions encodeFormat(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions decodeClass(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions setOptionValue(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Example: 0.5 loads at half the target's width and height. Values must lie between 0 and 1.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions thumbnailSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * true limits loads to data that is already cached, with no fetching; false allows normal
     * loading.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions useCache(boolean isEnabled) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(isEnabled);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Sets Glide's fallback drawable through super.fallback; GlideRequest.fallbackRes calls this.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions errorId(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    /**
     * Sets the error drawable through super.error; GlideRequest.errorRes calls this.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions errorResource(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * Sets the placeholder drawable through super.placeholder; GlideRequest.placeholderRes calls
     * this.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions fallbackResource(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Width and height in pixels replace the size measured from the target.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    /**
     * This overload takes a DownsampleStrategy and stores it as the downsample strategy; only its
     * parameter type separates it from the diskCacheStrategy override below.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * The overrides from here on send inherited setters to the final methods above. Those methods
     * call super directly, so nothing recurses, and callers holding a plain RequestOptions
     * reference still get this type back.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return thumbnailSizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions placeholder(@DrawableRes int resourceId) {
        return fallbackResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * The value type follows the Option key; for example, an Option<Integer> takes an Integer.
     */
    @Override
    @CheckResult
    @NonNull
    public <T> com.bumptech.glide.request.RequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return setOptionValue(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return transformBitmap(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions apply(@NonNull com.bumptech.glide.request.RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions error(@DrawableRes int resourceId) {
        return errorResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return downsampleStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions decode(@NonNull Class<?> clazz) {
        return decodeClass(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean isEnabled) {
        return useCache(isEnabled);
    }

    /**
     * Routed through errorId, which sets the fallback drawable.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions fallback(@DrawableRes int resourceId) {
        return errorId(resourceId);
    }

    /**
     * A copy of these options, of this type.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // Object.clone keeps the runtime class, so the cast holds.
        return (GlideRequestOptions) super.clone();
    }
}
