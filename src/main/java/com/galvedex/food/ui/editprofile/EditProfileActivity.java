/*
 * Shows and edits the signed-in user's profile. onCreate inflates the binding, fills it from the
 * view model's cached ProfileDto, wires the buttons and starts observing three view-model results.
 * Image upload, phone update and account deletion each deliver LOADING, SUCCESS or ERROR
 * Resources; the observers toggle the loading indicator, refresh views, set the activity result
 * and pass errors to handleError anchored on a view. Phone and password edits open as tagged
 * fragments over android.R.id.content. A photo edit starts with a camera-permission helper; the
 * media picker returns a file through onFileReady, which starts the upload.
 */
package com.galvedex.food.ui.editprofile;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;
import app.changepassword.ChangePasswordFragment;
import app.common.AppSettingsDialogs;
import app.common.GlideRequestsProvider;
import app.common.MediaPickerFragment;
import databinding.EditProfileBinding;
import app.editphone.ui.EditPhoneFragment;
import app.error.Result;
import app.injection.LoginNavigator;
import app.ui.editprofile.EditProfilePermissionsKt;
import app.res.DrawableRes;
import app.res.Strings;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.bumptech.glide.RequestBuilder;
import com.core.ui.custom.AppAlertDialogBuilder;
import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.user.ProfileDto;
import com.makeramen.roundedimageview.RoundedImageView;

import utils.NetworkUtils;
import app.util.ViewUtils;

import java.io.File;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import permissions.dispatcher.PermissionRequest;

