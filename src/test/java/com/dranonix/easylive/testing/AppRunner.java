package com.dranonix.easylive.testing;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonix.cloudserver.CloudServer;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.zalrevio.bluetooth.BluetoothCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (./run.sh): Robolectric is the Android host, on a phone-size screen (w411dp-h891dp). The app's
 * Application has run onCreate when this starts; the phone's Bluetooth is on, and a camera stand-in (BluetoothCamera)
 * named as --camera NAME or the extra strBlueName, whose Wi-Fi password is the extra strAPPwd, advertises to each
 * running scan. It stores each --put store/key=value in that sandbox store, starts the named activity (or the
 * manifest's launcher) with the extras, resumes it, then in order taps each --click (a view id name, or a visible
 * text or its first word(s)), types into the first input field (--type TEXT), answers the last permission prompt as
 * Allow (--allow), or lets N more seconds pass (--wait N). It follows the activities the app starts and goes back
 * when one finishes, turns the phone as the activity asks, lets the main looper run, prints the visible views of the
 * top window and writes target/screen.png, sends the app to the background for 6 s and back, and prints the app's
 * log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private BluetoothCamera camera;

    @Test
    public void run() throws Exception {
        CloudServer.start(); // the cloud-storage stand-in, where the setting pay.cloud.host points the app
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<String> args = Files.readAllLines(Paths.get("target/run.args"), StandardCharsets.UTF_8);
        args.removeIf(String::isEmpty);
        String activityName = args.isEmpty() || args.get(0).contains("=") || args.get(0).startsWith("--") ? launcher() : args.remove(0);
        if (activityName != null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activityName));
            List<String> actions = new ArrayList<>();
            String cameraName = null;
            for (int i = 0; i < args.size(); i++) {
                String a = args.get(i);
                if (a.equals("--put") && i + 1 < args.size()) {
                    String kv = args.get(++i);
                    TDLocalSandboxManage.getInstance(kv.substring(0, kv.indexOf('/')))
                            .put(kv.substring(kv.indexOf('/') + 1, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                } else if (a.equals("--camera") && i + 1 < args.size()) {
                    cameraName = args.get(++i);
                } else if ((a.equals("--click") || a.equals("--wait") || a.equals("--type")) && i + 1 < args.size()) {
                    actions.add(a);
                    actions.add(args.get(++i));
                } else if (a.equals("--allow")) {
                    actions.add(a);
                } else if (a.contains("=")) {
                    putExtra(intent, a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
                }
            }
            if (cameraName == null) {
                cameraName = intent.getStringExtra("strBlueName");
            }
            if (cameraName != null) {
                camera = new BluetoothCamera(cameraName, "AA:BB:CC:00:11:22", intent.getStringExtra("strAPPwd"));
            }
            stack.add(Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), intent).setup());
            runLooper(1000, 1);
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i).equals("--allow")) {
                    allow();
                    runLooper(500, 1);
                } else if (actions.get(i).equals("--wait")) {
                    System.out.println("[run] wait " + actions.get(i + 1) + " s");
                    runLooper(Long.parseLong(actions.get(++i)) * 1000, 10);
                } else if (actions.get(i).equals("--type")) {
                    type(actions.get(++i));
                } else {
                    click(actions.get(++i));
                    runLooper(500, 1);
                }
            }
        }
        runLooper(6000, 1);
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
            Activity activity = controller.get();
            View top = topWindow(activity);
            System.out.println("[run] top window: " + top.getClass().getName() + " of " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            printViews(top, "  ");
            screenshot(top);
            System.out.println("[run] app to the background for 6 s, then back");
            controller.pause().stop();
            runLooper(6000, 1);
            controller.restart().resume();
            runLooper(500, 1);
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : nm.getNotificationChannels()) {
            System.out.println("[run] notification channel " + channel.getId() + " \"" + channel.getName() + "\"");
        }
        System.out.println("[run] log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
    }

    /** Taps the view of that id name, else the one whose text is or starts with that (or its ancestor taking taps). */
    private void click(String idOrText) {
        View root = topWindow(stack.get(stack.size() - 1).get());
        int resId = !idOrText.matches("[A-Za-z_]\\w*") ? 0 // getIdentifier takes "1" for the id 1
                : root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View v = resId == 0 ? null : root.findViewById(resId);
        View shown = v == null ? findText(root, idOrText) : v;
        System.out.println("[run] click " + idOrText + (shown == null ? ": no such view" : ""));
        View target = shown;
        while (v == null && target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (v != null || target != null && target.hasOnClickListeners()) {
            target.performClick();
        } else if (shown != null) {
            // a view without a click listener (the video windows take gestures): a touch at its centre
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            float x = at[0] + shown.getWidth() / 2f;
            float y = at[1] + shown.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Types the text into the first input field of the top window. */
    private void type(String text) {
        View input = findInput(topWindow(stack.get(stack.size() - 1).get()));
        System.out.println("[run] type " + text + (input == null ? ": no input field" : ""));
        if (input != null) {
            ((EditText) input).setText(text);
        }
    }

    private static View findInput(View v) {
        if (!v.isShown() || v instanceof EditText) {
            return v.isShown() ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findInput(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        String shown = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ').trim() : "";
        if (shown.equals(text) || shown.startsWith(text + " ")) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user taps Allow on the system prompt of the last permission request. */
    private void allow() {
        Activity activity = stack.get(stack.size() - 1).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            System.out.println("[run] allow: no permission was asked");
            return;
        }
        System.out.println("[run] allow " + String.join(", ", request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Starts the activities the app asked for (a finishing one goes), and goes back from those that finished. */
    private void followActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<?> type = null;
            try {
                type = next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException ignored) {
            }
            if (type == null || !Activity.class.isAssignableFrom(type)) {
                System.out.println("[run] the app started " + next + " (not on this host)");
                continue;
            }
            System.out.println("[run] follows to " + type.getName());
            ActivityController<? extends Activity> current = stack.get(stack.size() - 1);
            current.pause();
            if (current.get().isFinishing()) {
                current.stop().destroy();
                stack.remove(current);
            }
            stack.add(Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup());
        }
        while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            System.out.println("[run] back to " + stack.get(stack.size() - 1).get().getClass().getName());
            stack.get(stack.size() - 1).resume();
        }
    }

    /** The phone turns as the top activity asks (setRequestedOrientation). */
    private void turnAsAsked() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        int asked = top.get().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        int orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if ((land || asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                && top.get().getResources().getConfiguration().orientation != orientation) {
            System.out.println("[run] the phone turns to " + (land ? "landscape" : "portrait"));
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            Configuration config = new Configuration(top.get().getResources().getConfiguration());
            config.orientation = orientation;
            top.configurationChange(config);
        }
    }

    /** key=value puts a String; key:int=1, key:long=1, key:bool=true put those types. */
    private static void putExtra(Intent intent, String key, String value) {
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":bool")) {
            intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static String launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        return infos.isEmpty() ? null : infos.get(0).activityInfo.name;
    }

    /**
     * Runs the main looper for ms of its clock, the clock moving `speed` times as fast as real time, so the app's
     * timers on other threads can post back; the camera stand-in advertises once a second, started activities are
     * followed.
     */
    private void runLooper(long ms, int speed) throws InterruptedException {
        long advertised = -1000;
        for (long t = 0; t < ms; t += 20L * speed) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * speed));
            if (camera != null && t - advertised >= 1000) {
                advertised = t;
                camera.advertise();
            }
            followActivities();
            turnAsAsked();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        followActivities();
        turnAsAsked();
    }

    /** The last shown dialog or popup window the window manager holds, else the activity's decor. */
    private static View topWindow(Activity activity) {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Field f = wmg.getDeclaredField("mViews");
            f.setAccessible(true);
            List<?> views = (List<?>) f.get(wmg.getMethod("getInstance").invoke(null));
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = (View) views.get(i);
                if (v.isShown() && v.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    return v;
                }
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return activity.getWindow().getDecorView();
    }

    private static void printViews(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0x00ffffff ? safeName(v) : "";
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printViews(g.getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "));
            }
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void screenshot(View v) {
        try {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[run] wrote target/screen.png");
        } catch (Throwable t) {
            System.out.println("[run] no screenshot: " + t);
        }
    }
}
