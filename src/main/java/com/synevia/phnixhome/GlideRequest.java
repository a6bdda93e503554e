package com.synevia.phnixhome;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.p;
import com.bumptech.glide.r;

/**
 * A {@link com.bumptech.glide.p} subclass for GlideApp with any extended
 * {@link com.bumptech.glide.f.e} options and the transcode type.
 *
 */
@SuppressWarnings({"unchecked", "unused"})
// Public API.
public class GlideRequest<TranscodeType> extends p<TranscodeType> implements Cloneable {
    // Package-private, so only code in this package, such as GlideRequests, creates instances.
    GlideRequest(e_2 glide,
                 r requestManager,
                 Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // The base copy goes through cloneTyped so the result keeps the GlideRequest type.
    @CheckResult
    @Override
    public p b() {
        return cloneTyped();
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> applyRequest(@NonNull com.bumptech.glide.f.e o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadObject(@Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadString(@Nullable String s) {
        return (GlideRequest<TranscodeType>) super.a(s);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int id) {
        // Options that are not GlideRequestOptions are first copied into a new instance so the
        // typed setter can be used. The result replaces the inherited field b, and this request is
        // returned.
        if (a() instanceof GlideRequestOptions) {
            super.b = ((GlideRequestOptions) a()).fallbackResource(id);
        } else {
            super.b = new GlideRequestOptions().applyOptions(super.b).fallbackResource(id);
        }
        return this;
    }

    @CheckResult
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneTyped();
    }

    @CheckResult
    public GlideRequest<TranscodeType> cloneTyped() {
        // Throws ClassCastException if the inherited copy is not a GlideRequest.
        return (GlideRequest<TranscodeType>) super.b();
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int id) {
        // Uses the same wrapping as placeholderRes.
        if (a() instanceof GlideRequestOptions) {
            super.b = ((GlideRequestOptions) a()).errorId(id);
        } else {
            super.b = new GlideRequestOptions().applyOptions(super.b).errorId(id);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int id) {
        // Uses the same wrapping as placeholderRes.
        if (a() instanceof GlideRequestOptions) {
            super.b = ((GlideRequestOptions) a()).errorResource(id);
        } else {
            super.b = new GlideRequestOptions().applyOptions(super.b).errorResource(id);
        }
        return this;
    }

    // Base-type calls go through the typed methods, which call super, so there is no recursion.
    @CheckResult
    @NonNull
    @Override
    public p a(@NonNull com.bumptech.glide.f.e o) {
        return applyRequest(o);
    }

    @CheckResult
    @NonNull
    @Override
    public p a(@Nullable Object o) {
        return loadObject(o);
    }

    @CheckResult
    @NonNull
    @Override
    public p a(@Nullable String s) {
        return loadString(s);
    }
}
