/*
 * Binds the fragment_splash layout to three buttons. bind resolves btn_google, btn_splash_register
 * and button_splash_login in that order, and builds the binding only if all three exist. inflate
 * creates the tree first and then calls bind.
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
 * Holds the views of fragment_splash. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnSplashRegister;

  @NonNull
  public final Button buttonSplashLogin;

  private FragmentSplashBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoogle, @NonNull
      Button btnSplashRegister, @NonNull Button buttonSplashLogin) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnSplashRegister = btnSplashRegister;
    this.buttonSplashLogin = buttonSplashLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, typed as LinearLayout because bind casts it.
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the view is detached and its root gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, so a null parent with attachToParent true
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Any break skips the return; id then holds the last id assigned, which is the first view not
    // found.
    missingId: {
      id = R.id.btn_google;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_splash_register;
      Button btnSplashRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnSplashRegister == null) {
        break missingId;
      }

      id = R.id.button_splash_login;
      Button buttonSplashLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSplashLogin == null) {
        break missingId;
      }

      return new FragmentSplashBinding((LinearLayout) rootView, btnGoogle, btnSplashRegister,
          buttonSplashLogin);
    }
    // getResourceName gives the full package:type/entry name of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
