/*
 * Fragment created through newInstance, which stores one string in its arguments under "param1",
 * and which shows the activity_main layout without reading that argument.
 */
package com.in.nird.fragments.dueDiligenceFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.in.nird.R;

public class DueDiligenceMainFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    public static Fragment newInstance(String param1) {
        DueDiligenceMainFragment fragment = new DueDiligenceMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves attaching the view to the fragment manager; container only supplies the
        // layout params.
        return inflater.inflate(R.layout.activity_main, container, false);
    }
}
