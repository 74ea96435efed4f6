/*
 * Binds the item_rewards_restaurant_card layout to typed view fields. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up six child views by id in a fixed order
 * (divider, list, list group, address, opt-out, title). It either builds the binding from all six
 * or throws, naming the first id it could not find. Every field is final and set only through the
 * private constructor, so a binding never holds a partial set of views.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

public final class ItemRewardsRestaurantCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialDivider irrcDivider;

  @NonNull
  public final RecyclerView irrcList;

  @NonNull
  public final Group irrcListGroup;

  @NonNull
  public final TextView irrcRestaurantAddress;

  @NonNull
  public final TextView irrcRestaurantOptout;

  @NonNull
  public final TextView irrcRestaurantTitle;

  private ItemRewardsRestaurantCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialDivider irrcDivider, @NonNull RecyclerView irrcList,
      @NonNull Group irrcListGroup, @NonNull TextView irrcRestaurantAddress,
      @NonNull TextView irrcRestaurantOptout, @NonNull TextView irrcRestaurantTitle) {
    this.rootView = rootView;
    this.irrcDivider = irrcDivider;
    this.irrcList = irrcList;
    this.irrcListGroup = irrcListGroup;
    this.irrcRestaurantAddress = irrcRestaurantAddress;
    this.irrcRestaurantOptout = irrcRestaurantOptout;
    this.irrcRestaurantTitle = irrcRestaurantTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays detached and gets no layout params from a container.
   */
  @NonNull
  public static ItemRewardsRestaurantCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsRestaurantCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater give the root
    // layout params from it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_rewards_restaurant_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsRestaurantCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still holding that id, which skips the return;
    // reaching the return means all six views were found.
    missingId: {
      id = R.id.irrc_divider;
      MaterialDivider irrcDivider = ViewBindings.findChildViewById(rootView, id);
      if (irrcDivider == null) {
        break missingId;
      }

      id = R.id.irrc_list;
      RecyclerView irrcList = ViewBindings.findChildViewById(rootView, id);
      if (irrcList == null) {
        break missingId;
      }

      id = R.id.irrc_list_group;
      Group irrcListGroup = ViewBindings.findChildViewById(rootView, id);
      if (irrcListGroup == null) {
        break missingId;
      }

      id = R.id.irrc_restaurant_address;
      TextView irrcRestaurantAddress = ViewBindings.findChildViewById(rootView, id);
      if (irrcRestaurantAddress == null) {
        break missingId;
      }

      id = R.id.irrc_restaurant_optout;
      TextView irrcRestaurantOptout = ViewBindings.findChildViewById(rootView, id);
      if (irrcRestaurantOptout == null) {
        break missingId;
      }

      id = R.id.irrc_restaurant_title;
      TextView irrcRestaurantTitle = ViewBindings.findChildViewById(rootView, id);
      if (irrcRestaurantTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemRewardsRestaurantCardBinding((MaterialCardView) rootView, irrcDivider,
          irrcList, irrcListGroup, irrcRestaurantAddress, irrcRestaurantOptout,
          irrcRestaurantTitle);
    }
    // getResourceName turns the int id into a string of the form package:id/name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
