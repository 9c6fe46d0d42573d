/*
 * Login screen: a user already marked as logged in by a non-blank user_id preference goes straight
 * to the dashboard. Otherwise the form is wired up and, on API 23 and later, permissions are
 * requested when the camera has not been granted. Tapping login runs validations, which checks
 * both fields and the network before getLoginResponse posts the credentials. A successful reply is
 * copied field by field into shared preferences, which later screens and the next start of this
 * screen read, and then the dashboard opens.
 */
package com.in.nird;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private int MyVersion = Build.VERSION.SDK_INT;
    private EditText userNameETID, passwordETID;
    private String userNameStr,passwordStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        ImageView menuBar = findViewById(R.id.menu_bar);
        menuBar.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A user_id that is null, empty or only spaces counts as logged out.
        String userId = SharedPreference.getPreferences(LoginActivity.this, "user_id");
        if (userId == null || userId.trim().equals("")) {
            AppCompatButton loginButton = (AppCompatButton) findViewById(R.id.btn_login);
            userNameETID = findViewById(R.id.userNameETID);
            passwordETID = findViewById(R.id.passwordETID);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validations();
                }
            });

            // LOLLIPOP_MR1 is API 22, so the check runs on API 23 and later, where dangerous
            // permissions are granted at run time.
            if(MyVersion > Build.VERSION_CODES.LOLLIPOP_MR1){
                if(!checkIfAlreadyHavePermission()){
                    requestForSpecificPermission();
                }
            }

        } else {
            Intent intent = new Intent(LoginActivity.this, DashboardMainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    private boolean checkIfAlreadyHavePermission() {
        // Only the camera grant is checked, so the whole request below is skipped once the camera
        // alone has been granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * performing login details validation
     */
    private void validations() {
        // Both fields are trimmed, so input of only spaces counts as empty and the trimmed text is
        // what gets sent.
        userNameStr = userNameETID.getText().toString().trim();
        passwordStr = passwordETID.getText().toString().trim();

        // Checks run in order and stop at the first problem, so one tap shows at most one alert.
        if (TextUtils.isEmpty(userNameStr)) {
            Util.customAlertDiaolog(LoginActivity.this, "Alert...!", "Please enter username", 1, null, "OK");
            return;
        }

        if (TextUtils.isEmpty(passwordStr)) {
            Util.customAlertDiaolog(LoginActivity.this, "Alert...!", "Please enter password", 1, null, "OK");
            return;
        }

        // The request is attempted only when a network is available.
        boolean isConnected = Util.isNetworkAvailable(LoginActivity.this);
        if (isConnected) {
            getLoginResponse();
        } else {
            Util.customAlertDiaolog(LoginActivity.this, "No Internet Connection...!", "Make sure your device is connected to internet", 1, null, "OK");
        }
    }

    private void getLoginResponse() {
        // ProgressDialog.show already displays the dialog; both callbacks dismiss it.
        final ProgressDialog pdialog = ProgressDialog.show(LoginActivity.this, null, "Connecting...");
        pdialog.show();

        // LoginResponse also serves as the request body, carrying only username and password.
        LoginResponse request = new LoginResponse();
        request.setUsername(userNameStr);
        request.setPassword(passwordStr);

        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        apiInterface.loginValidation(request)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                        pdialog.dismiss();
                        // A missing body or any code other than 200 gets the same
                        // invalid-credentials alert as a rejected login.
                        if (null != response.body() && (response.code() == 200)) {
                            Log.d("status_code-->",""+response.code());
                            LoginResponse loginResponse = response.body();
                            // The status must equal "success" exactly, letter case included.
                            if (loginResponse.getStatus().equals("success")) {
                                // Stores the user's profile under fixed keys that other screens
                                // read; user_id is the key onCreate checks on the next start.
                                SharedPreference.setPreference(LoginActivity.this, "user_id", ""+loginResponse.getUserData().getUser_id());
                                SharedPreference.setPreference(LoginActivity.this, "role_id", ""+loginResponse.getUserData().getRole_id());
                                SharedPreference.setPreference(LoginActivity.this, "state_code", ""+loginResponse.getUserData().getState_code());
                                SharedPreference.setPreference(LoginActivity.this, "username", ""+loginResponse.getUserData().getUsername());
                                SharedPreference.setPreference(LoginActivity.this, "createdBy_id", ""+loginResponse.getUserData().getCreatedBy_id());
                                SharedPreference.setPreference(LoginActivity.this, "designation", ""+loginResponse.getUserData().getDesignation());
                                SharedPreference.setPreference(LoginActivity.this, "mobile", ""+loginResponse.getUserData().getMobile());
                                SharedPreference.setPreference(LoginActivity.this, "email", ""+loginResponse.getUserData().getEmail());
                                SharedPreference.setPreference(LoginActivity.this, "user_role", ""+loginResponse.getUserData().getUser_role());
                                SharedPreference.setPreference(LoginActivity.this, "login_type_name", ""+loginResponse.getUserData().getLogin_type_name());
                                SharedPreference.setPreference(LoginActivity.this, "prn_name_organisation", ""+loginResponse.getUserData().getPrn_name_organisation());
                                SharedPreference.setPreference(LoginActivity.this, "user_full_name", ""+loginResponse.getUserData().getUser_full_name());
                                SharedPreference.setPreference(LoginActivity.this, "org_full_name", ""+loginResponse.getUserData().getOrg_full_name());

                                // finish removes the login screen, so back from the dashboard does
                                // not return here.
                                Intent intent = new Intent(LoginActivity.this, DashboardMainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Util.customAlertDiaolog(LoginActivity.this, "Alert...!", "Invalid Username or Password..", 1, null, "OK");
                            }

                        } else {
                            Util.customAlertDiaolog(LoginActivity.this, "Alert...!", "Invalid Username or Password..", 1, null, "OK");
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                        pdialog.dismiss();
                        // Only this exact certificate-path message, compared ignoring case, gets
                        // the certificate alert. Every other failure, including timeouts and no
                        // network, says the call failed: the server never judged the credentials.
                        if("java.security.cert.CertPathValidatorException: Trust anchor for certification path not found."
                                .equalsIgnoreCase(t.getMessage())){
                            Util.customAlertDiaolog(LoginActivity.this,"Alert...!",
                                    "SSL certification expired", 1, null, "OK");
                        }else{
                            Util.customAlertDiaolog(LoginActivity.this,"Alert...!","Something went wrong, Please try again", 1, null, "OK");
                        }
                    }
                });
    }

    private void requestForSpecificPermission() {
        // Asks for camera, location, audio, phone state, contacts and storage access in one system
        // prompt under request code 101.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO}, 101);
    }

}
