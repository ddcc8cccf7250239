/*
 * Drives a password-change form: on submit it checks two text inputs, asks a view model to change
 * the password, and reacts to the status values that view model publishes. onCreateView inflates
 * the binding, onViewCreated wires the toolbar and submit clicks and starts observing, and
 * onDestroyView drops the binding, so getBinding is only valid between those two callbacks. The
 * view model is built lazily on first use from the factory the base class supplies. LOADING shows
 * the loading state, SUCCESS shows a toast and leaves the screen, and ERROR passes the error to
 * the base class with the submit button as anchor.
 */
package app.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import app.binding.FormInputBinding;

import app.error.Result;

import app.res.ResourceIds;
import app.res.Strings;

import app.ui.base.InjectableLoadingFragment;

import app.common.InputValidator;

import app.util.FileUtils;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.food.ui.changepassword.ChangePasswordViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordFragment extends InjectableLoadingFragment {

    /**
     * Holds the lazily built view model; the lambda set in the constructor runs once, on the first
     * getViewModel call, so the base class factory is read then and not during construction.
     */
    private final Lazy viewModel$delegate;
    /**
     * Non-null only from onCreateView to onDestroyView; cleared there so the fragment does not
     * keep a destroyed view hierarchy.
     */
    private FormInputBinding binding;
    public static final Companion companion;

    /**
     * Observer callback for the password result. A null value is ignored, and a status other than
     * LOADING, SUCCESS or ERROR changes nothing. Both finishing branches hide the loading state
     * first, so the screen is never left loading after a result.
     */
    private static final void onStatusChanged(ChangePasswordFragment fragment, Resource resource) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (resource == null) {
            return;
        }
        Status status = resource.getStatus();
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            fragment.showLoading();
        } else {
            if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
                fragment.hideLoading();
                Context context = fragment.getBinding().submitButton.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.btnChangePassword.context");
                NetworkUtils.showToast(context, Strings.passwordChanged);
                // Leaves this screen the same way the toolbar back arrow does.
                fragment.requireActivity().onBackPressed();
            } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
                fragment.hideLoading();
                Result error = resource.getError();
                MaterialButton materialButton = fragment.getBinding().submitButton;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnChangePassword");
                // The submit button is the view the base class uses to present the error.
                fragment.handleError(error, (View) materialButton);
            }
        }
    }

    /**
     * Called from onViewCreated, after the binding exists; each listener forwards to a static
     * handler with this fragment captured.
     */
    private final void bindClickListeners() {
        final ChangePasswordFragment fragment = this;
        getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClick(fragment, view);
            }
        });
        getBinding().submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSubmitClick(fragment, view);
            }
        });
    }

    private static final void onBackClick(ChangePasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        ViewUtils.hideKeyboard(view);
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message on the submit
     * button: second input empty, first input empty, first input rejected by InputValidator, first
     * input containing whitespace. Example: second input "abc" and first input "" reports
     * newPasswordRequired without running the validator. Only when every check passes and
     * isConnected returns true is changePassword called, with the second input's text first and
     * the first input's text second.
     */
    private static final void onSubmitClick(ChangePasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        ViewUtils.hideKeyboard(view);
        fragment.getBinding().secondInput.clearFocus();
        fragment.getBinding().firstInput.clearFocus();
        Editable text = fragment.getBinding().secondInput.getText();
        String str = null;
        // A null Editable is read as empty text, so the checks below never see null.
        String obj = text == null ? null : text.toString();
        if (obj == null) {
            obj = "";
        }
        Editable text2 = fragment.getBinding().firstInput.getText();
        if (text2 != null) {
            str = text2.toString();
        }
        if (str == null) {
            str = "";
        }
        // z ends up true exactly when the second input is empty.
        boolean z = true;
        if (obj.length() != 0) {
            z = false;
        }
        if (z) {
            MaterialButton materialButton = fragment.getBinding().submitButton;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnChangePassword");
            ViewUtils.showError(materialButton, Strings.passwordRequired);
        } else if (str.length() == 0) {
            MaterialButton materialButton2 = fragment.getBinding().submitButton;
            Intrinsics.checkNotNullExpressionValue(materialButton2, "binding.btnChangePassword");
            ViewUtils.showError(materialButton2, Strings.newPasswordRequired);
        } else if (!InputValidator.instance.isValidPassword(str)) {
            MaterialButton materialButton3 = fragment.getBinding().submitButton;
            Intrinsics.checkNotNullExpressionValue(materialButton3, "binding.btnChangePassword");
            ViewUtils.showError(materialButton3, Strings.invalidPassword);
        } else if (FileUtils.containsWhitespace(str)) {
            MaterialButton materialButton4 = fragment.getBinding().submitButton;
            Intrinsics.checkNotNullExpressionValue(materialButton4, "binding.btnChangePassword");
            ViewUtils.showError(materialButton4, Strings.passwordContainsWhitespace);
        } else {
            MaterialButton materialButton5 = fragment.getBinding().submitButton;
            Intrinsics.checkNotNullExpressionValue(materialButton5, "binding.btnChangePassword");
            // When this returns false no request is made.
            if (NetworkUtils.isConnected((View) materialButton5)) {
                fragment.getViewModel().changePassword(obj, str);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        this.binding = FormInputBinding.inflate(layoutInflater, viewGroup, false);
        LinearLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super; any later getBinding call then fails at once instead of touching a
        // dead view.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both steps read the binding, so they must follow onCreateView.
        bindClickListeners();
        observeViewModel();
    }

    static {
        companion=new Companion( null);
    }

    /**
     * Throws NullPointerException outside the view lifecycle, where binding is null.
     */
    private final FormInputBinding getBinding() {
        FormInputBinding formInputBinding = this.binding;
        Intrinsics.checkNotNull(formInputBinding);
        return formInputBinding;
    }

    /**
     * The first call runs the lazy lambda; later calls return the same instance.
     */
    private final ChangePasswordViewModel getViewModel() {
        return(ChangePasswordViewModel) this.viewModel$delegate.getValue();
    }

    private final void observeViewModel() {
        final ChangePasswordFragment fragment = this;
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // onStatusChanged does not run against a null binding.
        getViewModel().getPasswordResult().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer() {
            @Override
            public final void onChanged(Object obj) {
                onStatusChanged(fragment, (Resource) obj);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.fragmentChangePassword;
    }

    public ChangePasswordFragment() {
        this.viewModel$delegate=LazyKt.lazy(new Function0<ChangePasswordViewModel>() {
            public ChangePasswordViewModel invoke() {
                app.changepassword.ChangePasswordFragment fragment = app.changepassword.ChangePasswordFragment.this;
                // Scoping the provider to this fragment keeps one view model per fragment, kept
                // across configuration changes.
                return new ViewModelProvider(fragment, fragment.getViewModelFactory()).get(ChangePasswordViewModel.class);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
