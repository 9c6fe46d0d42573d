/*
 * Static helpers for screens: network checks, free external-storage size, a folder under the
 * shared Pictures directory and its image files, rupee formatting, today's date as text, email
 * checks and a two-button alert dialog. setDimensions caches the screen size in static fields,
 * which hold 0 until it has run once with an Activity. The dialog builder gets its inflater from
 * from_Context and shows nothing when no inflater is returned.
 */
package com.in.nird.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.in.nird.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Util {

    public static HashMap<String, String> listJsonKeysValues = new HashMap<String, String>();
    public static final String UPDATED_LOG = "UPDATED_LOG";

    /**
     * Pixel sizes written only by setDimensions. Each call overwrites both fields.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The context must be an Activity. Otherwise the cast throws, the trace is printed, and both
     * fields keep their earlier values.
     */
    public static void setDimensions(Context context) {

        try {

            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

            int width = display.getWidth();

            int height = display.getHeight();

            screenWidth = width;
            screenHeight = height;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static String Action_pin = "Action_pin";
    public static String Action_read = "Action_read";
    public static String Summary = "Summary";
    public static String MessageTitle = "MessageTitle";
    public static String Message = "Message";
    public static String MessageId = "MessageId";


    /**
     * Returns false when there is no ConnectivityManager or no active network. It returns true
     * while a connection is still being set up, not only once it is connected.
     */
    public static boolean isOnline(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = null;

        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        }

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Free space is block size times available blocks, in long arithmetic so large volumes do not
     * overflow int, then integer-divided by 1,048,576. For example, 4096-byte blocks times 512,000
     * free blocks is 2,097,152,000 bytes, which gives 2000. The total size is only logged.
     */
    public static float megabytesAvailable() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesTotal = (long) stat.getBlockSize() * (long) stat.getBlockCount();
        long freeMegBytes = ((long) stat.getBlockSize() * (long) stat.getAvailableBlocks()) / (1024 * 1024);


        Log.e("APP-->", "Total Space : " + bytesTotal);
        Log.e("APP-->", "Available MB : " + freeMegBytes);

        return freeMegBytes;
    }


    public static final String SUFFIX = "/";

    /**
     * Creates the named folder, with any missing parents, under the public Pictures directory if
     * it is absent. It returns null when mkdirs fails.
     */
    public static File createGetDirectoryPath(Context ctx, String fileName) {

        File mediaStorageDir = Util.getDirectoryPath(fileName);


        // Create the storage directory if it does not exist

        if (!mediaStorageDir.exists()) {

            if (!mediaStorageDir.mkdirs()) {

                Log.d(fileName, "Oops! Failed create " + fileName + " directory");

                return null;

            }

        }

        return mediaStorageDir;

    }


    // Get Picture Directory path..

    public static File getDirectoryPath(String directoryName) {

        // Only builds the path. Nothing is created or checked here, so the result may not exist.
        return new File(Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), directoryName);

    }


    // Get the subdirectories and image files directly inside the given directory

    public static ArrayList<File> getfile(File dir) {

        // listFiles returns null when dir is not a readable directory. In that case the method
        // returns an empty list.
        File listFile[] = dir.listFiles();

        ArrayList<File> files = new ArrayList<File>();

        if (listFile != null && listFile.length > 0) {

            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {

                    files.add(listFile[i]);

                    getfile(listFile[i]);

                } else {

                    // The extension test is case-sensitive: "photo.jpg" is included, but
                    // "photo.JPG" is not.
                    if (listFile[i].getName().endsWith(".png")
                            || listFile[i].getName().endsWith(".jpg")
                            || listFile[i].getName().endsWith(".jpeg")
                            || listFile[i].getName().endsWith(".gif")


                    ) {

                        files.add(listFile[i]);

                    }

                }

            }

        }

        return files;

    }

    /**
     * The pattern groups digits in threes with the default locale's separator. So 1234567 gives
     * "Rs. 1,234,567", and -1234 gives "Rs. -1,234".
     */
    public static String getCurrencyFormat(int currency){
        String formatcurrency = "";
        try {
             formatcurrency = "Rs. " + new DecimalFormat("#,###,###").format(currency);
            return formatcurrency;
        }
        catch (Exception e){
            e.printStackTrace();

        }
        return formatcurrency;
    }

    /**
     * Calendar months are zero-based, hence the +1. Day and month are not zero-padded, so month 3,
     * day 7 appears as "-3-7" after the year.
     */
    public static String getDate(){

        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        return year + "-" + month + "-" + day;
    }


    /**
     * Null or empty input returns false before the pattern runs, so the matcher never sees null.
     */
    public static boolean isValidEmail(CharSequence target) {

        return !TextUtils.isEmpty(target)
                && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }



    /**
     * Same check as isOnline, but it takes an Activity, which is itself a Context.
     */
    public static boolean isNetworkAvailable(Activity activity) {

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = null;

        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        }

        return netInfo != null && netInfo.isConnectedOrConnecting();

    }




    /**
     * yesName and noName go through String.valueOf, so a null shows as the text "null". Only the
     * No button gets a click listener.
     */
    public static void customAlertDiaolog(Activity activity, String tittle, String disc, int alertType, String yesName, String noName) {

        // When no inflater is returned, the method returns without building or showing a dialog.
        LayoutInflater layoutInflater = from_Context(activity);
        if (layoutInflater != null) {

            View partView = layoutInflater.inflate(R.layout.custom_sign_in_alert, (ViewGroup) activity.findViewById(R.id.customAlert));


            final Dialog subShareDialog = new Dialog(activity);

            subShareDialog.setContentView(partView);

            subShareDialog.dismiss();

            TextView alertTittle = (TextView) partView.findViewById(R.id.alertTittle);
            alertTittle.setText(tittle);

            TextView discText = (TextView) partView.findViewById(R.id.discTittle);
            discText.setText(disc);


            Button alertYesBtn = (Button) partView.findViewById(R.id.alertYesBtn);

            Button alertNoBtn = (Button) partView.findViewById(R.id.alertNoBtn);


            alertYesBtn.setText(String.valueOf(yesName));


            alertNoBtn.setText(String.valueOf(noName));

            alertNoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closing from the No button releases the dialog, and the dialog instance is
                    // not kept anywhere else.
                    subShareDialog.dismiss();
                }
            });

            subShareDialog.show();


            if (subShareDialog.getWindow() != null) {
                // The background is cleared after show, so the inflated layout's own background
                // sets the dialog's visible shape.
                subShareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

        }
    }


    /**
     * Looks up LAYOUT_INFLATER_SERVICE from the context. An Exception thrown by the lookup is
     * logged at warning level, and the method then returns null.
     */
    public static LayoutInflater from_Context(Context context) {

        LayoutInflater inflater = null;

        try {

            if (context != null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            if (inflater == null) {

                throw new AssertionError("LayoutInflater not found.");
            }


        } catch (Exception e) {
            Log.w("APP-->DEBUG", e);
        }

        return inflater;

    }


}
