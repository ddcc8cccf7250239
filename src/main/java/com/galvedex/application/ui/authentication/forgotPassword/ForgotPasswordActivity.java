/*
 * Opened through start, which puts the country code and phone number in the intent. onCreate
 * connects the view model's send-code LiveData to onSendCodeStatusChanged and then asks the view
 * model to send the code. The status comes back as loading, success or error: loading shows the
 * spinner, success hides it and shows the fragment, and an error hides it and goes to handleError.
 */
package com.galvedex.application.ui.authentication.forgotPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;

import forgotpassword.ui.ForgotPasswordFragment;

import utils.NetworkUtils;

/**
 * Hosts ForgotPasswordFragment. The verification code is sent first; the fragment, where the code
 * and the new password are entered, is shown once sending succeeded.
 */
public final class ForgotPasswordActivity extends InjectableActivity {

    private static final String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";
    private static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";

    private ForgotPasswordViewModel viewModel;

    public static void start(Context context, int countryCode, String phoneNumber) {
        context.startActivity(new Intent(context, ForgotPasswordActivity.class)
                .putExtra(EXTRA_COUNTRY_CODE, countryCode)
                .putExtra(EXTRA_PHONE_NUMBER, phoneNumber));
    }

    private int getCountryCode() {
        // Falls back to -1 when the extra is missing, for example when the activity was not opened
        // through start.
        return getIntent().getIntExtra(EXTRA_COUNTRY_CODE, -1);
    }

    private String getPhoneNumber() {
        String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        // A missing extra becomes "", so the view model and the fragment never receive a null
        // number.
        return phoneNumber != null ? phoneNumber : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, getViewModelFactory()).get(ForgotPasswordViewModel.class);
        // The view model outlives recreation, so a new activity observing it gets the last status
        // again; the fragment check under success handles that repeat.
        viewModel.getSendCodeLiveData().observe(this, this::onSendCodeStatusChanged);
        // A recreated activity keeps its fragment, so the code is only sent on first start.
        if (savedInstanceState == null && NetworkUtils.isNetworkAvailable(this)) {
            // Without a network nothing is sent and no status arrives, so the screen shows neither
            // the spinner nor the fragment.
            viewModel.sendPasswordVerificationCode(getCountryCode(), getPhoneNumber());
        }
    }

    private void onSendCodeStatusChanged(Resource<Object> resource) {
        // A LiveData holding null is ignored rather than treated as a state.
        if (resource == null) {
            return;
        }
        Status status = resource.getStatus();
        // From Java each Status state is reached through its INSTANCE singleton, so == compares
        // identity.
        if (status == Status.LOADING.INSTANCE) {
            showLoading();
        } else if (status == Status.SUCCESS.INSTANCE) {
            hideLoading();
            if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ForgotPasswordFragment) {
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ForgotPasswordFragment.Companion.newInstance(getCountryCode(), getPhoneNumber()))
                    .commit();
        } else if (status == Status.ERROR.INSTANCE) {
            hideLoading();
            // The content root is passed along as the view the error is shown against.
            handleError(resource.getError(), findViewById(android.R.id.content));
        }
    }
}
