/*
 * Declares the SSO endpoints as a Retrofit interface that SsoClient.createApi implements,
 * resolving each relative path against its base URL and decoding JSON with Gson. Each method takes
 * the Authorization value first and returns an RxJava 2 Observable that sends nothing until
 * subscribed.
 */
package app.sso;

import okhttp3.ResponseBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import io.reactivex.Observable;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

public interface SsoApi {
	/**
	 * Form-encodes the fields, e.g. ("h", "flow", "u", "p") posts
	 * grant_type=flow&username=u&password=p with header Authorization: h.
	 */
	@FormUrlEncoded
	@POST("v1/authentication/token")
	Observable<AuthToken> requestToken(@Header("Authorization") final String authToken, @Field("grant_type") final String credentialsFlow, @Field("username") final String userName, @Field("password") final String password);

	/**
	 * Same path as requestToken; the two differ only in the form fields sent.
	 */
	@FormUrlEncoded
	@POST("v1/authentication/token")
	Observable<AuthToken> refreshToken(@Header("Authorization") final String authToken,
									   @Field("grant_type") final String refreshTokenKey,
									   @Field("refresh_token") final String refreshToken);

	/**
	 * Without fields Retrofit sends an empty body, so only the Authorization header carries data.
	 */
	@POST("v1/authentication/inspect")
	Observable<InspectAuthToken> inspectToken(@Header("Authorization") final String authToken);

	/**
	 * userId is URL-encoded into the path; the body comes back as a ResponseBody, which the caller
	 * must close.
	 */
	@POST("v1/authentication/singlesignout/{user_id}")
	Observable<ResponseBody> signOutUser(@Header("Authorization") final String authToken, @Path("user_id") final String userId);

	/**
	 * Field names go out exactly as written, so confirmemail and confirmpassword travel beside
	 * email and password with no check here.
	 */
	@FormUrlEncoded
	@POST("v1/users/lite")
	Observable<UserDetails> registerUser(@Header("Authorization") final String authToken, @Field("forename") final String firstName,
										 @Field("surname") final String lastName, @Field("email") final String email,
										 @Field("confirmemail") final String confirmEmail, @Field("password") final String password,
										 @Field("confirmpassword") final String confirmPassword);

	/**
	 * A GET with no body; userId is URL-encoded into the path.
	 */
	@GET("v1/users/{user_id}")
	Observable<UserDetails> getUserDetails(@Header("Authorization") final String authToken, @Path("user_id") final String userId);

	/**
	 * Uses the v2 path and PascalCase form keys, unlike the v1 calls.
	 */
	@FormUrlEncoded
	@POST("v2/authentication/socialsignin")
	Observable<AuthToken> socialSignIn(
			@Header("Authorization") final String authToken,
			@Field("AccessToken") final String accessToken,
			@Field("Forename") final String userFirstName,
			@Field("Surname") final String userSurname,
			@Field("Email") final String userEmail,
			@Field("SocialProvider") final String socialProvider,
			@Field("ProviderKey") final String providerKey
	);

	/**
	 * Mixes lower-case and PascalCase keys; Retrofit omits any field whose argument is null, so
	 * only given values are sent.
	 */
	@FormUrlEncoded
	@PUT("v1/users/{user_id}")
	Observable<UserDetails> updateUser(@Header("Authorization") final String authToken,
									   @Path("user_id") final String userId,
									   @Field("forename") final String forename,
									   @Field("surname") final String surname,
									   @Field("MiddleNames") final String MiddleNames,
									   @Field("DateOfBirth") final String DateOfBirth,
									   @Field("Gender") final String Gender,
									   @Field("AddressLineOne") final String AddressLineOne,
									   @Field("AddressLineTwo") final String AddressLineTwo,
									   @Field("AddressTown") final String AddressTown,
									   @Field("AddressCity") final String AddressCity,
									   @Field("AddressCountry") final String AddressCountry,
									   @Field("AddressPostcode") final String AddressPostcode,
									   @Field("LandLine") final String LandLine,
									   @Field("Mobile") final String Mobile
									   );
}
