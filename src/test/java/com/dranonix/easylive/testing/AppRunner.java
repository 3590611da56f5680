package com.dranonix.easylive.testing;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranonix.cloudserver.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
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
 * The start command (./run.sh): Robolectric is the Android host. The app's Application has run onCreate when this
 * starts; it then starts the named activity (or the manifest's launcher) with string extras, resumes it, taps each
 * --click id, lets the main looper run, prints the visible views of the top window and writes target/screen.png,
 * sends the app to the background for 6 s and back, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        CloudServer.start(); // the cloud-storage stand-in, where the setting pay.cloud.host points the app
        List<String> args = Files.readAllLines(Paths.get("target/run.args"), StandardCharsets.UTF_8);
        args.removeIf(String::isEmpty);
        Activity activity = null;
        ActivityController<? extends Activity> controller = null;
        String activityName = args.isEmpty() || args.get(0).contains("=") || args.get(0).startsWith("--") ? launcher() : args.remove(0);
        if (activityName != null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activityName));
            List<String> clicks = new ArrayList<>();
            for (int i = 0; i < args.size(); i++) {
                String a = args.get(i);
                if (a.equals("--click") && i + 1 < args.size()) {
                    clicks.add(args.get(++i));
                } else if (a.contains("=")) {
                    putExtra(intent, a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
                }
            }
            controller = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), intent).setup();
            activity = controller.get();
            runLooper(1000);
            for (String id : clicks) {
                int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
                View v = resId == 0 ? null : topWindow(activity).findViewById(resId);
                System.out.println("[run] click " + id + (v == null ? ": no such view" : ""));
                if (v != null) {
                    v.performClick();
                    runLooper(500);
                }
            }
        }
        runLooper(3500);
        if (activity != null) {
            View top = topWindow(activity);
            System.out.println("[run] top window: " + top.getClass().getName() + " of " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            printViews(top, "  ");
            screenshot(top);
            System.out.println("[run] app to the background for 6 s, then back");
            controller.pause().stop();
            runLooper(6000);
            controller.restart().resume();
            runLooper(500);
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

    /** Idles the main looper while real time passes, so the app's timers on other threads can post back. */
    private static void runLooper(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
