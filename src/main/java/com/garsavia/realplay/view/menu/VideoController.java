/*
 * Stacks up to three landscape menus at the bottom of one frame and shows them by playback mode.
 * Each add method takes the view from any earlier parent, adds it hidden and keeps it in a field.
 * The show methods then switch visibility and treat a null field as absent. toggleMenus hides
 * whatever is visible and later restores that same set; every explicit show method resets this
 * record.
 */
package com.garsavia.realplay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsavia.menu.hormenu.RPMNewHorMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏菜单容器: 预览菜单、回放时间轴、回放菜单放在底部, 按正在播放的页面显示其中之一
 */
public class VideoController extends FrameLayout {
    private View realPlayHorMenu;
    private View timeLineView;
    private View playBackHorMenus;
    /**
     * Views hidden by the last toggleMenus call; when empty, the next toggle hides instead of
     * restoring.
     */
    private final List<View> hiddenByToggle = new ArrayList<>();

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View add(View view) {
        if (view == null) {
            return null;
        }
        // A view can have only one parent, so addView would throw if it were still attached
        // elsewhere.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.setVisibility(GONE);
        return view;
    }

    public void addRealPlayHorMenu(RPMNewHorMenu horMenu) {
        realPlayHorMenu = add(horMenu);
    }

    /** isShowTimeLine: 旧样式先显示时间轴 */
    public void addPlayBackTimeLine(View timeLine, boolean isShowTimeLine) {
        timeLineView = add(timeLine);
        // The timeline starts visible only when asked and when the playback menus were already
        // added and are visible, so addPlayBackHorMenus must come first for this to take effect.
        show(timeLineView, isShowTimeLine && timeLineView != null && playBackHorMenus != null && playBackHorMenus.getVisibility() == VISIBLE);
    }

    public void addPlayBackHorMenus(View horMenus) {
        playBackHorMenus = add(horMenus);
    }

    private void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showRealPlayHorMenu() {
        // Clearing stops a later toggle from bringing back views that this mode has just hidden.
        hiddenByToggle.clear();
        show(realPlayHorMenu, true);
        show(timeLineView, false);
        show(playBackHorMenus, false);
    }

    public void hideRealPlayHorMenu() {
        show(realPlayHorMenu, false);
    }

    public void showTimeLineView() {
        hiddenByToggle.clear();
        show(realPlayHorMenu, false);
        show(timeLineView, true);
    }

    public void hideTimeLineView() {
        show(timeLineView, false);
    }

    /** withTimeLine: 时间轴一起显示 */
    public void showPlayBackHorMenus(boolean withTimeLine) {
        hiddenByToggle.clear();
        show(realPlayHorMenu, false);
        show(playBackHorMenus, true);
        // Unlike showTimeLineView, this sets the timeline either way and hides it when
        // withTimeLine is false.
        show(timeLineView, withTimeLine);
    }

    public void hidePlayBackHorMenu(boolean withTimeLine) {
        show(playBackHorMenus, false);
        if (withTimeLine) {
            show(timeLineView, false);
        }
    }

    /** 单击画面: 显示着的菜单收起, 再单击放回来 */
    public void toggleMenus() {
        // Example: with the playback menus and the timeline visible, the first tap hides both and
        // records them; the second tap shows both and empties the record.
        if (hiddenByToggle.isEmpty()) {
            for (View view : new View[]{realPlayHorMenu, timeLineView, playBackHorMenus}) {
                if (view != null && view.getVisibility() == VISIBLE) {
                    view.setVisibility(GONE);
                    hiddenByToggle.add(view);
                }
            }
        } else {
            for (View view : hiddenByToggle) {
                view.setVisibility(VISIBLE);
            }
            hiddenByToggle.clear();
        }
    }
}
