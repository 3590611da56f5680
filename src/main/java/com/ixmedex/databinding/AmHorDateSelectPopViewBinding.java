/*
 * Gives typed access to the views of the am_hor_date_select_pop_view layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and hand the root to bind. bind looks up
 * 16 required children in a fixed order and throws on the first absent id. It then passes them to
 * the private constructor. The calendar field uses the CalendarView class imported from the
 * calendarviewpager package, not the platform widget of that name.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.commonwiget.calendarviewpager.CalendarView;
import com.dranonix.bclstring.StringTextView;

/**
 * Instances are only created inside bind, after every lookup has succeeded.
 */
public final class AmHorDateSelectPopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the imported calendarviewpager CalendarView, so a platform CalendarView under the
   * calendar id would fail the cast in bind.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout clCalendarSelectArrow;

  @NonNull
  public final ConstraintLayout clDataShow;

  @NonNull
  public final AppCompatImageView ivClearSelectTime;

  @NonNull
  public final AppCompatImageView ivLeftArrow;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final AppCompatImageView ivSelectTime;

  @NonNull
  public final AppCompatImageView ivTimeClose;

  @NonNull
  public final RelativeLayout rlDateTitle;

  @NonNull
  public final StringTextView stvAmDeviceAlarmTime;

  @NonNull
  public final StringTextView tvCurrentMonth;

  @NonNull
  public final StringTextView tvSelectTime;

  @NonNull
  public final StringTextView tvSelectTimeConfirm;

  @NonNull
  public final StringTextView tvTimeSelectTitle;

  /**
   * Both vEmpty and vLine are plain View, so any view type under v_empty or v_line is accepted.
   */
  @NonNull
  public final View vEmpty;

  @NonNull
  public final View vLine;

  /**
   * Arguments must stay in the same order as the constructor call in bind. Many share the types
   * AppCompatImageView or StringTextView, so a swap would compile silently.
   */
  private AmHorDateSelectPopViewBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendar, @NonNull ConstraintLayout clCalendarSelectArrow,
      @NonNull ConstraintLayout clDataShow, @NonNull AppCompatImageView ivClearSelectTime,
      @NonNull AppCompatImageView ivLeftArrow, @NonNull AppCompatImageView ivRightArrow,
      @NonNull AppCompatImageView ivSelectTime, @NonNull AppCompatImageView ivTimeClose,
      @NonNull RelativeLayout rlDateTitle, @NonNull StringTextView stvAmDeviceAlarmTime,
      @NonNull StringTextView tvCurrentMonth, @NonNull StringTextView tvSelectTime,
      @NonNull StringTextView tvSelectTimeConfirm, @NonNull StringTextView tvTimeSelectTitle,
      @NonNull View vEmpty, @NonNull View vLine) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.clCalendarSelectArrow = clCalendarSelectArrow;
    this.clDataShow = clDataShow;
    this.ivClearSelectTime = ivClearSelectTime;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.ivSelectTime = ivSelectTime;
    this.ivTimeClose = ivTimeClose;
    this.rlDateTitle = rlDateTitle;
    this.stvAmDeviceAlarmTime = stvAmDeviceAlarmTime;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvSelectTime = tvSelectTime;
    this.tvSelectTimeConfirm = tvSelectTimeConfirm;
    this.tvTimeSelectTitle = tvTimeSelectTitle;
    this.vEmpty = vEmpty;
    this.vLine = vLine;
  }

  /**
   * Returns the LinearLayout root, which the popup host shows as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmHorDateSelectPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmHorDateSelectPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. False stops the inflater from attaching, which would make
    // it return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.am_hor_date_select_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmHorDateSelectPopViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Breaking out of this block bypasses the constructor call and reaches the throw.
    missingId: {
      id = R.id.calendar;
      // The generic lookup is cast to the declared type, so a wrong-typed view under this id
      // throws ClassCastException instead of the missing-view exception.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cl_calendar_select_arrow;
      ConstraintLayout clCalendarSelectArrow = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarSelectArrow == null) {
        break missingId;
      }

      id = R.id.cl_data_show;
      ConstraintLayout clDataShow = ViewBindings.findChildViewById(rootView, id);
      if (clDataShow == null) {
        break missingId;
      }

      id = R.id.iv_clear_select_time;
      AppCompatImageView ivClearSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSelectTime == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow;
      AppCompatImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_select_time;
      AppCompatImageView ivSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTime == null) {
        break missingId;
      }

      id = R.id.iv_time_close;
      AppCompatImageView ivTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeClose == null) {
        break missingId;
      }

      id = R.id.rl_date_title;
      RelativeLayout rlDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlDateTitle == null) {
        break missingId;
      }

      id = R.id.stv_am_device_alarm_time;
      StringTextView stvAmDeviceAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (stvAmDeviceAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_current_month;
      StringTextView tvCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMonth == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      StringTextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_select_time_confirm;
      StringTextView tvSelectTimeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTimeConfirm == null) {
        break missingId;
      }

      id = R.id.tv_time_select_title;
      StringTextView tvTimeSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSelectTitle == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found. A different root type
      // fails here with ClassCastException.
      return new AmHorDateSelectPopViewBinding((LinearLayout) rootView, calendar,
          clCalendarSelectArrow, clDataShow, ivClearSelectTime, ivLeftArrow, ivRightArrow,
          ivSelectTime, ivTimeClose, rlDateTitle, stvAmDeviceAlarmTime, tvCurrentMonth,
          tvSelectTime, tvSelectTimeConfirm, tvTimeSelectTitle, vEmpty, vLine);
    }
    // The numeric id is converted to its resource name for the message. That name is what a
    // maintainer searches for in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
