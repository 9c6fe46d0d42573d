/*
 * Shows the desk-training checklist entries recorded for one training centre and inspection plan,
 * and sends the inspector on to the next screen. onCreate reads the centre, plan and sub-head from
 * the launching intent and wires the buttons. It then starts two independent requests:
 * checkPending decides whether the batches button appears, and loadSavedMasterData fetches the
 * entries that setNewViewsWith renders as rows. When entries exist, the Next button leads to the
 * trainers' attendance screen; when none exist, the floating button opens the add screen instead.
 * onResume checks two shared-preference flags to either leave for the main inspection form or
 * reload the list once.
 */
package com.in.nird.fragments.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.in.nird.ImageViewActivity;
import com.in.nird.InspectionFormMainActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.MasterInspectionDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskTrainingMasterActivity extends AppCompatActivity {
    private TextView noDataFoundTVID;
    private LinearLayout sectionLLID, masterDataListLLID;
    private ProgressBar basicPB;
    /**
     * Replaced as a whole by each successful response rather than appended to, so it holds the
     * entries from the latest response.
     */
    private ArrayList<MasterInspectionDetails> masterDataMainInspectionList = new ArrayList<>();
    /**
     * Identifiers copied from the intent extras in onCreate and passed unchanged to the screens
     * this one opens; imageBaseUrl is put in front of each entry's document path.
     */
    private String tcID,tcName,inspectionId, inspectionPlanID, inspectionDate, imageBaseUrl,userID,SUB_HEAD;
    private AppCompatButton nextBtn,batchesResponseBtn;
    private FloatingActionButton addFormFABID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_training_master);
        // Slide-in animation that pairs with the reverse transition in backPressedAnimation.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                inspectionId = extras.getString("inspection_id");
                tcID = extras.getString("tc_id");
                tcName = extras.getString("TC_NAME");
                inspectionPlanID = extras.getString("inspection_plan_id");
                inspectionDate = extras.getString("INSPECTION_PLANE_DATE");
                SUB_HEAD = extras.getString("SUB_HEAD");

                userID = SharedPreference.getPreferences(DeskTrainingMasterActivity.this,"user_id");
            }
        }

        // Read outside the extras check, so the image base is loaded even when the activity starts
        // without extras.
        imageBaseUrl = SharedPreference.getPreferences(DeskTrainingMasterActivity.this,"image_base_url");

        TextView headerTittleTVID = (TextView) findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Completed Batches-Training Center");

        RelativeLayout headerBackRL = (RelativeLayout) findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        noDataFoundTVID = (TextView) findViewById(R.id.noDataFoundTVID);
        basicPB = (ProgressBar) findViewById(R.id.basicPB);
        sectionLLID = (LinearLayout) findViewById(R.id.sectionLLID);
        masterDataListLLID = (LinearLayout) findViewById(R.id.masterDataListLLID);
        // The progress bar starts hidden and is shown only while getBasicMasterInspectionDetails
        // waits for the server.
        basicPB.setVisibility(View.GONE);

        batchesResponseBtn = (AppCompatButton)findViewById(R.id.batches_response_btn);
        // Stays hidden until checkPending reports a "pending" status; a failed or unrecognised
        // status check leaves it hidden.
        batchesResponseBtn.setVisibility(View.GONE);

        RelativeLayout cardViewRLID = (RelativeLayout)findViewById(R.id.layoutRLID);
        cardViewRLID.setVisibility(View.VISIBLE);
       AppCompatButton generateSamplesBtn = (AppCompatButton)findViewById(R.id.generateSamplesBtn);
        generateSamplesBtn.setVisibility(View.GONE);
        // Runs asynchronously alongside the list request started at the end of onCreate; the two
        // responses can arrive in either order because they update different views.
        checkPending();

        batchesResponseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Opens the batch checklist for the same centre and plan.
                Intent intent = new Intent(DeskTrainingMasterActivity.this,BatchesCheckListActivity.class);
                intent.putExtra("tc_id",tcID);
                intent.putExtra("inspection_plan_id",inspectionPlanID);
                startActivity(intent);
            }
        });

        // The list response controls its visibility: it is shown only when no entries came back,
        // so adding is offered only before anything is recorded.
        addFormFABID = findViewById(R.id.addFormFABID);

        addFormFABID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The add screen receives this screen's SUB_HEAD, so new entries belong to the
                // same section that the list request queries.
                Intent intent = new Intent(DeskTrainingMasterActivity.this,DeskTrainingAddActivity.class);
                intent.putExtra("tc_id",tcID);
                intent.putExtra("inspection_plan_id",inspectionPlanID);
                intent.putExtra("SUB_HEAD",SUB_HEAD);
                startActivity(intent);
            }
        });

        nextBtn = (AppCompatButton) findViewById(R.id.nextBtn);
        // Stays hidden until the list request returns at least one entry.
        nextBtn.setVisibility(View.GONE);
        nextBtn.setText(getResources().getString(R.string.next));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(DeskTrainingMasterActivity.this, MasterDataMainListActivity.class);
                intent.putExtra("inspection_id",inspectionId);
                intent.putExtra("tc_id",tcID);
                // The next screen always receives the fixed sub-head "Trainers attendance", not
                // the one this screen was opened with; the other identifiers are passed through
                // unchanged.
                intent.putExtra("SUB_HEAD","Trainers attendance");
                intent.putExtra("inspection_plan_id",inspectionPlanID);
                intent.putExtra("TC_NAME",tcName);
                intent.putExtra("INSPECTION_PLANE_DATE",inspectionDate);
                startActivity(intent);
            }
        });

        // Called last, after every view field the response callback uses has been looked up.
        loadSavedMasterData();
    }


    /**
     * Checks for a network before the list request; without a connection only an alert is shown
     * and the views keep their current state. It is public because onResume also calls it to
     * refresh.
     */
    public void loadSavedMasterData()
    {
        if (Util.isNetworkAvailable(DeskTrainingMasterActivity.this))
        {
            getBasicMasterInspectionDetails();
        }
        else
        {
            Util.customAlertDiaolog(DeskTrainingMasterActivity.this, "No Internet..", "Make sure your device is connected to internet", 1, null, "OK");
        }
    }


    /**
     * Fetches the entries for the current centre, plan and sub-head and puts the screen in one of
     * two states: the list with the Next button, or the no-data text with the add button. A
     * transport failure also shows a toast.
     */
    private void getBasicMasterInspectionDetails()
    {
        // All result views are hidden first, so a reload never shows old rows next to the spinner.
        basicPB.setVisibility(View.VISIBLE);
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.GONE);
        sectionLLID.setVisibility(View.GONE);

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> call;

        call = apiService.deskMasterTrainingListView1(tcID,inspectionPlanID,SUB_HEAD);

        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>()
        {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response)
            {
                basicPB.setVisibility(View.GONE);

                // Needs both a body and HTTP 200; any other response falls to the final else and
                // shows the no-data state.
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse basicMainResponse = response.body();
                    // The status is compared ignoring case, so "Success" and "SUCCESS" also count.
                    if (basicMainResponse.getStatus() != null && basicMainResponse.getStatus().equalsIgnoreCase("success")) {

                        MasterData masterData = basicMainResponse.getData();
                        if (masterData != null) {
                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();
                            masterDataMainInspectionList = masterData.getDesk_inspection_data();

                            // A null list and an empty list are both treated as no data.
                            if (masterDataMainInspectionList != null && masterDataMainInspectionList.size() > 0) {
                                sectionLLID.setVisibility(View.VISIBLE);
                                masterDataListLLID.setVisibility(View.VISIBLE);

                                setNewViewsWith(masterDataMainInspectionList);

                                nextBtn.setVisibility(View.VISIBLE);
                                // Once entries exist, the add button is hidden so the user
                                // continues with Next instead.
                                addFormFABID.setVisibility(View.GONE);
                            }
                            else {
                                noDataFoundTVID.setVisibility(View.VISIBLE);
                                nextBtn.setVisibility(View.GONE);
                                addFormFABID.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    else {

                        // When the status is not "success", any returned data is still stored in
                        // the field but not rendered; the screen shows the no-data state.
                        MasterData masterData = basicMainResponse.getData();
                        if (masterData != null) {
                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();
                            masterDataMainInspectionList = masterData.getDesk_inspection_data();
                        }
                        noDataFoundTVID.setVisibility(View.VISIBLE);
                        nextBtn.setVisibility(View.GONE);
                        addFormFABID.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    noDataFoundTVID.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.GONE);
                    addFormFABID.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                // Transport errors hide the spinner, show the no-data text and show the exception
                // message in a toast; the Next and add buttons keep their current visibility.
                nextBtn.setEnabled(true);
                basicPB.setVisibility(View.GONE);
                noDataFoundTVID.setVisibility(View.VISIBLE);
                Toast.makeText(DeskTrainingMasterActivity.this, "Error:\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates one row per entry, in list order, and appends each row to the list container.
     */
    private void setNewViewsWith(List<MasterInspectionDetails> masterDataMainInspectionList)
    {
        // Clearing first stops a reload from duplicating rows that were already added.
        masterDataListLLID.removeAllViews();
        // Loops over a copy, so the rows reflect the list as it was when rendering began.
        ArrayList<MasterInspectionDetails> masterInspectionDetailsList = new ArrayList<>(masterDataMainInspectionList);

        for (int i = 0; i < masterInspectionDetailsList.size(); i++)
        {
            LayoutInflater inflater = LayoutInflater.from(DeskTrainingMasterActivity.this);
            // Inflated with the container as parent but not attached, so the layout params come
            // from the container and addView at the end attaches the row.
            View convertView = inflater.inflate(R.layout.inspection_row_added_item_2, masterDataListLLID, false);

            RelativeLayout nameLayoutRLID = (RelativeLayout) convertView.findViewById(R.id.nameLayoutRLID);
            RelativeLayout photoRLID = (RelativeLayout) convertView.findViewById(R.id.capturePhotoRLID);
            ImageView photoIV = (ImageView) convertView.findViewById(R.id.cameraIV);
            TextView noPicTVID = (TextView) convertView.findViewById(R.id.noPicTVID);
            View seperatorLineView = (View) convertView.findViewById(R.id.line1Top);
            TextView nameTVID = (TextView) convertView.findViewById(R.id.nameTVID);
            TextView inspectionDateTVID = (TextView) convertView.findViewById(R.id.inspectionDateTVID);
            inspectionDateTVID.setVisibility(View.GONE);
            TextView tv1TVID = (TextView) convertView.findViewById(R.id.tv1TVID);
            TextView tv3TVID = (TextView) convertView.findViewById(R.id.tv3TVID);
            TextView tv4TVID = (TextView) convertView.findViewById(R.id.tv4TVID);
            TextView viewDocumentTVID = (TextView) convertView.findViewById(R.id.viewDocumentTVID);
            nameLayoutRLID.setVisibility(View.GONE);
            viewDocumentTVID.setVisibility(View.GONE);
            nameLayoutRLID.setVisibility(View.GONE);

            // The empty-string prefix turns a null description into the text "null" instead of
            // throwing.
            tv1TVID.setText("" + masterInspectionDetailsList.get(i).getDescription());

            // The first row has no divider above it and every later row shows one, so dividers
            // appear only between rows.
            if (i == 0)
            {
                seperatorLineView.setVisibility(View.GONE);
            }
            else
            {
                seperatorLineView.setVisibility(View.VISIBLE);
            }


            // Remarks are rendered as HTML after the "Remarks: " prefix, so markup in the value is
            // interpreted; a null or empty value hides the line.
            if (masterInspectionDetailsList.get(i).getRemarks() != null && !masterInspectionDetailsList.get(i).getRemarks().isEmpty())
            {
                tv4TVID.setText(Html.fromHtml("Remarks: " + masterInspectionDetailsList.get(i).getRemarks()));
                tv4TVID.setVisibility(View.VISIBLE);
            }
            else
            {
                tv4TVID.setVisibility(View.GONE);
            }


            // An entry with a document shows the eye icon as its tappable preview; otherwise the
            // "no picture" text takes its place.
            if (masterInspectionDetailsList.get(i).getUpload_doc() != null && !masterInspectionDetailsList.get(i).getUpload_doc().isEmpty())
            {
                photoIV.setVisibility(View.VISIBLE);
                noPicTVID.setVisibility(View.GONE);
                photoIV.setBackgroundResource(R.drawable.eye);
            }
            else
            {
                noPicTVID.setVisibility(View.VISIBLE);
                photoIV.setVisibility(View.GONE);
            }

            // A response equal to the NotA string resource, ignoring case, is shown as "N/A"; any
            // other non-empty value is shown as HTML; null or empty shows "--".
            if (masterInspectionDetailsList.get(i).getResponce() != null && !masterInspectionDetailsList.get(i).getResponce().isEmpty())
            {
                if (masterInspectionDetailsList.get(i).getResponce().equalsIgnoreCase(getResources().getString(R.string.NotA)))
                {
                    tv3TVID.setText(Html.fromHtml("N/A"));
                }
                else
                {
                    tv3TVID.setText(Html.fromHtml("" + masterInspectionDetailsList.get(i).getResponce()));
                }
            }
            else
            {
                tv3TVID.setText("--");
            }

            // The entry is stored on the view as its tag, so the shared click handler reads the
            // right entry for each row.
            photoRLID.setTag(masterInspectionDetailsList.get(i));
            photoRLID.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MasterInspectionDetails details = (MasterInspectionDetails) view.getTag();
                    // Taps on rows without a document do nothing.
                    if (details.getUpload_doc() != null && !details.getUpload_doc().isEmpty())
                    {
                        Intent intent = new Intent(DeskTrainingMasterActivity.this, ImageViewActivity.class);
                        intent.putExtra("category", "" + details.getSub_head());
                        intent.putExtra("imageName", "" + details.getDescription());
                        // Plain string joining with no separator added, so the stored base must
                        // already end exactly where the document path should begin.
                        intent.putExtra("imageUrl", imageBaseUrl + details.getUpload_doc());
                        startActivity(intent);
                    }
                }
            });

            masterDataListLLID.addView(convertView);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked first: once another screen sets this flag to "YES", this screen opens the main
        // inspection form and finishes instead of refreshing.
        String successfullyDone = SharedPreference.getPreferences(DeskTrainingMasterActivity.this, "SUCCESSFULLY_DONE");
        if (successfullyDone != null && successfullyDone.equalsIgnoreCase("YES"))
        {
            Intent intent = new Intent(DeskTrainingMasterActivity.this, InspectionFormMainActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            // REFRESH_FORM set to "YES" triggers one reload; setting it back to an empty string
            // right after stops later resumes from reloading again.
            String refresh = SharedPreference.getPreferences(DeskTrainingMasterActivity.this, "REFRESH_FORM");
            if (refresh != null && refresh.equalsIgnoreCase("YES"))
            {
                loadSavedMasterData();
                SharedPreference.setPreference(DeskTrainingMasterActivity.this, "REFRESH_FORM", "");
            }
        }
    }

    /**
     * Asks the server for the inspection status of this centre, plan and user, and shows or hides
     * the batches button based on it.
     */
    public void checkPending()
    {
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.checkInspectionStatus(tcID, inspectionPlanID, userID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().has("data") && response.body().get("data").isJsonObject()) {
                        JsonObject jsonObject = response.body().get("data").getAsJsonObject();
                        // "completed" hides the batches button and "pending" shows it, both
                        // ignoring case; any other status, or a missing or JSON-null one, leaves
                        // the button as it was.
                        if (jsonObject.has("inspection_status") && !jsonObject.get("inspection_status").isJsonNull() && jsonObject.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {
                            batchesResponseBtn.setVisibility(View.GONE);
                        } else if (jsonObject.has("inspection_status") && !jsonObject.get("inspection_status").isJsonNull() && jsonObject.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {
                            batchesResponseBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Shown only when a 200 response lacks a "data" object; non-200 responses
                        // are ignored without any message.
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Failures are ignored, so the button stays hidden unless an earlier response showed
            // it.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        finish();
        // Called after finish so the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

}
