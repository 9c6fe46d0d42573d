package com.in.nird.RestApis;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.in.nird.Utils.AppConstants;
import com.in.nird.model.VideoUpload;
import com.in.nird.model.VideoUploadResponse;
import com.in.nird.model.inspection.ImageUploadResponse;

import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * Uses the older RestAdapter with the same base URL. Its methods return the response directly
 * instead of a Call, so they block the calling thread.
 */
public class ApiClientVideoUpload {

    private static APIClientRequest publicAPIService;


    /**
     * The old adapter takes its own annotations and body types, and paths that start with a slash.
     */
    public interface APIClientRequest {
        @POST("/file_upload")
        @Multipart
        ImageUploadResponse imageUpload(@Part("image") TypedFile fileName);

        @POST("/video_upload")
        VideoUploadResponse videoUpload(@Body VideoUpload videoUpload);
    }


    /**
     * Built once on the first call and reused. This is not synchronized. Only a debuggable build
     * logs the calls in full, bodies included.
     */
    public static APIClientRequest getPublicApiService(Context context) {
        if (publicAPIService == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setLogLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(AppConstants.BASE_URL).build();
            publicAPIService = adapter.create(APIClientRequest.class);
        }
        return publicAPIService;
    }
}
