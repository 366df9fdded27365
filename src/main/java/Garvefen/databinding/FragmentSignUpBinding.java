/*
 * Binds the fragment_sign_up layout to a sign-up button and to email and password fields. inflate
 * builds the tree and passes it to bind. bind finds btn_sign_up, ed_txt_email and ed_txt_pass in
 * that order, and builds the binding only when all three exist.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_sign_up. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText edTxtEmail;

  @NonNull
  public final EditText edTxtPass;

  private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignUp, @NonNull
      EditText edTxtEmail, @NonNull EditText edTxtPass) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.edTxtEmail = edTxtEmail;
    this.edTxtPass = edTxtPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_sign_up;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.ed_txt_email;
      EditText edTxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edTxtEmail == null) {
        break missingId;
      }

      id = R.id.ed_txt_pass;
      // ed_txt_pass is the same R.id constant that FragmentLoginBinding looks up; each binding
      // searches only under its own root.
      EditText edTxtPass = ViewBindings.findChildViewById(rootView, id);
      if (edTxtPass == null) {
        break missingId;
      }

      return new FragmentSignUpBinding((LinearLayout) rootView, btnSignUp, edTxtEmail, edTxtPass);
    }
    // Example: with ed_txt_email absent, btn_sign_up is found, id holds R.id.ed_txt_email, and the
    // message names it; a root that is not a LinearLayout instead throws ClassCastException at the
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
