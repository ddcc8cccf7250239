/*
 * Runs the second step of a password reset, where the user enters a verification code and a new
 * password for the country code and phone number passed in the fragment arguments.
 * Companion.newInstance packs those two values into the arguments bundle, and three lazy
 * initializers read them, along with the ForgotPasswordViewModel, back on first use. onViewCreated
 * wires the click listeners and the LiveData observers, then starts the resend countdown. The
 * reset and resend buttons call into the view model, and the observers turn its loading, success,
 * error, countdown and code states into UI changes. The view binding is usable only between
 * onCreateView and onDestroyView.
 */
package forgotpassword.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.common.InputValidator;
import app.error.Result;
import app.ui.base.InjectableLoadingFragment;
import app.ui.binding.ForgotPasswordVerificationBinding;

import com.gatoes.R;
import com.google.android.material.button.MaterialButton;
import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordViewModel;
import com.galvedex.data.models.common.CountdownState;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.text.StringsKt;

import app.util.FileUtils;
import utils.NetworkUtils;
import app.util.ViewUtils;

public final class ForgotPasswordFragment extends InjectableLoadingFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Lazy holders are created in the constructor but resolved on the first getter call, so the
     * arguments must be set before getCountryCode or getPhoneNumber first runs; after that each
     * value is cached for the fragment's lifetime.
     */
    private final Lazy viewModel$delegate;
    private final Lazy countryCode$delegate;
    private final Lazy phoneNumber$delegate;
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so the fragment keeps no
     * view references once its view is gone.
     */
    private ForgotPasswordVerificationBinding binding;

    public ForgotPasswordFragment() {
        super();
        this.viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
        this.countryCode$delegate = LazyKt.lazy(new CountryCodeInitializer());
        this.phoneNumber$delegate = LazyKt.lazy(new PhoneNumberInitializer());
    }

    /**
     * Throws through checkNotNull when called while binding is null, for example from a callback
     * that arrives after onDestroyView.
     */
    private final ForgotPasswordVerificationBinding getBinding() {
        ForgotPasswordVerificationBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    private final int getCountryCode() {
        return ((Number) countryCode$delegate.getValue()).intValue();
    }

    private final String getPhoneNumber() {
        return (String) phoneNumber$delegate.getValue();
    }

    private final ForgotPasswordViewModel getViewModel() {
        return (ForgotPasswordViewModel) viewModel$delegate.getValue();
    }

    /**
     * Every observer is tied to the view lifecycle owner, so delivery stops when the view is
     * destroyed, and a new set is registered each time onViewCreated runs.
     */
    private final void observeViewModel() {
        ForgotPasswordFragment fragment = this;
        getViewModel().getResetLiveData().observe(getViewLifecycleOwner(), resource -> observeViewModel$lambda$0(fragment, resource));
        getViewModel().getPhoneVerificationLiveData().observe(getViewLifecycleOwner(), resource -> observeViewModel$lambda$1(fragment, resource));
        getViewModel().getCountdownLiveData().observe(getViewLifecycleOwner(), state -> observeViewModel$lambda$2(fragment, state));
        getViewModel().getOtpLiveData().observe(getViewLifecycleOwner(), it -> observeViewModel$lambda$3(fragment, it));
    }

    /**
     * Handles the reset request. LOADING shows the progress UI, SUCCESS shows a long toast and
     * closes the hosting activity, and ERROR passes the Result to handleError anchored on the
     * resend button. A null resource and any other status are ignored.
     */
    private static final void observeViewModel$lambda$0(ForgotPasswordFragment fragment, Resource resource) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (resource == null) {
            return;
        }
        Status status = resource.getStatus();
        if (Intrinsics.areEqual(((Object) status), Status.LOADING.INSTANCE)) {
            fragment.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            fragment.hideLoading();
            Toast.makeText(fragment.getBinding().btnResendCode.getContext(), fragment.getString(R.string.forgot_password_message_password_reset_successfully), 1).show();
            // Finishing the activity ends the whole flow, not only this fragment, so nothing on
            // this screen should be touched after this call.
            fragment.requireActivity().finish();
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            fragment.hideLoading();
            Result firstOrNull = resource.getError();
            MaterialButton materialButton = fragment.getBinding().btnResendCode;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton, "binding.btnResendCode");
            fragment.handleError(firstOrNull, materialButton);
        }
    }

    /**
     * Handles a resend request with the same LOADING, SUCCESS and ERROR branches as the reset
     * observer. On success the code-sent message goes through ViewUtils.showError anchored on the
     * reset button, while errors are anchored on the resend button.
     */
    private static final void observeViewModel$lambda$1(ForgotPasswordFragment fragment, Resource resource) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (resource == null) {
            return;
        }
        Status status = resource.getStatus();
        if (Intrinsics.areEqual(((Object) status), Status.LOADING.INSTANCE)) {
            fragment.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            fragment.hideLoading();
            MaterialButton materialButton = fragment.getBinding().btnResetPassword;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton, "binding.btnResetPassword");
            ViewUtils.showError(materialButton, R.string.verification_message_verification_code_sent);
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            fragment.hideLoading();
            Result firstOrNull = resource.getError();
            MaterialButton materialButton2 = fragment.getBinding().btnResendCode;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton2, "binding.btnResendCode");
            fragment.handleError(firstOrNull, materialButton2);
        }
    }

    /**
     * Start disables the resend button and shows the countdown label, Counting rewrites the label,
     * and Completed enables the button again and hides the label. Any other state changes nothing.
     */
    private static final void observeViewModel$lambda$2(ForgotPasswordFragment fragment, CountdownState state) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (Intrinsics.areEqual(((Object) state), CountdownState.Start.INSTANCE)) {
            fragment.getBinding().btnResendCode.setEnabled(false);
            TextView textView = fragment.getBinding().tvResendCountdown;
            Intrinsics.checkNotNullExpressionValue((Object) textView, "binding.tvResendCountdown");
            ViewUtils.show(textView);
        } else if (state instanceof com.galvedex.data.models.common.CountdownState.Counting) {
            TextView locale = fragment.getBinding().tvResendCountdown;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // The seconds shown are 60 minus the counting value minus 1, always after a fixed
            // "00:" prefix and padded to two digits. A value of 0 gives "00:59", and a value of 10
            // gives "00:49".
            String format = String.format("00:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(60 - ((com.galvedex.data.models.common.CountdownState.Counting) state).getValue() - 1)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            locale.setText((CharSequence) format);
        } else if (Intrinsics.areEqual(((Object) state), CountdownState.Completed.INSTANCE)) {
            fragment.getBinding().btnResendCode.setEnabled(true);
            TextView textView2 = fragment.getBinding().tvResendCountdown;
            Intrinsics.checkNotNullExpressionValue((Object) textView2, "binding.tvResendCountdown");
            ViewUtils.hide(textView2);
        }
    }

    /**
     * Writes any code the view model publishes straight into the verification field, replacing
     * whatever the user had typed there.
     */
    private static final void observeViewModel$lambda$3(ForgotPasswordFragment fragment, String s) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().etVerificationCode.setText((CharSequence) s);
    }

    private final void setupListeners() {
        ForgotPasswordFragment fragment = this;
        getBinding().toolbar.setNavigationOnClickListener(view -> setupListeners$lambda$4(fragment, view));
        getBinding().btnResetPassword.setOnClickListener(view -> setupListeners$lambda$5(fragment, view));
        getBinding().btnResendCode.setOnClickListener(view -> setupListeners$lambda$6(fragment, view));
    }

    /**
     * Hides the keyboard first, then hands control to the activity's back handling.
     */
    private static final void setupListeners$lambda$4(ForgotPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue((Object) view, "it");
        ViewUtils.hideKeyboard(view);
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Reset button: reads and checks both fields, then asks the view model to reset the password
     * using the stored country code and phone number.
     */
    private static final void setupListeners$lambda$5(ForgotPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().etVerificationCode.clearFocus();
        Intrinsics.checkNotNullExpressionValue((Object) view, "it");
        ViewUtils.hideKeyboard(view);
        // The code stays null when the field has no text, and the password falls back to "". Both
        // are trimmed, so leading and trailing spaces never count toward the checks below.
        String code = null;
        Editable codeText = fragment.getBinding().etVerificationCode.getText();
        if (codeText != null) {
            String rawCode;
            if ((rawCode = codeText.toString()) != null) {
                code = StringsKt.trim((CharSequence) rawCode).toString();
            }
        }
        Editable passwordText = fragment.getBinding().etPassword.getText();
        String password = "";
        if (passwordText != null) {
            String rawPassword;
            if ((rawPassword = passwordText.toString()) != null
                    && (rawPassword = StringsKt.trim((CharSequence) rawPassword).toString()) != null) {
                password = rawPassword;
            }
        }
        // The checks run in a fixed order and stop at the first failure, each showing one message
        // on the reset button: a blank code, a code InputValidator rejects, an empty password, a
        // password InputValidator rejects, and a password FileUtils flags for its characters. Only
        // input that passes all five reaches the network check.
        if (code == null || StringsKt.isBlank((CharSequence) code)) {
            MaterialButton materialButton = fragment.getBinding().btnResetPassword;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton, "binding.btnResetPassword");
            ViewUtils.showError(materialButton, R.string.error_verification_code_empty);
            return;
        } else if (!InputValidator.instance.isValidVerificationCode(code)) {
            MaterialButton materialButton2 = fragment.getBinding().btnResetPassword;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton2, "binding.btnResetPassword");
            ViewUtils.showError(materialButton2, R.string.error_verification_code_invalid_length);
            return;
        } else if (password.length() == 0) {
            MaterialButton materialButton3 = fragment.getBinding().btnResetPassword;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton3, "binding.btnResetPassword");
            ViewUtils.showError(materialButton3, R.string.error_new_password_empty);
            return;
        } else if (!InputValidator.instance.isValidPassword(password)) {
            MaterialButton materialButton4 = fragment.getBinding().btnResetPassword;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton4, "binding.btnResetPassword");
            ViewUtils.showError(materialButton4, R.string.error_new_password_invalid_length);
            return;
        } else if (FileUtils.containsInvalidCharacters(password)) {
            MaterialButton materialButton5 = fragment.getBinding().btnResetPassword;
            Intrinsics.checkNotNullExpressionValue((Object) materialButton5, "binding.btnResetPassword");
            ViewUtils.showError(materialButton5, R.string.error_new_password_invalid);
            return;
        } else {
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue((Object) requireActivity, "requireActivity()");
            // The reset is requested only when NetworkUtils reports a connection. Otherwise this
            // method sends nothing.
            if (NetworkUtils.isNetworkAvailable(requireActivity)) {
                // The argument order is country code, phone number, password, then code, which
                // differs from the order the fields were read in.
                fragment.getViewModel().resetPassword(fragment.getCountryCode(), fragment.getPhoneNumber(), password, code);
            }
        }
    }

    /**
     * Resending is requested only when NetworkUtils reports a connection. It
     * reuses the country code and number from the arguments.
     */
    private static final void setupListeners$lambda$6(ForgotPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().etVerificationCode.clearFocus();
        Intrinsics.checkNotNullExpressionValue((Object) view, "it");
        ViewUtils.hideKeyboard(view);
        if (NetworkUtils.isNetworkAvailable(fragment.requireActivity())) {
            fragment.getViewModel().sendPhoneNumberVerificationCode(fragment.getCountryCode(), fragment.getPhoneNumber(), true);
        }
    }

    private final void showCodeSentLabel() {
        getBinding().tvLabelMessage.setText((CharSequence) getString(R.string.verification_label_verification_code_code_sent_to_registered_phone));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgot_password_verification;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ForgotPasswordVerificationBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue((Object) root, "binding.root");
        return (View) root;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, and the binding is dropped only afterwards.
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Sets the label and listeners before any observer is registered, so a LiveData value
        // delivered on registration finds the views already prepared.
        showCodeSentLabel();
        setupListeners();
        observeViewModel();
        // The countdown starts only after its observer exists, so its Start state disables the
        // resend button as soon as the view is created.
        getViewModel().startResendVerificationCountdown();
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        /**
         * These bundle keys must match the ones read by CountryCodeInitializer and
         * PhoneNumberInitializer, or both values fall back to their defaults.
         */
        public final Fragment newInstance(int countryCode, String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            Bundle bundle = new Bundle();
            bundle.putInt("ARGUMENT_COUNTRY_CODE", countryCode);
            bundle.putString("ARGUMENT_PHONE_NUMBER", phoneNumber);
            ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
            forgotPasswordFragment.setArguments(bundle);
            return (Fragment) forgotPasswordFragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final class CountryCodeInitializer extends Lambda<Integer> implements Function0<Integer> {
        CountryCodeInitializer() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            BaseBundle arguments = ForgotPasswordFragment.this.getArguments();
            // Returns -1 when the fragment has no arguments at all. If a bundle exists without
            // this key, Bundle.getInt returns 0 instead.
            return arguments != null ? arguments.getInt("ARGUMENT_COUNTRY_CODE") : -1;
        }
    }

    private final class PhoneNumberInitializer extends Lambda<String> implements Function0<String> {
        PhoneNumberInitializer() {
            super(0);
        }

        @Override
        public final String invoke() {
            BaseBundle arguments = ForgotPasswordFragment.this.getArguments();
            // Falls back to "" when either the arguments or the phone entry is missing, so
            // getPhoneNumber never returns null.
            if (arguments != null) {
                String phoneNumber = arguments.getString("ARGUMENT_PHONE_NUMBER");
                if (phoneNumber != null) {
                    return phoneNumber;
                }
            }
            return "";
        }
    }

    private final class ViewModelInitializer extends Lambda<ForgotPasswordViewModel> implements Function0<ForgotPasswordViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final ForgotPasswordViewModel invoke() {
            InjectableLoadingFragment fragment;
            // A ViewModelProvider scoped to this fragment builds the view model through
            // getViewModelFactory the first time, then returns the same instance while the
            // fragment's view model store lives, including across configuration changes.
            return new ViewModelProvider(fragment = ForgotPasswordFragment.this, fragment.getViewModelFactory()).get(ForgotPasswordViewModel.class);
        }
    }
}
