/*
 * Gives typed access to the views of one item_app_alert row: an image and two text views. Both
 * inflate overloads end in bind. bind checks the image, the message text and the time text in that
 * order and calls the private constructor only when all three exist. A row that lacks any of them
 * throws instead of yielding a partly filled binding.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of item_app_alert. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class ItemAppAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textViewAlertMsg;

  @NonNull
  public final TextView tvTimeAgo;

  private ItemAppAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
      @NonNull TextView textViewAlertMsg, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textViewAlertMsg = textViewAlertMsg;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no parent layout params; callers that need them pass the
    // RecyclerView or container through the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the returned root the row's own
    // LinearLayout. A true attachToParent must come with a non-null parent.
    View root = inflater.inflate(R.layout.item_app_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before the search, so the error below reports the first view in
    // this order that is absent. For example, a missing text_view_alert_msg is reported even when
    // tv_time_ago is also missing.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.text_view_alert_msg;
      TextView textViewAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlertMsg == null) {
        break missingId;
      }

      id = R.id.tv_time_ago;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout, or this cast throws.
      return new ItemAppAlertBinding((LinearLayout) rootView, imageView4, textViewAlertMsg,
          tvTimeAgo);
    }
    // The id is resolved to a resource name only on failure, so successful binds do no resource
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
