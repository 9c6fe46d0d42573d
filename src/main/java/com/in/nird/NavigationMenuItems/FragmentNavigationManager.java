package com.in.nird.NavigationMenuItems;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.in.nird.InspectionFormMainActivity;
import com.in.nird.PhysicalVerificationMainListActivity;
import com.in.nird.R;
import com.in.nird.fragments.HomeBaseFragment;
import com.in.nird.interfaces.NavigationManager;

/**
 * Shows the drawer's choices in the dashboard's content area. Each obtain binds a new manager to
 * the activity passed, so a re-created dashboard never uses an old one's fragments.
 */
public class FragmentNavigationManager implements NavigationManager {

    private final AppCompatActivity mActivity;
    private final FragmentManager mFragmentManager;

    private FragmentNavigationManager(AppCompatActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public static FragmentNavigationManager obtain(AppCompatActivity activity) {
        return new FragmentNavigationManager(activity);
    }

    @Override
    public void showFragmentAction(DrawerLayout drawerLayout, String drawerTitle, int position, String tagName) {
        switch (position) {
            case 0:
                mFragmentManager.beginTransaction()
                        .replace(R.id.container, HomeBaseFragment.newInstance(), tagName)
                        .commit();
                break;
            case 1:
                // The candidate list is a screen of its own, with its own header and back.
                mActivity.startActivity(new Intent(mActivity, PhysicalVerificationMainListActivity.class));
                break;
            case 2:
                mActivity.startActivity(new Intent(mActivity, InspectionFormMainActivity.class));
                break;
        }
    }
}
