package com.in.nird.model;

/**
 * The nearest candidate to verify in the nearest_sample reply. Coordinates and distance are
 * numbers written as text.
 */
public class CandidateResponse {
    private String sample_id;
    private String candidate_id;
    private String latitude;
    private String longitude;
    private String distance_in_km;

    public String getSample_id() {
        return sample_id;
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDistance_in_km() {
        return distance_in_km;
    }
}
