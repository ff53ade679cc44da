/*
 * Callback that RecyclerAdapterStops calls with the text of a tapped stop.
 */
package com.brasazo.busticketprice.interfaces;

public interface StopSelectInterface {
    void onStopSelect(String stop);
}
