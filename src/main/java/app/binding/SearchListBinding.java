/*
 * Gives typed access to a search screen rooted in a RelativeLayout. inflate creates the layout
 * from ResourceIds.search_list, adds it to a parent when asked, and passes it to bind. bind finds
 * the search text field, a container, a progress bar, a RecyclerView, the text input wrapper and a
 * toolbar in that order, then casts the root and builds the holder. If any of these is absent,
 * bind throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

public final class SearchListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ClearFocusTextInputEditText searchText;

  public final LinearLayout container;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextInputLayout inputLayout;

  public final Toolbar toolbar;

  private SearchListBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearFocusTextInputEditText searchText, @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout inputLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.container = container;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, and the caller must add
    // the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new RelativeLayout root for bind; with true
    // it would return parent. A given parent still shapes the root's LayoutParams.
    View root = inflater.inflate(ResourceIds.search_list, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }

    // Runs after the optional addView, so a layout missing a view is already attached when bind
    // throws.
    return bind( root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      id = WidgetIds.searchText;
                      // searchText, a ClearFocusTextInputEditText, and inputLayout, a
                      // TextInputLayout, are bound separately; bind does not check that one sits
                      // inside the other.
                      ClearFocusTextInputEditText searchText = ViewBindings.findChildViewById(rootView, id);
                      if (searchText == null) {
                            break missingId;
                      }
                      id = WidgetIds.container;
                              LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                              if (container == null) {
                                    break missingId;
                              }
                              id = WidgetIds.progressBar;
                                      // Visibility does not matter: a progress bar that is GONE is
                                      // still found, and only its absence fails.
                                      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                      if (progressBar == null) {
                                            break missingId;
                                      }
                                      id = WidgetIds.recyclerView;
                                              RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                              if (recyclerView == null) {
                                                    break missingId;
                                              }
                                              id = WidgetIds.inputLayout;
                                                      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                                                      if (inputLayout == null) {
                                                            break missingId;
                                                      }
                                                      id = WidgetIds.toolbar;
                                                              // Shares WidgetIds.toolbar with other bindings. The
                                                              // search stays under this root, so other screens'
                                                              // toolbars are never picked up.
                                                              Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                              if (toolbar == null) {
                                                                    break missingId;
                                                              }
                                                              // The RelativeLayout cast comes only after all six
                                                              // lookups, so a wrong root type is reported after a
                                                              // missing child, not before.
                                                              return new SearchListBinding((RelativeLayout)rootView, searchText, container, progressBar, recyclerView, inputLayout, toolbar);
                                                                              }
                        
      // id holds the constant of the lookup that failed. getResourceName expands it to a
      // package:type/entry string for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
