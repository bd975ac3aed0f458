/*
 * Binds the fragment_actor_reward layout. Its NestedScrollView root contains a header
 * ConstraintLayout, a RecyclerView, and three numbered sets of views, each made of an image, an
 * avatar, a name text and a reward text. inflate creates the tree from the layout and passes it to
 * bind. bind looks up all fifteen children by ID in a fixed order and returns a binding only when
 * every one is present. The fields are public and final, so callers fill the numbered slots by
 * index suffix: imgTop1, shapeAvatar1, tvNameTop1 and tvReward1 belong to the same set as their ID
 * names.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

public final class FragmentActorRewardBinding implements ViewBinding {
  /**
   * A NestedScrollView root, so the whole screen, header and RecyclerView included, scrolls as one
   * unit; getRoot returns it with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The container for the numbered sets; the sets' own views are also exposed directly, so callers
   * rarely need this one except to show or hide the whole block.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * Numbered fields come in threes; code that fills them by position must keep the suffix 1, 2 or
   * 3 the same across the four field kinds.
   */
  @NonNull
  public final AppCompatImageView imgTop1;

  @NonNull
  public final AppCompatImageView imgTop2;

  @NonNull
  public final AppCompatImageView imgTop3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView shapeAvatar1;

  @NonNull
  public final ShapeableImageView shapeAvatar2;

  @NonNull
  public final ShapeableImageView shapeAvatar3;

  @NonNull
  public final AppCompatTextView tvNameTop1;

  @NonNull
  public final AppCompatTextView tvNameTop2;

  @NonNull
  public final AppCompatTextView tvNameTop3;

  @NonNull
  public final AppCompatTextView tvReward1;

  @NonNull
  public final AppCompatTextView tvReward2;

  @NonNull
  public final AppCompatTextView tvReward3;

  /**
   * Fifteen views in a fixed order after the root; bind passes them in exactly this order, so
   * adding a view to the layout means changing the field list, this parameter list and the bind
   * call together.
   */
  private FragmentActorRewardBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatImageView imgTop1,
      @NonNull AppCompatImageView imgTop2, @NonNull AppCompatImageView imgTop3,
      @NonNull RecyclerView recyclerView, @NonNull ShapeableImageView shapeAvatar1,
      @NonNull ShapeableImageView shapeAvatar2, @NonNull ShapeableImageView shapeAvatar3,
      @NonNull AppCompatTextView tvNameTop1, @NonNull AppCompatTextView tvNameTop2,
      @NonNull AppCompatTextView tvNameTop3, @NonNull AppCompatTextView tvReward1,
      @NonNull AppCompatTextView tvReward2, @NonNull AppCompatTextView tvReward3) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.imgTop1 = imgTop1;
    this.imgTop2 = imgTop2;
    this.imgTop3 = imgTop3;
    this.recyclerView = recyclerView;
    this.shapeAvatar1 = shapeAvatar1;
    this.shapeAvatar2 = shapeAvatar2;
    this.shapeAvatar3 = shapeAvatar3;
    this.tvNameTop1 = tvNameTop1;
    this.tvNameTop2 = tvNameTop2;
    this.tvNameTop3 = tvNameTop3;
    this.tvReward1 = tvReward1;
    this.tvReward2 = tvReward2;
    this.tvReward3 = tvReward3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActorRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the layout's root layout_ attributes take effect only once the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActorRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout root itself; with true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_actor_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActorRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With fifteen lookups the labeled block keeps one shared failure path. For example, if only
    // tv_reward_3 is absent, fourteen lookups succeed, the last break fires, and id holds
    // R.id.tv_reward_3.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      // The three image lookups run before the RecyclerView, then the avatars, names and rewards,
      // following the alphabetical order of the field names. That order also decides which ID is
      // reported when several are missing.
      id = R.id.img_top_1;
      AppCompatImageView imgTop1 = rootView.findViewById(id);
      if (imgTop1 == null) {
        break missingId;
      }

      id = R.id.img_top_2;
      AppCompatImageView imgTop2 = rootView.findViewById(id);
      if (imgTop2 == null) {
        break missingId;
      }

      id = R.id.img_top_3;
      AppCompatImageView imgTop3 = rootView.findViewById(id);
      if (imgTop3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shape_avatar_1;
      ShapeableImageView shapeAvatar1 = rootView.findViewById(id);
      if (shapeAvatar1 == null) {
        break missingId;
      }

      id = R.id.shape_avatar_2;
      ShapeableImageView shapeAvatar2 = rootView.findViewById(id);
      if (shapeAvatar2 == null) {
        break missingId;
      }

      id = R.id.shape_avatar_3;
      ShapeableImageView shapeAvatar3 = rootView.findViewById(id);
      if (shapeAvatar3 == null) {
        break missingId;
      }

      id = R.id.tv_name_top_1;
      AppCompatTextView tvNameTop1 = rootView.findViewById(id);
      if (tvNameTop1 == null) {
        break missingId;
      }

      id = R.id.tv_name_top_2;
      AppCompatTextView tvNameTop2 = rootView.findViewById(id);
      if (tvNameTop2 == null) {
        break missingId;
      }

      id = R.id.tv_name_top_3;
      AppCompatTextView tvNameTop3 = rootView.findViewById(id);
      if (tvNameTop3 == null) {
        break missingId;
      }

      id = R.id.tv_reward_1;
      AppCompatTextView tvReward1 = rootView.findViewById(id);
      if (tvReward1 == null) {
        break missingId;
      }

      id = R.id.tv_reward_2;
      AppCompatTextView tvReward2 = rootView.findViewById(id);
      if (tvReward2 == null) {
        break missingId;
      }

      id = R.id.tv_reward_3;
      AppCompatTextView tvReward3 = rootView.findViewById(id);
      if (tvReward3 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because several
      // neighbouring parameters share a type and a swap would still compile.
      return new FragmentActorRewardBinding((NestedScrollView) rootView, clHeader, imgTop1, imgTop2,
          imgTop3, recyclerView, shapeAvatar1, shapeAvatar2, shapeAvatar3, tvNameTop1, tvNameTop2,
          tvNameTop3, tvReward1, tvReward2, tvReward3);
    }
    // Only the first missing ID is ever reported, so fixing one missing view can expose another on
    // the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
