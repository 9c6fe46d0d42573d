/*
 * Supplies a Spinner with CandidateDetailsList entries, labelled by each candidate's full name.
 * The closed spinner uses one layout and ParentViewHolder; the open drop-down uses another layout
 * and ViewHolder. Each holder is kept as its view's tag so a recycled view needs no new lookups,
 * and items come from the list passed to the constructor.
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
import com.in.nird.model.inspection.CandidateDetailsList;

import java.util.List;

public class CandidateSpinnerAdapter extends ArrayAdapter<CandidateDetailsList> {
    /**
     * Same list as the constructor received; getCount and getItem use it.
     */
    private List<CandidateDetailsList> spinnerLists;

    public CandidateSpinnerAdapter(Context context, int resource, List<CandidateDetailsList> candidateDetailsLists) {
        super(context, resource, candidateDetailsLists);
        spinnerLists = candidateDetailsLists;
    }

    @Override
    public int getCount() {
        return spinnerLists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ParentViewHolder holder;
        CandidateDetailsList item = getItem(position);

        // Inflates only without a recycled view, then stores the new holder as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.custom_spinner_view, null);
            holder = new ParentViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            // Safe to cast because views reaching this method were created by it with a
            // ParentViewHolder tag.
            holder = (ParentViewHolder) convertView.getTag();
        }

        // A null or empty full name becomes an empty label rather than being passed to setText.
        holder.spinnerText.setText(TextUtils.isEmpty(item.getFull_name()) ? "" : item.getFull_name());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        CandidateDetailsList item = getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The drop-down row uses a separate layout whose text view has the id spinnerText.
            convertView = inflater.inflate(R.layout.custom_drop_down_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Same null and empty handling as the closed view.
        holder.spinnerText.setText(TextUtils.isEmpty(item.getFull_name()) ? "" : item.getFull_name());

        return convertView;
    }

    /**
     * Gives null for any index when the list is empty; otherwise the list is indexed directly and
     * throws on an out-of-range index.
     */
    public CandidateDetailsList getItem(int i) {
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
