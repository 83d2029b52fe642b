/*
 * The web proxy: WebProxyClient against the stand-in node on loopback, inside the demo
 * whose SDK gives it its context. The client's maintenance runs every 30 s of real time.
 */
package com.sysaria.sdk.external.api.webproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sysaria.sdk.external.api.webproxy.node.NodeMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;
import standin.WebProxyNode;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class WebProxyClientTest {

    @Before
    public void setUp() throws Exception {
        // Clears the shared test state and the SDK singletons before the demo comes up, so the
        // client gets its context from a freshly started SDK.
        Games.newProcess();
        Games.demo();
    }

    /** The code, and the data of the reply, that the callback got. */
    private static ResponseCallback into(BlockingQueue<String> results) {
        // Turns each callback into one string: the code alone when there is no message (e.g.
        // "-2"), else the code, a colon and the reply's data as UTF-8 (e.g. "0:hello").
        return (code, message) -> results.add(code + (message == null ? "" : ":" + new String(message.getData(), StandardCharsets.UTF_8)));
    }

    @Test
    public void aRequestGetsTheReplyWithItsSeqHeartbeatsGoOutAndAnUnansweredRequestTimesOut() throws Exception {
        WebProxyClient client = new WebProxyClient(new InetSocketAddress(InetAddress.getLoopbackAddress(), WebProxyNode.start()));
        client.connect();
        // The test treats state 2 as connected, and it sends nothing before that state is reached.
        Await.until("connected", () -> client.getState() == 2);
        BlockingQueue<String> echo = new ArrayBlockingQueue<>(2);
        BlockingQueue<String> unanswered = new ArrayBlockingQueue<>(2);
        // The request to command 7 goes out first and is still pending when the echo is answered,
        // so the echo's callback must get its own reply, not the reply for the oldest open
        // request.
        client.send(7, "nobody serves this".getBytes(StandardCharsets.UTF_8), into(unanswered));
        client.send(WebProxyNode.ECHO, "hello".getBytes(StandardCharsets.UTF_8), into(echo));
        assertEquals("0:hello", echo.poll(10, TimeUnit.SECONDS));

        // Command 7 is never answered, so its callback is expected with -2 and no data. Waiting 45
        // s leaves room for a maintenance pass that runs only every 30 s.
        assertEquals("-2", unanswered.poll(45, TimeUnit.SECONDS));
        // Once the timeout has fired, maintenance has run, so the node should by now have recorded
        // a heartbeat from the client.
        Await.until("heartbeat", () -> WebProxyNode.RECEIVED.contains(WebProxyNode.HEARTBEAT));
        assertEquals(2, client.getState());
        // The echo's callback fired only once, so the maintenance pass did not report it again as
        // timed out.
        assertEquals(null, echo.poll());
        client.disconnect();
    }

    @Test
    public void withoutAConnectionKeepAliveDoesNotClaimOneAndSendsAreRefused() throws Exception {
        // Binding to port 0 and closing the socket at once leaves a loopback port with nothing
        // listening on it.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        WebProxyClient client = new WebProxyClient(new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort));
        client.keepAlive();
        assertNotEquals(2, client.getState());
        BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        client.send(WebProxyNode.ECHO, new byte[0], into(results));
        // poll is called without a timeout, so the -1 refusal must already be in the queue when
        // send returns.
        assertEquals("-1", results.poll());
        client.disconnect();
    }

    @Test
    public void framesStayWholeWhenTheSendBufferFillsAndWhenReadsSplitOrJoinReplies() throws Exception {
        try (ServerSocket node = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            WebProxyClient client = new WebProxyClient(new InetSocketAddress(InetAddress.getLoopbackAddress(), node.getLocalPort()));
            client.connect();
            try (Socket socket = node.accept()) {
                socket.setSoTimeout(10000);
                Await.until("connected", () -> client.getState() == 2);
                // more than the socket buffers hold while this node reads nothing yet
                for (int i = 0; i < 1000; i++) {
                    // A null callback is passed, since these requests are never answered.
                    client.send(7, new byte[8000], null);
                }
                BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
                client.send(WebProxyNode.ECHO, "hello".getBytes(StandardCharsets.UTF_8), into(results));
                client.send(WebProxyNode.ECHO, "world".getBytes(StandardCharsets.UTF_8), into(results));

                DataInputStream in = new DataInputStream(socket.getInputStream());
                ByteArrayOutputStream replies = new ByteArrayOutputStream();
                // Each frame is a 16-byte header plus its payload: 1000 frames of 8016 bytes, then
                // the two echo frames of 16 + 5 = 21 bytes each.
                for (int i = 0; i < 1002; i++) {
                    ByteBuffer frame = ByteBuffer.allocate(16 + (i < 1000 ? 8000 : 5));
                    in.readFully(frame.array());
                    // The int at offset 0 holds the whole frame length and the int at offset 12
                    // holds the command, so a frame that a partial write cut or interleaved would
                    // fail one of these checks.
                    assertEquals(frame.capacity(), frame.getInt(0));
                    assertEquals(i < 1000 ? 7 : WebProxyNode.ECHO, frame.getInt(12));
                    if (i >= 1000) {
                        // The two echo requests are kept unchanged, to be sent back as their own
                        // replies.
                        replies.write(frame.array());
                    }
                }
                // the first reply and the start of the second in one piece, the rest later
                byte[] both = replies.toByteArray();
                OutputStream out = socket.getOutputStream();
                // both holds 42 bytes. The first 31 are the whole first reply (21 bytes) plus 10
                // bytes of the second, so the reader must deliver one reply and hold on to a
                // partial frame.
                out.write(both, 0, 21 + 10);
                out.flush();
                // The pause lets the client read the first piece on its own before the remaining
                // 11 bytes arrive.
                Thread.sleep(300);
                out.write(both, 21 + 10, both.length - 21 - 10);
                out.flush();
                assertEquals("0:hello", results.poll(10, TimeUnit.SECONDS));
                assertEquals("0:world", results.poll(10, TimeUnit.SECONDS));
            }
            client.disconnect();
        }
    }
}
