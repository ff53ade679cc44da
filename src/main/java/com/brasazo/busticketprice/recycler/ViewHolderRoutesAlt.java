/*
 * Caches the two route buttons and the change-at label of one single_route_alt row, which
 * RecyclerAdapterRoutesAlt fills and wires to its dialog callback.
 */
package com.brasazo.busticketprice.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.brasazo.busticketprice.R;

public class ViewHolderRoutesAlt extends RecyclerView.ViewHolder {

    public MaterialButton btnRoute1;
    public MaterialButton btnRoute2;
    /**
     * Package-private, unlike the buttons; the adapter reads it from the same package.
     */
    MaterialTextView txtChangeAt;

    public ViewHolderRoutesAlt(@NonNull View itemView) {
        super(itemView);

        btnRoute1 = itemView.findViewById(R.id.btnAltRoute1);
        btnRoute2 = itemView.findViewById(R.id.btnAltRoute2);
        txtChangeAt = itemView.findViewById(R.id.txtChangeAt);
    }
}
