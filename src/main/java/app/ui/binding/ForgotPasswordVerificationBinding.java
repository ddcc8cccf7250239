/*
 * Holds typed references to the views of the fragment_forgot_password_verification layout, so
 * callers avoid repeated id lookups. inflate builds the view tree from the layout, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up each required child by id in
 * a fixed order and either builds an instance or throws an exception naming the first id it could
 * not find. Every field is final and set once in the private constructor, so an instance reflects
 * the tree as it was when bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

// View binding for the fragment_forgot_password_verification layout
public final class ForgotPasswordVerificationBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and always the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MaterialButton btnResendCode;

  @NonNull
  public final MaterialButton btnResetPassword;

  @NonNull
  public final ClearFocusTextInputEditText etPassword;

  @NonNull
  public final ClearFocusTextInputEditText etVerificationCode;

  /**
   * Not found by a child lookup: bind casts rootView itself into this field, so it duplicates root
   * under a public name.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilVerificationCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLabelMessage;

  @NonNull
  public final TextView tvLabelNotReceivedYet;

  @NonNull
  public final TextView tvResendCountdown;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no field is
   * ever null.
   */
  private ForgotPasswordVerificationBinding(@NonNull RelativeLayout root,
      @NonNull MaterialButton btnResendCode, @NonNull MaterialButton btnResetPassword,
      @NonNull ClearFocusTextInputEditText etPassword,
      @NonNull ClearFocusTextInputEditText etVerificationCode,
      @NonNull RelativeLayout rootLayout, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilVerificationCode, @NonNull Toolbar toolbar,
      @NonNull TextView tvLabelMessage, @NonNull TextView tvLabelNotReceivedYet,
      @NonNull TextView tvResendCountdown) {
    this.root = root;
    this.btnResendCode = btnResendCode;
    this.btnResetPassword = btnResetPassword;
    this.etPassword = etPassword;
    this.etVerificationCode = etVerificationCode;
    this.rootLayout = rootLayout;
    this.tilPassword = tilPassword;
    this.tilVerificationCode = tilVerificationCode;
    this.toolbar = toolbar;
    this.tvLabelMessage = tvLabelMessage;
    this.tvLabelNotReceivedYet = tvLabelNotReceivedYet;
    this.tvResendCountdown = tvResendCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ForgotPasswordVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. Attaching is done explicitly below so that bind receives the
    // inflated root rather than the parent, which the inflater would return if it attached.
    View root = inflater.inflate(R.layout.fragment_forgot_password_verification, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordVerificationBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was
    // missing, which the code after the block reports.
    int id;
    // Each break jumps past the return to the exception code, so the first absent view in this
    // order stops binding and views after it are not checked.
    missingId: {
      id = R.id.btnResendCode;
      // findChildViewById returns null when no view with this id exists under rootView, which is
      // what triggers the break.
      MaterialButton btnResendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnResendCode == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      MaterialButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      ClearFocusTextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      ClearFocusTextInputEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-id message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilVerificationCode;
      TextInputLayout tilVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tilVerificationCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLabelMessage;
      TextView tvLabelMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMessage == null) {
        break missingId;
      }

      id = R.id.tvLabelNotReceivedYet;
      TextView tvLabelNotReceivedYet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNotReceivedYet == null) {
        break missingId;
      }

      id = R.id.tvResendCountdown;
      TextView tvResendCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCountdown == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded.
      return new ForgotPasswordVerificationBinding((RelativeLayout) rootView, btnResendCode,
          btnResetPassword, etPassword, etVerificationCode, rootLayout, tilPassword,
          tilVerificationCode, toolbar, tvLabelMessage, tvLabelNotReceivedYet, tvResendCountdown);
    }
    // Converts the numeric id into its full resource name, of the form package:id/etPassword when
    // the password field is absent, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
