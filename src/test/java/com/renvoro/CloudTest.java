package com.renvoro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonix.cloudserver.CloudServer;
import com.mobile.commonlibrary.common.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The cloud stand-in runs for each test; answers arrive on the main looper. */
public abstract class CloudTest {
    @Before
    public void startServer() throws ReflectiveOperationException {
        // ARouter keeps the context of its first init (the first test's application); give it this test's one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // each test's clock starts anew: forget the last tap of an earlier test
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1L);
        CloudServer.start();
    }

    @After
    public void stopServer() {
        CloudServer.stop();
    }

    /** Runs the main looper until done (bounded, about 5 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        await(done, Duration.ZERO);
    }

    /** The same, moving the clock on 100 ms per step (for delayed work). */
    protected static void awaitAdvancing(BooleanSupplier done) throws InterruptedException {
        await(done, Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier done, Duration step) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 300 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    /** Text of the latest toast (ToastUtils shows it in a view of its own). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
