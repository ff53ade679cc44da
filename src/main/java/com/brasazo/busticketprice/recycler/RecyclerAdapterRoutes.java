/*
 * Binds each route to a card: departure, arrival, duration and fare text, a line of the first bus
 * boarding, and a horizontal row of step icons built at runtime inside the card's
 * ConstraintLayout. Only the first leg of each route is read. The icons are tracked in the
 * holder's stepIcons so each bind can remove the previous route's icons before adding its own. The
 * view-route button toggles an expandable list, and each expand builds a RecyclerAdapterRoutesFull
 * over that leg's steps. The route list passed in is held by reference, while routesFull is a copy
 * taken at construction.
 */
package com.brasazo.busticketprice.recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasazo.busticketprice.R;
import com.brasazo.busticketprice.interfaces.RemoveItemInterface;
import com.brasazo.busticketprice.interfaces.ShowDialogInterface;
import com.brasazo.busticketprice.interfaces.StopSelectInterface;
import com.brasazo.busticketprice.models.DirectionsModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterRoutes extends RecyclerView.Adapter<ViewHolderRoutes> implements Filterable {

    private List<DirectionsModel.Routes> routes;
    private List<DirectionsModel.Routes> routesFull;
    private RemoveItemInterface removeItemInterface;
    private StopSelectInterface stopSelectInterface;
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    Context context;
    private ShowDialogInterface showDialogInterface;
    RecyclerAdapterRoutesFull recyclerAdapterRoutesFull;


    public RecyclerAdapterRoutes(Context context, List<DirectionsModel.Routes> routes, ShowDialogInterface showDialogInterface, RemoveItemInterface removeItemInterface) {
        this.routes = routes;
        this.routesFull = new ArrayList<>(routes);
        this.context = context;
        this.showDialogInterface = showDialogInterface;
        this.removeItemInterface = removeItemInterface;
    }

    @NonNull
    @Override
    public ViewHolderRoutes onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_route, parent, false);
        return new ViewHolderRoutes(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRoutes holder, int position) {

        // populating the data into views
        final DirectionsModel.Routes route = routes.get(position);

        // Every field is set in both branches, with dashes when a value is missing, and the bus
        // text, the step icons and the step list are cleared, so a recycled holder never keeps
        // anything from an earlier route.
        if (route.getLegs().get(0).getDepartureTime() != null)
            holder.txtDepart.setText(route.getLegs().get(0).getDepartureTime().getText() + " - ");
        else
            holder.txtDepart.setText(" -- ");

        // Each lookup reads only legs[0]; a route with an empty legs list makes get(0) throw
        // IndexOutOfBoundsException before anything is shown.
        if (route.getLegs().get(0).getArrival_time() != null)
            holder.txtArrive.setText(route.getLegs().get(0).getArrival_time().getText());
        else holder.txtArrive.setText("--");

        if (route.getLegs().get(0).getDuration() != null)
            holder.txtTravelTime.setText(route.getLegs().get(0).getDuration().getText());
        else holder.txtTravelTime.setText("--");

        // Fare is read from the route itself, not from the leg, and may be absent.
        if (route.getFare() != null)
            holder.txtTravelFare.setText(route.getFare().getText());
        else holder.txtTravelFare.setText("--");

        holder.txtDepartBus.setText("");
        // A recycled holder that was expanded starts collapsed again; its nested adapter stays set
        // until the next expand replaces it.
        holder.linearLayout.setVisibility(View.GONE);
        // Removing through the tracked list reaches only the icons this adapter added, so children
        // declared in the layout file are left alone.
        for (ImageView stepIcon : holder.stepIcons) holder.constraintLayout.removeView(stepIcon);
        holder.stepIcons.clear();

        // Route Horizontal line building
        List<DirectionsModel.Steps> steps = route.getLegs().get(0).getSteps();

        // Left margin in pixels of the next icon: it starts at 10 and grows by 50 per step, so
        // step 0 sits at 10, step 1 at 60 and step 2 at 110.
        int marginLeftStart = 10;
        // Starts true and turns false once any transit step has an agency whose lowercased name is
        // not exactly "pmpml"; it then stays false for the rest of this route.
        Boolean iconGoodToDraw = true;
        // True until the first TRANSIT step fills txtDepartBus, so only the first bus of the route
        // is described.
        Boolean changeNeeded = true;

        // One icon per step of the first leg, placed left to right in step order.
        for (int i = 0; i < steps.size(); i++) {

            ImageView imageIcon = new ImageView(context);
            // Only the exact mode "TRANSIT" gets a bus icon; every other mode gets the walk icon.
            // The travel mode must be non-null, or equals throws.
            if (route.getLegs().get(0).getSteps().get(i).getTravel_mode().equals("TRANSIT")) {
                // show where the first bus departs from
                if(changeNeeded){
                    // A transit step must carry transit details with a departure time and a
                    // departure stop, or this throws; the text reads like "<time> Bus from <stop
                    // name>".
                    holder.txtDepartBus.setText(route.getLegs().get(0).getSteps().get(i).getTransitDetails().getDepartureTime().getText()+" Bus from "+
                            route.getLegs().get(0).getSteps().get(i).getTransitDetails().getDeparture_stop().getName());
                    changeNeeded=false;
                }

                imageIcon.setBackgroundResource(R.drawable.ic_baseline_directions_bus_24_grey);
                for (int j = 0; j < route.getLegs().get(0).getSteps().get(i).getTransitDetails().getLine().getAgencies().size(); j++) {
                    String caseInsensitiveAgency = route.getLegs().get(0).getSteps().get(i).getTransitDetails()
                            .getLine().getAgencies().get(j).getName().toLowerCase();

                    Log.i("XTAG", caseInsensitiveAgency);

                    // matches needs the whole lowercased name to equal "pmpml", so "PMPML" passes
                    // but "PMPML Ltd" does not.
                    if (!caseInsensitiveAgency.matches("pmpml")) {
                        iconGoodToDraw = false;
                    }
                }
            } else {
                imageIcon.setBackgroundResource(R.drawable.ic_baseline_directions_walk_24);
            }

            // ConstraintSet addresses views only by id, and generateViewId returns a value that
            // does not collide with build-time R.id values.
            int idView = View.generateViewId();
            imageIcon.setId(idView);

            // Create a ConstraintSet and clone the current constraints
            ConstraintLayout constraintLayout = holder.constraintLayout;
            ConstraintSet set = new ConstraintSet();
            //add the image view programmatically
            constraintLayout.addView(imageIcon);
            holder.stepIcons.add(imageIcon);
            // The icon is added before clone so the cloned set includes it; cloning also captures
            // every other child's current constraints, so applyTo keeps them.
            set.clone(constraintLayout);

            // Each icon sits 10 px below the departure text and marginLeftStart px from the
            // layout's left edge.
            set.connect(idView, ConstraintSet.TOP, holder.txtDepart.getId(), ConstraintSet.BOTTOM, 10);
            set.connect(idView, ConstraintSet.LEFT, holder.constraintLayout.getId(), ConstraintSet.LEFT, marginLeftStart);
            set.applyTo(constraintLayout);

            marginLeftStart = marginLeftStart + 50;

        }

        // The listener is replaced on every bind, so it refers to this position's route and this
        // holder.
        holder.btnViewRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the Step for PMPML and WALK
                if(holder.linearLayout.getVisibility()==View.VISIBLE){
                    // Collapsing only hides the list; the nested adapter stays attached.
                    holder.linearLayout.setVisibility(View.GONE);
                }else{
                    // Each expand makes a new layout manager and adapter over the first leg's
                    // steps list. It stores the adapter in the shared field, which holds only the
                    // last one created on any card.
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerAdapterRoutesFull = new RecyclerAdapterRoutesFull(
                            context,
                            route.getLegs().get(0).getSteps()
                    );
                    holder.recyclerView.setAdapter(recyclerAdapterRoutesFull);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }


    @Override
    public Filter getFilter() {
        return null;
    }
}
