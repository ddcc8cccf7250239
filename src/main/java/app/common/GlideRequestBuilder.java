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
     * Package-private, so instances come from GlideRequests.b; every builder created there has
     * this class.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override calls the superclass and casts the result. Because of erasure, the cast checks
     * only the raw class GlideRequestBuilder at run time and never TranscodeType. It relies on the
     * superclass returning this builder or one of the same runtime class; any other class throws
     * ClassCastException here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> x0(
        @Nullable z1.h_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.x0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull z1.a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    /**
     * The copy keeps this class only if super.clone preserves the runtime class, as Object.clone
     * does.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> h(@NonNull Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.h(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> i(@NonNull k1.j_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> j(@NonNull r1.m_2 downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.j(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> k(final int size) {
        return (GlideRequestBuilder<TranscodeType>) super.k(size);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> L0(
        @Nullable z1.h_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.L0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> M0(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.M0(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> N0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.N0(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> O0(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.O0(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> V() {
        return (GlideRequestBuilder<TranscodeType>) super.V();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder<TranscodeType>) super.W();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Z(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a0(@DrawableRes int drawableRes) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(drawableRes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> e0(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(priority);
    }

    /**
     * Y ties the value to the option's own type argument, so a mismatched value fails to compile
     * instead of failing at run time.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> j0(@NonNull i1.h_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> k0(@NonNull i1.f_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> l0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> m0(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> n0(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(theme);
    }

    /**
     * Any RequestBuilder with the same transcode type is accepted; it does not have to be a
     * GlideRequestBuilder.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> U0(
        @Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.U0(thumbnailRequest);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o0(@NonNull i1.m_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(transformation);
    }

    /**
     * The wildcard accepts transition options declared for a supertype. For example, options for
     * Drawable work on a builder whose TranscodeType is a Drawable subclass.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> V0(
        @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.V0(transitionOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> v0(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.v0(isRequired);
    }
}
