/*
 * Drives the app in Robolectric from its launcher intent through the guide pager, sign-in, the
 * home tabs and a product screen, checking each screen's clickable views along the way. Every
 * gesture is a synthetic touch sent to the window's root view. Navigation works by draining the
 * intents recorded on the shadow application: follow keeps the last one and builds that activity,
 * and both start and tap call AppStart.settle before the next step. checkControls releases each
 * test press with ACTION_CANCEL, so checking never clicks, while tap releases with ACTION_UP, so
 * the click fires. A ShopServer runs for the whole walk and is stopped in finally.
 */
package com.quarinex.socialeb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.socialeb.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.account.AccountManager;
import server.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks from the start by touch on a phone of 360 by 740 dp: first-run guide, sign-in, home with its privacy
 * dialog, each bottom tab, and a product from the home list. On each screen every control that takes a tap has a size, lies on the screen
 * (or in a scroller) and, when enabled, is reached by a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() throws Exception {
        ShopServer server = ShopServer.standard().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The signed-in state and the first-run flag are reset before the launcher activity is
            // built, so the walk goes through the guide and sign-in screens.
            AccountManager.getInstance().logout();
            AppPreferences.setFirstRun(true);
            checkControls(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).getWindow().getDecorView());
            Activity guide = follow();
            ViewPager pages = guide.findViewById(R.id.viewpager);
            // Checks every page before swiping on; with three pages it checks pages 0 and 1 here,
            // and the last page is not passed to checkControls.
            while (pages.getCurrentItem() < pages.getAdapter().getCount() - 1) {
                checkControls(guide.getWindow().getDecorView());
                swipeLeft(pages);
            }
            // Pager children sit side by side and the pager scrolls over them, so the child whose
            // left edge equals scrollX is the page in view, for example left 2160 at scrollX 2160.
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i).getLeft() == pages.getScrollX()) tap(pages.getChildAt(i));   // the last page leads on
            }
            // Two follows are needed because the gate is itself an activity.
            follow();   // the login gate opens the login screen
            Activity login = follow();
            checkControls(login.getWindow().getDecorView());
            ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000003");
            // The code button is tapped before the code field is filled.
            tap(login.findViewById(R.id.tv_login_code));
            ((EditText) login.findViewById(R.id.et_login_code)).setText("369258");
            tap(login.findViewById(R.id.tv_login));
            Activity home = follow();
            // Home opens with a dialog, and its right button is tapped before the home tree is
            // checked.
            tap(shownDialog().findViewById(R.id.tv_rightBtn));
            checkControls(home.getWindow().getDecorView());
            ViewGroup tabs = home.findViewById(R.id.nav_tab_layout);
            // Index 0 is skipped because the home screen was checked just above.
            for (int tab = 1; tab < tabs.getChildCount(); tab++) {
                tap(tabs.getChildAt(tab));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog can return one already dismissed, so isShowing decides whether
                // the tab's dialog or the home window is checked.
                View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : home.getWindow().getDecorView();
                checkControls(shown);
            }
            tap(shownDialog().findViewById(R.id.cacel_btn));   // 我的 asks for a WeChat number: not now
            tap(tabs.getChildAt(0));
            // findViewById returns the first view_root in the list's tree, so the topmost bound
            // item is tapped.
            tap(home.findViewById(R.id.rv_content).findViewById(R.id.view_root));   // a product of the home list
            checkControls(follow().getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Starts the activity that the last screen asked for, as Android would. */
    private static Activity follow() throws Exception {
        Intent next = null;
        // Drains every queued intent and keeps only the last; earlier ones are discarded.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        assertNotNull("no screen opened", next);
        return start(next);
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component, since its class is loaded by name; setup
        // takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppStart.settle();
        return activity;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void tap(View control) throws Exception {
        assertNotNull(control);
        assertTrue(describe(control) + " is not reached by a touch", touch(control, MotionEvent.ACTION_UP));
        AppStart.settle();
    }

    /**
     * The finger goes down at 90% of the width and moves 8% per 10 ms step, reaching 10% at step
     * 10, then lifts there at 110 ms. That is a leftward drag of 80% of the width.
     */
    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * (0.9f - step * 0.08f), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        // Sixty 16 ms frames give about 960 ms; drawing into a 1x1 bitmap runs the draw pass that
        // steps the scroll animation.
        for (int frame = 0; frame < 60; frame++) {   // the pager settles on its page as frames are drawn
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** Presses at the control's centre through its window; true when the press reached it (or a view inside it). */
    private static boolean touch(View control, int release) {
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The centre is taken in window coordinates and sent to the root, so normal dispatch
        // applies and any view covering the control receives the touch instead.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(120));   // a press inside a scroller shows after the tap timeout
        // Pressed state is read before the release, because the release clears it.
        boolean reached = pressed(control);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), release, x, y, 0));
        return reached;
    }

    /**
     * True when the view or any descendant is pressed, which covers a container whose child
     * handles the touch.
     */
    private static boolean pressed(View view) {
        if (view.isPressed()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (pressed(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** Every shown control of the screen has a size, lies on the screen or in a scroller, and takes a touch. */
    private static void checkControls(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) return;
        // Only views with a click listener count as controls.
        if (view.hasOnClickListeners()) {
            assertTrue(describe(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            View screen = view.getRootView();
            // Bounds are compared with the root view. At 360x740 dp and xxhdpi that is 1080x2220
            // px, so a control at 0,2100 that is 144 px high fails.
            boolean onScreen = at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight();
            // Inside a scroller only the off-screen check is waived; such a control is still
            // touched when it happens to lie on screen.
            if (!inScroller(view)) assertTrue(describe(view) + " is off the screen", onScreen);
            // Disabled or off-screen controls are not touched.
            if (onScreen && view.isEnabled()) assertTrue(describe(view) + " is not reached by a touch", touch(view, MotionEvent.ACTION_CANCEL));
        }
        if (view instanceof ViewGroup) {
            // Recursion also continues into controls, so nested clickable views are each checked.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) checkControls(((ViewGroup) view).getChildAt(i));
        }
    }

    private static boolean inScroller(View view) {
        // Climbs parents until it reaches one that is not a View, which ends the walk at the top
        // of the window.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof NestedScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ViewPager) return true;
        }
        return false;
    }

    private static String describe(View view) {
        // A view without an id gets an empty name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Produces text such as "TextView tv_login at 48,900 984x144" for failure messages.
        return view.getClass().getSimpleName() + " " + id + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }
}
