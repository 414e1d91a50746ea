/*
 * Checks the help, settings, theme and lock screens under Robolectric. Preferences are written
 * before a screen is built to test what it restores, and its views are then clicked to test what
 * it stores. Each highlighted option is identified by the drawable resource its background was
 * created from. The lock test sends a sticky battery broadcast and synthetic touch strokes to
 * check the date, the level and that a right swipe closes the screen.
 */
package piper.app.maniya.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import piper.app.maniya.multiwindow.activity.ActivityHelp;
import piper.app.maniya.multiwindow.activity.ScreenLockActivity;
import piper.app.maniya.multiwindow.activity.SecondActivity;
import piper.app.maniya.multiwindow.activity.SettingsActivity;
import piper.app.maniya.multiwindow.activity.ThemeActivity;

/** The help, settings, theme and lock screens, with the sidebar off. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int art(Activity activity, int id) {
        // Returns the drawable resource Robolectric recorded for the view's background, or 0 when
        // the background was not made from a resource.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Taps the main screen's entry with this text and returns the screen it starts. */
    private static Intent openFromTheMainScreen(String entry) {
        SecondActivity main = Robolectric.buildActivity(SecondActivity.class).setup().get();
        ArrayList<View> entries = new ArrayList<>();
        // Finds views by their displayed text and clicks the first match, so the entry text must
        // pick out the intended entry.
        main.getWindow().getDecorView().findViewsWithText(entries, entry, View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        // Returns the intent the click started; the target screen itself is not built here.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void helpOpensFromTheMainScreenAndBackClosesIt() {
        Intent opened = openFromTheMainScreen("Help");
        assertEquals(ActivityHelp.class.getName(), opened.getComponent().getClassName());

        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, opened).setup().get();
        help.findViewById(R.id.iv_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void settingsRestoreAndStoreSpeedOrderAndOpacity() {
        // animspeed and orderby go to "MyPref" while opacity goes to the default preferences,
        // matching where each value is read.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putInt("animspeed", 600).putString("orderby", "recuse").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("opacity", 3).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.slow_onclick, art(settings, R.id.slow_speed));
        assertEquals(R.drawable.recent_onclick, art(settings, R.id.sort_recent));
        assertEquals(R.drawable.alphabet, art(settings, R.id.sort_alphabet));
        SeekBar seek = (SeekBar) settings.findViewById(R.id.custom_seek);
        // The seek bar's progress is the stored opacity step itself.
        assertEquals(3, seek.getProgress());

        settings.findViewById(R.id.fast_speed).performClick();
        settings.findViewById(R.id.sort_alphabet).performClick();
        seek.setProgress(8);
        // The fast option stores 200 ms, replacing the 600 written above.
        assertEquals(200, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("animspeed", 0));
        assertEquals("alpha", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("orderby", null));
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(app).getInt("opacity", 0));
        // A selected option shows its _onclick drawable, and the other option in its group goes
        // back to its plain drawable.
        assertEquals(R.drawable.fast_onclick, art(settings, R.id.fast_speed));
        assertEquals(R.drawable.slow, art(settings, R.id.slow_speed));
        assertEquals(R.drawable.alphabet_onclick, art(settings, R.id.sort_alphabet));
    }

    @Test
    public void themeScreenRestoresAndStoresTheTheme() {
        Intent opened = openFromTheMainScreen("Theme");
        assertEquals(ThemeActivity.class.getName(), opened.getComponent().getClassName());

        // Written after the main screen starts the theme screen but before that screen is built,
        // so the theme screen restores theme4.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("theme", "theme4").commit();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, opened).setup().get();
        assertEquals(R.drawable.theme4_select, art(themes, R.id.theme4));
        themes.findViewById(R.id.theme2).performClick();
        assertEquals("theme2", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("theme", null));
        assertEquals(R.drawable.theme2_select, art(themes, R.id.theme2));
        assertEquals(R.drawable.theme4, art(themes, R.id.theme4));
    }

    private static void swipe(View view, float fromX, float toX) {
        // Three events on one time base, 50 ms and 100 ms after the down event, with y fixed at
        // 300. A 400 px stroke in 100 ms is far over OnSwipeTouchListener's 100 px and 100 px/s
        // limits.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void lockScreenShowsDateAndBatteryAndOnlyARightSwipeClosesIt() {
        // A sticky broadcast stays available to later registrations, so the screen built next can
        // read level 57.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        ScreenLockActivity lock = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        // The pattern ends with a space, and the screen's text must match it exactly.
        assertEquals(new SimpleDateFormat("dd / MM / yyyy ").format(new Date()),
                ((TextView) lock.findViewById(R.id.txtdate)).getText().toString());
        assertEquals("57%", ((TextView) lock.findViewById(R.id.txtper)).getText().toString());

        // Back is pressed first, so the isFinishing check after the left swipe also shows that
        // back did not close the screen.
        lock.onBackPressed();
        View container = lock.findViewById(R.id.fragment_lockscreen_container);
        // A left stroke from 450 to 50 must leave the screen open; only the stroke from 50 to 450
        // finishes it.
        swipe(container, 450, 50);
        assertFalse(lock.isFinishing());
        swipe(container, 50, 450);
        assertTrue(lock.isFinishing());
    }
}
