/*
 * Inflates or wraps a recipe item layout under a ConstraintLayout root. The layout holds a
 * placeholder view, a RoundedImageView, a RelativeLayout container, a nested RecyclerView and
 * three text views. inflate creates the tree from ResourceIds.idRecipeItem, optionally adds it to
 * the parent, and passes it to bind. bind resolves seven children by WidgetIds ids in order. It
 * throws with the first missing id's name, or returns a binding holding all seven plus the cast
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class RecipeItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A plain View found under WidgetIds.placeholder; bind requires it like every other child.
     */
    public final View placeholder;

    public final RoundedImageView avatarImage;

    public final RelativeLayout container;

    /**
     * A nested RecyclerView inside the item, found under WidgetIds.recipeRecycler. It is distinct
     * from any list the item itself sits in.
     */
    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView timeText;

    private RecipeItemBinding(ConstraintLayout rootView, View placeholder, RoundedImageView avatarImage,
            RelativeLayout container, RecyclerView recyclerView, TextView titleText, TextView subtitleText,
            TextView timeText) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.avatarImage = avatarImage;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then calls
     * addView itself when asked. attachToParent true with a null parent throws at addView.
     */
    public static RecipeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.idRecipeItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so a missing child throws with the root
        // already attached.
        return RecipeItemBinding.bind(root);
    }

    /**
     * Order is placeholder, avatar, container, recycler, title, detail, time. With only the time
     * view missing, all six earlier lookups succeed before the exception.
     */
    public static RecipeItemBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.placeholder;
            // The search skips the root and returns the first match across its child subtrees in
            // order. A root that is not a ViewGroup gives null here.
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            id = WidgetIds.avatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = WidgetIds.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = WidgetIds.recipeRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = WidgetIds.recipeTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // subtitleText is read from WidgetIds.detailText, the same id DietaryItemBinding reads
            // into its calories field.
            id = WidgetIds.detailText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = WidgetIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs only after all seven lookups, so a wrong root class
            // fails last, with ClassCastException.
            return new RecipeItemBinding((ConstraintLayout) rootView, placeholder, avatarImage, container, recyclerView, titleText, subtitleText, timeText);
        }
        // id holds the failed lookup, and it is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
