/*
 * Shows a bottom-anchored dialog where the user sets quantities for a product's variants, then
 * adds the product to the cart or updates it there. Arguments written by Companion.newInstance
 * seed the view model the first time it is read. onViewCreated attaches the variants list, then
 * subscribes to four view-model streams. A product emission rebuilds the header, the rows and the
 * total, while a variant emission refreshes only the matching row and the total. Row taps come
 * back through MenuItemCustomiseListener to the view model, and the button commits the product to
 * the cart and dismisses the dialog.
 */
package melretro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.res.Strings;
import app.res.StyleIds;

import app.binding.RecipeItemBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.grocery.melreTro.MelreTroViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import menu.payloads.MenuItemQuantityChangedPayload;

import food.restaurant.menuitems.DividerItem;

import utils.NetworkUtils;
import app.util.NumberUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import app.menu.MenuItemCustomiseListener;

import app.ui.base.InjectableDialogFragment;

import app.common.GlideRequestBuilder;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.common.InsetItemDecoration;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;

import kotlin.ranges.RangesKt;

import pricing.PriceFormatter;

/**
 * Acts as the listener for every variant row it creates, so add and remove taps on a row reach
 * this fragment's view model.
 */
public final class MelreTroFragment extends InjectableDialogFragment implements MenuItemCustomiseListener {
   public static final MelreTroFragment.Companion Companion = new MelreTroFragment.Companion(null);
   /**
    * Set in onCreateView and cleared in onDestroyView; getBinding returns it unchecked, so callers
    * must run only while the view exists.
    */
   private RecipeItemBinding binding;
   private final Lazy viewModelLazy;
   private final Lazy variantsAdapterLazy;
   private GlideRequests glide;

   public MelreTroFragment() {
      // Built on the first getViewModel call, which reads the arguments, so the fragment must
      // already hold the bundle from newInstance or requireArguments throws.
      this.viewModelLazy = LazyKt.lazy(new Function0<MelreTroViewModel>() {
         @Override
         public final MelreTroViewModel invoke() {
            InjectableDialogFragment owner = MelreTroFragment.this;
            // The provider scopes the view model to this fragment, so it outlives a configuration
            // change; each new fragment instance still calls setInitialDetails again on its first
            // read.
            ViewModel created = new ViewModelProvider(owner, owner.getViewModelFactory()).get(MelreTroViewModel.class);
            Fragment fragment = MelreTroFragment.this;
            MelreTroViewModel viewModel = (MelreTroViewModel) created;
            // Missing arguments fall back to -1 for the shop id and an empty name; without a
            // product the view model is returned unseeded.
            long shopId = fragment.requireArguments().getLong("ARGUMENT_SHOP_ID", -1L);
            String shopName = fragment.requireArguments().getString("ARGUMENT_SHOP_NAME", "");
            MenuItemDto product = (MenuItemDto) fragment.requireArguments().getParcelable("ARGUMENT_PRODUCT");
            if (product != null) {
               viewModel.setInitialDetails(shopId, shopName, product);
            }

            return viewModel;
         }
      });
      // The initializer is a shared singleton, but each lazy calls it once, so every fragment gets
      // its own adapter.
      this.variantsAdapterLazy = LazyKt.lazy(VariantsAdapterInitializer.INSTANCE);
   }

   private final GroupAdapter<Object> getVariantsAdapter() {
      return (GroupAdapter) this.variantsAdapterLazy.getValue();
   }

   private final MelreTroViewModel getViewModel() {
      return (MelreTroViewModel) this.viewModelLazy.getValue();
   }

   private final RecipeItemBinding getBinding() {
      return this.binding;
   }

   private final void observeViewModel() {
      // Every callback uses the binding, so observing starts in onViewCreated, after the view is
      // inflated.
      this.getViewModel().getGetProductLiveData().observe(this, product -> onProductChanged(this, product));
      this.getViewModel().getGetVariantChangesLiveData().observe(this, variant -> onVariantChanged(this, variant));
      this.getViewModel().getGetMaxQuantityEvents().observe(this, event -> onMaxQuantityReached(this, event));
      this.getViewModel().getGetHasSelectionLiveData().observe(this, enabled -> onHasSelectionChanged(this, enabled));
   }

