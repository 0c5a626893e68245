/*
 * A task body that checks, under the connection lock, whether H is below G. If it is, the task
 * calls conn.b(null) and returns -1; otherwise it increments G, makes a conn.S.m(1, 0, false) call
 * and returns delayNanos.
 */
package net.lorralin;

import java.io.IOException;

import net.lorralin.s_2;

public final class WindowUpdateTask extends jp.a_2 {

    public final s_2 connection;

    public final long delayNanos;

    public WindowUpdateTask(String name, s_2 connection, long delayNanos) {
        this.connection = connection;
        this.delayNanos = delayNanos;
        super(name, true);
    }

    @Override
    public final long a() {
        s_2 conn;
        long nextPingAt = -1;
        boolean afterWrite = false;
        // Example: G=5 and H=5 raises G to 6 and makes the call; if H is still 5 on the next run,
        // 5 < 6, so conn.b(null) runs.
        synchronized (connection) {
            conn = connection;
            long sent = conn.H;
            long allowed = conn.G;
            if (sent < allowed) {
                afterWrite = true;
            } else {
                conn.G = allowed + 1;
            }
        }
        if (afterWrite) {
            conn.b(null);
        } else {
            try {
                boolean ack = false;
                int payload1 = 1;
                int payload2 = 0;
                conn.S.m(payload1, payload2, ack);
            } catch (IOException e) {
                conn.b(e);
            }
            nextPingAt = delayNanos;
        }
        return nextPingAt;
    }
}
