/*
 * Collects name, email, password and an optional referral code for a phone number passed in
 * through SignUpLauncher, checks them locally, then asks the view model to check the account
 * before moving on to verification. onCreate inflates the binding, shows the passed code and
 * number in the phone field, wires the toolbar and sign-up button, makes the terms and privacy
 * labels open web pages, and subscribes to the sign-up result. attemptSignUp runs the field checks
 * in a fixed order. When all pass and the network is available, it calls checkAccountAvailability.
 * handleSignUpResult then shows loading, opens VerificationActivity with the returned
 * SignUpRequest, or reports the error. The country code and number always come from the intent
 * extras, not from the phone field.
 */
package com.galvedex.application.ui.authentication.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import core.AdsManager;

import app.ui.base.InjectableActivity;

import com.gatoes.R;
import com.google.android.material.button.MaterialButton;
import com.galvedex.application.ui.authentication.verification.VerificationActivity;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.user.SignUpRequest;
import com.galvedex.food.ui.webpage.WebPageActivity;

import app.common.InputValidator;
import app.common.LegalUrls;

import app.ui.binding.SignUpBinding;

import app.error.Result;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.FileUtils;
import utils.NetworkUtils;
import util.TextViewExtensionsKt;
import app.util.ViewUtils;

public final class SignUpActivity extends InjectableActivity {

    /**
     * Shared entry point: LoginActivity uses launcher.start to open this screen with the two
     * extras it reads.
     */
    public static final SignUpLauncher launcher = new SignUpLauncher(null);

    /**
     * Created lazily on the first getViewModel call, from the factory supplied by
     * InjectableActivity.
     */
    private final Lazy<SignUpViewModel> viewModel = LazyKt.lazy(new Function0<SignUpViewModel>() {
        public final SignUpViewModel invoke() {
            return new ViewModelProvider(SignUpActivity.this, SignUpActivity.this.getViewModelFactory()).get(SignUpViewModel.class);
        }
    });
    /**
     * Assigned in onCreate before any other method reads it. Reads before then throw
     * UninitializedPropertyAccessException.
     */
    private SignUpBinding binding;

