/*
 * ArrayAdapter over drive offers; each row shows the offer's toString, which DriveModel builds
 * from title, subtitle and net price.
 */
package com.ixvevex.remittance.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixvevex.remittance.models.DriveModel;

import java.util.ArrayList;

/**
 * Lists drive offers, one text row each; resource 0 takes the framework's plain list row.
 */
public class CurrencyAdapter extends ArrayAdapter<DriveModel> {

    public CurrencyAdapter(Context context, int resource, ArrayList drives) {
        // Any non-zero resource is used as the row layout, which ArrayAdapter then expects to be a
        // TextView.
        super(context, resource == 0 ? android.R.layout.simple_list_item_1 : resource, drives);
    }
}
