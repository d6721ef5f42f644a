/*
 * Runs the app interactively under Robolectric, against the bus service at a configured address.
 * main chooses that address, starts the service if nothing answers there, and runs Session through
 * JUnitCore so the Robolectric runner sets up Android. Session keeps its own stack of activity
 * controllers, starting from the launcher screen. A daemon thread feeds lines from standard input
 * into a queue; the main loop polls it and advances simulated time. On each pass it moves started
 * screens onto the stack and finished ones off it, and prints the view tree when the front screen,
 * dialog, popup or toasts change. Commands find views by resource id name, first in the front
 * dialog, then the popup, then the screen.
 */
package com.le.xuanyuantong.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric from the manifest's launcher, against the backend
 * replacement of stubs/ (started here unless one already answers at the address setting), and reads
 * typed commands: tree, click id, item id n, swipe id direction, type id text, back, shot file.png, card, quit.
 * The simulated clock follows the real one while the host waits for input.
 */
public class Start {

    /**
     * The address comes first from the xyt.server property, then from the XYT_SERVER variable,
     * then from the local default.
     */
    public static void main(String[] args) throws Exception {
        String url = System.getProperty("xyt.server", System.getenv("XYT_SERVER") != null
                ? System.getenv("XYT_SERVER") : "http://localhost:8086/");
        // It is written back as a property, so the rest of the process sees the one chosen
        // address.
        System.setProperty("xyt.server", url);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai")); // a phone in Anyang
        if (!answers(url)) {
            // The service listens on the address's port, so the address needs an explicit port;
            // URL.getPort gives −1 otherwise.
            backend.Backend.start(new URL(url).getPort());
            System.out.println("[host] backend replacement started at " + url);
        }
        // Each failure's trace is printed. The exit status is 0 only when the session test passed,
        // and System.exit ends the process even if other threads still run.
        org.junit.runner.Result result = new JUnitCore().run(Session.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) System.out.println("[host] " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Any HTTP status, including an error status, counts as an answer; a refused connection or a
     * connect wait over 500 ms gives false.
     */
    static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(500);
            c.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The phone's media scanner. Below API 30 a camera request's file:// output is scanned on its way out
     * (Intent.migrateExtraStreamToClipData); the scanner answers with the same file:// address.
     */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Native graphics lets views draw into real bitmaps for screenshots. The qualifiers give a
     * 360×640 dp xhdpi phone, about 720×1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public static class Session {
        /**
         * The last controller is the front screen; the stack owns every screen's lifecycle, since
         * the host drives them itself.
         */
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
        /**
         * How many toasts have been printed, so only new ones are reported.
         */
        private int toasts;
        /**
         * The front screen, dialog and popup as last printed, compared to tell when to print
         * again.
         */
        private String shown = "";

        @Test
        public void run() throws Exception {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            // Every permission the manifest requests is granted up front.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
            // A phone with NFC on and storage mounted; frames don't move the clock on their own.
            shadowOf(pm).setSystemFeature(PackageManager.FEATURE_NFC, true);
            shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowChoreographer.setPaused(true);
            Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            // The first activity that answers the launcher intent in this package is the one
            // opened.
            ResolveInfo ri = pm.queryIntentActivities(launch, 0).get(0);
            launch.setComponent(new ComponentName(pkg, ri.activityInfo.name));
            open(launch);
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                    String line;
                    while ((line = in.readLine()) != null) input.put(line);
                } catch (Exception ignored) {
                }
                // Reaching the end of input, or failing to read, queues quit so the main loop
                // ends.
                input.add("quit");
            });
            // As a daemon, the reader does not keep the process alive.
            reader.setDaemon(true);
            reader.start();
            System.out.println("[host] commands: tree | click <id> | item <id> <n> | swipe <id> down|up|left|right | type <id> <text> | back | shot <file.png> | card | quit");
            while (true) {
                String line = input.poll(100, TimeUnit.MILLISECONDS);
                // An empty poll took about 100 ms of real time, so 100 ms of simulated time pass
                // with it. A command gets only a run of the tasks already due.
                tick(line == null ? 100 : 0);
                if (line == null) {
                    showIfChanged();
                    continue;
                }
                line = line.trim();
                // Blank lines are skipped without printing.
                if (line.isEmpty()) continue;
                if (line.equals("quit")) break;
                try {
                    // A failing command prints its exception and the session goes on; a missing
                    // argument fails the same way.
                    command(line);
                } catch (Exception e) {
                    System.out.println("[host] " + e);
                }
                settle();
                print();
                // The session ends when the last screen has finished.
                if (stack.isEmpty()) {
                    System.out.println("[host] the app has closed");
                    break;
                }
            }
        }

