package com.in.nird.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.in.nird.R;

import java.util.List;

/**
 * Spinner adapter showing plain strings in the given layout's spinnerItems text, both in the
 * closed spinner and in its drop-down list.
 */
public class CustomStringSpinnerAdapter extends ArrayAdapter<String> {

    public CustomStringSpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, R.id.spinnerItems, items);
    }
}
