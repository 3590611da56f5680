/*
 * Gives typed access to the views of the activity_alarm_list layout. Either inflate method builds
 * the view tree and hands its root to bind. bind finds 22 required child views by id, in a fixed
 * order, and stops at the first one that is absent. It then passes them, with the root cast to
 * RelativeLayout, to the private constructor. The resulting object only holds final references, so
 * reading its fields has no side effects.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Instances exist only through bind, so every field is non-null once an instance is returned.
 */
public final class ActivityAlarmListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAlarmChildRead;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgRedpoint;

  @NonNull
  public final LinearLayout llAlarmChannel;

  @NonNull
  public final LinearLayout llAlarmDesc;

  @NonNull
  public final LinearLayout llAlarmHost;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlAlarmChildRead;

  @NonNull
  public final RelativeLayout rlAlarmList;

  @NonNull
  public final RelativeLayout rlAlarmPicture;

  /**
   * Its type is ConstraintLayout, not RelativeLayout as its prefix suggests; a view under
   * rl_alarm_time of any other type fails the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rlAlarmTime;

  @NonNull
  public final RelativeLayout rlRedpoint;

  @NonNull
  public final StringTextView txtAlarmChannel;

  @NonNull
  public final StringTextView txtAlarmChannelContent;

  @NonNull
  public final StringTextView txtAlarmData;

  @NonNull
  public final StringTextView txtAlarmDesc;

  @NonNull
  public final StringTextView txtAlarmDescContent;

  @NonNull
  public final StringTextView txtAlarmHost;

  @NonNull
  public final StringTextView txtAlarmHostContent;

  @NonNull
  public final StringTextView txtAlarmTime;

  @NonNull
  public final StringTextView txtAlarmtype;

  /**
   * Declared as plain View, so a view of any type under view_bg satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  /**
   * The argument order must match the order of the call at the end of bind. Several arguments
   * share a type, so a swap there would still compile but wire the wrong views.
   */
  private ActivityAlarmListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAlarmChildRead, @NonNull ImageView imgPicture,
      @NonNull ImageView imgRedpoint, @NonNull LinearLayout llAlarmChannel,
      @NonNull LinearLayout llAlarmDesc, @NonNull LinearLayout llAlarmHost,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlAlarmChildRead,
      @NonNull RelativeLayout rlAlarmList, @NonNull RelativeLayout rlAlarmPicture,
      @NonNull ConstraintLayout rlAlarmTime, @NonNull RelativeLayout rlRedpoint,
      @NonNull StringTextView txtAlarmChannel, @NonNull StringTextView txtAlarmChannelContent,
      @NonNull StringTextView txtAlarmData, @NonNull StringTextView txtAlarmDesc,
      @NonNull StringTextView txtAlarmDescContent, @NonNull StringTextView txtAlarmHost,
      @NonNull StringTextView txtAlarmHostContent, @NonNull StringTextView txtAlarmTime,
      @NonNull StringTextView txtAlarmtype, @NonNull View viewBg) {
    this.rootView = rootView;
    this.imgAlarmChildRead = imgAlarmChildRead;
    this.imgPicture = imgPicture;
    this.imgRedpoint = imgRedpoint;
    this.llAlarmChannel = llAlarmChannel;
    this.llAlarmDesc = llAlarmDesc;
    this.llAlarmHost = llAlarmHost;
    this.llContent = llContent;
    this.rlAlarmChildRead = rlAlarmChildRead;
    this.rlAlarmList = rlAlarmList;
    this.rlAlarmPicture = rlAlarmPicture;
    this.rlAlarmTime = rlAlarmTime;
    this.rlRedpoint = rlRedpoint;
    this.txtAlarmChannel = txtAlarmChannel;
    this.txtAlarmChannelContent = txtAlarmChannelContent;
    this.txtAlarmData = txtAlarmData;
    this.txtAlarmDesc = txtAlarmDesc;
    this.txtAlarmDescContent = txtAlarmDescContent;
    this.txtAlarmHost = txtAlarmHost;
    this.txtAlarmHostContent = txtAlarmHostContent;
    this.txtAlarmTime = txtAlarmTime;
    this.txtAlarmtype = txtAlarmtype;
    this.viewBg = viewBg;
  }

  /**
   * Returns the RelativeLayout that bind received, which is what the host sets as its content or
   * adds to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to that container. False keeps
    // the inflater from attaching, since an attaching inflate would return the parent rather than
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw here if the layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the throw
    // below.
    missingId: {
      id = R.id.img_alarm_child_read;
      // The lookup searches the views under rootView, and its generic result is cast to the
      // declared local type. A view of the wrong type under this id raises ClassCastException
      // rather than taking the missing-id path.
      ImageView imgAlarmChildRead = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarmChildRead == null) {
        break missingId;
      }

      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.img_redpoint;
      ImageView imgRedpoint = ViewBindings.findChildViewById(rootView, id);
      if (imgRedpoint == null) {
        break missingId;
      }

      id = R.id.ll_alarm_channel;
      LinearLayout llAlarmChannel = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmChannel == null) {
        break missingId;
      }

      id = R.id.ll_alarm_desc;
      LinearLayout llAlarmDesc = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmDesc == null) {
        break missingId;
      }

      id = R.id.ll_alarm_host;
      LinearLayout llAlarmHost = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmHost == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_alarm_child_read;
      RelativeLayout rlAlarmChildRead = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmChildRead == null) {
        break missingId;
      }

      id = R.id.rl_alarm_list;
      RelativeLayout rlAlarmList = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmList == null) {
        break missingId;
      }

      id = R.id.rl_alarm_picture;
      RelativeLayout rlAlarmPicture = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmPicture == null) {
        break missingId;
      }

      id = R.id.rl_alarm_time;
      ConstraintLayout rlAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmTime == null) {
        break missingId;
      }

      id = R.id.rl_redpoint;
      RelativeLayout rlRedpoint = ViewBindings.findChildViewById(rootView, id);
      if (rlRedpoint == null) {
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

      id = R.id.txt_alarm_data;
      StringTextView txtAlarmData = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmData == null) {
        break missingId;
      }

      id = R.id.txt_alarm_desc;
      StringTextView txtAlarmDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmDesc == null) {
        break missingId;
      }

      id = R.id.txt_alarm_desc_content;
      StringTextView txtAlarmDescContent = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmDescContent == null) {
        break missingId;
      }

      id = R.id.txt_alarm_host;
      StringTextView txtAlarmHost = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmHost == null) {
        break missingId;
      }

      id = R.id.txt_alarm_host_content;
      StringTextView txtAlarmHostContent = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmHostContent == null) {
        break missingId;
      }

      id = R.id.txt_alarm_time;
      StringTextView txtAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmTime == null) {
        break missingId;
      }

      id = R.id.txt_alarmtype;
      StringTextView txtAlarmtype = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmtype == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // This cast runs only after all 22 children are found. A layout whose root is not a
      // RelativeLayout fails here with ClassCastException.
      return new ActivityAlarmListBinding((RelativeLayout) rootView, imgAlarmChildRead, imgPicture,
          imgRedpoint, llAlarmChannel, llAlarmDesc, llAlarmHost, llContent, rlAlarmChildRead,
          rlAlarmList, rlAlarmPicture, rlAlarmTime, rlRedpoint, txtAlarmChannel,
          txtAlarmChannelContent, txtAlarmData, txtAlarmDesc, txtAlarmDescContent, txtAlarmHost,
          txtAlarmHostContent, txtAlarmTime, txtAlarmtype, viewBg);
    }
    // Turns the numeric id into its readable resource name so that the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
