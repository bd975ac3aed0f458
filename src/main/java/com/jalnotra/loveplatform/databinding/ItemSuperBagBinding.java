/*
 * Binds the item_super_bag layout: a ConstraintLayout root holding a nested RecyclerView and four
 * AppCompatTextViews. inflate creates the tree and hands its root to bind. bind resolves rv_super,
 * tv_buy, tv_desc, tv_show and tv_title in that order, breaking out at the first missing view. The
 * result is either a binding whose final fields are all non-null or a NullPointerException naming
 * the missing id, so callers can use every field without checks.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class ItemSuperBagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSuper;

  @NonNull
  public final AppCompatTextView tvBuy;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvShow;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemSuperBagBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSuper,
      @NonNull AppCompatTextView tvBuy, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvShow, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rvSuper = rvSuper;
    this.tvBuy = tvBuy;
    this.tvDesc = tvDesc;
    this.tvShow = tvShow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuperBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuperBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while returning the root itself; actual attachment happens only through the branch below.
    View root = inflater.inflate(R.layout.item_super_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuperBagBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The nested list is found by id under the root in the same way as the text views and is
      // required like them.
      id = R.id.rv_super;
      RecyclerView rvSuper = rootView.findViewById(id);
      if (rvSuper == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      AppCompatTextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_show;
      AppCompatTextView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only a complete set of five views reaches the constructor; the root cast throws if the
      // layout's top element is not a ConstraintLayout.
      return new ItemSuperBagBinding((ConstraintLayout) rootView, rvSuper, tvBuy, tvDesc, tvShow,
          tvTitle);
    }
    // id names the lookup that failed; for example, a layout missing only tv_show leaves id at
    // R.id.tv_show, and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
