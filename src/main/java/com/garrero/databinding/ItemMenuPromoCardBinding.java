/*
 * Binds the promo card layout to its two text views. inflate builds the tree from
 * item_menu_promo_card and passes the root to bind. bind finds the overflow button and the promo
 * text, and throws naming the first one that is absent.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to the discount promo card. The card view itself is the root.
 */
public final class ItemMenuPromoCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView promoOverflowButton;

  @NonNull
  public final TextView promoText;

  private ItemMenuPromoCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView promoOverflowButton, @NonNull TextView promoText) {
    this.rootView = rootView;
    this.promoOverflowButton = promoOverflowButton;
    this.promoText = promoText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPromoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent only triggers the addView below, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_promo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPromoCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.promo_overflow_button;
      TextView promoOverflowButton = ViewBindings.findChildViewById(rootView, id);
      if (promoOverflowButton == null) {
        break missingId;
      }

      id = R.id.promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException unless the root is a
      // MaterialCardView.
      return new ItemMenuPromoCardBinding((MaterialCardView) rootView, promoOverflowButton,
          promoText);
    }
    // Example: a layout without promo_text gets past the first check and breaks with id set to
    // R.id.promo_text. It then throws with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
