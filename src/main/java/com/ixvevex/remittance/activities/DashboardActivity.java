/*
 * Static holder for user values shared between screens; MainActivity sets userName from the user
 * answer.
 */
package com.ixvevex.remittance.activities;

/**
 * Holds the signed-in user's name for the screens that show it. currencyCode, when set, overrides
 * MainActivity's in the drive purchase dialog.
 */
public class DashboardActivity {
    public static String currencyCode, userName;
}
