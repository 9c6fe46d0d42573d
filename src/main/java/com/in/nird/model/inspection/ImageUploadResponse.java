package com.in.nird.model.inspection;

/**
 * Reply of POST file_upload.
 */
public class ImageUploadResponse {
    private String status;
    private ImageData data;

    public String getStatus() {
        return status;
    }

    public ImageData getData() {
        return data;
    }

    /**
     * data of the reply: where the server stored the file, relative to the image base URL.
     */
    public static class ImageData {
        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }
}
