/*
 * Binds the radio button row layout for a menu item detail to typed fields for its radio button,
 * name, price, caret, customize text, selected-nested-modifiers text and two Layer helpers.
 * inflate creates the tree from the layout resource and hands its root to bind. bind finds all
 * eight children by id and then calls the private constructor, so every public field of a returned
 * binding is non-null. The first child not found ends binding with a NullPointerException naming
 * its id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemDetailRadiobuttonBinding implements ViewBinding {
  /**
   * Root cast from the view passed to bind. A root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imidrCaret;

  @NonNull
  public final TextView imidrCustomize;

  /**
   * Layer helpers group referenced views in a ConstraintLayout. Both are bound by id like plain
   * children.
   */
  @NonNull
  public final Layer imidrModifier;

  @NonNull
  public final TextView imidrName;

  @NonNull
  public final Layer imidrNestedModifierBanner;

  @NonNull
  public final TextView imidrPrice;

  @NonNull
  public final AppCompatRadioButton imidrRadiobutton;

  @NonNull
  public final TextView imidrSelectedNestedModifiers;

  /**
   * Called only from bind, after every lookup has produced a view.
   */
  private ItemMenuItemDetailRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imidrCaret, @NonNull TextView imidrCustomize,
      @NonNull Layer imidrModifier, @NonNull TextView imidrName,
      @NonNull Layer imidrNestedModifierBanner, @NonNull TextView imidrPrice,
      @NonNull AppCompatRadioButton imidrRadiobutton,
      @NonNull TextView imidrSelectedNestedModifiers) {
    this.rootView = rootView;
    this.imidrCaret = imidrCaret;
    this.imidrCustomize = imidrCustomize;
    this.imidrModifier = imidrModifier;
    this.imidrName = imidrName;
    this.imidrNestedModifierBanner = imidrNestedModifierBanner;
    this.imidrPrice = imidrPrice;
    this.imidrRadiobutton = imidrRadiobutton;
    this.imidrSelectedNestedModifiers = imidrSelectedNestedModifiers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView below does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_menu_item_detail_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailRadiobuttonBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves its id in "id".
    int id;
    // Order matters only for the reported id. If imidr_caret is present but imidr_customize is
    // absent, the block exits with id set to R.id.imidr_customize, and the six later lookups never
    // run.
    missingId: {
      id = R.id.imidr_caret;
      ImageView imidrCaret = ViewBindings.findChildViewById(rootView, id);
      if (imidrCaret == null) {
        break missingId;
      }

      id = R.id.imidr_customize;
      TextView imidrCustomize = ViewBindings.findChildViewById(rootView, id);
      if (imidrCustomize == null) {
        break missingId;
      }

      id = R.id.imidr_modifier;
      Layer imidrModifier = ViewBindings.findChildViewById(rootView, id);
      if (imidrModifier == null) {
        break missingId;
      }

      id = R.id.imidr_name;
      TextView imidrName = ViewBindings.findChildViewById(rootView, id);
      if (imidrName == null) {
        break missingId;
      }

      id = R.id.imidr_nested_modifier_banner;
      Layer imidrNestedModifierBanner = ViewBindings.findChildViewById(rootView, id);
      if (imidrNestedModifierBanner == null) {
        break missingId;
      }

      id = R.id.imidr_price;
      TextView imidrPrice = ViewBindings.findChildViewById(rootView, id);
      if (imidrPrice == null) {
        break missingId;
      }

      id = R.id.imidr_radiobutton;
      // The declared type drives the cast of the generic result. A view with this id that is not
      // an AppCompatRadioButton throws ClassCastException.
      AppCompatRadioButton imidrRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (imidrRadiobutton == null) {
        break missingId;
      }

      id = R.id.imidr_selected_nested_modifiers;
      TextView imidrSelectedNestedModifiers = ViewBindings.findChildViewById(rootView, id);
      if (imidrSelectedNestedModifiers == null) {
        break missingId;
      }

      return new ItemMenuItemDetailRadiobuttonBinding((ConstraintLayout) rootView, imidrCaret,
          imidrCustomize, imidrModifier, imidrName, imidrNestedModifierBanner, imidrPrice,
          imidrRadiobutton, imidrSelectedNestedModifiers);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
