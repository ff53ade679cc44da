/*
 * Binds each RouteAltModel to a row in list order, and taps go out through ShowDialogInterface
 * without changing the list. The caller's list is read at bind time, while altRoutesFull is a copy
 * taken at construction. getFilter returns null, so no text filtering is offered.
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
import com.brasazo.busticketprice.interfaces.ShowDialogInterface;
import com.brasazo.busticketprice.interfaces.StopSelectInterface;
import com.brasazo.busticketprice.models.RouteAltModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows alternative routes. Each row holds two route buttons and the change-at text from one
 * RouteAltModel, and each route button asks ShowDialogInterface to open a dialog for its route.
 */
public class RecyclerAdapterRoutesAlt extends RecyclerView.Adapter<ViewHolderRoutesAlt> implements Filterable {

    private List<RouteAltModel> altRoutes;
    private List<RouteAltModel> altRoutesFull;
    private StopSelectInterface stopSelectInterface;
    Context context;
    private ShowDialogInterface showDialogInterface;

    /**
     * altRoutes is held by reference, so the caller's later edits show once it notifies;
     * showDialogInterface must be non-null before any button is tapped.
     */
    public RecyclerAdapterRoutesAlt(Context context, List<RouteAltModel> altRoutes, ShowDialogInterface showDialogInterface) {
        this.altRoutes = altRoutes;
        this.altRoutesFull = new ArrayList<>(altRoutes);
        this.context = context;
        this.showDialogInterface = showDialogInterface;
    }

    @NonNull
    @Override
    public ViewHolderRoutesAlt onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_route_alt, parent, false);
        return new ViewHolderRoutesAlt(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRoutesAlt holder, int position) {

        // populating the data into views
        final RouteAltModel altRoute = altRoutes.get(position);

        // TextView.setText turns null into empty text, so an unset model field leaves its button
        // or label blank.
        holder.btnRoute1.setText(altRoute.getRoute1());
        holder.btnRoute2.setText(altRoute.getRoute2());
        holder.txtChangeAt.setText(altRoute.getChangeAt());
        // Listeners are set anew on each bind and capture altRoute, so a recycled row opens the
        // route of its current position, not an earlier one.
        holder.btnRoute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same string shown on this button, which may be null if the model
                // field was never set.
                showDialogInterface.openDialog(altRoute.getRoute1());
            }
        });
        holder.btnRoute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the first button, the second route's own text is handed to the dialog
                // callback.
                showDialogInterface.openDialog(altRoute.getRoute2());
            }
        });
    }

    @Override
    public int getItemCount() {
        return altRoutes.size();
    }


    @Override
    public Filter getFilter() {
        return null;
    }
}
