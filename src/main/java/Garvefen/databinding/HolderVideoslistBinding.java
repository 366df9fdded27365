/*
 * Binds the holder_videoslist layout, a CardView root with one image and three text views, to
 * final typed fields. Either inflate overload creates the tree and passes it to bind. bind finds
 * each child by id in turn and builds the binding only when all four exist. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package Garvefen.databinding;

import Garvefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderVideoslistBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView videoslistId;

  @NonNull
  public final ImageView videoslistImage;

  @NonNull
  public final TextView videoslistPrice;

  @NonNull
  public final TextView videoslistUrl;

  private HolderVideoslistBinding(@NonNull CardView rootView, @NonNull TextView videoslistId,
      @NonNull ImageView videoslistImage, @NonNull TextView videoslistPrice,
      @NonNull TextView videoslistUrl) {
    this.rootView = rootView;
    this.videoslistId = videoslistId;
    this.videoslistImage = videoslistImage;
    this.videoslistPrice = videoslistPrice;
    this.videoslistUrl = videoslistUrl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderVideoslistBinding inflate(@NonNull LayoutInflater inflater) {
    // This matches passing no parent and no attachment, so the card has no container layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderVideoslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done separately below, so bind gets the card
    // itself rather than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_videoslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderVideoslistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.videoslist_id;
      TextView videoslistId = ViewBindings.findChildViewById(rootView, id);
      if (videoslistId == null) {
        break missingId;
      }

      id = R.id.videoslist_Image;
      ImageView videoslistImage = ViewBindings.findChildViewById(rootView, id);
      if (videoslistImage == null) {
        break missingId;
      }

      id = R.id.videoslist_Price;
      TextView videoslistPrice = ViewBindings.findChildViewById(rootView, id);
      if (videoslistPrice == null) {
        break missingId;
      }

      id = R.id.videoslist_url;
      TextView videoslistUrl = ViewBindings.findChildViewById(rootView, id);
      if (videoslistUrl == null) {
        break missingId;
      }

      // Casting to CardView assumes the bound view is a CardView; calling bind on any other view
      // type fails here with a ClassCastException.
      return new HolderVideoslistBinding((CardView) rootView, videoslistId, videoslistImage,
          videoslistPrice, videoslistUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
