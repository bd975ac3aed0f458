/*
 * Binds the fragment_daily_recharge layout, whose only view is a RecyclerView at the root. inflate
 * creates it and bind casts it. There is no child lookup, so the only failures are a null root or
 * a root of the wrong type.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class FragmentDailyRechargeBinding implements ViewBinding {
  /**
   * Shares its object with recyclerView below; the two fields differ only in visibility and in how
   * they are reached.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDailyRechargeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done with a separate addView so that bind always
    // receives the inflated RecyclerView, not the parent.
    View root = inflater.inflate(R.layout.fragment_daily_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyRechargeBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" on null input, before the cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only validation of the layout's shape; there is no ID to check, so passing
    // an unrelated RecyclerView would also succeed.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentDailyRechargeBinding((RecyclerView) rootView, recyclerView);
  }
}
