package com.in.nird.model;

/**
 * Reply of POST video_upload through ApiClientVideoUpload.
 */
public class VideoUploadResponse {
}
