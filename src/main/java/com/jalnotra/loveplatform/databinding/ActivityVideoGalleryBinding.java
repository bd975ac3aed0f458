/*
 * Binds the activity_video_gallery layout, whose root is itself the SampleCoverVideo player, so
 * there are no child lookups. inflate builds the layout and hands the root to bind, which casts it
 * and stores the same object in both fields.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.video.SampleCoverVideo;

public final class ActivityVideoGalleryBinding implements ViewBinding {
  @NonNull
  private final SampleCoverVideo rootView;

  /**
   * Same object as rootView, exposed publicly under the player's id name.
   */
  @NonNull
  public final SampleCoverVideo gsyPlayer;

  private ActivityVideoGalleryBinding(@NonNull SampleCoverVideo rootView,
      @NonNull SampleCoverVideo gsyPlayer) {
    this.rootView = rootView;
    this.gsyPlayer = gsyPlayer;
  }

  @Override
  @NonNull
  public SampleCoverVideo getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoGalleryBinding bind(@NonNull View rootView) {
    // The casts below let null through, so without this check a null root would produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    SampleCoverVideo gsyPlayer = (SampleCoverVideo) rootView;

    return new ActivityVideoGalleryBinding((SampleCoverVideo) rootView, gsyPlayer);
  }
}