        private void command(String line) throws Exception {
            // Splitting into at most three parts keeps the text of type whole: "type edt_key red
            // road" gives the text "red road".
            String[] p = line.split("\\s+", 3);
            switch (p[0]) {
                case "tree":
                    break;
                case "click":
                    tap(find(p[1]));
                    break;
                case "item": {
                    View v = find(p[1]);
                    int n = Integer.parseInt(p[2]);
                    if (v instanceof AdapterView) {
                        AdapterView<?> a = (AdapterView<?>) v;
                        // Child indexes count only laid-out rows. With the first visible row at 4,
                        // item 6 is child 2; a row that is not laid out is passed as null.
                        View row = a.getChildAt(n - a.getFirstVisiblePosition());
                        a.performItemClick(row, n, a.getAdapter().getItemId(n));
                    } else if (v instanceof RecyclerView) {
                        // A recycler row is tapped like a finger; the holder exists only for a row
                        // that has been laid out.
                        tap(((RecyclerView) v).findViewHolderForAdapterPosition(n).itemView);
                    } else {
                        ((ViewGroup) v).getChildAt(n).performClick();
                    }
                    break;
                }
                case "swipe":
                    drag(find(p[1]), p.length > 2 ? p[2] : "down");
                    // A pager's settling scroll moves only as frames are drawn; the window has no surface here.
                    View root = top().getWindow().getDecorView();
                    Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                    // 20 frames of 40 ms each move the clock 800 ms and draw each frame, so a
                    // pager's scroll can settle.
                    for (int i = 0; i < 20; i++) {
                        tick(40);
                        root.draw(new android.graphics.Canvas(frame));
                    }
                    break;
                case "type":
                    ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                    break;
                case "back": { // the back key, pressed and released, as the phone sends it
                    Dialog d = dialog();
                    for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                        android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
                        // A showing dialog of the front screen takes the key first; otherwise the
                        // screen does.
                        if (d != null) d.dispatchKeyEvent(key);
                        else top().dispatchKeyEvent(key);
                    }
                    break;
                }
                case "shot":
                    shot(p[1]);
                    break;
                case "card":
                    // present is called by reflection on nfc.StandInCard with the front screen.
                    Class.forName("nfc.StandInCard").getMethod("present", Activity.class).invoke(null, top());
                    break;
                default:
                    System.out.println("[host] unknown command");
            }
        }

        /** Runs the main looper for ms of simulated time, then follows started and finished screens. */
        private void tick(long ms) {
            if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
            else shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        /** Lets network replies from other threads arrive and frames lay the screen out before it is shown. */
        private void settle() throws InterruptedException {
            // Each pass sleeps 40 ms of real time and advances 40 ms of simulated time; 15 passes
            // make 600 ms.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(40);
                tick(40);
            }
        }

        /**
         * Screens started from the front screen are pushed, then finished or destroyed ones are
         * removed from the top down.
         */
        private void follow() {
            if (stack.isEmpty()) return;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                // The same intent is also taken off the application's queue, so it is not left
                // there to be read again.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Adding each one at index 0 reverses the order in which they were drained before
                // they are started.
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult s : started) start(s.intent, s.requestCode);
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                // Example: with [A, B] and B finishing, i is 1 and the size after removal is 1. A
                // is given B's result and restarted. A screen finishing below the top is only
                // removed.
                if (a.isFinishing() || a.isDestroyed()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    // A screen that finished but was not yet destroyed is taken through pause,
                    // stop and destroy here.
                    if (!a.isDestroyed()) c.pause().stop().destroy();
                    if (i > 0 && i == stack.size()) {
                        Activity under = stack.get(i - 1).get();
                        shadowOf(under).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        stack.get(i - 1).restart().resume();
                    }
                }
            }
        }

        private void start(Intent intent, int requestCode) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ComponentName cn = intent.getComponent();
            // An intent with no component is kept in this app only if it resolves to an activity
            // of this package.
            if (cn == null) {
                ResolveInfo ri = pm.resolveActivity(intent, 0);
                if (ri != null && ri.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                }
            }
            if (cn == null) {
                // Intents the app cannot handle itself go to otherApp with their request code.
                otherApp(intent, requestCode);
                return;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // Screens are only marked finishing here; the next follow removes them from the
                // stack.
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                // CLEAR_TOP finishes screens from the top until one of the target class is found.
                // That screen is kept and a new one still opens above it, and with no match every
                // screen finishes.
                for (int i = stack.size() - 1; i >= 0 && !stack.get(i).get().getClass().getName().equals(cn.getClassName()); i--) {
                    stack.get(i).get().finish();
                }
            }
            // The front screen is paused before the new one opens, unless it is already finishing.
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
            intent.setComponent(cn);
            open(intent);
        }

        @SuppressWarnings("unchecked")
        private void open(Intent intent) {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup takes the screen through create, start and resume; an unknown class is
                // only printed, leaving the stack as it was.
                stack.add(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("[host] no such screen: " + intent.getComponent().getClassName());
            }
        }

        /** Another app: printed; a camera, gallery or crop request gets the sample picture, as the phone's app would. */
        private void otherApp(Intent intent, int requestCode) {
            System.out.println("[intent to another app] " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : ""));
            String action = String.valueOf(intent.getAction());
            boolean camera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            boolean pick = action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT);
            boolean crop = action.equals("com.android.camera.action.CROP");
            // A negative request code means no result was asked for, so the intent is only
            // printed; other actions than camera, pick and crop get no answer either.
            if (requestCode < 0 || !(camera || pick || crop)) return;
            try {
                Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The picture goes where EXTRA_OUTPUT points, or to a new cache file whose name
                // uses nanoTime so each answer is a separate file.
                File file = out != null && out.getPath() != null ? new File(out.getPath())
                        : new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample_" + System.nanoTime() + ".png");
                file.getParentFile().mkdirs();
                try (InputStream in = Start.class.getResourceAsStream("/host/sample.png");
                     OutputStream o = new FileOutputStream(file)) {
                    byte[] b = new byte[8192];
                    // Copies the bundled picture 8 KB at a time until read returns no bytes.
                    for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
                }
                // A camera given an output address gets no data back, since the picture is already
                // at that address; every other request gets the file's address as data.
                Intent data = camera && out != null ? null : new Intent().setData(Uri.fromFile(file));
                shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, data);
                System.out.println("[host] answered with the sample picture " + file);
            } catch (Exception e) {
                System.out.println("[host] could not answer: " + e);
            }
        }

        /** A finger tap at the view's centre; performClick only when the touch was not handled. */
        private static void tap(View v) {
            long t = android.os.SystemClock.uptimeMillis();
            // The coordinates are in the view's own space, at its centre.
            float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
            boolean down = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            boolean up = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            // performClick runs only when neither event was consumed, so a view that handles
            // touches is not clicked twice.
            if (!down && !up) v.performClick();
        }

        /** A finger drag from the view's centre, 120 dp down (pull to refresh), up (load more, scroll on), left or right (page). */
        private static void drag(View v, String dir) {
            long t = android.os.SystemClock.uptimeMillis();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // The start point is the view's centre in window coordinates. The distance is 120 dp,
            // so at xhdpi density 2 it is 240 px.
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f, d = 120 * v.getResources().getDisplayMetrics().density;
            v = v.getRootView(); // the window gets the touches, so the layouts around the view see them too
            float dx = dir.equals("left") ? -d : dir.equals("right") ? d : 0, dy = dir.equals("up") ? -d : dir.equals("down") ? d : 0;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 20 ms apart cover the distance in equal steps, and the finger lifts at 220
            // ms.
            for (int i = 1; i <= 10; i++) {
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            }
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }

        /**
         * Throws when the stack is empty, so callers check for that first.
         */
        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        /** The front dialog of the front screen: the last shown that is still showing. */
        private Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                android.content.Context c = d.getContext();
                while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
                // A showing dialog is taken when it belongs to the front screen or to no activity
                // at all.
                if (d.isShowing() && (c == top() || !(c instanceof Activity))) return d;
            }
            return null;
        }

        private PopupWindow popup() {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only the newest popup window is checked, and only while it shows.
            return w != null && w.isShowing() ? w : null;
        }

        private View find(String name) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            // A name not in the app's ids is looked up among the platform's, where alert dialog
            // buttons live.
            if (id == 0) id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android"); // alert dialog buttons
            View v = null;
            Dialog d = dialog();
            if (d != null && d.getWindow() != null) v = d.getWindow().getDecorView().findViewById(id);
            PopupWindow w = popup();
            if (v == null && w != null && w.getContentView() != null) v = w.getContentView().findViewById(id);
            if (v == null) v = top().getWindow().getDecorView().findViewById(id);
            // A view counts as visible only if it and every ancestor are VISIBLE.
            if (v == null || !shownOnScreen(v)) throw new IllegalArgumentException("no visible view " + name);
            return v;
        }

        private static boolean shownOnScreen(View v) {
            // Only visibility flags are checked, not size, position or alpha.
            for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
                if (x.getVisibility() != View.VISIBLE) return false;
            }
            return true;
        }

        private void showIfChanged() {
            // The signature uses the dialog's and popup's default toString, so a different
            // instance counts as a change.
            String now = stack.isEmpty() ? "" : top().getClass().getName() + "|" + dialog() + "|" + popup();
            if (!now.equals(shown) || ShadowToast.shownToastCount() != toasts) print();
        }

        private void print() {
            if (stack.isEmpty()) return;
            // Updated here so showIfChanged stays quiet until something changes again.
            shown = top().getClass().getName() + "|" + dialog() + "|" + popup();
            StringBuilder sb = new StringBuilder("== screen " + top().getClass().getSimpleName() + "\n");
            tree(top().getWindow().getDecorView(), sb, "  ");
            PopupWindow w = popup();
            if (w != null && w.getContentView() != null) {
                sb.append("== popup\n");
                tree(w.getContentView(), sb, "  ");
            }
            Dialog d = dialog();
            if (d != null && d.getWindow() != null) {
                sb.append("== dialog\n");
                tree(d.getWindow().getDecorView(), sb, "  ");
            }
            if (ShadowToast.shownToastCount() != toasts) {
                toasts = ShadowToast.shownToastCount();
                CharSequence text = ShadowToast.getTextOfLatestToast();
                View custom = ShadowToast.getLatestToast().getView();
                // A toast built on its own TextView has no plain text, so the text is read from
                // that view.
                if (text == null && custom instanceof TextView) text = ((TextView) custom).getText();
                sb.append("== toast: ").append(text).append('\n');
            }
            System.out.print(sb);
        }

        private void tree(View v, StringBuilder sb, String indent) {
            // A view that is not VISIBLE is skipped along with its whole subtree.
            if (v.getVisibility() != View.VISIBLE) return;
            String line = describe(v);
            if (line != null) sb.append(indent).append(line).append('\n');
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                boolean rows = g instanceof AbsListView || g instanceof RecyclerView;
                for (int i = 0; i < g.getChildCount(); i++) {
                    String in = indent;
                    if (rows) {
                        // A list's row number is its first visible position plus the child index;
                        // a recycler gives each child's adapter position.
                        int pos = g instanceof AbsListView ? ((AbsListView) g).getFirstVisiblePosition() + i
                                : ((RecyclerView) g).getChildAdapterPosition(g.getChildAt(i));
                        sb.append(indent).append("  [row ").append(pos).append("]\n");
                        in = indent + "    ";
                    }
                    // Children of a described view are indented two more spaces, and rows four
                    // under their label; an undescribed container adds no indent.
                    tree(g.getChildAt(i), sb, line != null && !rows ? indent + "  " : in);
                }
            }
        }

        private static String describe(View v) {
            String id = null;
            // Views without an id have a negative id. A positive id with no resource name throws,
            // which leaves the view unnamed.
            if (v.getId() > 0) {
                try {
                    id = v.getResources().getResourceEntryName(v.getId());
                } catch (Exception ignored) {
                }
            }
            String text = null;
            if (v instanceof TextView) {
                // An empty field shows its hint, so an untyped input still has a label.
                CharSequence t = ((TextView) v).length() == 0 ? ((TextView) v).getHint() : ((TextView) v).getText();
                if (t != null && t.length() > 0) text = t.toString().replace('\n', ' ');
            }
            if (v instanceof android.webkit.WebView) text = ((android.webkit.WebView) v).getUrl();
            // Views with neither id nor text are not printed, though tree still walks their
            // children.
            if (id == null && text == null) return null;
            StringBuilder s = new StringBuilder();
            if (id != null) s.append('#').append(id).append(' ');
            s.append(v.getClass().getSimpleName());
            if (text != null) s.append(" \"").append(text).append('"');
            if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) s.append(" [checked]");
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) s.append(" [image]");
            if (!v.isEnabled()) s.append(" [disabled]");
            return s.toString();
        }

        private void shot(String file) throws Exception {
            View root = top().getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(b));
            Dialog d = dialog();
            if (d != null && d.getWindow() != null) {
                View dv = d.getWindow().getDecorView();
                android.graphics.Canvas c = new android.graphics.Canvas(b);
                // The dialog is drawn centred over the screen. Example: a 600×400 dialog on
                // 720×1280 is moved by (60, 440).
                c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
                dv.draw(c);
            }
            try (OutputStream o = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("[host] saved " + new File(file).getAbsolutePath());
        }
    }
}
