/*
 * Binds the rewards learn-more modal layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and hand its root to bind. bind looks up each of the eight
 * required children and stops at the first one that is absent. A caller can also skip inflation
 * and call bind on a view tree it already holds; both paths end in the same lookups. The finished
 * binding only holds references and keeps no other state, so its fields stay valid as long as the
 * inflated views do.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed references to the views of the rewards learn-more modal. The stamps are added at run time
 * to rewardsLearnmoreModalStampsRoot and laid out by rewardsLearnmoreModalStampsFlow.
 */
public final class DialogFragmentRewardsLearnmoreModalBinding implements ViewBinding {
  /**
   * The layout's root, which must be a LinearLayout; getRoot returns it with that type rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton rewardsLearnmoreModalButton;

  @NonNull
  public final ImageView rewardsLearnmoreModalClose;

  @NonNull
  public final TextView rewardsLearnmoreModalPrimaryText;

  @NonNull
  public final TextView rewardsLearnmoreModalSecondaryText;

  @NonNull
  public final Flow rewardsLearnmoreModalStampsFlow;

  @NonNull
  public final ConstraintLayout rewardsLearnmoreModalStampsRoot;

  @NonNull
  public final TextView rewardsLearnmoreModalTerms;

  @NonNull
  public final TextView rewardsLearnmoreModalTitle;

  private DialogFragmentRewardsLearnmoreModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton rewardsLearnmoreModalButton,
      @NonNull ImageView rewardsLearnmoreModalClose,
      @NonNull TextView rewardsLearnmoreModalPrimaryText,
      @NonNull TextView rewardsLearnmoreModalSecondaryText,
      @NonNull Flow rewardsLearnmoreModalStampsFlow,
      @NonNull ConstraintLayout rewardsLearnmoreModalStampsRoot,
      @NonNull TextView rewardsLearnmoreModalTerms, @NonNull TextView rewardsLearnmoreModalTitle) {
    this.rootView = rootView;
    this.rewardsLearnmoreModalButton = rewardsLearnmoreModalButton;
    this.rewardsLearnmoreModalClose = rewardsLearnmoreModalClose;
    this.rewardsLearnmoreModalPrimaryText = rewardsLearnmoreModalPrimaryText;
    this.rewardsLearnmoreModalSecondaryText = rewardsLearnmoreModalSecondaryText;
    this.rewardsLearnmoreModalStampsFlow = rewardsLearnmoreModalStampsFlow;
    this.rewardsLearnmoreModalStampsRoot = rewardsLearnmoreModalStampsRoot;
    this.rewardsLearnmoreModalTerms = rewardsLearnmoreModalTerms;
    this.rewardsLearnmoreModalTitle = rewardsLearnmoreModalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller supplies them when it adds the root somewhere.
   */
  @NonNull
  public static DialogFragmentRewardsLearnmoreModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRewardsLearnmoreModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root here. Attaching happens below, only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_rewards_learnmore_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRewardsLearnmoreModalBinding bind(@NonNull View rootView) {
    // The labeled block runs the lookups in a fixed order, and any failure breaks out with id
    // still holding the missing view's id, which the code after the block reports.
    // findChildViewById searches the root's descendants, not the root itself.
    int id;
    missingId: {
      id = R.id.rewards_learnmore_modal_button;
      MaterialButton rewardsLearnmoreModalButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalButton == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_close;
      ImageView rewardsLearnmoreModalClose = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalClose == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_primary_text;
      TextView rewardsLearnmoreModalPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalPrimaryText == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_secondary_text;
      TextView rewardsLearnmoreModalSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalSecondaryText == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_stamps_flow;
      Flow rewardsLearnmoreModalStampsFlow = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalStampsFlow == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_stamps_root;
      ConstraintLayout rewardsLearnmoreModalStampsRoot = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalStampsRoot == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_terms;
      TextView rewardsLearnmoreModalTerms = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalTerms == null) {
        break missingId;
      }

      id = R.id.rewards_learnmore_modal_title;
      TextView rewardsLearnmoreModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLearnmoreModalTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout; any other root throws ClassCastException here.
      return new DialogFragmentRewardsLearnmoreModalBinding((LinearLayout) rootView,
          rewardsLearnmoreModalButton, rewardsLearnmoreModalClose, rewardsLearnmoreModalPrimaryText,
          rewardsLearnmoreModalSecondaryText, rewardsLearnmoreModalStampsFlow,
          rewardsLearnmoreModalStampsRoot, rewardsLearnmoreModalTerms, rewardsLearnmoreModalTitle);
    }
    // Example: if only the title view is missing, the seven earlier checks pass and id is left as
    // R.id.rewards_learnmore_modal_title. The message then ends with that id's full resource name,
    // such as com.garrero:id/rewards_learnmore_modal_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
