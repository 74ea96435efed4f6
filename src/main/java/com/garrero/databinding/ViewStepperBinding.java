/*
 * Binds the view_stepper layout: a CardView root that holds add and subtract image views and a
 * value text view. bind looks up the three children by id in that order and returns the binding
 * only if all of them exist. Otherwise it throws, naming the first missing one. The class only
 * exposes the views; it keeps no count and wires no listeners.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ViewStepperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView subtract;

  @NonNull
  public final TextView value;

  private ViewStepperBinding(@NonNull CardView rootView, @NonNull ImageView add,
      @NonNull ImageView subtract, @NonNull TextView value) {
    this.rootView = rootView;
    this.add = add;
    this.subtract = subtract;
    this.value = value;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to parent afterwards only when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If add is missing, id is R.id.add at the break, so the message names add even when subtract
    // and value are also absent.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.subtract;
      ImageView subtract = ViewBindings.findChildViewById(rootView, id);
      if (subtract == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; a MaterialCardView also passes, since it
      // extends CardView.
      return new ViewStepperBinding((CardView) rootView, add, subtract, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
