/*
 * Binds the am_tabview_statistics_item layout to fields. The layout has a LinearLayoutCompat root
 * with two TextView children, count and title, plus an AppCompatImageView, a nested
 * LinearLayoutCompat and an AssCardView. Inflating goes through bind, which resolves each child
 * under the root and builds the instance only when all five are found. Otherwise it throws with
 * the name of the missing id. llLayout is the root view itself, not a looked-up child.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssCardView;

public final class AmTabviewStatisticsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayoutCompat llLayout;

  @NonNull
  public final LinearLayoutCompat llSelectType;

  /**
   * Bound from R.id.rl_wireless_connection and typed as AssCardView. The lookup casts to this
   * type, so a view of another class under that id raises ClassCastException in bind.
   */
  @NonNull
  public final AssCardView rlWirelessConnection;

  @NonNull
  public final TextView title;

  private AmTabviewStatisticsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView count, @NonNull AppCompatImageView icon,
      @NonNull LinearLayoutCompat llLayout, @NonNull LinearLayoutCompat llSelectType,
      @NonNull AssCardView rlWirelessConnection, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
    this.llLayout = llLayout;
    this.llSelectType = llSelectType;
    this.rlWirelessConnection = rlWirelessConnection;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AmTabviewStatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmTabviewStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching by hand below means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.am_tabview_statistics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmTabviewStatisticsItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and its resource name is reported.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call, so getRoot and llLayout return
      // the same object. id still holds R.id.icon, but no break can follow this line.
      LinearLayoutCompat llLayout = (LinearLayoutCompat) rootView;

      id = R.id.ll_select_type;
      LinearLayoutCompat llSelectType = ViewBindings.findChildViewById(rootView, id);
      if (llSelectType == null) {
        break missingId;
      }

      id = R.id.rl_wireless_connection;
      AssCardView rlWirelessConnection = ViewBindings.findChildViewById(rootView, id);
      if (rlWirelessConnection == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, which keeps each @NonNull field non-null.
      return new AmTabviewStatisticsItemBinding((LinearLayoutCompat) rootView, count, icon, llLayout,
          llSelectType, rlWirelessConnection, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
