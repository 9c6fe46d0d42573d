package com.in.nird.model.inspection;

/**
 * Reply of POST file_upload.
 */
public class ImageUploadResponse {
}
