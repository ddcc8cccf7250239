/*
 * Collects a new phone number and country code, checks them locally, and asks the shared
 * EditProfileViewModel to send a verification code. The fragment's arguments carry the current
 * code and number. They prefill the form and let an unchanged entry be rejected. The view model
 * comes from the host activity's ViewModelProvider, and EditPhoneVerificationFragment fetches it
 * the same way, so both screens work with one instance. The send result is observed for the view's
 * lifetime: loading shows the spinner, success stacks EditPhoneVerificationFragment over the
 * activity content, and an error goes to handleError. The binding exists only between onCreateView
 * and onDestroyView, and every UI access goes through getBinding.
 */
package app.editphone.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.PhoneInputBinding;
import app.common.InputValidator;
import app.error.Result;
import app.res.Layouts;
import app.res.Strings;
import app.ui.base.InjectableLoadingFragment;
import app.util.FileUtils;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.food.ui.editprofile.EditProfileViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EditPhoneFragment extends InjectableLoadingFragment {

    /**
     * Builds instances with their arguments bundle. Use it instead of the constructor so that
     * getArguments supplies the country code and number.
     */
    public static final EditPhoneFragmentFactory factory = new EditPhoneFragmentFactory((DefaultConstructorMarker) null);
    /**
     * Set in onCreateView and cleared in onDestroyView; read only through getBinding.
     */
    private PhoneInputBinding binding;
    /**
     * Resolved on first use from the activity-scoped provider, so it outlives this view and is the
     * same instance the verification screen uses.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<EditProfileViewModel>() {
        @Override
        public final EditProfileViewModel invoke() {
            ViewModelProvider provider = new ViewModelProvider(requireActivity(), getViewModelFactory());
            return provider.get(EditProfileViewModel.class);
        }
    });
    /**
     * -1 marks a missing arguments bundle, and populateFields then leaves the picker untouched;
     * with a bundle but no key, Bundle.getInt yields 0 instead.
     */
    private final Lazy countryCode = LazyKt.lazy(new Function0<Integer>() {

        @Override
        public final Integer invoke() {
            Bundle arguments = getArguments();
            return arguments != null ? arguments.getInt("ARGUMENT_COUNTRY_CODE") : -1;
        }
    });
    /**
     * Falls back to the empty string when the bundle or key is absent, so the comparison in
     * onProceedClicked never sees null.
     */
    private final Lazy initialPhoneNumber = LazyKt.lazy(new Function0<String>() {

        @Override
        public final String invoke() {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String phoneNumber = arguments.getString("ARGUMENT_PHONE_NUMBER");
                if (phoneNumber != null) {
                    return phoneNumber;
                }
            }

            return "";
        }
    });

    public static final class EditPhoneFragmentFactory {
        private EditPhoneFragmentFactory() {
        }

        public EditPhoneFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores both values under the keys the lazy fields read back; a null phoneNumber fails
         * the check at once.
         */
        public final Fragment create(int countryCode, String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            Bundle args = new Bundle();
            args.putInt("ARGUMENT_COUNTRY_CODE", countryCode);
            args.putString("ARGUMENT_PHONE_NUMBER", phoneNumber);
            EditPhoneFragment fragment = new EditPhoneFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = PhoneInputBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so it is not held past the view; any later getBinding call fails fast.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        populateFields();
        setupListeners();
        observeResources();
    }

    private final void populateFields() {
        // -1 means no bundle was passed, so the picker keeps its own default country.
        if (getCountryCode() != -1) {
            getBinding().countryPicker.setCountryForPhoneCode(getCountryCode());
        }

        getBinding().phoneInput.setText(getInitialPhoneNumber());
    }

    private final void observeResources() {
        // Bound to the view lifecycle, so updates stop at onDestroyView while the activity-scoped
        // view model lives on.
        getViewModel().getSendPhoneResult().observe(getViewLifecycleOwner(), resource -> handleResource(this, resource));
    }

    /**
     * Each of the three statuses maps to one UI reaction; any other status is ignored.
     */
    private static final void handleResource(EditPhoneFragment this$0, Resource resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Status status = resource.getStatus();
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            this$0.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            this$0.hideLoading();
            // The tag lookup stops a second verification screen from being stacked when the same
            // success is delivered again, as LiveData does for a new observer after the view is
            // recreated.
            if (this$0.getParentFragmentManager().findFragmentByTag("EditPhoneVerificationFragment") == null) {
                // Country and number are read again from the form, not from the request, and
                // trimmed the same way as in onProceedClicked.
                int code = this$0.getBinding().countryPicker.getSelectedCountryCodeAsInt();
                Editable number = this$0.getBinding().phoneInput.getText();
                String phoneNumber = number != null ? StringsKt.trim(number.toString()).toString() : "";
                Fragment fragment = EditPhoneVerificationFragment.factory.create(code, phoneNumber);
                fragment.setEnterTransition(new androidx.transition.Slide());
                // Added over android.R.id.content under the tag the guard checks, and put on the
                // back stack so Back removes it and returns here.
                this$0.getParentFragmentManager().beginTransaction().add(android.R.id.content, fragment, "EditPhoneVerificationFragment").addToBackStack((String) null).commit();
            }
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            this$0.hideLoading();
            Result error = resource.getError();
            MaterialButton materialButton = this$0.getBinding().submitButton;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnProceed");
            // The submit button is the anchor view handed to handleError.
            this$0.handleError(error, (View) materialButton);
        }
    }

    private final void setupListeners() {
        getBinding().submitButton.setOnClickListener(it -> onProceedClicked(this, it));
        getBinding().toolbar.setNavigationOnClickListener(it -> onBackClicked(this, it));
        View view = getBinding().phoneInput;
        Intrinsics.checkNotNullExpressionValue(view, "binding.etPhone");
        // The listener unregisters itself after the first measured layout, so it acts once per
        // view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new EditPhoneLayoutListener(view, this));
    }

    private static final void onProceedClicked(EditPhoneFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ViewUtils.hideKeyboard(it);
        this$0.getBinding().phoneInput.clearFocus();
        int code = this$0.getBinding().countryPicker.getSelectedCountryCodeAsInt();
        Editable number = this$0.getBinding().phoneInput.getText();
        String phoneNumber = number != null ? StringsKt.trim(number.toString()).toString() : "";
        // The checks run in order, and the first failure picks the snackbar text; -1 means every
        // check passed. Example: the arguments are 44 and "7700", and the user submits 44 and "
        // 7700 ". Trimming gives "7700", which passes the format checks but matches both initial
        // values, so same_phone_number is shown and nothing is sent. Changing only the country to
        // 1 lets it through.
        int message = StringsKt.isBlank(phoneNumber) ? Strings.enter_phone_number : FileUtils.containsInvalidCharacters(phoneNumber) ? Strings.invalid_phone_characters : !InputValidator.instance.isValidPhoneNumber(phoneNumber) ? Strings.invalid_phone_number : (code == this$0.getCountryCode() && Intrinsics.areEqual(phoneNumber, this$0.getInitialPhoneNumber())) ? Strings.same_phone_number : -1;
        if (message != -1) {
            ViewUtils.showSnackbar(it, message);
        } else if (NetworkUtils.isNetworkAvailable(it.getContext())) {
            this$0.getViewModel().sendPhoneVerification(code, phoneNumber);
        }
    }

    private static final void onBackClicked(EditPhoneFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ViewUtils.hideKeyboard(it);
        // Closes the screen through the activity's back handling.
        this$0.requireActivity().onBackPressed();
    }

    private final int getCountryCode() {
        return ((Number) this.countryCode.getValue()).intValue();
    }

    private final String getInitialPhoneNumber() {
        return (String) this.initialPhoneNumber.getValue();
    }

    /**
     * Lets EditPhoneLayoutListener, a separate class, reach the private binding.
     */
    public static final PhoneInputBinding access$getBinding(EditPhoneFragment fragment) {
        return fragment.getBinding();
    }

    private final PhoneInputBinding getBinding() {
        PhoneInputBinding phoneInputBinding = this.binding;
        // Throws if called before onCreateView or after onDestroyView.
        Intrinsics.checkNotNull(phoneInputBinding);
        return phoneInputBinding;
    }

    private final EditProfileViewModel getViewModel() {
        return (EditProfileViewModel) this.viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return Layouts.fragment_edit_phone;
    }
}
