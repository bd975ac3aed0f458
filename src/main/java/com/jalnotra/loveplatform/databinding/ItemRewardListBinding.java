/*
 * Wraps the item_reward_list layout, whose root is a single ShapeableImageView with no children.
 * bind casts that root and stores the same instance as both the root and shapeAvatar, so the two
 * refer to one view. The inflate overloads only create the view and pass it to bind.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

public final class ItemRewardListBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView shapeAvatar;

  private ItemRewardListBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView shapeAvatar) {
    this.rootView = rootView;
    this.shapeAvatar = shapeAvatar;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardListBinding bind(@NonNull View rootView) {
    // With no findViewById calls on the root, nothing else would fail on a null argument; a null
    // would pass the cast below and be stored, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    ShapeableImageView shapeAvatar = (ShapeableImageView) rootView;

    return new ItemRewardListBinding((ShapeableImageView) rootView, shapeAvatar);
  }
}
