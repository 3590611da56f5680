package com.mobile.commonlibrary.business.downloadVideoModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.common.po.DownloadRecordInfo;

import java.util.List;

/**
 * 云录像下载队列 (/downloadvideomodule/service/DownloadVideoServiceImpl): 一次下载一个任务
 */
public interface DownloadManagerProvider extends IProvider {
    /** 加入队列; 空闲时立即开始 */
    void addDownloadTask(DownloadRecordInfo info);

    /** 暂停正在下载的任务, 队列停下 */
    void pauseDownload();

    /** 清掉所有未完成的任务 */
    void clearDownloadTask();

    /** 队列里有等待、下载中或暂停的任务 */
    boolean hasUnfinishedTask();

    /** 已下载完成的同一录像 */
    List<DownloadRecordInfo> getDownloadedRecords(DownloadRecordInfo info);
}
