package com.sysaria.sdk.external.api.webproxy.node;

import com.sysaria.sdk.external.api.webproxy.buffer.PacketBuffer;

/** One frame of the web proxy: a 16-byte header (length, seq, option, cmdId) and the data. */
public class NodeMessage {
    private int len;
    private int seq;
    private int option;
    private int cmdId;
    private byte[] data = new byte[0];

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public byte[] getData() {
        return data;
    }

    /** Data to send; the length becomes header plus data. */
    public void setData(byte[] data) {
        this.data = data;
        this.len = 16 + data.length;
    }

    /** Data read from a received frame, whose length came with its header. */
    public void setDataOnDecoder(byte[] data) {
        this.data = data;
    }

    public void writeBuffer(PacketBuffer buffer) {
        buffer.putInt(16 + data.length);
        buffer.putInt(seq);
        buffer.putInt(option);
        buffer.putInt(cmdId);
        buffer.put(data);
    }

    @Override
    public String toString() {
        return "NodeMessage{len=" + len + ", seq=" + seq + ", option=" + option + ", cmdId=" + cmdId
                + ", data=" + data.length + "}";
    }
}
