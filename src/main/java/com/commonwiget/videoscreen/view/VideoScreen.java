/*
 * Holds every player window of all pages in one list, with page p owning positions p * screenNum
 * to (p + 1) * screenNum - 1. Only the current page's windows are children, laid out in a
 * near-square grid. A GestureDetector turns touches into taps, which select a window and may ask
 * the delegate to retry or decrypt it, and into horizontal flings, which change page. Page changes
 * and selection go through scrollToIndex and setCurSurfaceView, which keep curSurfaceView and the
 * highlight in step and tell the delegate what changed.
 */
package com.commonwiget.videoscreen.view;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobile.basesdk.config.TDConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 多画面播放屏: 窗口按分屏数 (1/4/9/16) 排成网格, 每页一组窗口; 左右滑动翻页, 单击选中窗口,
 * 手势交给 VideoScreenDelegate
 */
public class VideoScreen extends FrameLayout {
    private final List<VideoSufaceView> surfaces = new ArrayList<>();
    private VideoSufaceView curSurfaceView;
    private VideoScreenDelegate delegate;
    private final GestureDetector gestureDetector;
    private int screenNum = 1;
    private int pageCount = 1;
    private int mCurrentIndex;//当前页
    private boolean noScroll;
    private boolean noSelect;
    private int smallWindowFullIndex;
    private int fullWidth;
    private int fullHeight;

