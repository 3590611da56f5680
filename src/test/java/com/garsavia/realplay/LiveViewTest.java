/*
 * Robolectric tests that drive the real-play activity through its menus, tabs, dialogs, touches
 * and a turn to landscape, and check the players, panes, toasts and results it exposes. Each test
 * opens the activity with open(), which keeps its controller in a field so landscape() can deliver
 * a configuration change and close() can destroy it after the test. The helpers find views
 * depth-first by their exact text, tap them, then idle the main looper so that work the tap posted
 * has run before the assertions. The last two tests reach the app through services looked up by
 * ARouter path instead of through the screen.
 */
package com.garsavia.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.commonwiget.timeline.widget.PlayBackTimeLineView;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.garsavia.R;
import com.garsavia.menu.vermenu.RPMNewVerMenu;
import com.garsavia.realplay.view.CustomTabView;
import com.garsavia.realplay.view.RPMRealPlayTabView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.commonlibrary.business.playBackModule.view.PBMPlayBackTabView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.opensdk.sdk.TDPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Set by each open call and read by landscape and close; it stays null in a test that never
     * opens the activity, such as the channel-rights test.
     */
    private ActivityController<RPMRealPlayActivity> controller;

    /**
     * The hostId extra is the only extra and may be null, as in the launcher test; setup takes the
     * activity through create, start and resume, and the idle that follows runs what startup
     * posted, such as the players starting, before the caller asserts.
     */
    private RPMRealPlayActivity open(String hostId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPMRealPlayActivity.class).putExtra("hostId", hostId);
        controller = Robolectric.buildActivity(RPMRealPlayActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Destroyed without going to the background, whose delayed SIP log-off would reach the next test. */
    @After
    public void close() {
        // The null check covers tests that never opened the activity; the isDestroyed check keeps
        // a second destroy off an activity that is already gone.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * idle runs only tasks due at the looper's current time; delayed tasks stay queued unless the
     * clock is advanced, as tapAndEnterKey does with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RPMRealPlayTabView tab(Activity a) {
        return ((CustomTabView) a.findViewById(R.id.custom_tabView)).getRealPlayView();
    }

    /**
     * The first match in depth-first child order wins and the match is exact, so "1" does not find
     * "10"; the result is null when nothing matches, so callers that tap the result at once need a
     * match.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The text is read from the string resource in the root's context, so it matches the labels
     * the layout actually shows.
     */
    private static void click(View root, int textId) {
        find(root, root.getContext().getString(textId)).performClick();
        idle();
    }

    @Test
    public void opensCameraWithItsChannelsPlayingInThePanes() {
        // This camera has four channels, so it opens in the four-pane split with one player per
        // pane.
        RPMRealPlayActivity a = open("H0002-NVR");
        VideoScreen screen = tab(a).getRpmRealplyScreen();
        assertEquals(4, screen.getScreenNum());
        List<TDPlayer> players = tab(a).getPlayers();
        assertEquals(4, players.size());
        List<VideoSufaceView> panes = screen.getSurfacesWithIndex(0);
        for (int i = 0; i < 4; i++) {
            assertEquals(2, panes.get(i).getPlayStatus());
            assertEquals("Garage " + (i + 1), panes.get(i).getCaption());
            assertTrue(players.get(i).getPlayStatus());
            assertEquals(1, players.get(i).getStreamType()); // several panes play the sub stream
        }
    }

    /**
     * The activity is opened with no hostId extra, and the first camera is picked with a single
     * pane on the device's own stream.
     */
    @Test
    public void launcherWithoutHostIdOpensTheFirstCamera() {
        RPMRealPlayActivity a = open(null);
        assertEquals("H0001-P2PPRO", tab(a).getPlayers().get(0).getDeviceId());
        assertEquals(1, tab(a).getRpmRealplyScreen().getScreenNum());
        assertEquals(0, tab(a).getPlayers().get(0).getStreamType());
    }

    @Test
    public void splitChangesThePanesAndThePlayers() {
        RPMRealPlayActivity a = open("H0002-NVR");
        RPMNewVerMenu menu = a.findViewById(R.id.rpm_realply_screenmenu);
        menu.getChildAt(1).performClick(); // split button shows the choices 1, 4
        // The split choices are searched inside the real-play tab view, where this test finds and
        // taps them.
        find(tab(a), "1").performClick();
        idle();
        assertEquals(1, tab(a).getRpmRealplyScreen().getScreenNum());
        // With one pane per page, the four channels spread over four pages while only the current
        // page keeps a player.
        assertEquals(4, tab(a).getRpmRealplyScreen().getPageCount());
        List<TDPlayer> players = tab(a).getPlayers();
        assertEquals(1, players.size());
        assertEquals(1, players.get(0).getChannelNum());
        assertEquals(0, players.get(0).getStreamType()); // one pane: the device's own stream (HD)
        assertTrue(players.get(0).getPlayStatus());

        // The split button has to be tapped again to reopen the choices before 4 can be picked.
        menu.getChildAt(1).performClick();
        find(tab(a), "4").performClick();
        idle();
        assertEquals(4, tab(a).getPlayers().size());
        assertEquals(1, tab(a).getPlayers().get(0).getStreamType());
    }

    @Test
    public void streamTypePopupSwitchesThePlayerStream() {
        RPMRealPlayActivity a = open("H0001-P2PPRO");
        RPMNewVerMenu menu = a.findViewById(R.id.rpm_realply_screenmenu);
        menu.getTvStream().performClick();
        idle();
        // The stream choices are shown as a Dialog, so the latest dialog is the popup this tap
        // opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        find(popup.getWindow().getDecorView(), a.getString(R.string.rpm_device_remoteplay_sd)).performClick();
        idle();
        TDPlayer player = tab(a).getPlayers().get(0);
        assertEquals(1, player.getStreamType());
        assertEquals(a.getString(R.string.rpm_device_remoteplay_sd), ((TextView) menu.getTvStream()).getText().toString());
        // Picking a stream also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void soundButtonOpensAndClosesTheSelectedPlayersSound() {
        RPMRealPlayActivity a = open("H0001-P2PPRO");
        RPMNewVerMenu menu = a.findViewById(R.id.rpm_realply_screenmenu);
        TDPlayer player = tab(a).getPlayers().get(0);
        assertFalse(player.isSoundOpen());
        // The sound toggle is checked without idling, so it takes effect within the click itself.
        menu.getChildAt(0).performClick();
        assertTrue(player.isSoundOpen());
        menu.getChildAt(0).performClick();
        assertFalse(player.isSoundOpen());
    }

    @Test
    public void fullScreenTurnsToLandscapeAndThePaneFillsTheScreen() {
        RPMRealPlayActivity a = open("H0001-P2PPRO");
        RPMNewVerMenu menu = a.findViewById(R.id.rpm_realply_screenmenu);
        landscape(a);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rpm_hor_menu_container).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        View window = tab(a).getPlayers().get(0).getFrameLayout();
        View root = a.findViewById(R.id.rl_play_container).getRootView();
        // In landscape the pane is as wide as the root's longer side, that is, it spans the whole
        // screen.
        assertEquals(Math.max(root.getWidth(), root.getHeight()), window.getWidth());

        // The landscape back button asks for portrait again; the test checks only the request and
        // does not apply the turn.
        a.findViewById(R.id.rpm_hor_realply_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    /** The full-screen button, then the turn to landscape that it asks for. */
    private void landscape(RPMRealPlayActivity a) {
        ((ViewGroup) a.findViewById(R.id.rpm_realply_screenmenu)).getChildAt(3).performClick();
        // Changing the qualifiers alone does not reach the running activity, so a copy of its
        // configuration with the landscape orientation is passed through the controller as well.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        idle();
    }

    @Test
    public void landscapeSplitShowsItsChoicesOverTheLandscapeMenu() {
        RPMRealPlayActivity a = open("H0002-NVR");
        landscape(a);
        tab(a).getRpmRealplyHromenu().getChildAt(1).performClick();
        // In landscape the split choices appear as a PopupWindow, not a Dialog, so they are looked
        // up through the application's shadow.
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choices.getContentView().isShown());
        find(choices.getContentView(), "1").performClick();
        idle();
        assertEquals(1, tab(a).getRpmRealplyScreen().getScreenNum());
        assertFalse(choices.isShowing());
    }

    /**
     * The narrow screen with native graphics makes the title's real text width count, so the line
     * count can be checked.
     */
    @Test
    @Config(qualifiers = "w200dp-h400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the texts
    public void topMenuTitleKeepsOneLineAndLeavesTheTabsRoomOnASmallScreen() {
        RPMRealPlayActivity a = open("H0002-NVR");
        View topMenu = a.findViewById(R.id.rpm_realply_topmenu);
        assertTrue(topMenu.isShown());
        // A line count of 1 means the camera name was not wrapped on the narrow screen.
        assertEquals(1, ((TextView) find(topMenu, "Garage NVR")).getLineCount());
        assertTrue(a.findViewById(R.id.tab_viewpager2).getHeight() > 0);
    }

    @Test
    public void playbackTabShowsTheCamerasRecordings() {
        RPMRealPlayActivity a = open("H0001-P2PPRO");
        CustomTabView tabs = a.findViewById(R.id.custom_tabView);
        TabLayout tabLayout = a.findViewById(R.id.tab_layout);
        // Tab 1 is playback; the tab's custom view is clicked because that is the view the user
        // touches.
        tabLayout.getTabAt(1).getCustomView().performClick();
        idle();
        View info = find(tabs, "Front door 1: 2 recordings");
        assertNotNull(info);
        // The recording-info text sits directly in the playback tab view, so its parent gives the
        // timeline.
        PlayBackTimeLineView timeLine = ((PBMPlayBackTabView) info.getParent()).getTimeLineView();
        assertEquals(2, timeLine.getRecords().size());
        long[] first = timeLine.getRecords().get(0);
        assertEquals(90 * 60 * 1000L, first[1] - first[0]); // 08:00:00 - 09:30:00
        assertEquals(0, tabs.isPlayingWhat()); // real play still owns the players
    }

    @Test
    public void offlineCameraRefusesTheRealPlayTab() {
        // This camera is offline; its pane shows the offline status and text already at open,
        // before any tab is tapped.
        RPMRealPlayActivity a = open("H0003-OFF");
        VideoSufaceView pane = tab(a).getRpmRealplyScreen().getSurfacesWithIndex(0).get(0);
        assertEquals(4, pane.getPlayStatus());
        assertEquals(a.getString(R.string.rpm_device_videoplay_player_unline), pane.getStatusText());
        TabLayout tabLayout = a.findViewById(R.id.tab_layout);
        // Tapping the real-play tab for an offline camera raises a toast instead of playing.
        tabLayout.getTabAt(0).getCustomView().performClick();
        idle();
        assertNotNull(find(ShadowToast.getLatestToast().getView(), a.getString(R.string.rpm_device_had_offline)));
    }

    @Test
    public void backSetsTheResultAndFinishes() {
        RPMRealPlayActivity a = open("H0001-P2PPRO");
        View topMenu = a.findViewById(R.id.rpm_realply_topmenu);
        click(topMenu, R.string.rpm_back);
        assertTrue(a.isFinishing());
        // Back returns RESULT_OK with the hostId and the isPlayUseOldPlayer flag set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("H0001-P2PPRO", result.getStringExtra("hostId"));
        assertTrue(result.getBooleanExtra("isPlayUseOldPlayer", false));
    }

    @Test
    public void shutDownCameraRefusesTheRealPlayTabButNotPlayback() {
        RPMRealPlayActivity a = open("H0004-SHUT");
        TabLayout tabLayout = a.findViewById(R.id.tab_layout);
        tabLayout.getTabAt(0).getCustomView().performClick();
        idle();
        // The shut-down camera refuses real play with its own toast text, yet tab 1 can still be
        // selected.
        assertNotNull(find(ShadowToast.getLatestToast().getView(), a.getString(R.string.rpm_device_has_shut_down)));
        tabLayout.getTabAt(1).getCustomView().performClick();
        idle();
        assertEquals(1, tabLayout.getSelectedTabPosition());
    }

    /** A finger's tap on the pane, then the key typed into the dialog that the tap opens. */
    private static void tapAndEnterKey(VideoScreen screen, VideoSufaceView pane, String key) {
        // The down and up come at the same instant, one pixel inside the pane's top-left corner as
        // given by its left and top.
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pane.getLeft() + 1, pane.getTop() + 1, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, pane.getLeft() + 1, pane.getTop() + 1, 0));
        // The clock is moved past the double-tap timeout so that a single tap, which is confirmed
        // only when no second tap follows, can fire and open the key dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(key);
        // The positive button submits the typed key; the idle afterwards lets the player react to
        // it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void encryptedVideoPlaysOnlyWithItsKey() {
        RPMRealPlayActivity a = open("H0005-KEY");
        VideoSufaceView pane = tab(a).getRpmRealplyScreen().getCurSurfaceView();
        assertEquals(a.getString(R.string.rpm_device_encrpt), pane.getStatusText()); // found on resume's restart
        tapAndEnterKey(tab(a).getRpmRealplyScreen(), pane, "wrong");
        // A wrong key leaves the pane showing the encrypted status; only the right key starts
        // playback and a first frame.
        assertEquals(a.getString(R.string.rpm_device_encrpt), pane.getStatusText());
        tapAndEnterKey(tab(a).getRpmRealplyScreen(), pane, "abcd");
        assertEquals(2, pane.getPlayStatus());
        assertTrue(tab(a).getPlayers().get(0).isHasFirstFrame());
    }

    @Test
    public void channelThatMustBeUpdatedDoesNotPlay() {
        RPMRealPlayActivity a = open("H0004-SHUT");
        VideoSufaceView pane = tab(a).getRpmRealplyScreen().getCurSurfaceView();
        assertEquals(13, pane.getPlayStatus());
        // A channel that must be updated gets no player at all, and the prompt names the channel
        // in its text.
        assertTrue(tab(a).getPlayers().isEmpty());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(find(prompt.getWindow().getDecorView(), "Side gate 1: update the firmware first"));
    }

    @Test
    public void realPlayProviderDrivesTheViewItIsGiven() {
        RPMRealPlayActivity a = open("H0002-NVR");
        // The provider is resolved by its route path; the view it works on is passed in on each
        // call, not bound to the activity.
        RealPlayProvider provider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        // The first child of the real-play container is the view the provider expects to be
        // handed.
        View view = ((ViewGroup) a.findViewById(R.id.rpm_fl_realplay)).getChildAt(0);
        assertEquals("H0002-NVR", provider.getDeviceId(view));
        assertEquals(tab(a).getRpmRealplyScreen(), provider.getRpmRealplyScreen(view));
        // Channel numbers start at 1, so channel 2 maps to the player at index 1.
        assertEquals(tab(a).getPlayers().get(1), provider.getCurrentPlayer(view, "H0002-NVR", 2));
        assertTrue(provider.curSurfaceIsPlay(view, "H0002-NVR"));
        provider.onStartPlayAlarmVideo(view);
        assertEquals(RealPlayProvider.PLAYING_WHAT_ALARM, provider.getPlayingWhat(view));
        provider.setAlarmSeekBarVisibility(view, View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rpm_alarm_seekbarmenu).getVisibility());
        provider.setSeekPlayTimeTxt(view, "00:12");
        assertEquals("00:12", ((TextView) a.findViewById(R.id.tv_seekbar_progress)).getText().toString());
        // Stopping real play through the provider empties the player list, so the current pane no
        // longer counts as playing.
        provider.stopNewRealPlay(view, true);
        assertTrue(tab(a).getPlayers().isEmpty());
        assertFalse(provider.curSurfaceIsPlay(view, "H0002-NVR"));
        provider.onClickBack(view);
        assertTrue(a.isFinishing());
    }

    @Test
    public void channelRightsDecideWhatTheUserMayDo() {
        // The rights below come from whatever the auth service holds for each host, channel and
        // auth type; no activity is opened.
        AuMAuthProvider auth = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        // On this host, channel 1 allows both auth types tested, channel 4 only type 1, channel 5
        // neither, and an unknown host is refused.
        assertTrue(auth.checkAuthWithParam(param("H0002-NVR", 1, 7), RuntimeEnvironment.getApplication()).isCan());
        assertTrue(auth.checkAuthWithParam(param("H0002-NVR", 4, 1), RuntimeEnvironment.getApplication()).isCan());
        assertFalse(auth.checkAuthWithParam(param("H0002-NVR", 4, 7), RuntimeEnvironment.getApplication()).isCan());
        assertFalse(auth.checkAuthWithParam(param("H0002-NVR", 5, 1), RuntimeEnvironment.getApplication()).isCan());
        assertFalse(auth.checkAuthWithParam(param("NO-SUCH", 1, 1), RuntimeEnvironment.getApplication()).isCan());
    }

    /**
     * Fills only the host, channel number and auth type; every other field of the parameter keeps
     * its default.
     */
    private static AuMCheckAuthParam param(String hostId, int channelNo, int type) {
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setStrHostId(hostId);
        param.setiChannelNo(channelNo);
        param.setAuMAuthType(type);
        return param;
    }
}
