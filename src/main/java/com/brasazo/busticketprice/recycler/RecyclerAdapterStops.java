/*
 * Shows stop strings as tappable rows and narrows them with a case-insensitive substring filter.
 * Tapping a row blinks it and passes its stop to StopSelectInterface. The filter always searches
 * stopsFull, the copy taken at construction, and writes its result into stops, the caller's own
 * list, which it clears and refills before notifying. The caller's list therefore changes with
 * every filter run.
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
import com.brasazo.busticketprice.effects.ViewEffect;
import com.brasazo.busticketprice.interfaces.StopSelectInterface;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterStops extends RecyclerView.Adapter<ViewHolderStops> implements Filterable {

    private List<String> stops;
    private List<String> stopsFull;
    private StopSelectInterface stopSelectInterface;
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    Context context;

    /**
     * stopsFull must be copied before any filter runs, so that stops dropped by one query can
     * return on the next.
     */
    public RecyclerAdapterStops(Context context, List<String> stops, StopSelectInterface stopSelectInterface) {
        this.stops = stops;
        this.stopsFull = new ArrayList<>(stops);
        this.context = context;
        this.stopSelectInterface = stopSelectInterface;
    }

    @NonNull
    @Override
    public ViewHolderStops onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item, parent, false);
        return new ViewHolderStops(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderStops holder, int position) {

        // populating the data into views
        final String stop = stops.get(position);

        holder.txtStop.setText(stop);
        // The listener is replaced on each bind and captures this position's stop string.
        holder.txtStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row blinks first, then the callback receives the full, unfiltered-form stop
                // string.
                ViewEffect.blinkEffect(holder.txtStop);
                stopSelectInterface.onStopSelect(stop);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }


    @Override
    public Filter getFilter() {
        return stopsFilter;
    }

    /**
     * performFiltering runs on a background thread and only reads stopsFull; publishResults runs
     * on the UI thread, which is where stops is changed.
     */
    private Filter stopsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            List<String> stopsFiltered = new ArrayList<>();

            // A null or empty query restores every stop. A query of only spaces is not empty here;
            // it trims to "" and, since every string contains "", it also matches every stop.
            if(charSequence == null || charSequence.length() ==0 ){
                stopsFiltered.addAll(stopsFull);
            }else{
                // The query is lowercased and trimmed but the stops are only lowercased, e.g. "
                // Gate " becomes "gate" and matches "Main Gate" and "Gateway".
                String stopPattern = charSequence.toString().toLowerCase().trim();
                for (String mStop: stopsFull){
                    // Matches may sit anywhere in the string; order and duplicates from stopsFull
                    // are kept.
                    if(mStop.toLowerCase().contains(stopPattern)){
                        stopsFiltered.add(mStop);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = stopsFiltered;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clearing and refilling keeps the same list object the caller passed in;
            // notifyDataSetChanged then redraws every row.
            stops.clear();
            stops.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };
}
