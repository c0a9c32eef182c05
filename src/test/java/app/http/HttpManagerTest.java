/*
 * Exercises HttpManager's progress-dialog requests against real loopback sockets, under
 * Robolectric. The shared callback records every outcome in heard, and awaitCallback pumps the
 * main looper until something arrives. Each test therefore checks both how many callbacks fired
 * and which ones. setUp initialises the HttpManager singleton with the application before each
 * test, and the tests then call sendRequest or uploadFile with a live activity.
 */
package app.http;

import android.app.Activity;
import android.content.ContextWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests sent with the progress dialog: each ends in one callback and the dialog belongs to the calling screen. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * Each callback appends one entry, so comparing heard.toString() with a literal such as
     * "[failed]" proves that exactly one callback of that kind fired.
     */
    private final List<String> heard = new ArrayList<>();
    private final HttpManager.ResponseCallback callback = new HttpManager.ResponseCallback() {
        @Override
        public void onSuccess(String data) {
            heard.add("ok " + data);
        }

        @Override
        public void onFailure2(Call call, IOException exception) {
            heard.add("failed");
        }
    };

    @Before
    public void setUp() {
        HttpManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls at most 200 times, idling the main looper and then sleeping 25 ms, which gives up
     * after about 5 seconds. It returns quietly on a timeout, and the caller's assertion then
     * reports the empty list.
     */
    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void bodyBrokenOffIsReportedAsFailure() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 1 is enough for the single
        // connection each test expects, and the loopback address keeps traffic on the machine.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                // Reads the request line and headers up to the blank line that ends them, so the
                // reply is written only after the whole request has arrived.
                while (!in.readLine().isEmpty()) { }
                // Content-Length promises 100 bytes but only 3 are sent before try-with-resources
                // closes the socket, so the client sees the body cut short.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nabc".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }).start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpManager.getInstance().sendRequest(activity, new Request.Builder().url("http://127.0.0.1:" + server.getLocalPort() + "/").build(), callback);
        awaitCallback();
        server.close();
        // A truncated body must give one failure callback, neither a success carrying "abc" nor a
        // success followed by a failure.
        assertEquals("[failed]", heard.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogShowsOnTheScreenThatSendsAfterTheFirstClosed() throws Exception {
        // Nothing is expected to listen on loopback port 1, so both sends fail quickly and each
        // one closes its dialog.
        Request refused = new Request.Builder().url("http://127.0.0.1:1/").build();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        HttpManager.getInstance().sendRequest(first.get(), refused, callback);
        awaitCallback();
        // The first screen is fully torn down before the second request, so a dialog still bound
        // to it would be bound to a destroyed activity.
        first.pause().stop().destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        HttpManager.getInstance().sendRequest(second, refused, callback);
        // A dialog's context wraps the activity that built it, so unwrapping it shows which screen
        // the progress dialog belongs to.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void uploadIsSentAsAForm() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // A one-element array lets the server thread's lambda hand the header value back to the
        // test thread.
        String[] type = new String[1];
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                // "content-type:" is 13 characters long, so substring(13) followed by trim leaves
                // only the header value.
                for (String line; !(line = in.readLine()).isEmpty(); ) if (line.toLowerCase().startsWith("content-type:")) type[0] = line.substring(13).trim();
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }).start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpManager.getInstance().uploadFile(activity, File.createTempFile("photo", ".jpg"), "http://127.0.0.1:" + server.getLocalPort() + "/", null, callback);
        awaitCallback();
        server.close();
        // The callback prefixes "ok " to the two-byte body "ok", which gives the single entry "ok
        // ok".
        assertEquals("[ok ok]", heard.toString());
        // The actual header is passed as the assertion message, so a failure shows which content
        // type was sent instead.
        assertTrue(type[0], type[0].startsWith("multipart/form-data"));
    }
}
