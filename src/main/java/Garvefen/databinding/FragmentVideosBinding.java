/*
 * Wraps an inflated fragment_videos layout so callers reach its two buttons and its list through
 * typed fields instead of repeated lookups. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by id in a fixed order and builds the object only when
 * all three are found. With a private constructor, bind is the only route to an instance, and
 * getRoot returns the LinearLayout that the layout was inflated into.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_videos. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button home;

  @NonNull
  public final Button profile;

  @NonNull
  public final RecyclerView recyclerview85f82ce2;

  private FragmentVideosBinding(@NonNull LinearLayout rootView, @NonNull Button home, @NonNull
      Button profile, @NonNull RecyclerView recyclerview85f82ce2) {
    this.rootView = rootView;
    this.home = home;
    this.profile = profile;
    this.recyclerview85f82ce2 = recyclerview85f82ce2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a view that is not attached and has no layout params taken from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attaching, so the LinearLayout root is what comes
    // back rather than the parent. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If home is found but profile is not, the break leaves id set to R.id.profile, and the
    // recycler view is never looked up.
    missingId: {
      id = R.id.home;
      Button home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.profile;
      Button profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.recyclerview_85f82ce2;
      RecyclerView recyclerview85f82ce2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview85f82ce2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentVideosBinding((LinearLayout) rootView, home, profile,
          recyclerview85f82ce2);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
