package com.galvedex.data.local.food;

import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;

import io.paperdb.Book;

/**
 * Keeps each value under its own key in the food book, so the cart and the slot survive a restart.
 * Every call reads or writes the book; nothing is cached in memory.
 */
public final class FoodDatabaseImpl implements FoodDatabase {
    private static final String KEY_CART = "KEY_CART";
    private static final String KEY_SCHEDULED_SLOT = "KEY_SCHEDULED_SLOT";
    private final Book book;

    public FoodDatabaseImpl(Book book) {
        this.book = book;
    }

    @Override
    public FoodCart getCart() {
        return this.book.read(KEY_CART);
    }

    @Override
    public void saveCart(FoodCart cart) {
        // Saving null deletes the key, so a later getCart() returns null.
        if (cart == null) {
            this.book.delete(KEY_CART);
            return;
        }
        this.book.write(KEY_CART, cart);
    }

    @Override
    public ScheduleOrderSlotDto getScheduledSlot() {
        return this.book.read(KEY_SCHEDULED_SLOT);
    }

    @Override
    public void setScheduledSlot(ScheduleOrderSlotDto slot) {
        if (slot == null) {
            this.book.delete(KEY_SCHEDULED_SLOT);
            return;
        }
        this.book.write(KEY_SCHEDULED_SLOT, slot);
    }

    @Override
    public void clearCart() {
        this.book.delete(KEY_CART);
    }

    @Override
    public void clearTables() {
        this.book.delete(KEY_CART);
        this.book.delete(KEY_SCHEDULED_SLOT);
    }
}
