/*
 * Provides static entry points for company requests. Each builds a CompanyService from the shared
 * Retrofit adapter in JTProvider and starts the request. The async methods enqueue the callback's
 * retrofitCallback, which applies the lifecycle and error handling, and return the Call so it can
 * be cancelled. getSync blocks instead.
 */
package com.sylara.app.data.company;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.providers.SyncResponseUtil;

import java.io.IOException;

import retrofit2.Call;

public class CompanyProvider {

	/**
	 * Fetches the current user's company; a fresh service is created on every call.
	 */
	public static Call<JTResponse<JTMeta, Company>> info(RockyRetrofitCallback<JTMeta, Company> cb) {
		CompanyService service = JTProvider.Instance.restAdapter.create(CompanyService.class);
		Call<JTResponse<JTMeta, Company>> call = service.info();
		call.enqueue(cb.retrofitCallback);
		return call;
	}

	/**
	 * Fetches an owner's company by id and handles the result the same way as info.
	 */
	public static final Call<JTResponse<JTMeta, Company>> details(long ownerId,
	                                                              RockyRetrofitCallback<JTMeta, Company> cb) {
		CompanyService service = JTProvider.Instance.restAdapter.create(CompanyService.class);
		Call<JTResponse<JTMeta, Company>> call = service.details(ownerId);
		call.enqueue(cb.retrofitCallback);
		return call;
	}

	/**
	 * Posts edited company info; the reply carries only meta, hence the empty-callback type.
	 */
	public static final Call<JTResponseEmpty<JTMeta>> update(CompanyInfo newInfo, RockyRetrofitEmptyCallback<JTMeta> cb) {
		CompanyService service = JTProvider.Instance.restAdapter.create(CompanyService.class);
		Call<JTResponseEmpty<JTMeta>> call = service.update(newInfo);
		call.enqueue(cb.retrofitCallback);
		return call;
	}

	public static Company getSync() throws IOException, JTResponseException {
		CompanyService service = JTProvider.Instance.restAdapter.create(CompanyService.class);
		Call<JTResponse<JTMeta, Company>> call = service.info();
		// Blocks the calling thread until the response arrives; failures surface as IOException or
		// JTResponseException.
		return SyncResponseUtil.execute(call);
	}

}
