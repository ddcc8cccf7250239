/*
 * Subclass of Glide's RequestBuilder whose overrides call the parent and cast the result to
 * GlideRequestBuilder, so a chain of calls keeps this type. The casts succeed only while the
 * parent returns this builder or a copy of it that keeps the runtime class; any other return would
 * throw ClassCastException. Instances come from GlideRequests, whose as method is the only place
 * in these files that constructs one.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

/**
 * Request builder whose chained calls return {@link GlideRequestBuilder}.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so code outside app.common gets builders through GlideRequests rather than
     * constructing them; the glide, manager and context passed in come from that manager.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(
        @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Adds this listener to any listeners already registered, unlike listener, which replaces
        // them.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // super.clone goes through Object.clone, which keeps the runtime class, so the cast holds
        // and the copy can be changed without affecting this builder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> error(final int size) {
        // The int is handed unchanged to the parent's error overload that takes an int.
        return (GlideRequestBuilder<TranscodeType>) super.error(size);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> listener(
        @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Replaces every previously registered listener with this one.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        // Integer overload: loads the given resource id using this builder's settings.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Java picks the String overload below at compile time for String arguments, and this
        // Object overload for any other model type.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Requests a fixed decode size in pixels instead of the target view's size; for example,
     * override(200, 200) decodes at 200 by 200.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int drawableRes) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawableRes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size; for example, 0.5 on a 400-pixel-wide target loads the image 200
        // pixels wide.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(
        @Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request must produce the same TranscodeType as the main request so that
        // either result can be shown in its place.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transition(
        @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Accepts transition options for TranscodeType or any of its supertypes.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isRequired);
    }
}
