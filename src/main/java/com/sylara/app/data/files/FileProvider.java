package com.sylara.app.data.files;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Provides access to RESTful SYLARA file upload service calls and generates custom Retrofit2
 * {@link Call} objects.
 * <p>
 * @see JTProvider
 * @see JTResponse
 */
public final class FileProvider {

	/**
	 * Types of files to upload.
	 */
	public enum Type {
		/**
		 * Order matters: upload sends ordinal(), so JobInfo goes out as 0 and Profile as 1.
		 */
		JobInfo,
		Profile
	}

	/**
	 * Uploads a single file.
	 *
	 * @param file {@link File}
	 * @param contentType String
	 * @param type {@link Type}
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static final Call<JTResponse<JTMeta, JTFileInfo>> upload(File file, String contentType, Type type, RockyRetrofitCallback<JTMeta, JTFileInfo> callback) {
		RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
		FileService fileService = JTProvider.Instance.fileManagerAdapter.create(FileService.class);
		// The server gets the enum position, not its name. Reordering or inserting constants
		// changes the value sent.
		Call<JTResponse<JTMeta, JTFileInfo>> call = fileService.upload(requestBody, type.ordinal());
		// The call is already running when returned. The caller can cancel it but must not enqueue
		// it again.
		call.enqueue(callback.retrofitCallback);
		return call;
	}

}