   /**
    * Rebuilds the whole sheet from a product. The image loads the original URL, with the thumbnail
    * URL as a lighter preview. The title reads as update-cart when the product already has a
    * quantity above zero. The variant rows are replaced, and both the total and the click listener
    * are set again.
    */
   private static final void onProductChanged(MelreTroFragment fragment, MenuItemDto product) {
      ImageDto image = product.getImage();
      GlideRequestBuilder<Drawable> request = fragment.glide.load(image != null ? image.getOriginal() : null);
      ImageDto thumbnailImage = product.getImage();
      request.thumbnail(fragment.glide.load(thumbnailImage != null ? thumbnailImage.getThumbnail() : null)).into(fragment.getBinding().avatarImage);
      fragment.getBinding().subtitleText.setText(product.getName());
      if (product.getAddedQuantity() > 0) {
         fragment.getBinding().titleText.setText(Strings.labelUpdateCart);
      } else {
         fragment.getBinding().titleText.setText(Strings.labelAddToCart);
      }

      MenuItemCustomiseCategoryDto variants = product.getVariants();
      if (variants != null) {
         Iterable<MenuItemCustomiseDto> items = variants.getItems();
         if (items != null) {
            // Presizes the list to the item count when items is a Collection, and to 10 otherwise.
            Collection<MelreTroVariantItem> variantItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (MenuItemCustomiseDto item : items) {
               variantItems.add(new MelreTroVariantItem(item, fragment));
            }

            // Clearing first stops a repeated product emission from appending a second copy of the
            // divider and rows.
            fragment.getVariantsAdapter().clear();
            GroupAdapter<Object> adapter = fragment.getVariantsAdapter();
            Context context = fragment.requireContext();
            // The divider gives a 20 dp gap above the first variant row.
            int topSpace = NetworkUtils.dpToPx(context, 20);
            // Mask 62 leaves every argument after the first at its default value.
            adapter.add(new DividerItem(topSpace, 0, 0, 0, 0, 0));
            fragment.getVariantsAdapter().addAll(variantItems);
         }
      }

      fragment.updateTotalPrice(product);
      fragment.setupAddToCartClick();
   }

   /**
    * Scans every adapter position because rows are matched by variant id, not by position; the
    * divider fails the instanceof check. Objects.equals makes two null ids count as a match.
    */
   private static final void onVariantChanged(MelreTroFragment fragment, MenuItemCustomiseDto variant) {
      Iterator iterator = RangesKt.until(0, fragment.getVariantsAdapter().getItemCount()).iterator();
      while (iterator.hasNext()) {
         int index = ((IntIterator) iterator).nextInt();
         Item item = fragment.getVariantsAdapter().getItem(index);
         if (item instanceof MelreTroVariantItem && Objects.equals(((MelreTroVariantItem) item).getVariant().getId(), variant.getId())) {
            // The payload makes the row take its partial bind, which animates only the quantity
            // control instead of rebinding the whole row.
            item.notifyChanged(new MenuItemQuantityChangedPayload(NumberUtils.toIntOrZero(variant.getQuantity())));
            // The total is recomputed from the view model's product, not from the emitted variant,
            // so that product must already hold the new quantity.
            fragment.updateTotalPrice(fragment.getViewModel().getProduct());
         }
      }
   }

   /**
    * The event's content is ignored; each emission shows the same message, attached to the
    * variants list.
    */
   private static final void onMaxQuantityReached(MelreTroFragment fragment, Object event) {
      RecyclerView rvVariants = fragment.getBinding().recyclerView;
      ViewUtils.showMessage(rvVariants, Strings.maxQuantityReached);
   }

   /**
    * The value is unboxed, so the stream must never emit null.
    */
   private static final void onHasSelectionChanged(MelreTroFragment fragment, Boolean enabled) {
      View addToCart = fragment.getBinding().container;
      addToCart.setEnabled(enabled);
   }

   /**
    * Runs on every product emission; each call replaces the previous listener rather than adding
    * one.
    */
   private final void setupAddToCartClick() {
      this.getBinding().container.setOnClickListener(view -> onAddToCartClicked(this, view));
   }

