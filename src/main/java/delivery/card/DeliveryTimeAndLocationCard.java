/*
 * Mutable value holder for a delivery card: the chosen schedule slot, the delivery address,
 * whether the address is still loading, the applied restaurant filters and whether the user is a
 * guest. Every field except the guest flag can change after construction. equals, hashCode and
 * toString all read the five current values. Changing a card after it has been put into a
 * hash-based set or map therefore changes its hash and can make it impossible to find there.
 */
package delivery.card;

import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.user.DeliveryAddressDto;

import app.domain.filter.AppliedRestaurantFilters;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryTimeAndLocationCard {
    private AppliedRestaurantFilters appliedFilters;
    private DeliveryAddressDto deliveryAddress;
    private boolean isDeliveryAddressLoading;
    /**
     * Final, so the guest flag is fixed at construction and has no setter.
     */
    private final boolean isGuestUser;
    private ScheduleOrderSlotDto scheduleOrderSlot;

    public DeliveryTimeAndLocationCard(ScheduleOrderSlotDto scheduleOrderSlot, DeliveryAddressDto deliveryAddress, boolean isDeliveryAddressLoading, AppliedRestaurantFilters appliedFilters, boolean isGuestUser) {
        this.scheduleOrderSlot = scheduleOrderSlot;
        this.deliveryAddress = deliveryAddress;
        this.isDeliveryAddressLoading = isDeliveryAddressLoading;
        this.appliedFilters = appliedFilters;
        this.isGuestUser = isGuestUser;
    }

    public final AppliedRestaurantFilters getAppliedFilters() {
        return this.appliedFilters;
    }

    public final DeliveryAddressDto getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public final ScheduleOrderSlotDto getScheduleOrderSlot() {
        return this.scheduleOrderSlot;
    }

    public final boolean isDeliveryAddressLoading() {
        return this.isDeliveryAddressLoading;
    }

    public final boolean isGuestUser() {
        return this.isGuestUser;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof DeliveryTimeAndLocationCard)) {
            return false;
        }
        DeliveryTimeAndLocationCard deliveryTimeAndLocationCard = (DeliveryTimeAndLocationCard) obj;
        // Reference fields use null-safe equality, so two cards whose address is null in both are
        // equal on that field.
        return Intrinsics.areEqual(this.scheduleOrderSlot, deliveryTimeAndLocationCard.scheduleOrderSlot) && Intrinsics.areEqual(this.deliveryAddress, deliveryTimeAndLocationCard.deliveryAddress) && this.isDeliveryAddressLoading == deliveryTimeAndLocationCard.isDeliveryAddressLoading && Intrinsics.areEqual(this.appliedFilters, deliveryTimeAndLocationCard.appliedFilters) && this.isGuestUser == deliveryTimeAndLocationCard.isGuestUser;
    }

    public final void setAppliedFilters(AppliedRestaurantFilters appliedRestaurantFilters) {
        this.appliedFilters = appliedRestaurantFilters;
    }

    public final void setDeliveryAddress(DeliveryAddressDto deliveryAddressDto) {
        this.deliveryAddress = deliveryAddressDto;
    }

    public final void setDeliveryAddressLoading(boolean isDeliveryAddressLoading) {
        this.isDeliveryAddressLoading = isDeliveryAddressLoading;
    }

    @Override
    public int hashCode() {
        // Combines the five fields with the usual multiply-by-31 scheme, treating null references
        // as 0 and booleans as 1 or 0; for example, all references null, loading true and guest
        // false gives ((0 + 1) * 31 + 0) * 31 + 0 = 961.
        ScheduleOrderSlotDto scheduleOrderSlotDto = this.scheduleOrderSlot;
        int hashCode = (scheduleOrderSlotDto == null ? 0 : scheduleOrderSlotDto.hashCode()) * 31;
        DeliveryAddressDto deliveryAddressDto = this.deliveryAddress;
        int hashCode2 = (hashCode + (deliveryAddressDto == null ? 0 : deliveryAddressDto.hashCode())) * 31;
        int loading = this.isDeliveryAddressLoading ? 1 : 0;
        int i = loading;
        // Leaves i unchanged, because loading is already 0 or 1.
        if (loading != 0) {
            i = 1;
        }
        int hashCode3 = (hashCode2 + i) * 31;
        AppliedRestaurantFilters appliedRestaurantFilters = this.appliedFilters;
        return ((hashCode3 + (appliedRestaurantFilters != null ? appliedRestaurantFilters.hashCode() : 0)) * 31) + (this.isGuestUser ? 1 : 0);
    }

    public final void setScheduleOrderSlot(ScheduleOrderSlotDto scheduleOrderSlotDto) {
        this.scheduleOrderSlot = scheduleOrderSlotDto;
    }

    @Override
    public String toString() {
        return "DeliveryTimeAndLocationCard(scheduleOrderSlot=" + this.scheduleOrderSlot + ", deliveryAddress=" + this.deliveryAddress + ", isDeliveryAddressLoading=" + this.isDeliveryAddressLoading + ", appliedFilters=" + this.appliedFilters + ", isGuestUser=" + this.isGuestUser + ')';
    }
}
