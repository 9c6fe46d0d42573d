/*
 * Gson model that maps the JSON key physical_verification to a list of
 * PhysicalVerificationSubResponse items, with a constructor, getter and setter over that one list.
 */
package com.in.nird.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhysicalVerificationData {
    @SerializedName("physical_verification")
    @Expose
    private ArrayList<PhysicalVerificationSubResponse> physical_verification;
    public ArrayList<PhysicalVerificationSubResponse> getPhysical_verification() {
        return physical_verification;
    }
    public void setPhysical_verification(ArrayList<PhysicalVerificationSubResponse> physical_verification) {
        this.physical_verification = physical_verification;
    }

    public PhysicalVerificationData(ArrayList<PhysicalVerificationSubResponse> physical_verification) {
        this.physical_verification = physical_verification;
    }
}
