/*
 * Wraps a list of InfraStructureDisplayList rows. The constructor replaces the initial empty list,
 * so a null argument leaves the list null, and the stored list is the caller's own instance.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class InfraStructureDataList {
    private ArrayList<InfraStructureDisplayList> infrastructure_list = new ArrayList<>();

    public InfraStructureDataList(ArrayList<InfraStructureDisplayList> infrastructure_list) {
        this.infrastructure_list = infrastructure_list;
    }

    public ArrayList<InfraStructureDisplayList> getInfrastructure_list() {
        return infrastructure_list;
    }

    public void setInfrastructure_list(ArrayList<InfraStructureDisplayList> infrastructure_list) {
        this.infrastructure_list = infrastructure_list;
    }
}
