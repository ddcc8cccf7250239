/*
 * Subclass of Glide's RequestManager that creates GlideRequestBuilder instances in as, and wraps
 * every RequestOptions it is given in GlideRequestOptions. The casts in asBitmap, asDrawable,
 * asFile and the load methods rely on the parent creating those builders through this overridden
 * as. setRequestOptions makes sure the stored options always have the subclass type.
 */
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
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
        @NonNull RequestManagerTreeNode requestManagerTreeNode,
        @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder obtained through this method is a GlideRequestBuilder that shares this
        // manager's glide and context; the casts in the methods below depend on that.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResourceId(@Nullable Integer resourceId) {
        // Because it is named loadResourceId, this adds a new method rather than overriding
        // load(Integer). The call still reaches the parent's Integer overload, and its result is
        // cast to the Drawable builder.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toSet) {
        // Options that already have the subclass type are stored as they are. Any other
        // RequestOptions is copied into a new GlideRequestOptions through apply, so later option
        // chains return the subclass.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }
}
