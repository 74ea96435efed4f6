/*
 * Binds a layout whose only view is the carousel. bind checks the view and casts it, with no child
 * lookups, and inflate feeds it the freshly inflated root.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;
import com.zalrofen.services.ui.views.CarouselView;

/**
 * The layout is a single carousel view, its root.
 */
public final class ItemPromosCarouselBinding implements ViewBinding {
  @NonNull
  private final CarouselView rootView;

  private ItemPromosCarouselBinding(@NonNull CarouselView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromosCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromosCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promos_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromosCarouselBinding bind(@NonNull View rootView) {
    // Checks null explicitly because no child lookup runs that would fail first. The cast below
    // throws ClassCastException for any root that is not a CarouselView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPromosCarouselBinding((CarouselView) rootView);
  }
}
