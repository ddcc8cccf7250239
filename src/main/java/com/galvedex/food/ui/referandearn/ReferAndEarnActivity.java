/*
 * Shows referral details from a view model, lets the user copy the referral code and share
 * server-supplied share text. onCreate inflates the layout into binding, then wires the click
 * listeners and starts observing the view model's referDetails LiveData. The share button reads
 * the same LiveData's current value when tapped. The view model comes from ViewModelProvider with
 * this activity as owner, so it is looked up lazily and kept across configuration changes. Each
 * update that carries data fills the title, HTML message and code, then shows the footer group.
 */
package com.galvedex.food.ui.referandearn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;
import app.binding.CartFooterBinding;
import app.res.ColorRes;
import app.res.Strings;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.user.ReferDetailsResponse;

import utils.NetworkUtils;
import app.util.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Refer & Earn screen. Shows the user their referral code and share text.
 * Tap code to copy; tap Share button to share the share text.
 */
public final class ReferAndEarnActivity extends InjectableActivity {
    /**
     * Layout binding; assigned in onCreate before any listener or observer can read it.
     */
    private CartFooterBinding binding;

    /**
     * Lazy, so the provider lookup with the injected factory waits until getViewModel first runs
     * (in observeData during onCreate); later calls reuse the same instance.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<ReferAndEarnViewModel>() {
		@Override // kotlin.jvm.functions.Function0
        public final ReferAndEarnViewModel invoke() {
            return (ReferAndEarnViewModel) new ViewModelProvider(ReferAndEarnActivity.this, ReferAndEarnActivity.this.getViewModelFactory()).get(ReferAndEarnViewModel.class);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CartFooterBinding cartFooterBinding = CartFooterBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(cartFooterBinding, "inflate(LayoutInflater.from(this))");
        this.binding = cartFooterBinding;
        if (cartFooterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartFooterBinding = null;
        }
        // Listeners and the observer both read binding, so the content view is set first; LiveData
        // delivers any held value to the new observer once the activity starts.
        setContentView(cartFooterBinding.getRoot());
        setupClickListeners();
        observeData();
    }

    private final ReferAndEarnViewModel getViewModel() {
        return (ReferAndEarnViewModel) this.viewModel.getValue();
    }

    private final void setupClickListeners() {
        CartFooterBinding cartFooterBinding = this.binding;
        CartFooterBinding cartFooterBinding2 = null;
        if (cartFooterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartFooterBinding = null;
        }
        // Navigation acts like the system back key.
        cartFooterBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReferAndEarnActivity this$0 = ReferAndEarnActivity.this;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.onBackPressed();
            }
        });
        CartFooterBinding cartFooterBinding3 = this.binding;
        if (cartFooterBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartFooterBinding3 = null;
        }
        // secondButton shows the referral code set in bindReferDetails, so tapping it passes that
        // text to copyToClipboard along with the referAndEarn string, and turns the subtitle into
        // an accent-coloured copied note.
        cartFooterBinding3.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReferAndEarnActivity this$0 = ReferAndEarnActivity.this;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CartFooterBinding cartFooterBinding4 = this$0.binding;
                CartFooterBinding cartFooterBinding5 = null;
                if (cartFooterBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cartFooterBinding4 = null;
                }
                cartFooterBinding4.subtitleText.setText(Strings.copied);
                CartFooterBinding cartFooterBinding6 = this$0.binding;
                if (cartFooterBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cartFooterBinding6 = null;
                }
                cartFooterBinding6.subtitleText.setTextColor(ContextCompat.getColor(this$0, ColorRes.accent));
                String string = this$0.getString(Strings.referAndEarn);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.account_btn_refer_and_earn)");
                CartFooterBinding cartFooterBinding7 = this$0.binding;
                if (cartFooterBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    cartFooterBinding5 = cartFooterBinding7;
                }
                NetworkUtils.copyToClipboard(this$0, string, cartFooterBinding5.secondButton.getText().toString());
            }
        });
        CartFooterBinding cartFooterBinding4 = this.binding;
        if (cartFooterBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cartFooterBinding2 = cartFooterBinding4;
        }
        // Uses the LiveData value current at tap time; with no value yet, a null data field, or a
        // null or blank share text, the tap does nothing.
        cartFooterBinding2.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReferAndEarnActivity this$0 = ReferAndEarnActivity.this;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Resource<ReferDetailsResponse> referDetails = (Resource) this$0.getViewModel().getReferDetails().getValue();
                String text = null;
                ReferDetailsResponse data = referDetails == null ? null : referDetails.getData();
                if (data != null) {
                    text = data.getShareText();
                }
                if (!(text == null || StringsKt.isBlank(text))) {
                    NetworkUtils.shareText(this$0, text);
                }
            }
        });
    }

    private final void observeData() {
        // The observer is bound to this activity's lifecycle, so it stops receiving updates after
        // destroy without manual removal.
        getViewModel().getReferDetails().observe(this, new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                ReferAndEarnActivity.bindReferDetails(ReferAndEarnActivity.this, (Resource) obj);
            }
        });
    }

    /**
     * Static helper taking the activity explicitly; a Resource with null data changes nothing, so
     * values already on screen stay as they are.
     */
    private static final void bindReferDetails(ReferAndEarnActivity this$0, Resource<ReferDetailsResponse> resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
		ReferDetailsResponse data = resource.getData();
        if (data != null) {
            CartFooterBinding cartFooterBinding = this$0.binding;
            CartFooterBinding cartFooterBinding2 = null;
            if (cartFooterBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartFooterBinding = null;
            }
            cartFooterBinding.priceText.setText(data.getTitle());
            CartFooterBinding cartFooterBinding3 = this$0.binding;
            if (cartFooterBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartFooterBinding3 = null;
            }
            TextView textView = cartFooterBinding3.titleText;
            String message = data.getMessage();
            // A null message becomes empty text so fromHtml always has input; mode 0 is the legacy
            // HTML parsing mode.
            if (message == null) {
                message = "";
            }
            textView.setText(HtmlCompat.fromHtml(message, 0));
            CartFooterBinding cartFooterBinding4 = this$0.binding;
            if (cartFooterBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartFooterBinding4 = null;
            }
            // The code set here is what the copy listener later reads back from the button text.
            cartFooterBinding4.secondButton.setText(data.getReferralCode());
            CartFooterBinding cartFooterBinding5 = this$0.binding;
            if (cartFooterBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                cartFooterBinding2 = cartFooterBinding5;
            }
            LinearLayout linearLayout = cartFooterBinding2.footerLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.referGroup");
            // The footer group is made visible only after an update that carries data.
            ViewUtils.show(linearLayout);
        }
    }
}
