package com.cyledex.hdvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device would: `mvn -q test -Dtest=RunApp`. Not a test (surefire's patterns
 * skip it). It does the host's part only: gives each service of the manifest its binder, starts
 * the launcher activity, starts each activity the app asks for (and hands results back to the
 * activity that asked), and saves a PNG of each screen in the build folder's screens/.
 * Options: -Dtaps=id1,id2 clicks those views (by id name) on the top screen, one after the other;
 * id#n clicks row n of that list, id=text types text into that field (a dialog's views come
 * first); -Dstarts=2 starts the app once more afterwards (a second start, same preferences).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RunApp {

    /** An activity on the stack, with the request code it was started with (-1: none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<Screen>();
    private Application app;
    private File shotDir;
    private int shots;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shotDir = new File(System.getProperty("buildDir", "target"), "screens");
        shotDir.mkdirs();
        for (File old : shotDir.listFiles()) {
            old.delete();
        }
        // A device has its external storage mounted and knows the common file types.
        AppTestSupport.mountStorage();
        bindServices();
        int starts = Integer.getInteger("starts", 1);
        for (int i = 0; i < starts; i++) {
            if (i > 0) {
                closeAll();
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("RunApp: start " + (i + 1) + ": " + launch.getComponent().getClassName());
            open(launch, -1);
            follow();
            if (i == 0) {
                for (String id : System.getProperty("taps", "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        int before = shots;
                        tap(id.trim());
                        follow();
                        if (shots == before) {
                            shot(top().controller.get());
                        }
                    }
                }
            }
        }
        System.out.println("RunApp: screenshots in " + shotDir.getAbsolutePath());
    }

    /** Robolectric creates no bound service by itself: build each one and hand out its binder. */
    private void bindServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.name);
            Service created = Robolectric.buildService(cls).create().get();
            Intent intent = new Intent().setClassName(app, service.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, service.name), created.onBind(intent));
            System.out.println("RunApp: service " + service.name);
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !app.getPackageName().equals(resolved.activityInfo.packageName)) {
            System.out.println("RunApp: no activity of this app for " + intent + " (another app would open it)");
            return;
        }
        Screen top = top();
        if (top != null && !top.controller.get().isFinishing()) {
            top.controller.pause();
        }
        Class<? extends Activity> cls = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        Screen screen = new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
        stack.add(screen);
        if (top != null && !top.controller.get().isFinishing()) {
            top.controller.stop();
            top.stopped = true;
        }
        shot(screen.controller.get());
    }

    /** Starts what the app asks for and closes what it finishes, until nothing more happens. */
    private void follow() throws Exception {
        while (true) {
            settle();
            IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
                continue;
            }
            if (!closeFinished()) {
                return;
            }
        }
    }

    /** Destroys finished activities; the one below a finished top gets its result and comes back. */
    private boolean closeFinished() throws Exception {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            close(screen);
            stack.remove(i);
            closed = true;
            Screen below = top();
            if (wasTop && below != null && !below.controller.get().isFinishing()) {
                if (screen.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(screen.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                below.controller.restart().start().resume();
                below.stopped = false;
                settle();
                shot(below.controller.get());
            }
        }
        return closed;
    }

    private void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.get().finish();
            close(stack.get(i));
        }
        stack.clear();
        shadowOf(app).clearNextStartedActivities();
    }

    private void close(Screen screen) {
        if (!screen.stopped) {
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
    }

    private void tap(String idName) throws Exception {
        Activity activity = top().controller.get();
        String text = idName.contains("=") ? idName.substring(idName.indexOf('=') + 1) : null;
        idName = text == null ? idName : idName.substring(0, idName.indexOf('='));
        int row = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : -1;
        idName = row < 0 ? idName : idName.substring(0, idName.indexOf('#'));
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            view = dialog.findViewById(id);
        }
        System.out.println("RunApp: tap " + idName + " on " + activity.getClass().getSimpleName()
                + (view == null ? ": no such view" : ""));
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        } else if (view instanceof AdapterView && row >= 0) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        } else if (view != null) {
            view.performClick();
        }
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Runs the main thread's queue until the app starts or finishes an activity, or nothing has
     * happened for a while and no other thread of the app is at work (the services start in the
     * background); at most a minute.
     */
    private void settle() throws InterruptedException {
        long quiet = Long.getLong("quietMillis", 2000L);
        long deadline = System.currentTimeMillis() + 60000L;
        long quietUntil = System.currentTimeMillis() + quiet;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(app).peekNextStartedActivityForResult() != null) {
                return;
            }
            for (Screen screen : stack) {
                if (screen.controller.get().isFinishing()) {
                    return;
                }
            }
            if (backgroundBusy()) {
                quietUntil = System.currentTimeMillis() + quiet;
            } else if (System.currentTimeMillis() > quietUntil) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** A thread other than this one, not a daemon, that runs (or waits for a lock). */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if (thread != Thread.currentThread() && !thread.isDaemon()
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** Saves the activity's window, and the dialog and popup it shows if any. */
    private void shot(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        dropRemovedViews(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            save(popup.getContentView().getRootView(), name + "-popup");
        }
    }

    /**
     * Robolectric runs a removed view's exit animation (a fragment's, say) off the frames and never
     * tells its parent, which keeps drawing the view; on a device the frame that ends it drops it.
     */
    private static void dropRemovedViews(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropRemovedViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void save(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(shotDir, String.format("%02d-%s.png", ++shots, name));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("RunApp: screen " + file.getName());
    }
}
