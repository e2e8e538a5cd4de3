package com.sylara.app.data.files;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Service interface for building the RESTful service API file calls.
 *
 */
interface FileService {

	/**
	 * Uploads the file specified by the post.
	 *
	 * @param image {@link RequestBody}
	 * @param type Integer
	 * @return {@link Call} response object
	 */
	@Headers("Content-Type: application/octet-stream")
	@POST("v1/file/upload/")
	Call<JTResponse<JTMeta, JTFileInfo>> upload(@Body RequestBody image, @Query("type") int type);

}
