/*
 * Binds a single-TextView layout by casting the non-null root and storing it twice, as root and as
 * text; a null root throws NullPointerException and a non-TextView root throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
  private final TextView root;

  public final TextView text;

  private TitleBinding(TextView root, TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return root;
  }

  public static TitleBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;
    return new TitleBinding((TextView) rootView, text);
  }
}
