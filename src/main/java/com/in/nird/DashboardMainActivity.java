/*
 * Hosts the main dashboard: a side drawer whose header shows the stored user name and designation,
 * and whose menu groups each map to an item index and tag that are passed to the navigation
 * manager to show the matching screen. One menu entry opens a logout confirmation instead;
 * confirming clears the stored user id and switches to the login screen. At creation the drawer is
 * built first and the first item is shown. In parallel, the server's file base URL is fetched and
 * saved to preferences. The selected index and tag live in static fields, so every instance of
 * this activity shares them.
 */
package com.in.nird;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.in.nird.NavigationMenuItems.FragmentNavigationManager;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.AppConstants;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.adapter.CustomMenuListAdapter;
import com.in.nird.interfaces.NavigationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardMainActivity extends AppCompatActivity{

    /**
     * Tag strings passed to the navigation manager together with the item index; menu items 1 to 4
     * all use TAG_APPS and differ only by index.
     */
    private static final String TAG_REFRESH = "Refresh";
    private static final String TAG_APPS = "Apps";
    private static final String TAG_LOGOUT = "Logout";
    private DrawerLayout mDrawerLayout;
    private NavigationManager mNavigationManager;
    /**
     * Static, so the last selected tag and index outlive this activity within the process;
     * menuSetupInit puts both back to the first item.
     */
    public static  String CURRENT_TAG  = TAG_REFRESH;
    public static int navItemIndex = 0;
    /**
     * Updated together with CURRENT_TAG on every menu or profile click; it starts empty and
     * menuSetupInit does not reset it.
     */
    public String CURRENT_TAG_HOME = "";
    private RelativeLayout sideMenuRL;

    /**
     * Backing list for the drawer adapter, filled once from the nav_drawer_labels string array.
     */
    private List<String> mExpandableListTitle = new ArrayList<>();
    ExpandableListAdapter mExpandableListAdapter;
    /**
     * Read from preferences in menuSetupInit; the name and designation are shown in the drawer
     * header.
     */
    String userNameStr,designationStr,userID;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_home_all);
        // Must follow setContentView because it looks up views in that layout; the URL fetch below
        // is asynchronous and does not hold up the drawer.
        menuSetupInit();
        storeImageBaseUrl();
    }

    /**
     * Every session passes through here, so the address under which the server keeps photos,
     * documents and videos is stored before any screen builds a file URL from it.
     */
    private void storeImageBaseUrl() {
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // Retrofit runs the call off the main thread and delivers the callbacks on it, so the
        // preference write happens after onCreate has returned.
        apiInterface.getImageBaseUrl().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject body = response.body();
                // A null body or a body without the key leaves any previously stored value in
                // place.
                if (body != null && body.has(AppConstants.KEY_IMAGE_BASE_URL)) {
                    SharedPreference.setPreference(DashboardMainActivity.this, AppConstants.KEY_IMAGE_BASE_URL,
                            body.get(AppConstants.KEY_IMAGE_BASE_URL).getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Only logged; the stored value, if any, stays as it was.
                Log.e("image_base_url", "not fetched", t);
            }
        });
    }

    /**
     * Styles the shared header and makes the menu_bar image open the side menu.
     */
    public void setupNavigation() {
        overridePendingTransition(R.anim.act_pull_in_right,R.anim.act_push_out_left);

        RelativeLayout rl = (RelativeLayout)findViewById(R.id.headerRLID);
        TextView headerTitle = (TextView) findViewById(R.id.headerTitleBtnID);
        headerTitle.setText(getResources().getString(R.string.app_name));
        TextView subHeaderTitle = (TextView) findViewById(R.id.subHeaderTitleBtnID);
        subHeaderTitle.setVisibility(View.VISIBLE);
        ImageView menubar = (ImageView) findViewById(R.id.menu_bar);
        menubar.setVisibility(View.VISIBLE);
        // mDrawerLayout is read at click time; menuSetupInit assigns it right after calling this
        // method, before any click can arrive.
        menubar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(sideMenuRL);
            }
        });
    }

    private void menuSetupInit() {
        // The toolbar is set up first because the drawer toggle built further down is tied to it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavigation();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer starts open, so the menu is visible when the dashboard first appears.
        mDrawerLayout.openDrawer(Gravity.START);
        ExpandableListView mDrawerList = (ExpandableListView) findViewById(R.id.navList);
        // Obtained before any listener or selectFirstItemAsDefault can use it.
        mNavigationManager = FragmentNavigationManager.obtain(this);
        sideMenuRL  = (RelativeLayout) findViewById(R.id.sideMenuRLID);


        // Inflated without a parent because it is attached to the list as a header view below.
        View view = getLayoutInflater().inflate(R.layout.z_home_nav_header, null, false);
        RelativeLayout goToProfileRL = view.findViewById(R.id.goToProfileRLID);
        // Tapping the profile area behaves like selecting item 0: it shows the Refresh screen and
        // closes both drawer panels.
        goToProfileRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_REFRESH;
                CURRENT_TAG_HOME = TAG_REFRESH;
                mNavigationManager.showFragmentAction(mDrawerLayout, CURRENT_TAG,navItemIndex,"Home");
                mDrawerLayout.closeDrawer(Gravity.START);
                mDrawerLayout.closeDrawer(sideMenuRL);
            }
        });
        userNameStr = SharedPreference.getPreferences(this,"username");
        designationStr = SharedPreference.getPreferences(this,"designation");
        userID = SharedPreference.getPreferences(this,"user_id");
        TextView empID = (TextView)view.findViewById(R.id.empCodeTVID);
        // The view named for an employee code displays the designation.
        empID.setText(designationStr);
        TextView username = (TextView)view.findViewById(R.id.usernameTVID);
        username.setText(userNameStr);
        // The header is added before setAdapter; on older Android versions, adding a list header
        // after the adapter is set throws.
        mDrawerList.addHeaderView(view);
        String[] navTitlesArr = getResources().getStringArray(R.array.nav_drawer_labels);
        mExpandableListTitle.addAll(Arrays.asList(navTitlesArr));
        mExpandableListAdapter = new CustomMenuListAdapter(this,mExpandableListTitle);
        mDrawerList.setAdapter(mExpandableListAdapter);
        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Each group position sets the index and tag, for example position 2 gives index 2
                // with TAG_APPS. A position outside 0 to 5 leaves the previous values, so the last
                // selection is shown again.
                switch (groupPosition){
                    case 0:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_REFRESH;
                        CURRENT_TAG_HOME = TAG_REFRESH;
                        break;
                    case 1:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_APPS;
                        CURRENT_TAG_HOME = TAG_APPS;
                        break;
                    case 2:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_APPS;
                        CURRENT_TAG_HOME = TAG_APPS;
                        break;
                    case 3:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_APPS;
                        CURRENT_TAG_HOME = TAG_APPS;
                        break;
                    case 4:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_APPS;
                        CURRENT_TAG_HOME = TAG_APPS;
                        break;
                    case 5:
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_LOGOUT;
                        CURRENT_TAG_HOME = TAG_LOGOUT;
                        break;

                }
                // Only index 3 opens the logout dialog, and the drawer stays open behind it; every
                // other index, including 5 with TAG_LOGOUT, goes to showFragmentAction.
                if (navItemIndex == 3){

                    AlertDialog.Builder alert = new AlertDialog.Builder(DashboardMainActivity.this);
                    try {
                        alert.setTitle("Logout!");
                        // Not cancelable, so neither back nor an outside touch dismisses it; the
                        // user must choose Yes or No.
                        alert.setCancelable(false);
                        alert.setMessage("Are you sure you want to logout.");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Clearing the stored user id and inspection key, then finishing,
                                // removes the dashboard from the back stack, so back from the
                                // login screen does not return here.
                                SharedPreference.setPreference(DashboardMainActivity.this,"KEY_INSPECTION_GENERATED",null);
                                SharedPreference.setPreference(DashboardMainActivity.this,"user_id",null);
                                Intent intent = new Intent(DashboardMainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });

                        alert.show();
                    }catch(Exception e){
                        e.printStackTrace();
                        Log.e("Back Press", "Alert "+alert);
                    }

                }else{
                    mNavigationManager.showFragmentAction(mDrawerLayout,CURRENT_TAG,navItemIndex,"Home");
                    mDrawerLayout.closeDrawer(Gravity.START);
                    mDrawerLayout.closeDrawer(sideMenuRL);
                }


                // Returning false lets the list still run its default expand and collapse for the
                // group.
                return false;
            }
        });
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.openDrawer, R.string.closeDrawer) {
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };
        // The toolbar's drawer icon is hidden; the menu_bar image set up in setupNavigation opens
        // the drawer instead.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The static state is reset so each new dashboard starts on the first item, whatever an
        // earlier instance left behind.
        navItemIndex = 0;
        CURRENT_TAG = TAG_REFRESH;
        selectFirstItemAsDefault();
    }

    private void selectFirstItemAsDefault() {
        // showFragmentAction is skipped when obtain returned null.
        if (mNavigationManager != null) {
            mNavigationManager.showFragmentAction(mDrawerLayout,CURRENT_TAG,navItemIndex,"Home");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always asks before closing, even while the
        // drawer is open.
        AlertDialog.Builder alert = new AlertDialog.Builder(DashboardMainActivity.this);
        try {
            alert.setTitle("Exit!");
            alert.setCancelable(false);
            alert.setMessage("Are you sure you want to exit?");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    finish();
                }
            });

            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }catch(Exception e){
            e.printStackTrace();
            // If the dialog cannot be shown, the activity closes directly so back still works.
            finish();
        }
    }
}
