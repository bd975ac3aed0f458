/*
 * Binds the fragment_actor_call_follow layout: a LinearLayout root with a ConstraintLayout
 * clActor, a ShapeableImageView, a RecyclerView and two text views. inflate builds the tree and
 * defers to bind. bind walks the five required IDs in order and builds the binding only when all
 * are found. Otherwise it throws and reports the first missing ID. Callers keep one instance per
 * inflated tree and reach the views through its public final fields.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

public final class FragmentActorCallFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ConstraintLayout because it is itself a container; bind finds it with findViewById on
   * the root.
   */
  @NonNull
  public final ConstraintLayout clActor;

  /**
   * ShapeableImageView comes from the Material Components library, not from AppCompat.
   */
  @NonNull
  public final ShapeableImageView ivActorMain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvActorHot;

  @NonNull
  public final AppCompatTextView tvActorTitle;

  private FragmentActorCallFollowBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clActor, @NonNull ShapeableImageView ivActorMain,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvActorHot,
      @NonNull AppCompatTextView tvActorTitle) {
    this.rootView = rootView;
    this.clActor = clActor;
    this.ivActorMain = ivActorMain;
    this.recyclerView = recyclerView;
    this.tvActorHot = tvActorHot;
    this.tvActorTitle = tvActorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActorCallFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when the caller will place getRoot() into a container later, for
    // example by returning it from a fragment's onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActorCallFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null when attachToParent is false; it is dereferenced only in the addView
    // call just below.
    View root = inflater.inflate(R.layout.fragment_actor_call_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActorCallFollowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search is recursive over the whole subtree, so the views inside clActor are found
    // directly from the root without going through clActor.
    missingId: {
      id = R.id.cl_actor;
      ConstraintLayout clActor = rootView.findViewById(id);
      if (clActor == null) {
        break missingId;
      }

      id = R.id.iv_actor_main;
      ShapeableImageView ivActorMain = rootView.findViewById(id);
      if (ivActorMain == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_actor_hot;
      AppCompatTextView tvActorHot = rootView.findViewById(id);
      if (tvActorHot == null) {
        break missingId;
      }

      id = R.id.tv_actor_title;
      AppCompatTextView tvActorTitle = rootView.findViewById(id);
      if (tvActorTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding cannot wrap a tree whose root is another
      // type, even if all five IDs exist in it.
      return new FragmentActorCallFollowBinding((LinearLayout) rootView, clActor, ivActorMain,
          recyclerView, tvActorHot, tvActorTitle);
    }
    // Resolving the name costs a resource lookup, but it happens only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
