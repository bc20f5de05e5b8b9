/*
 * Static holder for a device location that the whole app can read.
 */
package com.calralia.gps.routefinder.maps.navigation.freeapps.utils;

import android.location.Location;

public class Constant {
    public static Location current_location;
}
