/*
 * Shows the advisories recorded for one training-centre inspection and lets the user close or
 * submit it. onCreate reads identifiers from the launching intent and calls loadData. loadData
 * fetches one JSON payload whose "data" object drives three things: button visibility from
 * inspection_status, the master rows grouped by sub-head in setMasterViewsWith, and the advisory
 * rows in setChildViewWith, with their combined count in the header. Submitting either confirms
 * and calls finalSubmitReqAPI, or, for the "PIA QTEAM" role, first sends a chosen centre status
 * through updateStatus, which then chains into the same final submit. The one progressDialog field
 * is shared by the fetch and the submit, and each dismisses and clears it before showing a new
 * one.
 */
package com.in.nird.fragments.inspection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.in.nird.ImageViewActivity;
import com.in.nird.InspectionFormMainActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.inspection.AdvisoryList;
import com.in.nird.model.inspection.InspectionStatusReq;
import com.in.nird.model.inspection.InspectionStatusResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvisoriesList1Activity extends AppCompatActivity {

    private AppCompatButton submitBtn,verifyBtnID;
    private LinearLayout masterLL, advisoryLL;
    /**
     * Hold the last parsed master_data and advisory_details arrays. They stay null until a
     * response carries that array. A later response without the array leaves the previous list in
     * place, and the count at the end of getAdvisoryList still includes it.
     */
    List<AdvisoryList> masterAdvisoryLists, childAdvisoryLists;
    private TextView advisoriesCount;
    /**
     * Filled from the launching intent's "…1" extras, each null if that extra is absent, plus the
     * image base URL from shared preferences. They are reused as API parameters and as extras for
     * the screens opened from here.
     */
    String inspectionId, tc_id,userId,inspectionPlanId,rf_id,tcName,inspectionPlaneDate,imageBaseUrl;
    TextView emptymasterListTV, emptyAdvisoryListTV;
    FloatingActionButton addInfraBtn;
    private ProgressDialog progressDialog;
    /**
     * Set only by the radio buttons in customAlertDiaolog and null until one is tapped; the
     * confirm button refuses to proceed while it is null or empty. Because it is a field, a choice
     * made in an earlier opening of the dialog carries over to later openings.
     */
    private String statusStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisories_list1);
        // Slide-in animation for entering; backPressedAnimation plays the mirrored pair on exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });
        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Advisories");
        submitBtn = findViewById(R.id.submitBtn);
        verifyBtnID = findViewById(R.id.verifyBtnID);
        masterLL = findViewById(R.id.masterLL);
        advisoryLL = findViewById(R.id.advisoryLL);
        advisoriesCount= findViewById(R.id.advisories_count);
        emptymasterListTV= findViewById(R.id.emptyMasterListTV);
        emptyAdvisoryListTV =findViewById(R.id.emptyAdvisoryListTV);

        userId =getIntent().getStringExtra("user_id1");
        tc_id =getIntent().getStringExtra("tc_id1");
        inspectionPlanId =getIntent().getStringExtra("inspection_plan_id1");
        rf_id =getIntent().getStringExtra("rf_id1");
        inspectionId =getIntent().getStringExtra("inspection_id1");
        inspectionPlaneDate =getIntent().getStringExtra("inspection_date1");
        tcName=getIntent().getStringExtra("tc_name1");
        imageBaseUrl= SharedPreference.getPreferences(this,"image_base_url");
        addInfraBtn = findViewById(R.id.addInfraBtn);

        // Asks for confirmation before opening AddAdvisoriesActivity, passing only the rf, tc,
        // user and plan identifiers under the same "…1" keys this screen reads.
        addInfraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AdvisoriesList1Activity.this);
                try {
                    builder.setCancelable(false);
                    builder.setMessage("Do you want to add extra advisories?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(AdvisoriesList1Activity.this, AddAdvisoriesActivity.class);
                            intent.putExtra("rf_id1",rf_id);
                            intent.putExtra("tc_id1",tc_id);
                            intent.putExtra("user_id1",userId);
                            intent.putExtra("inspection_plan_id1",inspectionPlanId);
                            startActivity(intent);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        // Submit and add start hidden. getAdvisoryList shows submit only for a "completed" or
        // "pending" status and add only for "pending", so any other status leaves both hidden.
        submitBtn.setVisibility(View.GONE);
        addInfraBtn.setVisibility(View.GONE);
        verifyBtnID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the master data list for the same plan, passing inspectionPlanId under
                // both the inspection_id and inspection_plan_id keys, with a fixed infrastructure
                // sub-head.
                Intent intent = new Intent(AdvisoriesList1Activity.this, MasterDataMainListActivity.class);
                intent.putExtra("inspection_id", inspectionPlanId);
                intent.putExtra("tc_id", tc_id);
                intent.putExtra("SUB_HEAD", "Training center Infrastructure");
                intent.putExtra("inspection_plan_id", inspectionPlanId);
                intent.putExtra("TC_NAME", tcName);
                intent.putExtra("INSPECTION_PLANE_DATE",inspectionPlaneDate);
                startActivity(intent);
            }
        });

        loadData();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userRole = SharedPreference.getPreferences(AdvisoriesList1Activity.this, "user_role");
                // The same button serves as close and submit. When the fetched status was
                // "completed", its text was set to the close string, so this text comparison picks
                // the branch. Closing returns to InspectionFormMainActivity and finishes this
                // screen.
                if (submitBtn.getText().toString().equalsIgnoreCase(getResources().getString(R.string.close))) {
                    Intent intent = new Intent(AdvisoriesList1Activity.this, InspectionFormMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The role comes from preferences. "PIA QTEAM", compared ignoring case, must
                    // first set the centre status in the custom dialog. Any other role only
                    // confirms and submits. A missing role blocks submission with a toast.
                    if (userRole != null) {
                        if (userRole.equalsIgnoreCase("PIA QTEAM")) {
                            customAlertDiaolog();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AdvisoriesList1Activity.this);
                            try {
                                builder.setTitle("Confirm!");
                                builder.setCancelable(false);
                                builder.setMessage("Are you sure you want to submit.?");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finalSubmitReqAPI();
                                    }
                                });

                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "User Role not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Offline, this shows an alert and fetches nothing. No retry is scheduled; onResume reloads
     * only when the Refresh_Form flag is set.
     */
    private void loadData() {
        if (Util.isNetworkAvailable(this)) {
            getAdvisoryList();
        } else
            Util.customAlertDiaolog(AdvisoriesList1Activity.this, "Alert!", "Please check your internet connection",1,null,"Ok");
    }


    /**
     * Replaces any open progress dialog with a non-cancelable one, then enqueues the advisory list
     * request for tc_id, plan id and user id. Retrofit delivers the callbacks on the main thread,
     * so they update views directly. A non-200 code or an empty body only dismisses the dialog,
     * with no message and no count update.
     */
    public void getAdvisoryList() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, null,"Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> advisoryListCall = apiService.getAdvisoryList1(tc_id,inspectionPlanId,userId);
        advisoryListCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().has("data")) {
                        JsonObject keyObj = response.body().get("data").getAsJsonObject();
                        // Status is compared ignoring case. A value other than "completed" or
                        // "pending", or no status key, leaves every button as it was.
                        if (keyObj.has("inspection_status") && keyObj.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {
                            submitBtn.setVisibility(View.VISIBLE);
                            submitBtn.setText(getResources().getString(R.string.close));
                            addInfraBtn.setVisibility(View.GONE);
                            verifyBtnID.setVisibility(View.GONE);
                        } else if (keyObj.has("inspection_status") && keyObj.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {
                            submitBtn.setVisibility(View.VISIBLE);
                            submitBtn.setText(getResources().getString(R.string.submit));
                            addInfraBtn.setVisibility(View.VISIBLE);
                            verifyBtnID.setVisibility(View.VISIBLE);
                        }
                        // Parsed only when master_data is a JSON array; otherwise the previous
                        // list and rows stay on screen unchanged.
                        if (keyObj.has("master_data") && keyObj.get("master_data") instanceof JsonArray) {


                            Gson gson = new Gson();
                            // Gson maps each array element to an AdvisoryList. An empty array
                            // yields an empty list, which shows the empty-list message instead of
                            // the rows.
                            masterAdvisoryLists = gson.fromJson(keyObj.getAsJsonObject().get("master_data").getAsJsonArray(), new TypeToken<List<AdvisoryList>>() {
                            }.getType());
                            if (masterAdvisoryLists.size() > 0) {
                                emptymasterListTV.setVisibility(View.GONE);
                                masterLL.setVisibility(View.VISIBLE);
                                setMasterViewsWith(masterAdvisoryLists);
                            } else {
                                emptymasterListTV.setVisibility(View.VISIBLE);
                                masterLL.setVisibility(View.GONE);
                            }
                        }
                        if (keyObj.has("advisory_details") && keyObj.get("advisory_details") instanceof JsonArray) {

                            Gson gson = new Gson();
                            childAdvisoryLists = gson.fromJson(keyObj.getAsJsonObject().get("advisory_details").getAsJsonArray(), new TypeToken<List<AdvisoryList>>() {
                            }.getType());
                            if (childAdvisoryLists.size() > 0) {
                                emptyAdvisoryListTV.setVisibility(View.GONE);
                                advisoryLL.setVisibility(View.VISIBLE);
                                setChildViewWith(childAdvisoryLists);
                                } else {
                                emptyAdvisoryListTV.setVisibility(View.VISIBLE);
                                advisoryLL.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                    // Shows the total of both lists, with a null list counted as zero. For
                    // example, 3 master rows and 2 advisory rows display "5". An empty string is
                    // prepended so the sum is shown as text.
                    advisoriesCount.setText(""+((masterAdvisoryLists != null ? masterAdvisoryLists.size() : 0)
                            + (childAdvisoryLists != null ? childAdvisoryLists.size() : 0)));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only with a non-empty list, since the caller checks the size first and get(0) needs
     * at least one element. Both subHead and prevSubHead start at the first row's sub-head. If
     * that sub-head is null, neither of the first two branches can match, so every row is copied
     * without a heading.
     */
    private void setMasterViewsWith(List<AdvisoryList> masterAdvisoryLists) {
        masterLL.removeAllViews();
        String subHead = masterAdvisoryLists.get(0).getSubHead();
        String prevSubHead = masterAdvisoryLists.get(0).getSubHead();
        boolean isSameSubHead = false;
        // Only the first row of a sub-head keeps the heading; following rows are copied without it
        ArrayList<AdvisoryList> masterAdvisoryListsTemp = new ArrayList<>();
        // Trace with sub-heads A, A, B, B. Row 0 matches subHead with the flag clear, so it is
        // kept and the flag is set. Row 1 fails the first test because the flag is set and equals
        // prevSubHead, so it is copied. Row 2 differs from prevSubHead A, so it is kept and
        // becomes prevSubHead. Row 3 equals B, so it is copied. The headings shown are A, none, B,
        // none.
        for (int i = 0; i < masterAdvisoryLists.size(); i++) {
            AdvisoryList advisoryList = null;
            if (subHead != null && subHead.equalsIgnoreCase(masterAdvisoryLists.get(i).getSubHead()) && !isSameSubHead) {
                advisoryList = masterAdvisoryLists.get(i);
                masterAdvisoryListsTemp.add(advisoryList);
                isSameSubHead = true;
                prevSubHead = masterAdvisoryLists.get(i).getSubHead();
            } else if (subHead != null && !Objects.equals(prevSubHead, masterAdvisoryLists.get(i).getSubHead())) {
                System.out.print(" " + prevSubHead);
                prevSubHead = masterAdvisoryLists.get(i).getSubHead();
                isSameSubHead = false;
                advisoryList = masterAdvisoryLists.get(i);
                masterAdvisoryListsTemp.add(advisoryList);
            } else {
                // The copy carries only description, remarks, response and document. Its null
                // sub-head makes the rendering loop below hide the heading for this row.
                advisoryList = new AdvisoryList();
                advisoryList.setDescription(masterAdvisoryLists.get(i).getDescription());
                advisoryList.setRemarks(masterAdvisoryLists.get(i).getRemarks());
                advisoryList.setResponce(masterAdvisoryLists.get(i).getResponce());
                advisoryList.setUploadDoc(masterAdvisoryLists.get(i).getUploadDoc());
                masterAdvisoryListsTemp.add(advisoryList);
            }
        }

        for (int i = 0; i < masterAdvisoryListsTemp.size(); i++) {
            // The parent is passed so the row gets its layout parameters, but it is not attached
            // until addView at the end of the iteration.
            View rowView = LayoutInflater.from(this).inflate(R.layout.inspection_row_added_item_2,
                    masterLL, false);
            RelativeLayout nameLayoutRLID = (RelativeLayout) rowView.findViewById(R.id.nameLayoutRLID);
            RelativeLayout captureRl =
                    (RelativeLayout) rowView
                            .findViewById(R.id.capturePhotoRLID);

            ImageView cameraIV = (ImageView) rowView
                    .findViewById(R.id.cameraIV);
            TextView noPicTVID = (TextView) rowView.findViewById(R.id.noPicTVID);

            View line = (View) rowView.findViewById(R.id.line1Top);
            TextView nameTVID = (TextView) rowView
                    .findViewById(R.id.nameTVID);
            TextView tv1TVID = (TextView) rowView
                    .findViewById(R.id.tv1TVID);

            TextView tv3TVID = (TextView) rowView
                    .findViewById(R.id.tv3TVID);
            TextView tv4TVID = (TextView) rowView
                    .findViewById(R.id.tv4TVID);
            TextView viewDocumentTVID = (TextView) rowView.findViewById(R.id.viewDocumentTVID);
            viewDocumentTVID.setVisibility(View.GONE);
            // Hides the top divider on the first row only, so dividers appear only between rows.
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            if (masterAdvisoryListsTemp.get(i).getRemarks() != null && !masterAdvisoryListsTemp.get(i).getRemarks().isEmpty()) {
                // Remarks pass through Html.fromHtml, so any markup in the text is rendered rather
                // than shown literally.
                tv4TVID.setText(Html.fromHtml("Remarks: " + (masterAdvisoryListsTemp.get(i).getRemarks())));
                tv4TVID.setVisibility(View.VISIBLE);
            }else{
                tv4TVID.setVisibility(View.GONE);

            }

            // The eye icon marks a row with an attached document. The click handler below checks
            // the document again, so rows without one ignore taps.
            if (masterAdvisoryListsTemp.get(i).getUploadDoc() != null && !masterAdvisoryListsTemp.get(i).getUploadDoc().isEmpty()) {
                cameraIV.setVisibility(View.VISIBLE);
                noPicTVID.setVisibility(View.GONE);
                cameraIV.setBackgroundResource(R.drawable.eye);
            } else {
               noPicTVID.setVisibility(View.VISIBLE);
               cameraIV.setVisibility(View.GONE);
            }


            tv1TVID.setText(String.valueOf("" + masterAdvisoryListsTemp.get(i).getDescription()));

            // Sub-head "1" is a special value. Its heading reads "Completed Batches", with " -
            // Candidate" added when user_type is CANDIDATE ignoring case. Any other non-empty
            // sub-head is shown as its own text. A null or empty sub-head, including every copied
            // row, hides the heading.
            if (masterAdvisoryListsTemp.get(i).getSubHead() != null && !masterAdvisoryListsTemp.get(i).getSubHead().isEmpty() && masterAdvisoryListsTemp.get(i).getSubHead().equalsIgnoreCase("1")) {
                nameLayoutRLID.setVisibility(View.VISIBLE);
                if (masterAdvisoryListsTemp.get(i).getUser_type()!=null &&masterAdvisoryListsTemp.get(i).getUser_type().equalsIgnoreCase("CANDIDATE")) {
                    nameTVID.setText(Html.fromHtml("Completed Batches - Candidate"));
                }else{
                    nameTVID.setText(Html.fromHtml("Completed Batches"));
                }
            } else if (masterAdvisoryListsTemp.get(i).getSubHead() != null && !masterAdvisoryListsTemp.get(i).getSubHead().isEmpty()) {
                nameLayoutRLID.setVisibility(View.VISIBLE);
                nameTVID.setText(Html.fromHtml("" + masterAdvisoryListsTemp.get(i).getSubHead()));
            } else {
                nameLayoutRLID.setVisibility(View.GONE);
            }

            // A response matching the NotA string resource, ignoring case, shows "N/A". A null or
            // empty response shows "NO". Anything else is shown as received.
            if (masterAdvisoryListsTemp.get(i).getResponce() != null && !masterAdvisoryListsTemp.get(i).getResponce().isEmpty()) {
                if (masterAdvisoryListsTemp.get(i).getResponce().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    tv3TVID.setText(Html.fromHtml("N/A"));
                }else{
                    tv3TVID.setText(Html.fromHtml("" + masterAdvisoryListsTemp.get(i).getResponce()));
                }

            } else {
                tv3TVID.setText("NO");
            }

            // The row's item is stored as the view tag, so the shared listener reads it back from
            // the clicked view.
            captureRl.setTag(masterAdvisoryListsTemp.get(i));

            captureRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdvisoryList advisoryList = (AdvisoryList) view.getTag();
                    if (advisoryList.getUploadDoc() != null && !advisoryList.getUploadDoc().isEmpty()) {
                        Intent intent = new Intent(AdvisoriesList1Activity.this, ImageViewActivity.class);
                        intent.putExtra("category", "" + advisoryList.getSubHead());
                        intent.putExtra("imageName", ""+advisoryList.getDescription());
                        // The full image address is the base URL from preferences joined directly
                        // to the stored document path.
                        intent.putExtra("imageUrl", imageBaseUrl+ advisoryList.getUploadDoc());
                        startActivity(intent);
                    }
                }
            });
            masterLL.addView(rowView);

        }
    }

    /**
     * Builds one row per advisory. A missing advisory text shows "--" in red and a missing
     * sub-head shows "--". The document area appears only when uploadDoc is non-empty; otherwise a
     * placeholder is shown.
     */
    private void setChildViewWith(List<AdvisoryList> childAdvisoryLists) {
        advisoryLL.removeAllViews();
        for (int i = 0; i < childAdvisoryLists.size(); i++) {
            View child_inspection = LayoutInflater.from(this).inflate(R.layout.advisory_child_list_structure1, advisoryLL, false);
            TextView subHead = child_inspection.findViewById(R.id.subhead);
            TextView remark = child_inspection.findViewById(R.id.remark);
            RelativeLayout doc = child_inspection.findViewById(R.id.docIMG);
            TextView nodoc = child_inspection.findViewById(R.id.noPic);
            if (childAdvisoryLists.get(i).getAdvisory() != null) {
                remark.setText(childAdvisoryLists.get(i).getAdvisory());
            } else {
                remark.setText("--");
                remark.setTextColor(getResources().getColor(R.color.red));
            }
            if (childAdvisoryLists.get(i).getSubHead() != null) {
                subHead.setText(childAdvisoryLists.get(i).getSubHead());
            } else {
                subHead.setText("--");
            }
            // The else-if tests the exact opposite of the if, so exactly one of the two visibility
            // states is applied.
            if (childAdvisoryLists.get(i).getUploadDoc() == null || childAdvisoryLists.get(i).getUploadDoc().isEmpty()) {
                doc.setVisibility(View.GONE);
                nodoc.setVisibility(View.VISIBLE);
            } else if (childAdvisoryLists.get(i).getUploadDoc() != null && !childAdvisoryLists.get(i).getUploadDoc().isEmpty()) {
                doc.setVisibility(View.VISIBLE);
                nodoc.setVisibility(View.GONE);
            }
            // Effectively final copy of the loop index, needed so the anonymous listener can
            // capture it. The item is looked up in the list when the row is clicked.
            int finalI = i;
            // The listener is attached to every row, but rows without a document have this view
            // hidden, so it cannot be tapped.
            doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AdvisoriesList1Activity.this, ShowImageActivity.class);
                    intent.putExtra("ImageDoc", imageBaseUrl+ childAdvisoryLists.get(finalI).getUploadDoc());
                    intent.putExtra("SUB_HEAD", childAdvisoryLists.get(finalI).getSubHead());
                    startActivity(intent);
                }
            });
            advisoryLL.addView(child_inspection);
        }

    }
    /**
     * Shows the centre status dialog used only for the "PIA QTEAM" role. The radio buttons write
     * statusStr, and confirm sends it with the typed remarks through updateStatus, then dismisses.
     * Because the dialog is cancelable, dismissing it by back or an outside tap sends nothing.
     */
    private void customAlertDiaolog() {
        LayoutInflater inflater = Util.from_Context(AdvisoriesList1Activity.this);
        if(inflater!=null){
            View dialogView = inflater.inflate(R.layout.training_center_status_custom_alert, (ViewGroup) findViewById(R.id.customAlert));
            final Dialog dialog = new Dialog(AdvisoriesList1Activity.this);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            final RadioGroup tcStatusRG = (RadioGroup) dialogView.findViewById(R.id.tcStatusRG);
            RadioButton activeRB = (RadioButton) dialogView.findViewById(R.id.activeRB);
            RadioButton inActiveRB = (RadioButton) dialogView.findViewById(R.id.inActiveRB);


            // Both radio listeners share the same switch, so each one works by the clicked view's
            // id. Tapping Active stores "Active" and tapping InActive stores "InActive".
            activeRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = ((RadioButton) view).isChecked();

                    // Check which radio button was clicked
                    switch (view.getId()) {
                        case R.id.activeRB:
                            if (checked)
                                statusStr="Active";
                            break;
                        case R.id.inActiveRB:
                            if (checked)
                                statusStr="InActive";

                            break;
                    }
                }
            });
            inActiveRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Is the button now checked?
                    boolean checked = ((RadioButton) view).isChecked();

                    // Check which radio button was clicked
                    switch(view.getId()) {
                        case R.id.activeRB:
                            if (checked)
                                statusStr="Active";
                            break;
                        case R.id.inActiveRB:
                            if (checked)
                                statusStr="InActive";

                            break;
                    }
                }
            });
            Button confirmBtn = (Button) dialogView.findViewById(R.id.confirmBtn);
            final EditText remarksETID = (EditText) dialogView.findViewById(R.id.remarksETID);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String remarksStr = remarksETID.getText().toString();
                    // Remarks may be empty; only a missing status choice blocks the request.
                    if(statusStr!= null && !statusStr.isEmpty()) {
                        updateStatus(statusStr,remarksStr);
                        dialog.dismiss();
                    }else{
                        Toast.makeText(AdvisoriesList1Activity.this, "Please select active/inactive", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            dialog.show();
            // After showing, the default window background is made transparent so only the
            // layout's own background is visible.
            if (null != dialog.getWindow())
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * Posts the centre status for the current tc, user and plan with the given reason. Only
     * "Active", ignoring case, maps to "1"; every other value, including "InActive", maps to "0".
     * No progress dialog is shown for this call. Success, or the exact "already updated" message,
     * continues to finalSubmitReqAPI, so the final submit follows the status update.
     */
    private void updateStatus(String status, String reason) {
        final InspectionStatusReq statusReq = new InspectionStatusReq();
        statusReq.setReason(reason);
        statusReq.setTc_id(tc_id);
        statusReq.setUser_id(userId);
        statusReq.setInspection_plan_id(inspectionPlanId);
        if (status != null && status.equalsIgnoreCase("Active")) {
            statusReq.setTc_status("1");
        } else {
            statusReq.setTc_status("0");
        }
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionStatusResponse> responseCall = apiInterface.getTCStatusUpdateAPI(statusReq);
        // Logs the serialized request body and its content type before the call is enqueued.
        Log.d("RequestSend", responseCall.request().body().toString() + "---->" + responseCall.request().body().contentType());
        responseCall.enqueue(new Callback<InspectionStatusResponse>() {
            @Override
            public void onResponse(Call<InspectionStatusResponse> call, Response<InspectionStatusResponse> response) {
                Log.d("Request", response.isSuccessful() + "-->StatusCode-->" + response.code());
                if (response.body() != null && response.code() == 200) {
                    final InspectionStatusResponse inspectionResponse = response.body();
                    if (inspectionResponse.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "ts_status submitted succssfully", Toast.LENGTH_SHORT).show();
                        finalSubmitReqAPI();
                    } else {
                        // Exact string match against the server's message, including its
                        // surrounding spaces; a status that was already set is treated like
                        // success.
                        if (inspectionResponse.getData().equalsIgnoreCase(" tc_status already updated. ")) {
                            finalSubmitReqAPI();
                        } else {
                            Toast.makeText(AdvisoriesList1Activity.this, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(AdvisoriesList1Activity.this, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionStatusResponse> call, Throwable t) {
                Log.d("", "" + t.getMessage());
                Toast.makeText(AdvisoriesList1Activity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows a blocking progress dialog and posts the final submit for tc, plan and user. "success"
     * returns to InspectionFormMainActivity and finishes this screen. The exact "already exist"
     * message does the same without a toast. Any other message is toasted, and
     * MasterDataMainList1Activity opens with the CANDIDATE sub-head while this screen stays in the
     * back stack.
     */
    private void finalSubmitReqAPI() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, null,"Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionStatusResponse> responseCall = apiInterface.finalSubmitAPI(tc_id,inspectionPlanId,userId);
        responseCall.enqueue(new Callback<InspectionStatusResponse>() {
            @Override
            public void onResponse(Call<InspectionStatusResponse> call, Response<InspectionStatusResponse> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Dismisses the dialog at the start of the callback so every outcome below runs
                // with no dialog showing.
                if (response.body()!=null && response.code()==200) {
                    Log.d("finalresponse", response.isSuccessful() + "-->" + response.code());
                    final InspectionStatusResponse inspectionResponse = response.body();
                    Log.d("finalstatus", inspectionResponse.getStatus());
                    if (inspectionResponse.getStatus().equalsIgnoreCase("success")) {
                        Intent intent = new Intent(AdvisoriesList1Activity.this, InspectionFormMainActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(AdvisoriesList1Activity.this, "Inspection submitted successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        if(inspectionResponse.getData().equalsIgnoreCase("inspection status table has data already exist same data  in .")){
                            Intent intent = new Intent(AdvisoriesList1Activity.this, InspectionFormMainActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Toast.makeText(getApplicationContext(), "" + inspectionResponse.getData(), Toast.LENGTH_SHORT).show();
                            // Passes the real inspectionId here, unlike the verify button,
                            // together with the image base URL.
                            Intent intent = new Intent(AdvisoriesList1Activity.this, MasterDataMainList1Activity.class);
                            intent.putExtra("inspection_id", inspectionId);
                            intent.putExtra("tc_id", tc_id);
                            intent.putExtra("inspection_plan_id",inspectionPlanId);
                            intent.putExtra("TC_NAME", tcName);
                            intent.putExtra("INSPECTION_PLANE_DATE",inspectionPlaneDate);
                            intent.putExtra("imageBaseUrl",imageBaseUrl);
                            intent.putExtra("SUB_HEAD", "CANDIDATE");
                            startActivity(intent);
                        }
                    }
                }else{
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(getApplicationContext(),"Response failed, Please try again",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionStatusResponse> call, Throwable t) {
                Log.d("", "" + t.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // A "yes" Refresh_Form flag, compared ignoring case, triggers one reload and is then
        // cleared, so each setting causes only one refresh. The image and file path preferences
        // are reset on every resume.
        String status = SharedPreference.getPreferences(this, "Refresh_Form");
        if (status != null && status.equalsIgnoreCase("yes")) {
           loadData();
            SharedPreference.setPreference(this, "Refresh_Form", "");
        }
        SharedPreference.setPreference(this, "image_path", "");
        SharedPreference.setPreference(this, "file_path", "");
    }
    @Override
    public void onBackPressed() {
        // The hardware back key and the header back area both go through the same
        // finish-and-animate path.
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        finish();
        // Called after finish so the closing transition is the mirror of the slide set in
        // onCreate.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

}
