/*
 * Shows a numbered checklist where each row pairs a description with a response spinner, a remark
 * field and a camera thumbnail, read from a list of DeskMasterList entries. onBindViewHolder fills
 * each row from its entry and passes user actions to three host callbacks: ImageRL gets camera
 * taps, cameraImgInterface draws the thumbnail, and SpinnerClick gets each response choice along
 * with the row's remark field. The two option lists are built once in the constructor, and their
 * order fixes the indices used when a stored response is restored.
 */
package com.in.nird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.R;
import com.in.nird.model.inspection.DeskMasterList;

import java.util.ArrayList;
import java.util.List;

public class DeskBatchAdapter extends RecyclerView.Adapter<DeskBatchAdapter.DeskBatchViewHolder> {

    private Context context;
    private List<DeskMasterList> deskMasterLists;
    /**
     * Host callbacks; each is called without a null check during binding or clicks, so all three
     * must be supplied.
     */
    private ImageRL imageRL;
    private cameraImgInterface cameraImgInterface;
    private SpinnerClick spinnerClick;
    /**
     * Both option lists are filled once from string resources by the constructor;
     * setAdapterToSpinner picks which one a row's spinner shows.
     */
    private ArrayList<String> yesNoDrop = new ArrayList<>();
    private ArrayList<String> yesNoAndNADrop = new ArrayList<>();
    /**
     * True until the row at the last position has been bound; while it holds, each bind attaches
     * an option adapter to the row's spinner.
     */
    private boolean isFirstTime;

    public DeskBatchAdapter(Context context, List<DeskMasterList> deskMasterLists, ImageRL imageRL, cameraImgInterface cameraImgInterface, SpinnerClick spinnerClick) {
        this.context = context;
        this.deskMasterLists = deskMasterLists;
        this.imageRL = imageRL;
        this.cameraImgInterface = cameraImgInterface;
        this.spinnerClick = spinnerClick;
        isFirstTime = true;
        getOnlyYesNoDropItems();
        getYesNoAndNADropItems();
        // Item ids come from getItemId, which returns the position, so a row's stable id is its
        // index.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public DeskBatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_structure, parent, false);
        return new DeskBatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeskBatchViewHolder holder, int position) {

        DeskMasterList deskMasterList = deskMasterLists.get(position);

        // Spinner options are attached only during the first pass over the list; later binds leave
        // the holder's existing adapter in place.
        if (isFirstTime) {
            setAdapterToSpinner(holder, position);
        }

        // Serial numbers are one-based: position 0 shows "1.".
        holder.serialNoTxt.setText(position + 1 + ".");

        // The divider is hidden only under the last row; with 5 entries, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == deskMasterLists.size() - 1) {
            holder.bottomLineID.setVisibility(View.GONE);
        } else {
            holder.bottomLineID.setVisibility(View.VISIBLE);
        }

        // A null remark clears the field so text from an earlier bind of this holder does not
        // remain.
        if (deskMasterList.getRemarks() != null) {
            holder.remarkET.setText(deskMasterList.getRemarks());
        } else {
            holder.remarkET.setText("");
        }

        holder.formNameTxt.setText(deskMasterList.getDescription());

