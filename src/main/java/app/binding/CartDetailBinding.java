/*
 * Gives typed field access to every widget of the cart detail screen, so callers avoid repeated id
 * lookups and casts. inflate builds the ResourceIds.cartDetail layout, attaches it to the parent
 * if asked, and hands the tree to bind. bind looks up twenty-two child views by id in a fixed
 * order, casts each to its widget type, and passes them with the root to the private constructor.
 * Once built, the object only holds these references, and getRoot returns the ConstraintLayout
 * that was bound. Any caller of bind needs a tree whose root is a ConstraintLayout and that
 * contains every required id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.WidgetIds;

import com.core.ui.custom.ErrorView;
import com.core.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.galvedex.food.ui.custom.CartBottomErrorView;

/**
 * Every field is final and set once in the private constructor. bind creates an instance only
 * after each of its lookups has returned a non-null view.
 */
public final class CartDetailBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout. It is kept private and exposed only
     * through getRoot.
     */
    private final ConstraintLayout root;

    public final CartBottomErrorView bottomErrorView;

    public final TextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Filled from the view with id WidgetIds.detailErrorView, not an id named errorView. Search by
     * id, not by field name, when editing the layout.
     */
    public final ErrorView errorView;

    public final CartBottomErrorView cartErrorView;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout bottomLayout;

    /**
     * Filled from the view with id WidgetIds.emptyErrorView.
     */
    public final ErrorView errorPanel;

    public final CartBottomErrorView itemErrorView;

    public final CartBottomErrorView footerErrorView;

    public final ImageView productImage;

    public final CartBottomErrorView promoErrorView;

    public final RecyclerView itemRecyclerView;

    public final OnlyVerticalSwipeRefreshLayout refreshLayout;

    public final Toolbar toolbar;

    public final TextView priceText;

    public final TextView quantityText;

    /**
     * Filled from the view with id WidgetIds.totalText.
     */
    public final TextView tvTotalAmount;

    public final TextView discountText;

    /**
     * Filled from the view with id WidgetIds.deliveryText.
     */
    public final TextView tvMinimumOrder;

    /**
     * Declared as a plain View and filled from WidgetIds.dividerView. No cast is applied, so any
     * widget class with that id is accepted.
     */
    public final View btnProceedToPay;

    public final ViewFlipper viewFlipper;

    public final ViewFlipper actionFlipper;

    /**
     * Only stores the references. The constructor has five CartBottomErrorView parameters and six
     * TextView parameters, so swapping two arguments of the same type still compiles but wires the
     * wrong widget to a field.
     */
    private CartDetailBinding(ConstraintLayout root, CartBottomErrorView bottomErrorView, TextView titleText, AppCompatTextView subtitleText, ErrorView errorView, CartBottomErrorView cartErrorView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, ErrorView errorPanel, CartBottomErrorView itemErrorView, CartBottomErrorView footerErrorView, ImageView productImage, CartBottomErrorView promoErrorView, RecyclerView itemRecyclerView, OnlyVerticalSwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView priceText, TextView quantityText, TextView tvTotalAmount, TextView discountText, TextView tvMinimumOrder, View btnProceedToPay, ViewFlipper viewFlipper, ViewFlipper actionFlipper) {
        this.root = root;
        this.bottomErrorView = bottomErrorView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorView = errorView;
        this.cartErrorView = cartErrorView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.errorPanel = errorPanel;
        this.itemErrorView = itemErrorView;
        this.footerErrorView = footerErrorView;
        this.productImage = productImage;
        this.promoErrorView = promoErrorView;
        this.itemRecyclerView = itemRecyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.tvTotalAmount = tvTotalAmount;
        this.discountText = discountText;
        this.tvMinimumOrder = tvMinimumOrder;
        this.btnProceedToPay = btnProceedToPay;
        this.viewFlipper = viewFlipper;
        this.actionFlipper = actionFlipper;
    }

    /**
     * Runs a chain of nested null checks. Before each lookup the id is written into the shared
     * local id, so a null result drops straight to the throw with id naming that view. For
     * example, if the first three lookups succeed and detailErrorView is absent, id holds
     * WidgetIds.detailErrorView and the message names that resource. Later lookups are not
     * attempted. A view found under the right id but of the wrong class fails its cast with
     * ClassCastException instead.
     */
    public static CartDetailBinding bind(View view) {
        int id = WidgetIds.bottomErrorView;
        // findChildViewById searches the children of view, not view itself, and returns null when
        // nothing matches.
        CartBottomErrorView bottomErrorView = (CartBottomErrorView) ViewBindings.findChildViewById(view, id);
        if (bottomErrorView != null) {
            id = WidgetIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = WidgetIds.subtitleText;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = WidgetIds.detailErrorView;
                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, id);
                    if (errorView != null) {
                        id = WidgetIds.cartErrorView;
                        CartBottomErrorView cartErrorView = (CartBottomErrorView) ViewBindings.findChildViewById(view, id);
                        if (cartErrorView != null) {
                            id = WidgetIds.topLayout;
                            ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (topLayout != null) {
                                // The root is cast only after the first six lookups succeed. A
                                // missing earlier child therefore reports NullPointerException
                                // even when view is not a ConstraintLayout. A root of another
                                // class that holds all six children throws ClassCastException
                                // here.
                                ConstraintLayout root = (ConstraintLayout) view;
                                id = WidgetIds.emptyErrorView;
                                ErrorView errorPanel = (ErrorView) ViewBindings.findChildViewById(view, id);
                                if (errorPanel != null) {
                                    id = WidgetIds.itemErrorView;
                                    CartBottomErrorView itemErrorView = (CartBottomErrorView) ViewBindings.findChildViewById(view, id);
                                    if (itemErrorView != null) {
                                        id = WidgetIds.footerErrorView;
                                        CartBottomErrorView footerErrorView = (CartBottomErrorView) ViewBindings.findChildViewById(view, id);
                                        if (footerErrorView != null) {
                                            id = WidgetIds.productImage;
                                            ImageView productImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (productImage != null) {
                                                id = WidgetIds.promoErrorView;
                                                CartBottomErrorView promoErrorView = (CartBottomErrorView) ViewBindings.findChildViewById(view, id);
                                                if (promoErrorView != null) {
                                                    id = WidgetIds.itemRecyclerView;
                                                    RecyclerView itemRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                    if (itemRecyclerView != null) {
                                                        id = WidgetIds.refreshLayout;
                                                        OnlyVerticalSwipeRefreshLayout refreshLayout = (OnlyVerticalSwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                        if (refreshLayout != null) {
                                                            id = WidgetIds.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                            if (toolbar != null) {
                                                                id = WidgetIds.priceText;
                                                                TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (priceText != null) {
                                                                    id = WidgetIds.quantityText;
                                                                    TextView quantityText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (quantityText != null) {
                                                                        id = WidgetIds.totalText;
                                                                        TextView tvTotalAmount = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (tvTotalAmount != null) {
                                                                            id = WidgetIds.discountText;
                                                                            TextView discountText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (discountText != null) {
                                                                                id = WidgetIds.deliveryText;
                                                                                TextView tvMinimumOrder = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (tvMinimumOrder != null) {
                                                                                    id = WidgetIds.dividerView;
                                                                                    // No cast here, so btnProceedToPay keeps whatever
                                                                                    // View subclass the lookup returned.
                                                                                    View btnProceedToPay = ViewBindings.findChildViewById(view, id);
                                                                                    if (btnProceedToPay != null) {
                                                                                        // viewFlipper takes the shared viewFlipper id,
                                                                                        // and actionFlipper has its own id.
                                                                                        id = WidgetIds.viewFlipper;
                                                                                        ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(view, id);
                                                                                        if (viewFlipper != null) {
                                                                                            id = WidgetIds.actionFlipper;
                                                                                            ViewFlipper actionFlipper = (ViewFlipper) ViewBindings.findChildViewById(view, id);
                                                                                            if (actionFlipper != null) {
                                                                                                // Reached only when all twenty-two lookups returned
                                                                                                // non-null views. The arguments follow the
                                                                                                // constructor's parameter order position by
                                                                                                // position.
                                                                                                return new CartDetailBinding(
                                                                                                        root, bottomErrorView, titleText, subtitleText, errorView, cartErrorView, topLayout, root, errorPanel, itemErrorView, footerErrorView, productImage, promoErrorView, itemRecyclerView, refreshLayout, toolbar, priceText, quantityText, tvTotalAmount, discountText, tvMinimumOrder, btnProceedToPay, viewFlipper, actionFlipper);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full package:type/entry name for the message. That call would itself throw
        // Resources.NotFoundException if id named no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates and binds in one step, and returns a binding whose getRoot is the newly inflated
     * view.
     */
    public static CartDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true. A non-null parent
        // still supplies the layout params for the root, and the explicit addView then attaches
        // it. parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(ResourceIds.cartDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If a required view is missing, the new root is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout instance on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
