package app.onboarding;

import com.galvedex.application.ui.welcome.WelcomeActivity;

import app.injection.LoginNavigator;

public final class WelcomeActivityMembersInjector {
    /**
     * Writes the field directly, so foodNavigator must stay visible to this package.
     */
    public static void injectLoginNavigator(WelcomeActivity instance, LoginNavigator loginNavigator) {
        instance.foodNavigator = loginNavigator;
    }
}
