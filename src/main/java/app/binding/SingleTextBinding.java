/*
 * Binds a layout made of one TextView: bind throws NullPointerException on a null root, otherwise
 * casts it and stores that single view as both root and text, so changes made through either field
 * affect the same widget.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  private final TextView root;

  public final TextView text;

  private SingleTextBinding(TextView root, TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return root;
  }

  public static SingleTextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;
    return new SingleTextBinding((TextView) rootView, text);
  }
}
