/*
 * Stand-in for the web proxy node that the SysaRia SDK's WebProxyClient talks to (a socket
 * server, not HTTP). It listens on the loopback address at a free port and speaks the client's
 * framing: a 16-byte big-endian header (length, seq, option, cmdId), then the data. It answers a
 * heartbeat (cmdId 100) with a pong and an echo request (cmdId 1) with a frame of the same seq,
 * cmdId and data; a command it does not serve gets no answer. The cmdIds it received are kept.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebProxyNode {
    public static final int ECHO = 1;
    public static final int HEARTBEAT = 100;
    /** the cmdIds of the frames received, oldest first */
    public static final List<Integer> RECEIVED = new CopyOnWriteArrayList<>();
    private static ServerSocket server;

    private WebProxyNode() {
    }

    /** Starts the node once and forgets what it received; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(WebProxyNode::accept);
        }
        RECEIVED.clear();
        return server.getLocalPort();
    }

    private static void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket client = socket) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                ByteBuffer frame = ByteBuffer.allocate(in.readInt());
                frame.putInt(frame.capacity());
                in.readFully(frame.array(), 4, frame.capacity() - 4);
                int cmdId = frame.getInt(12);
                RECEIVED.add(cmdId);
                if (cmdId == ECHO || cmdId == HEARTBEAT) {
                    out.write(frame.array());
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "web proxy node");
        thread.setDaemon(true);
        thread.start();
    }
}
