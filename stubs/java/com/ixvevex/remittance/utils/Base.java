package com.ixvevex.remittance.utils;

/**
 * Stand-in for the app's address decoder, whose encoding we do not have. It decodes nothing:
 * both arguments are ignored and the API base comes from the api.base setting.
 */
public class Base {

    public static String decode(String header, String value) {
        return System.getProperty("api.base", "http://localhost:8080/");
    }
}
