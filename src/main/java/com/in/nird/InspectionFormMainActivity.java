/*
 * Hosts the inspection list screen: a toolbar header over a ViewPager with two tabs, Pending and
 * Completed, each backed by a fragment. The pager is built in onCreate and built again in onResume
 * when another screen has set the SUCCESSFULLY_DONE preference to "YES"; the flag is then cleared
 * so each signal causes one rebuild. Back, from the system button or the header, opens the
 * dashboard and finishes this screen.
 */
package com.in.nird;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.FragmentCompletedTC;
import com.in.nird.fragments.inspection.FragmentPendingTC;

import java.util.ArrayList;
import java.util.List;

public class InspectionFormMainActivity extends AppCompatActivity {

    private static final String ARG_PARAM1 = "param1";
    private View mView;

    private void setupViews() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Each call makes a new adapter holding new fragment instances, replacing whatever pages
        // the pager held before.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentPendingTC(), "Pending");
        adapter.addFragment(new FragmentCompletedTC(), "Completed");

        viewPager.setAdapter(adapter);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A "YES" here is only reset to empty; nothing else on this screen reacts to it.
        String close = SharedPreference.getPreferences(InspectionFormMainActivity.this,"COMPLETED_CLOSE_VIEW");
        if (close != null && close.equalsIgnoreCase("YES")){
            SharedPreference.setPreference(InspectionFormMainActivity.this,"COMPLETED_CLOSE_VIEW","");
        }
        String successfullyDone = SharedPreference.getPreferences(InspectionFormMainActivity.this,"SUCCESSFULLY_DONE");
        if (successfullyDone != null && successfullyDone.equalsIgnoreCase("YES")){
            // On first launch onResume follows onCreate, so a pending YES rebuilds the pager right
            // after it was first built.
            setupViews();
            SharedPreference.setPreference(InspectionFormMainActivity.this,"SUCCESSFULLY_DONE","");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_inspection_form);
        setupNavigation();
        menuSetupInit();
    }

    public void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sets the entry animation for this screen.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        TextView headerTittleTV = findViewById(R.id.headerTittleTVID);
        headerTittleTV.setText("Inspection");

        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
    }

    private void menuSetupInit() {

        setupViews();
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * back Pressed Animation
     */
    private void backPressedAnimation() {
        // Back starts a new dashboard instead of returning to the screen below, then closes this
        // one.
        Intent intent = new Intent(InspectionFormMainActivity.this, DashboardMainActivity.class);
        startActivity(intent);
        finish();
    }

    public class TabAdapter extends FragmentStatePagerAdapter {
        /**
         * Two parallel lists: index i holds both a fragment and its tab title, and they stay in
         * step only because addFragment appends to both together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        /**
         * This method returns the fragment associated with
         * the specified position.
         *
         * @param position is a key to get Fragment item from list
         */
        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and lies in 0 to getCount() - 1.
            return mFragmentList.get(position);
        }

        /**
         * Adds the own fragment
         *
         * @param fragment is a current fragment
         * @param title    is a page name.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * This is a local constructor
         *
         * @param fm is a fragment manager
         */
        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This method return count of the local fragments
         */
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * This method gets title of the local fragment
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

}
