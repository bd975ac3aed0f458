/*
 * Binds the item_fans_list layout: a LinearLayout root holding an avatar image and two text views,
 * found by id and exposed as final public fields for callers to fill. inflate builds the view tree
 * and passes its root to bind. bind resolves the children in a fixed order and either returns a
 * binding with every field set or throws, so a caller never holds a binding with a null view.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

public final class ItemFansListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView shapeAvatar;

  @NonNull
  public final AppCompatTextView tvJoin;

  @NonNull
  public final AppCompatTextView tvMsgTitle;

  private ItemFansListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView shapeAvatar, @NonNull AppCompatTextView tvJoin,
      @NonNull AppCompatTextView tvMsgTitle) {
    this.rootView = rootView;
    this.shapeAvatar = shapeAvatar;
    this.tvJoin = tvJoin;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params to the
    // inflated root; the view joins the parent only through the optional addView below.
    View root = inflater.inflate(R.layout.item_fans_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansListBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.shape_avatar;
      ShapeableImageView shapeAvatar = rootView.findViewById(id);
      if (shapeAvatar == null) {
        break missingId;
      }

      id = R.id.tv_join;
      AppCompatTextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      AppCompatTextView tvMsgTitle = rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout and throws ClassCastException otherwise.
      return new ItemFansListBinding((LinearLayout) rootView, shapeAvatar, tvJoin, tvMsgTitle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/name form. If only tv_join were absent, id would be R.id.tv_join, and the
    // message would name that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
