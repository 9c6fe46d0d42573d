/*
 * Feeds a spinner with DeskBatchesMainList entries, showing each entry's old batch code both in
 * the closed spinner and in its drop-down list. The closed view and the drop-down rows use
 * separate layouts and separate holder classes, each cached in the view's tag so a recycled view
 * skips the lookup.
 */
package com.in.nird.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.in.nird.R;
import com.in.nird.model.inspection.DeskBatchesMainList;

import java.util.List;

public class DeskBatchesSpinnerAdapter  extends ArrayAdapter<DeskBatchesMainList> {

    /**
     * The same list given to the superclass; count and items are read from this reference
     * directly.
     */
    private List<DeskBatchesMainList> deskBatchesMainLists;

    public DeskBatchesSpinnerAdapter(Context context, int textViewResourceId, List<DeskBatchesMainList> deskBatchesMainLists) {
        super(context, textViewResourceId, deskBatchesMainLists);
        this.deskBatchesMainLists = deskBatchesMainLists;
    }

    @Override
    public int getCount() {
        return deskBatchesMainLists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem is null only for an empty list, where getCount is 0.
        final DeskBatchesMainList batch = getItem(position);

        ParentViewHolder holder;
        View v = convertView;
        // A new view stores its holder as the tag; a recycled view reads it back, so it must have
        // come from this method's layout.
        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_spinner_view, null);
            holder = new ParentViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ParentViewHolder) v.getTag();
        }

        // TextUtils.isEmpty covers null as well, so a missing or empty code shows as blank text.
        holder.spinnerText.setText(TextUtils.isEmpty(batch.getOld_batch_code()) ? "" : batch.getOld_batch_code());

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows use their own layout and ViewHolder, whose text view id differs from the
        // closed view's.
        final DeskBatchesMainList batch = getItem(position);

        ViewHolder holder;
        View v = convertView;

        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_drop_down_list_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.spinnerText.setText(TextUtils.isEmpty(batch.getOld_batch_code()) ? "" : batch.getOld_batch_code());

        return v;
    }

    @Nullable
    @Override
    public DeskBatchesMainList getItem(int position) {
        // Guards the empty case, where get(position) would throw; a non-empty list still throws
        // for an out-of-range position.
        if (deskBatchesMainLists.size() > 0) {
            return deskBatchesMainLists.get(position);
        } else {
            return null;
        }
    }

    public class ViewHolder {

        public TextView spinnerText;

        public ViewHolder(View view) {

            spinnerText = view.findViewById(R.id.spinnerText);
        }
    }

    /**
     * Holder for the closed spinner view; only the text view is looked up.
     */
    public class ParentViewHolder {
        private ImageView dropdown;
        public TextView spinnerText;

        public ParentViewHolder(View view) {

            spinnerText = view.findViewById(R.id.spinnerItems);

        }
    }
}
