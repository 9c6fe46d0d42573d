/*
 * Binds a RecyclerView of inspection checklist rows, one per MasterInspectionDetails entry, each
 * with a serial number, a description, an optional "As per ERP" note, a response spinner, a remark
 * field and camera and document taps. The adapter keeps no per-row answers of its own: it reads
 * the caller's list on each bind and reports user actions through three callbacks. ImageRL
 * receives camera and document taps, cameraImgInterface fills a row's image, and SpinnerClick
 * receives response choices. The spinner choice lists are built from string resources in the
 * constructor, and their indexes match the setSelection values used to restore a stored response.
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

import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.R;
import com.in.nird.model.inspection.MasterInspectionDetails;

import java.util.ArrayList;
import java.util.List;

public class RemarkAdapter extends RecyclerView.Adapter<RemarkAdapter.RemarkViewHolder> {
    /**
     * Index 0 is the select prompt, 1 yes and 2 no; filled by getOnlyYesNoDropItems.
     */
    private ArrayList<String> yesNoDrop = new ArrayList<>();
    /**
     * The same three entries plus a not-applicable entry at index 3.
     */
    private ArrayList<String> yesNoAndNADrop = new ArrayList<>();
    private Context context;
    private ImageRL imageRL;
    private List<MasterInspectionDetails> masterInspectionDetails;
    private RemarkAdapter.cameraImgInterface cameraImgInterface;

    private String spinnerValue;
    private SpinnerClick spinnerClick;

    private boolean isClicked = false;
    private boolean isValidated = false;

    public RemarkAdapter(Context context, List<MasterInspectionDetails> masterInspectionDetails, ImageRL imageRL,
                         cameraImgInterface cameraImgInterface, SpinnerClick spinnerClick) {
        this.context = context;
        this.imageRL = imageRL;
        this.masterInspectionDetails = masterInspectionDetails;
        this.cameraImgInterface = cameraImgInterface;
        this.spinnerClick = spinnerClick;
        // Keeps the given list, so a row bound again shows what the caller has since stored in it.
        // A null list becomes an empty one.
        if (masterInspectionDetails != null)
            this.masterInspectionDetails = masterInspectionDetails;
        else this.masterInspectionDetails = new ArrayList<>();
        // Both lists are filled here so they hold their entries before any spinner adapter is
        // built during binding.
        getOnlyYesNoDropItems();
        getYesNoAndNADropItems();
        // Paired with getItemId returning the position, so each row's id is its index.
        setHasStableIds(true);
    }

    @Override
    public RemarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_structure, parent, false);
        return new RemarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RemarkViewHolder holder, final int position) {
        final MasterInspectionDetails masterInspectionDetail = masterInspectionDetails.get(position);
        if (masterInspectionDetail != null) {
            // A spinner gets its adapter on the first bind of its holder, in whatever order rows
            // bind. Since each position has its own view type, a holder is only reused for its own
            // row and keeps that adapter.
            if (holder.spinnerYN.getAdapter() == null) setAdapterToSpinner(holder, position);
            // Serial numbers start at 1: position 0 shows "1.".
            holder.serialNoTxt.setText(position + 1 + ".");
            // The note shows only for a non-null, non-empty value and is hidden otherwise.
            if (masterInspectionDetail.getAs_per_sop() != null && !masterInspectionDetail.getAs_per_sop().isEmpty()) {
                holder.asPerSopTVID.setVisibility(View.VISIBLE);
                holder.asPerSopTVID.setText(String.valueOf("As per ERP: " + masterInspectionDetail.getAs_per_sop()));
            } else {
                holder.asPerSopTVID.setVisibility(View.GONE);
            }
            // Only the last row hides its divider; with 5 items, position 4 has none.
            if (position == masterInspectionDetails.size() - 1) holder.bottomLineID.setVisibility(View.GONE);
            else holder.bottomLineID.setVisibility(View.VISIBLE);
            // A null remark clears the field instead of leaving earlier text in place.
            if (masterInspectionDetail.getRemarks() != null)
                holder.remarkET.setText(masterInspectionDetail.getRemarks());
            else
                holder.remarkET.setText("");
            holder.formNameTxt.setText(masterInspectionDetail.getDescription());

            // The view-document link shows if any one of five document fields is non-empty; every
            // matching branch sets VISIBLE, so it is hidden only when all five are null or empty.
            if (masterInspectionDetail.getView_document() != null && !masterInspectionDetail.getView_document().isEmpty()) {
                holder.viewDocumentTVID.setVisibility(View.VISIBLE);
            } else if (masterInspectionDetail.getPhoto_Id_proofi() != null && !masterInspectionDetail.getPhoto_Id_proofi().isEmpty()) {
                holder.viewDocumentTVID.setVisibility(View.VISIBLE);
            } else if (masterInspectionDetail.getAge_proof() != null && !masterInspectionDetail.getAge_proof().isEmpty()) {
                holder.viewDocumentTVID.setVisibility(View.VISIBLE);
            } else if (masterInspectionDetail.getPoor_proof() != null && !masterInspectionDetail.getPoor_proof().isEmpty()) {
                holder.viewDocumentTVID.setVisibility(View.VISIBLE);
            } else if (masterInspectionDetail.getParent_consent_form() != null && !masterInspectionDetail.getParent_consent_form().isEmpty()) {
                holder.viewDocumentTVID.setVisibility(View.VISIBLE);
            } else {
                holder.viewDocumentTVID.setVisibility(View.GONE);
            }

            holder.viewDocumentTVID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the callback gets the row's
                    // current index; false marks a document tap.
                    imageRL.getRL(holder.getAdapterPosition(), false);
                }
            });

            holder.camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true marks a camera tap for the same row.
                    imageRL.getRL(holder.getAdapterPosition(), true);
                }
            });
            // The caller fills this row's image view on every bind.
            cameraImgInterface.getCameraImg(position, holder.cameraImg);
            holder.spinnerYN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the text the spinner now shows rather than using index i; the remark
                    // field is passed along so the callback can act on it.
                    final String choose = holder.spinnerYN.getSelectedItem().toString();

                    spinnerClick.getSpinner(holder.getAdapterPosition(), choose, holder.remarkET);
                    // Focus moves to the remark field for any choice other than the prompt,
                    // compared case-insensitively with the literal "Select Response".
                    if (!choose.equalsIgnoreCase("Select Response")) {
                        holder.remarkET.requestFocus();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Restores the stored response by its index in the spinner list: Yes gives 1, No gives
            // 2, Not Applicable gives 3, and any other text gives 0, the prompt.
            if (masterInspectionDetails.get(position).getResponse() != null) {
                if (masterInspectionDetails.get(position).getResponse().equalsIgnoreCase("Yes")) {
                    holder.spinnerYN.setSelection(1);
                } else if (masterInspectionDetails.get(position).getResponse().equalsIgnoreCase("No")) {
                    holder.spinnerYN.setSelection(2);
                } else if (masterInspectionDetails.get(position).getResponse().equalsIgnoreCase("Not Applicable")) {
                    holder.spinnerYN.setSelection(3);
                } else {
                    holder.spinnerYN.setSelection(0);
                }
            }else
            {
                // With no stored response the spinner returns to the prompt, and any error shown
                // on the remark field is cleared.
                holder.spinnerYN.setSelection(0);
                holder.remarkET.setError(null);

            }
        }

    }

    /**
     * Picks the four-item list only when not_applicable equals "Yes", ignoring case; a null or any
     * other value gets the three-item list.
     */
    private void setAdapterToSpinner(RemarkViewHolder holder, int position) {
        ArrayAdapter dropAdapter;
        if (masterInspectionDetails.get(position).getNot_applicable() != null && masterInspectionDetails.get(position).getNot_applicable().equalsIgnoreCase("Yes")) {
            dropAdapter = new ArrayAdapter(context, R.layout.spinner_item, yesNoAndNADrop);

        } else {
            dropAdapter = new ArrayAdapter(context, R.layout.spinner_item, yesNoDrop);
        }
        // The drop-down rows use the platform layout, while the closed spinner uses spinner_item.
        dropAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinnerYN.setAdapter(dropAdapter);
    }

    @Override
    public int getItemCount() {
        return masterInspectionDetails.size();
    }

    /**
     * Finds every child view once, when the row is created; each bind then sets text, visibility
     * and listeners on these views.
     */
    public static class RemarkViewHolder extends RecyclerView.ViewHolder {
        public EditText remarkET;
        String response;
        public Spinner spinnerYN;
        RelativeLayout camera;
        ImageView cameraImg;
        TextView formNameTxt;
        TextView serialNoTxt, asPerSopTVID, viewDocumentTVID;
        View bottomLineID;

        RemarkViewHolder(View itemView) {
            super(itemView);
            remarkET = itemView.findViewById(R.id.remark_et);
            spinnerYN = itemView.findViewById(R.id.yesNoDropDownSPID);
            camera = itemView.findViewById(R.id.capturePhotoRLID);
            formNameTxt = itemView.findViewById(R.id.nameTVID);
            serialNoTxt = itemView.findViewById(R.id.sNoTVID);
            asPerSopTVID = itemView.findViewById(R.id.asPerSopTVID);
            cameraImg = itemView.findViewById(R.id.cameraIV);
            viewDocumentTVID = itemView.findViewById(R.id.viewDocumentTVID);
            bottomLineID = itemView.findViewById(R.id.bottomLineID);
        }

        public void getView(int position) {

            if (remarkET.getText().length() <= 0) {
                getAdapterPosition();
            }
        }

    }

    private void getOnlyYesNoDropItems() {
        // Clearing first makes a second call rebuild the list instead of appending duplicates.
        yesNoDrop.clear();
        yesNoDrop.add(context.getResources().getString(R.string.selectResponse));
        yesNoDrop.add(context.getResources().getString(R.string.yes));
        yesNoDrop.add(context.getResources().getString(R.string.no));

    }

    private void getYesNoAndNADropItems() {
        // Cleared before filling, for the same reason as the yes/no list.
        yesNoAndNADrop.clear();
        yesNoAndNADrop.add(context.getResources().getString(R.string.selectResponse));
        yesNoAndNADrop.add(context.getResources().getString(R.string.yes));
        yesNoAndNADrop.add(context.getResources().getString(R.string.no));
        yesNoAndNADrop.add(context.getResources().getString(R.string.NotA));

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Implemented by the caller to put the image for row i into img.
     */
    public interface cameraImgInterface {
        void getCameraImg(int i, ImageView img);
    }

    /**
     * Receives the tapped row index, with true for a camera tap and false for a document tap.
     */
    public interface ImageRL {
        void getRL(int i, boolean isCameOpen);
    }

    /**
     * Receives the row index, the selected spinner text and that row's remark field.
     */
    public interface SpinnerClick {
        void getSpinner(int i, String s, EditText remarkET);
    }
}
