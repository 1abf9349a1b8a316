/*
 * Plain data filled field by field from the drives answer.
 */
package com.ixvevex.remittance.models;

/**
 * One drive offer; price and discount are in BDT.
 */
public class DriveModel {
    public int id, price, discount;
    public String title, subtitle;

    @Override
    public String toString() {
        // The net price shows on the second line: price 500 and discount 50 give "450 BDT".
        return title + " " + subtitle + "\n" + (price - discount) + " BDT";
    }
}
