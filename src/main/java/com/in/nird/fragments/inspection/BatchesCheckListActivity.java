/*
 * Shows an Android screen that fetches inspection batch counts for a tc_id and inspection plan,
 * and lists one row per batch. onCreate reads tc_id and inspection_plan_id from the launching
 * intent's extras and user_id from stored preferences. It then attaches an adapter over a shared
 * list and starts the request. The asynchronous callback turns each entry of pending_batch_data
 * into a BatchesTotalData with a computed pending count, appends it to that shared list and
 * refreshes the adapter. The hardware back, the header back area and the close button all finish
 * the screen with the reverse slide animation.
 */
package com.in.nird.fragments.inspection;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.adapter.BatchesListAdapter;
import com.in.nird.model.inspection.BatchesTotalData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BatchesCheckListActivity extends AppCompatActivity {


    /**
     * The three ids are set only when the launching intent carries extras; otherwise they stay
     * null and are passed as null to the request.
     */
    private String tcId,inspectionPlanId,userId;

    /**
     * The adapter is built over this same list instance, so rows appended here appear after
     * notifyDataSetChanged; replacing the list with a new object would leave the adapter showing
     * the old one.
     */
    private List<BatchesTotalData> batchesTotalDataList = new ArrayList<>();
    RecyclerView batchesListRV;
    BatchesListAdapter batchesListAdapter;

    /**
     * Kept as a field so both callbacks can dismiss it; it is set to null after dismissal so a
     * later check skips it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batches_check_list);
        // The entry slide animation, paired with the reverse animation in backPressedAnimation.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        RelativeLayout backRL = findViewById(R.id.headerBackRL);
        backRL.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        TextView headerTittleTV = findViewById(R.id.headerTittleTVID);
        headerTittleTV.setText("Batches List");

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tcId = bundle.getString("tc_id");
                inspectionPlanId = bundle.getString("inspection_plan_id");

                // user_id is read from stored preferences rather than the intent, and only when
                // extras are present.
                userId = SharedPreference.getPreferences(BatchesCheckListActivity.this, "user_id");

            }
        }

        AppCompatButton closeBtn = findViewById(R.id.closeBtnId);
        batchesListRV = findViewById(R.id.batches_list_rv);
        batchesListRV.setHasFixedSize(true);
        batchesListRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        batchesListAdapter = new BatchesListAdapter(getApplicationContext(), batchesTotalDataList);
        batchesListRV.setAdapter(batchesListAdapter);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });


        // Called after the adapter is attached, so rows added by the callback go into the list the
        // view already displays.
        getBatchesListNew();


    }

    public void getBatchesListNew() {
        progressDialog = ProgressDialog.show(this, null, "Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.inspectionBatchesList(tcId, inspectionPlanId, userId);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Only an HTTP 200 with a parsed body is processed; any other code, or a missing
                // body, falls through to the failure toast.
                if (response.body() != null && response.code() == 200) {

                    Log.d("Request", response.isSuccessful() + "-->StatusCode-->" + response.code());
                    JsonObject jsonObject = response.body();

                    // If data is missing or is not an object, nothing is added and no message is
                    // shown.
                    if (jsonObject.has("data")) {
                        if (jsonObject.get("data") instanceof JsonObject) {

                            JsonObject jsonData = jsonObject.getAsJsonObject("data");
                            JsonObject objectData;
                            // Starts empty, so if pending_batch_data is absent or is neither an
                            // array nor an object, the loop below runs zero times.
                            JsonArray arrayData = new JsonArray();

                            // pending_batch_data may come as an array or as a single object
                            if (jsonData.has("pending_batch_data") && jsonData.get("pending_batch_data") instanceof JsonArray) {
                                arrayData = jsonData.getAsJsonArray("pending_batch_data");
                            }else if (jsonData.has("pending_batch_data") && jsonData.get("pending_batch_data") instanceof JsonObject) {
                                objectData = jsonData.getAsJsonObject("pending_batch_data");
                                // A single object is wrapped into a one-element array so the loop
                                // handles both response shapes the same way.
                                arrayData.add(objectData);
                            }

                            BatchesTotalData batchesData;

                            for (int index = 0; index < arrayData.size(); index++) {
                                // Each element is cast to an object and must carry name, completed
                                // and total fields.
                                JsonObject data = (JsonObject) arrayData.get(index);

                                String headName = data.get("name").getAsString();
                                String complete = data.get("completed").getAsString();
                                String total = data.get("total").getAsString();


                                int completedValue = Integer.parseInt(complete);
                                int totalValue = Integer.parseInt(total);
                                // Pending is derived as total minus completed; for example, total
                                // "10" and completed "4" give pending 6.
                                int pendingValue = totalValue - completedValue;


                                batchesData = new BatchesTotalData();
                                batchesData.setCompleted(complete);
                                batchesData.setPending(String.valueOf(pendingValue));
                                batchesData.setSubHead(headName);
                                batchesData.setTotal(String.valueOf(total));


                                // Rows are appended, never cleared, so each call of
                                // getBatchesListNew adds to the rows already shown.
                                batchesTotalDataList.add(batchesData);
                                batchesListAdapter.notifyDataSetChanged();

                            }
                        }
                    }


                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // The same message is used for a non-200 or empty response and for a transport
                    // failure in onFailure.
                    Toast.makeText(getApplicationContext(),"Response failed",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Toast.makeText(getApplicationContext(),"Response failed",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }
    /**
     * Finishes the activity, then overrides the exit transition so it slides back in the opposite
     * direction to the entry animation set in onCreate.
     */
    private void backPressedAnimation() {
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

}
