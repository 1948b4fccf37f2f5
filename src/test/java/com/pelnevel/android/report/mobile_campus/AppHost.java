package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.report.mobile_campus.module.launch.view.CampusFirstActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import campusserver.CampusServer;

/**
 * Runs the app as Android would under Robolectric: starts the campus server replacement on
 * 127.0.0.1:8099, launches the launcher activity, lets the main looper and the network threads run,
 * starts each activity that the app starts and hands results back when one finishes.
 */
public class AppHost {
    private static CampusServer server;
    private final Deque<Entry> stack = new ArrayDeque<>();
    private Activity current;

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = new CampusServer("stubs/server/seed.json");
            server.start(8099);
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public Activity launch() throws Exception {
        startServer();
        // a new process: nothing of an earlier test's signed-in user stays in memory
        UserManager.setUser(new UserEntity());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), CampusFirstActivity.class.getName());
        return start(CampusFirstActivity.class, intent, -1);
    }

    public Activity current() {
        return current;
    }

    /**
     * An activity on the back stack, with the request code it was started for (-1 for none).
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private Activity start(Class<? extends Activity> cls, Intent intent, int requestCode) throws Exception {
        if (!stack.isEmpty() && !stack.peek().controller.get().isFinishing()) {
            stack.peek().controller.pause().stop();
            stack.peek().stopped = true;
        }
        stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        current = stack.peek().controller.get();
        return settle();
    }

    /**
     * Runs queued work, answers from the server and delayed posts; starts each activity the app asks
     * for, and when an activity finishes, hands its result to the one below and returns to it, until
     * the app rests on one screen.
     */
    @SuppressWarnings("unchecked")
    public Activity settle() throws Exception {
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the started-activity lists are kept by the instrumentation that all activities share
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            shadowOf(current).getNextStartedActivity();
            finishFinished();
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
                return start(cls, next.intent, next.requestCode);
            }
        }
        return current;
    }

    private void finishFinished() {
        boolean changed = false;
        for (Entry entry : new ArrayList<>(stack)) {
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            List<Entry> list = new ArrayList<>(stack);
            int index = list.indexOf(entry);
            stack.remove(entry);
            if (!entry.stopped) {
                entry.controller.pause().stop();
            }
            entry.controller.destroy();
            if (entry.requestCode >= 0 && index + 1 < list.size()) {
                shadowOf(list.get(index + 1).controller.get()).receiveResult(activity.getIntent(),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            changed = true;
        }
        if (changed && !stack.isEmpty()) {
            Entry top = stack.peek();
            if (top.stopped) {
                top.controller.restart().resume();
                top.stopped = false;
            }
        }
        if (!stack.isEmpty()) {
            current = stack.peek().controller.get();
        }
    }

    /**
     * Writes a PNG of the current screen to target/screens/name.png.
     */
    public File shot(String name) throws IOException {
        View view = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
