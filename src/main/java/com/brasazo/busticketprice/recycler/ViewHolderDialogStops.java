/*
 * Holds the stop-name text and bus icon of one single_dialog_stops row, looked up once, so
 * RecyclerAdapterDialogStops can set the text and pick the red or grey icon on each bind.
 */
package com.brasazo.busticketprice.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.brasazo.busticketprice.R;

public class ViewHolderDialogStops extends RecyclerView.ViewHolder {

    public MaterialTextView txtDialogStop;
    public ImageView imgBusIcon;

    public ViewHolderDialogStops(@NonNull View itemView) {
        super(itemView);

        txtDialogStop = itemView.findViewById(R.id.txtDialogStop);
        imgBusIcon = itemView.findViewById(R.id.imgBusIconDialog);
    }
}
