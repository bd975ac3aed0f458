/*
 * Gives typed access to five views of the activity_image_gallery layout, whose root must be a
 * ConstraintLayout. The inflate overloads create the tree and call bind, which finds the views by
 * id in a fixed order and throws on the first one missing. Only when all are found does the
 * private constructor store them with the root.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.CyroVoHackyViewPager;

public final class ActivityImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatTextView tvIndex;

  @NonNull
  public final AppCompatTextView tvText;

  /**
   * Plain View, so bind accepts any view class at view_immersion without a cast.
   */
  @NonNull
  public final View viewImmersion;

  /**
   * The view at the viewpager id must be a CyroVoHackyViewPager or subclass, or bind throws
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final CyroVoHackyViewPager viewpager;

  private ActivityImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatTextView tvIndex,
      @NonNull AppCompatTextView tvText, @NonNull View viewImmersion,
      @NonNull CyroVoHackyViewPager viewpager) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvIndex = tvIndex;
    this.tvText = tvText;
    this.viewImmersion = viewImmersion;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the call returns the layout root, not parent; attaching
    // happens next, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_back;
      AppCompatImageView imgBack = (AppCompatImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_index;
      AppCompatTextView tvIndex = (AppCompatTextView) rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = (AppCompatTextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CyroVoHackyViewPager viewpager = (CyroVoHackyViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityImageGalleryBinding((ConstraintLayout) rootView, imgBack, tvIndex, tvText,
          viewImmersion, viewpager);
    }
    // If tv_index is absent, id still holds it, the message names a resource ending in
    // id/tv_index, and tv_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
