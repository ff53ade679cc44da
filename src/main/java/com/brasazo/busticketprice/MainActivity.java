/*
 * Loads a bus network from a raw JSON resource, shows every stop in a searchable list, and turns
 * taps on stops into a source/destination pair. onCreate builds the route map and the sorted stop
 * list. Each tap reaches onStopSelect, which clears both result lists; once a destination is set,
 * it fills the one-change alternatives at once from the local map and starts fetchRoutes on a
 * worker thread. The fields source and destination are the shared state: the worker's answer is
 * shown only if they still hold the pair it asked for, and openDialog hands them to a route's stop
 * dialog.
 */
package com.brasazo.busticketprice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasazo.busticketprice.interfaces.ShowDialogInterface;
import com.brasazo.busticketprice.interfaces.StopSelectInterface;
import com.brasazo.busticketprice.models.DirectionsModel;
import com.brasazo.busticketprice.models.RouteAltModel;
import com.brasazo.busticketprice.recycler.RecyclerAdapterDialogStops;
import com.brasazo.busticketprice.recycler.RecyclerAdapterRoutes;
import com.brasazo.busticketprice.recycler.RecyclerAdapterRoutesAlt;
import com.brasazo.busticketprice.recycler.RecyclerAdapterStops;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Searchable list of the network's stops. The first tap picks the source and the second the
 * destination; then the directions service's routes and the alternatives with one change are shown.
 */
public class MainActivity extends AppCompatActivity implements StopSelectInterface, ShowDialogInterface {

    /**
     * The tests look up the failure log by this tag, so renaming it breaks that check.
     */
    private static final String TAG = "MainActivity";

