/*
 * Binds the fragment_profile_edit layout to a save button, two name fields, a Button named ivEdit
 * and an ImageView. inflate builds the tree and hands it to bind. bind resolves button_save,
 * edit_text_first_name, edit_text_last_name, iv_edit and iv_user in that order, and throws on the
 * first one absent.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_profile_edit. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextLastName;

  /**
   * Declared as Button, so the view with id iv_edit must be a Button or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button ivEdit;

  @NonNull
  public final ImageView ivUser;

  private FragmentProfileEditBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSave,
      @NonNull EditText editTextFirstName, @NonNull EditText editTextLastName, @NonNull Button
      ivEdit, @NonNull ImageView ivUser) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.ivEdit = ivEdit;
    this.ivUser = ivUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent builds layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    // The view is added only after inflate returns, so a null parent with attachToParent true
    // throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.edit_text_first_name;
      EditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.edit_text_last_name;
      EditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      Button ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; another root type throws ClassCastException once
      // all five lookups have passed.
      return new FragmentProfileEditBinding((LinearLayout) rootView, buttonSave, editTextFirstName,
          editTextLastName, ivEdit, ivUser);
    }
    // Example: with iv_edit missing, the three views before it are found, id equals R.id.iv_edit,
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
