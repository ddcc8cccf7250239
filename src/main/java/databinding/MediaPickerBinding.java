/*
 * Binds the media picker layout's views to typed fields. inflate creates the tree from the media
 * picker layout and passes its root to bind. bind finds five required views by id in a set order
 * and throws on the first one missing. getRoot gives that root back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the choices of the media picker sheet and the document row with its divider.
 */
public final class MediaPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView camera;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView media;

  @NonNull
  public final TextView tvDocument;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vDocument;

  private MediaPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView camera, @NonNull TextView cancel, @NonNull TextView media, @NonNull TextView tvDocument, @NonNull View vDocument) {
    this.rootView = rootView;
    this.camera = camera;
    this.cancel = cancel;
    this.media = media;
    this.tvDocument = tvDocument;
    this.vDocument = vDocument;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the new root rather than parent; attaching, if asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // camera is looked up first and vDocument last, so when several views are missing only the
    // earliest in that order is reported.
    missingId: {
      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.media;
      TextView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.tvDocument;
      TextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.vDocument;
      View vDocument = ViewBindings.findChildViewById(rootView, id);
      if (vDocument == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type throws ClassCastException here.
      return new MediaPickerBinding((LinearLayout) rootView, camera, cancel, media, tvDocument, vDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
