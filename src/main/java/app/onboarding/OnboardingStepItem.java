/*
 * List row for one onboarding page in a Groupie adapter. The adapter inflates
 * item_onboarding_step, initializeViewBinding wraps that view, and bind copies the stored image
 * resource and heading into the image and heading views each time the row is bound.
 */
package app.onboarding;

import android.view.View;

import com.gatoes.R;

import app.ui.binding.OnBoardingPageBinding;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class OnboardingStepItem extends BindableItem<OnBoardingPageBinding> {
    /**
     * Drawable resource id handed straight to setImageResource; it is not checked here.
     */
    private final int imageRes;
    private final String heading;

    @Override
    public int getLayout() {
        return R.layout.item_onboarding_step;
    }

    @Override
    public void bind(OnBoardingPageBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.ivOnBoarding.setImageResource(imageRes);
        viewBinding.tvHeading.setText(heading);
    }

    @Override
    protected OnBoardingPageBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        OnBoardingPageBinding bind = OnBoardingPageBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    public OnboardingStepItem(int imageRes, String heading) {
        Intrinsics.checkNotNullParameter(heading, "heading");
        this.imageRes = imageRes;
        this.heading = heading;
    }
}
