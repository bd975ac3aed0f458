/*
 * Wraps the activity_personal_info layout: a LinearLayout root holding six ConstraintLayout
 * fields, six AppCompatTextView fields, an AppCompatImageView and a ShapeableImageView. The
 * inflate overloads create the tree and pass it to bind. bind resolves all fourteen children by id
 * before the private constructor stores them. If a child is missing, the exception names the first
 * absent id rather than leaving a null field for later code to trip over.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView avatarRight;

  @NonNull
  public final ConstraintLayout clArea;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clBirth;

  @NonNull
  public final ConstraintLayout clGender;

  @NonNull
  public final ConstraintLayout clNickname;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ShapeableImageView shapeAvatar;

  @NonNull
  public final AppCompatTextView tvArea;

  @NonNull
  public final AppCompatTextView tvBirth;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvProfile;

  @NonNull
  public final AppCompatTextView tvProfileTitle;

  /**
   * The constructor is private and is called only from bind, after each of the fourteen lookups
   * has returned a non-null view.
   */
  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView avatarRight, @NonNull ConstraintLayout clArea,
      @NonNull ConstraintLayout clAvatar, @NonNull ConstraintLayout clBirth,
      @NonNull ConstraintLayout clGender, @NonNull ConstraintLayout clNickname,
      @NonNull ConstraintLayout clProfile, @NonNull ShapeableImageView shapeAvatar,
      @NonNull AppCompatTextView tvArea, @NonNull AppCompatTextView tvBirth,
      @NonNull AppCompatTextView tvGender, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvProfile, @NonNull AppCompatTextView tvProfileTitle) {
    this.rootView = rootView;
    this.avatarRight = avatarRight;
    this.clArea = clArea;
    this.clAvatar = clAvatar;
    this.clBirth = clBirth;
    this.clGender = clGender;
    this.clNickname = clNickname;
    this.clProfile = clProfile;
    this.shapeAvatar = shapeAvatar;
    this.tvArea = tvArea;
    this.tvBirth = tvBirth;
    this.tvGender = tvGender;
    this.tvNickname = tvNickname;
    this.tvProfile = tvProfile;
    this.tvProfileTitle = tvProfileTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params, because attaching happens
    // separately below. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Each findViewById searches the whole subtree under rootView, root included. A view whose
    // class differs from the declared field type fails at its assignment with ClassCastException,
    // since the generic return type is cast there. The order of the checks decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.avatar_right;
      AppCompatImageView avatarRight = rootView.findViewById(id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.cl_area;
      ConstraintLayout clArea = rootView.findViewById(id);
      if (clArea == null) {
        break missingId;
      }

      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = rootView.findViewById(id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.cl_birth;
      ConstraintLayout clBirth = rootView.findViewById(id);
      if (clBirth == null) {
        break missingId;
      }

      id = R.id.cl_gender;
      ConstraintLayout clGender = rootView.findViewById(id);
      if (clGender == null) {
        break missingId;
      }

      id = R.id.cl_nickname;
      ConstraintLayout clNickname = rootView.findViewById(id);
      if (clNickname == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = rootView.findViewById(id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.shape_avatar;
      ShapeableImageView shapeAvatar = rootView.findViewById(id);
      if (shapeAvatar == null) {
        break missingId;
      }

      id = R.id.tv_area;
      AppCompatTextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      AppCompatTextView tvBirth = rootView.findViewById(id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      AppCompatTextView tvProfile = rootView.findViewById(id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_profile_title;
      AppCompatTextView tvProfileTitle = rootView.findViewById(id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found. A root of another
      // type would pass the lookups and still throw ClassCastException.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, avatarRight, clArea, clAvatar,
          clBirth, clGender, clNickname, clProfile, shapeAvatar, tvArea, tvBirth, tvGender,
          tvNickname, tvProfile, tvProfileTitle);
    }
    // id holds the lookup that broke out. For example, if cl_gender is absent while avatar_right
    // through cl_birth are found, id is R.id.cl_gender, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
