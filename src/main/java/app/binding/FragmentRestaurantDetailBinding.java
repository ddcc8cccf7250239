/*
 * Wraps the restaurant detail view tree, rooted at a ConstraintLayout, and exposes sixteen fields:
 * a title, an action button, a header image, header and body layouts, three dividers, a guideline,
 * three RecyclerViews and four text views. inflate builds the tree and hands it to bind, which
 * looks up fifteen children by id in a fixed order and throws naming the first one not found. The
 * header field is not looked up; it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

import com.google.android.material.button.MaterialButton;

public final class FragmentRestaurantDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Not a child: bind stores the root here, so header and getRoot() are the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout body;

  /**
   * Plain View type, so any widget with this id passes the lookup; the same holds for divider2 and
   * divider3.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * A Guideline child, looked up by id like the visible widgets, so it too must be present or bind
   * throws.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final RecyclerView reviewList;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  /**
   * Parameter order must match the call in bind: several parameters share a type (four TextViews,
   * three RecyclerViews, three Views), so swapped arguments would still compile and bind the wrong
   * widgets.
   */
  private FragmentRestaurantDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull MaterialButton actionButton,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout body, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull Guideline guideline, @NonNull RecyclerView menuList,
      @NonNull RecyclerView reviewList, @NonNull RecyclerView photoList, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4) {
    this.rootView = rootView;
    this.title = title;
    this.actionButton = actionButton;
    this.image = image;
    this.header = header;
    this.body = body;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.guideline = guideline;
    this.menuList = menuList;
    this.reviewList = reviewList;
    this.photoList = photoList;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; it is added below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.fragment_restaurant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, on a break, the message below names the first child
    // not found; the chain runs fifteen lookups.
    int id = WidgetIds.title;
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = WidgetIds.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The image field comes from the header_image id.
      id = WidgetIds.header_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast after three lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view message.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = WidgetIds.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = WidgetIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = WidgetIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = WidgetIds.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = WidgetIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = WidgetIds.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = WidgetIds.review_list;
      RecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      id = WidgetIds.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      // The four text views are checked last, so an absent one is reported only if every earlier
      // child was found.
      id = WidgetIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = WidgetIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = WidgetIds.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = WidgetIds.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the root is passed twice, once
      // as root and once as header.
      return new FragmentRestaurantDetailBinding((ConstraintLayout) rootView, title, actionButton,
          image, header, body, divider1, divider2, divider3, guideline, menuList, reviewList,
          photoList, text1, text2, text3, text4);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
