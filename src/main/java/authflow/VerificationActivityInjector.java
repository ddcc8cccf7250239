package authflow;

import com.galvedex.application.ui.authentication.verification.VerificationActivity;

import app.injection.LoginNavigator;

import dagger.MembersInjector;

/**
 * Writes the navigator straight into the activity's field. The field must therefore be public,
 * because this class lives in another package.
 */
public final class VerificationActivityInjector implements MembersInjector<VerificationActivity> {
    public static void injectFoodNavigator(VerificationActivity instance, LoginNavigator foodNavigator) {
        instance.foodNavigator = foodNavigator;
    }
}
