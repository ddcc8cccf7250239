package com.galvedex.food.ui.fullscreenpromo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.res.R;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.PromotionDto;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.restaurantslisting.RestaurantsListingActivity;

import dagger.android.AndroidInjection;

/**
 * Shows one promotion's image over the whole screen. Tapping the image opens the promotion's
 * restaurant listing; the close button only leaves.
 */
public final class FullscreenPromoActivity extends AppCompatActivity {

    public static final Companion companion = new Companion();

    private static final String EXTRA_PROMOTION = "EXTRA_PROMOTION";

    public UserRepository userRepository;

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, PromotionDto promotion) {
            context.startActivity(new Intent(context, FullscreenPromoActivity.class).putExtra(EXTRA_PROMOTION, promotion));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, as in the other activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_promo);
        PromotionDto promotion = getIntent().getParcelableExtra(EXTRA_PROMOTION);
        // Nothing to show without a promotion.
        if (promotion == null) {
            finish();
            return;
        }
        ImageView promoImage = findViewById(R.id.promoImage);
        ImageDto image = promotion.getImage();
        GlideRequests glide = GlideRequestsProvider.getGlideRequests(this);
        glide.load(image != null ? image.getOriginal() : null)
                .thumbnail(glide.load(image != null ? image.getThumbnail() : null))
                .into(promoImage);
        // Listing type 0 is the promotion listing; a missing id is passed on as -1.
        promoImage.setOnClickListener(view -> {
            Long id = promotion.getId();
            RestaurantsListingActivity.Companion.start(this, id != null ? id.longValue() : -1L, 0);
            finish();
        });
        findViewById(R.id.closeButton).setOnClickListener(view -> finish());
    }
}
