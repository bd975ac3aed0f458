/*
 * Holds typed references to the views of the activity_group_detail layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up nine child views by id in a fixed order and stops at the first one absent.
 * Otherwise it passes all of them, with the root cast to FrameLayout, to the private constructor,
 * and getRoot returns that root.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * Private and only returned by getRoot; since bind casts the root to FrameLayout, the layout's
   * top element must be a FrameLayout or subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgSend;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ShapeableImageView shapeAvatar;

  @NonNull
  public final AppCompatTextView tvIntroduce;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so an instance exists only after bind has found every view, which is what backs the
   * NonNull marks on each field.
   */
  private ActivityGroupDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgSend, @NonNull MagicIndicator magicIndicator,
      @NonNull ShapeableImageView shapeAvatar, @NonNull AppCompatTextView tvIntroduce,
      @NonNull TextView tvJoin, @NonNull TextView tvMembers, @NonNull TextView tvName,
      @NonNull TextView tvTopic, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgSend = imgSend;
    this.magicIndicator = magicIndicator;
    this.shapeAvatar = shapeAvatar;
    this.tvIntroduce = tvIntroduce;
    this.tvJoin = tvJoin;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
    this.tvTopic = tvTopic;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater still takes layout params from parent
    // but returns the layout's own root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // parent is marked Nullable, yet true here dereferences it, so true must only come with a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the last id
    // tried, which is the first one absent; later ids are never checked.
    missingId: {
      id = R.id.img_send;
      // findViewById searches rootView and its descendants; a view with this id but another class
      // throws ClassCastException here instead of reaching the missing-view message.
      AppCompatImageView imgSend = (AppCompatImageView) rootView.findViewById(id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.shape_avatar;
      ShapeableImageView shapeAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (shapeAvatar == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      AppCompatTextView tvIntroduce = (AppCompatTextView) rootView.findViewById(id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = (TextView) rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = (TextView) rootView.findViewById(id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGroupDetailBinding((FrameLayout) rootView, imgSend, magicIndicator,
          shapeAvatar, tvIntroduce, tvJoin, tvMembers, tvName, tvTopic, viewPager);
    }
    // For example, if tv_join is absent the message names a resource ending in id/tv_join, and
    // tv_members onward is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
