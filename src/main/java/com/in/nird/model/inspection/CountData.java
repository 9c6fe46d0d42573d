/*
 * Getter-only counts. A count not filled reads null, and no conversion to numbers happens here.
 */
package com.in.nird.model.inspection;

/**
 * The counts of InspectionCandidatesCount, as text.
 */
public class CountData {
    private String total;

    private String completed;

    private String pending;

    public String getTotal() {
        return total;
    }

    public String getCompleted() {
        return completed;
    }

    public String getPending() {
        return pending;
    }
}
