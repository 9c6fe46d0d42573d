/*
 * Supplies a spinner with trainer entries and shows each entry's full name both in the closed
 * spinner and in its drop-down list. Both view methods reuse a recycled row by keeping a holder in
 * the view's tag, so findViewById runs only when a row is first inflated. getView and
 * getDropDownView each fetch their entry through the overridden getItem, which reads the same list
 * that was passed to the constructor.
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
import com.in.nird.model.inspection.TrainersResponseDataList;

import java.util.List;

public class MasterdataType2SpinnerAdapter extends ArrayAdapter<TrainersResponseDataList> {

    /**
     * The same list handed to ArrayAdapter; getCount and getItem read it directly.
     */
    private List<TrainersResponseDataList> spinnerLists;

    public MasterdataType2SpinnerAdapter(Context context, int textViewResourceId, List<TrainersResponseDataList> spinnerLists) {
        super(context, textViewResourceId, spinnerLists);
        this.spinnerLists = spinnerLists;
    }

    @Override
    public int getCount() {
        return spinnerLists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TrainersResponseDataList item = getItem(position);
        ParentViewHolder holder = null;

        // A row is inflated only when there is nothing to recycle; otherwise the tag cast assumes
        // convertView was made by this same method, since the two view methods store different
        // holder types.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.custom_spinner_view, null);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats null as empty, so a null or empty name is set as an empty
        // string.
        holder.spinnerText.setText(TextUtils.isEmpty(item.getFull_name()) ? "" : item.getFull_name());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final TrainersResponseDataList item = getItem(position);

        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Drop-down rows use their own layout, whose text view has a different id, hence the
            // second holder class.
            convertView = mInflater.inflate(R.layout.custom_drop_down_list_item, null);
            holder = new MasterdataType2SpinnerAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MasterdataType2SpinnerAdapter.ViewHolder) convertView.getTag();
        }

        holder.spinnerText.setText(TextUtils.isEmpty(item.getFull_name()) ? "" : item.getFull_name());

        return convertView;
    }

    public class ParentViewHolder {
        public TextView spinnerText;

        private ImageView dropdown;


        public ParentViewHolder(View view) {
            spinnerText = view.findViewById(R.id.spinnerItems);
        }
    }

    /**
     * Returns null when the list is empty; otherwise it is a plain index lookup, so an index
     * outside the list throws.
     */
    @Override
    public TrainersResponseDataList getItem(int i) {
        if (spinnerLists.size() > 0) {
            return spinnerLists.get(i);
        }
        return null;
    }


    public class ViewHolder {

        public TextView spinnerText;

        public ViewHolder(View view) {
            spinnerText = view.findViewById(R.id.spinnerText);

        }
    }
}
