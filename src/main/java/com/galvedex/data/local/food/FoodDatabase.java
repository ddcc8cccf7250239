package com.galvedex.data.local.food;

import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;

/**
 * The stored cart (food or grocery, one at a time) and the delivery slot the user chose. Reads
 * return null when nothing is stored; saving null removes the value.
 */
public interface FoodDatabase {
    FoodCart getCart();

    void saveCart(FoodCart cart);

    ScheduleOrderSlotDto getScheduledSlot();

    void setScheduledSlot(ScheduleOrderSlotDto slot);

    /**
     * Removes the cart only; the chosen slot stays.
     */
    void clearCart();

    /**
     * Removes everything stored here, as on logout.
     */
    void clearTables();
}
