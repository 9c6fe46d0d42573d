/*
 * Binds each infrastructure checklist entry to a row that shows its sub-head, item numbers,
 * modification type, SOP standards, centre in-charge and officer remarks and modification time.
 * The inspection date is written into its view but that view is always hidden. When an entry has
 * an uploaded file, a proof section is shown. Tapping the document link opens ShowImageActivity
 * with the image base URL from shared preferences joined to the file path, plus the sub-head.
 */
package com.in.nird.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.in.nird.R;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.ShowImageActivity;
import com.in.nird.model.inspection.InfraStructureDisplayList;

import java.util.ArrayList;

/*Adapter for showing domain wise checklist whether it is compliant or non-compliant*/
public  class InfraStructureMainListAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * Re-read from shared preferences on every getView call; the click handler reads this field
     * when tapped, so it uses the most recently read value, not one captured for its own row.
     */
    private String imageBaseUrl;

    /**
     * The constructor replaces this with the caller's list object itself, not a copy, so the
     * caller's later changes to that list are what getCount and getView see.
     */
    private ArrayList<InfraStructureDisplayList>infraStructureDisplayLists=new ArrayList<>();

    //    constructor
    public InfraStructureMainListAdapter(Activity activity, ArrayList<InfraStructureDisplayList> infraStructureDisplayLists)
    {
        this.activity = activity;
        this.infraStructureDisplayLists=infraStructureDisplayLists;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount()
    {
        return infraStructureDisplayLists.size();
    }

    @Override
    public Object getItem(int position)
    {
        return infraStructureDisplayLists.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the item id, so ids are not stable if the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;
        // A recycled row is reused as is, so every text and visibility below must be set on each
        // call or the row would keep the previous item's values.
        if(convertView==null) {
            vi = inflater.inflate(R.layout.in_infra_structure_main_list_item, null);
        }

        imageBaseUrl= SharedPreference.getPreferences(activity,"image_base_url");
        TextView subHeadTV=vi.findViewById(R.id.subHeadTVID);
        TextView inspectionDateTV=vi.findViewById(R.id.inspectionDateTVID);
        // Hidden on every bind whatever the entry holds, although the date is still set below.
        inspectionDateTV.setVisibility(View.GONE);
        TextView itemNoTV=vi.findViewById(R.id.itemNoTVID);
        TextView modificationTypeTV=vi.findViewById(R.id.modificationTypeTVID);
        TextView sopStandardsTV=vi.findViewById(R.id.sopStandardsTVID);
        TextView inChargeRemarksTV=vi.findViewById(R.id.inChargeRemarksTVID);
        TextView officerRemarksTV=vi.findViewById(R.id.officerRemarksTVID);
        TextView modifiedAtTV=vi.findViewById(R.id.modifiedAtTVID);
        TextView viewDocumentTV=vi.findViewById(R.id.viewDocumentTVID);
        LinearLayout proof=vi.findViewById(R.id.proofll);

        subHeadTV.setText(infraStructureDisplayLists.get(position).getSub_head());
        inspectionDateTV.setText(infraStructureDisplayLists.get(position).getInspection_date());
        itemNoTV.setText(infraStructureDisplayLists.get(position).getItem_nos());
        modificationTypeTV.setText(infraStructureDisplayLists.get(position).getModification_type());
        sopStandardsTV.setText(infraStructureDisplayLists.get(position).getSop_standards());
        inChargeRemarksTV.setText(infraStructureDisplayLists.get(position).getCentre_incharge_remarks());
        officerRemarksTV.setText(infraStructureDisplayLists.get(position).getInspection_officer_remarks());
        modifiedAtTV.setText(infraStructureDisplayLists.get(position).getModified_at());

        // The proof section is shown only for a non-null, non-empty file name; a null or "" value
        // hides it.
        if(infraStructureDisplayLists.get(position).getUpload_file()!=null && !infraStructureDisplayLists.get(position).getUpload_file().isEmpty()){
            proof.setVisibility(View.VISIBLE);
        }else{
            proof.setVisibility(View.GONE);
        }

        viewDocumentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewx) {
                // The file is looked up again at tap time by position, so the check reflects the
                // list contents when tapped rather than when the row was bound.
                if(infraStructureDisplayLists.get(position).getUpload_file()!=null) {
                    Intent viewDoc = new Intent(activity, ShowImageActivity.class);
                    // The base URL and file path are joined with no separator added: a base "B/"
                    // and a file "x.jpg" give "B/x.jpg".
                    viewDoc.putExtra("ImageDoc", imageBaseUrl+infraStructureDisplayLists.get(position).getUpload_file());
                    viewDoc.putExtra("SUB_HEAD",infraStructureDisplayLists.get(position).getSub_head());
                    activity.startActivity(viewDoc);
                }else{
                    Toast.makeText(activity,"No document is available",Toast.LENGTH_SHORT).show();

                }
            }
        });

        return vi;
    }

}
