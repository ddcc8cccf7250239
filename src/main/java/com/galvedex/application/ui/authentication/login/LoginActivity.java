/*
 * Collects a country code and phone number, asks the view model whether that number is available,
 * and routes to sign-up or password login based on the answer. onCreate inflates the binding,
 * wires the toolbar and login button, subscribes to the view model's phone-availability result,
 * then requests a SmartLock hint. The login button and a usable credential arriving in
 * onActivityResult both go through attemptLogin, which validates the input and calls
 * checkPhoneAvailability. handleLoginResult then reacts to each LOADING, SUCCESS or ERROR
 * emission. All view access goes through the binding field, which must be set before any of these
 * run.
 */
package com.galvedex.application.ui.authentication.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;

import com.gatoes.R;
import com.google.android.material.button.MaterialButton;
import com.galvedex.application.ui.authentication.loginPassword.LoginPasswordActivity;
import com.galvedex.application.ui.authentication.signup.SignUpActivity;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.user.LoginRequest;

import app.core.SmartLockHelper;

import databinding.LoginBinding;

import app.error.Result;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import utils.NetworkUtils;
import util.TextViewExtensionsKt;
import app.util.ViewUtils;

/**
 * Activity for first step of authentication (phone input).
 *
 * <p>Uses LoginBinding and integrates with SmartLockHelper.
 */
public final class LoginActivity extends InjectableActivity {

    /**
     * Built on first access through getViewModel, using the factory supplied by
     * InjectableActivity. ViewModelProvider scoped to this activity returns the same instance
     * while the activity's ViewModelStore lives, so state survives recreation.
     */
    private final Lazy<LoginViewModel> viewModel = LazyKt.lazy(new Function0<LoginViewModel>() {
        public final LoginViewModel invoke() {
            return new ViewModelProvider(LoginActivity.this, LoginActivity.this.getViewModelFactory()).get(LoginViewModel.class);
        }
    });
    /**
     * Set once in onCreate. Any read before that assignment throws
     * UninitializedPropertyAccessException, which is why each access checks it again.
     */
    private LoginBinding binding;

