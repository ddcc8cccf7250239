/*
 * Performs member injection for VerificationActivity by writing the given LoginNavigator straight
 * into the activity's foodNavigator field.
 */
package authflow;

import com.galvedex.application.ui.authentication.verification.VerificationActivity;

import app.injection.LoginNavigator;

public final class VerificationActivityInjector {
    public static void injectFoodNavigator(VerificationActivity instance, LoginNavigator foodNavigator) {
        instance.foodNavigator = foodNavigator;
    }
}
