/*
 * Binds the edit_profile layout to typed fields: four buttons, the rounded profile image, the
 * toolbar and four text views. inflate inflates the layout without attaching it, adds it to the
 * parent only when asked, then passes it to bind. bind finds each of the ten required children by
 * id in a fixed order and either builds the binding with all of them or throws naming the first
 * one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the views of the edit profile screen.
 */
public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnChangePhoneNumber;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  @NonNull
  public final MaterialButton btnEditImage;

  @NonNull
  public final RoundedImageView ivProfile;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so only bind creates an instance, and only after all ten lookups succeed.
   */
  private EditProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnChangePassword, @NonNull MaterialButton btnChangePhoneNumber, @NonNull MaterialButton btnDeleteAccount, @NonNull MaterialButton btnEditImage, @NonNull RoundedImageView ivProfile, @NonNull Toolbar toolbar, @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnChangePhoneNumber = btnChangePhoneNumber;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnEditImage = btnEditImage;
    this.ivProfile = ivProfile;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated standalone and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here with addView, not by the inflater. attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in field order, from btnChangePassword to tvVersion. If both tvEmail and
    // tvName are missing, the message names tvEmail because it is checked first.
    missingId: {
      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnChangePhoneNumber;
      MaterialButton btnChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneNumber == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      MaterialButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnEditImage;
      MaterialButton btnEditImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      // Found like the others, but typed as RoundedImageView, so the layout must use that class
      // for this id.
      RoundedImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout. Any other root throws
      // ClassCastException.
      return new EditProfileBinding((LinearLayout) rootView, btnChangePassword, btnChangePhoneNumber, btnDeleteAccount, btnEditImage, ivProfile, toolbar, tvEmail, tvName, tvPhoneNumber, tvVersion);
    }
    // id holds the id of the lookup that failed. getResourceName renders it as package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
