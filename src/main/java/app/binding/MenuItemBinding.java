/*
 * Binds a menu item layout: a ConstraintLayout root with a header, an option list, a dietary
 * label, a price view, and name and description texts. The inflate method creates the layout from
 * the menuItem resource, optionally attaches it to a parent, and then calls bind. Bind resolves
 * the six children in order and builds the instance only when all six are found. The root is
 * exposed through both getRoot and the container field.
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

import com.galvedex.food.ui.custom.DietaryTextView;
import com.galvedex.food.ui.custom.PriceTextView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class MenuItemBinding implements ViewBinding {

    /**
     * This is the same object as root; bind passes the cast root view for both parameters.
     */
    public final ConstraintLayout container;

    public final TextView descriptionText;

    /**
     * This holds a custom text view type. Bind casts the lookup result to it, so a plain TextView
     * under the dietaryText id would fail the cast.
     */
    public final DietaryTextView dietaryText;

    public final RelativeLayout header;

    public final TextView nameText;

    /**
     * This is also a custom view type, cast directly from the menuPrice lookup.
     */
    public final PriceTextView priceText;

    public final RecyclerView recyclerView;

    private final ConstraintLayout root;

    private MenuItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout, RecyclerView recyclerView, DietaryTextView dietaryTextView, PriceTextView priceTextView, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.container = constraintLayout2;
        this.header = relativeLayout;
        this.recyclerView = recyclerView;
        this.dietaryText = dietaryTextView;
        this.priceText = priceTextView;
        this.nameText = textView;
        this.descriptionText = textView2;
    }

    public static MenuItemBinding bind(View view) {
        // Unlike most bindings here, the root is cast before any lookup. A wrong root type
        // therefore fails with a ClassCastException before a missing child is ever reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Lookup order: menuHeader, optionList, dietaryText, menuPrice, menuName, menuDescription.
        // Each step sets i first, so the throw below names the first id not found.
        int i = WidgetIds.menuHeader;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (relativeLayout != null) {
            i = WidgetIds.optionList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = WidgetIds.dietaryText;
                DietaryTextView dietaryTextView = (DietaryTextView) ViewBindings.findChildViewById(view, i);
                if (dietaryTextView != null) {
                    i = WidgetIds.menuPrice;
                    PriceTextView priceTextView = (PriceTextView) ViewBindings.findChildViewById(view, i);
                    if (priceTextView != null) {
                        i = WidgetIds.menuName;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = WidgetIds.menuDescription;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                return new MenuItemBinding(constraintLayout, constraintLayout, relativeLayout, recyclerView, dietaryTextView, priceTextView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, with i still holding that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attach set to false, so the parent only supplies layout params. The view is
     * added by hand when z is true, which requires a non-null viewGroup.
     */
    public static MenuItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ResourceIds.menuItem, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Bind runs after any manual addView. A missing child throws even though the view has
        // already been attached.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
