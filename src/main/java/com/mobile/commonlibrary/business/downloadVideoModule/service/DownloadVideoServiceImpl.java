/*
 * Queues cloud recording downloads and runs them one at a time through TDEasySDK. addDownloadTask
 * marks a task as waiting and calls startNext, which starts the first waiting task when nothing is
 * running. The SDK reports progress to onDownloadProgress, which on success or failure finishes
 * the task and starts the next one. Finished tasks stay in the list so getDownloadedRecords can
 * find them, while paused tasks wait until they are added again.
 */
package com.mobile.commonlibrary.business.downloadVideoModule.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.business.downloadVideoModule.provider.DownloadManagerProvider;
import com.mobile.easysdk.sdk.TDEasySDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 云录像下载队列: 任务依次经设备 SDK 下载到各自的保存路径
 */
@Route(path = "/downloadvideomodule/service/DownloadVideoServiceImpl")
public class DownloadVideoServiceImpl implements DownloadManagerProvider, TDEasySDK.DownloadListener {
    /**
     * Every task queued and not yet cleared, in queue order, including finished ones.
     */
    private final List<DownloadRecordInfo> tasks = new ArrayList<>();
    /**
     * The task the SDK is downloading now; null means the queue is idle.
     */
    private DownloadRecordInfo current;
    /**
     * The SDK id of the last started download, used to drop progress callbacks that belong to
     * other downloads.
     */
    private int currentTaskId = -1;

    @Override
    public void init(Context context) {
    }

    @Override
    public void addDownloadTask(DownloadRecordInfo info) {
        // Re-adding a paused or failed task resets it to waiting, which is how it resumes. An
        // equal task is not queued twice.
        info.setState(DownloadRecordInfo.STATE_WAITING);
        if (!tasks.contains(info)) {
            tasks.add(info);
        }
        startNext();
    }

    @Override
    public void pauseDownload() {
        if (current != null) {
            // The task is marked paused rather than waiting, so startNext will skip it. No next
            // task is started, so the queue stops.
            TDEasySDK.getInstance().stopDownloadCloudVideo(currentTaskId);
            current.setState(DownloadRecordInfo.STATE_PAUSED);
            current = null;
        }
    }

    @Override
    public void clearDownloadTask() {
        pauseDownload();
        // Collecting first and removing afterwards avoids changing the list while iterating it;
        // finished downloads are kept.
        List<DownloadRecordInfo> unfinished = new ArrayList<>();
        for (DownloadRecordInfo task : tasks) {
            if (task.getState() != DownloadRecordInfo.STATE_DONE) {
                unfinished.add(task);
            }
        }
        tasks.removeAll(unfinished);
    }

    @Override
    public boolean hasUnfinishedTask() {
        for (DownloadRecordInfo task : tasks) {
            // This relies on the ordering of the state constants: any value not above STATE_PAUSED
            // counts as unfinished.
            if (task.getState() <= DownloadRecordInfo.STATE_PAUSED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<DownloadRecordInfo> getDownloadedRecords(DownloadRecordInfo info) {
        List<DownloadRecordInfo> list = new ArrayList<>();
        for (DownloadRecordInfo task : tasks) {
            if (task.getState() == DownloadRecordInfo.STATE_DONE && task.isSameRecord(info)) {
                list.add(task);
            }
        }
        return list;
    }

    /** 没有任务在下载时开始下一个等待中的任务; 暂停的任务不自动继续 */
    private void startNext() {
        if (current != null) {
            return;
        }
        for (DownloadRecordInfo task : tasks) {
            if (task.getState() == DownloadRecordInfo.STATE_WAITING) {
                currentTaskId = TDEasySDK.getInstance().startDownloadCloudVideo(task.getHostId(), task.getChannelNum(),
                        task.getStartTime(), task.getEndTime(), task.getFilePath(), this);
                // A negative id means the SDK did not start the download, so the task is marked
                // failed and the loop tries the next waiting one. For example, if the first of
                // three tasks fails, the second becomes current.
                if (currentTaskId < 0) {
                    task.setState(DownloadRecordInfo.STATE_FAILED);
                    continue;
                }
                task.setState(DownloadRecordInfo.STATE_DOWNLOADING);
                current = task;
                return;
            }
        }
    }

    @Override
    public void onDownloadProgress(int taskId, int percent) {
        if (current == null || taskId != currentTaskId) {
            return;
        }
        // Only a negative value or 100 ends a task. For example, 40 changes nothing, -1 marks the
        // task failed and 100 marks it done; in both ending cases the next waiting task starts.
        if (percent < 0 || percent == 100) {
            current.setState(percent < 0 ? DownloadRecordInfo.STATE_FAILED : DownloadRecordInfo.STATE_DONE);
            current = null;
            startNext();
        }
    }
}
