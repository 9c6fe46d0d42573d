/*
 * Shows a project's details: the text fields come from the launch extras, and the trade-wise and
 * district-wise target lists are fetched from the server for the given tc_id. myTask shows a
 * loading dialog and starts both requests from a worker thread. Retrofit's enqueue returns without
 * waiting, so the task ends as soon as both requests are queued, and their callbacks fill the
 * views later on the main thread. Each target section is shown only when its list has entries and
 * is hidden otherwise. The header back button, the close button and the system back button all
 * close the screen with the reverse slide animation.
 */
package com.in.nird.fragments.inspection;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.adapter.TradewiseAdapter;
import com.in.nird.model.inspection.DistrictwiseTarget;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.TradewiseTarget;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectDetailsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TradewiseAdapter tradewiseAdapter;
    /**
     * Starts empty so the size check in getTradeList still works when the response has no usable
     * "trade_wise_target" array.
     */
    private List<TradewiseTarget> tradewiseTargetList = new ArrayList<>();
    private String tcId;
    private LinearLayout districtLLID;
    /**
     * Starts empty for the same reason, and is replaced by the list from the district response.
     */
    private List<DistrictwiseTarget> districtwiseTargetList = new ArrayList<>();
    private LinearLayout distLL;
    /**
     * The trade header and the trade list container are always shown or hidden together.
     */
    private RelativeLayout heaterTradeRL,tradeListRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        ((RelativeLayout) findViewById(R.id.headerBackRL)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        AppCompatButton closeBtn = (AppCompatButton) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        TextView title = (TextView) findViewById(R.id.headerTittleTVID);
        title.setText("Project Details");

        // tcId must be set before myTask runs, because both requests send it.
        tcId = getIntent().getStringExtra("tc_id");
        String orderDate = getIntent().getStringExtra("order_date");
        String totalTarget = getIntent().getStringExtra("total_target");
        String projectStateName = getIntent().getStringExtra("project_state_name");
        String sanctionOrder = getIntent().getStringExtra("sanction_order");
        String schemeName = getIntent().getStringExtra("scheme_name");
        String piaName = getIntent().getStringExtra("pia_name");

        recyclerView = (RecyclerView) findViewById(R.id.tradeRV);
        districtLLID = (LinearLayout) findViewById(R.id.districtwiseLL);
        distLL = (LinearLayout) findViewById(R.id.distLL);
        heaterTradeRL = (RelativeLayout) findViewById(R.id.heaterTradeRL);
        tradeListRL = (RelativeLayout) findViewById(R.id.tradeListRL);

        // Both requests only depend on tcId, so the text fields below can be filled while the
        // requests are still in progress.
        new myTask().execute();

        TextView sanction = (TextView) findViewById(R.id.sanctionTVID);
        TextView scheme = (TextView) findViewById(R.id.schemeTVID);
        TextView pia = (TextView) findViewById(R.id.piaNameTVID);
        TextView orderDateId = (TextView) findViewById(R.id.orderDateTVID);
        TextView projectState = (TextView) findViewById(R.id.projectStateTVID);
        TextView total_target = (TextView) findViewById(R.id.totalTarget);
        // The same total target string is shown in three separate views.
        TextView total_target_ = (TextView) findViewById(R.id.total_target);
        TextView total_target_id = (TextView) findViewById(R.id.totalTargetTVID);


        sanction.setText(sanctionOrder);
        scheme.setText(schemeName);
        pia.setText(piaName);
        orderDateId.setText(orderDate);
        projectState.setText(projectStateName);
        total_target.setText(totalTarget);
        total_target_.setText(totalTarget);
        total_target_id.setText(totalTarget);

    }

    /**
     * Reads the raw JSON by hand. The trade list is replaced only when "data" is an object and
     * "trade_wise_target" is an array; otherwise it keeps its previous contents, which are empty
     * on the first load.
     */
    public void getTradeList() {
        ApiInterface apiService =
                ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);


        Call<JsonObject> call = apiService.tradeList(tcId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() != null) {
                    if (response.code() == 200) {

                        JsonObject jsonObject = response.body();
                        if (jsonObject.has("data") && jsonObject.get("data") instanceof JsonObject) {
                            JsonObject data = jsonObject.getAsJsonObject("data");

                            if (data.has("trade_wise_target") && data.get("trade_wise_target") instanceof JsonArray) {
                                Gson gson = new Gson();
                                data.getAsJsonObject().get("trade_wise_target").getAsJsonArray();
                                // A TypeToken is needed because List<TradewiseTarget> loses its
                                // element type at runtime, and Gson needs that type to build
                                // TradewiseTarget objects.
                                tradewiseTargetList = gson.fromJson(data.getAsJsonObject().get("trade_wise_target").getAsJsonArray(), new TypeToken<List<TradewiseTarget>>() {
                                }.getType());
                            }
                        }

                        // Example: an array with three trades shows the header and three rows; an
                        // empty or missing array hides both containers.
                        if(tradewiseTargetList.size()>0)
                        {
                            heaterTradeRL.setVisibility(View.VISIBLE);
                            tradeListRL.setVisibility(View.VISIBLE);

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            // A new adapter is built for each response, so the RecyclerView always
                            // shows the latest parsed list.
                            tradewiseAdapter = new TradewiseAdapter(getApplicationContext(), tradewiseTargetList);
                            recyclerView.setAdapter(tradewiseAdapter);
                            tradewiseAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            heaterTradeRL.setVisibility(View.GONE);
                            tradeListRL.setVisibility(View.GONE);
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*Districtwise Target*/
    public void getDistrictwiseTargetList() {
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

        Call<InspectionMasterDataBasicMainResponse> call = apiService.districtTradeList(tcId);

        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {

                        InspectionMasterDataBasicMainResponse basicViewResponse = response.body();
                        if (basicViewResponse.getStatus() != null && basicViewResponse.getStatus().equalsIgnoreCase("success")) {

                            MasterData masterData = basicViewResponse.getData();

                            if (masterData != null) {
                                // The old list is cleared before the reference is switched to the
                                // list from the response.
                                districtwiseTargetList.clear();
                                districtwiseTargetList = masterData.getDistrict_wise_target();
                            }
                        }

                        if(districtwiseTargetList.size()>0)
                        {
                            distLL.setVisibility(View.VISIBLE);
                            setView(districtwiseTargetList);
                        }
                        else
                        {
                            distLL.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Inflates one row per entry from district_wise_list_structure and appends it to districtLLID.
     * A null or empty name or target is shown as "--". For example, a target of "" displays "--",
     * while "120" displays as is.
     */
    private void setView(List<DistrictwiseTarget> districtwiseTargetList) {
        for (int i = 0; i < districtwiseTargetList.size(); i++) {
            // Passing the parent with attachToRoot false gives the row its layout params without
            // adding it; addView below does the adding.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.district_wise_list_structure, districtLLID, false);

            TextView districtName = view.findViewById(R.id.districtName);
            TextView target = view.findViewById(R.id.target);

            if (districtwiseTargetList.get(i).getName() != null && !districtwiseTargetList.get(i).getName().isEmpty()) {
                districtName.setText(districtwiseTargetList.get(i).getName());
            } else {
                districtName.setText("--");
            }

            if (districtwiseTargetList.get(i).getTarget() != null && !districtwiseTargetList.get(i).getTarget().isEmpty()) {
                target.setText(districtwiseTargetList.get(i).getTarget());
            } else {
                target.setText("--");
            }

            districtLLID.addView(view);
        }
    }


    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

    /**
     * The progress dialog is created when the task object is built, which happens on the main
     * thread in onCreate. onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread.
     */
    private class myTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(ProjectDetailsActivity.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each call only queues its request and returns at once, so doInBackground finishes
            // without waiting for either response.
            getTradeList();
            getDistrictwiseTargetList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
