/*
 * Plain holders that Gson fills from the directions answer: a list of routes, each with legs and a
 * fare; each leg with times, a duration and steps; and each step with its mode, instructions,
 * distance, duration, end point and transit details. Keys missing from the JSON leave fields null,
 * or 0.0 for Location's doubles, so a reader meets null for anything the answer omits.
 */
package com.brasazo.busticketprice.models;

import java.util.List;

/**
 * The directions web service's answer (transit mode), filled by Gson. Field names are the JSON
 * keys.
 */
public class DirectionsModel {

    /**
     * This is null if the key is missing; MainActivity hands the list straight to the route
     * adapter.
     */
    List<Routes> routes;

    public List<Routes> getRoutes() {
        return routes;
    }

    public static class Routes {

        List<Legs> legs;
        /**
         * Absent for some routes in the answer, and then null; the tests expect such a route to
         * show "--".
         */
        TextValue fare;

        public List<Legs> getLegs() {
            return legs;
        }

        public TextValue getFare() {
            return fare;
        }
    }

    public static class Legs {

        /**
         * Gson matches these snake_case field names, not the getters. Getter names can change
         * freely, but renaming a field stops it from being filled.
         */
        TextValue departure_time;
        TextValue arrival_time;
        TextValue duration;
        List<Steps> steps;

        public TextValue getDepartureTime() {
            return departure_time;
        }

        public TextValue getArrival_time() {
            return arrival_time;
        }

        public TextValue getDuration() {
            return duration;
        }

        public List<Steps> getSteps() {
            return steps;
        }
    }

    public static class Steps {

        String travel_mode;
        String html_instructions;
        TextValue distance;
        TextValue duration;
        Location end_location;
        /**
         * Only transit steps carry this in the service's format; for a walking step it stays null.
         */
        TransitDetails transit_details;

        public String getTravel_mode() {
            return travel_mode;
        }

        public String getHtml_instructions() {
            return html_instructions;
        }

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }

        public Location getEnd_location() {
            return end_location;
        }

        public TransitDetails getTransitDetails() {
            return transit_details;
        }
    }

    public static class TransitDetails {

        TextValue departure_time;
        Named departure_stop;
        Named arrival_stop;
        Line line;

        public TextValue getDepartureTime() {
            return departure_time;
        }

        public Named getDeparture_stop() {
            return departure_stop;
        }

        public Named getArrival_stop() {
            return arrival_stop;
        }

        public Line getLine() {
            return line;
        }
    }

    public static class Line {

        String short_name;
        List<Named> agencies;

        public String getShort_name() {
            return short_name;
        }

        public List<Named> getAgencies() {
            return agencies;
        }
    }

    /**
     * A stop or an agency: only its name is read.
     */
    public static class Named {

        String name;

        public String getName() {
            return name;
        }
    }

    public static class Location {

        double lat;
        double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * A text/value pair such as a time, a duration, a distance or a fare: only its text is read.
     */
    public static class TextValue {

        String text;

        public String getText() {
            return text;
        }
    }
}
