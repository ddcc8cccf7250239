/*
 * Binds the camera screen layout, a ConstraintLayout holding a plain placeholder view, a
 * SurfaceView and a Toolbar. inflate creates the tree from ResourceIds.cameraScreen and passes its
 * root to bind. bind resolves each child by id, throws on the first absent one and casts the root
 * last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraScreenBinding implements ViewBinding {
    public final View placeholder;
    public final SurfaceView surface;
    public final Toolbar toolbar;
    private final ConstraintLayout root;

    private CameraScreenBinding(ConstraintLayout root, View placeholder, SurfaceView surface, Toolbar toolbar) {
        this.root = root;
        this.placeholder = placeholder;
        this.surface = surface;
        this.toolbar = toolbar;
    }

    public static CameraScreenBinding bind(View rootView) {
        int id = WidgetIds.placeholder;
        // placeholder is kept as a plain View, so any widget type with that id is accepted; only
        // surface and toolbar are cast to specific types.
        View placeholder = ViewBindings.findChildViewById(rootView, id);
        if (placeholder == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.surfaceView;
        SurfaceView surface = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
        if (surface == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new CameraScreenBinding((ConstraintLayout) rootView, placeholder, surface, toolbar);
    }

    public static CameraScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is forced to false so inflate returns the layout root itself; when asked,
        // attaching is done afterwards with addView.
        View root = inflater.inflate(ResourceIds.cameraScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is inflated without a parent, so it gets no parent-derived layout parameters and
     * stays detached until the caller adds getRoot() somewhere.
     */
    public static CameraScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
