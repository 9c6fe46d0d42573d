/*
 * Lists physical verification candidates for the user id stored in preferences and offers a button
 * that opens PvHomeMap1Activity to record a new verification. onCreateView inflates the layout,
 * wires the button and, when the device is online, calls pvMainScreenList. That method shows a
 * progress bar, fetches the list through Retrofit and hands the candidate details to a
 * PVMainScreenAdapter on the list view. A failed call, a non-200 or empty response, a status other
 * than "success" and an empty list all end in the same "Error at server side" alert.
 */
package com.in.nird.fragments.physicalVerificationFolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.PVMainScreenAdapter;
import com.in.nird.model.PVMainScreenCandidateDetails;
import com.in.nird.model.PVMainScreenResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhysicalVerificationMainListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhysicalVerificationMainListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores its argument.
     */
    private static final String ARG_PARAM1 = "param1";

    ListView pvMainLVID;
    PVMainScreenAdapter mainScreenAdapter;
    /**
     * Holds the candidates of the last successful response; replaced by the list from the server,
     * not merged.
     */
    ArrayList<PVMainScreenCandidateDetails> pvMainScreenCandidateDetails = new ArrayList<>();
    ProgressBar pvPB;
    Button newPvDetailsBtn;
    String userID;

    /**
     * The argument travels in the fragment's arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static Fragment newInstance(String param1) {
        PhysicalVerificationMainListFragment fragment = new PhysicalVerificationMainListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pv_main_screen, container, false);
        // Without an attached activity, the bare inflated view is returned with no button, list or
        // request set up.
        if (getActivity() != null) {
            pvMainLVID = (ListView) rootView.findViewById(R.id.pvMainLVID);
            pvPB = (ProgressBar) rootView.findViewById(R.id.pvPB);
            newPvDetailsBtn = (Button) rootView.findViewById(R.id.newPvDetailsBtn);
            newPvDetailsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PvHomeMap1Activity.class));



                }
            });
            // Read before the request, since pvMainScreenList sends this id.
            userID = SharedPreference.getPreferences(getActivity(), "user_id");
            // Connectivity is checked only when the view is created; going offline and back does
            // not retry the request.
            if (Util.isNetworkAvailable(getActivity())) {
                pvMainScreenList();
            } else {
                Util.customAlertDiaolog(getActivity(), "No Internet...!", "Make Sure your device is connected to internet", 1, null, "OK");
            }

        }
        return rootView;
    }

    private void pvMainScreenList() {
        // The bar stays visible until one of the two callbacks hides it.
        pvPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getContext()).create(ApiInterface.class);
        Call<PVMainScreenResponse> pvMainScreenResponseCall = apiService.getPVMainScreenListDetails(userID);
        pvMainScreenResponseCall.enqueue(new Callback<PVMainScreenResponse>() {
            @Override
            public void onResponse(Call<PVMainScreenResponse> call, Response<PVMainScreenResponse> response) {
                pvPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    PVMainScreenResponse mainScreenResponse = response.body();
                    // The status must equal "success" exactly, so any other value is reported as a
                    // server error.
                    if (mainScreenResponse != null && mainScreenResponse.getStatus().equals("success")) {
                        // The list comes from the data object of the response and replaces the
                        // field's current list.
                        pvMainScreenCandidateDetails = mainScreenResponse.getData().getCandidate_details();
                        if (pvMainScreenCandidateDetails != null && pvMainScreenCandidateDetails.size() > 0) {
                            for (int i = 0; i < pvMainScreenCandidateDetails.size(); i++) {
                                // The adapter receives the whole candidate list, so every
                                // candidate shows as a row.
                                mainScreenAdapter = new PVMainScreenAdapter(getActivity(), pvMainScreenCandidateDetails);
                                pvMainLVID.setAdapter(mainScreenAdapter);
                            }
                        } else {
                            // An empty or missing candidate list gets the same server error alert
                            // as a failed call.
                            Util.customAlertDiaolog(getActivity(), "Oops...!", "Error at server side", 1, null, "OK");
                        }

                    } else {
                        Util.customAlertDiaolog(getActivity(), "Oops...!", "Error at server side", 1, null, "OK");
                    }

                } else {
                    Util.customAlertDiaolog(getActivity(), "Oops...!", "Error at server side", 1, null, "OK");
                }


            }

            @Override
            public void onFailure(Call<PVMainScreenResponse> call, Throwable t) {
                // The bar is hidden first so it never stays behind the alert.
                pvPB.setVisibility(View.GONE);
                Util.customAlertDiaolog(getActivity(), "Oops...!", "Error at server side", 1, null, "OK");

            }
        });
    }
}
