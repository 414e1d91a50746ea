/*
 * Checks under Robolectric that the manifest's launcher entry opens SecondActivity and that its
 * content contains a view with id serviceToggleButton. The test resolves the launch intent as a
 * launcher would and builds and sets up that activity. It then walks the visible view tree with
 * describe, which prints one line for each view that has an id or is a TextView.
 */
package piper.app.maniya.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as Android's launcher makes it: the package's launch intent from the
 * manifest opens its activity. Run alone (README), it prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loads the class named in the launch intent's component; asSubclass fails at once if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation to a resumed, visible state, so its views
        // exist before they are read.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        System.out.println("Opened: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        StringBuilder controls = new StringBuilder();
        describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), controls);
        System.out.print(controls);

        assertEquals("piper.app.maniya.multiwindow.activity.SecondActivity", type.getName());
        assertTrue(controls.toString().contains("serviceToggleButton"));
    }

    private static void describe(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so text inside
        // hidden branches never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Only views with an id, or TextViews, get a line; unnamed layouts are still walked so
        // their children are reached.
        if (!id.isEmpty() || view instanceof TextView) {
            out.append("  ").append(view.getClass().getSimpleName());
            if (!id.isEmpty()) {
                out.append(" #").append(id);
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            // Robolectric's shadow records which drawable resource built the background, and 0
            // means none did. A clickable Button with id ok and text OK prints as  Button #ok "OK"
            // [tap].
            int art = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
            if (art > 0) {
                out.append(" shows @").append(view.getResources().getResourceTypeName(art)).append('/')
                        .append(view.getResources().getResourceEntryName(art));
            }
            if (view.isClickable()) {
                out.append(" [tap]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
