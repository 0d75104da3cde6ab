package com.pelberio.tagaware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start command of the README: runs the app under Robolectric as a user starts it, from the
 * manifest's first MAIN/LAUNCHER activity (-Dlauncher=2 picks the second), with the reader and
 * server stand-ins and the settings that point the app at them (for the second, a cabinet of the
 * type its cabinet screen reads). It starts and finishes the activities as the app asks, prints
 * what the screen shows whenever that changes, and writes the screen to <build>/screen.png.
 * The screen is the top activity's windows: its own, then its dialogs and pop-ups (a spinner's
 * list, the options menu), drawn on each tick as a device draws its frames.
 * Commands, one per line on stdin: click TEXT|ID (or content description), type ID TEXT (or a
 * slider's value), keys TEXT (typed, then ENTER), back, grant (the prerequisites, as the user
 * would in the system settings), reader COMMAND (to the reader stand-in's control port, e.g.
 * "reader badge ADMIN01"), wait SECONDS, show, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private String mLastScreen = "";
    private Bitmap mScreen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int launcherIndex = Integer.getInteger("launcher", 1);
        // The second flow's cabinet screen reads the lock inputs of the cabinet type that is
        // neither FRIDGE nor HAZMAT3 (3,0 locked, 4,0 unlocked): a cabinet of that type.
        CabinetDevice.freshStart(launcherIndex == 2 ? "default" : "hazmat3");
        if (launcherIndex == 2) {
            app.getSharedPreferences(app.getString(R.string.settings_prefs_name), Context.MODE_PRIVATE).edit()
                    .putString("AppType", "HAZMAT_LG_BL_21x50").commit();
        }

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo launcher = launchers.get(launcherIndex - 1);
        startActivity(new Intent(main).setClassName(app, launcher.activityInfo.name));

        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) {
                    commands.put(line.trim());
                }
            } catch (Exception ignored) {
            }
            commands.add("quit");
        });
        input.setDaemon(true);
        input.start();

        while (true) {
            String command = commands.poll(100, TimeUnit.MILLISECONDS);
            tick(100);
            if (command == null || command.isEmpty()) {
                continue;
            }
            System.out.println("> " + command);
            if (command.equals("quit") || !run(command)) {
                break;
            }
        }
        show(true);
    }

    /** Runs one command; false ends the session. */
    private boolean run(String command) throws Exception {
        String[] words = command.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "click":
                View view = find(arg);
                if (view == null) {
                    System.out.println("No view shows or is named: " + arg);
                } else if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            case "type":
                String[] parts = arg.split("\\s+", 2);
                View field = find(parts[0]);
                if (field instanceof EditText) {
                    ((EditText) field).setText(parts.length > 1 ? parts[1] : "");
                } else if (field instanceof SeekBar) {
                    ((SeekBar) field).setProgress(Integer.parseInt(parts[1]));
                } else {
                    System.out.println("No text field named: " + parts[0]);
                }
                break;
            case "keys":
                Activity top = top();
                for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())) {
                    top.dispatchKeyEvent(event);
                }
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            case "back":
                // The window on top takes the key: a dialog or pop-up closes, else the activity goes back.
                List<View> windows = roots();
                View window = windows.get(windows.size() - 1);
                if (window == top().getWindow().getDecorView()) {
                    top().onBackPressed();
                } else {
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "grant":
                // What the user does in the system settings that the prerequisite rows open; the
                // screen then resumes.
                CabinetDevice.grantPrerequisites();
                mStack.get(mStack.size() - 1).pause().resume();
                break;
            case "reader":
                System.out.println(ReaderStandIn.control(arg));
                break;
            case "wait":
                tick((long) (Double.parseDouble(arg) * 1000));
                break;
            case "show":
                show(true);
                break;
            default:
                System.out.println("Commands: click TEXT|ID, type ID TEXT, keys TEXT, back, grant, reader COMMAND, wait SECONDS, show, quit");
        }
        tick(200);
        return !mStack.isEmpty();
    }

    /** Lets the app run for the given time: its looper, the activities it starts and finishes. */
    private void tick(long millis) {
        long end = System.nanoTime() / 1000000 + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                startActivity(next);
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().isFinishing()) {
                    finish(i);
                }
            }
            show(false);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.nanoTime() / 1000000 < end);
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("Not an activity of the app: " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The existing instance and everything above it go; the standard launch mode makes a
            // new one.
            for (int i = 0; i < mStack.size(); i++) {
                if (mStack.get(i).get().getClass() == type) {
                    while (mStack.size() > i) {
                        mStack.remove(mStack.size() - 1).pause().stop().destroy();
                    }
                    break;
                }
            }
        }
        if (!mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).pause().stop();
        }
        mStack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void finish(int index) {
        boolean wasTop = index == mStack.size() - 1;
        ActivityController<? extends Activity> controller = mStack.remove(index);
        if (wasTop) {
            controller.pause();
        }
        controller.stop().destroy();
        if (wasTop && !mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).restart().resume().visible();
        }
    }

    private Activity top() {
        return mStack.get(mStack.size() - 1).get();
    }

    /**
     * The windows of the top activity, as a device shows them: its own, then its dialogs and
     * pop-ups in the order they opened. Windows of the activities behind it are not shown.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (!mStack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window != roots.get(0) && window.isShown() && activityOf(window.getContext()) == top()) {
                    roots.add(window);
                }
            }
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view in the windows from the top one down. */
    private View find(String textOrId) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), textOrId);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private View find(View view, String textOrId) {
        if (!view.isShown()) {
            return null;
        }
        if (textOrId.equals(idName(view)) || textOrId.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
                || (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(textOrId))) {
            // A label inside a clickable row stands for the row.
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View
                    && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            return target.isClickable() || target.getParent() instanceof AdapterView ? target : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the screen; prints it as text when it has changed (or always), and writes it as a PNG. */
    private void show(boolean always) {
        if (mStack.isEmpty()) {
            return;
        }
        List<View> roots = roots();
        draw(roots);
        StringBuilder text = new StringBuilder("== " + top().getClass().getSimpleName() + " ==\n");
        for (View root : roots) {
            describe(root, text);
        }
        String screen = text.toString();
        if (!always && screen.equals(mLastScreen)) {
            return;
        }
        mLastScreen = screen;
        System.out.print(screen);
        if (mScreen != null) {
            try (FileOutputStream out = new FileOutputStream(Paths.get(System.getProperty("tagaware.build", "target"), "screen.png").toFile())) {
                mScreen.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                System.out.println("Cannot write the screen: " + e);
            }
        }
    }

    private void describe(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            text.append("  {").append(id).append(": ").append(((Spinner) view).getSelectedItem()).append("}\n");
        } else if (view instanceof TextView && (((TextView) view).getText().length() > 0 || view instanceof EditText)) {
            String value = ((TextView) view).getText().toString().replace("\n", " / ");
            if (view instanceof EditText) {
                text.append("  <").append(id).append(": ").append(value).append(">\n");
            } else if (view instanceof CompoundButton) {
                text.append("  [").append(((CompoundButton) view).isChecked() ? "x] " : " ] ").append(value).append('\n');
            } else if (view instanceof Button) {
                text.append("  [").append(value).append(view.isEnabled() ? "]\n" : "] (disabled)\n");
            } else {
                text.append("  ").append(value).append('\n');
            }
        }
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() <= 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Draws the top activity's windows, as the device draws a frame: what moves while it is drawn
     * (the drawer's slide, in DrawerLayout.computeScroll) moves on. A dialog is drawn in the
     * middle over the dimmed screen, a pop-up where it was placed.
     */
    private void draw(List<View> roots) {
        View screen = roots.get(0);
        if (screen.getWidth() == 0) {
            return;
        }
        if (mScreen == null || mScreen.getWidth() != screen.getWidth() || mScreen.getHeight() != screen.getHeight()) {
            mScreen = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mScreen);
        screen.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            canvas.save();
            if ((params.gravity & Gravity.CENTER) == Gravity.CENTER) {
                canvas.drawColor(0x80000000);
                canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            } else {
                canvas.translate(params.x, params.y);
            }
            canvas.clipRect(0, 0, root.getWidth(), root.getHeight());
            canvas.drawColor(0xFFFFFFFF);
            root.draw(canvas);
            canvas.restore();
        }
    }
}