    private final LoginViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before setContentView and before the listener and observer
        // setup below, since those methods read this.binding.
        LoginBinding inflate = LoginBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(this))");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        LoginBinding loginBinding = this.binding;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding = null;
        }
        TextView textView = loginBinding.tvLabelLoginToYour;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvLabelLoginToYour");
        String string = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
        // Colors the app name within the label in colorPrimary, with no font of its own.
        TextViewExtensionsKt.setColoredText(textView, string, R.color.colorPrimary, null);
        setupClickListeners();
        observeViewModel();
        // Runs only after the views, listeners and observer are ready, because onActivityResult
        // writes any extracted credential into those views and may call attemptLogin.
        SmartLockHelper.INSTANCE.requestHint(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SmartLockHelper instance = SmartLockHelper.INSTANCE;
        LoginBinding loginBinding = this.binding;
        LoginBinding loginBinding2 = null;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding = null;
        }
        // Every activity result, whatever its request code, goes to the helper together with the
        // picker's current country name code. A null pair means no credential was extracted, and
        // the form is left unchanged.
        String selectedCountryNameCode = loginBinding.countryCodePicker.getSelectedCountryNameCode();
        Intrinsics.checkNotNullExpressionValue(selectedCountryNameCode, "binding.countryCodePicker.selectedCountryNameCode");
        Pair<Integer, String> extractCredential = instance.extractCredential(requestCode, resultCode, data, selectedCountryNameCode);
        if (extractCredential != null) {
            LoginBinding loginBinding3 = this.binding;
            if (loginBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loginBinding3 = null;
            }
            // Both fields are filled before the check below. A pair such as (-1, "") still passes
            // -1 to the picker and writes "" into the phone field, but no login starts. A pair
            // like (44, "123456") fills both fields and calls attemptLogin at once.
            loginBinding3.countryCodePicker.setCountryForPhoneCode(extractCredential.getFirst().intValue());
            LoginBinding loginBinding4 = this.binding;
            if (loginBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                loginBinding2 = loginBinding4;
            }
            loginBinding2.etPhone.setText(extractCredential.getSecond());
            if (extractCredential.getFirst().intValue() != -1 && !StringsKt.isBlank(extractCredential.getSecond())) {
                attemptLogin();
            }
        }
    }

    private final void observeViewModel() {
        // Each emission is handed to handleLoginResult with this activity passed explicitly as the
        // receiver.
        getViewModel().getPhoneAvailabilityResult().observe(this, resource -> handleLoginResult(this, resource));
    }

    /**
     * Dispatches on the Resource status. LOADING shows the progress state, SUCCESS hides it and
     * opens the next screen, and ERROR hides it and passes the error to handleError with the login
     * button. Any other status is ignored.
     */
    private static final void handleLoginResult(LoginActivity loginActivity, Resource resource) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        Status status = resource.getStatus();
        if (Intrinsics.areEqual((Object) status, (Object) Status.LOADING.INSTANCE)) {
            loginActivity.showLoading();
        } else if (Intrinsics.areEqual((Object) status, (Object) Status.SUCCESS.INSTANCE)) {
            loginActivity.hideLoading();
            LoginBinding loginBinding = loginActivity.binding;
            LoginBinding loginBinding2 = null;
            if (loginBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loginBinding = null;
            }
            // Country code and number are read from the views when the result arrives, not when
            // the request was sent, so edits made while loading change what the next screen
            // receives. The number is trimmed and falls back to an empty string.
            int selectedCountryCodeAsInt = loginBinding.countryCodePicker.getSelectedCountryCodeAsInt();
            LoginBinding loginBinding3 = loginActivity.binding;
            if (loginBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                loginBinding2 = loginBinding3;
            }
            Editable text = loginBinding2.etPhone.getText();
            String obj = text != null ? StringsKt.trim(text.toString()).toString() : null;
            if (obj == null) {
                obj = "";
            }
            // A true result continues with sign-up, otherwise with password login.
            Boolean bool = (Boolean) resource.getData();
            // Null data counts as false and so leads to the password screen.
            if (bool != null ? bool.booleanValue() : false) {
                SignUpActivity.launcher.start(loginActivity, selectedCountryCodeAsInt, obj);
                return;
            }
            LoginPasswordActivity.Launcher loginPasswordLauncher = LoginPasswordActivity.Launcher;
            LoginActivity loginActivity2 = loginActivity;
            // Only country code and number are set; the three optional fields stay null.
            loginPasswordLauncher.start(loginActivity2, new LoginRequest(selectedCountryCodeAsInt, obj, null, null, null));
        } else if (Intrinsics.areEqual((Object) status, (Object) Status.ERROR.INSTANCE)) {
            loginActivity.hideLoading();
            Result error = resource.getError();
            LoginBinding loginBinding4 = loginActivity.binding;
            if (loginBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loginBinding4 = null;
            }
            MaterialButton materialButton = loginBinding4.btnLogin;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnLogin");
            loginActivity.handleError(error, materialButton);
        }
    }

    private final void setupClickListeners() {
        LoginBinding loginBinding = this.binding;
        LoginBinding loginBinding2 = null;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding = null;
        }
        // Toolbar navigation acts like the system back action.
        loginBinding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        LoginBinding loginBinding3 = this.binding;
        if (loginBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            loginBinding2 = loginBinding3;
        }
        loginBinding2.btnLogin.setOnClickListener(view -> onLoginClick(this, view));
    }

    private static final void onNavigationClick(LoginActivity loginActivity, View view) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.onBackPressed();
    }

    private static final void onLoginClick(LoginActivity loginActivity, View view) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.attemptLogin();
    }

    /**
     * The order is fixed: focus and keyboard are dismissed first, then the trimmed number is
     * checked. Only a non-blank number, with a network reported available, reaches the view model.
     */
    private final void attemptLogin() {
        LoginBinding loginBinding = this.binding;
        LoginBinding loginBinding2 = null;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding = null;
        }
        loginBinding.etPhone.clearFocus();
        LoginBinding loginBinding3 = this.binding;
        if (loginBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding3 = null;
        }
        MaterialButton materialButton = loginBinding3.btnLogin;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnLogin");
        ViewUtils.hideKeyboard(materialButton);
        LoginBinding loginBinding4 = this.binding;
        if (loginBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding4 = null;
        }
        int selectedCountryCodeAsInt = loginBinding4.countryCodePicker.getSelectedCountryCodeAsInt();
        LoginBinding loginBinding5 = this.binding;
        if (loginBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding5 = null;
        }
        Editable text = loginBinding5.etPhone.getText();
        String obj = text != null ? StringsKt.trim(text.toString()).toString() : null;
        if (obj == null) {
            obj = "";
        }
        // Because trimming comes first, input of only spaces such as "   " becomes "". It shows
        // the empty-number error on the login button instead of being sent.
        if (StringsKt.isBlank(obj)) {
            LoginBinding loginBinding6 = this.binding;
            if (loginBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                loginBinding2 = loginBinding6;
            }
            MaterialButton materialButton2 = loginBinding2.btnLogin;
            Intrinsics.checkNotNullExpressionValue(materialButton2, "binding.btnLogin");
            ViewUtils.showError(materialButton2, R.string.error_phone_number_empty);
            return;
        }
        LoginBinding loginBinding7 = this.binding;
        if (loginBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            loginBinding2 = loginBinding7;
        }
        MaterialButton materialButton3 = loginBinding2.btnLogin;
        Intrinsics.checkNotNullExpressionValue(materialButton3, "binding.btnLogin");
        // With no network the method simply returns: no request is sent and nothing is shown from
        // here.
        if (NetworkUtils.isNetworkAvailable(materialButton3.getContext())) {
            getViewModel().checkPhoneAvailability(selectedCountryCodeAsInt, obj);
        }
    }
}
