/*
 * Tests how favourites are rearranged, first by calling the static SelectedAppsAdapter.mode on a
 * plain four-item list, then by running the same moves through the sidebar panel. The panel test
 * creates the service, fills favAppList, opens the panel and works with the adapter the service
 * exposes as listadap. On that adapter, two long presses choose a source row and a target row, and
 * clicking placeBelow, swap or cancel applies the move or drops it. Teardown calls the static
 * resetPOS before destroying the service, so a selection made in one test does not carry over to
 * the next.
 */
package piper.app.maniya.multiwindow.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.service.ApplicationInformation;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

/** Rearranging favourites: the rules of mode/moveEle and a run through the panel. */
@RunWith(RobolectricTestRunner.class)
public class RearrangeTest {

    private ServiceController<InstalledIconServices> service;

    @After
    public void stopSidebar() {
        SelectedAppsAdapter.resetPOS();
        if (service != null) {
            service.destroy();
        }
    }

    private static ArrayList<ApplicationInformation> list(String labels) {
        ArrayList<ApplicationInformation> list = new ArrayList<>();
        for (String label : labels.split(" ")) {
            list.add(new ApplicationInformation(RuntimeEnvironment.getApplication().getPackageName(), label));
        }
        return list;
    }

    private static String labels(ArrayList<ApplicationInformation> list) {
        StringBuilder out = new StringBuilder();
        for (ApplicationInformation info : list) {
            out.append(info.AppLabel).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Each call builds a fresh "A B C D", so the cases are independent; mode moves the item at
     * from next to the item at to, on the side that dir gives.
     */
    private static String moved(int from, int to, int dir) {
        ArrayList<ApplicationInformation> list = list("A B C D");
        SelectedAppsAdapter.mode(list, from, to, dir);
        return labels(list);
    }

    @Test
    public void modePlacesAboveOrBelowAndLeavesTheRestInOrder() {
        // Moving 0 to 2 BELOW removes A and puts it after C (B C A D), while ABOVE puts it before
        // C (B A C D). Equal indices, or a dir of 0, leave the order as it was.
        assertEquals("B C A D", moved(0, 2, SelectedAppsAdapter.BELOW));
        assertEquals("A D B C", moved(3, 0, SelectedAppsAdapter.BELOW));
        assertEquals("B A C D", moved(0, 2, SelectedAppsAdapter.ABOVE));
        assertEquals("D A B C", moved(3, 0, SelectedAppsAdapter.ABOVE));
        assertEquals("A B C D", moved(2, 2, SelectedAppsAdapter.BELOW));
        assertEquals("A B C D", moved(0, 2, 0));
    }

    /**
     * Drains the looper so the rows are laid out before getChildAt, whose child index matches the
     * list position while the list is scrolled to its top.
     */
    private static View row(int position) {
        ListView favList = (ListView) InstalledIconServices.container.findViewById(R.id.favList);
        shadowOf(Looper.getMainLooper()).idle();
        return favList.getChildAt(position);
    }

    @Test
    public void longPressOnTwoRowsThenPlaceBelowOrCancel() {
        service = Robolectric.buildService(InstalledIconServices.class).create();
        InstalledIconServices.favAppList.addAll(list("A B C D"));
        InstalledIconServices.appBtn.performClick();
        SelectedAppsAdapter adapter = InstalledIconServices.listadap;

        // The first long press marks the source row with its overlay, and the second marks the
        // target and attaches placeBelow to the window.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.arrangeOverlay).getVisibility());
        row(2).performLongClick();
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.arrangeOverlay).getVisibility());
        assertTrue(adapter.placeBelow.isAttachedToWindow());

        // Placing row 0 below row 2 gives B C A D, the same as mode(0, 2, BELOW); every overlay is
        // hidden again and placeBelow is detached.
        adapter.placeBelow.performClick();
        assertEquals("B C A D", labels(InstalledIconServices.favAppList));
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, row(i).findViewById(R.id.arrangeOverlay).getVisibility());
        }
        assertFalse(adapter.placeBelow.isAttachedToWindow());

        row(3).performLongClick();
        row(1).performLongClick();
        // Swap exchanges positions 3 and 1 of B C A D (D and C), giving B D A C.
        adapter.swap.performClick();
        assertEquals("B D A C", labels(InstalledIconServices.favAppList));

        row(1).performLongClick();
        row(3).performLongClick();
        // Cancel keeps the order and hides the overlays of the marked rows.
        adapter.cancel.performClick();
        assertEquals("B D A C", labels(InstalledIconServices.favAppList));
        assertEquals(View.GONE, row(1).findViewById(R.id.arrangeOverlay).getVisibility());
    }
}
