/*
 * Holds two candidate lists: the CandidateDetailsList rows passed to the constructor, and a
 * DeskCandidateMainList list set only through its setter.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class CandidateMainData {
    /**
     * The empty-list initializer runs first, but the constructor then overwrites it, so passing
     * null leaves candidate_detsils null.
     */
    private ArrayList<CandidateDetailsList> candidate_detsils = new ArrayList<>();
    /**
     * No initializer, so this stays null until setCandidates_list runs.
     */
    private ArrayList<DeskCandidateMainList> candidates_list;

    public CandidateMainData(ArrayList<CandidateDetailsList> candidate_detsils) {
        this.candidate_detsils = candidate_detsils;
    }

    public ArrayList<CandidateDetailsList> getCandidate_detsils() {
        return candidate_detsils;
    }

    public void setCandidate_detsils(ArrayList<CandidateDetailsList> candidate_detsils) {
        this.candidate_detsils = candidate_detsils;
    }

    public ArrayList<DeskCandidateMainList> getCandidates_list() {
        return candidates_list;
    }

    public void setCandidates_list(ArrayList<DeskCandidateMainList> candidates_list) {
        this.candidates_list = candidates_list;
    }
}
