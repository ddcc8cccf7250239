/*
 * Inflates or binds a LinearLayout screen holding a search icon, a SearchView, a results list and
 * a footer layout. inflate builds the tree from ResourceIds.searchList and passes it to bind. bind
 * finds the four children in order and returns the binding or throws with the first id it could
 * not resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.WidgetIds;

public final class SearchListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * Filled with the view found under the toolbar id, which here must be a LinearLayout for the
   * cast in bind to succeed.
   */
  @NonNull
  public final LinearLayout footerLayout;

  private SearchListBinding3(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.searchList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = WidgetIds.searchIcon;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.searchResults;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = WidgetIds.searchView;
      // This is the AppCompat SearchView class; a framework android.widget.SearchView under this
      // id would fail the cast.
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = WidgetIds.toolbar;
      // Other bindings cast this same toolbar id to Toolbar. Here the cast is to LinearLayout, so
      // a Toolbar found under it throws ClassCastException rather than the missing-view error.
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new SearchListBinding3((LinearLayout) rootView, imageView, recyclerView, searchView,
          footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
