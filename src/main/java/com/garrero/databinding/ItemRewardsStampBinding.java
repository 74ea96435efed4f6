/*
 * Binds the item_rewards_stamp layout, whose root view is also the only bound view. bind makes no
 * child lookups, so it can never fail for a missing id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

public final class ItemRewardsStampBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView irsIcon;

  private ItemRewardsStampBinding(@NonNull ImageView rootView, @NonNull ImageView irsIcon) {
    this.rootView = rootView;
    this.irsIcon = irsIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rewards_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsStampBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with null fields could be
    // returned; a null root stops here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The icon and the root are the same ImageView object, so irsIcon and getRoot() return one
    // view; a root of any other type throws ClassCastException.
    ImageView irsIcon = (ImageView) rootView;

    return new ItemRewardsStampBinding((ImageView) rootView, irsIcon);
  }
}
