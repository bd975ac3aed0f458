/*
 * Binds the item_group_list layout: a LinearLayout root holding a ShapeableImageView and seven
 * AppCompatTextViews, among them paired comment and content views numbered 0 and 1. inflate builds
 * the tree and passes its root to bind, which resolves all eight children by id in declaration
 * order and stops at the first missing one. Callers get either a binding with every field set or a
 * NullPointerException naming that id. The fields are final, so a binding always points at the
 * same views.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView shapeImage;

  /**
   * The 0 and 1 suffixes follow the layout ids tv_comment0 and tv_comment1; each suffix names its
   * own separate view.
   */
  @NonNull
  public final AppCompatTextView tvComment0;

  @NonNull
  public final AppCompatTextView tvComment1;

  @NonNull
  public final AppCompatTextView tvContent0;

  @NonNull
  public final AppCompatTextView tvContent1;

  @NonNull
  public final AppCompatTextView tvMembers;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTopic;

  private ItemGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView shapeImage, @NonNull AppCompatTextView tvComment0,
      @NonNull AppCompatTextView tvComment1, @NonNull AppCompatTextView tvContent0,
      @NonNull AppCompatTextView tvContent1, @NonNull AppCompatTextView tvMembers,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTopic) {
    this.rootView = rootView;
    this.shapeImage = shapeImage;
    this.tvComment0 = tvComment0;
    this.tvComment1 = tvComment1;
    this.tvContent0 = tvContent0;
    this.tvContent1 = tvContent1;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.shape_image;
      ShapeableImageView shapeImage = rootView.findViewById(id);
      if (shapeImage == null) {
        break missingId;
      }

      // The lookups run in a fixed sequence, so when several views are absent only the earliest in
      // this order is reported.
      id = R.id.tv_comment0;
      AppCompatTextView tvComment0 = rootView.findViewById(id);
      if (tvComment0 == null) {
        break missingId;
      }

      id = R.id.tv_comment1;
      AppCompatTextView tvComment1 = rootView.findViewById(id);
      if (tvComment1 == null) {
        break missingId;
      }

      id = R.id.tv_content0;
      AppCompatTextView tvContent0 = rootView.findViewById(id);
      if (tvContent0 == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      AppCompatTextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_members;
      AppCompatTextView tvMembers = rootView.findViewById(id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      AppCompatTextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      // The constructor takes the nine views in this exact positional order; seven share the
      // AppCompatTextView type, so swapping two arguments would still compile but store views in
      // the wrong fields.
      return new ItemGroupListBinding((LinearLayout) rootView, shapeImage, tvComment0, tvComment1,
          tvContent0, tvContent1, tvMembers, tvName, tvTopic);
    }
    // id was last set by the failed lookup, so getResourceName reports that view's name; if
    // tv_members and tv_topic were both absent, tv_members is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
