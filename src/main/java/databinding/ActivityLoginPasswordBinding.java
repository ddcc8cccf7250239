/*
 * Binds the activity_login_password layout. inflate inflates it unattached, adds it to the parent
 * if asked, then hands it to bind. bind looks up the four required children by id in a fixed order
 * and throws on the first missing one, so a binding object never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the views of the password login screen.
 */
public final class ActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnForgotPassword;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances are made only by bind after every view has been found.
   */
  private ActivityLoginPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnForgotPassword, @NonNull MaterialButton btnLogin, @NonNull TextInputEditText etPassword, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone, and its layout parameters have no parent to
    // be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, then added by hand. When attachToParent is true, the parent must
    // be non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnForgotPassword;
      MaterialButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityLoginPasswordBinding((LinearLayout) rootView, btnForgotPassword, btnLogin, etPassword, toolbar);
    }
    // id still holds the view that failed. getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
