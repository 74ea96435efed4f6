/*
 * Binds the view_icon_button layout, a MaterialCardView root that holds an image. bind treats the
 * root card itself as iconbuttonAdd and looks up only the image by id. If the image is absent, it
 * throws with the image's resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewIconButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView iconbuttonAdd;

  @NonNull
  public final ImageView iconbuttonImage;

  private ViewIconButtonBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView iconbuttonAdd, @NonNull ImageView iconbuttonImage) {
    this.rootView = rootView;
    this.iconbuttonAdd = iconbuttonAdd;
    this.iconbuttonImage = iconbuttonImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.view_icon_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.

    MaterialCardView iconbuttonAdd = (MaterialCardView) rootView;

    // Only one id is checked, so the missing-view message can only name iconbutton_image; a wrong
    // root type has already failed at the cast above.
    int id;
    missingId: {
      id = R.id.iconbutton_image;
      ImageView iconbuttonImage = ViewBindings.findChildViewById(rootView, id);
      if (iconbuttonImage == null) {
        break missingId;
      }

      // rootView and iconbuttonAdd are the same card, so changes made through either field affect
      // the same view.
      return new ViewIconButtonBinding((MaterialCardView) rootView, iconbuttonAdd, iconbuttonImage);
    }
    // getResourceName maps the int id to a string of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
