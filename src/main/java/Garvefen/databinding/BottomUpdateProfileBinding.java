/*
 * Gives typed access to the three buttons of the bottom_update_profile layout. An instance comes
 * from inflate, which builds the view tree and hands it to bind, or from bind on a tree that
 * already exists. bind looks up each child id in a fixed order and calls the private constructor
 * only when all are found.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of bottom_update_profile. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class BottomUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnGallery;

  @NonNull
  public final Button imageView6;

  private BottomUpdateProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnCamera,
      @NonNull Button btnGallery, @NonNull Button imageView6) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.imageView6 = imageView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and never attaches, so bind always
    // receives the layout root itself; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.bottom_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomUpdateProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first, so on a break id holds the first missing view: if btn_gallery
      // is absent, btn_camera is found and the error names btn_gallery.
      id = R.id.btn_camera;
      Button btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      Button btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.imageView6;
      // The declared type adds a cast to the generic result, so a view with this id that is not a
      // Button throws ClassCastException instead of breaking out.
      Button imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      return new BottomUpdateProfileBinding((LinearLayout) rootView, btnCamera, btnGallery,
          imageView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
