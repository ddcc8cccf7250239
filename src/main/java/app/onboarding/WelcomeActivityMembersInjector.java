package app.onboarding;

import com.galvedex.application.ui.welcome.WelcomeActivity;

import app.injection.LoginNavigator;

import ih.a_2;

public final class WelcomeActivityMembersInjector implements a_2<WelcomeActivity> {
    /**
     * Writes the field directly, so loginNavigator must stay visible to this package.
     */
    public static void injectLoginNavigator(WelcomeActivity instance, LoginNavigator loginNavigator) {
        instance.loginNavigator = loginNavigator;
    }
}
