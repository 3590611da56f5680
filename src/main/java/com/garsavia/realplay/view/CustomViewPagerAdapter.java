/*
 * Supplies a fixed list of page views to a RecyclerView-based pager. Each position is its own view
 * type, so each view gets its own holder and views are never shared between positions. A null
 * entry becomes an empty FrameLayout. Every bind passes the position to the delegate so that page
 * can load its data.
 */
package com.garsavia.realplay.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ViewPager2 的页面就是给定的 View (每个位置一种), 缺了的页面用空白页占位
 */
public class CustomViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<View> views;
    private CustomViewDelegate delegate;

    public CustomViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setDelegate(CustomViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so onCreateViewHolder can fetch
        // views.get(viewType) directly.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = views.get(viewType);
        if (view == null) {
            view = new FrameLayout(parent.getContext());
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (delegate != null) {
            delegate.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return views.size();
    }
}
