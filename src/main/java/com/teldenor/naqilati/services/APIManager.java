/*
 * Declares the app's REST endpoints for Retrofit and builds the shared client that can create
 * them. Each method maps to one relative path, resolved against BASE_URL. Requests that act for a
 * user take an Authorization header, and almost all take an Accept-Language header. Bodies and
 * responses are converted with Gson, most responses come wrapped in BaseResponse, and write calls
 * return BasicResponse. The constant fields at the end are implicitly public static final, so the
 * URLs, OkHttp client and Retrofit instance are built once, when the interface is first
 * initialized.
 */
package com.teldenor.naqilati.services;

import com.teldenor.naqilati.models.requests.CalculatePriceRequest;
import com.teldenor.naqilati.models.requests.ContactUsRequest;
import com.teldenor.naqilati.models.requests.CreateServiceRequest;
import com.teldenor.naqilati.models.requests.RateOrderRequest;
import com.teldenor.naqilati.models.requests.RegisterAsProviderRequest;
import com.teldenor.naqilati.models.requests.RegisterRequest;
import com.teldenor.naqilati.models.requests.StartDeliveryRequest;
import com.teldenor.naqilati.models.requests.UpdateProfileRequest;
import com.teldenor.naqilati.models.requests.UpdateRegIdRequest;
import com.teldenor.naqilati.models.requests.VerifyRequest;
import com.teldenor.naqilati.models.responses.BaseResponse;
import com.teldenor.naqilati.models.responses.BasicResponse;
import com.teldenor.naqilati.models.responses.Config;
import com.teldenor.naqilati.models.responses.DeliveryArrayResponse;
import com.teldenor.naqilati.models.responses.DeliveryResponse;
import com.teldenor.naqilati.models.responses.FAQsResponse;
import com.teldenor.naqilati.models.responses.ServiceRequestResponse;
import com.teldenor.naqilati.models.responses.ServiceResonse;
import com.teldenor.naqilati.models.responses.UserNotification;
import com.teldenor.naqilati.models.responses.UserProfile;
import com.teldenor.naqilati.models.responses.VerifyResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIManager {

    /**
     * Sends each element of the list as its own multipart part, with the order id in the query
     * string.
     */
    @Multipart
    @POST("Order/Upload")
    Call<BasicResponse> uploadMedia(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Query("orderId") int orderId, @Part List<MultipartBody.Part> fileToUpload);


    /**
     * Needs no Authorization header; only the language is sent.
     */
    @GET("Service/GetAll")
    Call<BaseResponse<List<ServiceResonse>>> getAllServices(@Header("Accept-Language") String lang);


    /**
     * Paged: the page and its size go in the query, for example ?pageNumber=2&pageSize=10.
     */
    @GET("Order/GetPreviousOrders")
    Call<BaseResponse<DeliveryArrayResponse>> getPreviousDeliveries(@Header("Authorization") String dataToken, @Header("Accept-Language") String lang, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Provider-side version of the paged previous-orders call, with the same query parameters.
     */
    @GET("Order/GetProviderPreviousOrders")
    Call<BaseResponse<DeliveryArrayResponse>> getDriverPreviousDeliveries(@Header("Authorization") String dataToken, @Header("Accept-Language") String lang, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Unpaged; returns the whole list of ongoing orders in one response.
     */
    @GET("Order/GetOnGoingOrders")
    Call<BaseResponse<List<DeliveryResponse>>> getOnGoingDeliveries(@Header("Authorization") String dataToken, @Header("Accept-Language") String lang);

    @GET("Order/GetProviderOnGoingOrders")
    Call<BaseResponse<List<DeliveryResponse>>> getDriverOnGoingDeliveries(@Header("Authorization") String dataToken, @Header("Accept-Language") String lang);

    /**
     * Fetches one order by id without an Authorization header.
     */
    @GET("Order/Get")
    Call<BaseResponse<DeliveryResponse>> getDelivery(@Header("Accept-Language") String lang, @Query("id") int id);

    @POST("Order/AcceptRequest")
    Call<BasicResponse> acceptRequest(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Query("id") int id);

    @POST("Order/Cancel")
    Call<BasicResponse> cancelDelivery(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Query("id") int id);

    @POST("Order/DeclineRequest")
    Call<BasicResponse> declineRequest(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Query("id") int id);


    @POST("Order/CancelByProvider")
    Call<BasicResponse> cancelDeliveryByDriver(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Query("id") int id);

    /**
     * The amount is sent as a query parameter, for example ?id=7&amount=25.5, not in a body.
     */
    @POST("Order/Complete")
    Call<BasicResponse> completeDelivery(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Query("id") int id, @Query("amount") double amount);

    @POST("Configuration/ContactUs")
    Call<BasicResponse> contactUs(@Header("Accept-Language") String lang, @Body ContactUsRequest contactUsRequest);

    @POST("Order/OnTheWay")
    Call<BasicResponse> startDelivery(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body StartDeliveryRequest startDeliveryRequest);

    /**
     * Unlike most write calls, this one returns a typed payload, the created
     * ServiceRequestResponse.
     */
    @POST("ServiceOrder/CreateOrder")
    Call<BaseResponse<ServiceRequestResponse>> createService(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body CreateServiceRequest createServiceRequest);

    @POST("DriverRequest/RegisterAsServiceProvider")
    Call<BasicResponse> registerAsProvider(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body RegisterAsProviderRequest registerAsProviderRequest);

    /**
     * Needs no token; the computed price comes back as the BaseResponse payload.
     */
    @POST("Service/CalculatePrice")
    Call<BaseResponse<Double>> calculatePrice(@Header("Accept-Language") String lang, @Body CalculatePriceRequest priceRequest);

    @POST("Order/RateProvider")
    Call<BasicResponse> rateDriver(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body RateOrderRequest rateOrderRequest);

    @POST("Order/RateUser")
    Call<BasicResponse> rateUser(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body RateOrderRequest rateOrderRequest);

    /**
     * Sends the current token in the Authorization header and gets a new VerifyResponse back.
     */
    @POST("User/RefreshToken")
    Call<BaseResponse<VerifyResponse>> refreshToken(@Header("Authorization") String token, @Header("Accept-Language") String lang);


    @GET("Configuration/GetAllFAQs")
    Call<BaseResponse<List<FAQsResponse>>> getAllFAQs(@Header("Accept-Language") String lang);

    @GET("Configuration/Get")
    Call<BaseResponse<Config>> getConfig(@Header("Accept-Language") String lang);

    /**
     * The sort order is passed as an integer code in the query string.
     */
    @GET("UserNotification/GetAll")
    Call<BaseResponse<List<UserNotification>>> getAllNotifications(@Header("Authorization") String dataToken, @Header("Accept-Language") String lang, @Query("sortBy") int sortBy);

    @GET("User/Profile")
    Call<BaseResponse<UserProfile>> getProfile(@Header("Authorization") String token, @Header("Accept-Language") String lang);

    /**
     * Verify and register need no token; they are the calls used before one exists.
     */
    @POST("User/Verify")
    Call<BaseResponse<VerifyResponse>> verify(@Header("Accept-Language") String lang, @Body VerifyRequest verifyRequest);

    @POST("User/UpdateProfile")
    Call<BasicResponse> updateProfile(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body UpdateProfileRequest updateProfileRequest);

    @POST("User/UpdateRegistrationId")
    Call<BasicResponse> updateRegistrationId(@Header("Authorization") String token, @Header("Accept-Language") String lang, @Body UpdateRegIdRequest updateRegIdRequest);


    @POST("User/Register")
    Call<BaseResponse<String>> register(@Header("Accept-Language") String lang, @Body RegisterRequest registerRequest);


    /**
     * A "naqilati.api.url" system property overrides the default. Retrofit's baseUrl rejects a URL
     * that does not end in "/", so an override must keep the trailing slash, or building the
     * retrofit field fails.
     */
    String BASE_URL = System.getProperty("naqilati.api.url", "https://www.transport-app.example/api/api/");
    /**
     * Callers append a file name; for example, "a.jpg" gives BASE_URL + "File/Get?name=a.jpg".
     */
    String IMAGES_BASE_URL = BASE_URL + "File/Get?name=";

    /**
     * This interceptor is public and shared, so code that later sets its level changes what the
     * client logs.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    /**
     * Both timeouts are 20 seconds. Two logging interceptors are attached: the first logs only
     * the request and response lines, with no headers or bodies; the second has no level set.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .addInterceptor(logging)
            .build();
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();


}