   private final void setupVariantsList() {
      RecyclerView rvVariants = this.getBinding().recyclerView;
      Context context = this.requireContext();
      // The 20 dp inset applies only to rows whose extras carry the matching key and value, so the
      // divider is not inset.
      int inset = NetworkUtils.dpToPx(context, 20);
      // The key and value must match what MelreTroVariantItem puts in its extras.
      rvVariants.addItemDecoration(new InsetItemDecoration(0, inset, "INSET_KEY", "INSET_VALUE"));
      this.getBinding().recyclerView.setAdapter(this.getVariantsAdapter());
   }

   /**
    * Sums final price times quantity over all variants, with a null price or quantity counting as
    * zero. For example, 2.50 × 2 plus 1.00 × 3 gives 8.00. A product with no variants or no item
    * list yields null, which becomes 0.
    */
   private final void updateTotalPrice(MenuItemDto product) {
      MenuItemCustomiseCategoryDto variants = product.getVariants();
      Iterable<MenuItemCustomiseDto> items;
      Double total;
      if (variants != null && (items = variants.getItems()) != null) {
         double sum = 0.0;
         for (MenuItemCustomiseDto variant : items) {
            sum += NumberUtils.toDoubleOrZero(variant.getFinalPrice()) * NumberUtils.toIntOrZero(variant.getQuantity());
         }

         total = sum;
      } else {
         total = null;
      }

      double totalPrice = NumberUtils.toDoubleOrZero(total);
      // Mask 6 leaves the two null arguments at their default values.
      String formattedPrice = PriceFormatter.formatPrice$default(PriceFormatter.INSTANCE, totalPrice, null, null, product.getCurrencyCode(), 0, 6, null);
      this.getBinding().timeText.setText(this.getString(Strings.totalPriceFormat, formattedPrice));
   }

   /**
    * Removes the title area, makes the window background transparent, pins the window to the
    * bottom of the screen and applies the dialog's enter and exit animation style.
    */
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      dialog.requestWindowFeature(1);
      Window window = dialog.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(0));
         window.setGravity(80);
         window.getAttributes().windowAnimations = StyleIds.dialogAnimation;
      }

      return dialog;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The Glide requests are tied to the host activity and must exist before the first product
      // emission, which this early lifecycle step ensures.
      GlideRequests requests = GlideRequestsProvider.getGlideRequests(this.requireActivity());
      this.glide = requests;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = RecipeItemBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops the view references so that the views can be released while the fragment itself
      // lives on.
      this.binding = null;
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // Runs after super.onStart has shown the dialog, and sizes the window to full width
            // and wrap-content height.
            window.setLayout(-1, -2);
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.setupVariantsList();
      this.observeViewModel();
   }

   /**
    * Hides the keyboard, then has the view model write the current product to the cart before the
    * dialog closes.
    */
   private static final void onAddToCartClicked(MelreTroFragment fragment, View view) {
      RelativeLayout addToCart = fragment.getBinding().container;
      ViewUtils.hideKeyboard(addToCart);
      fragment.getViewModel().updateProductInCart();
      fragment.dismiss();
   }

   @Override
   public void onCustomiseAdded(MenuItemCustomiseDto variant) {
      this.getViewModel().incrementQuantity(variant);
   }

   @Override
   public void onCustomiseRemoved(MenuItemCustomiseDto variant) {
      this.getViewModel().decrementQuantity(variant);
   }

   public static final class Companion {
      /**
       * The keys written here must match the ones read in the view-model lazy, or the view model
       * is never seeded.
       */
      public final DialogFragment newInstance(long shopId, String shopName, MenuItemDto product) {
         MelreTroFragment fragment = new MelreTroFragment();
         Bundle arguments = new Bundle();
         arguments.putLong("ARGUMENT_SHOP_ID", shopId);
         arguments.putString("ARGUMENT_SHOP_NAME", shopName);
         arguments.putParcelable("ARGUMENT_PRODUCT", product);
         fragment.setArguments(arguments);
         return fragment;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
