/*
 * Binds the fragment_record_video layout to an AutoCompleteTextView, an EditText and four buttons.
 * Both inflate overloads lead to bind. bind resolves six ids in a fixed order and builds the
 * binding only when all exist; the first missing id is reported in a NullPointerException.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_record_video. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentRecordVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final Button buttonDf91c240;

  @NonNull
  public final EditText edittext2aca91c0;

  @NonNull
  public final Button home;

  @NonNull
  public final Button iconbuttonFdfd1f58;

  @NonNull
  public final Button profile;

  private FragmentRecordVideoBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView
      autoCompleteTextView, @NonNull Button buttonDf91c240, @NonNull EditText edittext2aca91c0,
      @NonNull Button home, @NonNull Button iconbuttonFdfd1f58, @NonNull Button profile) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.buttonDf91c240 = buttonDf91c240;
    this.edittext2aca91c0 = edittext2aca91c0;
    this.home = home;
    this.iconbuttonFdfd1f58 = iconbuttonFdfd1f58;
    this.profile = profile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view; with no parent, the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView afterwards gives bind the layout root whether or not it
    // was attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.autoCompleteTextView;
      // The generic lookup is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of breaking.
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.button_df91c240;
      Button buttonDf91c240 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDf91c240 == null) {
        break missingId;
      }

      id = R.id.edittext_2aca91c0;
      EditText edittext2aca91c0 = ViewBindings.findChildViewById(rootView, id);
      if (edittext2aca91c0 == null) {
        break missingId;
      }

      id = R.id.home;
      Button home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iconbutton_fdfd1f58;
      Button iconbuttonFdfd1f58 = ViewBindings.findChildViewById(rootView, id);
      if (iconbuttonFdfd1f58 == null) {
        break missingId;
      }

      // R.id.profile is the same constant that FragmentHomeBinding looks up; each search stays
      // under its own rootView, so the two layouts do not clash.
      id = R.id.profile;
      Button profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root is cast to LinearLayout, which
      // throws ClassCastException for another root type.
      return new FragmentRecordVideoBinding((LinearLayout) rootView, autoCompleteTextView,
          buttonDf91c240, edittext2aca91c0, home, iconbuttonFdfd1f58, profile);
    }
    // Example: if edittext_2aca91c0 is absent, the two earlier views are found, id holds
    // R.id.edittext_2aca91c0, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
