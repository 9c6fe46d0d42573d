/*
 * Pairs a list of InspectionTcDetails, set by the constructor, with a list of
 * ResidentialFacilityList entries. Both lists are held by reference, not copied.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class InspectionTcData {
    private ArrayList<InspectionTcDetails> tc_details;

    /**
     * The constructor does not touch this list, so it stays null until setResidential_facility
     * runs, and callers reading it must handle null.
     */
    private ArrayList<ResidentialFacilityList> residential_facility;

    public InspectionTcData(ArrayList<InspectionTcDetails> tc_details) {
        this.tc_details = tc_details;
    }

    public ArrayList<InspectionTcDetails> getTc_details() {
        return tc_details;
    }

    public void setTc_details(ArrayList<InspectionTcDetails> tc_details) {
        this.tc_details = tc_details;
    }

    public ArrayList<ResidentialFacilityList> getResidential_facility() {
        return residential_facility;
    }

    public void setResidential_facility(ArrayList<ResidentialFacilityList> residential_facility) {
        this.residential_facility = residential_facility;
    }
}
