/*
 * Wraps one list of PVMainScreenCandidateDetails. The field starts as an empty list, but the
 * constructor replaces it with whatever list is passed, null included.
 */
package com.in.nird.model;

import java.util.ArrayList;

public class PVMainScreenData {
   private ArrayList<PVMainScreenCandidateDetails> candidate_details = new ArrayList<>();

    public PVMainScreenData(ArrayList<PVMainScreenCandidateDetails> candidate_details) {
        this.candidate_details = candidate_details;
    }

    public ArrayList<PVMainScreenCandidateDetails> getCandidate_details() {
        return candidate_details;
    }

    public void setCandidate_details(ArrayList<PVMainScreenCandidateDetails> candidate_details) {
        this.candidate_details = candidate_details;
    }
}
