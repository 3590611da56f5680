/*
 * Robolectric tests of playing an alarm clip from the tab's list and of the buttons that act on
 * it. They cover seek, pause, decrypt, sound and stream, stop, capture, record, storage
 * permission, download and the landscape menu. `openList` opens the NVR page and lays out its
 * list. `playLastRow` taps the last row and returns the first player the provider reports for
 * `page`. `midButton` reaches the mid menu's buttons by index: capture is 0, record is 1,
 * play/pause is 2 and download is 3. `idle` advances the main looper's clock, which also drives
 * clip time, so positions can be checked in milliseconds.
 */
package com.ixmedex.alarmtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garsavia.realply.common.util.CloudOrderUtils;
import com.ixmedex.R;
import com.ixmedex.alarmtab.menu.AMSeekBarMenu;
import com.mobile.commonlibrary.business.downloadVideoModule.provider.DownloadManagerProvider;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.opensdk.sdk.TDPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AlarmTabPlayTest extends AlarmTabTestBase {

    /**
     * Depth-first search for an AMSeekBarMenu that returns its SeekBar. The loop condition ends at
     * once for views that are not groups, and null means none was found.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof AMSeekBarMenu) {
            return ((AMSeekBarMenu) view).getSeekBarView();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The NVR's channel 1 today, laid out as a plain list, with the page joined to a live view. */
    private RecyclerView openList() {
        open("H0002-NVR", 1);
        return layOutList();
    }

    /**
     * Lays out the list at 640 px wide and at most 2000 px high so its rows exist. It is called
     * again after a reload because the rows are rebuilt.
     */
    private RecyclerView layOutList() {
        RecyclerView list = find(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 640, list.getMeasuredHeight());
        return list;
    }

    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the row of A0201 (the last one) and waits for its first frame. */
    private TDPlayer playLastRow(RecyclerView list) {
        // The 600 ms idle comes before the tap so it is not taken as a repeat tap; the 10 ms after
        // it lets the clip's first frame arrive.
        idle(600);
        list.getChildAt(list.getChildCount() - 1).performClick();
        idle(10);
        return provider.getPlayers(page).get(0);
    }

    private View midButton(int index) {
        return ((ViewGroup) find(R.id.am_mid_menu)).getChildAt(index);
    }

    @Test
    public void tappedAlarmPlaysWithSeekPauseSoundStreamAndStop() {
        RecyclerView list = openList();
        TDPlayer player = playLastRow(list);
        assertEquals("A0201", player.getAlarmId());
        // A0201 is the third item (A0204, A0202, A0201), so index 2 is the selected row.
        assertEquals(1, tab().getDataList().get(2).getIsSelect());
        assertTrue(midButton(2).isEnabled());

        idle(3000); // the clip runs and the seek bar follows
        // Clip time follows the idled time, so 3000 ms of idling gives position 3000.
        assertEquals(3000, player.getAlarmPlayPos());
        SeekBar seekBar = seekBar(activity.getWindow().getDecorView());
        // The numbers fit 300 ms per progress step: 3000 ms is progress 10, and progress 50 is
        // 15000 ms.
        assertEquals(10, seekBar.getProgress());
        seekBar.setProgress(50);
        // The seek is applied when the touch ends, not when the progress is set.
        tab().onStopTrackingTouch(seekBar);
        assertEquals(15000, player.getAlarmPlayPos());

        midButton(2).performClick(); // pause
        assertTrue(player.isAlarmPlayPaused());
        idle(2000);
        // While paused, 2000 ms of idling leaves the position at 15000.
        assertEquals(15000, player.getAlarmPlayPos());

        provider.videoDecrypt(page, "key"); // decrypt, as retry, opens the clip again with the key
        idle(10);
        assertEquals("A0201", player.getAlarmId());
        // Opening again starts the clip from position 0.
        assertEquals(0, player.getAlarmPlayPos());

        provider.onClickSoundBtn(page);
        assertTrue(player.isSoundOpen());
        // The 600 ms idle separates the sound tap from the stream tap.
        idle(600);
        provider.onClickStreamTypeBtn(page, 0);
        assertEquals(0, player.getStreamType());

        provider.stopAlarmPlay(page);
        assertNull(player.getAlarmId());
        assertTrue(provider.getPlayers(page).isEmpty());
        // Stopping clears the player's alarm, removes it from the page's players and disables
        // play/pause.
        assertFalse(midButton(2).isEnabled());
    }

    @Test
    public void captureAndRecordSaveFilesAlsoAfterThePermissionDialog() {
        TDPlayer player = playLastRow(openList());
        File album = new File(activity.getFilesDir(), "album/H0002-NVR");
        midButton(0).performClick(); // capture
        midButton(1).performClick(); // record
        assertTrue(player.getRecordStatus());
        midButton(1).performClick(); // stop: the recording is written
        assertFalse(player.getRecordStatus());
        // One capture and one finished recording leave two files in the host's album folder.
        assertEquals(2, album.list().length);

        // before Android 13 storage is asked for first, with the privacy and agreement links
        activity.getApplicationInfo().targetSdkVersion = 30;
        try {
            midButton(0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The placeholder in the dialog text must have been replaced.
            assertFalse(((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString().contains("{project_name}"));
            dialog.findViewById(R.id.tv_dialog_privacy).performClick(); // its module is absent: nothing opens
            // Permissions are granted before OK, so the pending capture can go ahead after the
            // dialog.
            shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            idle(1000);
            dialog.findViewById(R.id.tv_dialog_ok).performClick();
            assertFalse(tab().isRunPermission());
            // The capture held back by the dialog adds a third file.
            assertEquals(3, album.list().length);
        } finally {
            activity.getApplicationInfo().targetSdkVersion = 34;
        }
    }

    @Test
    public void downloadOnlyWithUsableCloudAndItsDialogs() {
        TDPlayer player = playLastRow(openList());
        // Download stays hidden while the camera has no usable cloud order.
        assertEquals(View.GONE, midButton(3).getVisibility());

        HostPayState state = new HostPayState();
        state.hostId = "H0002-NVR";
        HostPayState.ChannelPayState order = new HostPayState.ChannelPayState();
        // An order with 30 days and no device id; the map is keyed by host id.
        order.days = 30;
        state.cPayDataList = Collections.singletonList(order);
        HashMap<String, HostPayState> orders = new HashMap<>();
        orders.put(state.hostId, state);
        CloudOrderUtils.getInstance().setHostCloudOrders(orders); // the test marks the camera's cloud paid
        provider.refreshAlarmPageData(page, host("H0002-NVR"), host("H0002-NVR").getChannels().get(0));
        settle();
        // After the refresh the list is laid out and played again, because the rows and player are
        // rebuilt.
        player = playLastRow(layOutList());
        assertEquals(View.VISIBLE, midButton(3).getVisibility());

        DownloadManagerProvider downloads = (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
        midButton(3).performClick();
        // The download task runs for under 1100 ms of idled time.
        assertTrue(downloads.hasUnfinishedTask());
        idle(1100);
        assertFalse(downloads.hasUnfinishedTask());
        // The file is named after the host id and alarm id.
        File video = new File(activity.getFilesDir(), "download/H0002-NVR_A0201.mp4");
        assertTrue(video.exists());

        midButton(3).performClick(); // downloaded already: asked first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // Confirming the dialog starts the download again.
        assertTrue(downloads.hasUnfinishedTask());

        // another alarm while that runs: asked to replace the running download
        RecyclerView list = layOutList();
        idle(600);
        // Child 1 is A0204, which makes the download running for A0201 the one to be replaced.
        list.getChildAt(1).performClick(); // A0204
        idle(10);
        midButton(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        idle(1100);
        // After the replace confirm, the new alarm's file exists and no task is left.
        assertTrue(new File(activity.getFilesDir(), "download/H0002-NVR_A0204.mp4").exists());
        assertFalse(downloads.hasUnfinishedTask());
    }

    @Test
    public void landscapeMenuTakesTheSeekBarAndItsButtonsAct() {
        TDPlayer player = playLastRow(openList());
        provider.onClickFullScreen(page, true);
        provider.showHorMidMenu(page);
        idle(600);
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup seekBarBox = menu.findViewById(R.id.fl_seek_bar);
        // In landscape the menu's seek-bar frame holds the AMSeekBarMenu.
        assertTrue(seekBarBox.getChildAt(0) instanceof AMSeekBarMenu);
        assertEquals(View.VISIBLE, seekBarBox.getVisibility());

        menu.findViewById(R.id.hm_play).performClick(); // play/pause goes the portrait menu's way
        // The landscape play button pauses the same player as the portrait button.
        assertTrue(player.isAlarmPlayPaused());
        idle(600);
        menu.findViewById(R.id.hm_record).performClick();
        assertTrue(player.getRecordStatus());
        menu.findViewById(R.id.hm_alarm).performClick();
        idle(600);
        // The alarm button opens the landscape alarm list.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rv_alarm_list).isShown());

        provider.onClickFullScreen(page, false); // back to portrait: the seek bar returns to the live view
        idle(600);
        // Back in portrait, the frame no longer holds the seek-bar menu, and a seek bar can again
        // be found in the window.
        assertFalse(seekBarBox.getChildCount() > 0 && seekBarBox.getChildAt(0) instanceof AMSeekBarMenu);
        assertTrue(seekBar(activity.getWindow().getDecorView()) != null);
    }
}