    private final SignUpViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignUpBinding inflate = SignUpBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(this))");
        this.binding = inflate;
        SignUpBinding signUpBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // A missing country code defaults to -1 and a missing number to "". Both are only
        // formatted into the phone field as the two arguments of a string resource. attemptSignUp
        // reads the extras again, so whatever the field shows later has no effect on the request.
        int intExtra = getIntent().getIntExtra("EXTRA_COUNTRY_CODE", -1);
        String stringExtra = getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        if (stringExtra == null) {
            stringExtra = "";
        }
        SignUpBinding signUpBinding2 = this.binding;
        if (signUpBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            signUpBinding = signUpBinding2;
        }
        signUpBinding.etPhone.setText(getString(R.string.country_code_with_phone_number, String.valueOf(intExtra), stringExtra));
        // Listeners, terms text and observer all read this.binding, so they must run after its
        // assignment above.
        setupClickListeners();
        setupTermsText();
        observeViewModel();
    }

    private final void observeViewModel() {
        getViewModel().getSignUpRequest().observe(this, resource -> handleSignUpResult(this, resource));
    }

    /**
     * A null resource is ignored. SUCCESS with null data only hides loading and stays on this
     * screen. ERROR passes the error to handleError with the sign-up button. Any other status does
     * nothing.
     */
    private static final void handleSignUpResult(SignUpActivity signUpActivity, Resource resource) {
        Intrinsics.checkNotNullParameter(signUpActivity, "this$0");
        if (resource != null) {
            Status status = resource.getStatus();
            if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
                signUpActivity.showLoading();
            } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
                signUpActivity.hideLoading();
                SignUpRequest signUpRequest = (SignUpRequest) resource.getData();
                if (signUpRequest != null) {
                    // The SignUpRequest is taken straight from the resource data and passed on to
                    // the verification screen.
                    VerificationActivity.Companion.start(signUpActivity, signUpRequest);
                }
            } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
                signUpActivity.hideLoading();
                Result error = resource.getError();
                SignUpBinding signUpBinding = signUpActivity.binding;
                if (signUpBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    signUpBinding = null;
                }
                MaterialButton materialButton = signUpBinding.btnSignUp;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnSignUp");
                signUpActivity.handleError(error, materialButton);
            }
        }
    }

    private final void setupClickListeners() {
        SignUpBinding signUpBinding = this.binding;
        SignUpBinding signUpBinding2 = null;
        if (signUpBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding = null;
        }
        // Toolbar navigation acts like the system back action.
        signUpBinding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        SignUpBinding signUpBinding3 = this.binding;
        if (signUpBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            signUpBinding2 = signUpBinding3;
        }
        signUpBinding2.btnSignUp.setOnClickListener(view -> onSignUpClick(this, view));
    }

    // Makes the terms and privacy policy labels clickable, each opening its web page.
    private final void setupTermsText() {
        SignUpBinding signUpBinding = this.binding;
        if (signUpBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding = null;
        }
        // The app name inside the get-started label is colored in colorPrimary, the same way as on
        // the login screen.
        TextView textView = signUpBinding.tvLabelGetStarted;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvLabelGetStarted");
        String string = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
        TextViewExtensionsKt.setColoredText(textView, string, R.color.colorPrimary, null);
        // The two label texts are kept in a list that each click handler captures; the handler
        // uses list positions to tell which label was tapped.
        final List<String> listOf = CollectionsKt.listOf(getString(R.string.sign_up_label_terms_and_conditions), getString(R.string.sign_up_label_privacy_policy));
        for (final String text : listOf) {
            SignUpBinding signUpBinding2 = this.binding;
            if (signUpBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                signUpBinding2 = null;
            }
            TextView textView2 = signUpBinding2.tvLabelByCreatingAccount;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvLabelByCreatingAccount");
            Intrinsics.checkNotNullExpressionValue(text, "text");
            // Each pass marks one of the two texts inside tvLabelByCreatingAccount as clickable in
            // textNormal, with its own handler bound to that text.
            TextViewExtensionsKt.setClickableText(textView2, text, R.color.textNormal, null, true, view -> onLegalTextClick(text, listOf, this, view));
        }
    }

    /**
     * Picks the page by comparing the clicked text with list positions 0 and 1. getOrNull yields
     * null for a missing position, so a shorter list simply matches nothing. If the terms and
     * privacy strings were ever identical, the first branch would win and both labels would open
     * the terms page.
     */
    private static final void onLegalTextClick(String str, List<String> list, SignUpActivity signUpActivity, View view) {
        Intrinsics.checkNotNullParameter(str, "$text");
        Intrinsics.checkNotNullParameter(list, "$clickableTexts");
        Intrinsics.checkNotNullParameter(signUpActivity, "this$0");
        if (Intrinsics.areEqual((Object) str, CollectionsKt.getOrNull(list, 0))) {
            WebPageActivity.Companion companion = WebPageActivity.Companion;
            String string = signUpActivity.getString(R.string.sign_up_label_terms_and_conditions);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sign_…bel_terms_and_conditions)");
            // The URL depends on the country code held by AdsManager, so the page opened can vary
            // by country. The page title is the same string resource as the label.
            companion.start(signUpActivity, string, LegalUrls.instance.termsUrl(AdsManager.INSTANCE.getCountryCode()));
        } else if (Intrinsics.areEqual((Object) str, CollectionsKt.getOrNull(list, 1))) {
            WebPageActivity.Companion companion2 = WebPageActivity.Companion;
            String string2 = signUpActivity.getString(R.string.sign_up_label_privacy_policy);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.sign_up_label_privacy_policy)");
            companion2.start(signUpActivity, string2, LegalUrls.instance.privacyPolicyUrl(AdsManager.INSTANCE.getCountryCode()));
        }
    }

    private static final void onNavigationClick(SignUpActivity signUpActivity, View view) {
        Intrinsics.checkNotNullParameter(signUpActivity, "this$0");
        signUpActivity.onBackPressed();
    }

    private static final void onSignUpClick(SignUpActivity signUpActivity, View view) {
        Intrinsics.checkNotNullParameter(signUpActivity, "this$0");
        signUpActivity.attemptSignUp();
    }

    /**
     * Reads and trims every field, then checks them in this order: name empty, name has invalid
     * characters, email blank, email invalid, password blank, password invalid. Only the first
     * failing check shows its error on the sign-up button, and nothing is sent. For example, an
     * empty name together with a bad email reports only the name error.
     */
    private final void attemptSignUp() {
        String str;
        String str2;
        SignUpBinding signUpBinding = this.binding;
        SignUpBinding signUpBinding2 = null;
        if (signUpBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding = null;
        }
        MaterialButton materialButton = signUpBinding.btnSignUp;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnSignUp");
        // The keyboard and focus on all four inputs are dropped before any value is read.
        ViewUtils.hideKeyboard(materialButton);
        SignUpBinding signUpBinding3 = this.binding;
        if (signUpBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding3 = null;
        }
        signUpBinding3.etFullName.clearFocus();
        SignUpBinding signUpBinding4 = this.binding;
        if (signUpBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding4 = null;
        }
        signUpBinding4.etEmail.clearFocus();
        SignUpBinding signUpBinding5 = this.binding;
        if (signUpBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding5 = null;
        }
        signUpBinding5.etPhone.clearFocus();
        SignUpBinding signUpBinding6 = this.binding;
        if (signUpBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding6 = null;
        }
        signUpBinding6.etReferralCode.clearFocus();
        SignUpBinding signUpBinding7 = this.binding;
        if (signUpBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding7 = null;
        }
        Editable text = signUpBinding7.etFullName.getText();
        // str3 starts as "" and is the fallback for name, email, number and password. It is
        // overwritten with the referral code only after those fallbacks are used. Moving that
        // assignment earlier would make the fallbacks pick up the referral code.
        String str3 = "";
        if (text != null) {
            str = StringsKt.trim(text.toString()).toString();
        } else {
            str = null;
        }
        if (str == null) {
            str = str3;
        }
        SignUpBinding signUpBinding8 = this.binding;
        if (signUpBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding8 = null;
        }
        Editable text2 = signUpBinding8.etEmail.getText();
        if (text2 != null) {
            str2 = StringsKt.trim(text2.toString()).toString();
        } else {
            str2 = null;
        }
        if (str2 == null) {
            str2 = str3;
        }
        // Country code and number come from the launch intent, not from etPhone, with -1 and ""
        // when missing. No check in this method looks at them.
        int intExtra = getIntent().getIntExtra("EXTRA_COUNTRY_CODE", -1);
        String stringExtra = getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        if (stringExtra == null) {
            stringExtra = str3;
        }
        SignUpBinding signUpBinding9 = this.binding;
        if (signUpBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding9 = null;
        }
        Editable text3 = signUpBinding9.etPassword.getText();
        String obj = text3 != null ? StringsKt.trim(text3.toString()).toString() : null;
        if (obj == null) {
            obj = str3;
        }
        SignUpBinding signUpBinding10 = this.binding;
        if (signUpBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            signUpBinding10 = null;
        }
        Editable text4 = signUpBinding10.etReferralCode.getText();
        // The referral code is optional: it is trimmed, defaults to "" and is never validated.
        String obj2 = text4 != null ? StringsKt.trim(text4.toString()).toString() : null;
        if (obj2 != null) {
            str3 = obj2;
        }
        // After trimming, a name of only spaces such as "   " is empty and fails here.
        if (str.length() == 0) {
            SignUpBinding signUpBinding11 = this.binding;
            if (signUpBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding11;
            }
            MaterialButton materialButton2 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton2, "binding.btnSignUp");
            ViewUtils.showError(materialButton2, R.string.error_full_name_empty);
        } else if (FileUtils.containsInvalidCharacters(str)) {
            SignUpBinding signUpBinding12 = this.binding;
            if (signUpBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding12;
            }
            MaterialButton materialButton3 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton3, "binding.btnSignUp");
            ViewUtils.showError(materialButton3, R.string.error_full_name_invalid);
        } else if (StringsKt.isBlank(str2)) {
            SignUpBinding signUpBinding13 = this.binding;
            if (signUpBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding13;
            }
            MaterialButton materialButton4 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton4, "binding.btnSignUp");
            ViewUtils.showError(materialButton4, R.string.error_email_empty);
        } else if (!InputValidator.instance.isValidEmail(str2)) {
            SignUpBinding signUpBinding14 = this.binding;
            if (signUpBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding14;
            }
            MaterialButton materialButton5 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton5, "binding.btnSignUp");
            ViewUtils.showError(materialButton5, R.string.error_email_invalid);
        } else if (StringsKt.isBlank(obj)) {
            SignUpBinding signUpBinding15 = this.binding;
            if (signUpBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding15;
            }
            MaterialButton materialButton6 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton6, "binding.btnSignUp");
            ViewUtils.showError(materialButton6, R.string.error_password_empty);
        } else if (!InputValidator.instance.isValidPassword(obj)) {
            SignUpBinding signUpBinding16 = this.binding;
            if (signUpBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding16;
            }
            MaterialButton materialButton7 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton7, "binding.btnSignUp");
            ViewUtils.showError(materialButton7, R.string.error_password_invalid_length);
        } else {
            SignUpBinding signUpBinding17 = this.binding;
            if (signUpBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                signUpBinding2 = signUpBinding17;
            }
            MaterialButton materialButton8 = signUpBinding2.btnSignUp;
            Intrinsics.checkNotNullExpressionValue(materialButton8, "binding.btnSignUp");
            // Reached only when every check passes. Without network the method returns with
            // nothing sent. Arguments go in the order country code, number, email, full name,
            // password, referral code, which differs from the order the fields were read.
            if (NetworkUtils.isNetworkAvailable(materialButton8.getContext())) {
                getViewModel().checkAccountAvailability(intExtra, stringExtra, str2, str, obj, str3);
            }
        }
    }

    /**
     * The private constructor, reached only through the marker overload, means callers use the
     * static launcher field instead of making their own.
     */
    public static final class SignUpLauncher {
        private SignUpLauncher() {
        }

        public final void start(Context context, int countryCode, String phoneNumber) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            // The keys "EXTRA_COUNTRY_CODE" and "EXTRA_PHONE_NUMBER" must match the ones read in
            // onCreate and attemptSignUp exactly. Otherwise the screen falls back to -1 and "".
            context.startActivity(new Intent(context, SignUpActivity.class).putExtra("EXTRA_COUNTRY_CODE", countryCode).putExtra("EXTRA_PHONE_NUMBER", phoneNumber));
        }

        /**
         * Delegates to the private constructor. The marker argument is not used, and the static
         * field passes null.
         */
        public SignUpLauncher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
