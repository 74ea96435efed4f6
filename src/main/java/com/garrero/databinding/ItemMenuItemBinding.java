/*
 * Binds the menu item section layout, whose root is a ConstraintLayout, to four typed child
 * fields. The inflate overloads build the tree from item_menu_item and pass its root to bind. bind
 * resolves the rows frame, the header title, and the required badge frame and text. If any of them
 * is absent, it throws with the missing view's resource name. Callers that already hold an
 * inflated view can call bind directly and get the same checks.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to a menu item detail section: its header and the frame that holds its rows.
 */
public final class ItemMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imiCellsFrame;

  @NonNull
  public final TextView imiHeaderTitle;

  @NonNull
  public final MaterialCardView imiRequiredFrame;

  @NonNull
  public final TextView imiRequiredText;

  private ItemMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imiCellsFrame, @NonNull TextView imiHeaderTitle,
      @NonNull MaterialCardView imiRequiredFrame, @NonNull TextView imiRequiredText) {
    this.rootView = rootView;
    this.imiCellsFrame = imiCellsFrame;
    this.imiHeaderTitle = imiHeaderTitle;
    this.imiRequiredFrame = imiRequiredFrame;
    this.imiRequiredText = imiRequiredText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the new root itself. The addView below
    // attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.imi_cells_frame;
      LinearLayout imiCellsFrame = ViewBindings.findChildViewById(rootView, id);
      if (imiCellsFrame == null) {
        break missingId;
      }

      id = R.id.imi_header_title;
      TextView imiHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (imiHeaderTitle == null) {
        break missingId;
      }

      id = R.id.imi_required_frame;
      MaterialCardView imiRequiredFrame = ViewBindings.findChildViewById(rootView, id);
      if (imiRequiredFrame == null) {
        break missingId;
      }

      id = R.id.imi_required_text;
      TextView imiRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (imiRequiredText == null) {
        break missingId;
      }

      // All four views were found; the cast requires the layout's root to be a ConstraintLayout.
      return new ItemMenuItemBinding((ConstraintLayout) rootView, imiCellsFrame, imiHeaderTitle,
          imiRequiredFrame, imiRequiredText);
    }
    // Turns the id left by the failed lookup into its resource name and reports it in a
    // NullPointerException. Example: when only the required text is missing, the message ends with
    // com.garrero:id/imi_required_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
