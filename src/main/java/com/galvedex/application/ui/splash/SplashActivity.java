/*
 * Decides on launch whether to force an in-app update or move on to the app. onCreate observes the
 * view model's app version and then asks it to load; handleVersionCheck either starts the Play
 * update check, which itself continues to the next screen when no immediate update is possible or
 * the lookup fails, or returns false so navigation happens at once. openNextScreen opens a
 * restaurant from a "shop" deep link and otherwise opens Welcome. onResume re-enters an immediate
 * update that is already running, and every step shares the AppUpdateManager created in onCreate.
 */
package com.galvedex.application.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.galvedex.application.ui.welcome.WelcomeActivity;
import com.galvedex.data.models.common.AppVersionResponse;
import com.galvedex.data.models.common.Resource;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;

import app.ui.base.InjectableActivity;
import app.ui.binding.SplashBinding;

import kotlin.collections.CollectionsKt;

import utils.NetworkUtils;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger;

import kotlin.text.StringsKt;

public final class SplashActivity extends InjectableActivity {

    private SplashBinding binding;
    private AppUpdateManager appUpdateManager;
    /**
     * Built on the first getViewModel call, which comes in onCreate after super.onCreate, so the
     * view model factory is requested only after the base activity is created.
     */
    private final Lazy<SplashViewModel> viewModel = LazyKt.lazy(
        () -> new ViewModelProvider(this, getViewModelFactory()).get(SplashViewModel.class)
    );
    private int updateRequestCode = 100;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<IntentSenderRequest> updateLauncher =
        registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            // The failure callback is only created, never invoked
            Function0<Unit> updateFailureCallback = () -> {
                if (getUpdateRequestCode() != Activity.RESULT_OK) {
                    Toast.makeText(this, "Error while updating the appp", Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            };
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because the update check and onResume both use it.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        binding = SplashBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The observer is attached before the load is triggered so the result is not missed; when
        // handleVersionCheck returns true, the update check is left to navigate.
        getViewModel().getAppVersion().observe(this, resource -> {
            if (!handleVersionCheck(resource)) {
                openNextScreen();
            }
        });

        getViewModel().loadAppVersion();

    }

    public final void checkForAppUpdate() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // The flow only starts when Play reports an update and allows the immediate, blocking
            // type; otherwise the splash goes on as without the update.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                );
            } else {
                openNextScreen();
            }
        });
        // A failed update-info lookup does not block the user; navigation goes on as normal.
        appUpdateInfoTask.addOnFailureListener(e -> openNextScreen());
    }

    /** Routes the deep link, or opens Welcome when the link is not consumed. */
    private void openNextScreen() {
        if (!handleDeepLink(getIntent())) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finishAffinity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If an immediate update was started and the app comes back to the foreground mid-update,
        // the flow is restarted so the user stays in it.
        appUpdateManager
            .getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    );
                }
            });
    }

    /**
     * Returns true only when an update check was started, which then starts the update or goes
     * on itself, so the caller navigates no further. A missing response or a missing critical
     * version (read as -1) falls through to normal navigation.
     */
    private boolean handleVersionCheck(Resource<AppVersionResponse> resource) {
        AppVersionResponse response = resource.getData();
        if (response != null) {
            Integer androidCriticalVersion = response.getAndroidCriticalVersion();
            // Worked cases: a critical version of 33 passes the check below and starts the update
            // check; 32 or a missing value (read as -1) returns false.
            int criticalVersion = androidCriticalVersion != null ? androidCriticalVersion : -1;
            Integer androidNormalVersion = response.getAndroidNormalVersion();
            if (androidNormalVersion != null) {
                androidNormalVersion.intValue();
            }
            // A critical version above 32 forces an update
            if (criticalVersion > 32L) {
                checkForAppUpdate();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when it opened the restaurant details screen. For the path
     * /shop/pizza-place-42 the segments are [shop, pizza-place-42], so service is "shop",
     * restaurant is "pizza-place-42", the last "-" part is "42" and id is 42. Food and grocery
     * links return false, so the caller opens Welcome.
     */
    private boolean handleDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        List<String> pathSegments = data != null ? data.getPathSegments() : null;
        String service = pathSegments != null ? (String) CollectionsKt.firstOrNull(pathSegments) : null;
        // With no segments, or with only one, restaurant stays empty.
        boolean isNoData = pathSegments != null && pathSegments.size() == 0;
        String restaurant = "";
        if (!isNoData) {
            String segment = pathSegments != null && pathSegments.size() > 1 ? pathSegments.get(1) : null;
            if (segment != null) {
                restaurant = segment;
            }
        }

        Logger.error("Action: " + action + "\nData: " + data);
        // Service names are matched case-insensitively, so "Shop" and "SHOP" take the same branch.
        if (service == null || StringsKt.isBlank(service)) {
            Logger.error("No path received for deep link");
        } else {
            if (StringsKt.equals(service, "food", true)) {
                Logger.error("Deep link for food is received. Switching to Food.");
                return false;
            } else if (StringsKt.equals(service, "grocery", true)) {
                Logger.error("Deep link for food is received. Switching to Grocery.");
                return false;
            } else if (StringsKt.equals(service, "shop", true)) {
                // A limit of 0 means no limit on the split; an empty restaurant splits into one
                // empty part, which toLongOrNull turns into null, and that leads to the toast.
                String restaurantId = (String) CollectionsKt.lastOrNull(StringsKt.split(restaurant, new String[]{"-"}, false, 0));
                Long id = restaurantId != null ? StringsKt.toLongOrNull(restaurantId) : null;
                // Welcome is started before the details screen so it sits beneath it and gives
                // Back somewhere to go. A missing or non-numeric id shows a toast instead, and the
                // caller opens Welcome.
                if (id != null) {
                    // Redirect to Welcome Screen
                    startActivity(new Intent(this, WelcomeActivity.class));
                    // Redirect to Restaurant Details Screen
                    RestaurantDetailsActivity.Companion.start(this, id);
                } else {
                    NetworkUtils.showToast(this, "Restaurant id is empty");
                    return false;
                }
                return true;
            }
            Logger.error("Deep link cannot be handled by the app");
        }
        return false;
    }

    /**
     * Triggers the lazy creation on first use and returns the same instance afterwards.
     */
    private SplashViewModel getViewModel() {
        return viewModel.getValue();
    }

    public final int getUpdateRequestCode() {
        return updateRequestCode;
    }
}
