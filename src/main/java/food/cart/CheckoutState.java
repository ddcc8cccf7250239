/*
 * Models the states of a checkout flow as a closed set of nested subclasses. Only nested classes
 * can reach the private constructor, and they do so through the public constructor that takes a
 * marker, always passing null. States without data are singletons reached through INSTANCE and
 * compared by identity. States that carry a delivery address are value classes whose equals,
 * hashCode and toString cover every field. Callers tell the states apart with instanceof checks on
 * the nested types.
 */
package food.cart;

import com.galvedex.data.models.user.DeliveryAddressDto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CheckoutState {
   private CheckoutState() {
   }

   /**
    * Lets nested subclasses reach the private constructor; the marker is ignored and every caller
    * here passes null.
    */
   public CheckoutState(DefaultConstructorMarker marker) {
      this();
   }

   public static final class CancelledState extends CheckoutState {
      /**
       * The private constructor keeps INSTANCE the only object, so a reference comparison is
       * enough to recognise this state.
       */
      public static final CheckoutState.CancelledState INSTANCE = new CheckoutState.CancelledState();

      private CancelledState() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class FailureState extends CheckoutState {
      /**
       * Single shared instance; equals is not overridden, so equality is identity.
       */
      public static final CheckoutState.FailureState INSTANCE = new CheckoutState.FailureState();

      private FailureState() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class IdleState extends CheckoutState {
      /**
       * Same singleton pattern as the other data-free states.
       */
      public static final CheckoutState.IdleState INSTANCE = new CheckoutState.IdleState();

      private IdleState() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Carries the address and an optional currency code; currencyCode has no getter here but still
    * counts in equals, hashCode and toString.
    */
   public static final class InvalidCoupon extends CheckoutState {
      private final DeliveryAddressDto deliveryAddress;
      private final String currencyCode;

      public InvalidCoupon(DeliveryAddressDto deliveryAddress, String currencyCode) {
         super((DefaultConstructorMarker)null);
         // A null address is rejected with an exception; currencyCode may be null.
         Intrinsics.checkNotNullParameter(deliveryAddress, "deliveryAddress");
         this.deliveryAddress = deliveryAddress;
         this.currencyCode = currencyCode;
      }

      public final DeliveryAddressDto getDeliveryAddress() {
         return this.deliveryAddress;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof CheckoutState.InvalidCoupon)) {
            return false;
         } else {
            CheckoutState.InvalidCoupon state = (CheckoutState.InvalidCoupon)other;
            // areEqual treats two nulls as equal and otherwise calls equals, so a null currency
            // matches only another null.
            if (!Intrinsics.areEqual(this.deliveryAddress, state.deliveryAddress)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.currencyCode, state.currencyCode);
            }
         }
      }

      @Override
      public int hashCode() {
         int addressHash = this.deliveryAddress.hashCode();
         String currencyCode = this.currencyCode;
         int currencyHash;
         if (currencyCode == null) {
            currencyHash = 0;
         } else {
            currencyHash = currencyCode.hashCode();
         }

         // Combines the field hashes with a multiplier of 31; an address hash of 10 and a null
         // currency give 310.
         return addressHash * 31 + currencyHash;
      }

      @Override
      public String toString() {
         return "InvalidCoupon(deliveryAddress=" + this.deliveryAddress + ", currencyCode=" + this.currencyCode + ')';
      }
   }

   public static final class LessThanMinimumOrder extends CheckoutState {
      private final DeliveryAddressDto deliveryAddress;
      private final double minimumOrder;
      private final String currencyCode;
      private final boolean isGuestUser;

      /**
       * minimumOrder is stored as given; no range check is made here.
       */
      public LessThanMinimumOrder(DeliveryAddressDto deliveryAddress, double minimumOrder, String currencyCode, boolean isGuestUser) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(deliveryAddress, "deliveryAddress");
         this.deliveryAddress = deliveryAddress;
         this.minimumOrder = minimumOrder;
         this.currencyCode = currencyCode;
         this.isGuestUser = isGuestUser;
      }

      public final String getCurrencyCode() {
         return this.currencyCode;
      }

      public final DeliveryAddressDto getDeliveryAddress() {
         return this.deliveryAddress;
      }

      public final double getMinimumOrder() {
         return this.minimumOrder;
      }

      public final boolean isGuestUser() {
         return this.isGuestUser;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof CheckoutState.LessThanMinimumOrder)) {
            return false;
         } else {
            CheckoutState.LessThanMinimumOrder state = (CheckoutState.LessThanMinimumOrder)other;
            if (!Intrinsics.areEqual(this.deliveryAddress, state.deliveryAddress)) {
               return false;
            } else if (!Intrinsics.areEqual((Object) this.minimumOrder, (Object) state.minimumOrder)) {
               return false;
            } else if (!Intrinsics.areEqual(this.currencyCode, state.currencyCode)) {
               return false;
            } else {
               return this.isGuestUser == state.isGuestUser;
            }
         }
      }

      @Override
      public int hashCode() {
         int addressHash = this.deliveryAddress.hashCode();
         int minimumOrderHash = Double.hashCode(this.minimumOrder);
         String currencyCode = this.currencyCode;
         int currencyHash;
         if (currencyCode == null) {
            currencyHash = 0;
         } else {
            currencyHash = currencyCode.hashCode();
         }

         // The guest flag contributes 1 when true and 0 when false.
         int guestFlag = this.isGuestUser ? 1 : 0;
         int guestHash = guestFlag;
         if (guestFlag != 0) {
            guestHash = 1;
         }

         // Example: hashes 1 and 2 for address and minimum, a null currency and a guest user give
         // ((1*31+2)*31+0)*31+1 = 31714.
         return ((addressHash * 31 + minimumOrderHash) * 31 + currencyHash) * 31 + guestHash;
      }

      @Override
      public String toString() {
         return "LessThanMinimumOrder(deliveryAddress=" + this.deliveryAddress + ", minimumOrder=" + this.minimumOrder + ", currencyCode=" + this.currencyCode + ", isGuestUser=" + this.isGuestUser + ')';
      }
   }

   public static final class LoadingState extends CheckoutState {
      public static final CheckoutState.LoadingState INSTANCE = new CheckoutState.LoadingState();

      private LoadingState() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Carries only the delivery address, so equality and hashing depend on it alone.
    */
   public static final class ProceedToPay extends CheckoutState {
      private final DeliveryAddressDto deliveryAddress;

      public ProceedToPay(DeliveryAddressDto deliveryAddress) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(deliveryAddress, "deliveryAddress");
         this.deliveryAddress = deliveryAddress;
      }

      public final DeliveryAddressDto getDeliveryAddress() {
         return this.deliveryAddress;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof CheckoutState.ProceedToPay)) {
            return false;
         } else {
            CheckoutState.ProceedToPay state = (CheckoutState.ProceedToPay)other;
            return Intrinsics.areEqual(this.deliveryAddress, state.deliveryAddress);
         }
      }

      @Override
      public int hashCode() {
         // No null branch is needed, because the constructor refuses a null address.
         return this.deliveryAddress.hashCode();
      }

      @Override
      public String toString() {
         return "ProceedToPay(deliveryAddress=" + this.deliveryAddress + ')';
      }
   }

   public static final class ReadyState extends CheckoutState {
      public static final CheckoutState.ReadyState INSTANCE = new CheckoutState.ReadyState();

      private ReadyState() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class SuccessState extends CheckoutState {
      /**
       * Singleton like the other data-free states; compared by identity.
       */
      public static final CheckoutState.SuccessState INSTANCE = new CheckoutState.SuccessState();

      private SuccessState() {
         super((DefaultConstructorMarker)null);
      }
   }
}
