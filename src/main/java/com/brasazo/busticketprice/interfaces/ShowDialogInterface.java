/*
 * Callback that the alternative-routes adapter calls with a tapped route's text.
 */
package com.brasazo.busticketprice.interfaces;

public interface ShowDialogInterface {
    void openDialog(String route);
}
