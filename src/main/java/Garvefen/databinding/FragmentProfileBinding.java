/*
 * Binds the fragment_profile layout to two buttons, an ImageView and three TextViews. Instances
 * come only from bind, called directly or through inflate. It holds the views found in one pass
 * over six ids, and any missing id stops the pass and raises an exception naming it.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_profile. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button buttonEditProfile;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewFirstName;

  @NonNull
  public final TextView textViewLastName;

  /**
   * Private, so every instance passes bind's checks; it only stores the references.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout, @NonNull
      Button buttonEditProfile, @NonNull ImageView ivUser, @NonNull TextView textViewEmail, @NonNull
      TextView textViewFirstName, @NonNull TextView textViewLastName) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.buttonEditProfile = buttonEditProfile;
    this.ivUser = ivUser;
    this.textViewEmail = textViewEmail;
    this.textViewFirstName = textViewFirstName;
    this.textViewLastName = textViewLastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind runs on the layout root in both
    // cases; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.button_edit_profile;
      Button buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_user;
      // iv_user is looked up as an ImageView; a view of another class under this id throws
      // ClassCastException rather than breaking out.
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.text_view_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.text_view_first_name;
      TextView textViewFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstName == null) {
        break missingId;
      }

      id = R.id.text_view_last_name;
      // This is the last check: reaching the return below means all six views were found.
      TextView textViewLastName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastName == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, btnLogout, buttonEditProfile,
          ivUser, textViewEmail, textViewFirstName, textViewLastName);
    }
    // getResourceName maps the failed id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
