/*
 * Binds the fragment_login layout to three buttons and two text fields. Callers use inflate to
 * create the views, or bind to wrap an existing tree. Both return a binding only when all five
 * ids, checked from btn_forget_password to ed_txt_username, are found.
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
 * Holds the views of fragment_login. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgetPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final EditText edTxtPass;

  @NonNull
  public final EditText edTxtUsername;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnForgetPassword,
      @NonNull Button btnLogin, @NonNull Button btnSignup, @NonNull EditText edTxtPass, @NonNull
      EditText edTxtUsername) {
    this.rootView = rootView;
    this.btnForgetPassword = btnForgetPassword;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.edTxtPass = edTxtPass;
    this.edTxtUsername = edTxtUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view stays detached and no parent supplies
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the view is added after inflation,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block stands in for nested ifs: any break skips the return and falls through to
    // the throw with id already set.
    missingId: {
      id = R.id.btn_forget_password;
      Button btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.ed_txt_pass;
      EditText edTxtPass = ViewBindings.findChildViewById(rootView, id);
      if (edTxtPass == null) {
        break missingId;
      }

      // Example: if only ed_txt_username is missing, the four earlier lookups succeed, id becomes
      // R.id.ed_txt_username, and the thrown message names it.
      id = R.id.ed_txt_username;
      EditText edTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edTxtUsername == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnForgetPassword, btnLogin,
          btnSignup, edTxtPass, edTxtUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, never as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
