/*
 * Binds an already inflated LinearLayout row to typed references. bind casts the given view, then
 * finds a separator view and a MaterialButton below it by id, and builds the holder only if both
 * exist. The root is stored twice, as the private root returned by getRoot and as the public
 * content field, so both always name the same LinearLayout. If a child is missing, bind throws a
 * NullPointerException carrying that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.WidgetIds;

public final class ButtonBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout content;

  public final View separator;

  public final MaterialButton actionButton;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull View separator, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.content = content;
    this.separator = separator;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when children are also missing.
      LinearLayout content = (LinearLayout) rootView;
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      id = WidgetIds.separator;
                      View separator = ViewBindings.findChildViewById(rootView, id);
                      if (separator == null) {
                            break missingId;
                      }
                      id = WidgetIds.actionButton;
                              MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                              if (actionButton == null) {
                                    break missingId;
                              }
                              return new ButtonBarBinding(content, content, separator, actionButton);
                                      }
                  
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