    // route name -> its stops in order, each "Name,Pune"
    private Map<String, List<String>> network;
    /**
     * Both are null at start, and between the first and second tap only source is set. They are
     * read and written on the UI thread only, which lets fetchRoutes compare them without locking.
     */
    private String source, destination;
    private MaterialTextView txtSource, txtDestination;
    /**
     * A null adapter shows nothing. Both are cleared on each tap, and recyclerRoutes gets an
     * adapter only when an answer arrives.
     */
    private RecyclerView recyclerRoutes, recyclerAltRoutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A LinkedHashMap keeps the routes in the file's order, and findAltRoutes iterates in that
        // order, so alternatives are listed the same way.
        network = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.routes), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType());
        // The TreeSet drops stops shared by several routes and sorts by String order, so
        // "Aundh,Pune" comes first.
        Set<String> stops = new TreeSet<>();
        for (List<String> routeStops : network.values()) {
            stops.addAll(routeStops);
        }

        txtSource = findViewById(R.id.txtSource);
        txtDestination = findViewById(R.id.txtDestination);
        recyclerRoutes = findViewById(R.id.recyclerRoutes);
        recyclerRoutes.setLayoutManager(new LinearLayoutManager(this));
        recyclerAltRoutes = findViewById(R.id.recyclerAltRoutes);
        recyclerAltRoutes.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerStops = findViewById(R.id.recyclerStops);
        recyclerStops.setLayoutManager(new LinearLayoutManager(this));
        final RecyclerAdapterStops recyclerAdapterStops = new RecyclerAdapterStops(this, new ArrayList<>(stops), this);
        recyclerStops.setAdapter(recyclerAdapterStops);

        EditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The adapter's Filter publishes its result asynchronously, so the list changes
                // shortly after each keystroke rather than within this call.
                recyclerAdapterStops.getFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
    }

    /**
     * The first tap sets source, the second sets destination, and a third starts a new pair.
     * Example: tapping Hinjewadi, Wakad, then Aundh shows From Hinjewadi / To Wakad after two
     * taps, then From Aundh and an empty To.
     */
    @Override
    public void onStopSelect(String stop) {
        // A tap once both are chosen starts again with a new source.
        if (source == null || destination != null) {
            source = stop;
            destination = null;
        } else {
            destination = stop;
        }
        txtSource.setText(getString(R.string.from, source));
        txtDestination.setText(getString(R.string.to, destination == null ? "" : destination));
        // Cleared before anything else, so a new source never shows the previous pair's routes or
        // alternatives. A request still in flight for that pair is dropped by the check in
        // fetchRoutes.
        recyclerRoutes.setAdapter(null);
        recyclerAltRoutes.setAdapter(null);
        if (destination != null) {
            // Alternatives come synchronously from the local map and show at once; the service's
            // routes arrive later.
            recyclerAltRoutes.setAdapter(new RecyclerAdapterRoutesAlt(this, findAltRoutes(), this));
            fetchRoutes(source, destination);
        }
    }

    /**
     * For each route that holds the source but not the destination, and each route that holds the
     * destination but not the source, the change is the first stop of the first route that the
     * second also holds.
     */
    private List<RouteAltModel> findAltRoutes() {
        // The outer loop runs over first routes and the inner over second routes, both in map
        // order. A route holding both ends is skipped, and a pair with no shared stop adds
        // nothing. Example: Route 3 holds Hinjewadi and Route 4 holds Katraj; scanning Route 3 in
        // its own order meets Shivajinagar before Camp, giving one entry for that pair.
        List<RouteAltModel> altRoutes = new ArrayList<>();
        for (Map.Entry<String, List<String>> route1 : network.entrySet()) {
            if (!route1.getValue().contains(source) || route1.getValue().contains(destination)) continue;
            for (Map.Entry<String, List<String>> route2 : network.entrySet()) {
                if (!route2.getValue().contains(destination) || route2.getValue().contains(source)) continue;
                for (String stop : route1.getValue()) {
                    if (route2.getValue().contains(stop)) {
                        RouteAltModel altRoute = new RouteAltModel();
                        altRoute.setRoute1(route1.getKey());
                        altRoute.setRoute2(route2.getKey());
                        // The part before the first comma is the bare stop name, so "Deccan
                        // Gymkhana,Pune" becomes "Change at Deccan Gymkhana".
                        altRoute.setChangeAt(getString(R.string.change_at, stop.split(",")[0]));
                        altRoutes.add(altRoute);
                        // Stopping at the first shared stop gives each route pair at most one
                        // entry.
                        break;
                    }
                }
            }
        }
        return altRoutes;
    }

    /**
     * Asks the directions service for transit routes off the main thread and shows them on the UI
     * thread, unless another pair was chosen meanwhile. A failed request is logged and shows none.
     */
    private void fetchRoutes(final String origin, final String dest) {
        final String url = getString(R.string.directions_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both ends are URL-encoded because stop names carry commas and spaces, as in
                    // "Kothrud Depot,Pune".
                    URL request = new URL(url + "?origin=" + URLEncoder.encode(origin, "UTF-8")
                            + "&destination=" + URLEncoder.encode(dest, "UTF-8") + "&mode=transit");
                    HttpURLConnection connection = (HttpURLConnection) request.openConnection();
                    final DirectionsModel directions;
                    // getInputStream throws an IOException when the connection fails or the status
                    // is an error, for example when nothing listens on the port; the reader closes
                    // the stream either way.
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        directions = new Gson().fromJson(reader, DirectionsModel.class);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: the answer for Kothrud Depot to Pune Station arrives after
                            // a third tap made Aundh the source. Since origin no longer equals
                            // source, the answer is dropped.
                            if (origin.equals(source) && dest.equals(destination)) {
                                recyclerRoutes.setAdapter(new RecyclerAdapterRoutes(
                                        MainActivity.this, directions.getRoutes(), MainActivity.this, null));
                            }
                        }
                    });
                } catch (IOException e) {
                    // No UI work follows a failure, so the lists stay as onStopSelect left them:
                    // routes cleared, alternatives shown.
                    Log.e(TAG, "Directions request failed", e);
                }
            }
        }).start();
    }

    /**
     * Called back with a route name. It builds the stop list in code as the dialog's only custom
     * view and passes the current pair along; the tests expect the source or destination row to be
     * marked.
     */
    @Override
    public void openDialog(String route) {
        RecyclerView recyclerDialogStops = new RecyclerView(this);
        recyclerDialogStops.setLayoutManager(new LinearLayoutManager(this));
        recyclerDialogStops.setAdapter(new RecyclerAdapterDialogStops(this, network.get(route), source, destination));
        new AlertDialog.Builder(this).setTitle(route).setView(recyclerDialogStops).show();
    }
}
