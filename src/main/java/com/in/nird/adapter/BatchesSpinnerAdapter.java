/*
 * Supplies a Spinner with BatchesMainList entries, showing each entry's batch code. The closed
 * spinner and its drop-down use separate layouts and holder classes, each cached in the view's tag
 * so a reused view skips findViewById. Both views read their item through getItem, which works on
 * the list given to the constructor.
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

import com.in.nird.R;
import com.in.nird.model.inspection.BatchesMainList;

import java.util.List;

public class BatchesSpinnerAdapter extends ArrayAdapter<BatchesMainList> {
    /**
     * The constructor's list, read directly by getCount and getItem.
     */
    private List<BatchesMainList> spinnerLists;

    public BatchesSpinnerAdapter(Context context, int resource, List<BatchesMainList> batchesMainLists) {
        super(context, resource, batchesMainLists);
        spinnerLists = batchesMainLists;
    }

    @Override
    public int getCount() {
        return spinnerLists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ParentViewHolder holder;
        BatchesMainList item = getItem(position);

        // A view is inflated only when no reusable one is passed in; its holder goes into the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.custom_spinner_view, null);
            holder = new ParentViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            // The cast holds because convertView here was built by this same method with a
            // ParentViewHolder tag.
            holder = (ParentViewHolder) convertView.getTag();
        }

        // isEmpty is true for null and for "", so a missing batch code shows as an empty label.
        holder.spinnerText.setText(TextUtils.isEmpty(item.getBatch_code()) ? "" : item.getBatch_code());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        BatchesMainList item = getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The drop-down rows use their own layout and the ViewHolder class, which looks up a
            // different text id.
            convertView = inflater.inflate(R.layout.custom_drop_down_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.spinnerText.setText(TextUtils.isEmpty(item.getBatch_code()) ? "" : item.getBatch_code());

        return convertView;
    }

    /**
     * Returns null for any index when the list is empty; otherwise the index goes to List.get,
     * which throws when out of range.
     */
    public BatchesMainList getItem(int i) {
        if (spinnerLists.size() > 0) {
            return spinnerLists.get(i);
        } else {
            return null;
        }
    }


    public class ParentViewHolder {
        public TextView spinnerText;
        private ImageView dropdown;

        public ParentViewHolder(View itemView) {
            spinnerText = itemView.findViewById(R.id.spinnerItems);
        }
    }

    public class ViewHolder {
        public TextView spinnerText;

        public ViewHolder(View itemView) {
            spinnerText = itemView.findViewById(R.id.spinnerText);
        }
    }
}
