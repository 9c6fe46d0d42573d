/*
 * Wraps one string, Inspection_infrastructure, that AddInfrastuctureMainResponse carries as its
 * data field; it stays null until the setter runs.
 */
package com.in.nird.model.inspection;

public class AddInfraData {
    private String Inspection_infrastructure;

    public String getInspection_infrastructure() {
        return Inspection_infrastructure;
    }

    public void setInspection_infrastructure(String inspection_infrastructure) {
        Inspection_infrastructure = inspection_infrastructure;
    }
}
