/*
 * Lists completed inspection plans in the same row layout as pending plans, with the completed
 * section shown to display the assigned and end dates. Tapping a row sets the COMPLETED_VIEW
 * preference to "YES", clears COMPLETED_CLOSE_VIEW, and opens SelectInspectionTcActivity for that
 * plan with zero coordinates.
 */
package com.in.nird.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.in.nird.R;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.SelectInspectionTcActivity;
import com.in.nird.model.inspection.CompletedTcDetails;

import java.util.ArrayList;

/*Completed inspection plan listing Adapter*/
public class InspectionPlanCompletedAdapter extends BaseAdapter
{

    private ArrayList<CompletedTcDetails>tcDetails = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Activity activity;

    //    constructor
    public InspectionPlanCompletedAdapter(Activity activity, ArrayList<CompletedTcDetails> tcDetails)
    {
        this.activity = activity;
        this.tcDetails=tcDetails;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount()
    {
        return tcDetails.size();
    }

    @Override
    public Object getItem(int position)
    {
        return tcDetails.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        if(convertView==null) {
            vi = inflater.inflate(R.layout.in_plan_list_item, null);
        }
        LinearLayout completedLinearLayout=vi.findViewById(R.id.completedLinearLLID);
        // InspectionPlanAdapter hides this section on the same layout, so it is made visible on
        // every bind here.
        completedLinearLayout.setVisibility(View.VISIBLE);
        TextView assignDateTV=vi.findViewById(R.id.assignDateTVID);
        TextView endDateTV=vi.findViewById(R.id.endDateTVID);
        TextView piaNameTV=vi.findViewById(R.id.piaNameTVID);
        TextView planTitleTV=vi.findViewById(R.id.planTittleTVID);

        // Concatenating with "" turns a null field into the text "null" rather than throwing.
        piaNameTV.setText(""+tcDetails.get(position).getPia_name());
        planTitleTV.setText(""+tcDetails.get(position).getTc_name());
        assignDateTV.setText(""+tcDetails.get(position).getInspection_assiged_date());
        endDateTV.setText(""+tcDetails.get(position).getInspection_end_date());

        RelativeLayout mainViewRL=vi.findViewById(R.id.mainViewRLID);

        mainViewRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewx) {
                // Both preferences are written before the activity starts, so they are in place
                // when the next screen reads them.
                SharedPreference.setPreference(activity,"COMPLETED_CLOSE_VIEW","");
                SharedPreference.setPreference(activity,"COMPLETED_VIEW","YES");
                Intent intent = new Intent(activity, SelectInspectionTcActivity.class);
                // The "inspection_id" extra is filled from the plan id here, while
                // InspectionPlanAdapter fills the same key from the inspection id.
                intent.putExtra("inspection_id", tcDetails.get(position).getInspection_plan_id());
                intent.putExtra("tc_id", tcDetails.get(position).getTc_id());
                intent.putExtra("TC_NAME", tcDetails.get(position).getTc_name());
                // Coordinates are fixed at "0" strings, as completed plans carry none here.
                intent.putExtra("tcLatitude", "0");
                intent.putExtra("tcLongitude", "0");
                activity.startActivity(intent);

            }
        });
        return vi;
    }

}
