/*
 * Binds the am_tabview_statistics layout, a ConstraintLayout root, to 36 public final fields.
 * These cover calendar views, two RecyclerViews, two SmartRefreshLayouts, a CustomPieChart, an
 * AMMidMenu and many image and text views. Both inflate overloads create the tree and call bind.
 * bind resolves every child id under the root in a fixed order and stops at the first one absent.
 * Only when all 36 are found does it call the private constructor, so a built instance holds no
 * null field, and since all fields are final each keeps its view for the instance's lifetime.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.ixmedex.alarmtab.menu.vermenu.AMMidMenu;
import com.ixmedex.widget.CustomPieChart;
import com.commonwiget.calendarviewpager.CalendarLayout;
import com.commonwiget.calendarviewpager.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranonix.bclstring.StringTextView;

public final class AmTabviewStatisticsBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; bind fills it by casting the view it is given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AMMidMenu amMidMenu;

  /**
   * Typed as plain View, so the lookup accepts any view class under R.id.bg_select_view.
   */
  @NonNull
  public final View bgSelectView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clAlarmContent;

  @NonNull
  public final ConstraintLayout clCalendarSelectArrow;

  @NonNull
  public final ConstraintLayout clDataShow;

  @NonNull
  public final ConstraintLayout clNoAlarmPermission;

  @NonNull
  public final ConstraintLayout clNoDataBottom;

  @NonNull
  public final ConstraintLayout clStatistics;

  /**
   * imageView and ivNodata are plain ImageView while the other image fields are
   * AppCompatImageView; each lookup casts to the declared type.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView imgExpand;

  @NonNull
  public final AppCompatImageView imgSwitch;

  @NonNull
  public final AppCompatImageView ivClearSelectTime;

  @NonNull
  public final AppCompatImageView ivLeftArrow;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final AppCompatImageView ivSelectTime;

  /**
   * Declared as ConstraintLayout and bound from R.id.linearLayout; the lookup's cast follows the
   * declared type, not the name.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout llCalendarBottom;

  @NonNull
  public final LinearLayout llListModle;

  @NonNull
  public final CustomPieChart piechart;

  /**
   * recyclerView and rvAlarmList are two distinct RecyclerView children resolved from different
   * ids.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlPiechart;

  @NonNull
  public final RecyclerView rvAlarmList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * smartRefreshLayout and srlCalendar are separate SmartRefreshLayout instances, bound from
   * R.id.smartRefreshLayout and R.id.srl_calendar.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SmartRefreshLayout srlCalendar;

  @NonNull
  public final StringTextView stvAmDeviceAlarmTime;

  @NonNull
  public final StringTextView tvCurrentMonth;

  @NonNull
  public final StringTextView tvMessage;

  @NonNull
  public final StringTextView tvNoDataMessage;

  @NonNull
  public final StringTextView tvPiechartBottom;

  @NonNull
  public final StringTextView tvPiechartTop;

  @NonNull
  public final StringTextView tvSelectTime;

  /**
   * Bound from R.id.view_1 and typed as plain View.
   */
  @NonNull
  public final View view1;

  private AmTabviewStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AMMidMenu amMidMenu, @NonNull View bgSelectView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull ConstraintLayout clAlarmContent, @NonNull ConstraintLayout clCalendarSelectArrow,
      @NonNull ConstraintLayout clDataShow, @NonNull ConstraintLayout clNoAlarmPermission,
      @NonNull ConstraintLayout clNoDataBottom, @NonNull ConstraintLayout clStatistics,
      @NonNull ImageView imageView, @NonNull AppCompatImageView imgExpand,
      @NonNull AppCompatImageView imgSwitch, @NonNull AppCompatImageView ivClearSelectTime,
      @NonNull AppCompatImageView ivLeftArrow, @NonNull ImageView ivNodata,
      @NonNull AppCompatImageView ivRightArrow, @NonNull AppCompatImageView ivSelectTime,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout llCalendarBottom,
      @NonNull LinearLayout llListModle, @NonNull CustomPieChart piechart,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlPiechart,
      @NonNull RecyclerView rvAlarmList, @NonNull NestedScrollView scrollView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull SmartRefreshLayout srlCalendar,
      @NonNull StringTextView stvAmDeviceAlarmTime, @NonNull StringTextView tvCurrentMonth,
      @NonNull StringTextView tvMessage, @NonNull StringTextView tvNoDataMessage,
      @NonNull StringTextView tvPiechartBottom, @NonNull StringTextView tvPiechartTop,
      @NonNull StringTextView tvSelectTime, @NonNull View view1) {
    // Only bind calls this private constructor, after every argument has been checked non-null.
    // The order of the 37 parameters must match bind's argument list exactly, because many share a
    // type and a swap would still compile.
    this.rootView = rootView;
    this.amMidMenu = amMidMenu;
    this.bgSelectView = bgSelectView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.clAlarmContent = clAlarmContent;
    this.clCalendarSelectArrow = clCalendarSelectArrow;
    this.clDataShow = clDataShow;
    this.clNoAlarmPermission = clNoAlarmPermission;
    this.clNoDataBottom = clNoDataBottom;
    this.clStatistics = clStatistics;
    this.imageView = imageView;
    this.imgExpand = imgExpand;
    this.imgSwitch = imgSwitch;
    this.ivClearSelectTime = ivClearSelectTime;
    this.ivLeftArrow = ivLeftArrow;
    this.ivNodata = ivNodata;
    this.ivRightArrow = ivRightArrow;
    this.ivSelectTime = ivSelectTime;
    this.linearLayout = linearLayout;
    this.llCalendarBottom = llCalendarBottom;
    this.llListModle = llListModle;
    this.piechart = piechart;
    this.recyclerView = recyclerView;
    this.rlPiechart = rlPiechart;
    this.rvAlarmList = rvAlarmList;
    this.scrollView = scrollView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.srlCalendar = srlCalendar;
    this.stvAmDeviceAlarmTime = stvAmDeviceAlarmTime;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvMessage = tvMessage;
    this.tvNoDataMessage = tvNoDataMessage;
    this.tvPiechartBottom = tvPiechartBottom;
    this.tvPiechartTop = tvPiechartTop;
    this.tvSelectTime = tvSelectTime;
    this.view1 = view1;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the view inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmTabviewStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmTabviewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.am_tabview_statistics, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmTabviewStatisticsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and its resource name is reported.
    int id;
    missingId: {
      // id is set before each lookup and left unchanged at a break, so the message names the first
      // missing id. The checks run in the alphabetical order of the field names. For example, if
      // both R.id.iv_nodata and R.id.tv_message are absent, iv_nodata is reported because it is
      // checked earlier.
      id = R.id.am_mid_menu;
      // findChildViewById returns a generic type, so the assignment casts to AMMidMenu. A view of
      // another class under this id throws ClassCastException instead of the NullPointerException
      // below.
      AMMidMenu amMidMenu = ViewBindings.findChildViewById(rootView, id);
      if (amMidMenu == null) {
        break missingId;
      }

      id = R.id.bg_select_view;
      View bgSelectView = ViewBindings.findChildViewById(rootView, id);
      if (bgSelectView == null) {
        break missingId;
      }

      // calendarLayout and calendarView are resolved separately, so a layout that contains only
      // one of them still fails at the other's check.
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // Six ConstraintLayout children follow, each checked before the next, so a missing
      // cl_data_show stops the method before cl_no_alarm_permission is looked up.
      id = R.id.cl_alarm_content;
      ConstraintLayout clAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmContent == null) {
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

      id = R.id.cl_no_alarm_permission;
      ConstraintLayout clNoAlarmPermission = ViewBindings.findChildViewById(rootView, id);
      if (clNoAlarmPermission == null) {
        break missingId;
      }

      id = R.id.cl_no_data_bottom;
      ConstraintLayout clNoDataBottom = ViewBindings.findChildViewById(rootView, id);
      if (clNoDataBottom == null) {
        break missingId;
      }

      id = R.id.cl_statistics;
      ConstraintLayout clStatistics = ViewBindings.findChildViewById(rootView, id);
      if (clStatistics == null) {
        break missingId;
      }

      // The lookup for R.id.imageView casts to android.widget.ImageView, and an AppCompatImageView
      // there also passes because it extends ImageView.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_expand;
      AppCompatImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      // img_switch is required as well as img_expand; they are separate AppCompatImageView
      // children.
      id = R.id.img_switch;
      AppCompatImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.iv_clear_select_time;
      AppCompatImageView ivClearSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSelectTime == null) {
        break missingId;
      }

      // The left and right arrows are checked separately, with ivNodata checked between them.
      id = R.id.iv_left_arrow;
      AppCompatImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_nodata;
      ImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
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

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_calendar_bottom;
      LinearLayout llCalendarBottom = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarBottom == null) {
        break missingId;
      }

      id = R.id.ll_list_modle;
      LinearLayout llListModle = ViewBindings.findChildViewById(rootView, id);
      if (llListModle == null) {
        break missingId;
      }

      // The pie chart is looked up as CustomPieChart, and its container rl_piechart is checked
      // after recyclerView, so both must exist for bind to succeed.
      id = R.id.piechart;
      CustomPieChart piechart = ViewBindings.findChildViewById(rootView, id);
      if (piechart == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_piechart;
      RelativeLayout rlPiechart = ViewBindings.findChildViewById(rootView, id);
      if (rlPiechart == null) {
        break missingId;
      }

      // rv_alarm_list is checked after rl_piechart, and the two RecyclerView lookups use different
      // ids, so each field gets its own list.
      id = R.id.rv_alarm_list;
      RecyclerView rvAlarmList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmList == null) {
        break missingId;
      }

      // scrollView must be a NestedScrollView for the assignment's cast to pass.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Both refresh layouts are required, so a layout lacking srl_calendar fails here even if
      // smartRefreshLayout was found.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.srl_calendar;
      SmartRefreshLayout srlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (srlCalendar == null) {
        break missingId;
      }

      // Seven StringTextView children from here to tv_select_time are each resolved by their own
      // id and cast to StringTextView.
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

      id = R.id.tv_message;
      StringTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_no_data_message;
      StringTextView tvNoDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataMessage == null) {
        break missingId;
      }

      id = R.id.tv_piechart_bottom;
      StringTextView tvPiechartBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPiechartBottom == null) {
        break missingId;
      }

      id = R.id.tv_piechart_top;
      StringTextView tvPiechartTop = ViewBindings.findChildViewById(rootView, id);
      if (tvPiechartTop == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      StringTextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      // view_1 is the last id checked, so it is reported only when every earlier child was found.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeed; the root cast here requires a ConstraintLayout
      // root, or ClassCastException is thrown.
      return new AmTabviewStatisticsBinding((ConstraintLayout) rootView, amMidMenu, bgSelectView,
          calendarLayout, calendarView, clAlarmContent, clCalendarSelectArrow, clDataShow,
          clNoAlarmPermission, clNoDataBottom, clStatistics, imageView, imgExpand, imgSwitch,
          ivClearSelectTime, ivLeftArrow, ivNodata, ivRightArrow, ivSelectTime, linearLayout,
          llCalendarBottom, llListModle, piechart, recyclerView, rlPiechart, rvAlarmList, scrollView,
          smartRefreshLayout, srlCalendar, stvAmDeviceAlarmTime, tvCurrentMonth, tvMessage,
          tvNoDataMessage, tvPiechartBottom, tvPiechartTop, tvSelectTime, view1);
    }
    // getResourceName turns the stored int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
