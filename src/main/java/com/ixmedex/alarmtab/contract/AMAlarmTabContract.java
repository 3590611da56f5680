/*
 * Declares the MVP contract for the alarm tab as three nested interfaces: an empty model, a view
 * the presenter drives, and a presenter the view calls with lifecycle and user events. The view
 * side covers the alarm list (refresh, paging, per-type counts, empty and progress states),
 * playback on VideoSufaceView panes (play state, seek bar, stream, sound, recording, zoom) and
 * dialogs. The presenter side exposes the matching actions, such as paging, counting, play or
 * pause, seeking, recording and downloading. Both ends pass Host, Channel, Alarm and alarm-type
 * beans between them, so the two implementations must agree on these shapes.
 */
package com.ixmedex.alarmtab.contract;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.bean.AlarmTypeBean;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public interface AMAlarmTabContract {

    /**
     * Declares no methods, so the model layer has no calls in this contract.
     */
    interface AlarmTabModel {

    }

    /**
     * Implemented by the screen; every member is either a UI hook or a query that the presenter
     * calls back into.
     */
    interface AlarmTabView {

        void setTDRequestedOrientation(int orientation);

        boolean isRunPermission();

        LoadingDialog getLoadingDialog();

        void setPlayViewsEnable(boolean enable);

        void setPlaying( boolean playing);

        void setIsShowDownloadImg(boolean isShow);

        void setAlarmSeekBarEnabled();

        void setVideoPlayState(boolean isStop, boolean isPlaying);

        void initSeekBar( long range);

        void stopPlayBack();

        void setProgressDialogContent( String str);

        void autoRefresh(boolean isShowLoading);

        void setStreamView(int streamType, boolean isEnable);

        void setButtonBackgroundStatusClose();

        void setButtonBackgroundStatusOpen();

        /**
         * Looks up the chosen channels of one host, keyed by that host's id string.
         */
        List<Channel> getSelectedChannels(String hostId);

        void showChangeTaskDialog();

        void setRecordState(boolean isOpen);

        void manualPause();

        boolean isShow();

        List<Alarm> getDataList();

        void setVideoPlayEnable(boolean isEnable);

        void finishRefresh();

        void hideProgressDialog();

        void showProgressDialog();

        void stopAlarmPlay();

        void showAskIfDownloadAgainDialog( List<DownloadRecordInfo> downloadRecordInfoList);

        void showToast(String message);

        void stopRealPlay();

        /**
         * Play state and error text are read and written per surface, so each VideoSufaceView pane
         * keeps its own state.
         */
        int getPlayState(VideoSufaceView surfaceView);

        void setPlayState(VideoSufaceView surfaceView, int playState, String errorMsg);

        void setHostChannelCaption(VideoSufaceView surfaceView, String caption);

        /**
         * Receives total and current time with a percent value, which is enough to move a seek bar
         * without further lookups.
         */
        void updatePlayTime(long totalTime, float percent, long currentTime);

        void updateState(VideoSufaceView surfaceView, int playState, String errorMsg);

        void refreshAlarmTypeAbility(AlarmTypeBean abilities);

        void setAlarmCountData(ArrayList<AlarmTypeCountBean> arrayList);

        void updateTime(long total, float percent, long currentTime);

        void closeZoom();

        void hideDelSelectDevice();

        void showGetRecordPermissionDialog();

        VideoSufaceView getCurSelectedImageView();

        void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter);

        ArrayList<AlarmTypeCountBean> getAlarmTypeList();

        void setSoundViewState(boolean isSoundOpen, boolean isEnable);

        void onClickBack();

        /**
         * Delivers one list result: isLoadMore separates appending from replacing, dataBeanList
         * carries display rows (which can include header rows) and alarmList the matching alarms.
         * isSuccess reports the outcome, and doRefresh and selectChannel are extra hints for the
         * view.
         */
        void updateAlarmList(boolean isLoadMore , List<AlarmListDataModel.AlarmDataBean> dataBeanList , List<Alarm> alarmList, boolean isSuccess, boolean doRefresh, int selectChannel);

        void showCatchPictureView(String pictureUri, String pictureDir, String pictureName, String deviceId);

        void showRecordPictureView(String fileName, RecodeFile recodeFile);

        void updateAlarmItem(String alarmId, String filePath);

        void scrollVideoScreenToIndex(int lastSelectIndex);

    }

    /**
     * Adds the tab's lifecycle hooks (onPause, onResume, startTask) and user actions on top of
     * ImpBasePresenter.
     */
    interface AlarmTabPresenter extends ImpBasePresenter {
        void onPause();
        void onResume();
        void startTask();

        void startOrStopRecord(boolean isRecording);

        boolean startRecordWithType();

        void doDownloadAgain(List<DownloadRecordInfo> downLoadRecordInfoList);

        void onClickSound(boolean isOpen, boolean isHor);

        void onClickRecord(boolean isFullScreen);

        void clearPlayerArr();

        void onClickDownloadVideo();

        void onClickRetry();

        /**
         * Asks for per-type alarm counts for one host within a start and end time; alarmTypeArray
         * lists the types to count, and the results come back through setAlarmCountData.
         */
        void getAlarmCount(Host curHost, String startTime, String endTime, AlarmTypeBean alarmTypeBean, ArrayList<Integer> alarmTypeArray);

        void onClickDialogConfirm(String message);

        void onClickBack();

        void destroyCurPlayer();

        void onProgressChanged(int progress);

        int getCurrentIndexStreamType();

        void onClickSettingStream(VideoSufaceView videoSufaceView, int streamType);

        /**
         * Loads one page of alarms for the selected hosts and channels between the chosen start
         * and end times; pageNum selects the page and alarmTypeArray filters by type.
         */
        void onMoveUpRefresh(List<Host> selectedHosts , List<Channel> selectedChannels , MultiItemEntity entity, String chooseDataStartTime, String chooseDataEndTime, int pageNum, ArrayList<Integer> alarmTypeArray);

        /**
         * Takes the current playing flag, a full-screen flag passed as an int (unlike
         * onClickRecord's boolean) and a time value, and returns a boolean to the caller.
         */
        boolean onClickPlayPause(boolean isPlaying, int isFullScreen, long criticalTime);

        void onMoveSeekBarChange(int progress, int unused);
    }
}
