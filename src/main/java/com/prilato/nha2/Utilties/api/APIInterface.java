/*
 * Declares the Retrofit endpoints of the app's server, built into a working client by
 * APIClient.getClient().create. They cover login, the assessor flow (allocations, hospitals, the
 * questionnaire, section sync and assessment submit), camp creation, and the nodal officer's
 * scheme, vendor, reference-number and action calls. Each method only returns a Call, and nothing
 * is sent until the caller runs execute or enqueue. Content-Type and Authorization are passed on
 * every call rather than fixed on the interface, so each caller builds the "Bearer " header from
 * its stored token.
 */
package com.prilato.nha2.Utilties.api;

import com.prilato.nha2.Database.Model.AllocationResponse;
import com.prilato.nha2.Database.Model.HospitalResponse;
import com.prilato.nha2.Utilties.EntityResponse;
import com.prilato.nha2.Utilties.GetJsonQuestionData;
import com.prilato.nha2.Utilties.LoginResponse;
import com.prilato.nha2.Utilties.SectionQuestionResponse;
import com.prilato.nha2.model.nodal.SchemelistForNodal;
import com.prilato.nha2.model.nodal.vendor_list.FamilyDetailResponse;
import com.prilato.nha2.model.nodal.vendor_list.NodalOfficerActionRequest;
import com.prilato.nha2.model.nodal.vendor_list.NodalOfficerActionResponse;
import com.prilato.nha2.model.nodal.vendor_list.UpdateReferenceNoRequest;
import com.prilato.nha2.model.nodal.vendor_list.UpdateReferenceNoResponse;
import com.prilato.nha2.model.nodal.vendor_list.VendorListResponse;
import com.prilato.nha2.model.nodal.vendor_view_details.VendorDetailResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call after login sends the "Bearer " token; the server answers 401 Unauthorized without a
 * valid one.
 */
public interface APIInterface {

    /**
     * Email and password go as form fields. This is the only method here with no Authorization
     * parameter.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginResponse> login(@Field("email") String email, @Field("password") String password);

    /**
     * Retrofit leaves out a query parameter whose value is null, but sends an empty string as an
     * empty value. Callers choose which of the two an unused filter becomes.
     */
    @GET("api/allocation")
    Call<AllocationResponse> getAllocationList(@Query("name") String name, @Query("activity") String activity,
                                               @Query("mobile_no") String mobileNo, @Query("pms_app_no") String pmsApp,
                                               @Header("Content-Type") String contentType, @Header("Authorization") String auth);

    /**
     * limit and offset page the hospital list. The answer is a bare JSON array, hence the List
     * type.
     */
    @GET("api/hospital")
    Call<List<HospitalResponse>> getHospitalList(@Header("Content-Type") String contentType, @Header("Authorization") String auth,
                                                 @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Fetches the whole questionnaire in one call, with no query parameters.
     */
    @GET("api/questionnaire")
    Call<GetJsonQuestionData> getQuestionData(@Header("Content-Type") String contentType, @Header("Authorization") String auth);

    /**
     * The body becomes JSON through the Gson converter that APIClient installs, so the field names
     * of SectionQuestionResponse, such as assessment_id and hospital_id, are the JSON keys.
     */
    @POST("api/section/sync")
    Call<EntityResponse> syncSection(@Header("Content-Type") String contentType, @Header("Authorization") String auth,
                                     @Body SectionQuestionResponse sectionQuestionResponse);

    /**
     * A POST with no body: the hospital is named only by the hospital_id query parameter.
     */
    @POST("api/assessment/submit")
    Call<EntityResponse> submitAssement(@Header("Content-Type") String contentType, @Header("Authorization") String auth,
                                        @Query("hospital_id") String hospitalId);

    @FormUrlEncoded
    @POST("api/camp")
    Call<EntityResponse> addCampDetail(@Header("Authorization") String auth, @Field("camp_name") String campName,
                                       @Field("camp_place") String campPlace, @Field("camp_date") String campDate);

    /**
     * The response is a bare JSON array of schemes.
     */
    @GET("api/nodal/scheme")
    Call<ArrayList<SchemelistForNodal>> fetchSchemeListForNodal(@Header("Content-Type") String contentType, @Header("Authorization") String auth);

    /**
     * Eleven query filters, and any passed as null are left out of the URL.
     */
    @GET("api/nodal/vendor")
    Call<VendorListResponse> fetchVendorList(@Query("name") String vendorName, @Query("pms_no") String pmsNo,
                                             @Query("mobile_no") String mobileNo, @Query("activity") String activity,
                                             @Query("address") String address, @Query("bank_account_no") String bankNumber,
                                             @Query("ifsc") String ifsc, @Query("village") String village,
                                             @Query("post_office") String postOffice, @Query("state") String state,
                                             @Query("msg") String msg,
                                             @Header("Content-Type") String contentType, @Header("Authorization") String auth);

    /**
     * The request object is sent as a JSON body. The answer carries only a message, the same shape
     * as nodalAction's.
     */
    @POST("api/nodal/reference")
    Call<UpdateReferenceNoResponse> updateReferenceNo(@Header("Content-Type") String contentType, @Header("Authorization") String auth,
                                                      @Body UpdateReferenceNoRequest updateReferenceNoRequest);

    /**
     * Sends the officer's action as a JSON body and gets back a message.
     */
    @POST("api/nodal/action")
    Call<NodalOfficerActionResponse> nodalAction(@Header("Content-Type") String contentType, @Header("Authorization") String auth,
                                                 @Body NodalOfficerActionRequest nodalOfficerActionRequest);

    /**
     * vendorId is a boxed Integer, so a null id drops the query parameter instead of sending 0.
     */
    @GET("api/nodal/vendor/detail")
    Call<VendorDetailResponse> getVendorDetails(@Query("vendor_id") Integer vendorId,
                                                @Header("Content-Type") String contentType, @Header("Authorization") String auth);

    /**
     * Both ids are boxed, so either one may be null and is then left out of the query.
     */
    @GET("api/nodal/vendor/family")
    Call<FamilyDetailResponse> getFamilyDetails(@Query("vendor_id") Integer vendorId, @Query("scheme_id") Integer schemeId,
                                                @Header("Content-Type") String contentType, @Header("Authorization") String auth);
}
