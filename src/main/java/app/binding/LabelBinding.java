/*
 * Binds a layout that consists of a single TextView: bind rejects null, casts the root, and stores
 * the same view as both root and text, so getRoot() and text are one object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  private final TextView root;

  public final TextView text;

  private LabelBinding(TextView root, TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return root;
  }

  public static LabelBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;
    return new LabelBinding((TextView) rootView, text);
  }
}
