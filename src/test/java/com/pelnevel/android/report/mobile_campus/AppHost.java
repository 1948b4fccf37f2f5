package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import campusserver.CampusServer;

/**
 * Runs the app as Android would under Robolectric: starts the campus server replacement on
 * 127.0.0.1:8099, launches the launcher activity, lets the main looper and the network threads run,
 * and starts each activity that the app starts.
 */
public class AppHost {
    private static CampusServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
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
        return start(CampusFirstActivity.class, intent);
    }

    public Activity current() {
        return current;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Class<? extends Activity> cls, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        current = controller.get();
        return settle();
    }

    /**
     * Runs queued work, answers from the server and delayed posts, then starts the next activity
     * the app asked for, until the app rests on one screen.
     */
    @SuppressWarnings("unchecked")
    public Activity settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : controllers) {
                Intent fromActivity = shadowOf(c.get()).getNextStartedActivity();
                if (fromActivity != null) {
                    next = fromActivity;
                }
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                return start(cls, next);
            }
        }
        return current;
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
