/*
 * Shows stored profile values on the home screen. onCreateView inflates screen_home and, while the
 * fragment is attached to an activity, reads six values from SharedPreference by key. It writes
 * each value into its matching text view. The fragment keeps no state, so every view creation
 * reads the stored values again.
 */
package com.in.nird.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.in.nird.R;
import com.in.nird.Utils.SharedPreference;

public class HomeBaseFragment extends Fragment {


    public HomeBaseFragment() {
    }

    /**
     * Attaches an empty Bundle, so getArguments returns a bundle with no entries and nothing is
     * passed in.
     */
    public static HomeBaseFragment newInstance() {
        HomeBaseFragment fragment = new HomeBaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.screen_home, container, false);

        // Without an activity the preferences are not read, and the inflated layout is returned
        // with its default texts.
        if (getActivity() != null) {

            String userName = SharedPreference.getPreferences(getActivity(), "username");
            String desig = SharedPreference.getPreferences(getActivity(), "designation");
            String userRole = SharedPreference.getPreferences(getActivity(), "user_role");
            String nameofOrg = SharedPreference.getPreferences(getActivity(), "prn_name_organisation");
            String emailID = SharedPreference.getPreferences(getActivity(), "email");
            String mobile = SharedPreference.getPreferences(getActivity(), "mobile");

            TextView userNameTV = view.findViewById(R.id.userNameTVID);
            TextView designationTV = view.findViewById(R.id.designationTVID);
            TextView userRoleTV = view.findViewById(R.id.userRoleTVID);
            TextView nameofOrgTV = view.findViewById(R.id.orgNameTVID);
            TextView emailIdTV = view.findViewById(R.id.emailTVID);
            TextView mobileTV = view.findViewById(R.id.mobileTVID);


            // Concatenating with "" turns a null value into the four-letter text "null", so the
            // view never receives null itself.
            userNameTV.setText(String.valueOf(userName + ""));
            designationTV.setText(String.valueOf(desig + ""));
            userRoleTV.setText(String.valueOf(userRole + ""));
            nameofOrgTV.setText(String.valueOf(nameofOrg + ""));
            emailIdTV.setText(String.valueOf(emailID + ""));
            mobileTV.setText(String.valueOf(mobile + ""));
        }

        return view;
    }

}
