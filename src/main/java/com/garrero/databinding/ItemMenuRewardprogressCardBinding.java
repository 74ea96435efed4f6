/*
 * Binds the reward progress card layout, rooted in a MaterialCardView, to fields for its completed
 * icon, icon frame, learn-more text, circular progress indicator and text. inflate builds the tree
 * and passes the root to bind. bind finds the five children by id and then calls the private
 * constructor, so no field of a returned binding is null. Any missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemMenuRewardprogressCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView rpIconCompleted;

  @NonNull
  public final FrameLayout rpIconFrame;

  @NonNull
  public final TextView rpLearnmore;

  @NonNull
  public final CircularProgressIndicator rpProgress;

  @NonNull
  public final TextView rpText;

  /**
   * Reached only from bind, once all five lookups have succeeded.
   */
  private ItemMenuRewardprogressCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView rpIconCompleted, @NonNull FrameLayout rpIconFrame,
      @NonNull TextView rpLearnmore, @NonNull CircularProgressIndicator rpProgress,
      @NonNull TextView rpText) {
    this.rootView = rootView;
    this.rpIconCompleted = rpIconCompleted;
    this.rpIconFrame = rpIconFrame;
    this.rpLearnmore = rpLearnmore;
    this.rpProgress = rpProgress;
    this.rpText = rpText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuRewardprogressCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuRewardprogressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below handles it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_rewardprogress_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuRewardprogressCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.rp_icon_completed;
      ImageView rpIconCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rpIconCompleted == null) {
        break missingId;
      }

      id = R.id.rp_icon_frame;
      FrameLayout rpIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (rpIconFrame == null) {
        break missingId;
      }

      id = R.id.rp_learnmore;
      TextView rpLearnmore = ViewBindings.findChildViewById(rootView, id);
      if (rpLearnmore == null) {
        break missingId;
      }

      id = R.id.rp_progress;
      // The declared CircularProgressIndicator type drives the cast of the generic result. A view
      // with this id of another type throws ClassCastException.
      CircularProgressIndicator rpProgress = ViewBindings.findChildViewById(rootView, id);
      if (rpProgress == null) {
        break missingId;
      }

      id = R.id.rp_text;
      TextView rpText = ViewBindings.findChildViewById(rootView, id);
      if (rpText == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a MaterialCardView fails here with
      // ClassCastException.
      return new ItemMenuRewardprogressCardBinding((MaterialCardView) rootView, rpIconCompleted,
          rpIconFrame, rpLearnmore, rpProgress, rpText);
    }
    // For example, if rp_icon_completed and rp_icon_frame exist but rp_learnmore does not, id is
    // R.id.rp_learnmore and the last two lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
