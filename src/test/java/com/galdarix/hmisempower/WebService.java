package com.galdarix.hmisempower;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The web service for tests: answers each AppWebService.asmx method with the body a test gives
 * it, and "[]" for the rest. The app reaches it through the hmis.server setting.
 */
public class WebService extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, String> failures = new HashMap<>();
    private final Map<String, CountDownLatch> holds = new HashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * Also resets what the app keeps for the life of its process (the live Main2Activity, the
     * toasts' context), so that each test starts as a fresh process would.
     */
    public WebService() throws IOException {
        Main2Activity.mContext = null;
        DialogUtil.context = RuntimeEnvironment.getApplication();
        server.setDispatcher(this);
        server.start();
        System.setProperty("hmis.server", server.url("/").toString());
    }

    public WebService answer(String method, String body) {
        answers.put(method, body);
        return this;
    }

    /** Answers the method with a server error (500) carrying the body. */
    public WebService fail(String method, String body) {
        failures.put(method, body);
        return this;
    }

    /** Keeps the method's answer back until the latch opens, as a slow server would. */
    public WebService hold(String method, CountDownLatch latch) {
        holds.put(method, latch);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        requests.add(request);
        String method = request.getRequestUrl().pathSegments().get(request.getRequestUrl().pathSize() - 1);
        if (holds.containsKey(method)) {
            holds.get(method).await();
        }
        if (failures.containsKey(method)) {
            return new MockResponse().setResponseCode(500).setBody(failures.get(method));
        }
        return new MockResponse().setBody(answers.getOrDefault(method, "[]"));
    }

    /** The last request made to the method, or null. */
    public RecordedRequest last(String method) {
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().endsWith("/" + method)) {
                found = request;
            }
        }
        return found;
    }

    /** Delivers the answers that have arrived, cancels the requests still out, and stops. */
    public void close() throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        AndroidNetworking.shutDown();
        System.clearProperty("hmis.server");
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a toast with the text has been shown (any, as another may come after it), and asserts it. */
    public static void toasted(String text) throws InterruptedException {
        await(() -> ShadowToast.showedToast(text));
        assertTrue(text, ShadowToast.showedToast(text));
    }
}
