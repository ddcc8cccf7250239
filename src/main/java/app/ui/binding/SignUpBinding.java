/*
 * Holds typed references to the views of the activity_sign_up layout, with a LinearLayout root.
 * inflate creates the tree, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves fourteen children by id, checking the edit texts before their input layouts, then the
 * toolbar and the labels. The first id that cannot be found ends binding with an exception that
 * carries its resource name. Otherwise the private constructor stores every view in a final field,
 * so the binding never changes after creation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gatoes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

// View binding for the activity_sign_up layout
public final class SignUpBinding implements ViewBinding {
  /**
   * The root is the LinearLayout that bind cast from rootView; getRoot returns it.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Only the sign-up button is a MaterialButton; every other input is a
   * ClearFocusTextInputEditText paired by name with a TextInputLayout.
   */
  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final ClearFocusTextInputEditText etEmail;

  @NonNull
  public final ClearFocusTextInputEditText etFullName;

  @NonNull
  public final ClearFocusTextInputEditText etPassword;

  @NonNull
  public final ClearFocusTextInputEditText etPhone;

  /**
   * Required like every other field: if the layout lacks this view, bind throws even when all the
   * other views exist.
   */
  @NonNull
  public final ClearFocusTextInputEditText etReferralCode;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFullName;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilReferralCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLabelByCreatingAccount;

  @NonNull
  public final TextView tvLabelGetStarted;

  /**
   * Private, so the only path to an instance runs through bind, which passes only non-null views.
   */
  private SignUpBinding(@NonNull LinearLayout root, @NonNull MaterialButton btnSignUp,
      @NonNull ClearFocusTextInputEditText etEmail,
      @NonNull ClearFocusTextInputEditText etFullName,
      @NonNull ClearFocusTextInputEditText etPassword,
      @NonNull ClearFocusTextInputEditText etPhone,
      @NonNull ClearFocusTextInputEditText etReferralCode, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFullName, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilPhone, @NonNull TextInputLayout tilReferralCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvLabelByCreatingAccount,
      @NonNull TextView tvLabelGetStarted) {
    this.root = root;
    this.btnSignUp = btnSignUp;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etReferralCode = etReferralCode;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilPassword = tilPassword;
    this.tilPhone = tilPhone;
    this.tilReferralCode = tilReferralCode;
    this.toolbar = toolbar;
    this.tvLabelByCreatingAccount = tvLabelByCreatingAccount;
    this.tvLabelGetStarted = tvLabelGetStarted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Short form of inflate: no parent and no attaching, so the caller decides later where the root
   * goes.
   */
  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters; with attach set to
    // false the inflater returns the new root, which bind needs.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // Attaching is done here by hand, and it requires a non-null parent, since addView is called
    // on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break leaves the failing id here for the message
    // below.
    int id;
    // Labeled block: each failed check breaks out, skipping the return and falling through to the
    // exception, so lookups stop at the first missing view.
    missingId: {
      id = R.id.btnSignUp;
      MaterialButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.etEmail;
      // Null here means the layout has no view with this id under rootView.
      ClearFocusTextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      ClearFocusTextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      ClearFocusTextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      ClearFocusTextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etReferralCode;
      ClearFocusTextInputEditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (etReferralCode == null) {
        break missingId;
      }

      // The input layouts are looked up after all the edit texts, so a layout missing both etEmail
      // and tilEmail is reported as missing etEmail.
      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFullName;
      TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilReferralCode;
      TextInputLayout tilReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tilReferralCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLabelByCreatingAccount;
      TextView tvLabelByCreatingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelByCreatingAccount == null) {
        break missingId;
      }

      id = R.id.tvLabelGetStarted;
      TextView tvLabelGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelGetStarted == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups returned views. The root cast means a root other than
      // a LinearLayout throws ClassCastException instead of the missing-view message.
      return new SignUpBinding((LinearLayout) rootView, btnSignUp, etEmail, etFullName, etPassword,
          etPhone, etReferralCode, tilEmail, tilFullName, tilPassword, tilPhone, tilReferralCode,
          toolbar, tvLabelByCreatingAccount, tvLabelGetStarted);
    }
    // Resolves the id into a name such as package:id/tilPhone, so the exception shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
