/*
 * Drives ExitActivity under Robolectric with three sources for its app list: a local HTTP server
 * serving exit_apps.json, the copy stored under "exit_json" while offline, and a refused
 * connection. Each list test opens the screen, sends the connectivity broadcast and runs the main
 * looper until the grid has an adapter. It then checks the row count and whether the bottom bar
 * shows. A separate test follows back from SecondActivity to the exit screen and checks the
 * results returned by No and Yes.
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import piper.app.maniya.multiwindow.activity.SecondActivity;
import piper.app.maniya.multiwindow.adsplashexit.activity.ExitActivity;
import piper.app.maniya.multiwindow.adsplashexit.global.Globals;

/** The exit screen: reached by back on the main screen, its grid of more apps, Yes and No. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The replacement app-list server's list, as stubs/ serves it. */
    private final String json;
    /**
     * Captured at construction so reset can restore the URL that tests overwrite; Globals fields
     * are static and would otherwise carry over into the next test.
     */
    private final String defaultServer = Globals.exitstr;

    public ExitTest() throws Exception {
        json = new String(Files.readAllBytes(Paths.get("stubs/applist-server/exit_apps.json")), "UTF-8");
    }

    @After
    public void reset() {
        // exitAppList is static as well, and clearing it stops one test's list from filling
        // another test's grid.
        Globals.exitAppList = new ArrayList<>();
        Globals.exitstr = defaultServer;
    }

    /** Starts the exit screen and lets it react to the connectivity broadcast, as the system sends it. */
    private ExitActivity openAndWaitForList(boolean online) throws Exception {
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes Globals.CheckNet report offline.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Sent after setup, so any receiver the screen registered during start-up is already in
        // place to get it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView grid = (RecyclerView) exit.findViewById(R.id.rvApplist);
        // The request runs on a real thread, so the loop sleeps and runs queued main-thread tasks
        // up to 100 times at 50 ms each, about 5 s, until the adapter appears.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets layout and binding finish, so the grid's child rows exist when shown
        // counts them.
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    private static int shown(ExitActivity exit) {
        // Counts laid-out rows, which matches the list size only while every row fits in the grid.
        return ((RecyclerView) exit.findViewById(R.id.rvApplist)).getChildCount();
    }

    private static boolean bottomBarShown(ExitActivity exit) {
        return exit.findViewById(R.id.llBottom).getVisibility() == View.VISIBLE;
    }

    @Test
    public void backOpensTheExitScreenWhereNoStaysAndYesLeaves() {
        SecondActivity main = Robolectric.buildActivity(SecondActivity.class).setup().get();
        main.onBackPressed();
        // Back must start ExitActivity for a result rather than finish the main screen directly.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), request.intent.getComponent().getClassName());

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class, request.intent).setup().get();
        stay.findViewById(R.id.llNo).performClick();
        assertTrue(stay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stay).getResultCode());
        // The cancelled result is handed back by hand, and after it the main screen must stay
        // open.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());

        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, request.intent).setup().get();
        leave.findViewById(R.id.llYes).performClick();
        // Yes first shows a dialog; only a click on that dialog's exit_dialog view finishes with
        // RESULT_OK.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog).performClick();
        assertTrue(leave.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlineTheServersListFillsTheGridAndIsStored() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers every path with status 200
        // and the file's bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the screen at this server for this test only; reset restores the default
            // afterwards.
            Globals.exitstr = "http://localhost:" + server.getAddress().getPort() + "/exit_apps.json";
            ExitActivity exit = openAndWaitForList(true);
            assertEquals(4, shown(exit));
            // The stored copy must equal the served text exactly, because the parser stores the
            // raw response before it reads status.
            assertEquals(json, Globals.getPrefString(exit, "exit_json"));
            assertEquals("market://search?q=pub:Example", Globals.accountLink);
            // Online with a status-true list, the bottom bar stays hidden.
            assertFalse(bottomBarShown(exit));

            View first = ((RecyclerView) exit.findViewById(R.id.rvApplist)).getChildAt(0);
            assertEquals("Notes", ((TextView) first.findViewById(R.id.tvAppName)).getText().toString());
            first.performClick();
            // The started intent's URI is built from the first app's package name.
            assertEquals("market://details?id=com.example.notes", shadowOf(exit).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineTheStoredListFillsTheGridAndShowsTheBottomBar() throws Exception {
        // Written with commit so the copy is already stored when the screen reads it offline.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("exit_json", json).commit();
        ExitActivity exit = openAndWaitForList(false);
        assertEquals(4, shown(exit));
        assertTrue(bottomBarShown(exit));
    }

    @Test
    public void aFailedRequestLeavesAnEmptyGridAndShowsTheBottomBar() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused and the parser delivers an empty list.
        ServerSocket closed = new ServerSocket(0);
        Globals.exitstr = "http://localhost:" + closed.getLocalPort() + "/exit_apps.json";
        closed.close();
        ExitActivity exit = openAndWaitForList(true);
        assertEquals(0, shown(exit));
        assertTrue(bottomBarShown(exit));
    }
}
