/*
 * Caches the single stop text view of a single_item row; RecyclerAdapterStops sets its text and
 * click listener on each bind.
 */
package com.brasazo.busticketprice.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.brasazo.busticketprice.R;

public class ViewHolderStops extends RecyclerView.ViewHolder {

    public MaterialTextView txtStop;

    public ViewHolderStops(@NonNull View itemView) {
        super(itemView);

        txtStop = itemView.findViewById(R.id.txtStop);
    }
}
