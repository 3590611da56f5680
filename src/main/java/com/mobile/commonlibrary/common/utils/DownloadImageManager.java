/*
 * Downloads alarm cover pictures through TDEasySDK into the app cache and reports each finished
 * file to one delegate. picCache maps an alarm strId to its local path, so a later pass reports
 * cached pictures at once instead of downloading again, until clearDownloadPicCache empties it.
 * Downloads run on the RxJava io scheduler and report on the main thread, while cached hits are
 * reported on the caller's thread.
 */
package com.mobile.commonlibrary.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.common.bean.DownloadPic;
import com.mobile.easysdk.sdk.TDEasySDK;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 报警封面图下载: 从设备云下载到缓存目录, 完成后在主线程通知代理
 */
public class DownloadImageManager {
    private static final DownloadImageManager INSTANCE = new DownloadImageManager();
    /**
     * Guarded by this: written from download results on the main thread and read from whichever
     * thread calls downloadAlarmImages.
     */
    private final Map<String, String> picCache = new HashMap<>();
    private DownloadDelegate delegate;

    public static DownloadImageManager getInstance() {
        return INSTANCE;
    }

    public void setDownloadDelegate(DownloadDelegate delegate) {
        this.delegate = delegate;
    }

    /** 清空本轮已下载的记录, 下一次列表刷新重新下载 */
    public synchronized void clearDownloadPicCache() {
        // Files already on disk stay; only the record goes, so the next call downloads over them.
        picCache.clear();
    }

    /** 下载报警的封面图 (strImage 为云端图片 id); 已下载过的直接通知 */
    public void downloadAlarmImages(List<Alarm> alarms) {
        for (Alarm alarm : alarms) {
            String picId = alarm == null ? null : alarm.getStrImage();
            // An absolute strImage is already a local file and is left alone, as are null alarms
            // and empty ids.
            if (TextUtils.isEmpty(picId) || new File(picId).isAbsolute()) {
                continue;
            }
            String strId = alarm.getStrId();
            String cached;
            synchronized (this) {
                cached = picCache.get(strId);
            }
            if (cached != null) {
                notifyReady(new DownloadPic(strId, cached));
                continue;
            }
            // The file name comes from the picture id, so id p57 becomes
            // <cacheDir>/alarmpic/p57.png.
            String path = new File(Utils.getApp().getCacheDir(), "alarmpic/" + picId + ".png").getAbsolutePath();
            Observable.fromCallable(() -> TDEasySDK.getInstance().downloadAlarmPicture(alarm.getStrHostId(), picId, path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ret -> {
                        // Only a return of 0 counts as success; other codes and thrown errors
                        // leave the cache unchanged and notify nobody.
                        if (ret == 0) {
                            synchronized (this) {
                                picCache.put(strId, path);
                            }
                            notifyReady(new DownloadPic(strId, path));
                        }
                    }, Throwable::printStackTrace);
        }
    }

    private void notifyReady(DownloadPic pic) {
        if (delegate != null) {
            delegate.onResourceReady(pic);
        }
    }

    public interface DownloadDelegate {
        void onResourceReady(DownloadPic downloadPic);
    }
}
