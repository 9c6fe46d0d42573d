package com.in.nird.RestApis;

import com.in.nird.Utils.AppConstants;
import com.in.nird.model.VideoUpload;
import com.in.nird.model.VideoUploadResponse;
import com.in.nird.model.inspection.ImageUploadResponse;

import okhttp3.RequestBody;

import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.POST;

import retrofit2.http.Multipart;
import retrofit2.http.Part;

/**
 * Uses the older RestAdapter with the same base URL. Its methods return the response directly
 * instead of a Call, so they block the calling thread.
 */
public class ApiClientVideoUpload {

    private static APIClientRequest publicAPIService;


    public interface APIClientRequest {
        @POST("file_upload")
        @Multipart
        ImageUploadResponse imageUpload(@Part("image") RequestBody fileName);

        @POST("video_upload")
        VideoUploadResponse videoUpload(@Body VideoUpload login);
    }


    /**
     * Built once on the first call and reused. This is not synchronized.
     */
    public static APIClientRequest getPublicApiService() {
        if (publicAPIService == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(AppConstants.BASE_URL).build();
            publicAPIService = adapter.create(APIClientRequest.class);
        }
        return publicAPIService;
    }
}
