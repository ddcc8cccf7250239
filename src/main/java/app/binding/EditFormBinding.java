/*
 * Holds typed references to an edit form rooted in a LinearLayout: a button, four custom
 * text-entry fields, four TextInputLayout views and a toolbar. inflate creates the tree from
 * ResourceIds.editForm and hands the root to bind. bind checks each id in turn and builds the
 * binding only when all ten child views exist; otherwise it throws, naming the first id it could
 * not find. Callers read the public fields after one of these factories returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class EditFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton buttonOne;

  /**
   * The edit texts and the TextInputLayout fields are looked up independently by their own ids, so
   * neither is reached through the other.
   */
  public final ClearFocusTextInputEditText editTextOne;

  public final ClearFocusTextInputEditText editTextTwo;

  public final ClearFocusTextInputEditText editTextThree;

  public final ClearFocusTextInputEditText editTextFour;

  public final TextInputLayout textInputOne;

  public final TextInputLayout textInputTwo;

  public final TextInputLayout textInputThree;

  public final TextInputLayout textInputFour;

  public final MaterialToolbar toolbarOne;

  private EditFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonOne,
      @NonNull ClearFocusTextInputEditText editTextOne,
      @NonNull ClearFocusTextInputEditText editTextTwo,
      @NonNull ClearFocusTextInputEditText editTextThree,
      @NonNull ClearFocusTextInputEditText editTextFour, @NonNull TextInputLayout textInputOne,
      @NonNull TextInputLayout textInputTwo, @NonNull TextInputLayout textInputThree,
      @NonNull TextInputLayout textInputFour, @NonNull MaterialToolbar toolbarOne) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.editTextOne = editTextOne;
    this.editTextTwo = editTextTwo;
    this.editTextThree = editTextThree;
    this.editTextFour = editTextFour;
    this.textInputOne = textInputOne;
    this.textInputTwo = textInputTwo;
    this.textInputThree = textInputThree;
    this.textInputFour = textInputFour;
    this.toolbarOne = toolbarOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks ten ids in field order: the button, the four edit texts, the four input layouts, then
   * the toolbar. The order only decides which id gets reported. For example, with only the toolbar
   * missing, all nine earlier lookups succeed and id is editFormToolbarOne when the block is left.
   * A root that is not a LinearLayout fails the cast at the constructor call.
   */
  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.editFormButtonOne;
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = WidgetIds.editFormEditTextOne;
      ClearFocusTextInputEditText editTextOne = ViewBindings.findChildViewById(rootView, id);
      if (editTextOne == null) {
        break missingId;
      }

      id = WidgetIds.editFormEditTextTwo;
      ClearFocusTextInputEditText editTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (editTextTwo == null) {
        break missingId;
      }

      id = WidgetIds.editFormEditTextThree;
      ClearFocusTextInputEditText editTextThree = ViewBindings.findChildViewById(rootView, id);
      if (editTextThree == null) {
        break missingId;
      }

      id = WidgetIds.editFormEditTextFour;
      ClearFocusTextInputEditText editTextFour = ViewBindings.findChildViewById(rootView, id);
      if (editTextFour == null) {
        break missingId;
      }

      id = WidgetIds.editFormTextInputOne;
      TextInputLayout textInputOne = ViewBindings.findChildViewById(rootView, id);
      if (textInputOne == null) {
        break missingId;
      }

      id = WidgetIds.editFormTextInputTwo;
      TextInputLayout textInputTwo = ViewBindings.findChildViewById(rootView, id);
      if (textInputTwo == null) {
        break missingId;
      }

      id = WidgetIds.editFormTextInputThree;
      TextInputLayout textInputThree = ViewBindings.findChildViewById(rootView, id);
      if (textInputThree == null) {
        break missingId;
      }

      id = WidgetIds.editFormTextInputFour;
      TextInputLayout textInputFour = ViewBindings.findChildViewById(rootView, id);
      if (textInputFour == null) {
        break missingId;
      }

      id = WidgetIds.editFormToolbarOne;
      MaterialToolbar toolbarOne = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOne == null) {
        break missingId;
      }

      // Reached only after every lookup returned a non-null view, which is what allows the
      // constructor's parameters to be marked non-null.
      return new EditFormBinding((LinearLayout) rootView, buttonOne, editTextOne, editTextTwo,
          editTextThree, editTextFour, textInputOne, textInputTwo, textInputThree, textInputFour,
          toolbarOne);
    }
    // id still holds the value set just before the failing lookup, because each step assigns id
    // before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the form's root. When
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(ResourceIds.editForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
