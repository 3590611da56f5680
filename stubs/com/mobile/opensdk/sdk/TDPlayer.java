// Stand-in for the maker's video player (opensdk TDPlayer): no stream is received or decoded. It keeps the play
// state the app sets (window, stream type, buffered frames, sound, recording, decryption key) and answers from
// the camera in stubs/data/devices.json: an offline camera refuses to play, an encrypted one (videoKey) waits for
// its key, an online one reports its first frame to the app's listener on the main thread.
package com.mobile.opensdk.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

public class TDPlayer {
    /** Loading progress of a player; 100 = first frame shown. */
    public interface UpdateLoadingProgressListener {
        void onUpdateLoadingProgress(String playerId, int progress);
    }

    private static int count;
    private final String playerId;
    private final String deviceId;
    private final int channelNum;
    private int streamType;
    private int bufferedFrameCount = 5;
    private FrameLayout frameLayout;
    private View renderView;
    private UpdateLoadingProgressListener listener;
    private boolean playing;
    private boolean hasFirstFrame;
    private boolean soundOpen;
    private boolean defaultMute;
    private boolean recording;
    private boolean removeSurface;
    private String videoKey;

    public TDPlayer(String deviceId, int channelNum, int streamType) {
        this.playerId = deviceId + "-" + channelNum + "-" + (++count);
        this.deviceId = deviceId;
        this.channelNum = channelNum;
        this.streamType = streamType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getStreamType() {
        return streamType;
    }

    /** Takes effect at once while playing (the camera sends the other stream). */
    public void setVideoStream(int streamType) {
        this.streamType = streamType;
    }

    public int getBufferedFrameCount() {
        return bufferedFrameCount;
    }

    public void setVideoBufferedFrameCount(int count) {
        bufferedFrameCount = count;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    /** Draws into a new window: the render view moves there. */
    public void initWithFatherView(FrameLayout father) {
        setPlayerWindowsChanged(father);
    }

    public void setPlayerWindowsChanged(FrameLayout father) {
        if (renderView == null) {
            renderView = new View(father.getContext());
            renderView.setBackgroundColor(Color.DKGRAY);
        }
        if (renderView.getParent() != null) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        frameLayout = father;
        father.addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        renderView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
    }

    public void setUpdateLoadingProgressListener(UpdateLoadingProgressListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler handler) {
    }

    public void setVideoDecoderType(int type) {
    }

    public void setPlayerContentMode(int mode) {
    }

    /**
     * @return 0 when the stream is being opened, TD_SDK_DEVICE_NOT_ONLINE for an offline or unknown camera,
     * TD_SDK_DEVICE_ALREADY_PLAY when this player plays already.
     */
    public int startRealPlay() {
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (device == null || device.getDeviceLogonStatus() != 1 || device.getDeviceWorkState() == 2) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        if (playing) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue();
        }
        playing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!playing || isVideoEncrypt()) {
                    return;
                }
                hasFirstFrame = true;
                if (renderView != null) {
                    renderView.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onUpdateLoadingProgress(playerId, 100);
                }
            }
        });
        return 0;
    }

    public void stopRealPlay() {
        playing = false;
        hasFirstFrame = false;
        soundOpen = false;
        if (renderView != null) {
            renderView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getPlayStatus() {
        return playing;
    }

    public boolean isHasFirstFrame() {
        return hasFirstFrame;
    }

    /** True while the camera has a video key and the player was not given it. */
    public boolean isVideoEncrypt() {
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        return host != null && host.getVideoKey() != null && !host.getVideoKey().equals(videoKey);
    }

    public void setVideoKey(String key) {
        videoKey = key;
    }

    /** The camera's stream goes over the VIP relay when its host asks for it (data file "videoVip"). */
    public boolean getIsVideoVip() {
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        return host != null && host.isVideoVip();
    }

    public boolean getIsPlayByVipModeSuccess() {
        return getIsVideoVip() && hasFirstFrame;
    }

    public void setPlayerDefaultMute(boolean mute) {
        defaultMute = mute;
    }

    /** Takes the audio focus: the sound plays unless the app set it muted by default. */
    public void audioFocus() {
        soundOpen = !defaultMute;
    }

    public void openSound() {
        soundOpen = playing;
    }

    public void closeSound() {
        soundOpen = false;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void stopVoiceTalk() {
    }

    public boolean getRecordStatus() {
        return recording;
    }

    public void startRecord() {
        recording = playing;
    }

    public void stopRecord() {
        recording = false;
    }

    public void setRemoveSurfacce(boolean remove) {
        removeSurface = remove;
    }

    /** Called by TDEasySDK.destroyPlayer: the render view leaves its window when asked to. */
    public void destroy() {
        stopRealPlay();
        recording = false;
        if (removeSurface && renderView != null && renderView.getParent() != null) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
            frameLayout = null;
        }
    }

    public void hideRealPlayProgress() {
    }

    public void sendDevice3DPoint(boolean open) {
    }

    public void setSupportRealTimePosAbility(boolean support) {
    }

    // ---- alarm clips (the alarm tab): a player plays the recorded clip of one alarm from its start; while the clip
    // plays, its time runs with the clock and goes to the listener on the main thread once a second.

    /** Length of the clip a camera records for an alarm. */
    public static final long ALARM_CLIP_MS = 30000;

    public interface AlarmPlayListener {
        void onAlarmPlayProgress(String playerId, long currentMs, long totalMs);
    }

    private final Handler clipHandler = new Handler(Looper.getMainLooper());
    private AlarmPlayListener alarmPlayListener;
    private String alarmId;
    private long clipPos;
    private boolean clipPaused;
    private String recordPath;
    private final Runnable clipTick = new Runnable() {
        @Override
        public void run() {
            if (alarmId == null || clipPaused || !hasFirstFrame) {
                return;
            }
            clipPos = Math.min(clipPos + 1000, ALARM_CLIP_MS);
            if (alarmPlayListener != null) {
                alarmPlayListener.onAlarmPlayProgress(playerId, clipPos, ALARM_CLIP_MS);
            }
            if (clipPos < ALARM_CLIP_MS) {
                clipHandler.postDelayed(this, 1000);
            }
        }
    };

    public void setAlarmPlayListener(AlarmPlayListener listener) {
        alarmPlayListener = listener;
    }

    /** Opens the clip of an alarm (as startRealPlay opens the live stream); same result codes. */
    public int startAlarmPlay(String alarmId) {
        stopAlarmPlay();
        stopRealPlay();
        int ret = startRealPlay();
        if (ret == 0) {
            this.alarmId = alarmId;
            clipPos = 0;
            clipPaused = false;
            clipHandler.postDelayed(clipTick, 1000);
        }
        return ret;
    }

    public void stopAlarmPlay() {
        if (alarmId != null) {
            alarmId = null;
            clipHandler.removeCallbacks(clipTick);
            stopRealPlay();
        }
    }

    /** The alarm whose clip is open, null when none. */
    public String getAlarmId() {
        return alarmId;
    }

    public long getAlarmPlayPos() {
        return clipPos;
    }

    public boolean isAlarmPlayPaused() {
        return clipPaused;
    }

    public void pauseAlarmPlay() {
        clipPaused = true;
        clipHandler.removeCallbacks(clipTick);
    }

    /** Plays on; at the end of the clip it starts again from its beginning. */
    public void resumeAlarmPlay() {
        if (alarmId != null && clipPaused) {
            clipPaused = false;
            clipPos = clipPos >= ALARM_CLIP_MS ? 0 : clipPos;
            clipHandler.postDelayed(clipTick, 1000);
        }
    }

    public void seekAlarmPlay(long posMs) {
        clipPos = Math.max(0, Math.min(posMs, ALARM_CLIP_MS));
    }

    /** Saves the frame on screen as a picture; 0 on success, -1 without a frame or when it cannot be written. */
    public int capturePicture(String path) {
        if (!hasFirstFrame) {
            return -1;
        }
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        return writeFile(path, frame, null);
    }

    /** Records what plays into a file at path (written when the recording stops). */
    public void startRecord(String path) {
        recordPath = path;
        startRecord();
    }

    /** Stops the recording and writes its file; 0 on success, -1 when nothing was recorded. */
    public int stopRecordToFile() {
        boolean recorded = recording && recordPath != null;
        stopRecord();
        return recorded ? writeFile(recordPath, null, (playerId + " " + alarmId).getBytes()) : -1;
    }

    private static int writeFile(String path, android.graphics.Bitmap picture, byte[] data) {
        java.io.File file = new java.io.File(path);
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            if (picture != null) {
                picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(data);
            }
            return 0;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
