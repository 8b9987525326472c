/*
 * Runs ApiClient's ApiService against a local server that ApiStandIn starts before each test and
 * stops after it, and turns each Observable into one value with blockingFirst. The tests check
 * answers per package, per-user counters, error codes for bad bodies and the request lines and
 * hosts the server recorded. The last test checks that SplashPresenter's detach disposes its
 * pending load and drops its view.
 */
package com.fg.health.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fg.health.bean.DrainageBean;
import com.fg.health.https.ApiClient;
import com.fg.health.https.ApiService;
import com.fg.health.presenter.contract.SplashContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import okhttp3.OkHttpClient;

import server.ApiStandIn;

/** Issue 8: the API client against the server stand-in, and the presenter's detach. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private ApiStandIn server;
    private ApiService api;

    @Before
    public void setUp() {
        // The server starts per test, so the index checks on requests() and hosts assume the
        // recorded lists begin with this test's calls.
        server = ApiStandIn.start();
        api = ApiClient.createApiService();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void getDrainageAnswersPerPackage() {
        // blockingFirst waits on the test thread for the first emission, so the assertions below
        // see the parsed bean.
        DrainageBean known = api.getDrainage("com.fg.health").blockingFirst();
        assertEquals(0, known.code);
        assertEquals(2, known.data.size());
        DrainageBean.DrainageData app = known.data.get(0);
        assertEquals("com.example.walker", app.packageName);
        assertEquals(1, app.type);
        // bigImage is expected as an absolute URL on the same server, exactly as server.url builds
        // it.
        assertEquals(server.url("/files/walker.png"), app.bigImage);
        assertEquals("pages/index/index", known.data.get(1).path);

        // An unknown package is answered with code 1 and an empty list, not with an error or a
        // null list.
        DrainageBean unknown = api.getDrainage("com.unknown.app").blockingFirst();
        assertEquals(1, unknown.code);
        assertTrue(unknown.data.isEmpty());
    }

    @Test
    public void callsParseIntoBeansAndBadRequestsGetErrorAnswerAndNoBodyIsLogged() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Anything OkHttp logs through java.util.logging under this logger name lands in log,
        // which the final check expects to stay empty.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);
        Map<String, Object> user = map("userId", "u1");
        // A counter kept per user: the first sign answers 1 and the second answers 2, so these two
        // calls must stay in this order.
        assertEquals(1, api.sign(user).blockingFirst().data);
        assertEquals(2, api.sign(user).blockingFirst().data);
        Map<String, Object> apply = map("userId", "u1");
        apply.put("amount", 0.3);
        // The answer is built from both fields: userId u1 and amount 0.3 give "WD-u1-0.3".
        assertEquals("WD-u1-0.3", api.getWithDrawCode(apply).blockingFirst().data);
        assertEquals("saved", api.pointSave(map("event", "m_sign")).blockingFirst().msg);

        // A bad request comes back as a bean whose code is 400, not as an error, so blockingFirst
        // returns normally.
        assertEquals(400, api.sign(new HashMap<>()).blockingFirst().code);
        apply.put("amount", -1);
        // A negative amount yields a bean with null data.
        assertNull(api.getWithDrawCode(apply).blockingFirst().data);
        assertEquals(400, api.pointSave(map("userId", "u1")).blockingFirst().code);
        assertEquals(400, api.getAdConfig("").blockingFirst().code);
        // StreamHandler buffers its output, so it is flushed before log is read.
        handler.flush();
        assertEquals("", log.toString());  // the app is not debuggable
    }

    @Test
    public void userInfoAndAdConfigGoToTheAppsHost() {
        assertEquals(0, api.collectUserInfo(map("userId", "u1")).blockingFirst().code);
        assertTrue(api.getAdConfig("com.fg.health").blockingFirst().data);
        assertFalse(api.getAdConfig("com.other.app").blockingFirst().data);
        // collectUserInfo is expected to POST to the sign path, recorded first; the ad config GET
        // with its query comes second.
        assertEquals("POST /api/user/app/sign", server.requests().get(0));
        assertEquals("GET /api/dspSwitch/?packageName=com.fg.health", server.requests().get(1));
        // Both calls went to the same host, the first two entries of the server's host list.
        assertEquals(Arrays.asList("app.health.example", "app.health.example"), server.hosts.subList(0, 2));
    }

    @Test
    public void detachDisposesTheLoad() {
        SplashPresenter presenter = new SplashPresenter();
        // An anonymous View with no overrides is enough for attachView.
        presenter.attachView(new SplashContract.View() {
        });
        presenter.loadDrainage();
        // The load's subscription stays live in disposables until detach.
        assertFalse(presenter.disposables.isDisposed());
        presenter.detachView();
        assertTrue(presenter.disposables.isDisposed());
        assertNull(presenter.view);
    }

    /**
     * Returns a mutable single-entry HashMap, so callers such as the withdraw test can put more
     * keys.
     */
    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }
}
