package app.search.items;

import android.view.View;

import app.binding.ItemDualCardBinding;
import app.res.R;

import com.galvedex.data.models.common.AppService;

import app.common.GlideRequests;

import pi.l_2;

/**
 * Two cards: card1 selects food and card2 selects grocery. Each card's image comes from a local
 * drawable.
 */
public final class ServiceSwitcherItem extends rd.a_2<ItemDualCardBinding> {
    private final ServiceSelectListener callback;
    private final AppService currentService;
    private final GlideRequests glide;

    public interface ServiceSelectListener {
        void onServiceSelected(AppService appService);
    }

    public ServiceSwitcherItem(GlideRequests glideRequests, AppService appService, ServiceSelectListener serviceSelectListener) {
        l_2.h(glideRequests, "glide");
        l_2.h(appService, "currentService");
        l_2.h(serviceSelectListener, "callback");
        this.glide = glideRequests;
        this.currentService = appService;
        this.callback = serviceSelectListener;
    }

    /**
     * The callback fires only when food is not already the current service, so tapping the active
     * card does nothing.
     */
    private static final void onFoodClicked(ServiceSwitcherItem serviceSwitcherItem, View view) {
        l_2.h(serviceSwitcherItem, "this$0");
        if (serviceSwitcherItem.currentService != AppService.FOOD) {
            serviceSwitcherItem.callback.onServiceSelected(AppService.FOOD);
        }
    }

    /**
     * This handler fires the callback on every tap, without checking currentService.
     */
    private static final void onGroceryClicked(ServiceSwitcherItem serviceSwitcherItem, View view) {
        l_2.h(serviceSwitcherItem, "this$0");
        serviceSwitcherItem.callback.onServiceSelected(AppService.GROCERY);
    }

    @Override
    public int m() {
        return R.layout.item_dual_card;
    }

    @Override
    protected ItemDualCardBinding D(View view) {
        l_2.h(view, "view");
        ItemDualCardBinding bind = ItemDualCardBinding.bind(view);
        l_2.g(bind, "bind(view)");
        return bind;
    }

    @Override
    public void z(ItemDualCardBinding itemDualCardBinding, int i) {
        l_2.h(itemDualCardBinding, "viewBinding");
        this.glide.J(R.drawable.img_food).J0(itemDualCardBinding.image1);
        this.glide.J(R.drawable.img_grocery).J0(itemDualCardBinding.image2);
        // Listeners are set again on each bind so that a reused view calls back to this item's
        // callback.
        itemDualCardBinding.card1.setOnClickListener(view -> onFoodClicked(this, view));
        itemDualCardBinding.card2.setOnClickListener(view -> onGroceryClicked(this, view));
    }
}
