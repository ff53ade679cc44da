/*
 * Callback that receives the list position of an item to remove.
 */
package com.brasazo.busticketprice.interfaces;

public interface RemoveItemInterface {
    void onRemoveItem(int position);
}
