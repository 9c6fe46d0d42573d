/*
 * Holds the data to be posted: a list of PvSubmitSubMainRequest entries together with one
 * PhysicalSampleUserData sample record.
 */
package com.in.nird.model.PvSubmitModels;

import com.in.nird.model.PhysicalSampleUserData;

import java.util.ArrayList;

public class PvSubmitPostData {
    /**
     * Starts as an empty list, so the no-argument constructor gives a usable list. The
     * one-argument constructor replaces it with the given list, which may be null.
     */
    private ArrayList<PvSubmitSubMainRequest> physical_verification = new ArrayList<>();
    /**
     * Neither constructor sets this field, so it stays null until setCandidate_sample_data is
     * called.
     */
    private PhysicalSampleUserData candidate_sample_data;

    public PvSubmitPostData() {

    }

    public PvSubmitPostData(ArrayList<PvSubmitSubMainRequest> physical_verification) {
        this.physical_verification = physical_verification;
    }

    public ArrayList<PvSubmitSubMainRequest> getPhysical_verification() {
        return physical_verification;
    }

    public void setPhysical_verification(ArrayList<PvSubmitSubMainRequest> physical_verification) {
        this.physical_verification = physical_verification;
    }

    public PhysicalSampleUserData getCandidate_sample_data() {
        return candidate_sample_data;
    }

    public void setCandidate_sample_data(PhysicalSampleUserData candidate_sample_data) {
        this.candidate_sample_data = candidate_sample_data;
    }
}
