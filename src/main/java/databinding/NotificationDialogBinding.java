/*
 * Wraps an existing view tree of the notification dialog. bind finds the allow and cancel buttons
 * under the given root, checking allow first, and getRoot returns that root. There is no inflate
 * here, so the tree must already exist before bind is called.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binds the two buttons of the notification permission dialog, both required.
 */
public final class NotificationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton allowButton;

  @NonNull
  public final MaterialButton cancelButton;

  private NotificationDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton allowButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If allowButton is missing, the message names it even when cancelButton is missing too.
    missingId: {
      id = R.id.allowButton;
      MaterialButton allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless it is a LinearLayout.
      return new NotificationDialogBinding((LinearLayout) rootView, allowButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
