/*
 * Binds the rewards screen layout to typed view fields. inflate builds the view tree from the
 * layout resource, and bind finds each of six required children by id and hands them, with the
 * root, to the private constructor. bind is the only caller of that constructor, so every public
 * field of a returned binding holds a found view. A missing child stops binding with a
 * NullPointerException that names the absent id, so the ids and view types here must match the
 * layout.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.divider.MaterialDivider;

public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rewardsClose;

  @NonNull
  public final MaterialDivider rewardsDivider;

  @NonNull
  public final LinearLayout rewardsEmptyFrame;

  @NonNull
  public final RecyclerView rewardsList;

  @NonNull
  public final SwipeRefreshLayout rewardsSwipe;

  @NonNull
  public final TextView rewardsTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private FragmentRewardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rewardsClose,
      @NonNull MaterialDivider rewardsDivider, @NonNull LinearLayout rewardsEmptyFrame,
      @NonNull RecyclerView rewardsList, @NonNull SwipeRefreshLayout rewardsSwipe,
      @NonNull TextView rewardsTitle) {
    this.rootView = rootView;
    this.rewardsClose = rewardsClose;
    this.rewardsDivider = rewardsDivider;
    this.rewardsEmptyFrame = rewardsEmptyFrame;
    this.rewardsList = rewardsList;
    this.rewardsSwipe = rewardsSwipe;
    this.rewardsTitle = rewardsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the explicit
    // addView below, so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    // Each failed lookup breaks out of this block to the throw below. For example, if
    // rewards_close is found but rewards_divider is not, id still holds R.id.rewards_divider and
    // the message names that resource.
    missingId: {
      id = R.id.rewards_close;
      ImageView rewardsClose = ViewBindings.findChildViewById(rootView, id);
      if (rewardsClose == null) {
        break missingId;
      }

      id = R.id.rewards_divider;
      MaterialDivider rewardsDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardsDivider == null) {
        break missingId;
      }

      id = R.id.rewards_empty_frame;
      LinearLayout rewardsEmptyFrame = ViewBindings.findChildViewById(rootView, id);
      if (rewardsEmptyFrame == null) {
        break missingId;
      }

      id = R.id.rewards_list;
      RecyclerView rewardsList = ViewBindings.findChildViewById(rootView, id);
      if (rewardsList == null) {
        break missingId;
      }

      id = R.id.rewards_swipe;
      SwipeRefreshLayout rewardsSwipe = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSwipe == null) {
        break missingId;
      }

      id = R.id.rewards_title;
      TextView rewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentRewardsBinding((ConstraintLayout) rootView, rewardsClose, rewardsDivider,
          rewardsEmptyFrame, rewardsList, rewardsSwipe, rewardsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
