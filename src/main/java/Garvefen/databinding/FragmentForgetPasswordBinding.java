/*
 * Binds the fragment_forget_password layout to a Button and an EditText. inflate creates the tree
 * and passes it to bind. bind finds continue_button, then forget_password, and builds the binding
 * only when both exist; otherwise it throws.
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
 * Holds the views of fragment_forget_password. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final EditText forgetPassword;

  private FragmentForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button
      continueButton, @NonNull EditText forgetPassword) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.forgetPassword = forgetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached view whose root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater derive layout params without
    // adding the view twice; addView below then attaches it.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.forget_password;
      // If forget_password is missing, id already holds R.id.forget_password when the break runs,
      // so the message names that view rather than continue_button.
      EditText forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      return new FragmentForgetPasswordBinding((LinearLayout) rootView, continueButton,
          forgetPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
