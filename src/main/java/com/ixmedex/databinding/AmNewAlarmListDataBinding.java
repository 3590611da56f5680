/*
 * Gives typed access to the views of the am_new_alarm_list_data layout. Its root ConstraintLayout
 * is exposed twice, as getRoot and as clLayout. The inflate overloads build the tree and call
 * bind. bind looks up eight required children in order, throws on the first one missing, and
 * otherwise builds the binding through the private constructor.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Only bind creates instances, so every field is non-null on any returned binding.
 */
public final class AmNewAlarmListDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final AppCompatImageView ivAlarmPic;

  @NonNull
  public final AppCompatImageView ivPlayingIcon;

  @NonNull
  public final AppCompatImageView ivTypeIcon;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llAlarmChannel;

  @NonNull
  public final StringTextView tvTime;

  @NonNull
  public final StringTextView tvTitle;

  @NonNull
  public final StringTextView txtAlarmChannel;

  @NonNull
  public final StringTextView txtAlarmChannelContent;

  /**
   * The order here must match the constructor call in bind. Six of the ten view arguments share
   * the types AppCompatImageView or StringTextView, so a swap would compile without error.
   */
  private AmNewAlarmListDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull AppCompatImageView ivAlarmPic,
      @NonNull AppCompatImageView ivPlayingIcon, @NonNull AppCompatImageView ivTypeIcon,
      @NonNull View lineView, @NonNull LinearLayout llAlarmChannel, @NonNull StringTextView tvTime,
      @NonNull StringTextView tvTitle, @NonNull StringTextView txtAlarmChannel,
      @NonNull StringTextView txtAlarmChannelContent) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivAlarmPic = ivAlarmPic;
    this.ivPlayingIcon = ivPlayingIcon;
    this.ivTypeIcon = ivTypeIcon;
    this.lineView = lineView;
    this.llAlarmChannel = llAlarmChannel;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.txtAlarmChannel = txtAlarmChannel;
    this.txtAlarmChannelContent = txtAlarmChannelContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmNewAlarmListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmNewAlarmListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. False keeps the inflater from attaching and returning the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.am_new_alarm_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is set before its lookup, so a failed lookup leaves id naming the missing view. If
   * tv_title is absent, six lookups pass and the exception names tv_title.
   */
  @NonNull
  public static AmNewAlarmListDataBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // A break skips the constructor call and lands on the throw below.
    missingId: {
      // clLayout comes from casting the root rather than from a lookup. It cannot take the
      // missing-id path, and a root that is not a ConstraintLayout throws ClassCastException here,
      // before any child is searched.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.iv_alarm_pic;
      // The generic result is cast to AppCompatImageView, so a view of another type under this id
      // throws ClassCastException rather than the missing-view exception.
      AppCompatImageView ivAlarmPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmPic == null) {
        break missingId;
      }

      id = R.id.iv_playing_icon;
      AppCompatImageView ivPlayingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingIcon == null) {
        break missingId;
      }

      id = R.id.iv_type_icon;
      AppCompatImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_alarm_channel;
      LinearLayout llAlarmChannel = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmChannel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      StringTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StringTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_alarm_channel;
      StringTextView txtAlarmChannel = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmChannel == null) {
        break missingId;
      }

      id = R.id.txt_alarm_channel_content;
      StringTextView txtAlarmChannelContent = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmChannelContent == null) {
        break missingId;
      }

      // The root is passed both as rootView and as clLayout. The cast cannot fail here because the
      // same cast already succeeded at the top of the block.
      return new AmNewAlarmListDataBinding((ConstraintLayout) rootView, clLayout, ivAlarmPic,
          ivPlayingIcon, ivTypeIcon, lineView, llAlarmChannel, tvTime, tvTitle, txtAlarmChannel,
          txtAlarmChannelContent);
    }
    // The numeric id is turned into its full resource name so that the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
