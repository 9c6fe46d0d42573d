/*
 * Lists the inspections still pending for the signed-in user. The user id is read from shared
 * preferences once the fragment is attached and sent in a request object. The response's two
 * centre lists are merged into one list for the adapter. When the merged list is empty or any step
 * fails, the empty-state text for pending inspections is shown instead.
 */
package com.in.nird.fragments.inspection;

import android.os.Bundle;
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
import com.in.nird.adapter.InspectionPlanAdapter;
import com.in.nird.model.inspection.InspectionPlaneResponse;
import com.in.nird.model.inspection.TcDetails;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPendingTC extends Fragment {
    private ListView inspectionPlanLVID;
    private ProgressBar inspectionPB;
    private TextView noTrainingTVID;
    private InspectionPlanAdapter planAdapter;
    /**
     * Hold the two lists from the latest response; they are copied into mainTcDetails, which is
     * reused across responses.
     */
    private ArrayList<TcDetails> tcDetails = new ArrayList<>();
    private ArrayList<TcDetails> tcDetailsTwo = new ArrayList<>();
    private ArrayList<TcDetails> mainTcDetails = new ArrayList<>();
    /**
     * Read in onCreateView before the request starts, because getInspectionPlaneDetails sends it.
     */
    private String userID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_inspection_form, container, false);

        // Views are bound and the request started only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            userID = SharedPreference.getPreferences(getActivity(), "user_id");
            inspectionPlanLVID = (ListView) view.findViewById(R.id.inspectionPlanLVID);
            inspectionPB = (ProgressBar) view.findViewById(R.id.inspectionPB);
            noTrainingTVID = (TextView) view.findViewById(R.id.noTrainingTVID);

            // This text is hidden until a response, or a failure, shows it.
            noTrainingTVID.setText(getResources().getString(R.string.pending_inspection));

            if (Util.isNetworkAvailable(getActivity())) {
                getInspectionPlaneDetails();
            } else {
                Util.customAlertDiaolog(getActivity(), "No Internet...", "Make Sure your device is connected to internet", 1, null, "OK");
            }
        }

        return view;
    }

    private void getInspectionPlaneDetails()
    {
        inspectionPB.setVisibility(View.VISIBLE);
        // The response model is also used as the request body, carrying only the user id.
        InspectionPlaneResponse inspectionRequest = new InspectionPlaneResponse();
        inspectionRequest.setUser_id(userID);

        ApiInterface apiService = ApiClient.getClient(getContext()).create(ApiInterface.class);
        Call<InspectionPlaneResponse> call = apiService.inspectionPlanDetails(inspectionRequest);

        call.enqueue(new Callback<InspectionPlaneResponse>() {
            @Override
            public void onResponse(Call<InspectionPlaneResponse> call, Response<InspectionPlaneResponse> response) {
                inspectionPB.setVisibility(View.GONE);

                if (response.body() != null && response.code() == 200) {
                    InspectionPlaneResponse inspectionPlaneRes = response.body();
                    // The status must be exactly "success", matching case; any other value shows
                    // the empty text.
                    if (inspectionPlaneRes.getStatus().equals("success")) {

                        tcDetails = inspectionPlaneRes.getData().getTc_details();
                        tcDetailsTwo = inspectionPlaneRes.getData().getTc_details_two();

                        // tc_details entries come first and tc_details_two entries follow, so the
                        // adapter shows them in that order. Either list may be null or empty and
                        // is then skipped. A new view's request replaces the earlier merge.
                        mainTcDetails.clear();
                        // Example: 3 tc_details entries and 2 tc_details_two entries give 5 rows,
                        // with the first three coming from tc_details.
                        if (tcDetails != null && tcDetails.size() > 0) {
                            mainTcDetails.addAll(tcDetails);
                        }

                        if (tcDetailsTwo != null && tcDetailsTwo.size() > 0) {
                            mainTcDetails.addAll(tcDetailsTwo);
                        }

                        // Whether the merged list is empty decides between showing the list and
                        // showing the empty text.
                        if (mainTcDetails != null && mainTcDetails.size() > 0) {
                            // A new adapter is built over the merged list for each response.
                            planAdapter = new InspectionPlanAdapter(getActivity(), mainTcDetails);
                            inspectionPlanLVID.setAdapter(planAdapter);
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
                else
                {
                    noTrainingTVID.setVisibility(View.VISIBLE);
                }
            }

            // Network or parsing failures hide the spinner and show the empty-state text, with no
            // error message.
            @Override
            public void onFailure(Call<InspectionPlaneResponse> call, Throwable t) {
                inspectionPB.setVisibility(View.GONE);
                noTrainingTVID.setVisibility(View.VISIBLE);
            }
        });
    }
}
