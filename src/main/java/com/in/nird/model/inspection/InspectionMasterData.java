/*
 * Wraps a list of MasterInspectionDetails. The constructor overwrites the initial empty list, so
 * passing null leaves inspection_details null, and the caller's list is kept by reference.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class InspectionMasterData {
    private ArrayList<MasterInspectionDetails> inspection_details = new ArrayList<>();

    public InspectionMasterData(ArrayList<MasterInspectionDetails> inspection_details) {
        this.inspection_details = inspection_details;
    }

    public ArrayList<MasterInspectionDetails> getInspection_details() {
        return inspection_details;
    }

    public void setInspection_details(ArrayList<MasterInspectionDetails> inspection_details) {
        this.inspection_details = inspection_details;
    }


}
