/*
 * Lists the steps of one route leg, one row each. Walking steps show their instruction and a
 * "distance (duration)" line. Any other step is read as transit: bus time, number and agency
 * appear only when every agency is PMPML, followed by from and to stops and the instruction. Each
 * row's marker opens a maps URL pointing at the step's end coordinates. RecyclerAdapterRoutes
 * creates one of these each time a route card is expanded.
 */
package com.brasazo.busticketprice.recycler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasazo.busticketprice.R;
import com.brasazo.busticketprice.interfaces.StopSelectInterface;
import com.brasazo.busticketprice.models.DirectionsModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterRoutesFull extends RecyclerView.Adapter<ViewHolderRoutesFull> implements Filterable {

    private List<DirectionsModel.Steps> steps;
    private List<DirectionsModel.Steps> stepsFull;
    private StopSelectInterface stopSelectInterface;
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    Context context;

    /**
     * steps is the leg's own list, held by reference; stepsFull is a copy taken now.
     */
    public RecyclerAdapterRoutesFull(Context context, List<DirectionsModel.Steps> steps) {
        this.steps = steps;
        this.stepsFull = new ArrayList<>(steps);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolderRoutesFull onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_route_full, parent, false);
        return new ViewHolderRoutesFull(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRoutesFull holder, int position) {

        // populating the data into views
        final DirectionsModel.Steps step = steps.get(position);

        String statusToShow;
        // Starts true; any agency whose lowercased name is not exactly "pmpml" makes it false.
        Boolean allAgenciesPmpml = true;

        // Mode is compared exactly with "WALKING"; every other mode, not only TRANSIT, takes the
        // transit branch and needs transit details.
        if (step.getTravel_mode().equals("WALKING")) {
            holder.txtStep.setText(step.getHtml_instructions());
            // e.g. distance "0.3 km" and duration "4 mins" give "0.3 km (4 mins) ".
            statusToShow = step.getDistance().getText() + " (" + step.getDuration().getText() + ") ";

        } else {
            // bus details are shown only when every agency is PMPML
            for (int j = 0; j < step.getTransitDetails().getLine().getAgencies().size(); j++) {
                String caseInsensitiveAgency = step.getTransitDetails()
                        .getLine().getAgencies().get(j).getName().toLowerCase();
                // matches needs the whole lowercased name to be "pmpml", so "PMPML" passes and
                // "PMPML Bus" does not.
                if (!caseInsensitiveAgency.matches("pmpml")) {
                    allAgenciesPmpml = false;
                }
            }
            if (allAgenciesPmpml){

                // line.separator puts the time and the "Bus No :" part on separate lines; the
                // agency shown is the first agency's name as received, not lowercased.
                statusToShow = step.getTransitDetails().getDepartureTime().getText() + System.getProperty("line.separator") +
                        "Bus No :" + step.getTransitDetails().getLine().getShort_name() + " (" + step.getTransitDetails().getLine().getAgencies().get(0).getName() + ") ";
            }else {
                // Steps with any non-PMPML agency leave txtStep empty.
                statusToShow = "";
            }
            // txtStep is set before statusToShow is reused for the from/to text that ends up in
            // txtDistTime.
            holder.txtStep.setText(statusToShow);

            // Three lines, From stop, To stop and then the instruction in parentheses, ending with
            // a newline.
            statusToShow = "From :" + step.getTransitDetails().getDeparture_stop().getName() + System.getProperty("line.separator") +
                    "To :" + step.getTransitDetails().getArrival_stop().getName() + System.getProperty("line.separator") +
                    "(" + step.getHtml_instructions() + ")" + System.getProperty("line.separator");

        }
        holder.txtDistTime.setText(statusToShow);
        holder.imgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // daddr is "lat,lng" of the step's end, e.g. 1.5 and 2.5 give daddr=1.5,2.5;
                // ACTION_VIEW lets any app that handles the URL open it.
                Intent getLocation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="+step.getEnd_location().getLat()+","+step.getEnd_location().getLng()));
                context.startActivity(getLocation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }


    @Override
    public Filter getFilter() {
        return null;
    }
}
