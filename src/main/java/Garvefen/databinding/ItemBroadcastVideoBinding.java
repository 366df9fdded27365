/*
 * Binds the four text views of one item_broadcast_video row: country, name, price and upload time.
 * Both inflate overloads inflate the row and pass it to bind. bind finds each text view by id in a
 * fixed order, and the private constructor runs only when every one of them is present. A missing
 * view ends in a NullPointerException naming its id, so a layout change that drops an id fails
 * when the row is first bound.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of item_broadcast_video. Every field is set once in the constructor and is never
 * null after bind succeeds.
 */
public final class ItemBroadcastVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUploadTime;

  private ItemBroadcastVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountry,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvUploadTime) {
    this.rootView = rootView;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvUploadTime = tvUploadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row has no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a true attachToParent adds the view afterwards, so parent
    // must then be non-null. The method still returns the row's root, not the parent.
    View root = inflater.inflate(R.layout.item_broadcast_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If tv_country and tv_name are found but tv_price is not, id holds R.id.tv_price at the
    // break, and tv_upload_time is never searched.
    missingId: {
      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_upload_time;
      TextView tvUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException, not the missing-view error.
      return new ItemBroadcastVideoBinding((LinearLayout) rootView, tvCountry, tvName, tvPrice,
          tvUploadTime);
    }
    // The message carries the full resource name of the absent view rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
