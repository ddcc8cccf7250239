/*
 * Binds the login layout's views to typed fields. inflate builds the view tree from the login
 * layout and hands its root to bind. bind looks up each required view by id in a fixed order and
 * fails on the first one it cannot find. getRoot returns that same root, so callers can place or
 * attach the whole screen.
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
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the views of the phone login screen.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast from the view given to bind; bind fails with
   * ClassCastException if that view is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLabelLoginToYour;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnLogin, @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputEditText etPhone, @NonNull Toolbar toolbar, @NonNull TextView tvLabelLoginToYour) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.countryCodePicker = countryCodePicker;
    this.etPhone = etPhone;
    this.toolbar = toolbar;
    this.tvLabelLoginToYour = tvLabelLoginToYour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the returned root the inflated
    // layout itself rather than parent, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so with both etPhone and toolbar missing the message names only
    // etPhone.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLabelLoginToYour;
      TextView tvLabelLoginToYour = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLoginToYour == null) {
        break missingId;
      }

      return new LoginBinding((LinearLayout) rootView, btnLogin, countryCodePicker, etPhone, toolbar, tvLabelLoginToYour);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
