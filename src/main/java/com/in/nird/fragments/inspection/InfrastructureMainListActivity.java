/*
 * Lists the physical infrastructure records of one training centre within an inspection plan,
 * loaded from the server with IDs taken from the launch extras and a user ID read from shared
 * preferences. At start-up it asks the server for the inspection status, and the add button
 * appears only when that status is "pending". onResume reloads the list when the stored
 * INFRA_ADDED flag is "YES" and then clears the flag. Next opens MasterDataMainListActivity. The
 * add button first asks a confirmation question: Yes opens AddInfrastructureActivity, and No goes
 * to MasterDataMainListActivity the same way Next does.
 */
package com.in.nird.fragments.inspection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.InfraStructureMainListAdapter;
import com.in.nird.model.inspection.InfraStructureDisplayList;
import com.in.nird.model.inspection.InfraStructureMainListResponse;
import com.in.nird.model.inspection.InspectionTcDetails;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfrastructureMainListActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * userID comes from the "user_id" preference and is sent with both server requests, so it must
	 * be read before either request is made.
	 */
	String isCompleted, userID;
	ProgressBar infraPBID;
	InfraStructureMainListAdapter listAdapter;
	ListView infraStractureLVID;
	AppCompatButton nextBtn;

	/**
	 * These IDs come from the launch extras and are sent unchanged as API arguments and as extras
	 * to whichever screen opens next.
	 */
	String inspectionID, tcID, inspectionPlanID, inspectionPlaneDate, tcName;
	/**
	 * Sent as a whole as the TRAINING_CENTER_COMPLETE_DETAILS extra when the user answers Yes to
	 * the add confirmation.
	 */
	ArrayList<InspectionTcDetails> tcDetailsList = new ArrayList<>();
	/**
	 * Replaced by the server's list on each successful load and handed straight to the adapter.
	 */
	ArrayList<InfraStructureDisplayList> mainListResponses = new ArrayList<>();
	FloatingActionButton addInfraBtn;
	TextView noDataTVID;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infrastructure_main_list);
		overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

		// The extras and preferences are read only when both the intent and its bundle exist;
		// otherwise every ID stays null and is sent to the API as null.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				inspectionID = bundle.getString("inspection_id");
				tcID = bundle.getString("tc_id");
				tcName = bundle.getString("TC_NAME");
				inspectionPlanID = bundle.getString("inspection_plan_id");
				inspectionPlaneDate = bundle.getString("INSPECTION_PLANE_DATE");
				userID = SharedPreference.getPreferences(InfrastructureMainListActivity.this, "user_id");
				isCompleted = SharedPreference.getPreferences(InfrastructureMainListActivity.this, "COMPLETED_VIEW");
			}
		}

		TextView title = findViewById(R.id.headerTittleTVID);
		title.setText("Physical infrastructure and Equipment");

		((RelativeLayout) findViewById(R.id.headerBackRL)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPressedAnimation();
			}
		});

		nextBtn = findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);


		addInfraBtn = findViewById(R.id.addInfraBtn);
		// Hidden until checkPending's callback sees a "pending" status; the request is
		// asynchronous, so visibility changes after onCreate returns.
		addInfraBtn.setVisibility(View.GONE);
		checkPending();

		addInfraBtn.setOnClickListener(this);

		noDataTVID = findViewById(R.id.noDataTVID);
		noDataTVID.setVisibility(View.GONE);

		infraPBID = (ProgressBar) findViewById(R.id.infraPBID);
		infraStractureLVID = (ListView) findViewById(R.id.infraStractureLVID);
		// Must come after the views are looked up, because the load shows infraPBID and later
		// fills infraStractureLVID and noDataTVID.
		refreshViews();
	}

	/**
	 * Loads only when a network is available; otherwise it shows an alert and leaves the list as
	 * it is.
	 */
	private void refreshViews() {
		if (Util.isNetworkAvailable(InfrastructureMainListActivity.this)) {
			getInfraStrucherList();
		} else {
			Util.customAlertDiaolog(InfrastructureMainListActivity.this, "No Internet", "Make sure your device is connected to internet", 1, null, "OK");
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// If the flag is "YES", the list is reloaded and the flag is reset to an empty string, so
		// the next resume does not reload again; a null or other value does nothing.
		String isInfraAdded = SharedPreference.getPreferences(InfrastructureMainListActivity.this, "INFRA_ADDED");

		if (isInfraAdded != null) {
			if (isInfraAdded.equalsIgnoreCase("YES")) {
				refreshViews();
				SharedPreference.setPreference(InfrastructureMainListActivity.this, "INFRA_ADDED", "");
			}
		}
	}

	/**
	 * Shows the spinner and queues the request; Retrofit on Android runs the callbacks on the main
	 * thread, so they can touch views directly. The no-data text appears on a network failure, on
	 * a status other than "success", or on an empty list; a null body or a code other than 200
	 * only hides the spinner.
	 */
	private void getInfraStrucherList() {
		infraPBID.setVisibility(View.VISIBLE);
		ApiInterface apiService =
				ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

		Call<InfraStructureMainListResponse> call = apiService.getInfrastructureList(tcID, userID, inspectionPlanID);
		Log.e("inspection",inspectionPlanID);
		call.enqueue(new Callback<InfraStructureMainListResponse>() {
			@Override
			public void onResponse(Call<InfraStructureMainListResponse> call, Response<InfraStructureMainListResponse> response) {
				infraPBID.setVisibility(View.GONE);
				noDataTVID.setVisibility(View.GONE);
				if (response.body() != null) {
					if (response.code() == 200) {
						InfraStructureMainListResponse infraResponseData = response.body();

						if (infraResponseData.getStatus() != null && infraResponseData.getStatus().equals("success")) {
							mainListResponses = infraResponseData.getData().getInfrastructure_list();
							// Example: a success response with zero items sets noDataTVID visible
							// and leaves any earlier adapter in place.
							if (mainListResponses != null && mainListResponses.size()>0) {

								for (int i = 0; i < mainListResponses.size(); i++) {
									listAdapter = new InfraStructureMainListAdapter(InfrastructureMainListActivity.this, mainListResponses);
									infraStractureLVID.setAdapter(listAdapter);
								}
							} else {
								noDataTVID.setVisibility(View.VISIBLE);
							}
						} else {
							noDataTVID.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			@Override
			public void onFailure(Call<InfraStructureMainListResponse> call, Throwable t) {
				infraPBID.setVisibility(View.GONE);
				noDataTVID.setVisibility(View.VISIBLE);
			}
		});
	}


	@Override
	public void onBackPressed() {
		backPressedAnimation();
	}

	private void backPressedAnimation() {
		finish();
		overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addInfraBtn:
				// The dialog cannot be cancelled, so the user must answer Yes or No before
				// continuing.
				final AlertDialog.Builder builder = new AlertDialog.Builder(InfrastructureMainListActivity.this);
				try {
					builder.setTitle("Confirm!");
					builder.setCancelable(false);
					builder.setMessage("Are any minor or major modifications made to the training centre?");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent intent = new Intent(InfrastructureMainListActivity.this, AddInfrastructureActivity.class);
							intent.putExtra("inspection_id", inspectionID);
							intent.putExtra("tc_id", tcID);
							intent.putExtra("TC_NAME", tcName);
							intent.putExtra("TRAINING_CENTER_COMPLETE_DETAILS", tcDetailsList);
							intent.putExtra("inspection_plan_id", inspectionPlanID);
							intent.putExtra("INSPECTION_PLANE_DATE", inspectionPlaneDate);
							startActivity(intent);
						}
					});

					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// No closes the dialog and then follows the same path as the Next
							// button, with SUB_HEAD set to the infrastructure heading.
							dialog.dismiss();
							Intent intent = new Intent(InfrastructureMainListActivity.this, MasterDataMainListActivity.class);
							intent.putExtra("inspection_id", inspectionID);
							intent.putExtra("tc_id", tcID);
							intent.putExtra("SUB_HEAD", "Training center Infrastructure");
							intent.putExtra("inspection_plan_id", inspectionPlanID);
							intent.putExtra("TC_NAME", tcName);
							intent.putExtra("INSPECTION_PLANE_DATE", inspectionPlaneDate);
							startActivity(intent);
						}
					});


					builder.show();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Back Press", "Alert " + builder);
				}

				break;

			case R.id.nextBtn:
				Intent intent = new Intent(InfrastructureMainListActivity.this, MasterDataMainListActivity.class);
				intent.putExtra("inspection_id", inspectionID);
				intent.putExtra("tc_id", tcID);
				intent.putExtra("SUB_HEAD", "Training center Infrastructure");
				intent.putExtra("inspection_plan_id", inspectionPlanID);
				intent.putExtra("TC_NAME", tcName);
				intent.putExtra("INSPECTION_PLANE_DATE", inspectionPlaneDate);
				startActivity(intent);
				break;

		}
	}

	/**
	 * Sets the add button from the server's inspection status: "completed" hides it, "pending"
	 * shows it (both compared case-insensitively), and any other value leaves it as it is, hidden
	 * since onCreate. A body without "data" shows a toast, and a failure changes nothing.
	 */
	public void checkPending(){
		ApiInterface apiService =  ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

		Call<JsonObject> call = apiService.checkInspectionStatus(tcID, inspectionPlanID, userID);
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

				if (response.code() == 200 && response.body() != null) {

					if (response.body().has("data")) {
						// Assumes "data" is a JSON object; getAsJsonObject throws if it holds
						// another JSON type.
						JsonObject jo = response.body().get("data").getAsJsonObject();

						if (jo.has("inspection_status") && jo.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {
							addInfraBtn.setVisibility(View.GONE);

						} else if (jo.has("inspection_status") && jo.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {
							addInfraBtn.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {

			}
		});

	}

}
