/*
 * Binds the fragment_home layout to three buttons and a RecyclerView. Both inflate overloads end
 * in bind, the single place views are found. It checks iconbutton_56bdcb7c, profile,
 * recyclerview_851cde32 and videos in that order, and builds the binding only when all four exist.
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
 * Holds the views of fragment_home. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches one id checked in bind, so a new view needs a field, a constructor
   * argument and a lookup step.
   */
  @NonNull
  public final Button iconbutton56bdcb7c;

  @NonNull
  public final Button profile;

  @NonNull
  public final RecyclerView recyclerview851cde32;

  @NonNull
  public final Button videos;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button iconbutton56bdcb7c,
      @NonNull Button profile, @NonNull RecyclerView recyclerview851cde32, @NonNull Button videos) {
    this.rootView = rootView;
    this.iconbutton56bdcb7c = iconbutton56bdcb7c;
    this.profile = profile;
    this.recyclerview851cde32 = recyclerview851cde32;
    this.videos = videos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // The inflater never attaches; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iconbutton_56bdcb7c;
      Button iconbutton56bdcb7c = ViewBindings.findChildViewById(rootView, id);
      if (iconbutton56bdcb7c == null) {
        break missingId;
      }

      id = R.id.profile;
      Button profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.recyclerview_851cde32;
      // The RecyclerView type is enforced by the cast from the generic lookup, so a different view
      // class under this id throws ClassCastException.
      RecyclerView recyclerview851cde32 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview851cde32 == null) {
        break missingId;
      }

      id = R.id.videos;
      Button videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // every lookup has passed.
      return new FragmentHomeBinding((LinearLayout) rootView, iconbutton56bdcb7c, profile,
          recyclerview851cde32, videos);
    }
    // Reached only through a break; getResourceName turns id into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
