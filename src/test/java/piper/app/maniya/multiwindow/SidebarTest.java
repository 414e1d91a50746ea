/*
 * Robolectric tests drive the sidebar service InstalledIconServices and the activities that
 * control it (SecondActivity, SettingsActivity, ThemeActivity). They check results through the
 * service's static fields and through shared preferences. A test that needs the running sidebar
 * calls startSidebar, and the @After method destroys whatever controller it left in the service
 * field. installApp registers fake launchable packages, row finds a rendered list row by its text,
 * and labels flattens the order of favAppList into a string for comparison. After each click the
 * tests drain the main looper, with idle or idleFor, so that queued and delayed work has run
 * before they assert.
 */
package piper.app.maniya.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import piper.app.maniya.multiwindow.activity.ScreenLockActivity;
import piper.app.maniya.multiwindow.activity.SecondActivity;
import piper.app.maniya.multiwindow.activity.SettingsActivity;
import piper.app.maniya.multiwindow.activity.ThemeActivity;
import piper.app.maniya.multiwindow.service.ApplicationInformation;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

/** The floating sidebar: switching it on and off, boot, the panel, edit mode, live settings. */
@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

    /**
     * The Robolectric application; started services, started activities, broadcasts and
     * preferences are all observed through it or its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startSidebar, so it stays null in tests that never start the sidebar, which is
     * why teardown checks it.
     */
    private ServiceController<InstalledIconServices> service;

    @After
    public void stopSidebar() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Only create() is called, with no start command; idle then runs whatever the service queued
     * on the main looper while creating, before the test touches its views.
     */
    private void startSidebar() {
        service = Robolectric.buildService(InstalledIconServices.class).create();
        idle();
    }

    /**
     * Runs every main-looper task that is due now; delayed tasks are left waiting and need
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers pkg with an activity pkg + ".Main" that answers ACTION_MAIN/CATEGORY_LAUNCHER, so
     * the package appears in launcher-activity queries; e.g. "com.example.mail" gives the
     * component com.example.mail/com.example.mail.Main. The label goes in nonLocalizedLabel so
     * loadLabel returns it without needing resources.
     */
    private void installApp(String pkg, CharSequence label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static View row(int listId, String label) {
        ListView list = (ListView) InstalledIconServices.container.findViewById(listId);
        // Drains the looper after the lookup so queued layout and adapter updates are applied
        // before the children are counted.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Favourite rows and installed-app rows keep their text under different ids, so the id
            // depends on which list is searched.
            android.widget.TextView text = row.findViewById(listId == R.id.favList ? R.id.favAppText : R.id.appText);
            if (text.getText().toString().equals(label)) {
                return row;
            }
        }
        // Only rows attached as children are searched; a missing label fails the test rather than
        // returning null.
        throw new AssertionError("no row " + label);
    }

    /**
     * Joins each favourite's AppLabel in list order with single spaces; [Mail, Maps] gives "Mail
     * Maps" and an empty list gives "".
     */
    private static String labels() {
        StringBuilder out = new StringBuilder();
        for (ApplicationInformation info : InstalledIconServices.favAppList) {
            out.append(info.AppLabel).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void toggleSwitchesTheSidebarOnAndOff() {
        // With overlay permission, the first click starts the service, writes "T" under "state" in
        // MyPref and "restart" under AutoStart in the default preferences, and sets the on
        // background; the second click stops it and writes "F" and "dontStart".
        ShadowSettings.setCanDrawOverlays(true);
        SecondActivity main = Robolectric.buildActivity(SecondActivity.class).setup().get();
        View toggle = main.findViewById(R.id.serviceToggleButton);

        toggle.performClick();
        // getNextStartedService consumes the recorded intent, which is why the second half checks
        // stopped services instead.
        assertEquals(InstalledIconServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("T", app.getSharedPreferences("MyPref", 0).getString("state", null));
        assertEquals("restart", PreferenceManager.getDefaultSharedPreferences(app).getString("AutoStart", null));
        assertEquals(R.mipmap.on, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(InstalledIconServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("F", app.getSharedPreferences("MyPref", 0).getString("state", null));
        assertEquals("dontStart", PreferenceManager.getDefaultSharedPreferences(app).getString("AutoStart", null));
    }

    @Test
    public void toggleWithoutOverlayPermissionAsksForIt() {
        // Without overlay permission the click starts no service and opens the overlay-permission
        // settings screen instead.
        ShadowSettings.setCanDrawOverlays(false);
        SecondActivity main = Robolectric.buildActivity(SecondActivity.class).setup().get();
        main.findViewById(R.id.serviceToggleButton).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void bootRestartsTheSidebarOnlyWhenItWasOn() {
        // With AutoStart unset, a boot broadcast starts nothing; once "restart" (the value the
        // toggle writes when switching on) is stored, the same broadcast starts the service.
        // commit() writes synchronously, so the receiver already sees the value.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AutoStart", "restart").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(InstalledIconServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void panelOpensAndLaunchesAFavourite() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        startSidebar();
        // Favourites are added after the service starts and are then sorted with the service's
        // current OrderBy.
        InstalledIconServices.favAppList.add(new ApplicationInformation("com.example.maps", "Maps"));
        InstalledIconServices.favAppList.add(new ApplicationInformation("com.example.mail", "Mail"));
        SettingsActivity.sort(InstalledIconServices.OrderBy);

        InstalledIconServices.appBtn.performClick();
        assertTrue(InstalledIconServices.isContainerOpened);
        assertEquals(View.VISIBLE, InstalledIconServices.container.getVisibility());

        // After Maps is launched the order is "Mail Maps": Maps, now at index 1, has no_used 1 and
        // rec_used 0, while Mail has rec_used 1.
        row(R.id.favList, "Maps").performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.maps", launched.getComponent().getPackageName());
        assertEquals("Mail Maps", labels());
        assertEquals(1, InstalledIconServices.favAppList.get(1).no_used);
        assertEquals(0, InstalledIconServices.favAppList.get(1).rec_used);
        assertEquals(1, InstalledIconServices.favAppList.get(0).rec_used);

        // Advancing one second runs the delayed task that closes the panel, leaving it GONE and
        // isContainerOpened false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(InstalledIconServices.isContainerOpened);
        assertEquals(View.GONE, InstalledIconServices.container.getVisibility());
    }

    @Test
    public void uninstalledFavouriteShowsAndLaunchesNothing() {
        // com.example.gone is never installed: its row still shows a non-null icon, but a click
        // starts no activity, even after a second of delayed tasks.
        startSidebar();
        InstalledIconServices.favAppList.add(new ApplicationInformation("com.example.gone", "Gone"));
        InstalledIconServices.appBtn.performClick();
        View gone = row(R.id.favList, "Gone");
        assertTrue(((android.widget.ImageView) gone.findViewById(R.id.favAppicon)).getDrawable() != null);
        gone.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void editModeAddsAndRemovesFavouritesKeptAcrossRestarts() throws Exception {
        installApp("com.example.zoom", "Zoom");
        // The SpannableString label checks that rows are matched by their text; the favourites end
        // as "apps Zoom" although Zoom was added first.
        installApp("com.example.apps", new SpannableString("apps"));
        startSidebar();
        InstalledIconServices.appBtn.performClick();
        // The edit button clears execMode and shows installedList, where clicking a row adds it to
        // the favourites.
        InstalledIconServices.container.findViewById(R.id.editBtn).performClick();
        assertFalse(InstalledIconServices.execMode);
        assertEquals(View.VISIBLE, InstalledIconServices.container.findViewById(R.id.installedList).getVisibility());

        row(R.id.installedList, "Zoom").performClick();
        row(R.id.installedList, "apps").performClick();
        // A second click on Zoom shows the duplicate toast and leaves the list unchanged.
        row(R.id.installedList, "Zoom").performClick();
        assertEquals("Already in Favourite List", ShadowToast.getTextOfLatestToast());
        assertEquals("apps Zoom", labels());
        // In edit mode favourite rows show appcross, and clicking such a row removes that
        // favourite instead of launching it.
        assertEquals(View.VISIBLE, row(R.id.favList, "apps").findViewById(R.id.appcross).getVisibility());

        row(R.id.favList, "apps").performClick();
        assertEquals("Zoom", labels());
        InstalledIconServices.container.findViewById(R.id.editBtn).performClick();
        assertTrue(InstalledIconServices.execMode);

        // Destroying clears favAppList to null, and restarting brings back "Zoom", so the
        // favourites survive destroy and create; teardown then destroys the second controller.
        service.destroy();
        assertNull(InstalledIconServices.favAppList);
        startSidebar();
        assertEquals("Zoom", labels());
    }

    @Test
    public void settingsAndThemeReachTheRunningSidebar() {
        startSidebar();
        InstalledIconServices.favAppList.add(new ApplicationInformation(app.getPackageName(), "Often"));
        InstalledIconServices.favAppList.add(new ApplicationInformation(app.getPackageName(), "Seldom"));
        // mostuse orders by no_used from high to low: Seldom (9) comes before Often (5).
        InstalledIconServices.favAppList.get(0).no_used = 5;
        InstalledIconServices.favAppList.get(1).no_used = 9;

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // slow_speed sets both the opening and closing animation durations to 600.
        settings.findViewById(R.id.slow_speed).performClick();
        assertEquals(600, InstalledIconServices.animate.getDuration());
        assertEquals(600, InstalledIconServices.animateback.getDuration());
        settings.findViewById(R.id.sort_mostUse).performClick();
        assertEquals("mostuse", InstalledIconServices.OrderBy);
        assertEquals("Seldom Often", labels());
        ((SeekBar) settings.findViewById(R.id.custom_seek)).setProgress(4);
        assertEquals(150, InstalledIconServices.container.getBackground().getAlpha());
        assertEquals(.6f, InstalledIconServices.ButtonIcon.getAlpha(), 1e-6);

        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // theme3 swaps both drawables while alpha stays 150, so changing the theme keeps the
        // current opacity.
        themes.findViewById(R.id.theme3).performClick();
        assertEquals(R.drawable.button_theme3, shadowOf(InstalledIconServices.ButtonIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.panel_theme3, shadowOf(InstalledIconServices.container.getBackground()).getCreatedFromResId());
        assertEquals(150, InstalledIconServices.container.getBackground().getAlpha());
    }

    @Test
    public void storedSettingsAreInForceWhenTheSidebarStarts() {
        // Written before startSidebar: MyPref holds animspeed, orderby and theme, while opacity
        // lives in the default preferences.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putInt("animspeed", 200).putString("orderby", "recuse").putString("theme", "theme6").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("opacity", 10).commit();
        startSidebar();
        assertEquals(200, InstalledIconServices.animate.getDuration());
        assertEquals("recuse", InstalledIconServices.OrderBy);
        assertEquals(R.drawable.button_theme6, shadowOf(InstalledIconServices.ButtonIcon.getDrawable()).getCreatedFromResId());
        assertEquals(25, InstalledIconServices.container.getBackground().getAlpha());
        assertEquals(.1f, InstalledIconServices.ButtonIcon.getAlpha(), 1e-6);
    }

    @Test
    public void sortOrdersIgnoreCaseByRecentAndByUse() {
        startSidebar();
        String[] labels = {"Zoom", "apps", "Mail"};
        int[] used = {4, 7, 2};
        // For Zoom, apps, Mail: alpha ignores case (apps Mail Zoom), recuse orders rec_used from
        // low to high (1, 5, 9 gives Zoom Mail apps), and mostuse orders no_used from high to low
        // (7, 4, 2 gives apps Zoom Mail).
        int[] recent = {1, 9, 5};
        for (int i = 0; i < 3; i++) {
            ApplicationInformation info = new ApplicationInformation(app.getPackageName(), labels[i]);
            info.no_used = used[i];
            info.rec_used = recent[i];
            InstalledIconServices.favAppList.add(info);
        }
        SettingsActivity.sort("alpha");
        assertEquals("apps Mail Zoom", labels());
        SettingsActivity.sort("recuse");
        assertEquals("Zoom Mail apps", labels());
        SettingsActivity.sort("mostuse");
        assertEquals("apps Zoom Mail", labels());
    }

    @Test
    public void screenOffOpensTheLockScreen() {
        startSidebar();
        // A screen-off broadcast to the running service starts ScreenLockActivity with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // context that is not an activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
