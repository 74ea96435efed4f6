/*
 * Binds the item_rewards_restaurant_sticker_progress layout, whose LinearLayout root holds a
 * circular progress indicator and a text view. inflate builds the tree and passes its root to
 * bind. bind looks up the indicator and then the text by id, and throws naming whichever one it
 * fails to find first.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemRewardsRestaurantStickerProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator irrsProgress;

  @NonNull
  public final TextView irrsText;

  private ItemRewardsRestaurantStickerProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator irrsProgress, @NonNull TextView irrsText) {
    this.rootView = rootView;
    this.irrsProgress = irrsProgress;
    this.irrsText = irrsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsRestaurantStickerProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsRestaurantStickerProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; the next step attaches it only when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rewards_restaurant_sticker_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsRestaurantStickerProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so a break leaves it naming the missing view; if both
    // views are absent, only irrs_progress is reported.
    missingId: {
      id = R.id.irrs_progress;
      CircularProgressIndicator irrsProgress = ViewBindings.findChildViewById(rootView, id);
      if (irrsProgress == null) {
        break missingId;
      }

      id = R.id.irrs_text;
      TextView irrsText = ViewBindings.findChildViewById(rootView, id);
      if (irrsText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemRewardsRestaurantStickerProgressBinding((LinearLayout) rootView, irrsProgress,
          irrsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
