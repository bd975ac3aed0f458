/*
 * Binds the bottom_sheet_actor_cheer layout, giving typed access to its tab indicator and view
 * pager. inflate builds the layout and calls bind on its root, and bind can also be used on a root
 * inflated elsewhere. bind looks up magic_indicator and then view_pager, and throws at the first
 * one missing, so a returned instance has both fields set.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout;
import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of the bottom_sheet_actor_cheer layout. The root is a CyroVoRoundLinearLayout
 * rather than a plain layout.
 */
public final class BottomSheetActorCheerBinding implements ViewBinding {
  @NonNull
  private final CyroVoRoundLinearLayout rootView;

  /**
   * Holds the indicator only; connecting it to viewPager is left to whoever uses this binding.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private BottomSheetActorCheerBinding(@NonNull CyroVoRoundLinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CyroVoRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetActorCheerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetActorCheerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_actor_cheer, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetActorCheerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If both views are missing, magic_indicator is reported, since it is checked first.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // If the root is not a CyroVoRoundLinearLayout, this cast throws ClassCastException.
      return new BottomSheetActorCheerBinding((CyroVoRoundLinearLayout) rootView, magicIndicator, viewPager);
    }
    // Reached only after a break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
