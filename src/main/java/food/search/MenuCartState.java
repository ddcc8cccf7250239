/*
 * Set of cart and menu events, each subclass carrying at most one payload, that SearchFragment
 * receives from its view model and handles with instanceof checks. Payload-carrying states are
 * value types: equals compares the single field with Intrinsics.areEqual, hashCode uses that
 * field, and toString prints it. GoToCart and Idle have no payload and expose one shared INSTANCE
 * each, so they compare by identity. Every subclass reaches the base through the public marker
 * constructor, which only forwards to the private no-argument one.
 */
package food.search;

import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.models.food.DifferentShopInCart;
import com.galvedex.data.models.food.RepeatPreviousCustomisation;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MenuCartState {

    /**
     * Makes SearchFragment open the customisation dialog for the carried menu item.
     */
    public static final class AddMenuItem extends MenuCartState {

        private final MenuItemDto menuItem;

        public AddMenuItem(MenuItemDto menuItemDto) {
            super((DefaultConstructorMarker) null);
            this.menuItem = menuItemDto;
        }

        public final MenuItemDto getMenuItem() {
            return this.menuItem;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // areEqual treats two null fields as equal, so two instances built with null items are
            // equal too.
            if (!(obj instanceof AddMenuItem) || !Intrinsics.areEqual(this.menuItem, ((AddMenuItem) obj).menuItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.menuItem.hashCode();
        }

        @Override
        public String toString() {
            return "AddCustomisableMenuItem(menuItem=" + this.menuItem + ")";
        }
    }

    /**
     * Handled by a confirmation dialog in SearchFragment: the payload's current shop name fills
     * the message, and its product to add is passed to replaceCart when the user answers yes.
     */
    public static final class DifferentShopInCart2 extends MenuCartState {

        private final DifferentShopInCart differentRestaurantInCart;

        public DifferentShopInCart2(DifferentShopInCart differentShopInCart) {
            super((DefaultConstructorMarker) null);
            this.differentRestaurantInCart = differentShopInCart;
        }

        public final DifferentShopInCart getDifferentRestaurantInCart() {
            return this.differentRestaurantInCart;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DifferentShopInCart2) || !Intrinsics.areEqual(this.differentRestaurantInCart, ((DifferentShopInCart2) obj).differentRestaurantInCart)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.differentRestaurantInCart.hashCode();
        }

        @Override
        public String toString() {
            return "DifferentRestaurantItemsInCart(differentRestaurantInCart=" + this.differentRestaurantInCart + ")";
        }
    }

    /**
     * Carries the cart after a change, which may be null; SearchFragment sums item quantities from
     * it to set the cart count.
     */
    public static final class FoodCartUpdated extends MenuCartState {

        private final FoodCart foodCart;

        public FoodCartUpdated(FoodCart foodCart2) {
            super((DefaultConstructorMarker) null);
            this.foodCart = foodCart2;
        }

        public final FoodCart getFoodCart() {
            return this.foodCart;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FoodCartUpdated) || !Intrinsics.areEqual(this.foodCart, ((FoodCartUpdated) obj).foodCart)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Unlike the other payload states, hashCode tolerates a null cart and returns 0, which
            // matches equals, where two null carts are equal.
            FoodCart foodCart2 = this.foodCart;
            if (foodCart2 != null) {
                return foodCart2.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "FoodCartUpdated(foodCart=" + this.foodCart + ")";
        }
    }

    /**
     * Singleton that makes SearchFragment ask whether to open the cart screen.
     */
    public static final class GoToCart extends MenuCartState {
        public static final GoToCart INSTANCE = new GoToCart();

        private GoToCart() {
            super((DefaultConstructorMarker) null);
        }
    }

    /**
     * Singleton with no handler in SearchFragment; receiving it changes nothing on screen.
     */
    public static final class Idle extends MenuCartState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super((DefaultConstructorMarker) null);
        }
    }

    /**
     * Carries the menu item whose quantity changed; SearchFragment matches its id against the
     * listed rows and refreshes them with its quantity.
     */
    public static final class MenuItemQuantityChanged extends MenuCartState {

        private final MenuItemDto menuItem;

        public MenuItemQuantityChanged(MenuItemDto menuItemDto) {
            super((DefaultConstructorMarker) null);
            this.menuItem = menuItemDto;
        }

        public final MenuItemDto getMenuItem() {
            return this.menuItem;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MenuItemQuantityChanged) || !Intrinsics.areEqual(this.menuItem, ((MenuItemQuantityChanged) obj).menuItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.menuItem.hashCode();
        }

        @Override
        public String toString() {
            return "MenuItemQuantityChanged(menuItem=" + this.menuItem + ")";
        }
    }

    /**
     * Carries the previous customisation; SearchFragment shows the repeat dialog for it, and
     * choosing to repeat replaces that previous cart item.
     */
    public static final class RepeatCustomisation extends MenuCartState {

        private final RepeatPreviousCustomisation previous;

        public RepeatCustomisation(RepeatPreviousCustomisation repeatPreviousCustomisation) {
            super((DefaultConstructorMarker) null);
            this.previous = repeatPreviousCustomisation;
        }

        public final RepeatPreviousCustomisation getPrevious() {
            return this.previous;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RepeatCustomisation) || !Intrinsics.areEqual(this.previous, ((RepeatCustomisation) obj).previous)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.previous.hashCode();
        }

        @Override
        public String toString() {
            return "RepeatCustomisation(previous=" + this.previous + ")";
        }
    }

    private MenuCartState() {
    }

    /**
     * Subclasses pass null; the marker argument is ignored and the call only forwards to the
     * private constructor.
     */
    public MenuCartState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
