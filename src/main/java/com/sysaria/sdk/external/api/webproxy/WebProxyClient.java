/*
 * Keeps one non-blocking TCP connection to a proxy server, exchanges framed messages over it, and
 * matches each reply to its caller by sequence number. Callers on any thread queue encoded packets
 * through send. A ConnectThread owns the selector: it opens the connection, writes the queue and
 * decodes replies. A MaintenanceThread wakes every 30 seconds to reconnect, send a heartbeat and
 * time out old requests. The volatile state field is shared by all three threads: it is 0 with no
 * connection, 1 while connecting and 2 once connected, and send accepts work only in state 2.
 */
package com.sysaria.sdk.external.api.webproxy;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.SdkEnvironment;
import com.sysaria.sdk.external.api.webproxy.buffer.PacketBuffer;
import com.sysaria.sdk.external.api.webproxy.node.NodeMessage;
import com.sysaria.sdk.utils.NetUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class WebProxyClient {
    /**
     * Shared by every client instance, so sequence numbers are unique across clients, and the
     * first message gets 1.
     */
    private static AtomicInteger sequence = new AtomicInteger();
    private volatile int state;

    /**
     * Encoded packets waiting to be written. Any caller thread adds to it, only handleWrite on the
     * connect thread drains it, and it is cleared when that thread ends.
     */
    private LinkedBlockingQueue<ByteBuffer> sendQueue = new LinkedBlockingQueue<>();
    /**
     * Requests in send order with their send times, so the head is always the oldest. Entries
     * leave only when checkExpiredRequests ages them out, not when they are answered, and add
     * throws once 1024 are held.
     */
    private ArrayBlockingQueue<PendingRequest> pendingRequests = new ArrayBlockingQueue<>(1024);
    /**
     * Room for one 16-byte header plus an 8192-byte body; the start of an incomplete packet stays
     * here between reads.
     */
    private ByteBuffer readBuffer = ByteBuffer.allocate(16 + 8192);
    /**
     * Callbacks keyed by sequence number. Whichever of onReceived or checkExpiredRequests removes
     * an entry first is the one that invokes it, so a registered callback fires at most once.
     */
    private Map<Integer, ResponseCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Time of the last PONG or of the last completed connect; sendHeartBeat drops the connection
     * when this is more than 60 seconds old.
     */
    private long lastHeartbeat;
    private Thread clientThread;


    private Selector selector;
    private InetSocketAddress serverAddress;

    public WebProxyClient(InetSocketAddress serverAddress) {
        this.serverAddress = serverAddress;
    }

    private void setState(int state) {
        SGameLog.e("NETWORK_SOCKET","state:" + state);
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Starts a connect thread only from state 0 and only when no earlier thread is still running,
     * so repeated calls while connecting or connected do nothing.
     */
    public void connect() {
        if (state == 0) {
            SGameLog.e("NETWORK_SOCKET","connect client thread");
            if (null == clientThread || !clientThread.isAlive()) {
                clientThread = new ConnectThread(this);
                clientThread.start();
            }
        }
    }

    /**
     * Interrupting the thread wakes it out of select, and its finally block then closes the
     * channel, clears the send queue and read buffer, and sets state 0. State is also reset here,
     * so connect can be called at once.
     */
    public void disconnect() {
        if (state != 0) {
            SGameLog.e("NETWORK_SOCKET","close client thread");
            if (null != clientThread && clientThread.isAlive()) {
                clientThread.interrupt();
            }
            clientThread = null;
            state = 0;
        }
    }

    private NodeMessage createMessage(int cmdId) {
        NodeMessage request = new NodeMessage();
        request.setCmdId(cmdId);
        request.setSeq(sequence.addAndGet(1));
        return request;
    }

    /**
     * send a message to server, with callback for asynchronized
     */
    public void send(int cmdId, byte[] data, ResponseCallback callback) {
        SGameLog.e("sendData:","sendData: cmdId:" + cmdId + " state:" + state + " size:" + data.length);
        // Outside state 2 nothing is queued and the callback gets -1 at once; send itself never
        // starts a connection.
        if (state != 2) {
            if (null != callback) {
                callback.onResult(-1, null);
            }
            return;
        }
        NodeMessage message = this.createMessage(cmdId);
        message.setData(data);
        PacketBuffer buffer = PacketBuffer.allocate(1024).setBigEndian(true);
        message.writeBuffer(buffer);
        buffer.flip();
        byte[] sendData = new byte[buffer.length()];
        buffer.readInto(sendData);
        ByteBuffer writeBuffer = ByteBuffer.wrap(sendData);
        // The callback is registered before the packet is queued, so a reply cannot arrive before
        // its entry exists.
        if (null != callback) {
            callbacks.put(message.getSeq(), callback);
        }

        PendingRequest pendingRequest = new PendingRequest(message, true);
        pendingRequests.add(pendingRequest);
        enqueueBuffer(writeBuffer);
    }

    /**
     * Wakes the selector only once connected; the loop then sees the non-empty queue after select
     * returns and switches the key to write interest. Before that point, the connect thread picks
     * up the queue after its connect completes.
     */
    private void enqueueBuffer(ByteBuffer buffer) {
        SGameLog.e("NETWORK_SOCKET","send buffer");
        sendQueue.offer(buffer);
        connect();
        if (state == 2) {
            selector.wakeup();
        }
    }

    /**
     * A reply whose sequence number has a waiting callback goes to that callback with code 0.
     * Anything else is handled by command id, where 100 is the heartbeat answer and refreshes
     * lastHeartbeat.
     */
    private void onReceived(NodeMessage message) {
        SGameLog.e("NETWORK_SOCKET","onReceived:" + message);
        ResponseCallback callback = callbacks.remove(message.getSeq());
        if (null != callback) {
            callback.onResult(0, message);
            return;
        }
        switch (message.getCmdId()) {
            case 100:
                //PONG
                this.lastHeartbeat = System.currentTimeMillis();
                break;
        }
    }

    /**
     * Pops requests from the head while they are at least 10 001 ms old and gives any callback
     * still waiting the code -2. Example: a request sent at t=0 and checked at t=30 000 is
     * expired; if its reply already came, onReceived has removed the callback and nothing is
     * called. The loop stops at the first younger request, because every later one is newer.
     */
    void checkExpiredRequests() {
        PendingRequest pendingRequest = pendingRequests.peek();
        long time = System.currentTimeMillis();
        while (pendingRequest != null && time >= pendingRequest.timestamp + 10 * 1000 + 1) {
            PendingRequest polled = pendingRequests.poll();
            if (polled == null || polled.message.getSeq() != pendingRequest.message.getSeq()) {
                System.out.println("Check Expire Request Concurrent error, memeory peak");
            }
            ResponseCallback callback = callbacks.remove(pendingRequest.message.getSeq());
            if (null != callback) {
                callback.onResult(-2, null);
                SGameLog.e("NETWORK_SOCKET","proxy request expired:" + pendingRequest.message.getSeq() + ",time:" + (time - pendingRequest.timestamp) + ", QueneSize:" + pendingRequests.size());
            }
            pendingRequest = pendingRequests.peek();
        }
    }

    /**
     * Called every 30 seconds. Without network the link is dropped; in state 0 it reconnects;
     * otherwise it sends a heartbeat. Exceptions are caught so the maintenance loop keeps running.
     */
    void keepAlive() {
        if (!NetUtils.isConnected(SdkEnvironment.getInstance().getContext())) {
            disconnect();
            return;
        }
        try {
            if (state == 0) {
                connect();
            } else {
                sendHeartBeat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendHeartBeat() {
        SGameLog.e("NETWORK_SOCKET","sendHeartBeat:" + lastHeartbeat + " time:" + (System.currentTimeMillis() - lastHeartbeat));
        // With checks every 30 seconds, this fires after two rounds with no PONG: for example,
        // last PONG at t=0, then checks at 30 s and just past 60 s. lastHeartbeat is 0 only before
        // the first connect.
        if ((lastHeartbeat > 0 && (System.currentTimeMillis() - lastHeartbeat) > 60 * 1000)) {
            disconnect();
            return;
        }

        NodeMessage message = new NodeMessage();
        message.setCmdId(100);
        // The counter starts at 1 and counts up, so -1 has no callback and the PONG falls through
        // to the command switch in onReceived.
        message.setSeq(-1);
        // Sized for the four int header fields alone, since the heartbeat carries no data.
        PacketBuffer buffer = PacketBuffer.allocate(4*4).setBigEndian(true);
        message.writeBuffer(buffer);
        buffer.flip();
        byte[] sendData = new byte[buffer.length()];
        buffer.readInto(sendData);
        ByteBuffer writeBuffer = ByteBuffer.wrap(sendData);
        enqueueBuffer(writeBuffer);
    }

    /**
     * Owns the socket and selector for one connection attempt. It runs until state becomes 0, an
     * I/O error occurs or it is interrupted, and every exit passes through the finally block that
     * resets the client.
     */
    class ConnectThread extends Thread {
        WebProxyClient owner;

        ConnectThread(WebProxyClient owner) {
            super();
            this.owner = owner;
        }


        @Override
        public void run() {
            SGameLog.e("NETWORK_SOCKET",String.format("Thread[%d] start RUN.", Thread.currentThread().getId()));
            SocketChannel socketChannel = null;
            try {
                setState(1);
                socketChannel = SocketChannel.open();
                socketChannel.configureBlocking(false);
                // Published to the field here; enqueueBuffer uses it only in state 2, which is set
                // later on this thread.
                selector = Selector.open();
                socketChannel.register(selector, SelectionKey.OP_CONNECT);

                SGameLog.e("NETWORK_SOCKET","Connect to " + serverAddress.toString());
                socketChannel.connect(serverAddress);

                // One maintenance thread per connect thread; it stops looping once this thread has
                // died.
                MaintenanceThread maintenanceThread = new MaintenanceThread(owner, this);
                maintenanceThread.start();

                // disconnect sets state 0, but the loop sees that only after select returns, which
                // the interrupt causes.
                while (state != 0) {
                    selector.select();
                    // interrupted() also clears the flag; the exception sends control to the
                    // cleanup in finally.
                    if (Thread.interrupted()) {
                        throw new InterruptedException(String.format(Locale.getDefault(),"Thread[%d] has been Interrupted.", Thread.currentThread().getId()));
                    }
                    Iterator<SelectionKey> keyIterator = selector.selectedKeys().iterator();
                    while (keyIterator.hasNext()) {
                        SGameLog.e("NETWORK_SOCKET","调用了？");
                        SelectionKey key = keyIterator.next();
                        // Selected keys must be removed by hand, or they are reported again on the
                        // next select.
                        keyIterator.remove();
                        if (!key.isValid()) {
                            continue;
                        }

                        // Only one kind of readiness is handled per key per pass; any other is
                        // seen on a later select.
                        if (key.isConnectable()) {
                            handleConnect(key);
                        } else if (key.isReadable()) {
                            handleRead(key);
                        } else if (key.isWritable()) {
                            handleWrite(key);
                        }
                    }
                    // finishConnect returns false while the connect is still pending, so queued
                    // data waits. Once connected, the key is switched to write-only interest,
                    // which pauses reading until handleWrite drains the queue and switches back to
                    // read.
                    if (!sendQueue.isEmpty() && socketChannel.finishConnect()) {
                        SelectionKey sendKey = socketChannel.keyFor(selector);
                        sendKey.interestOps(SelectionKey.OP_WRITE);
                    }
                }
            } catch (IOException exception) {
                SGameLog.e("NETWORK_SOCKET","IOException occur. " + exception.getMessage());
            } catch (InterruptedException exception) {
                SGameLog.e("NETWORK_SOCKET","InterruptedException occur. " + exception.getMessage());
            } catch (Exception e) {
                SGameLog.e("NETWORK_SOCKET","Exception：" + e.getMessage());
            } finally {
                if (null != socketChannel) {
                    SGameLog.e("NETWORK_SOCKET","socket close");
                    SelectionKey key = socketChannel.keyFor(selector);
                    if (key != null) {
                        key.cancel();
                    }
                    try {
                        socketChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Queued packets are dropped, not resent on the next connection; their callbacks
                // stay until checkExpiredRequests gives them -2.
                sendQueue.clear();
                readBuffer.clear();
                setState(0);
                SGameLog.d("NETWORK_SOCKET",String.format("Thread[%d] END", Thread.currentThread().getId()));
            }
        }

        private void handleConnect(SelectionKey key) throws IOException {
            SocketChannel socketChannel = (SocketChannel) key.channel();
            // On success the heartbeat clock starts now, so the 60-second check counts from the
            // connect.
            if (socketChannel.isConnectionPending()) {
                try {
                    if (socketChannel.finishConnect()) {
                        lastHeartbeat = System.currentTimeMillis();
                        setState(2);
                    }
                } catch (Exception e) {
                    SGameLog.e("NETWORK_SOCKET","connect fail:" + e.getMessage());
                    throw e;
                }
            }
        }

        /**
         * Decodes as many whole packets as the buffer holds. A packet's first int is its total
         * length including the 16-byte header; for example, 40 means a 24-byte body. If only 30 of
         * those bytes are in the buffer, the loop stops and compact keeps them for the next read.
         * A read of 0, or end of stream (-1), throws and closes the connection.
         */
        private void handleRead(SelectionKey key) throws IOException {
            SocketChannel socketChannel = (SocketChannel) key.channel();
            int numBytesRead = socketChannel.read(readBuffer);
            if (numBytesRead <= 0) {
                throw new IOException(String.format(Locale.getDefault(),"Thread[%d] read error:%d", Thread.currentThread().getId(), numBytesRead));
            }
            SGameLog.e("NETWORK_SOCKET","read byte size：" + numBytesRead);

            readBuffer.flip();
            while (readBuffer.remaining() >= 16 && readBuffer.remaining() >= readBuffer.getInt(readBuffer.position())) {
                int packetLen = readBuffer.getInt();
                NodeMessage message = new NodeMessage();
                message.setLen(packetLen);
                message.setSeq(readBuffer.getInt());
                message.setOption(readBuffer.getInt());
                message.setCmdId(readBuffer.getInt());

                // 16-byte header: length, seq, option, cmdId
                if (packetLen > 16 && packetLen - 16 < 8192) {
                    // A body is copied only for lengths 17 to 8207; a length of 16 or less is a
                    // header-only message.
                    packetLen -= 16;
                    byte[] data = new byte[packetLen];
                    readBuffer.get(data);
                    message.setDataOnDecoder(data);
                }
                onReceived(message);
            }
            // the start of a packet not yet whole waits for the next read
            readBuffer.compact();
        }

        /**
         * Writes queued buffers in order, removing each only once it is fully written. A partial
         * write returns with write interest still set and resumes at the same position on the next
         * select. An empty queue switches the key back to read interest.
         */
        private void handleWrite(SelectionKey key) throws Exception {
            SocketChannel socketChannel = (SocketChannel) key.channel();
            while (!sendQueue.isEmpty()) {
                ByteBuffer buffer = sendQueue.peek();
                try {
                    int numBytesWrite = socketChannel.write(buffer);
                    SGameLog.e("NETWORK_SOCKET","send byte size：" + numBytesWrite);
                } catch (Exception e) {
                    SGameLog.e("NETWORK_SOCKET","write send failed:" + e.getMessage());
                    throw e;
                }
                if (buffer.hasRemaining()) {
                    return;
                }
                sendQueue.poll();
            }
            key.interestOps(SelectionKey.OP_READ);
        }
    }

    class MaintenanceThread extends Thread {
        private WebProxyClient owner;
        private ConnectThread connectThread;

        MaintenanceThread(WebProxyClient owner, ConnectThread connectThread) {
            super();
            this.owner = owner;
            this.connectThread = connectThread;
        }

        @Override
        public void run() {

            // Sleeps before each round, so the first heartbeat and expiry check come 30 seconds
            // after the connection starts; an interrupt skips only that round.
            while (this.connectThread.isAlive()) {
                try {
                    Thread.sleep(30000);
                    this.owner.keepAlive();
                    this.owner.checkExpiredRequests();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records when a request was sent; checkExpiredRequests compares timestamp against the current
     * time.
     */
    class PendingRequest {
        protected NodeMessage message;
        protected volatile long timestamp = System.currentTimeMillis();
        protected volatile boolean expectResponse;

        PendingRequest(NodeMessage message, boolean expectResponse) {
            this.message = message;
            this.expectResponse = expectResponse;
        }
    }
}