        // The click reads the holder's position at click time rather than the bound one, and
        // passes true to mark the camera as the source.
        holder.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageRL.getRL(holder.getAdapterPosition(), true);
            }
        });

        // The host draws the thumbnail for this position into the row's image view.
        cameraImgInterface.getCameraImg(position, holder.cameraImg);

        // Each selection reports the row's current position, the chosen text and the remark field
        // to the host; any choice other than the "Select Response" text, compared ignoring case,
        // moves focus to the remark field.
        holder.spinnerYN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = holder.spinnerYN.getSelectedItem().toString();
                spinnerClick.getSpinner(holder.getAdapterPosition(), s, holder.remarkET);

                if (!s.equalsIgnoreCase("Select Response")) {
                    holder.remarkET.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The stored response is matched ignoring case to option indices: "Yes" to 1, "No" to 2,
        // "Not Applicable" to 3, and anything else to the prompt at 0. The listener above is
        // already attached when this selection is made.
        if (deskMasterLists.get(position).getResponse() != null) {
            if (deskMasterLists.get(position).getResponse().equalsIgnoreCase("Yes"))
                holder.spinnerYN.setSelection(1);
            else if (deskMasterLists.get(position).getResponse().equalsIgnoreCase("No"))
                holder.spinnerYN.setSelection(2);
            else if (deskMasterLists.get(position).getResponse().equalsIgnoreCase("Not Applicable"))
                holder.spinnerYN.setSelection(3);
            else
                holder.spinnerYN.setSelection(0);
        } else {
            // With no stored response the row shows the prompt at index 0 and any error on the
            // remark field is cleared.
            holder.spinnerYN.setSelection(0);
            holder.remarkET.setError(null);
        }


    }

    /**
     * Chooses the four-option list when the entry's not-applicable flag equals "Yes" ignoring
     * case, such as "yes" or "YES", and the three-option list otherwise, including a null flag.
     * Binding the last position ends the first pass by clearing isFirstTime.
     */
    private void setAdapterToSpinner(@NonNull DeskBatchViewHolder holder, int position) {

        ArrayAdapter<String> adapter;
        if (deskMasterLists.get(position).getNot_applicable() != null && deskMasterLists.get(position).getNot_applicable().equalsIgnoreCase("Yes")) {
            adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, yesNoAndNADrop); //selected item will look like a spinner set from XML
        } else {
            adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, yesNoDrop); //selected item will look like a spinner set from XML
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinnerYN.setAdapter(adapter);
        if (deskMasterLists.size() == position + 1) {
            isFirstTime = false;
        }

    }


    @Override
    public int getItemCount() {
        return deskMasterLists.size();
    }

    private void getOnlyYesNoDropItems() {
        yesNoDrop.clear();
        yesNoDrop.add(context.getResources().getString(R.string.selectResponse));  //0
        yesNoDrop.add(context.getResources().getString(R.string.yes));  //1
        yesNoDrop.add(context.getResources().getString(R.string.no));     //2
    }

    private void getYesNoAndNADropItems() {
        yesNoAndNADrop.clear();
        yesNoAndNADrop.add(context.getResources().getString(R.string.selectResponse));  //0
        yesNoAndNADrop.add(context.getResources().getString(R.string.yes));  //1
        yesNoAndNADrop.add(context.getResources().getString(R.string.no));     //2
        yesNoAndNADrop.add(context.getResources().getString(R.string.NotA));               //3
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once from the remark_structure layout.
     */
    public class DeskBatchViewHolder extends RecyclerView.ViewHolder {
        public EditText remarkET;
        public Spinner spinnerYN;
        RelativeLayout camera;
        TextView formNameTxt, serialNoTxt, asPerSopTVID,viewDocumentTVID;
        ImageView cameraImg;
        View bottomLineID;

        DeskBatchViewHolder(View itemView) {
            super(itemView);

            remarkET = itemView.findViewById(R.id.remark_et);
            spinnerYN = itemView.findViewById(R.id.yesNoDropDownSPID);
            camera = itemView.findViewById(R.id.capturePhotoRLID);
            formNameTxt = itemView.findViewById(R.id.nameTVID);
            serialNoTxt = itemView.findViewById(R.id.sNoTVID);
            asPerSopTVID = itemView.findViewById(R.id.asPerSopTVID);
            cameraImg = itemView.findViewById(R.id.cameraIV);
            viewDocumentTVID=itemView.findViewById(R.id.viewDocumentTVID);
            bottomLineID = itemView.findViewById(R.id.bottomLineID);

        }
    }

    /**
     * Receives a spinner choice with the row position, the chosen text and that row's remark
     * field.
     */
    public interface SpinnerClick {
        void getSpinner(int position, String response, EditText remark_et);
    }

    /**
     * Called on a camera tap with the row position; this adapter always passes true.
     */
    public interface ImageRL {
        void getRL(int position, boolean check);
    }

    /**
     * Lets the host fill a row's thumbnail for a given position.
     */
    public interface cameraImgInterface {
        void getCameraImg(int position, ImageView cameraImg);
    }
}
