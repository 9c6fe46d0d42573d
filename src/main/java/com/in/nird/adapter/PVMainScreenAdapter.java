/*
 * Fills a list view with physical-verification candidates, one row per entry, showing five text
 * values from that entry. A row whose video_record is "no" shows an edit icon that opens
 * MainActivityVideo with the entry's candidate_id and id as extras. For any other value the row
 * shows a no-action text instead, which opens PhysicalVerificationFinalViewActivity with the
 * candidate id and a "from" extra. All lookups read the list passed to the constructor by
 * position, so it must not change size while the list view is showing it.
 */
package com.in.nird.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.in.nird.MainActivityVideo;
import com.in.nird.R;
import com.in.nird.fragments.physicalVerificationFolder.PhysicalVerificationFinalViewActivity;
import com.in.nird.model.PVMainScreenCandidateDetails;

import java.util.ArrayList;

public class PVMainScreenAdapter extends BaseAdapter {
    /**
     * Created once from the activity in the constructor and reused for every row.
     */
    private LayoutInflater inflater;
    private ArrayList<PVMainScreenCandidateDetails> pvMainScreenCandidateDetails = new ArrayList<>();

    private Activity activity;

    public PVMainScreenAdapter(Activity activity, ArrayList<PVMainScreenCandidateDetails> pvMainScreenCandidateDetails) {
        this.activity = activity;
        this.pvMainScreenCandidateDetails = pvMainScreenCandidateDetails;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return pvMainScreenCandidateDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return pvMainScreenCandidateDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not values tied to a candidate.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, but every child view is looked up again on each call
        // because no holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pv_main_screen_list_item, null);
        }

        TextView pvNameTV = (TextView) convertView.findViewById(R.id.pvNameTVID);
        TextView pvAgeTV = (TextView) convertView.findViewById(R.id.pvAgeTVID);
        TextView pvGenderTV = (TextView) convertView.findViewById(R.id.pvGenderTVID);
        TextView pvMobileTV = (TextView) convertView.findViewById(R.id.pvMobileTVID);
        TextView pvVideoTV = (TextView) convertView.findViewById(R.id.pvVideoTVID);
        TextView pvNoActionTV = (TextView) convertView.findViewById(R.id.pvNoActionTVID);
        pvNoActionTV.setVisibility(View.GONE);
        ImageView editIcon = (ImageView) convertView.findViewById(R.id.editIcon);
        // A new listener is set on each bind and replaces the one left from the row's previous
        // position, so the captured position matches the row now shown.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivityVideo.class);
                intent.putExtra("candidate_id", pvMainScreenCandidateDetails.get(position).getCandidate_id());
                intent.putExtra("id", pvMainScreenCandidateDetails.get(position).getId());
                activity.startActivity(intent);
            }
        });

        // All five fields come from the same list entry; the view named for age is given
        // getPrn_name_organisation.
        pvNameTV.setText(pvMainScreenCandidateDetails.get(position).getFirst_name());
        pvAgeTV.setText(pvMainScreenCandidateDetails.get(position).getPrn_name_organisation());
        pvGenderTV.setText(pvMainScreenCandidateDetails.get(position).getGender());
        pvMobileTV.setText(pvMainScreenCandidateDetails.get(position).getMobile());
        pvVideoTV.setText(pvMainScreenCandidateDetails.get(position).getVideo_record());
        //Visible = 0, invisible =4, gone = 8
        if (pvMainScreenCandidateDetails.get(position).getVideo_record().equalsIgnoreCase("no")) {
            // Only a video_record of "no", in any case, shows the edit icon; any other value shows
            // the no-action text, so each row has exactly one of the two visible.
            editIcon.setVisibility(View.VISIBLE);
            pvNoActionTV.setVisibility(View.GONE);
        } else {
            pvNoActionTV.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.GONE);
        }
        // Sends the candidate id under CANDIDATE_ID with from set to "MainScreen"; the listener is
        // attached to every row, but a gone view gets no taps.
        pvNoActionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PhysicalVerificationFinalViewActivity.class);
                String candidateID = pvMainScreenCandidateDetails.get(position).getCandidate_id();
                intent.putExtra("CANDIDATE_ID", candidateID);
                intent.putExtra("from", "MainScreen");
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
