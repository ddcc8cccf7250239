/*
 * Immutable value holding a quantity, with equality by value, so two payloads carrying the same
 * count compare equal.
 */
package menu.payloads;

public final class MenuItemQuantityChangedPayload {
    private final int quantity;

    public MenuItemQuantityChangedPayload(int quantity) {
        this.quantity = quantity;
    }

    public final int getQuantity() {
        return quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuItemQuantityChangedPayload that)) return false;

        return quantity == that.quantity;
    }

    @Override
    public int hashCode() {
        // The count is its own hash, so quantity 3 hashes to 3, which stays consistent with
        // equals.
        return quantity;
    }

    @Override
    public String toString() {
        return "MenuItemQuantityChangedPayload(quantity=" + quantity + ")";
    }
}
