/*
 * Second step of the phone change. It takes the code sent to the number chosen in
 * EditPhoneFragment and submits it, with that country code and number from its arguments, through
 * the activity-scoped EditProfileViewModel shared with the first screen. A resend countdown starts
 * when the view is created and is cancelled when it is destroyed. Its Start, Counting and
 * Completed states disable the resend button, print the remaining seconds, then re-enable it. A
 * successful resend shows a snackbar and restarts the countdown, and any code the view model
 * publishes through getOtpCode is written into the input.
 */
package app.editphone.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.TwoButtonFormBinding;
import app.common.InputValidator;
import app.error.Result;
import app.res.Layouts;
import app.res.Strings;
import app.ui.base.InjectableLoadingFragment;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.common.CountdownState;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.food.ui.editprofile.EditProfileViewModel;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class EditPhoneVerificationFragment extends InjectableLoadingFragment {

    /**
     * Creates the screen with the country code and number stored under the keys the lazy fields
     * read.
     */
    public static final EditPhoneVerificationFragmentFactory factory = new EditPhoneVerificationFragmentFactory((DefaultConstructorMarker) null);
    /**
     * Set in onCreateView and cleared in onDestroyView; read only through getBinding.
     */
    private TwoButtonFormBinding binding;
    /**
     * Same activity-scoped lookup as in EditPhoneFragment, so both screens share one view model
     * and its countdown.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<EditProfileViewModel>() {
        @Override
        public final EditProfileViewModel invoke() {
            ViewModelProvider provider = new ViewModelProvider(requireActivity(), getViewModelFactory());
            return provider.get(EditProfileViewModel.class);
        }
    });
    /**
     * -1 only when there is no arguments bundle; passed unchanged to editPhoneNumber and
     * reSendPhoneVerification.
     */
    private final Lazy countryCode = LazyKt.lazy(new Function0<Integer>() {

        @Override
        public final Integer invoke() {
            Bundle arguments = getArguments();
            return arguments != null ? arguments.getInt("ARGUMENT_COUNTRY_CODE") : -1;
        }
    });
    /**
     * Empty string if the bundle or key is missing. This value, not any text in the form, is the
     * number that gets verified.
     */
    private final Lazy phoneNumber = LazyKt.lazy(new Function0<String>() {

        @Override
        public final String invoke() {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String number = arguments.getString("ARGUMENT_PHONE_NUMBER");
                if (number != null) {
                    return number;
                }
            }

            return "";
        }
    });

    public static final class EditPhoneVerificationFragmentFactory {
        private EditPhoneVerificationFragmentFactory() {
        }

        public EditPhoneVerificationFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null phoneNumber fails the check at once; countryCode is stored as given.
         */
        public final Fragment create(int countryCode, String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            Bundle args = new Bundle();
            args.putInt("ARGUMENT_COUNTRY_CODE", countryCode);
            args.putString("ARGUMENT_PHONE_NUMBER", phoneNumber);
            EditPhoneVerificationFragment fragment = new EditPhoneVerificationFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = TwoButtonFormBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        // Stops the countdown together with the view, since the view model outlives it; the next
        // onViewCreated starts a fresh one.
        getViewModel().cancelResendVerificationCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setSubtitle();
        setupListeners();
        observeViewModel();
        // Each new view restarts the resend countdown.
        getViewModel().startResendVerificationCountdown();
    }

    private final void setSubtitle() {
        getBinding().titleText.setText(getString(Strings.verify_phone_number_title));
    }

    private final void observeViewModel() {
        // All three observers are bound to the view lifecycle and stop with it.
        getViewModel().getResendPhoneResult().observe(getViewLifecycleOwner(), resource -> handleVerifyResource(this, resource));
        getViewModel().getCountdownStateEvent().observe(getViewLifecycleOwner(), state -> handleCountdown(this, state));
        getViewModel().getOtpCode().observe(getViewLifecycleOwner(), code -> setPhoneText(this, code));
    }

    private static final void handleVerifyResource(EditPhoneVerificationFragment this$0, Resource resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Resource resource2 = resource;
        // A null value is ignored.
        if (resource2 != null) {
            Status status = resource2.getStatus();
            if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
                this$0.showLoading();
            } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
                this$0.hideLoading();
                // negativeButton is the verify button and serves as the snackbar and error anchor.
                MaterialButton materialButton = this$0.getBinding().negativeButton;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnVerify");
                ViewUtils.showSnackbar(materialButton, Strings.verification_code_resent);
                // Restarting the countdown disables the resend button again until it completes.
                this$0.getViewModel().startResendVerificationCountdown();
            } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
                this$0.hideLoading();
                Result error = resource2.getError();
                MaterialButton materialButton2 = this$0.getBinding().negativeButton;
                Intrinsics.checkNotNullExpressionValue(materialButton2, "binding.btnVerify");
                this$0.handleError(error, (View) materialButton2);
            }
        }
    }

    /**
     * Only Start, Counting and Completed are handled; any other state changes nothing.
     */
    private static final void handleCountdown(EditPhoneVerificationFragment this$0, CountdownState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (Intrinsics.areEqual(state, CountdownState.Start.INSTANCE)) {
            // positiveButton is the resend button, disabled while the countdown runs.
            this$0.getBinding().positiveButton.setEnabled(false);
            TextView textView = this$0.getBinding().footerText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvResendCountdown");
            ViewUtils.show(textView);
        } else if (state instanceof CountdownState.Counting) {
            TextView textView2 = this$0.getBinding().footerText;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale locale = Locale.US;
            // Shows 60 - value - 1 seconds as 00:SS, formatted with the US locale. Examples: value
            // 0 gives 00:59, value 10 gives 00:49, and value 59 gives 00:00. The minutes are
            // always printed as 00.
            String format = String.format(locale, "00:%02d", Arrays.copyOf(new Object[]{60 - ((CountdownState.Counting) state).getValue() - 1}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
            textView2.setText(format);
        } else if (Intrinsics.areEqual(state, CountdownState.Completed.INSTANCE)) {
            // Resend is possible again and the timer text is hidden.
            this$0.getBinding().positiveButton.setEnabled(true);
            TextView textView3 = this$0.getBinding().footerText;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvResendCountdown");
            ViewUtils.hide(textView3);
        }
    }

    private static final void setPhoneText(EditPhoneVerificationFragment this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Overwrites whatever the user typed with the published code.
        this$0.getBinding().inputText.setText(it);
    }

    private final void setupListeners() {
        getBinding().toolbar.setNavigationOnClickListener(it -> onBackClicked(this, it));
        getBinding().negativeButton.setOnClickListener(it -> onVerifyClicked(this, it));
        getBinding().positiveButton.setOnClickListener(it -> onResendClicked(this, it));
    }

    private static final void onBackClicked(EditPhoneVerificationFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ViewUtils.hideKeyboard(it);
        this$0.requireActivity().onBackPressed();
    }

    private static final void onVerifyClicked(EditPhoneVerificationFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getBinding().inputText.clearFocus();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ViewUtils.hideKeyboard(it);
        Editable otpCode = this$0.getBinding().inputText.getText();
        // null when the field has no Editable, which is treated like a blank entry below.
        String otp = otpCode != null ? StringsKt.trim(otpCode.toString()).toString() : null;
        // The checks run in order and the first failure shows its snackbar. Only a non-blank code
        // that passes isValidVerificationCode, with a network available, is sent.
        if (otp == null || StringsKt.isBlank(otp)) {
            MaterialButton materialButton = this$0.getBinding().negativeButton;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnVerify");
            ViewUtils.showSnackbar(materialButton, Strings.enter_verification_code);
        } else if (!InputValidator.instance.isValidVerificationCode(otp)) {
            MaterialButton materialButton2 = this$0.getBinding().negativeButton;
            Intrinsics.checkNotNullExpressionValue(materialButton2, "binding.btnVerify");
            ViewUtils.showSnackbar(materialButton2, Strings.invalid_verification_code);
        } else if (NetworkUtils.isNetworkAvailable(this$0.requireActivity())) {
            // Sends the argument country code and number with the trimmed code. Example: arguments
            // 44 and "7700" with input " 123456 " send 44, "7700", "123456" if that code passes
            // validation.
            this$0.getViewModel().editPhoneNumber(this$0.getCountryCode(), this$0.getPhoneNumber(), otp);
        }
    }

    private static final void onResendClicked(EditPhoneVerificationFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getBinding().inputText.clearFocus();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ViewUtils.hideKeyboard(it);
        // No code is read here; the resend uses only the argument values. While the countdown runs
        // the button is disabled, so this fires only outside it.
        if (NetworkUtils.isNetworkAvailable(this$0.requireActivity())) {
            this$0.getViewModel().reSendPhoneVerification(this$0.getCountryCode(), this$0.getPhoneNumber());
        }
    }

    private final int getCountryCode() {
        return ((Number) this.countryCode.getValue()).intValue();
    }

    private final String getPhoneNumber() {
        return (String) this.phoneNumber.getValue();
    }

    /**
     * Valid only between onCreateView and onDestroyView; it throws otherwise.
     */
    private final TwoButtonFormBinding getBinding() {
        TwoButtonFormBinding twoButtonFormBinding = this.binding;
        Intrinsics.checkNotNull(twoButtonFormBinding);
        return twoButtonFormBinding;
    }

    private final EditProfileViewModel getViewModel() {
        return (EditProfileViewModel) this.viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return Layouts.fragment_edit_phone_verification;
    }
}
