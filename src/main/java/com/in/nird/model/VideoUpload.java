package com.in.nird.model;

/**
 * Body of POST video_upload and video_upload_update. IMAGES holds the video, Base64-encoded.
 */
public class VideoUpload {
    private String id;
    private String candidate_id;
    private String IMAGES;

    public void setId(String id) {
        this.id = id;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public void setIMAGES(String IMAGES) {
        this.IMAGES = IMAGES;
    }
}
