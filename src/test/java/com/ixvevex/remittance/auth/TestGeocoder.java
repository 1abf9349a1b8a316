/*
 * Robolectric shadow of Geocoder: getFromLocation returns the static addresses list for any
 * coordinates and any max.
 */
package com.ixvevex.remittance.auth;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Answers every reverse geocoding with the addresses a test sets. */
@Implements(Geocoder.class)
public class TestGeocoder {
    /**
     * Static and shared by every test, so each test should set its own list; the whole list is
     * returned even when it is longer than max.
     */
    public static List<Address> addresses = List.of();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        return addresses;
    }
}
