/*
 * Binds the checkbox row layout for a menu item detail to typed fields for its checkbox, name,
 * price, caret, customize text, selected-nested-modifiers text and two Layer helpers. The
 * three-argument inflate builds the tree from the layout resource and passes the root to bind.
 * bind looks up all eight children by id before calling the private constructor, so a binding
 * never exists with a null field. A missing child aborts with a NullPointerException naming its
 * id, so the ids and view types here must match the layout.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemDetailCheckboxBinding implements ViewBinding {
  /**
   * Root of the row, cast from the view passed to bind. A root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imidcCaret;

  @NonNull
  public final AppCompatCheckBox imidcCheckbox;

  @NonNull
  public final TextView imidcCustomize;

  /**
   * Layer is a ConstraintLayout helper that groups views by reference. It is found by id like any
   * other child.
   */
  @NonNull
  public final Layer imidcModifier;

  @NonNull
  public final TextView imidcName;

  @NonNull
  public final Layer imidcNestedModifierBanner;

  @NonNull
  public final TextView imidcPrice;

  @NonNull
  public final TextView imidcSelectedNestedModifiers;

  /**
   * Reached only from bind, once all eight lookups have succeeded.
   */
  private ItemMenuItemDetailCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imidcCaret, @NonNull AppCompatCheckBox imidcCheckbox,
      @NonNull TextView imidcCustomize, @NonNull Layer imidcModifier, @NonNull TextView imidcName,
      @NonNull Layer imidcNestedModifierBanner, @NonNull TextView imidcPrice,
      @NonNull TextView imidcSelectedNestedModifiers) {
    this.rootView = rootView;
    this.imidcCaret = imidcCaret;
    this.imidcCheckbox = imidcCheckbox;
    this.imidcCustomize = imidcCustomize;
    this.imidcModifier = imidcModifier;
    this.imidcName = imidcName;
    this.imidcNestedModifierBanner = imidcNestedModifierBanner;
    this.imidcPrice = imidcPrice;
    this.imidcSelectedNestedModifiers = imidcSelectedNestedModifiers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always passes false for attaching. If attaching is asked for, addView
    // below does it, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_menu_item_detail_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailCheckboxBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    // Lookup order decides which id is reported. If imidc_caret and imidc_checkbox exist but
    // imidc_customize is missing, id holds R.id.imidc_customize when the block exits, and the
    // later children are never checked.
    missingId: {
      id = R.id.imidc_caret;
      ImageView imidcCaret = ViewBindings.findChildViewById(rootView, id);
      if (imidcCaret == null) {
        break missingId;
      }

      id = R.id.imidc_checkbox;
      // findChildViewById returns a generic type, so the declared AppCompatCheckBox drives the
      // cast. A view with this id of another type fails with ClassCastException rather than
      // returning null.
      AppCompatCheckBox imidcCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imidcCheckbox == null) {
        break missingId;
      }

      id = R.id.imidc_customize;
      TextView imidcCustomize = ViewBindings.findChildViewById(rootView, id);
      if (imidcCustomize == null) {
        break missingId;
      }

      id = R.id.imidc_modifier;
      Layer imidcModifier = ViewBindings.findChildViewById(rootView, id);
      if (imidcModifier == null) {
        break missingId;
      }

      id = R.id.imidc_name;
      TextView imidcName = ViewBindings.findChildViewById(rootView, id);
      if (imidcName == null) {
        break missingId;
      }

      id = R.id.imidc_nested_modifier_banner;
      Layer imidcNestedModifierBanner = ViewBindings.findChildViewById(rootView, id);
      if (imidcNestedModifierBanner == null) {
        break missingId;
      }

      id = R.id.imidc_price;
      TextView imidcPrice = ViewBindings.findChildViewById(rootView, id);
      if (imidcPrice == null) {
        break missingId;
      }

      id = R.id.imidc_selected_nested_modifiers;
      TextView imidcSelectedNestedModifiers = ViewBindings.findChildViewById(rootView, id);
      if (imidcSelectedNestedModifiers == null) {
        break missingId;
      }

      return new ItemMenuItemDetailCheckboxBinding((ConstraintLayout) rootView, imidcCaret,
          imidcCheckbox, imidcCustomize, imidcModifier, imidcName, imidcNestedModifierBanner,
          imidcPrice, imidcSelectedNestedModifiers);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
