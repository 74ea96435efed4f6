/*
 * Binds the quantity row layout for a menu item detail, whose root is a LinearLayout, to fields
 * for its name, price, add button, quantity frame and stepper. inflate builds the tree and passes
 * it to bind. bind looks up five children by id, uses the root itself as the primary frame, and
 * only then calls the private constructor. A missing child ends binding with a
 * NullPointerException naming the missing id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.garrero.services.ui.views.CNIconButton;
import com.garrero.services.ui.views.CNStepperView;

public final class ItemMenuItemDetailQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imidqName;

  @NonNull
  public final TextView imidqPrice;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout imidqPrimaryFrame;

  @NonNull
  public final CNIconButton imidqQuantityAddButton;

  @NonNull
  public final FrameLayout imidqQuantityFrame;

  @NonNull
  public final CNStepperView imidqQuantityStepper;

  private ItemMenuItemDetailQuantityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imidqName, @NonNull TextView imidqPrice,
      @NonNull LinearLayout imidqPrimaryFrame, @NonNull CNIconButton imidqQuantityAddButton,
      @NonNull FrameLayout imidqQuantityFrame, @NonNull CNStepperView imidqQuantityStepper) {
    this.rootView = rootView;
    this.imidqName = imidqName;
    this.imidqPrice = imidqPrice;
    this.imidqPrimaryFrame = imidqPrimaryFrame;
    this.imidqQuantityAddButton = imidqQuantityAddButton;
    this.imidqQuantityFrame = imidqQuantityFrame;
    this.imidqQuantityStepper = imidqQuantityStepper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params. Attachment happens through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_item_detail_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailQuantityBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.imidq_name;
      TextView imidqName = ViewBindings.findChildViewById(rootView, id);
      if (imidqName == null) {
        break missingId;
      }

      id = R.id.imidq_price;
      TextView imidqPrice = ViewBindings.findChildViewById(rootView, id);
      if (imidqPrice == null) {
        break missingId;
      }

      // The primary frame is taken from the root instead of being looked up. findChildViewById
      // searches only the children of rootView and their descendants, never rootView itself. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout imidqPrimaryFrame = (LinearLayout) rootView;

      id = R.id.imidq_quantity_add_button;
      // CNIconButton and CNStepperView are found the same way. A view with this id of another type
      // throws ClassCastException instead of yielding null.
      CNIconButton imidqQuantityAddButton = ViewBindings.findChildViewById(rootView, id);
      if (imidqQuantityAddButton == null) {
        break missingId;
      }

      id = R.id.imidq_quantity_frame;
      FrameLayout imidqQuantityFrame = ViewBindings.findChildViewById(rootView, id);
      if (imidqQuantityFrame == null) {
        break missingId;
      }

      id = R.id.imidq_quantity_stepper;
      CNStepperView imidqQuantityStepper = ViewBindings.findChildViewById(rootView, id);
      if (imidqQuantityStepper == null) {
        break missingId;
      }

      return new ItemMenuItemDetailQuantityBinding((LinearLayout) rootView, imidqName, imidqPrice,
          imidqPrimaryFrame, imidqQuantityAddButton, imidqQuantityFrame, imidqQuantityStepper);
    }
    // Reached only by a break. For example, with imidq_name found and imidq_price absent, id is
    // R.id.imidq_price and no later child is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
