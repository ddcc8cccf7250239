/*
 * Hosts the cart screen: it sets the cart layout and places a CartFragment, created with
 * newInstance(true), in the fragment container. The toolbar's home button acts as back.
 */
package com.galvedex.food.ui.cart;

import android.os.Bundle;
import android.view.MenuItem;

import app.res.ResourceIds;
import app.res.WidgetIds;

import food.cart.CartFragment;

import app.ui.base.InjectableActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CartActivity extends InjectableActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceIds.activity_cart);
        // On recreation the fragment manager restores the existing CartFragment from the saved
        // state. Replacing it only when the bundle is null avoids building a second instance.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().replace(WidgetIds.fragment_container, CartFragment.Companion.newInstance(true),
                    "CartFragment").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the home, or up, item is handled here. Every other item falls through to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
