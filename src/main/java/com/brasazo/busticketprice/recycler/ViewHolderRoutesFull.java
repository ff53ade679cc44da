/*
 * Caches a single_route_full row's instruction text, the distance-and-time or stop text, and the
 * location marker, which RecyclerAdapterRoutesFull fills per step and wires to a maps intent.
 */
package com.brasazo.busticketprice.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.brasazo.busticketprice.R;

public class ViewHolderRoutesFull extends RecyclerView.ViewHolder {

    MaterialTextView txtDistTime, txtStep;
    ImageView imgLocation;

    public ViewHolderRoutesFull(@NonNull View itemView) {
        super(itemView);

        txtStep = itemView.findViewById(R.id.txtStep);
        txtDistTime = itemView.findViewById(R.id.txtDistTime);
        imgLocation = itemView.findViewById(R.id.imgLocationMarker);
    }
}
