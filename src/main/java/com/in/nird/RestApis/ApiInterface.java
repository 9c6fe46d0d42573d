/*
 * Declares the Retrofit endpoints the app calls on its server; Retrofit turns each method into a
 * Call whose path is resolved against the client's base URL, since no path here begins with a
 * slash. Query parameters travel in the URL, @Body objects are serialized to JSON by the client's
 * converter, and the multipart and form calls build their bodies from parts and maps. Several
 * paths are declared more than once with different parameter sets or return types, so a caller
 * picks the variant whose reply shape it parses. Methods returning JsonObject leave reading the
 * fields to the caller.
 */
package com.in.nird.RestApis;

import com.google.gson.JsonObject;
import com.in.nird.model.CandidateBasicResponse;
import com.in.nird.model.CandidateLocationResponse;
import com.in.nird.model.LoginResponse;
import com.in.nird.model.PVMainScreenResponse;
import com.in.nird.model.PhysicalVerificationMainResponse;
import com.in.nird.model.PvSubmitModels.PVSubmitPostRequest;
import com.in.nird.model.PvSubmitModels.PvSubmitPostMainResponse;
import com.in.nird.model.VideoUpload;
import com.in.nird.model.inspection.AddInfrastuctureMainResponse;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.CandidateMainResponse;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.in.nird.model.inspection.InfraStructureMainListResponse;
import com.in.nird.model.inspection.InspectionCandidatesCount;
import com.in.nird.model.inspection.InspectionInitiation;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.InspectionPlaneResponse;
import com.in.nird.model.inspection.InspectionStatusReq;
import com.in.nird.model.inspection.InspectionStatusResponse;
import com.in.nird.model.inspection.InspectionTCResponse;
import com.in.nird.model.inspection.SamplesGeneration;
import com.in.nird.model.inspection.TrainersResponse;
import com.in.nird.model.inspection.save.InspectionSubmitPostMainResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Returns raw JSON, so the caller reads fields by name; all three ids go as URL query
     * parameters, and Retrofit leaves out any that is null.
     */
    @GET("inspection_ongoing_status")
    Call<JsonObject> checkInspectionStatus(@Query("tc_id") String tcId,
                                               @Query("inspection_plan_id") String planId,
                                               @Query("user_id") String userId);


    /**
     * The same LoginResponse type is serialized as the JSON request body and parsed back as the
     * reply, so changing its fields affects both what is sent and how the answer is read.
     */
    @POST("login")
    Call<LoginResponse> loginValidation(@Body LoginResponse loginResponse);

    @GET("infrastructure_list")
    Call<InfraStructureMainListResponse> getInfrastructureList(@Query("tc_id") String tcId, @Query("user_id") String userId, @Query("inspection_plan_id") String planId);

    /**
     * Coordinates are passed as strings, so the caller controls their formatting and the server
     * receives exactly the text given.
     */
    @GET("nearest_sample")
    Call<CandidateLocationResponse> checkCandidateLocation(@Query("user_id") String userId ,
                                                           @Query("latitude") String latitude,
                                                           @Query("longitude") String longitude,
                                                           @Query("role_id") String roleId);

    @GET("inspection_inition_seperate")
    Call<JsonObject> inspectionStatus(@Query("tc_id") String tcId, @Query("inspection_plan_id") String planId, @Query("user_id") String userId);

    /**
     * This and deskBatchesDownResponse send identical parameters and both return raw JSON; only
     * the path differs.
     */
    @GET("desk_batches_list")
    Call<JsonObject> deskBatchesDropDownResponse(@Query("tc_id") String tcId,  @Query("inspection_plan_id") String planId);

    @GET("desk_batch_based_on_candidates_list")
    Call<JsonObject> deskBatchesDownResponse(@Query("tc_id") String tcId, @Query("inspection_plan_id") String planId);

    /**
     * Keyed by batch_id rather than tc_id, with the plan id alongside.
     */
    @GET("desk_candidates_list")
    Call<CandidateMainResponse> deskCandidateDropdown(@Query("batch_id") String batchId,
                                                                    @Query("inspection_plan_id") String planId);

    @GET("candidate_details")
    Call<CandidateBasicResponse> getCandidateBasicResponse(@Query("cand_id") String candidateId);

    @GET("master_onsite_inspection_list")
    Call<JsonObject> masterAddList(@Query("candidate_id") String candidateId,
                                   @Query("tc_id") String tcId);
    /**
     * Shares its path with deskMasterListAdd1, which omits candidate_id; passing null for
     * candidateId here produces the same request, because Retrofit leaves out null query values.
     */
    @GET("master_desk_list")
    Call<InspectionMasterDataBasicMainResponse> deskMasterListAdd(@Query("sub_heading") String subHeading,
                                                                  @Query("candidate_id") String candidateId
    );

    @GET("master_desk_list")
    Call<InspectionMasterDataBasicMainResponse> deskMasterListAdd1(@Query("sub_heading") String subHeading);

    @GET("image_baseurl")
    Call<JsonObject> getImageBaseUrl();

    @GET("get_generated_samples_by_tc")
    Call<BatchesMainResponse> getBatchesDownResponse(@Query("tc_id") String tcId,
                                                     @Query("user_id") String userId,
                                                     @Query("inspection_plan_id") String planId);

    /**
     * Same parameters as getBatchesDownResponse; only the path differs, and both replies parse
     * into BatchesMainResponse.
     */
    @GET("get_generated_samples_by_tc_incompleted_batches")
    Call<BatchesMainResponse> getIncompleteBatchesDownResponse(@Query("tc_id") String tcId,
                                                               @Query("user_id") String userId,
                                                               @Query("inspection_plan_id") String planId);

    @GET("get_candidate_details_based_batch")
    Call<CandidateMainResponse> getCandidatedropDownResponse(@Query("batch_id") String batchId,
                                                             @Query("type") String type,
                                                             @Query("inspection_plan_id") String planId);

    @POST("inspection_master_data_insertion")
    Call<InspectionSubmitPostMainResponse> getInspSubmitResponse(
            @Body InspectionMasterDataBasicMainResponse postResponse);

    /**
     * Posts the same body type as getInspSubmitResponse but to a different path, so picking the
     * wrong method sends the data to the other endpoint.
     */
    @POST("inspection_master_data_insertion_candidate")
    Call<InspectionSubmitPostMainResponse> getInspSubmitResponse1(
            @Body InspectionMasterDataBasicMainResponse postResponse);

    @GET("inspection_masterdata")
    Call<InspectionMasterDataBasicMainResponse> getInspectionMasterDetails(@Query("tc_id") String tcId,
                                                                           @Query("type") String type,
                                                                           @Query("user_id") String userId);

    /**
     * Same path as getInspectionMasterDetails with three extra keys; if rf_id, inspection_plan_id
     * and gender_type are all null, none of them is sent and the query matches the shorter call.
     */
    @GET("inspection_masterdata")
    Call<InspectionMasterDataBasicMainResponse> getInspectionMasterDetailsByRF(@Query("tc_id") String tcId,
                                                                           @Query("type") String type,
                                                                           @Query("rf_id") String rfId,
                                                                               @Query("inspection_plan_id") String planId,
                                                                               @Query("gender_type") String genderType,
                                                                               @Query("user_id") String id);


    /**
     * Four methods share this path and differ only in the keys they send. This one filters by
     * batch_id and sub_heading_type, and getMasterDetails1 sends candidate_all_data in place of
     * sub_heading_type. getMasterDetailsByRF swaps batch_id for rf_id, and
     * getMasterDetailsByTrainers sends neither.
     */
    @GET("get_inspection_master_records_by_sub_heading_v1")
    Call<InspectionMasterDataBasicMainResponse> getMasterDetails(@Query("tc_id") String tcId,
                                                                 @Query("inspection_plan_id") String planId,
                                                                 @Query("batch_id") String batchId,
                                                                 @Query("sub_heading_type") String subHead,
                                                                 @Query("user_id") String id);

    @GET("get_inspection_master_records_by_sub_heading_v1")
    Call<InspectionMasterDataBasicMainResponse> getMasterDetails1(@Query("tc_id") String tcId,
                                                                 @Query("inspection_plan_id") String planId,
                                                                 @Query("batch_id") String batchId ,
                                                                  @Query("candidate_all_data") String candidate_all_data,
                                                                  @Query("user_id") String id);

    @POST("tc_status")
    Call<InspectionStatusResponse> getTCStatusUpdateAPI(@Body InspectionStatusReq req);

    /**
     * The type value is passed through as given; getSavedTrainersResponse calls the same path with
     * only tc_id and user_id.
     */
    @GET("trainer_details")
    Call<TrainersResponse> getTrainersResponse(@Query("tc_id") String tcId,
                                               @Query("user_id") String userId,
                                               @Query("type") String trainer,
                                               @Query("inspection_plan_id") String planId
                                                                           );

    @GET("get_inspection_master_records_by_sub_heading_v1")
    Call<InspectionMasterDataBasicMainResponse> getMasterDetailsByRF(@Query("tc_id") String tcId,
                                                                 @Query("inspection_plan_id") String planId,
                                                                 @Query("rf_id") String rfId ,
                                                                 @Query("sub_heading_type") String subHead,
                                                                 @Query("user_id") String id);

    @GET("get_inspection_master_records_by_sub_heading_v1")
    Call<InspectionMasterDataBasicMainResponse> getMasterDetailsByTrainers(@Query("tc_id") String tcId,
                                                                     @Query("inspection_plan_id") String planId,
                                                                     @Query("sub_heading_type") String subHead,
                                                                     @Query("user_id") String id);

    @POST("desk_master_data_insert")
    Call<InspectionSubmitPostMainResponse> deskMasterDataInsert(@Body InspectionMasterDataBasicMainResponse responseMasterList);

    /**
     * Three methods share this path: this one returns raw JSON, deskMasterListView1 parses the
     * same query into a typed response, and deskMasterTrainingListView1 sends tc_id in place of
     * batch_id.
     */
    @GET("get_inspection_desk_inspection_records_by_sub_heading")
    Call<JsonObject> deskMasterListView(@Query("batch_id") String batchId,
                                     @Query("inspection_plan_id") String planId,
                                           @Query("sub_heading") String subHead);

    @GET("get_inspection_desk_inspection_records_by_sub_heading")
    Call<InspectionMasterDataBasicMainResponse> deskMasterListView1(
            @Query("batch_id") String batchId,
            @Query("inspection_plan_id") String planId,
            @Query("sub_heading") String subHead
    );

    @GET("get_inspection_desk_inspection_records_by_sub_heading")
    Call<InspectionMasterDataBasicMainResponse> deskMasterTrainingListView1(@Query("tc_id") String tc_Id,
                                                                       @Query("inspection_plan_id") String planId,
                                                                       @Query("sub_heading") String subHead);

    @GET("district_wise_target")
    Call<InspectionMasterDataBasicMainResponse> districtTradeList(@Query("tc_id") String tc_id);

    /**
     * The remarks text goes in the query string, so Retrofit URL-encodes it and it travels in the
     * URL rather than in a request body.
     */
    @GET("desk_extension_api")
    Call<JsonObject> extendTime(@Query("user_id") String userId,
                                 @Query("inspection_plan_id") String planId, @Query("remarks") String comment);

    @GET("inspection_extention_validation")
    Call<JsonObject> extensionStatus(@Query("user_id") String userId,
                                 @Query("inspection_plan_id") String planId);

    /**
     * Final submission is a GET, so the three ids are its only input; the status reply is parsed
     * into a typed response.
     */
    @GET("inspection_final_submission_v1")
    Call<InspectionStatusResponse> finalSubmitAPI(@Query("tc_id") String tcId,
                                                   @Query("inspection_plan_id") String planId, @Query("user_id") String userId);

    /**
     * Same endpoint and parameters as getAdvisoryList1, which hands back the reply as raw JSON
     * instead of this typed form.
     */
    @GET("advisory_list")
    Call<InspectionMasterDataBasicMainResponse> getAdvisoryList(@Query("tc_id") String tcId,
                                                   @Query("inspection_plan_id") String planId, @Query("user_id") String userId);

    @GET("advisory_list")
    Call<JsonObject> getAdvisoryList1(@Query("tc_id") String tcId,
                                                                @Query("inspection_plan_id") String planId, @Query("user_id") String userId);

    @Multipart
    @POST("inspection_advisories_save")
    Call<JsonObject>  advisorySave(@Part("sub_head") RequestBody subHead,
                                           @Part("remarks") RequestBody remarks,
                                   @PartMap Map<String,Integer> integerParameters,
                                           @Part MultipartBody.Part image);

    /**
     * Form-encoded variant with no file: both maps become fields of the body with their values
     * converted to text. A key present in both maps is sent twice, and a null key or value makes
     * Retrofit throw.
     */
    @FormUrlEncoded
    @POST("inspection_advisories_save")
    Call<JsonObject>  advisorySave1(@FieldMap Map<String, String> stringParameters,
                                   @FieldMap Map<String,Integer> integerParameters);

    /**
     * Multipart variant whose text fields also come from a map; each entry of either map becomes
     * its own part in parameter order, and the image part is added last.
     */
    @Multipart
    @POST("inspection_advisories_save")
    Call<JsonObject>  advisorySave2( @PartMap Map<String, String> stringParameters,
                                   @PartMap Map<String,Integer> integerParameters,
                                   @Part MultipartBody.Part image);

    @GET("sub_head")
    Call<JsonObject> getSubHeadList();

    @POST("inspection_onsite_infrastructure_save")
    Call<AddInfrastuctureMainResponse> addInfraResponse(@Body AddInfrastuctureMainResponse postResponse);

    /**
     * The three count calls send the plan id under the key inspection_plane_id, spelled unlike the
     * inspection_plan_id used by the other calls; the server receives the key exactly as written.
     */
    @GET("total_ongoing_candidates_count")
    Call<InspectionCandidatesCount> getOngoingCandidatesCount(@Query("tc_id") String tc_id,
                                                              @Query("inspection_plane_id") String planeId,
                                                              @Query("user_id") String userId);

    @GET("total_completed_batch_count")
    Call<InspectionCandidatesCount> getCompletedBatchesCount(@Query("tc_id") String tc_id,
                                                             @Query("inspection_plane_id") String planeId,
                                                             @Query("user_id") String userId);

    @GET("total_completed_batch_candidates_count")
    Call<InspectionCandidatesCount> getCompetedCandidatesCount(@Query("tc_id") String tc_id,
                                                              @Query("inspection_plane_id") String planeId,
                                                              @Query("user_id") String userId);

    /**
     * The same type is posted as the JSON body and parsed as the reply, as in
     * inspectionPlanDetails and inspectionInitRequest below.
     */
    @POST("select_inspection_training_centre")
    Call<InspectionTCResponse> trainingCenterDetails(@Body InspectionTCResponse responsePlane);

    @POST("inspection_plan")
    Call<InspectionPlaneResponse> inspectionPlanDetails(@Body InspectionPlaneResponse responsePlane);

    @GET("inspection_start_validation_button")
    Call<JsonObject> inspectionStartTime(
            @Query("tc_id") String tcId,
            @Query("inspection_plan_id") String planId,
            @Query("user_id") String userId
            );

    @POST("inspection_initiation")
    Call<InspectionInitiation> inspectionInitRequest(@Body InspectionInitiation inspectionInitiation);

    /**
     * The id goes under inspection_id, not inspection_plan_id; inspectionBatchesListNew takes
     * identical parameters on a separate path.
     */
    @GET("pending_inspection_batches")
    Call<JsonObject> inspectionBatchesList(@Query("tc_id") String tc_id,
                                           @Query("inspection_id") String inspectionId,
                                           @Query("user_id") String userId);

    @GET("pending_inspection_batches_new")
    Call<JsonObject> inspectionBatchesListNew(@Query("tc_id") String tc_id,
                                              @Query("inspection_id") String inspectionId,
                                              @Query("user_id") String userId);

    @POST("completed_inspections_list")
    Call<InspectionPlaneResponse> getCompletedInsception(@Query("user_id") String userId);

    @GET("trade_wise_target")
    Call<JsonObject> tradeList(@Query("tc_id") String tc_id);

    /**
     * Unlike the other batch calls, this one sends type and no user_id.
     */
    @GET("get_rf_details")
    Call<BatchesMainResponse> getRFDetailsDownResponse(@Query("tc_id") String tcId,
                                                     @Query("inspection_plan_id") String planId,
                                                     @Query("type") String type);

    @GET("inspection_generate_samples")
    Call<SamplesGeneration> getGenerateSample(@Query("tc_id") String tc_id,
                                              @Query("user_id") String userId,
                                              @Query("inspection_plan_id") String planId);

    /**
     * Only the plan id is sent; no centre or user id narrows the query.
     */
    @GET("master_desk_batches")
    Call<BatchesMainResponse> masterDeskBatches(@Query("inspection_plan_id") String planId);

    @GET("candidate_master_datasaved_list")
    Call<InspectionMasterDataBasicMainResponse> masterViewList(@Query("batch_id") String batchId,
                                                               @Query("inspection_plan_id") String planId);

    /**
     * The physical_verification calls below are keyed by a candidate or user id alone, and the
     * saved list comes back as raw JSON.
     */
    @GET("physical_verification_list")
    Call<PhysicalVerificationMainResponse> getMainVerificationMainList(@Query("cand_id") String candidateId);

    @GET("physical_verification_candidates_list")
    Call<PVMainScreenResponse> getPVMainScreenListDetails(@Query("user_id") String userId);

    @GET("physical_verification_saved_list")
    Call<JsonObject> physicalVerificationSavedList(@Query("candidate_id") String candidateId);

    @GET("trainer_details")
    Call<TrainersResponse> getSavedTrainersResponse(@Query("tc_id") String tcId,
                                        @Query("user_id") String userId);

    @POST("physical_verification")
    Call<PvSubmitPostMainResponse> getPVSubmitResponse(@Body PVSubmitPostRequest postResponse);

    /**
     * The part name string closes the quoted name and appends a filename attribute, so the
     * Content-Disposition header carries name="image" with filename="inspection.jpg"; the content
     * type comes from the RequestBody passed in.
     */
    @Multipart
    @POST("file_upload")
    Call<ImageUploadResponse> uploadImage(@Part("image\"; filename=\"inspection.jpg\" ") RequestBody file);

    /**
     * Identical to uploadImage, including the image part name and the inspection.jpg filename, so
     * these headers do not separate a video from an image; only the RequestBody's content type can
     * differ, if the caller sets one.
     */
    @Multipart
    @POST("file_upload")
    Call<ImageUploadResponse> uploadVideo(@Part("image\"; filename=\"inspection.jpg\" ") RequestBody file);

    /**
     * Posts the VideoUpload object as JSON and returns raw JSON; ApiClientVideoUpload posts the
     * same type to video_upload through the older adapter and gets a typed reply.
     */
    @POST("video_upload")
    Call<JsonObject> videoUpload(@Body VideoUpload videoUpload);

    /**
     * Sends the same body type to a separate update path, and the reply is parsed as master data.
     */
    @POST("video_upload_update")
    Call<InspectionMasterDataBasicMainResponse> videoUploadUpdate(@Body VideoUpload videoUpload);
}
