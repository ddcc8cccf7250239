package app.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;

import r1.m_2;

/**
 * Request options whose chained calls return {@link GlideRequestOptions}.
 */
public final class GlideRequestOptions extends z1.i_2 {

    /**
     * Every override only calls the superclass and casts, so chained calls keep the
     * GlideRequestOptions type while behaviour stays in the superclass. Each cast relies on the
     * superclass returning this object or one of the same runtime class; anything else throws
     * ClassCastException. GlideRequests.B turns other option objects into this class by applying
     * them through a.
     */
    @Override
    public GlideRequestOptions a(@NonNull final z1.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * The copy stays a GlideRequestOptions only if super.clone keeps the runtime class, as
     * Object.clone does.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions h(@NonNull final Class<?> decodeClass) {
        return (GlideRequestOptions) super.h(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions i(@NonNull final k1.j_2 strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions j(@NonNull final m_2 downsampleStrategy) {
        return (GlideRequestOptions) super.j(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions k(final int size) {
        return (GlideRequestOptions) super.k(size);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions l(@NonNull final i1.b_2 throwableId) {
        return (GlideRequestOptions) super.l(throwableId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions Z(final int overrideWidth, final int overrideHeight) {
        return (GlideRequestOptions) super.Z(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a0(@DrawableRes final int drawableRes) {
        return (GlideRequestOptions) super.a0(drawableRes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b0(@Nullable final Drawable drawable) {
        return (GlideRequestOptions) super.b0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions e0(@NonNull final Priority priority) {
        return (GlideRequestOptions) super.e0(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions j0(@NonNull final i1.h_2<Y> option, @NonNull final Y value) {
        return (GlideRequestOptions) super.j0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions k0(@NonNull final i1.f_2 key) {
        return (GlideRequestOptions) super.k0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions l0(final float sizeMultiplier) {
        return (GlideRequestOptions) super.l0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions m0(final boolean skip) {
        return (GlideRequestOptions) super.m0(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions n0(@Nullable final Resources.Theme theme) {
        return (GlideRequestOptions) super.n0(theme);
    }

    @NonNull
    @Override
    public GlideRequestOptions o0(@NonNull final i1.m_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.o0(transformation);
    }

    @SafeVarargs
    @SuppressWarnings({"unchecked", "varargs"})
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions u0(@NonNull final i1.m_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.u0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions v0(final boolean isRequired) {
        return (GlideRequestOptions) super.v0(isRequired);
    }
}
