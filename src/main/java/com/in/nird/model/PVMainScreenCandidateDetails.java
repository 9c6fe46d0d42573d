/*
 * Getter-only holder of one list row. Any field not filled stays null, and no value is parsed or
 * checked here.
 */
package com.in.nird.model;

/**
 * One candidate of the physical verification list. Every value is kept as a String.
 */
public class PVMainScreenCandidateDetails {
    private String id;
    private String candidate_id;
    private String first_name;
    private String prn_name_organisation;
    private String gender;
    private String mobile;
    /**
     * Kept as text, so no yes/no conversion happens in this class.
     */
    private String video_record;

    public String getId() {
        return id;
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getPrn_name_organisation() {
        return prn_name_organisation;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVideo_record() {
        return video_record;
    }
}
