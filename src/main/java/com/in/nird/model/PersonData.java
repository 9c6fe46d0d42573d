/*
 * Holds a single CandidateResponse named nearest_candidate, which is set through the constructor
 * or the setter and read back through the getter.
 */
package com.in.nird.model;

public class PersonData {
    private CandidateResponse nearest_candidate;

    public PersonData(CandidateResponse nearest_candidate) {
        this.nearest_candidate = nearest_candidate;
    }

    public CandidateResponse getNearest_candidate() {
        return nearest_candidate;
    }

    public void setNearest_candidate(CandidateResponse nearest_candidate) {
        this.nearest_candidate = nearest_candidate;
    }

}
