package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * Request manager whose builders are {@link GlideRequestBuilder} instances and whose
 * options are wrapped in {@link GlideRequestOptions}.
 */
public class GlideRequests extends RequestManager {
    /**
     * Passes everything to RequestManager unchanged; this subclass adds no state of its own.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
        @NonNull RequestManagerTreeNode requestManagerTreeNode,
        @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> b(@NonNull Class<ResourceType> resourceClass) {
        // Typed builders are created here, so casting the builders returned by d, n, o, v and w
        // holds as long as the superclass builds them through this method.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> d() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> n() {
        return (GlideRequestBuilder<Drawable>) super.n();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> o() {
        return (GlideRequestBuilder<File>) super.o();
    }

    /**
     * A new method rather than an override. It delegates to super.u, so its cast relies on that
     * method building through b; a null id is passed on unchanged.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResourceId(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.u(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> v(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.v(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> w(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.w(string);
    }

    /**
     * super.B always receives a GlideRequestOptions. Any other options object, including null, is
     * applied through a onto a fresh GlideRequestOptions, so in that case the argument itself is
     * not what gets passed on.
     */
    @Override
    protected void B(@NonNull z1.i_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.B(toSet);
        } else {
            super.B(new GlideRequestOptions().a(toSet));
        }
    }
}
