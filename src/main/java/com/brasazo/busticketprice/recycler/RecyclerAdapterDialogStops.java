/*
 * Lists stop strings in a dialog, one row per stop, showing only the text before the first comma
 * with a bus icon beside it. The icon is red when the whole stop string equals the source or the
 * destination given at construction, and grey otherwise. Rows have no click handling, and
 * getFilter returns null, so the list offers no text filtering.
 */
package com.brasazo.busticketprice.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasazo.busticketprice.R;
import com.brasazo.busticketprice.interfaces.StopSelectInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerAdapterDialogStops extends RecyclerView.Adapter<ViewHolderDialogStops> implements Filterable {

    private List<String> stops;
    private List<String> stopsFull;
    private StopSelectInterface stopSelectInterface;
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    Context context;
    String source, destination;

    /**
     * The caller's list is kept itself, so its later edits show once the adapter is notified;
     * stopsFull is a copy taken now. Source and destination are compared with whole stop strings,
     * not with the trimmed text that is shown.
     */
    public RecyclerAdapterDialogStops(Context context, List<String> stops,String source, String destination) {
        this.stops = stops;
        this.stopsFull = new ArrayList<>(stops);
        this.context = context;
        this.source = source;
        this.destination = destination;
    }

    @NonNull
    @Override
    public ViewHolderDialogStops onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_dialog_stops, parent, false);
        return new ViewHolderDialogStops(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDialogStops holder, int position) {

        // populating the data into views
        final String stop = stops.get(position);

        // Matching is exact and case-sensitive on the full string, comma part included, so a stop
        // whose display name equals the source but whose suffix differs gets the grey icon.
        if(stop.equals(source) || stop.equals(destination)){
            holder.imgBusIcon.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_directions_bus_24_red));
        }else {
            holder.imgBusIcon.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_directions_bus_24_grey));
        }

        // Only the text before the first comma is shown, e.g. "Stop A,City" shows "Stop A"; a stop
        // with no comma shows whole. Splitting an empty string gives one empty element, so get(0)
        // still has a value.
        List<String> locationStop = Arrays.asList(stop.split(","));
        holder.txtDialogStop.setText(locationStop.get(0));
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
