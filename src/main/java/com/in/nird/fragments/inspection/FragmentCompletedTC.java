/*
 * Fetches the inspections the signed-in user has completed and shows them in a list. onCreateView
 * binds the shared inspection list layout, sets its empty-state text for completed inspections
 * and, when a network is available, calls getInspectionPlaneDetails. Its callback either passes
 * the list to an adapter or shows the empty-state text. Every failed or empty outcome ends with
 * that same text.
 */
package com.in.nird.fragments.inspection;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.InspectionPlanCompletedAdapter;
import com.in.nird.model.inspection.CompletedTcDetails;
import com.in.nird.model.inspection.InspectionPlaneResponse;

import java.util.ArrayList;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCompletedTC extends Fragment {
    private ListView inspectionPlanLVID;
    private ProgressBar inspectionPB;
    private TextView noTrainingTVID;
    /**
     * Replaced by the list from each successful response.
     */
    private ArrayList<CompletedTcDetails> completed_inspections = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the pending-inspections fragment; only the empty-state text
        // differs.
        View view = inflater.inflate(R.layout.fragment_pending_inspection_form, container, false);

        // Views are bound and the request started only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            inspectionPlanLVID = (ListView) view.findViewById(R.id.inspectionPlanLVID);
            inspectionPB = (ProgressBar) view.findViewById(R.id.inspectionPB);
            noTrainingTVID = (TextView) view.findViewById(R.id.noTrainingTVID);

            noTrainingTVID.setText(getResources().getString(R.string.completed_inspection));

            if (Util.isNetworkAvailable(getActivity())) {
                getInspectionPlaneDetails();
            } else {
                Util.customAlertDiaolog(getActivity(), "No Internet...", "Make Sure your device is connected to internet.", 1, null, "OK");
            }
        }

        return view;
    }

    private void getInspectionPlaneDetails() {
        inspectionPB.setVisibility(View.VISIBLE);
        // The user id comes from shared preferences, and it is the only value the request is keyed
        // on.
        String userID = SharedPreference.getPreferences(getActivity(), "user_id");

        ApiInterface apiService = ApiClient.getClient(getContext()).create(ApiInterface.class);
        Call<InspectionPlaneResponse> call = apiService.getCompletedInsception(userID);

        // Reads the prepared request body before sending so it can be logged with its content
        // type; reading it does not run the call.
        RequestBody requestBody = call.request().body();
        Log.d("RequestSend", requestBody.toString() + "-->" + requestBody.contentType());

        call.enqueue(new Callback<InspectionPlaneResponse>() {
            @Override
            public void onResponse(Call<InspectionPlaneResponse> call, Response<InspectionPlaneResponse> response) {
                Log.d("Request", response.isSuccessful() + "-->StatusCode-->" + response.code());
                inspectionPB.setVisibility(View.GONE);

                if (response.body() != null && response.code() == 200) {
                    InspectionPlaneResponse inspectionPlaneRes = response.body();
                    // Here the status must be exactly "success", matching case.
                    if (inspectionPlaneRes.getStatus().equals("success")) {

                        completed_inspections = inspectionPlaneRes.getData().getCompleted_inspections();
                        if (completed_inspections != null && completed_inspections.size() > 0) {

                            // A new adapter is created for each response, so a reload replaces the
                            // earlier rows.
                            InspectionPlanCompletedAdapter planAdapter = new InspectionPlanCompletedAdapter(getActivity(), completed_inspections);
                            inspectionPlanLVID.setAdapter(planAdapter);
                        }
                        else
                        {
                            // An empty or missing list shows the completed-inspection empty text
                            // instead of rows.
                            noTrainingTVID.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        noTrainingTVID.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    noTrainingTVID.setVisibility(View.VISIBLE);
                }
            }


            // Network or parsing failures hide the spinner and show the empty-state text, with no
            // error message.
            @Override
            public void onFailure(Call<InspectionPlaneResponse> call, Throwable t)
            {
                inspectionPB.setVisibility(View.GONE);
                noTrainingTVID.setVisibility(View.VISIBLE);
            }
        });
    }
}
