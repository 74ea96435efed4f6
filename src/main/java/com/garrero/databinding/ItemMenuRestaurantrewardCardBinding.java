/*
 * Binds the restaurant reward card layout, rooted in a MaterialCardView, to fields for its icon,
 * learn-more text and main text. inflate builds the tree and passes it to bind, which finds the
 * three children by id in that order and only then builds the binding. The first child that is
 * missing produces a NullPointerException with its resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemMenuRestaurantrewardCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView rrIcon;

  @NonNull
  public final TextView rrLearnmore;

  @NonNull
  public final TextView rrText;

  /**
   * Only bind calls this, with all three children already found.
   */
  private ItemMenuRestaurantrewardCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView rrIcon, @NonNull TextView rrLearnmore, @NonNull TextView rrText) {
    this.rootView = rootView;
    this.rrIcon = rrIcon;
    this.rrLearnmore = rrLearnmore;
    this.rrText = rrText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuRestaurantrewardCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuRestaurantrewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is left to addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_restaurantreward_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuRestaurantrewardCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.rr_icon;
      ImageView rrIcon = ViewBindings.findChildViewById(rootView, id);
      if (rrIcon == null) {
        break missingId;
      }

      id = R.id.rr_learnmore;
      TextView rrLearnmore = ViewBindings.findChildViewById(rootView, id);
      if (rrLearnmore == null) {
        break missingId;
      }

      id = R.id.rr_text;
      TextView rrText = ViewBindings.findChildViewById(rootView, id);
      if (rrText == null) {
        break missingId;
      }

      // The cast to MaterialCardView throws ClassCastException if the layout root is another view
      // type.
      return new ItemMenuRestaurantrewardCardBinding((MaterialCardView) rootView, rrIcon, rrLearnmore,
          rrText);
    }
    // For example, with rr_icon found and rr_learnmore absent, id is R.id.rr_learnmore here and
    // rr_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
