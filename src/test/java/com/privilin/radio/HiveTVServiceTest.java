/*
 * Calls HiveTVService methods directly against the backend named by system properties. Also checks
 * how HttpGetConnector turns HTTP outcomes into ServiceException messages. The status test starts
 * a local com.sun HttpServer on a free port, where the request path names the status to answer
 * with, so each URL picks its own outcome.
 */
package com.privilin.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.HttpGetConnector;
import com.privilin.radio.service.request.BaseGetRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HiveTVService's calls that no screen makes, and HttpGetConnector's status-code mapping. */
@RunWith(RobolectricTestRunner.class)
public class HiveTVServiceTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void dayScheduleAndSplashImage() {
		HiveTVService service = new HiveTVService();
		// station 101 runs the five-slot "news" schedule
		assertEquals(5, service.GetEncoderOneDayProgramSchedule(101, new Date()).getPrograms().size());
		// The expected splash URL is built from radio.portal so that it matches whatever base the
		// run uses.
		String base = System.getProperty("radio.portal");
		assertEquals(base + "/img/splash-1920x1080.jpg", service.getSplashAD(1920, 1080));
		// the stand-in answers a width of 0 with code 000 and no home page ad
		assertNull(service.getSplashAD(0, 0));
	}

	@Test
	public void searchKeywordWithSpaces() {
		// podcast 2019 "Heart to Heart" and its two programmes
		assertEquals(3, new HiveTVService().getSearchResult("Heart to Heart", "1", "10").getContent_list().size());
	}

	/**
	 * Wraps a fixed URL in an anonymous BaseGetRequest whose executeToREST returns it unchanged,
	 * so HttpGetConnector can be driven with any URL.
	 */
	private static String get(String url) {
		return new HttpGetConnector(new BaseGetRequest() {
			@Override
			public String executeToREST() {
				return url;
			}
		}).getGetResponse();
	}

	/**
	 * The code is carried as the exception's message, so the assertion compares the message text.
	 */
	private static void assertCode(String code, String url) {
		assertEquals(code, assertThrows(ServiceException.class, () -> get(url)).getMessage());
	}

	@Test
	public void statusCodesMapToServiceExceptionCodes() throws Exception {
		// answers /<status> with that status and the body "body <status>"; /0 drops the connection
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", exchange -> {
			// substring(1) drops the leading slash, so the path "/404" yields the status 404.
			int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
			if (status == 0) {
				// Closing before any headers are sent gives the client a dropped connection.
				exchange.close();
				return;
			}
			byte[] body = ("body " + status).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			assertCode("E0000404", base + "404");
			assertCode("E0000500", base + "500");
			assertCode("E0000502", base + "502");
			// 503 has no code of its own here and maps to E0000606, while a dropped connection
			// maps to E0000605.
			assertCode("E0000606", base + "503");
			assertCode("E0000605", base + "0");
			// With the network marked off, the same 503 URL yields E0000599, so the network state
			// takes precedence over the status.
			TestSupport.networkOff();
			assertCode("E0000599", base + "503");
		} finally {
			server.stop(0);
		}
	}
}
