/*
 * Shows the signed-in user's profile read from shared preferences, setting each of six text views
 * from its own stored key. The name shows the full name if present, else the username, else "--";
 * every other field shows "---" when its value is null, empty or the literal text "null". Closing,
 * by the header control or system back, finishes the activity with a reverse slide animation.
 */
package com.in.nird;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.in.nird.Utils.SharedPreference;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_home);
        setupNavigation();
        menuSetupInit();

    }

    public void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Calls overridePendingTransition only on API level 5 (ECLAIR) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        }

        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        // The title is set from a fixed literal here, not from a string resource.
        headerTittleTVID.setText("Profile");

        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backPressedAnimation();
            }
        });

    }

    private void menuSetupInit() {

        String username = SharedPreference.getPreferences(this, "username");
        String designation = SharedPreference.getPreferences(this, "designation");
        String user_role = SharedPreference.getPreferences(this, "user_role");
        String organisation = SharedPreference.getPreferences(this, "prn_name_organisation");
        String email = SharedPreference.getPreferences(this, "email");
        String mobile = SharedPreference.getPreferences(this, "mobile");
        // The full name is read only for the name view; it takes precedence over the username.
        String fullname = SharedPreference.getPreferences(this, "user_full_name");

        TextView userNameTVID = findViewById(R.id.userNameTVID);
        TextView designationTVID = findViewById(R.id.designationTVID);
        TextView userRoleTVID = findViewById(R.id.userRoleTVID);
        TextView orgNameTVID = findViewById(R.id.orgNameTVID);
        TextView emailTVID = findViewById(R.id.emailTVID);
        TextView mobileTVID = findViewById(R.id.mobileTVID);

        // A value counts as missing when it is null, empty, or the text "null" in any letter case.
        if (fullname != null && !fullname.equals("")&& !fullname.equalsIgnoreCase("null")) {

            // String.valueOf("" + fullname) gives the same text as fullname itself.
            userNameTVID.setText(String.valueOf("" + fullname));
        }
        else   if (username != null && !username.equals("")&& !username.equalsIgnoreCase("null")) {

            userNameTVID.setText(String.valueOf("" + username));
        }
        else {
            // The name placeholder uses two dashes, while the other fields use three.
            userNameTVID.setText("--");
        }



        // Each remaining field uses the same missing-value rule, with "---" as its fallback.
        if (designation != null && !designation.equals("")&& !designation.equalsIgnoreCase("null")) {

            designationTVID.setText(String.valueOf("" + designation));
        } else {
            designationTVID.setText("---");
        }

        if (user_role != null && !user_role.equals("")&& !user_role.equalsIgnoreCase("null")) {

            userRoleTVID.setText(String.valueOf("" + user_role));
        } else {
            userRoleTVID.setText("---");
        }

        if (organisation != null && !organisation.equals("")&& !organisation.equalsIgnoreCase("null")) {

            orgNameTVID.setText(String.valueOf("" + organisation));
        } else {
            orgNameTVID.setText("---");
        }
        if (email != null && !email.equals("")&& !email.equalsIgnoreCase("null")) {

            emailTVID.setText(String.valueOf("" + email));
        } else {
            emailTVID.setText("---");
        }

        if (mobile != null && !mobile.equals("")&& !mobile.equalsIgnoreCase("null")) {

            mobileTVID.setText(String.valueOf("" + mobile));
        } else {
            mobileTVID.setText("---");
        }

    }

    @Override
    public void onBackPressed() {

        // System back and the header control share one exit path.
        backPressedAnimation();

    }

    private void backPressedAnimation() {
        // finish is called before overridePendingTransition so the exit plays the left-in,
        // right-out slide, the reverse of the entry animation.
        finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
        }
    }
}
