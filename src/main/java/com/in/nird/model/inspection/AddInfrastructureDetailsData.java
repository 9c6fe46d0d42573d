/*
 * Holds the same single Inspection_infrastructure string as AddInfraData, but the value must be
 * supplied at construction; the setter can still replace it later, and null is accepted either
 * way.
 */
package com.in.nird.model.inspection;

public class AddInfrastructureDetailsData {
    private String Inspection_infrastructure;

    public AddInfrastructureDetailsData(String inspection_infrastructure) {
        Inspection_infrastructure = inspection_infrastructure;
    }

    public String getInspection_infrastructure() {
        return Inspection_infrastructure;
    }

    public void setInspection_infrastructure(String inspection_infrastructure) {
        Inspection_infrastructure = inspection_infrastructure;
    }
}
