/*
 * Feeds a spinner with DeskCandidateMainList entries, showing each candidate's name both in the
 * closed spinner and in its drop-down list. The closed view and the drop-down rows inflate
 * different layouts and keep different holder classes, each stored in the view's tag so a recycled
 * view skips the lookup.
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
import com.in.nird.model.inspection.DeskCandidateMainList;

import java.util.List;

public class DeskCandidateSpinnerAdapter extends ArrayAdapter<DeskCandidateMainList> {

    /**
     * The same list given to the superclass; count and items are read from this reference
     * directly.
     */
    private List<DeskCandidateMainList> deskCandidateMainLists;

    public DeskCandidateSpinnerAdapter(Context context, int textViewResourceId, List<DeskCandidateMainList> deskCandidateMainLists) {
        super(context, textViewResourceId, deskCandidateMainLists);
        this.deskCandidateMainLists = deskCandidateMainLists;
    }

    @Override
    public int getCount() {
        return deskCandidateMainLists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem returns null only for an empty list, and then getCount reports 0.
        final DeskCandidateMainList candidate = getItem(position);

        ParentViewHolder holder;
        View v = convertView;
        // A new view stores its holder as the tag; a recycled view casts it back, so it must have
        // come from this method's layout.
        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_spinner_view, null);
            holder = new ParentViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ParentViewHolder) v.getTag();
        }

        // TextUtils.isEmpty also accepts null, so a missing or empty name shows as blank text.
        holder.spinnerText.setText(TextUtils.isEmpty(candidate.getCandidateName()) ? "" : candidate.getCandidateName());

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows use a separate layout and ViewHolder, whose text view id differs from the
        // closed view's.
        final DeskCandidateMainList candidate = getItem(position);

        ViewHolder holder;
        View v = convertView;

        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_drop_down_list_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.spinnerText.setText(TextUtils.isEmpty(candidate.getCandidateName()) ? "" : candidate.getCandidateName());

        return v;
    }

    @Nullable
    @Override
    public DeskCandidateMainList getItem(int position) {
        // Returns null for an empty list instead of letting get(position) throw; a non-empty list
        // still throws for an out-of-range position.
        if (deskCandidateMainLists.size() > 0) {
            return deskCandidateMainLists.get(position);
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
     * Holder for the closed spinner view; only its text view is looked up.
     */
    public class ParentViewHolder {
        private ImageView dropdown;
        public TextView spinnerText;

        public ParentViewHolder(View view) {

            spinnerText = view.findViewById(R.id.spinnerItems);

        }
    }
}
