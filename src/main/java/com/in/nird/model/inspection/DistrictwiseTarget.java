package com.in.nird.model.inspection;

/**
 * One row of district_wise_target in the reply of GET district_wise_target.
 */
public class DistrictwiseTarget {
    private String name;
    private String target;

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }
}
