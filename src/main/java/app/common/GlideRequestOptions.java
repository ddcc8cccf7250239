/*
 * Subclass of Glide's RequestOptions whose overrides call the parent and cast the result, so a
 * chain of option calls keeps the GlideRequestOptions type. GlideRequests.setRequestOptions stores
 * options of this type as they are and wraps any other options in a new instance. Each cast holds
 * only while the parent returns this object or a copy of it that keeps the runtime class.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls return {@link GlideRequestOptions}.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions {

    @Override
    public GlideRequestOptions apply(@NonNull final com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Merges the given options into these. GlideRequests uses this to turn a plain
        // RequestOptions into this type.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // Object.clone keeps the runtime class, so the returned copy is still a
        // GlideRequestOptions and can be changed on its own.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions decode(@NonNull final Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull final com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions downsample(@NonNull final DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions error(final int size) {
        // The int is passed unchanged to the parent's error overload that takes an int.
        return (GlideRequestOptions) super.error(size);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions format(@NonNull final com.bumptech.glide.load.DecodeFormat throwableId) {
        // throwableId holds a DecodeFormat and is forwarded unchanged.
        return (GlideRequestOptions) super.format(throwableId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * Fixed decode size in pixels; for example, override(100, 50) decodes at 100 wide and 50 high
     * whatever the view size.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions override(final int overrideWidth, final int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions placeholder(@DrawableRes final int drawableRes) {
        return (GlideRequestOptions) super.placeholder(drawableRes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions placeholder(@Nullable final Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions priority(@NonNull final Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions set(@NonNull final com.bumptech.glide.load.Option<Y> option, @NonNull final Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions signature(@NonNull final com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions sizeMultiplier(final float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions skipMemoryCache(final boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions theme(@Nullable final Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @NonNull
    @Override
    public GlideRequestOptions transform(@NonNull final com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @SuppressWarnings({"unchecked", "varargs"})
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions transform(@NonNull final com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions useAnimationPool(final boolean isRequired) {
        // Forwards the flag to the parent unchanged and keeps the subclass type for further
        // chaining.
        return (GlideRequestOptions) super.useAnimationPool(isRequired);
    }
}
