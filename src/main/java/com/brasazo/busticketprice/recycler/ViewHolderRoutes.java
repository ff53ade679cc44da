/*
 * Looks up each view of a single_route card once in the constructor, so RecyclerAdapterRoutes can
 * rebind by field without searching again; the fields are package-private for that adapter.
 */
package com.brasazo.busticketprice.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.brasazo.busticketprice.R;

import java.util.ArrayList;

/**
 * Caches the views of one route card. The adapter adds step icons to constraintLayout and keeps
 * them in stepIcons, and linearLayout with recyclerView hold the expandable step list.
 */
public class ViewHolderRoutes extends RecyclerView.ViewHolder {

    MaterialTextView txtDepart, txtArrive, txtDepartBus, txtTravelTime, txtTravelFare;
    ConstraintLayout constraintLayout;
    LinearLayout linearLayout;
    RecyclerView recyclerView;
    MaterialButton btnViewRoute;
    /**
     * Created empty with each holder and kept for its lifetime, so icons added on one bind can be
     * removed on the next.
     */
    ArrayList<ImageView> stepIcons = new ArrayList<>();

    public ViewHolderRoutes(@NonNull View itemView) {
        super(itemView);

        // txtDepart's id is the anchor that every step icon is constrained below.
        txtDepart = itemView.findViewById(R.id.txtViewDepart);
        txtArrive = itemView.findViewById(R.id.txtViewArrive);
        txtDepartBus = itemView.findViewById(R.id.txtBusDepart);
        txtTravelFare = itemView.findViewById(R.id.txtTravelFare);
        txtTravelTime = itemView.findViewById(R.id.txtTravelTime);
        btnViewRoute = itemView.findViewById(R.id.btnViewRoute);
        linearLayout = itemView.findViewById(R.id.linearFullRoute);
        recyclerView = itemView.findViewById(R.id.recyclerFullRoute);
        // The adapter uses this layout's id as the left anchor of each step icon, so the layout's
        // root must have an id.
        constraintLayout = itemView.findViewById(R.id.constraintSingleRoute);
    }
}
