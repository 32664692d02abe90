/*
 * JUnit rule that runs a MockWebServer on localhost port 8686, the port in CallUrls.HOST, for each
 * test. The dispatcher runs on server threads: it records every request and answers with the reply
 * registered for the first matching path prefix, or a 404 if none matches. Tests on the main
 * thread then call request() or await(), which poll while running the main looper, so app
 * callbacks posted from OkHttp threads get handled.
 */
package com.example.admin.sbjszs;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test server on the port that CallUrls names: it answers each path prefix with the reply set for
 * it and records every request.
 */
public class TestApi extends ExternalResource {

    /**
     * A concurrent map, because tests may add replies while the dispatcher thread reads it.
     */
    public final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so request() can iterate while the dispatcher thread appends.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public void reply(String pathPrefix, String json) {
        replies.put(pathPrefix, new MockResponse().setBody(json));
    }

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // ConcurrentHashMap has no insertion order, so when two prefixes both match a
                // path, which reply wins is not fixed.
                for (Map.Entry<String, MockResponse> reply : replies.entrySet()) {
                    if (request.getPath().startsWith(reply.getKey())) {
                        return reply.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Binding the fixed port throws IOException if something else already holds it.
        server.start(InetAddress.getByName("localhost"), 8686);
    }

    @Override
    protected void after() {
        try {
            // An IOException during shutdown is ignored, so it does not fail the test.
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** Waits for the first request to a path that starts with the prefix. */
    public RecordedRequest request(final String pathPrefix) {
        final RecordedRequest[] found = new RecordedRequest[1];
        await(() -> {
            for (RecordedRequest request : requests) {
                if (request.getPath().startsWith(pathPrefix)) {
                    found[0] = request;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void await(BooleanSupplier done) {
        // Polls at most 1500 times, 10 ms apart, giving about 15 seconds before the final
        // assertion fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper runs handler messages that were posted by reply callbacks.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
