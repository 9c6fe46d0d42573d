package com.in.nird.model;

/**
 * Body of POST video_upload and video_upload_update.
 */
public class VideoUpload {
}