    public VideoScreen(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down lets the detector, and so this view, receive the
                // rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings that are more vertical than horizontal are ignored, as are all flings
                // while paging is off.
                if (noScroll || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative velocity) goes to the next page, so page 0 of 3 goes
                // to page 1; flinging right on page 0 does nothing.
                int target = mCurrentIndex + (velocityX < 0 ? 1 : -1);
                if (target < 0 || target >= pageCount) {
                    return false;
                }
                scrollToIndex(target, true);
                return true;
            }
        });
        initScreen(1, 1);
    }

    public void setDelegate(VideoScreenDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 按分屏数和窗口总数重建窗口, 尽量停在原来的页
     */
    public void initScreen(int num, int windowCount) {
        screenNum = Math.max(1, num);
        // Ceiling division: 10 windows at 4 per page give (10 + 3) / 4 = 3 pages, so 12 windows
        // are made.
        pageCount = Math.max(1, (windowCount + screenNum - 1) / screenNum);
        surfaces.clear();
        // All windows are created anew and the earlier ones are dropped from the list; each gets
        // its position within its page.
        for (int i = 0; i < pageCount * screenNum; i++) {
            VideoSufaceView surface = new VideoSufaceView(getContext());
            surface.setCurIndex(i % screenNum);
            surfaces.add(surface);
        }
        // Keeps the current page when it still exists; otherwise moves to the last page.
        mCurrentIndex = Math.min(mCurrentIndex, pageCount - 1);
        showPage();
        setCurSurfaceView(surfaces.get(mCurrentIndex * screenNum));
    }

    private void showPage() {
        // Children are added in page order, which onLayout relies on to place them in the grid.
        removeAllViews();
        for (VideoSufaceView surface : getSurfacesWithIndex(mCurrentIndex)) {
            addView(surface);
        }
        requestLayout();
    }

    /**
     * 翻到 index 页; notify 时把新旧两页的窗口交给 screenDidSlip
     */
    public void scrollToIndex(int index, boolean notify) {
        if (index < 0 || index >= pageCount) {
            return;
        }
        // The old page's windows are taken before the index changes, so the delegate can tell
        // which windows left the screen.
        List<VideoSufaceView> oldOnes = getSurfacesWithIndex(mCurrentIndex);
        mCurrentIndex = index;
        showPage();
        VideoSufaceView old = curSurfaceView;
        // Moving to a page always selects its first window.
        setCurSurfaceView(surfaces.get(index * screenNum));
        if (notify && delegate != null) {
            delegate.screenDidSlip(index, getSurfacesWithIndex(index), oldOnes);
            delegate.selectedPanlChanged(old, curSurfaceView);
        }
    }

    public void setmCurrentIndex(int index) {
        scrollToIndex(index, false);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getScreenNum() {
        return screenNum;
    }

    /**
     * Returns a new list: page 1 with 4 per page gives positions 4 to 7, and an out-of-range page
     * gives an empty list.
     */
    public List<VideoSufaceView> getSurfacesWithIndex(int page) {
        if (page < 0 || page >= pageCount) {
            return new ArrayList<>();
        }
        return new ArrayList<>(surfaces.subList(page * screenNum, (page + 1) * screenNum));
    }

    public VideoSufaceView getCurSurfaceView() {
        return curSurfaceView;
    }

    public void setCurSurfaceView(VideoSufaceView surface) {
        if (curSurfaceView != null) {
            curSurfaceView.setSelectedState(false);
        }
        curSurfaceView = surface;
        if (surface != null) {
            // The selected highlight is shown only when a page has more than one window.
            surface.setSelectedState(screenNum > 1);
        }
    }

    private void onTap(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit test uses the children's laid-out bounds in this view's coordinates, so a
            // tap outside every cell finds no window.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                VideoSufaceView tapped = (VideoSufaceView) child;
                // With selection locked by noSelect, the tapped window stays unselected but still
                // gets retry or decrypt handling.
                if (tapped != curSurfaceView && !noSelect) {
                    VideoSufaceView old = curSurfaceView;
                    setCurSurfaceView(tapped);
                    if (delegate != null) {
                        delegate.selectedPanlChanged(old, tapped);
                    }
                }
                // 播放失败或离线的窗口单击即重试
                if (delegate != null && (tapped.getPlayStatus() == 3 || tapped.getPlayStatus() == 4)) {
                    delegate.retryStartPlay(tapped);
                }
                // 加密的窗口单击即输入密码
                if (delegate != null && tapped.getPlayStatus() == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                    delegate.videoDecrypt(tapped);
                }
                break;
            }
        }
        // The delegate hears of every confirmed single tap, whether it hit a window or not, after
        // any selection change.
        if (delegate != null) {
            delegate.singleClickCenterScreen();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 9 / 16;
        // Columns are the ceiling of the square root, and rows are as many as the rest needs: 4
        // gives 2 x 2, 9 gives 3 x 3, 2 gives 2 x 1 and 5 gives 3 x 2.
        int cols = (int) Math.ceil(Math.sqrt(screenNum));
        int rows = (screenNum + cols - 1) / cols;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / cols, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cols = (int) Math.ceil(Math.sqrt(screenNum));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i % cols and row i / cols, each cell sized as measured in
            // onMeasure.
            int x = (i % cols) * child.getMeasuredWidth();
            int y = (i / cols) * child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    public void setPlayStatus(VideoSufaceView surface, int status, String text) {
        if (surface != null) {
            surface.setPlayStatus(status, text);
        }
    }

    public int getPlayStatus(VideoSufaceView surface) {
        // A null window reads as status 0.
        return surface == null ? 0 : surface.getPlayStatus();
    }

    public void setRecordState(VideoSufaceView surface, boolean isRecording) {
        if (surface != null) {
            surface.setRecordState(isRecording);
        }
    }

    public void setHostChannelCaption(VideoSufaceView surface, String caption) {
        if (surface != null) {
            surface.setCaption(caption);
        }
    }

    /** 结束画面放大 */
    public void closeZoom() {
        // Resets the scale of the windows on every page, not only the shown one.
        for (VideoSufaceView surface : surfaces) {
            surface.setScaleX(1f);
            surface.setScaleY(1f);
        }
    }

    /**
     * @param noScroll 禁止翻页
     * @param noSelect 禁止单击切换选中窗口
     */
    public void setNoScroll(boolean noScroll, boolean noSelect) {
        this.noScroll = noScroll;
        this.noSelect = noSelect;
    }

    public int getSmallWindowFullIndex() {
        return smallWindowFullIndex;
    }

    /** 小窗口铺满时的窗口号 */
    public void changeSmallWindowFull(int index) {
        smallWindowFullIndex = index;
        requestLayout();
    }

    public void setFullScreenWidthAndHeight(int width, int height) {
        fullWidth = width;
        fullHeight = height;
    }

    /**
     * @param direction 0 横屏: 铺满 setFullScreenWidthAndHeight 给的大小; 1 竖屏: 宽度铺满, 高 16:9
     */
    public void fullScreenWithDrrection(int direction, Activity activity) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        // Direction 0 uses the stored size only once a width has been given. Any other case falls
        // back to full width with wrap-content height, which onMeasure turns into 16:9.
        if (direction == 0 && fullWidth > 0) {
            lp.width = fullWidth;
            lp.height = fullHeight;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
    }

    public void playBackfullScreenWithDrrection(int direction) {
        fullScreenWithDrrection(direction, null);
    }

    /**
     * 播放屏手势
     */
    public interface VideoScreenDelegate {
        /**
         * Called after every confirmed single tap.
         */
        void singleClickCenterScreen();

        /**
         * Gets the new page number and new lists of the new and old pages' windows.
         */
        void screenDidSlip(int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes);

        void selectedPanlChanged(VideoSufaceView oldOne, VideoSufaceView currentOne);

        void retryStartPlay(VideoSufaceView surface);

        void videoDecrypt(VideoSufaceView surface);
    }
}
