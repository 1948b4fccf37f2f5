/*
 * Test driver that plays the part of Android's activity manager for the app under Robolectric.
 * launch resets the server data and some in-memory state, then starts the launcher activity. Every
 * action a test takes (click, clickText, deliver, open) ends in settle, which runs the main looper
 * until quiet and turns each activity the app asked for into a started activity on an internal
 * back stack. finishFinished removes finishing activities, passes their results to the activity
 * below and resumes it, while static helpers reach the server, read view trees, fetch WebView
 * pages and make QR pictures.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.report.mobile_campus.module.launch.view.CampusFirstActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import campusserver.CampusServer;

/**
 * Runs the app as Android would under Robolectric: starts the campus server replacement on
 * 127.0.0.1:8099, launches the launcher activity, lets the main looper and the network threads run,
 * starts each activity that the app starts and hands results back when one finishes.
 */
public class AppHost {
    /**
     * Back stack of started activities, top first: push and peek work at the head, and iteration
     * also starts from the top.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Intents that leave the app (a dialer, a browser, a picture picker), in the order sent.
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * The activity on top of the stack, updated whenever an activity is started or a finished one
     * is removed.
     */
    private Activity current;

    /**
     * Calls the server replacement that campusserver.ServerListener started outside the sandbox
     * (its classes are not this class loader's, so by name).
     */
    private static Object server(String method, Object... args) throws Exception {
        // System properties are shared by every class loader in the JVM, which is why the server
        // object is kept there.
        Object server = System.getProperties().get("campus.server");
        if (server == null) {
            // not run by surefire: a server of its own
            server = new CampusServer("stubs/server/seed.json");
            ((CampusServer) server).start(8099);
            // Stored so that later calls in this JVM reuse this server instead of starting another
            // one on the same port.
            System.getProperties().put("campus.server", server);
        }
        // Methods are matched by name and argument count only, so the first public method with
        // that name and count is called; overloads with the same count are not told apart.
        for (Method candidate : server.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                // Exceptions thrown by the server come back wrapped by invoke.
                return candidate.invoke(server, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    public static void startServer() throws Exception {
        server("start", 8099);
    }

    public static void stopServer() throws Exception {
        server("stop");
    }

    /**
     * The server's records of a kind, as they are now.
     */
    public static JsonArray records(String kind) throws Exception {
        // The server returns JSON text, which must be an array or getAsJsonArray throws.
        return JsonParser.parseString((String) server("json", kind)).getAsJsonArray();
    }

    public static void addRecord(String kind, String json) throws Exception {
        server("add", kind, json);
    }

    public static void endSessions() throws Exception {
        server("endSessions");
    }

    /**
     * Returns the screen the app rests on after start-up, which is not the launcher activity if
     * that activity starts another.
     */
    public Activity launch() throws Exception {
        // each run starts from the seed data
        server("reset");
        // a new process: nothing of an earlier test's signed-in user, last click or last toast stays
        // in memory, and ARouter, which initialises once per class loader, starts activities from
        // this test's application
        UserManager.setUser(new UserEntity());
        // These private fields are set by reflection; if one is renamed, Class.forName or
        // getDeclaredField throws and launch stops there.
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", RuntimeEnvironment.getApplication());
        setStatic("com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil", "toastRef", null);
        // The same reset that spaceTaps does before each tap.
        setStatic("com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.ClickUtils", "lastClickTime", -1L);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), CampusFirstActivity.class.getName());
        // -1 because the launcher activity is not started for a result, so nothing is handed back
        // when it finishes.
        return start(CampusFirstActivity.class, intent, -1);
    }

    private static void setStatic(String cls, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared in that class, not inherited ones.
        Field field = Class.forName(cls).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public Activity current() {
        return current;
    }

    /**
     * Another app opens one of this app's screens with an intent.
     */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        // Resolved by the package manager as Android would; if no activity matches the intent, own
        // is null and the next line throws a NullPointerException.
        ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The class name is set so that start can read the launch mode from intent.getComponent().
        intent.setClassName(own.activityInfo.packageName, own.activityInfo.name);
        return start((Class<? extends Activity>) Class.forName(own.activityInfo.name), intent, -1);
    }

    /**
     * From the start: agrees to the privacy dialog, fills the sign-in form and taps sign in.
     */
    public Activity signIn(String account, String password) throws Exception {
        return signIn(launch(), account, password);
    }

    public Activity signIn(Activity screen, String account, String password) throws Exception {
        // Taps OK on any privacy dialog that is showing; if none is shown, this does nothing.
        agreePrivacy();
        ((EditText) screen.findViewById(R.id.tiAccount)).setText(account);
        ((EditText) screen.findViewById(R.id.tiPwd)).setText(password);
        // Returns the screen the app rests on once the sign-in request has been answered.
        return click(screen.findViewById(R.id.tvLogin));
    }

    public static void agreePrivacy() {
        // Every dialog ever shown is checked, but only those still showing and having a btn_ok
        // view are clicked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
                dialog.findViewById(R.id.btn_ok).performClick();
            }
        }
    }

    /**
     * A user taps no faster than every two seconds: the app drops taps that come too fast (by the
     * wall clock, which a test does not wait for).
     */
    private static void spaceTaps() throws ReflectiveOperationException {
        // Moving the looper clock covers delays measured in uptime, and the static reset covers
        // the app's tap check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        setStatic("com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.ClickUtils", "lastClickTime", -1L);
    }

    public Activity click(View view) throws Exception {
        spaceTaps();
        boolean handled = view.performClick();
        // Fails only when performClick found no listener and the view is not clickable; the
        // message is the view's toString.
        assertTrue(String.valueOf(view), handled || view.isClickable());
        return settle();
    }

    /**
     * Taps the view of the current screen (or of a dialog) that shows this text, or its nearest
     * clickable parent.
     */
    public Activity clickText(String text) throws Exception {
        // The screen is searched first, so text that appears both there and in a dialog finds the
        // screen's view.
        View view = find(current.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        // The failure message lists all the text on the screen, to show what was there instead.
        assertNotNull("no view shows " + text + " in " + text(current.getWindow().getDecorView()), view);
        // Climbs to the first clickable ancestor. A non-clickable view whose parent is an
        // AdapterView is treated as a row, and the tap goes through performItemClick with that
        // row's position.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                // Spaced like any other tap, because item clicks do not go through click().
                spaceTaps();
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return settle();
            }
            view = (View) view.getParent();
        }
        return click(view);
    }

    /**
     * Hands the result of an intent that left the app back to the current screen.
     */
    public Activity deliver(Intent request, int resultCode, Intent data) throws Exception {
        // The result goes to the current screen, whatever request it answers; the caller passes
        // the intent that was sent out, usually one taken from outside.
        shadowOf(current).receiveResult(request, resultCode, data);
        return settle();
    }

    public static View find(View view, String text) {
        // Hidden or gone views are skipped along with everything under them, and the first match
        // in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters, so a styled CharSequence matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * All the text the shown views of this tree show, each followed by a line break.
     */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView ends the walk at its own text; EditText is a TextView, so typed input
            // shows up too.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            builder.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return builder.toString();
    }

    /**
     * The device has granted the app every permission its manifest asks for.
     */
    public static void grantAll() throws Exception {
        // Reads the permissions the manifest requests; this field is null when the manifest
        // requests none.
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * The system WebView of a screen (inside an X5 WebView too).
     */
    public static android.webkit.WebView webView(View view) {
        // Depth-first: the first android.webkit.WebView found wins, even when it is nested inside
        // another view type.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Acts as the web engine for the page a WebView was last told to load: fetches it with the
     * headers and cookies the app gave it.
     */
    public static String page(android.webkit.WebView webView) throws IOException {
        // This is null if the WebView was never told to load a URL, and in that case new URL
        // throws.
        String url = shadowOf(webView).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (shadowOf(webView).getLastAdditionalHttpHeaders() != null) {
            for (Map.Entry<String, String> header : shadowOf(webView).getLastAdditionalHttpHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Cookies come from the app's CookieManager for this exact URL, so cookies the app set for
        // the page are sent with the request.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        // The body is read as UTF-8 whatever the response says, and an error status of 400 or more
        // makes getInputStream throw an IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A picture file of a QR code holding text.
     */
    public static File qrCode(String text) throws Exception {
        // encode scales the code to the requested 300 by 300, so each matrix cell maps to one
        // pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set cells become opaque black and the rest opaque white; matrix.get takes x,
                // then y.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The file always has the same name in the cache directory, so a second call overwrites
        // the first file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from that view's text, with the trailing line breaks
        // trimmed; a plain toast gives its own text, and no toast gives null.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView()).trim();
    }

    /**
     * An activity on the back stack, with the request code it was started for (-1 for none).
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        /**
         * True after the host paused and stopped this activity because another was started on top
         * of it; start and finishFinished use it to decide whether restart and resume are needed.
         */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private Activity start(Class<? extends Activity> cls, Intent intent, int requestCode) throws Exception {
        // a singleTask activity already on the stack is brought back with the new intent
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        for (Entry entry : stack) {
            // Example: with the stack [C, B, A] (top first) and A singleTask, starting A finishes
            // C and then B, each removed by finishFinished, and then A receives the new intent.
            if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && entry.controller.get().getClass() == cls && !entry.controller.get().isFinishing()) {
                while (stack.peek() != entry) {
                    stack.peek().controller.get().finish();
                    finishFinished();
                }
                entry.controller.newIntent(intent);
                if (entry.stopped) {
                    entry.controller.restart().resume();
                    entry.stopped = false;
                }
                current = entry.controller.get();
                return settle();
            }
        }
        // A finishing top is left to finishFinished, which destroys it; only a live top is paused
        // and stopped beneath the new activity.
        if (!stack.isEmpty() && !stack.peek().controller.get().isFinishing()) {
            stack.peek().controller.pause().stop();
            stack.peek().stopped = true;
        }
        // setup runs create, start, post-create, resume and visible, so the new activity is on
        // screen before settle runs.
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
        // Stops after three quiet rounds in a row or after 200 rounds, whichever comes first; each
        // round sleeps 20 ms of real time so that network threads can answer.
        for (int round = 0, quiet = 0; round < 200 && quiet < 3; round++) {
            // Runs what is due now, and the 100 ms clock advance then lets short delayed posts
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the started-activity lists are kept by the instrumentation that all activities share
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            // The matching entry of the plain started list is taken off as well, keeping the two
            // lists in step.
            shadowOf(current).getNextStartedActivity();
            finishFinished();
            // quiet: no request on the way, nothing started, nothing due in the next two seconds
            long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            // Example: a task due 500 ms from now makes the round busy, while one due 3 s from now
            // leaves it quiet; a due time of 0 also counts as quiet. Any busy round resets the
            // quiet count to zero.
            quiet = next == null && requestsInFlight() == 0 && (due == 0 || due - SystemClock.uptimeMillis() > 2000) ? quiet + 1 : 0;
            // Only the package is compared, so any activity of another package goes to outside and
            // nothing is started for it.
            if (next != null && next.intent.getComponent() != null
                    && !next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // another app's screen
                outside.add(next.intent);
                next = null;
            }
            if (next != null && next.intent.getComponent() == null) {
                // an implicit intent that one of the app's own activities declares starts it
                ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next.intent, 0);
                if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.intent.setClassName(own.activityInfo.packageName, own.activityInfo.name);
                } else {
                    // No activity of this app matches, so the intent is recorded as leaving the
                    // app; because its component stays null, nothing is started.
                    outside.add(next.intent);
                }
            }
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
                // Returns at once, because start calls settle again for the new activity, so
                // settling continues recursively.
                return start(cls, next.intent, next.requestCode);
            }
        }
        // Reached after enough quiet rounds or after 200 rounds; in the second case the app may
        // still be busy.
        return current;
    }

    private static int requestsInFlight() throws ReflectiveOperationException {
        Field field = NetManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        // Running plus queued tasks; this is also zero when NetManager has not created its
        // executor yet.
        return executor == null ? 0 : executor.getActiveCount() + executor.getQueue().size();
    }

    private void finishFinished() {
        boolean changed = false;
        // Iterates over a copy because entries are removed inside the loop; index is taken before
        // removal, so index + 1 is the entry just below.
        for (Entry entry : new ArrayList<>(stack)) {
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            List<Entry> list = new ArrayList<>(stack);
            int index = list.indexOf(entry);
            stack.remove(entry);
            // A stopped entry already went through pause and stop when something was started on
            // top of it.
            if (!entry.stopped) {
                entry.controller.pause().stop();
            }
            entry.controller.destroy();
            // Example: with the stack [B, A] and B started for request 5, B finishing hands its
            // result to A, while an entry started with -1 hands nothing back. The finished
            // activity's own intent is passed as the request.
            if (entry.requestCode >= 0 && index + 1 < list.size()) {
                shadowOf(list.get(index + 1).controller.get()).receiveResult(activity.getIntent(),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            changed = true;
        }
        // Only the new top is resumed; activities further down stay stopped.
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
        // At least 1 by 1, because createBitmap rejects zero sizes, such as those of a view that
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the same name overwrites an earlier
        // shot.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
