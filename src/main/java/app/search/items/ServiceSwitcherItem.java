/*
 * List item with two cards that let the user switch between the food and grocery services. bind
 * loads fixed drawables into both card images and attaches a click handler to each card. Each
 * handler compares the tapped service with the currentService given at construction and forwards
 * it to the ServiceSelectListener only when it differs.
 */
package app.search.items;

import android.view.View;

import app.binding.ItemDualCardBinding;
import app.res.R;

import com.galvedex.data.models.common.AppService;

import app.common.GlideRequests;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceSwitcherItem extends com.xwray.groupie.viewbinding.BindableItem<ItemDualCardBinding> {
    private final ServiceSelectListener callback;
    private final AppService currentService;
    private final GlideRequests glide;

    /**
     * Receives the chosen service; within this item it is called only with FOOD or GROCERY, and
     * only when that service differs from the current one.
     */
    public interface ServiceSelectListener {
        void onServiceSelected(AppService appService);
    }

    public ServiceSwitcherItem(GlideRequests glideRequests, AppService appService, ServiceSelectListener serviceSelectListener) {
        Intrinsics.checkNotNullParameter(glideRequests, "glide");
        Intrinsics.checkNotNullParameter(appService, "currentService");
        Intrinsics.checkNotNullParameter(serviceSelectListener, "callback");
        this.glide = glideRequests;
        this.currentService = appService;
        this.callback = serviceSelectListener;
    }

    /**
     * Food card handler: when the current service is already FOOD the tap is ignored; from any
     * other service it reports FOOD to the callback.
     */
    private static final void onFoodClicked(ServiceSwitcherItem serviceSwitcherItem, View view) {
        Intrinsics.checkNotNullParameter(serviceSwitcherItem, "this$0");
        if (serviceSwitcherItem.currentService != AppService.FOOD) {
            serviceSwitcherItem.callback.onServiceSelected(AppService.FOOD);
        }
    }

    /**
     * The callback fires only when grocery is not already the current service, so tapping the
     * active card does nothing.
     */
    private static final void onGroceryClicked(ServiceSwitcherItem serviceSwitcherItem, View view) {
        Intrinsics.checkNotNullParameter(serviceSwitcherItem, "this$0");
        if (serviceSwitcherItem.currentService != AppService.GROCERY) {
            serviceSwitcherItem.callback.onServiceSelected(AppService.GROCERY);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_dual_card;
    }

    @Override
    protected ItemDualCardBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ItemDualCardBinding bind = ItemDualCardBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(ItemDualCardBinding itemDualCardBinding, int i) {
        Intrinsics.checkNotNullParameter(itemDualCardBinding, "viewBinding");
        // The card images are fixed drawables, not data from the service.
        this.glide.load(R.drawable.img_food).into(itemDualCardBinding.image1);
        this.glide.load(R.drawable.img_grocery).into(itemDualCardBinding.image2);
        // Listeners are set on every bind, replacing any listener left from an earlier bind of a
        // recycled view.
        itemDualCardBinding.card1.setOnClickListener(view -> onFoodClicked(this, view));
        itemDualCardBinding.card2.setOnClickListener(view -> onGroceryClicked(this, view));
    }
}
