/*
 * Lets the user pick an app language and a service before reaching the Welcome screen. A language
 * button stores the choice through AdsManager and recreates this screen, so the new instance reads
 * the updated language and bindViews highlights it. A service button saves the chosen service in
 * UserRepository, turns notifications on, opens Welcome and closes every activity beneath it.
 * userRepository must be set before a service button is tapped.
 */
package com.galvedex.application.ui.selectService;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.gatoes.R;
import com.galvedex.application.ui.welcome.WelcomeActivity;
import com.galvedex.data.models.common.AppService;
import com.galvedex.data.repository.UserRepository;

import app.ui.base.InjectableActivity;
import app.ui.binding.SelectServiceBinding;

import kotlin.collections.CollectionsKt;

import util.TextViewExtensionsKt;

import app.common.GlideRequestsProvider;

import java.util.List;

import core.AdsManager;

public final class SelectServiceActivity extends InjectableActivity {

    public UserRepository userRepository;

    private SelectServiceBinding binding;

    /**
     * Read once when the instance is built; a language change restarts the activity, so the new
     * instance picks up the stored value here.
     */
    private String language = AdsManager.INSTANCE.getLanguage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectServiceBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Tapping the language already in use does nothing, which avoids a needless restart.
        binding.btnEnglish.setOnClickListener(view -> {
            if (!"en".equals(language)) {
                AdsManager.INSTANCE.setLanguage(SelectServiceActivity.this, "en");
                restartActivity();
            }
        });
        binding.btnArabic.setOnClickListener(view -> {
            if (!"ar".equals(language)) {
                AdsManager.INSTANCE.setLanguage(SelectServiceActivity.this, "ar");
                restartActivity();
            }
        });
        // finishAffinity closes this screen and the activities below it in the task, so Back from
        // Welcome does not return here.
        binding.btnFood.setOnClickListener(view -> {
            getUserRepository().setAppService(AppService.FOOD);
            getUserRepository().setNotificationsEnabled(true);
            startActivity(new Intent(this, WelcomeActivity.class));
            finishAffinity();
        });
        binding.btnGrocery.setOnClickListener(view -> {
            getUserRepository().setAppService(AppService.GROCERY);
            getUserRepository().setNotificationsEnabled(true);
            startActivity(new Intent(this, WelcomeActivity.class));
            finishAffinity();
        });
        bindViews();
    }

    /**
     * overridePendingTransition(0, 0) removes the animation, so the restart looks like an in-place
     * refresh.
     */
    private void restartActivity() {
        finish();
        startActivity(new Intent(this, SelectServiceActivity.class));
        overridePendingTransition(0, 0);
    }

    private void bindViews() {
        GlideRequestsProvider.getGlideRequests(this)
            .load("")
            .into(binding.ivFood);
        GlideRequestsProvider.getGlideRequests(this)
            .load("")
            .into(binding.ivGrocery);
        String appName = getString(R.string.app_name);
        TextViewExtensionsKt.setColoredText(
            binding.tvLabelWelcomeTo, appName, R.color.colorPrimary
        );
        // Labels come from the values of the languages map in its iteration order: the first value
        // labels the English button and the second the Arabic one; getOrNull gives null when the
        // map holds fewer entries, which leaves that button without text.
        List<?> languages = CollectionsKt.toList(AdsManager.INSTANCE.getLanguages().values());
        binding.btnEnglish.setText((CharSequence) CollectionsKt.getOrNull(languages, 0));
        binding.btnArabic.setText((CharSequence) CollectionsKt.getOrNull(languages, 1));
        // The active language gets the filled background and white text, and the other is cleared
        // to primary-colored text; any code other than "en" or "ar" leaves both buttons as the
        // layout defines them.
        if ("en".equals(language)) {
            binding.btnEnglish.setBackgroundResource(R.drawable.background_select_service_language_selected);
            binding.btnEnglish.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.btnArabic.setBackground(null);
            binding.btnArabic.setTextColor(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                )
            );
        } else if ("ar".equals(language)) {
            binding.btnArabic.setBackgroundResource(R.drawable.background_select_service_language_selected);
            binding.btnArabic.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.btnEnglish.setBackground(null);
            binding.btnEnglish.setTextColor(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                )
            );
        }
    }

    public final UserRepository getUserRepository() {
        return userRepository;
    }

}
