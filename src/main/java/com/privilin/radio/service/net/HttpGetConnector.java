/*
 * Fetches a GET response body as text. The constructor turns a request into a URL once.
 * getGetResponse checks connectivity, then sends the request with 10-second connect and read
 * timeouts. It maps failures and non-200 statuses to HiveViewErrorCode values inside
 * ServiceException, then converts the body stream to a string. ServiceException is unchecked,
 * since it is thrown here without a throws clause.
 */
package com.privilin.radio.service.net;

import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.exception.HiveViewErrorCode;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.request.BaseGetRequest;
import com.privilin.radio.utils.NetUitls;
import com.privilin.radio.utils.StringUtils;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpGetConnector extends BaseHttpGetConnector {

	private final int CONNECT_TIMEOUT = 10000;// 连接超时时间
	private final int READ_TIMEOUT = 10000;// 获取数据超时时间
	private String urlStr;

	private HttpGetConnector() {
	}

	public HttpGetConnector(BaseGetRequest request) {
		// The URL is fixed at construction, so every call to getGetResponse requests the same
		// address.
		urlStr = request.executeToREST();
	}

	@Override
	public String getGetResponse() {

		InputStream in = null;

		// 判断网络是否可用
		if (!NetUitls.isNetwokAvailable(HiveviewApplication.getContext())) {
			// The connectivity check comes before any client is built, so an offline device fails
			// at once with E0000599.
			throw new ServiceException(HiveViewErrorCode.E0000599);
		}

		DefaultHttpClient httpclient = null;
		HttpGet httpGet = null;

		// A new client is created on each call, so nothing carries over between calls.
		httpclient = new DefaultHttpClient();
		httpGet = new HttpGet(urlStr);

		HttpParams httpParameters = httpclient.getParams();

		// 设置连接超时时间
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECT_TIMEOUT);
		// 设置获取数据超时时间
		HttpConnectionParams.setSoTimeout(httpParameters, READ_TIMEOUT);

		HttpResponse response;
		try {
			response = httpclient.execute(httpGet);

		} catch (Exception e) {
			// Timeouts, connection errors and bad URLs all collapse into E0000605, and the
			// original cause is not attached.
			throw new ServiceException(HiveViewErrorCode.E0000605);
		}

		int statusCode = response.getStatusLine().getStatusCode();

		// 404, 500 and 502 have their own codes; any other non-200 status is rejected as E0000606.
		if (statusCode != HttpStatus.SC_OK) {
			if (statusCode == HttpStatus.SC_NOT_FOUND) {
				throw new ServiceException(HiveViewErrorCode.E0000404);
			}
			if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				throw new ServiceException(HiveViewErrorCode.E0000500);
			}
			if (statusCode == HttpStatus.SC_BAD_GATEWAY) {
				throw new ServiceException(HiveViewErrorCode.E0000502);
			}
			throw new ServiceException(HiveViewErrorCode.E0000606);
		}

		HttpEntity entity = response.getEntity();
		// When the response has no entity, in stays null and is handed to the converter as it is.
		if (entity != null) {
			try {
				in = entity.getContent();
			} catch (Exception e) {
				throw new ServiceException(HiveViewErrorCode.E0000600);
			}
			if (in == null) {
				throw new ServiceException(HiveViewErrorCode.E0000600);
			}
		}

		return StringUtils.converStreamToString(in);

	}
}
