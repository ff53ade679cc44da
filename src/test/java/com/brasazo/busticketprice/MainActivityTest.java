/*
 * Robolectric tests drive MainActivity as a user would: typing into the search box, tapping the
 * single remaining row, and reading texts back from the views. setUp starts the activity, then a
 * local HTTP server on the port from the directions_url resource that answers each request with
 * stubs/directions.json. tearDown stops the server, and one test stops it early to force a failed
 * request. Filtering and the request finish off the main thread, so checks go through waitFor,
 * which idles the main looper and polls; row also idles so the list is laid out before a holder is
 * looked up.
 */
package com.brasazo.busticketprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.DirectionsServer;

/**
 * The tall screen qualifier lets every row be laid out at once. findViewHolderForAdapterPosition
 * finds only laid-out rows, so row() would fail on the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // No request is made before two taps, so starting the server after the activity is still
        // in time.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The port comes from the app's own URL, so the app's requests reach this server
        // unchanged.
        int port = new URL(activity.getString(R.string.directions_url)).getPort();
        server = DirectionsServer.start(port, "stubs/directions.json");
    }

    @After
    public void tearDown() {
        // failedRequestIsLoggedAndShowsNoRoutes stops the server itself and sets this field to
        // null.
        if (server != null) server.stop(0);
    }

    @Test
    public void searchFiltersStopsAndTapsChooseSourceThenDestination() {
        RecyclerView stops = activity.findViewById(R.id.recyclerStops);
        // There are 15 distinct stops once shared ones are merged, sorted so Aundh is first.
        assertEquals(15, stops.getAdapter().getItemCount());
        assertEquals("Aundh,Pune", text(row(stops, 0), R.id.txtStop));

        // Upper case and a trailing blank still leave one match, so the filter is expected to
        // ignore case and that blank.
        search("SHIVA ");
        waitFor(() -> stops.getAdapter().getItemCount() == 1);
        assertEquals("Shivajinagar,Pune", text(row(stops, 0), R.id.txtStop));
        search("zzz");
        waitFor(() -> stops.getAdapter().getItemCount() == 0);
        search("");
        waitFor(() -> stops.getAdapter().getItemCount() == 15);

        choose("Hinjewadi,Pune");
        assertEquals("From: Hinjewadi,Pune", screen(R.id.txtSource));
        choose("Wakad,Pune");
        assertEquals("From: Hinjewadi,Pune", screen(R.id.txtSource));
        assertEquals("To: Wakad,Pune", screen(R.id.txtDestination));
        choose("Aundh,Pune");
        assertEquals("From: Aundh,Pune", screen(R.id.txtSource));
        assertEquals("To: ", screen(R.id.txtDestination));
    }

    @Test
    public void routeCardsShowTheAnswerAndExpandToSteps() {
        choose("Kothrud Depot,Pune");
        choose("Pune Station,Pune");
        RecyclerView routes = activity.findViewById(R.id.recyclerRoutes);
        // The answer file holds two routes; the adapter appears only once the worker's answer is
        // posted.
        waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 2);

        View card = row(routes, 0);
        assertEquals("9:05 AM - ", text(card, R.id.txtViewDepart));
        assertEquals("9:58 AM", text(card, R.id.txtViewArrive));
        assertEquals("53 mins", text(card, R.id.txtTravelTime));
        assertEquals("₹25", text(card, R.id.txtTravelFare));
        assertEquals("9:10 AM Bus from Kothrud Depot,Pune", text(card, R.id.txtBusDepart));
        assertEquals("--", text(row(routes, 1), R.id.txtTravelFare));

        // The button toggles the steps panel: this click shows it, and the later one hides it
        // again.
        card.findViewById(R.id.btnViewRoute).performClick();
        idle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.linearFullRoute).getVisibility());
        RecyclerView steps = card.findViewById(R.id.recyclerFullRoute);
        assertEquals(4, steps.getAdapter().getItemCount());
        assertEquals("Walk to Kothrud Depot,Pune", text(row(steps, 0), R.id.txtStep));
        assertEquals("0.3 km (4 mins) ", text(row(steps, 0), R.id.txtDistTime));
        // Multi-line step texts are expected with the platform line separator, read here so the
        // test matches on any host.
        String nl = System.getProperty("line.separator");
        assertEquals("9:10 AM" + nl + "Bus No :42 (PMPML) ", text(row(steps, 1), R.id.txtStep));
        assertEquals("From :Kothrud Depot,Pune" + nl + "To :Deccan Gymkhana" + nl + "(Bus towards Deccan Gymkhana)" + nl,
                text(row(steps, 1), R.id.txtDistTime));

        // Robolectric records the started maps intent instead of opening anything, and
        // getNextStartedActivity reads it back.
        row(steps, 1).findViewById(R.id.imgLocationMarker).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?daddr=18.5167,73.8411", maps.getDataString());

        card.findViewById(R.id.btnViewRoute).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.linearFullRoute).getVisibility());

        // A line of another agency shows no bus text.
        View metroCard = row(routes, 1);
        metroCard.findViewById(R.id.btnViewRoute).performClick();
        idle();
        assertEquals("", text(row(metroCard.findViewById(R.id.recyclerFullRoute), 0), R.id.txtStep));

        // The expanded metro card's holder, reused for the first route as scrolling does, shows
        // only that route's four icons and comes back collapsed.
        assertEquals(4, icons(card));
        // Binding the holder at position 1 to position 0 is what RecyclerView does on reuse. icons
        // counts only direct ImageView children of the single-route layout, so icons left from the
        // metro binding would push the count above four.
        routes.getAdapter().bindViewHolder(routes.findViewHolderForAdapterPosition(1), 0);
        assertEquals(4, icons(metroCard));
        assertEquals(View.GONE, metroCard.findViewById(R.id.linearFullRoute).getVisibility());
    }

    private static int icons(View card) {
        ViewGroup layout = card.findViewById(R.id.constraintSingleRoute);
        int icons = 0;
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof ImageView) icons++;
        return icons;
    }

    @Test
    public void failedRequestIsLoggedAndShowsNoRoutes() {
        // With nothing listening, the connection fails, and the worker logs an IOException and
        // posts nothing.
        server.stop(0);
        server = null;
        choose("Kothrud Depot,Pune");
        choose("Pune Station,Pune");
        // The log is written off the main thread, so it is polled for; the idle afterwards runs
        // anything still posted.
        waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());
        idle();
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerRoutes)).getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alternativesWithOneChangeOpenTheirRoutesStops() {
        // Route 3 meets Route 4 at Shivajinagar, then at Camp: the first in Route 3's order counts.
        choose("Hinjewadi,Pune");
        choose("Katraj,Pune");
        assertAlternative("Route 3", "Route 4", "Change at Shivajinagar");

        // Both ends were already chosen, so this tap starts a fresh pair.
        choose("Kothrud Depot,Pune");
        choose("Pune Station,Pune");
        View alternative = assertAlternative("Route 2", "Route 1", "Change at Deccan Gymkhana");
        alternative.findViewById(R.id.btnAltRoute1).performClick();
        // Row 0, Kothrud Depot, is the source on Route 2; on Route 1, row 3, Pune Station, is the
        // destination. Dialog rows show names without ",Pune".
        assertDialogStops("Route 2", 0, "Kothrud Depot", "Karve Nagar", "Deccan Gymkhana", "Shaniwar Wada", "Hadapsar");
        alternative.findViewById(R.id.btnAltRoute2).performClick();
        assertDialogStops("Route 1", 3, "Swargate", "Deccan Gymkhana", "Shivajinagar", "Pune Station", "Yerawada");

        // Both on Route 3 and on no other route: no alternatives.
        choose("Hinjewadi,Pune");
        choose("Wakad,Pune");
        // The adapter is set even when empty, so the count is 0 rather than the adapter being
        // null.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerAltRoutes)).getAdapter().getItemCount());
    }

    private View assertAlternative(String route1, String route2, String changeAt) {
        RecyclerView alternatives = activity.findViewById(R.id.recyclerAltRoutes);
        assertEquals(1, alternatives.getAdapter().getItemCount());
        View alternative = row(alternatives, 0);
        assertEquals(route1, text(alternative, R.id.btnAltRoute1));
        assertEquals(route2, text(alternative, R.id.btnAltRoute2));
        assertEquals(changeAt, text(alternative, R.id.txtChangeAt));
        return alternative;
    }

    /**
     * Idles so the dialog is shown, then takes the list as the first child of the dialog's custom
     * frame. Only redRow must carry the red bus icon and every other row the grey one. Dismissing
     * at the end makes the next call's latest dialog the new one.
     */
    private void assertDialogStops(String route, int redRow, String... names) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(route, text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        RecyclerView stops = (RecyclerView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(names.length, stops.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(stops, i), R.id.txtDialogStop));
            ImageView icon = row(stops, i).findViewById(R.id.imgBusIconDialog);
            assertEquals(i == redRow ? R.drawable.ic_baseline_directions_bus_24_red : R.drawable.ic_baseline_directions_bus_24_grey,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        dialog.dismiss();
    }

    /** Searches for the whole stop entry, then taps the one row left, as a user would. */
    private void choose(String stop) {
        RecyclerView stops = activity.findViewById(R.id.recyclerStops);
        search(stop);
        // Waiting for exactly one row means the text must match a single stop; a name contained in
        // other stops' names would time out.
        waitFor(() -> stops.getAdapter().getItemCount() == 1);
        // The row click reaches onStopSelect, and idle runs the pending UI work.
        row(stops, 0).performClick();
        idle();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(text);
    }

    /**
     * Idles first so pending adapter updates are laid out; otherwise the holder may be missing.
     */
    private View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String screen(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: filtering and requests run on other threads. */
    private static void waitFor(BooleanSupplier condition) {
        // 500 rounds of about 10 ms cap the wait near 5 s, as the failure message says.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 s");
    }
}
