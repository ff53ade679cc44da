/*
 * Mutable holder for one alternative-route row: two route texts and a change-at text, all null
 * until set, which RecyclerAdapterRoutesAlt shows as two buttons and a label.
 */
package com.brasazo.busticketprice.models;

public class RouteAltModel {

    String Route1;
    String Route2;
    String changeAt;

    public String getChangeAt() {
        return changeAt;
    }

    public void setChangeAt(String changeAt) {
        this.changeAt = changeAt;
    }

    public String getRoute1() {
        return Route1;
    }

    public void setRoute1(String route1) {
        Route1 = route1;
    }

    public String getRoute2() {
        return Route2;
    }

    public void setRoute2(String route2) {
        Route2 = route2;
    }
}
