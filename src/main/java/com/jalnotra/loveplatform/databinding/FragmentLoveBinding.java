/*
 * Binds the fragment_love layout, whose root must be a FrameLayout, to seven typed view fields,
 * including a ConstraintLayout under top_info and three image views. Both inflate overloads end in
 * bind, which looks each id up in declaration order. bind then either constructs the holder with
 * every view present or throws a NullPointerException carrying the resource name of the first
 * absent one. The holder does not change after construction.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLoveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivGif;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final AppCompatImageView ivWallet;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout topInfo;

  @NonNull
  public final View viewImmersion;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLoveBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivGif,
      @NonNull ShapeableImageView ivUserIcon, @NonNull AppCompatImageView ivWallet,
      @NonNull MagicIndicator magicIndicator, @NonNull ConstraintLayout topInfo,
      @NonNull View viewImmersion, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.ivUserIcon = ivUserIcon;
    this.ivWallet = ivWallet;
    this.magicIndicator = magicIndicator;
    this.topInfo = topInfo;
    this.viewImmersion = viewImmersion;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_love, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoveBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      id = R.id.iv_gif;
      AppCompatImageView ivGif = rootView.findViewById(id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_wallet;
      AppCompatImageView ivWallet = rootView.findViewById(id);
      if (ivWallet == null) {
        break missingId;
      }

      // magic_indicator and view_pager are also looked up in fragment_live. Each binding searches
      // only below its own root, so the shared ids in the two layouts do not clash.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.top_info;
      ConstraintLayout topInfo = rootView.findViewById(id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the non-null annotations on the fields hold
      // for the whole life of the object.
      return new FragmentLoveBinding((FrameLayout) rootView, ivGif, ivUserIcon, ivWallet,
          magicIndicator, topInfo, viewImmersion, viewPager);
    }
    // Only null results lead here; a lookup that finds a view of the wrong type fails earlier with
    // a cast error instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