public final class EditProfileActivity extends InjectableActivity implements
        MediaPickerFragment.ResultCallback {
    /**
     * Request code given to the app-settings dialog that requestStoragePermission shows.
     */
    private static final int REQUEST_PERMISSIONS = 106;

    /**
     * Set once in onCreate; every reader throws UninitializedPropertyAccessException if it runs
     * before that.
     */
    private EditProfileBinding binding;
    /**
     * Public so injection can set it; getFoodNavigator throws if it is still unset.
     */
    public LoginNavigator foodNavigator;
    /**
     * Resolved the first time getViewModel is called, which happens in bindProfile during
     * onCreate.
     */
    private final Lazy viewModel;

    /**
     * The click handlers are static and take the activity as this$0. Editing the image first goes
     * through the camera-permission helper rather than opening the picker directly.
     */
    private static final void onEditImageClicked(EditProfileActivity this$0,
                                                 View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EditProfilePermissionsKt.requestCameraPermission(this$0);
    }

    private static final void onChangePhoneClicked(EditProfileActivity this$0,
                                                   View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showEditPhoneFragment();
    }

    private static final void onChangePasswordClicked(EditProfileActivity this$0,
                                                      View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showChangePasswordFragment();
    }

    private static final void onDeleteAccountClicked(EditProfileActivity this$0,
                                                     View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showConfirmDialog();
    }

    /**
     * The order matters: the binding and content view must be set before setupToolbar, bindProfile
     * and setupClickListeners read this.binding. Observers are added last, so any result delivered
     * lands on views that are already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditProfileBinding inflate =
                EditProfileBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(this))");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        // The binding's root becomes the whole screen, and fragments are later added over
        // android.R.id.content above it.
        setContentView(inflate.getRoot());
        setupToolbar();
        bindProfile();
        setupClickListeners();
        observeViewModel();
    }

    private final EditProfileViewModel getViewModel() {
        return (EditProfileViewModel) this.viewModel.getValue();
    }

    private final void setupToolbar() {
        EditProfileBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditProfileActivity.onNavigationClicked(EditProfileActivity.this,
                        it);
            }
        });
    }

    /**
     * The version label comes from this app's own package info; a NameNotFoundException only
     * prints its stack trace and leaves the label as the layout has it. With no cached profile the
     * method returns early, and the picture, name, phone and email views keep their layout
     * defaults.
     */
    private final void bindProfile() {
        EditProfileBinding emailBinding = null;
        try {
            PackageInfo packageInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo,
                    "getPackageManager().getP\u2026Info(getPackageName(), 0)");
            String versionName = packageInfo.versionName;
            EditProfileBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.tvVersion.setText(getString(Strings.app_version_format,
                    versionName));
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        ProfileDto dto = getViewModel().getUserProfile();
        if (dto == null) {
            return;
        }
        ImageDto image = dto.getImage();
        // A missing image makes the model null, and Glide then shows the profile placeholder set
        // as the error drawable; the same placeholder appears when loading fails.
        RequestBuilder request = GlideRequestsProvider.getGlideRequests(this)
                .load(image != null ? image.getThumbnail() : null).error(DrawableRes.profile_placeholder);
        EditProfileBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        request.into(binding.ivProfile);
        EditProfileBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        binding1.tvName.setText(dto.getFullName());
        EditProfileBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // The country code and the number fill the two format arguments; for example, code 20 and
        // number "1001234567" pass "20" and "1001234567".
        binding2.tvPhoneNumber.setText(getString(Strings.phone_number_format,
                String.valueOf(dto.getCountryCode()), dto.getPhoneNumber()));
        EditProfileBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            emailBinding = binding3;
        }
        emailBinding.tvEmail.setText(dto.getEmail());
    }

    /**
     * Each of the four buttons delegates to a static handler that receives this activity, and each
     * handler opens one flow.
     */
    public final void setupClickListeners() {
        EditProfileBinding binding = this.binding;
        EditProfileBinding binding2 = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.btnEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditProfileActivity.onEditImageClicked(EditProfileActivity.this, it);
            }
        });
        EditProfileBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.btnChangePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditProfileActivity.onChangePhoneClicked(EditProfileActivity.this, it);
            }
        });
        EditProfileBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditProfileActivity.onChangePasswordClicked(EditProfileActivity.this, it);
            }
        });
        EditProfileBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding5;
        }
        binding2.btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditProfileActivity.onDeleteAccountClicked(EditProfileActivity.this, it);
            }
        });
    }

    /**
     * The tag lookup keeps a quick second tap from stacking a second copy. The fragment is added
     * over the content and put on the back stack, so Back removes it.
     */
    private final void showChangePasswordFragment() {
        if (getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment") ==
                null) {
            Fragment changePasswordFragment = new ChangePasswordFragment();
            changePasswordFragment.setEnterTransition(new androidx.transition.Fade());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    changePasswordFragment, "ChangePasswordFragment").addToBackStack(null).commit();
        }
    }

    /**
     * The three observers are bound to this activity's lifecycle. Each Resource status updates the
     * screen the same way: LOADING shows the loading indicator, SUCCESS and ERROR hide it.
     */
    private final void observeViewModel() {
        getViewModel().getImageUploadResult().observe(this,
                it -> EditProfileActivity.onProfileImageResult(EditProfileActivity.this, it));
        getViewModel().getEditPhoneResult().observe(this,
                it -> EditProfileActivity.onPhoneUpdateResult(EditProfileActivity.this, it));
        getViewModel().getDeleteAccountResult().observe(this,
                it -> EditProfileActivity.onDeleteAccountResult(EditProfileActivity.this, it));
    }

    /**
     * The toolbar's navigation icon behaves like the system Back button, so an open fragment is
     * popped first.
     */
    private static final void onNavigationClicked(EditProfileActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    /**
     * On success the Resource data is the new image address as a String, loaded straight into the
     * picture. RESULT_OK tells the caller the profile changed, and the snackbar is anchored on the
     * picture. Errors are anchored on the change-phone button.
     */
    private static final void onProfileImageResult(EditProfileActivity this$0,
                                                   Resource it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Status status = it.getStatus();
        EditProfileBinding binding = null;
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            this$0.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            this$0.hideLoading();
            RequestBuilder request = GlideRequestsProvider.getGlideRequests(this$0)
                    .load((String) it.getData()).error(DrawableRes.profile_placeholder);
            EditProfileBinding binding1 = this$0.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding1 = null;
            }
            request.into(binding1.ivProfile);
            this$0.setResult(RESULT_OK);
            EditProfileBinding binding2 = this$0.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding2;
            }
            RoundedImageView roundedImageView = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(roundedImageView, "binding.ivProfile");
            ViewUtils.showSnackbar(roundedImageView, Strings.profile_image_updated);
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            this$0.hideLoading();
            Result resultState = it.getError();
            EditProfileBinding binding3 = this$0.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding3;
            }
            MaterialButton materialButton = binding.btnChangePhoneNumber;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnChangePhoneNumber");
            this$0.handleError(resultState, materialButton);
        }
    }

    /**
     * On success, popBackStack with a null name and flag 1 (POP_BACK_STACK_INCLUSIVE) pops every
     * back-stack entry, which closes the phone fragment and any password fragment. The phone line
     * is then rebuilt from the cached profile; if none is cached, the old text stays.
     */
    private static final void onPhoneUpdateResult(EditProfileActivity this$0,
                                                  Resource it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Status status = it.getStatus();
        EditProfileBinding binding = null;
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            this$0.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            this$0.hideLoading();
            this$0.setResult(RESULT_OK);
            NetworkUtils.showToast(this$0, Strings.phone_number_updated);
            this$0.getSupportFragmentManager().popBackStack(null, 1);
            ProfileDto dto = this$0.getViewModel().getUserProfile();
            if (dto == null) {
                return;
            }
            EditProfileBinding binding2 = this$0.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding2;
            }
            binding.tvPhoneNumber.setText(this$0.getString(Strings.phone_number_format,
                    String.valueOf(dto.getCountryCode()), dto.getPhoneNumber()));
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            this$0.hideLoading();
            Result resultState = it.getError();
            EditProfileBinding binding3 = this$0.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding3;
            }
            MaterialButton materialButton = binding.btnChangePhoneNumber;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnChangePhoneNumber");
            this$0.handleError(resultState, materialButton);
        }
    }

    /**
     * A null Resource is ignored. On success the login screen opens first, then RESULT_CANCELED is
     * set and finishAffinity closes this activity and the ones below it in the task that share its
     * affinity. Errors are anchored on the picture.
     */
    private static final void onDeleteAccountResult(EditProfileActivity this$0,
                                                    Resource it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (it == null) return;
        Status status = it.getStatus();
        EditProfileBinding binding = null;
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            this$0.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            this$0.hideLoading();
            this$0.getFoodNavigator().openLoginScreen(this$0);
            this$0.setResult(RESULT_CANCELED);
            this$0.finishAffinity();
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            this$0.hideLoading();
            Result resultState = it.getError();
            EditProfileBinding binding1 = this$0.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding1;
            }
            RoundedImageView roundedImageView = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(roundedImageView, "binding.ivProfile");
            this$0.handleError(resultState, roundedImageView);
        }
    }


    /**
     * The lazy initializer builds the view model through the base class's factory and scopes it to
     * this activity, so it keeps its state across configuration changes.
     */
    public EditProfileActivity() {
        super();
        final class ViewModelInitializer extends Lambda<EditProfileViewModel>
                implements Function0<EditProfileViewModel> {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final EditProfileViewModel invoke() {
                // getViewModelFactory reads the base class's factory, so the view model must not
                // be resolved before injection has run.
                return new ViewModelProvider(EditProfileActivity.this,
                        EditProfileActivity.this.getViewModelFactory()).get(EditProfileViewModel.class);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Throws rather than returning null when injection has not set the navigator.
     */
    public final LoginNavigator getFoodNavigator() {
        LoginNavigator loginNavigator = this.foodNavigator;
        if (loginNavigator != null) {
            return loginNavigator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("foodNavigator");
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditProfilePermissionsKt.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Asks for no permission itself: it shows the app-settings dialog with the storage message
     * under code 106, for the case where the user must grant the permission in settings.
     */
    public final void requestStoragePermission() {
        AppSettingsDialogs.INSTANCE.showSettingsDialogForActivity(this, Strings.storage_permission_settings_message,
                REQUEST_PERMISSIONS);
    }

    /**
     * Only the confirm button starts deletion, through onDeleteAccountConfirmed. Cancel has no
     * listener and just closes the dialog.
     */
    public final void showConfirmDialog() {
        new AppAlertDialogBuilder(this, getLifecycle(),
                0, 4, null).setTitle(Strings.delete_account_title)
                .setMessage(getString(Strings.delete_account_message))
                .setPositiveButton(Strings.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                EditProfileActivity.onDeleteAccountConfirmed(EditProfileActivity.this,
                                        dialog, which);
                            }
                        }).setNegativeButton(Strings.cancel, null).create().show();
    }

    /**
     * The tag lookup keeps a second picker from opening. Setting this activity as the callback is
     * what routes the chosen file to onFileReady.
     */
    public final void showMediaOptions() {
        if (getSupportFragmentManager().findFragmentByTag("MediaOptionsFragment") == null) {
            MediaPickerFragment fragment =
                    MediaPickerFragment.Companion.newInstance(false);
            fragment.setCallback(this);
            fragment.show(getSupportFragmentManager(),
                    "MediaOptionsFragment");
        }
    }

    @Override
    public void onFileReady(File file, boolean isCapture) {
        if (file != null && NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().uploadProfileImage(file);
        }
    }

    /**
     * Deletion starts only when the network is available; otherwise the confirmation does nothing.
     */
    private static final void onDeleteAccountConfirmed(EditProfileActivity this$0,
                                                       DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        if (NetworkUtils.isNetworkAvailable(this$0)) {
            this$0.getViewModel().deleteAccount();
        }
    }

    /**
     * Without a cached profile nothing opens. A null country code becomes -1 and a null number
     * becomes "", so a profile with neither opens the fragment with (-1, "").
     */
    private final void showEditPhoneFragment() {
        ProfileDto dto = getViewModel().getUserProfile();
        if (dto == null) return;

        if (getSupportFragmentManager().findFragmentByTag("EditPhoneFragment") == null) {
            Integer countryCode = dto.getCountryCode();
            int phoneCode = countryCode == null ? -1 : countryCode;
            String phoneNumber = dto.getPhoneNumber();
            String phone = phoneNumber == null ? "" : phoneNumber;

            Fragment editPhoneFragment = EditPhoneFragment.factory.create(phoneCode, phone);
            editPhoneFragment.setEnterTransition(new androidx.transition.Fade());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    editPhoneFragment, "EditPhoneFragment").addToBackStack(null).commit();
        }
    }

    /**
     * Public entry point for code outside this class to open the media picker; it has the same tag
     * guard as showMediaOptions.
     */
    public final void openMediaOptions() {
        showMediaOptions();
    }

    /**
     * Proceeds with the permission request at once, without showing a rationale to the user.
     */
    public final void showMediaRationale(PermissionRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        request.proceed();
    }
}
