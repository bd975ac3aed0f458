/*
 * Binds the dialog_universal_collection layout, whose LinearLayout root holds a RecyclerView and
 * two text views, tvRule and tvSure. inflate loads that layout and hands the root to bind, which
 * resolves the three children by ID and fails fast with the name of the first missing one.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class DialogUniversalCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvRule;

  @NonNull
  public final AppCompatTextView tvSure;

  private DialogUniversalCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvRule,
      @NonNull AppCompatTextView tvSure) {
    // The root is stored separately from the children so getRoot can return it as a LinearLayout
    // without another cast.
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvRule = tvRule;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUniversalCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUniversalCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation even when attaching is requested; adding explicitly
    // afterwards gives the same result, but bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_universal_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUniversalCollectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ID is shared by name with other layouts, such as fragment_actor_call_follow, but
      // findViewById only searches below this root, so there is no clash.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      AppCompatTextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind is called on a view that is
      // not this layout's root.
      return new DialogUniversalCollectionBinding((LinearLayout) rootView, recyclerView, tvRule,
          tvSure);
    }
    // Lookup order decides which ID is reported: if both tv_rule and tv_sure are missing, only
    // tv_rule is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
