/*
 * Binds each training centre's details to a row: centre name, contact numbers and emails, sanction
 * order, scheme, PIA, in-charge, inspection date and address lines down to district and state.
 * Each row view, new or recycled, has every field rewritten on each call. Most values go through
 * String.valueOf, so a null object appears as the text "null"; the in-charge email and mobile and
 * the district are instead blanked when null.
 */
package com.in.nird.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.in.nird.R;
import com.in.nird.model.inspection.InspectionTcDetails;

import java.util.ArrayList;

/*Inspection training centre details adapter*/
public class InspectionTCDetailsAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    private Activity activity;

    /**
     * The constructor swaps this for the caller's list object, not a copy, so later changes the
     * caller makes to that list are what the adapter shows.
     */
    private ArrayList<InspectionTcDetails> inspectionTcDetails = new ArrayList<>();

    //    constructor
    public InspectionTCDetailsAdapter(Activity activity, ArrayList<InspectionTcDetails> inspectionTcDetails)
    {
        this.activity = activity;
        this.inspectionTcDetails=inspectionTcDetails;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount()
    {
        return inspectionTcDetails.size();
    }

    @Override
    public Object getItem(int position)
    {
        return inspectionTcDetails.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Rows are identified only by position, so ids do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        // When a recycled row is passed in it is reused without inflating, which is why every view
        // below is set again on each call.
        if(convertView==null) {
            vi = inflater.inflate(R.layout.in_training_center_list_item, null);
        }

        TextView trainingCenterTV=vi.findViewById(R.id.trainingCenterTVID);

        // These two are found here but written after the other fields, using the null checks
        // further down.
        TextView inChargeMobileTV=vi.findViewById(R.id.inChargeMobileTVID);
        TextView inChargeEmailTV=vi.findViewById(R.id.inChargeEmailTVID);
        TextView mobileTV=vi.findViewById(R.id.mobileTVID);
        TextView phoneTV=vi.findViewById(R.id.phoneTVID);
        TextView emailTV=vi.findViewById(R.id.emailTVID);
        TextView sanctionTV=vi.findViewById(R.id.sanctionTVID);
        TextView schemeTV=vi.findViewById(R.id.schemeTVID);
        TextView piaNameTV=vi.findViewById(R.id.piaNameTVID);
        TextView inChargeNameTV=vi.findViewById(R.id.inChargeNameTVID);
        TextView inspectionDateTV=vi.findViewById(R.id.inspectionDateTVID);
        TextView houseNoTV=vi.findViewById(R.id.houseNoTVID);
        TextView streetTV=vi.findViewById(R.id.streetTVID);
        TextView localityTV=vi.findViewById(R.id.localityTVID);
        TextView landmarkTV=vi.findViewById(R.id.landmarkTVID);
        TextView stateTV=vi.findViewById(R.id.stateTVID);
        TextView districtTV=vi.findViewById(R.id.districtTVID);


        // String.valueOf on a null object returns the text "null", so a missing value in any of
        // these fields is shown literally as "null", and a non-string value is shown through its
        // toString.
        trainingCenterTV.setText(String.valueOf(inspectionTcDetails.get(position).getTc_name()));
        mobileTV.setText(String.valueOf(inspectionTcDetails.get(position).getMobile()));
        phoneTV.setText(String.valueOf(inspectionTcDetails.get(position).getPhone_no()));
        emailTV.setText(String.valueOf(inspectionTcDetails.get(position).getEmail()));
        sanctionTV.setText(String.valueOf(inspectionTcDetails.get(position).getSanction_order()));
        schemeTV.setText(String.valueOf(inspectionTcDetails.get(position).getScheme_name()));
        piaNameTV.setText(String.valueOf(inspectionTcDetails.get(position).getPia_name()));
        inChargeNameTV.setText(String.valueOf(inspectionTcDetails.get(position).getIncharge_name()));
        inspectionDateTV.setText(String.valueOf(inspectionTcDetails.get(position).getInspection_date()));
        houseNoTV.setText(String.valueOf(inspectionTcDetails.get(position).getHouse_no()));
        streetTV.setText(String.valueOf(inspectionTcDetails.get(position).getStreet()));
        localityTV.setText(String.valueOf(inspectionTcDetails.get(position).getLocality()));
        landmarkTV.setText(String.valueOf(inspectionTcDetails.get(position).getLandmark()));
        // These three views show a null value as empty, so a recycled row does not keep the
        // previous item's district, in-charge email and mobile.
        if (inspectionTcDetails.get(position).getDistrict_name()!=null)
            districtTV.setText(String.valueOf(inspectionTcDetails.get(position).getDistrict_name()));
        else
            districtTV.setText("");
        if (inspectionTcDetails.get(position).getIncharge_email()!=null)
            inChargeEmailTV.setText(String.valueOf(inspectionTcDetails.get(position).getIncharge_email()));
        else
            inChargeEmailTV.setText("");
        if (inspectionTcDetails.get(position).getIncharge_mobile()!=null)
            inChargeMobileTV.setText(String.valueOf(inspectionTcDetails.get(position).getIncharge_mobile()));
        else
            inChargeMobileTV.setText("");
        // Unlike the district just above, a null state name is not blanked and shows as "null".
        stateTV.setText(String.valueOf(inspectionTcDetails.get(position).getState_name()));

        return vi;
    }

}
