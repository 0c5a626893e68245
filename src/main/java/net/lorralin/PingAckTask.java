/*
 * A task that makes one conn.S.m call with pingId, pingPayload and true, then returns -1L. An
 * IOException from that call goes to conn.b instead of escaping.
 */
package net.lorralin;

import java.io.IOException;

import net.lorralin.s_2;

public final class PingAckTask extends jp.a_2 {

    public final s_2 connection;

    public final int pingId;

    public final int pingPayload;

    public PingAckTask(String name, s_2 connection, int pingId, int pingPayload) {
        this.connection = connection;
        this.pingId = pingId;
        this.pingPayload = pingPayload;
        super(name, true);
    }

    @Override
    public final long a() {
        int pingId = this.pingId;
        int pingPayload = this.pingPayload;
        s_2 conn = connection;
        try {
            // Passes true where WindowUpdateTask passes false.
            conn.S.m(pingId, pingPayload, true);
        } catch (IOException e) {
            conn.b(e);
        }
        return -1L;
    }
}
