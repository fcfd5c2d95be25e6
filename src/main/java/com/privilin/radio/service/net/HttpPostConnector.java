/*
 * Sends a prepared POST request and returns the body as text, making up to three attempts. The
 * constructor builds the HttpPost once from the request. getPostResponse reuses that HttpPost and
 * a single client for every attempt. Any exception or non-200 status counts as a failed attempt,
 * and a ServiceException is thrown after the third failure.
 */
package com.privilin.radio.service.net;

import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.request.BasePostRequest;
import com.privilin.radio.utils.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpPostConnector extends BaseHttpPostConnector {
	private final int REPEATS = 3;// 重复获取3次
	private final int CONNECT_TIMEOUT = 15000;// 连接超时时间
	private final int READ_TIMEOUT = 15000;// 获取数据超时时间
	private HttpPost httpPost;

	private HttpPostConnector() {
	}

	/**
	 * An UnsupportedEncodingException while building the entity becomes a ServiceException with no
	 * code or message.
	 */
	public HttpPostConnector(BasePostRequest request) throws ServiceException {
		try {
			this.httpPost = request.executeToEntity();
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException();
		}
	}

	@Override
        public String getPostResponse() {
                DefaultHttpClient httpClient;
                httpClient = new DefaultHttpClient();
                // These client-wide settings, HTTP/1.1 and browser-compatible cookie handling,
                // stay in force for all attempts on this client.
                httpClient.getParams().setParameter(
                                "http.protocol.version", HttpVersion.HTTP_1_1);
                httpClient.getParams().setParameter(
                                "http.protocol.cookie-policy", CookiePolicy.BROWSER_COMPATIBILITY);

                int count = 0;
                // Stays -1 until some attempt gets a status line, and afterwards keeps the last
                // status seen across attempts.
                int responseCode = -1;

                InputStream in = null;
                while (count < REPEATS) {
                        try {
                                // Fresh parameters on each attempt replace the HttpPost's own,
                                // setting 15-second connect and read timeouts and turning on
                                // redirect following.
                                HttpParams httpParameters = new BasicHttpParams();
                                // 设置连接超时时间
                                HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
                                // 设置获取数据超时时间
                                HttpConnectionParams.setSoTimeout(httpParameters, READ_TIMEOUT);
                                HttpClientParams.setRedirecting(httpParameters, true);
                                httpPost.setParams(httpParameters);
                                HttpResponse httpResponse = httpClient.execute(httpPost);
                                responseCode = httpResponse.getStatusLine().getStatusCode();
                                if (responseCode != HttpStatus.SC_OK) {
                                        // Non-200 responses and a missing stream are thrown inside
                                        // the try so they take the same retry path as network
                                        // errors. A success sets count to REPEATS, which ends the
                                        // loop without a break.
                                        throw new RuntimeException();
                                }
                                HttpEntity resEntity = httpResponse.getEntity();
                                in = resEntity.getContent();
                                if (in == null) {
                                        throw new RuntimeException();
                                }
                                // 获取成功，退出循环
                                count = REPEATS;
                        } catch (Exception e) {
                                try {
                                        // Waits 100 ms after every failure, including the last one
                                        // before the final throw. An interrupt stops retrying and
                                        // throws with the failure's message.
                                        Thread.sleep(100);
                                } catch (InterruptedException ie) {
                                        throw new ServiceException(e.getLocalizedMessage(), e);
                                }
                                count++;

                                // For example, a 500 followed by two timeouts gives count 1, 2, 3
                                // and throws "Error:500", because timeouts leave responseCode
                                // unchanged. Three timeouts with no response throw "Error:-1".
                                if (count == REPEATS) {
                                        throw new ServiceException("Error:" + responseCode, e);
                                }

                        }

                }

                return StringUtils.converStreamToString(in);
        }
}
