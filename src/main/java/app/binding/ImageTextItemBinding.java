/*
 * Binds a RelativeLayout list row with a left image, a right image and two text views. There is no
 * inflate method, so callers pass an already-inflated root to bind. bind looks up the four
 * children in order and reuses the root itself as the container field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

public final class ImageTextItemBinding implements ViewBinding {

    private final RelativeLayout root;

    public final ImageView leftImage;

    public final ImageView rightImage;

    /**
     * Holds the same RelativeLayout instance as root, because bind passes that one cast view into
     * both slots.
     */
    public final RelativeLayout container;

    public final TextView primaryText;

    public final TextView secondaryText;

    private ImageTextItemBinding(RelativeLayout root, ImageView leftImage, ImageView rightImage, RelativeLayout container, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Looks up leftImage, rightImage, primaryText and secondaryText in that order. The id set just
     * before each lookup is what the exception message reports if that lookup returns null.
     */
    public static ImageTextItemBinding bind(View view) {
        int id = WidgetIds.leftImage;
        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (leftImage != null) {
            id = WidgetIds.rightImage;
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (rightImage != null) {
                // The root is cast only after both images are found. A non-RelativeLayout root
                // with both images present throws ClassCastException here, before the text lookups
                // run.
                RelativeLayout container = (RelativeLayout) view;
                id = WidgetIds.primaryText;
                TextView primaryText = (TextView) ViewBindings.findChildViewById(view, id);
                if (primaryText != null) {
                    id = WidgetIds.secondaryText;
                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (secondaryText != null) {
                        // container is passed twice, first as root and then as the container
                        // field.
                        return new ImageTextItemBinding(container, leftImage, rightImage, container, primaryText, secondaryText);
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
