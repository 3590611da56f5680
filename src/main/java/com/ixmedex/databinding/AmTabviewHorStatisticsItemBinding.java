/*
 * Binds the am_tabview_hor_statistics_item layout to public final fields. The layout has a
 * LinearLayoutCompat root holding two StringTextView children, an AppCompatImageView and a nested
 * LinearLayoutCompat. The inflate overloads create the tree and pass it to bind. bind checks each
 * child in turn and only then calls the private constructor, so a built instance has no null
 * field. llLayout is not looked up: it is the root itself, the same object getRoot returns.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class AmTabviewHorStatisticsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StringTextView count;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayoutCompat llLayout;

  @NonNull
  public final LinearLayoutCompat llSelectType;

  @NonNull
  public final StringTextView title;

  private AmTabviewHorStatisticsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StringTextView count, @NonNull AppCompatImageView icon,
      @NonNull LinearLayoutCompat llLayout, @NonNull LinearLayoutCompat llSelectType,
      @NonNull StringTextView title) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
    this.llLayout = llLayout;
    this.llSelectType = llSelectType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AmTabviewHorStatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmTabviewHorStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below when asked, so a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.am_tabview_hor_statistics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmTabviewHorStatisticsItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and its resource name is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the first missing id in the
      // order count, icon, ll_select_type, title.
      id = R.id.count;
      StringTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup and no id change here: the root doubles as llLayout, so a root that is not a
      // LinearLayoutCompat fails this cast with ClassCastException.
      LinearLayoutCompat llLayout = (LinearLayoutCompat) rootView;

      id = R.id.ll_select_type;
      LinearLayoutCompat llSelectType = ViewBindings.findChildViewById(rootView, id);
      if (llSelectType == null) {
        break missingId;
      }

      id = R.id.title;
      StringTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AmTabviewHorStatisticsItemBinding((LinearLayoutCompat) rootView, count, icon,
          llLayout, llSelectType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
