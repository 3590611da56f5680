/*
 * Hosts a single alarm-tab view and passes its public API through to it, so the screen that embeds
 * this container talks only to the container. Every constructor runs init, which builds an
 * AMAlarmTabView with whatever host and channel are known at that moment, registers this container
 * as the view's mode-switch delegate and adds the view as the only child. After that, each setter,
 * lifecycle call and query is forwarded to that view. When no view exists, queries fall back to an
 * empty list, null or 0.
 */
package com.ixmedex.alarmtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixmedex.alarmtab.view.AMAlarmTabView;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMAlarmModeContainerView extends FrameLayout implements AMAlarmTabModeDelegate {
    /**
     * getPlayers does not read this field; it asks the tab view, so this field only records the
     * last list given to setPlayers.
     */
    public List<TDPlayer> playerArr = new ArrayList<>();
    private AMAlarmTabView statisticsModeView;
    private View realPlayView;
    private View playBackView;
    private LayoutInflater inflater;
    private Context mContext;
    private Host host;
    private Channel channel;
    private String mHostId;
    private int channelNumber;
    public AMAlarmModeContainerView(Context context) {
        super(context);
        init(context);
    }

    public AMAlarmModeContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AMAlarmModeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Host and channel are assigned before init because inflateViews passes them to the tab view's
     * constructor; the other constructors leave both null, and refreshAlarmPageData is the shown
     * way to hand a pair in later.
     */
    public AMAlarmModeContainerView(Context context, Host host, Channel channel) {
        super(context);
        this.host = host;
        this.channel = channel;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflateViews();
    }

    private void inflateViews() {
        statisticsModeView = new AMAlarmTabView(mContext, host, channel);
        // The tab view gets this container as its AMAlarmTabModeDelegate, so its mode-switch
        // callbacks arrive here.
        statisticsModeView.setModeSwitchDelegate(this);
        addView(statisticsModeView);
    }


    /**
     * The same View object goes to the tab view; the container keeps its own reference as well.
     */
    public void setRealPlayView(View realPlayView) {
        this.realPlayView = realPlayView;
        if (statisticsModeView != null) {
            statisticsModeView.setRealPlayView(realPlayView);
        }
    }

    public void setPlayBackView(View playBackView) {
        this.playBackView = playBackView;
        if (statisticsModeView != null) {
            statisticsModeView.setPlayBackView(playBackView);
        }
    }

    public void stopAlarmPlay() {
        if (statisticsModeView != null) {
            statisticsModeView.stopAlarmPlay();
        }
    }

    /**
     * The caller's list object itself is stored in the public field and passed to the tab view, so
     * both hold one shared list.
     */
    public void setPlayers(List<TDPlayer> playerArr) {
        this.playerArr = playerArr;
        if (statisticsModeView != null) {
            statisticsModeView.setPlayers(playerArr);
        }
    }

    /**
     * Answers from the tab view, not from playerArr; the fallback is an immutable empty list, so
     * callers must not add to the result in that case.
     */
    public List<TDPlayer> getPlayers() {
        if (statisticsModeView != null) {
            return statisticsModeView.getPlayers();
        }
        return Collections.emptyList();
    }

    public void refreshAlarmPageData(Host host, Channel channel) {
        if (statisticsModeView != null) {
            statisticsModeView.refreshAlarmPageData(host, channel);
        }
    }

    public void gotoAlarmHorListView() {
        if (statisticsModeView != null) {
            statisticsModeView.gotoAlarmHorListView();
        }
    }


    public void onClickSoundBtn() {
        if (statisticsModeView != null) {
            statisticsModeView.onClickSoundBtn();
        }
    }

    public void onClickStreamTypeBtn(int type) {
        if (statisticsModeView != null) {
            statisticsModeView.onClickStreamTypeBtn(type);
        }
    }

    public void onClickFullScreen(boolean isFullScreen) {
        if (statisticsModeView != null) {
            statisticsModeView.onClickFullScreen(isFullScreen);
        }
    }

    public void toggleHorMenus() {
        if (statisticsModeView != null) {
            statisticsModeView.toggleHorMenus();
        }
    }

    public void showHorMidMenu() {
        if (statisticsModeView != null) {
            statisticsModeView.showHorMidMenu();
        }
    }

    public void onResume() {
        if (statisticsModeView != null) {
            statisticsModeView.onResume();
        }
    }

    public void onPause() {
        if (statisticsModeView != null) {
            statisticsModeView.onPause();
        }
    }

    public void setFullScreen(boolean isFull) {
        if (statisticsModeView != null) {
            statisticsModeView.setFullScreen(isFull);
        }
    }

    public void setCurrentViewShow(boolean isShow) {
        if (statisticsModeView != null) {
            statisticsModeView.setCurrentViewShow(isShow);
        }
    }

    /**
     * Only forwards teardown; nothing here clears statisticsModeView or the stored views
     * afterwards.
     */
    public void onDestroyAlarmTab() {
        if (statisticsModeView != null) {
            statisticsModeView.onDestroyAlarmTab();
        }
    }

    /**
     * The sign string is passed through unchanged; any decryption work happens in the tab view.
     */
    public void videoDecrypt(String sign) {
        if (statisticsModeView != null) {
            statisticsModeView.videoDecrypt(sign);
        }
    }

    public View getCalendarView() {
        if (statisticsModeView != null) {
            return statisticsModeView.getCalendarView();
        }
        return null;
    }

    public void retryStartPlay(View view) {
        if (statisticsModeView != null) {
            statisticsModeView.retryStartPlay(view);
        }
    }

    public Channel getCurrentChannel() {
        if (statisticsModeView != null) {
            return statisticsModeView.getCurrentChannel();
        }
        return null;
    }

    /**
     * The fallback of 0 here and in getCurrentBufferFrameCount cannot be told apart from a real
     * value of 0.
     */
    public int getCurrentStreamType() {
        if (statisticsModeView != null) {
            return statisticsModeView.getCurrentStreamType();
        }
        return 0;
    }

    public int getCurrentBufferFrameCount() {
        if (statisticsModeView != null) {
            return statisticsModeView.getCurrentBufferFrameCount();
        }
        return 0;
    }

}
