/*
 * Binds the fragment_discover layout: a LinearLayout root holding a MagicIndicator, a plain View
 * named viewImmersion, and a ViewPager. inflate loads the layout and calls bind. bind looks up the
 * three children by ID and throws with the first missing resource name. Callers usually connect
 * magicIndicator to viewPager themselves; this class only holds the references.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * MagicIndicator comes from the net.lucode.hackware library, so its class must be on the
   * classpath for both the layout inflation and this field type.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Declared as a plain View, so bind accepts any view type for view_immersion, and callers can
   * only use the base View API on it without a cast.
   */
  @NonNull
  public final View viewImmersion;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull View viewImmersion,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewImmersion = viewImmersion;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is magic_indicator, view_immersion, view_pager; when several are missing, the
    // first in that order is the one named in the exception.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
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

      // The root is cast to LinearLayout only after all three children are found, so a missing
      // child is reported ahead of a wrong root type.
      return new FragmentDiscoverBinding((LinearLayout) rootView, magicIndicator, viewImmersion,
          viewPager);
    }
    // The exception is a NullPointerException carrying the resource name, for example one ending
    // in id/view_pager when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
