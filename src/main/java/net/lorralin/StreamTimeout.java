/*
 * On timeout, k() cancels the stream with CANCEL and, unless field J is below I, queues an ip.h_2
 * task named after the connection's x plus " ping". j() wraps a cause in a SocketTimeoutException,
 * which throwIfTimedOut throws with no cause when i() returns true.
 */
package net.lorralin;

import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.Unit;

import net.lorralin.a0_2;
import net.lorralin.a_2;
import net.lorralin.s_2;

public final class StreamTimeout extends up.e_2 {

    public final a0_2 stream;

    public StreamTimeout(a0_2 stream) {
        this.stream = stream;
    }

    @Override
    public final IOException j(IOException cause) {
        SocketTimeoutException timeout = new SocketTimeoutException("timeout");
        if (cause != null) {
            timeout.initCause(cause);
        }
        return timeout;
    }

    @Override
    public final void k() {
        a0_2 stream = this.stream;
        stream.e(a_2.CANCEL);
        s_2 http2Connection = stream.b;
        synchronized (http2Connection) {
            long writePing = http2Connection.J;
            long isPing = http2Connection.I;
            if (writePing < isPing) {
                return;
            }
            http2Connection.I = isPing + 1;
            http2Connection.K = System.nanoTime() + 1000000000;
            Unit unit = Unit.INSTANCE;
        }
        jp.b_2 taskQueue = http2Connection.C;
        StringBuilder sb = new StringBuilder();
        sb.append(http2Connection.x);
        sb.append(" ping");
        final String name = sb.toString();

        // Queued outside the lock with zero delay.
        taskQueue.c(new ip.h_2(name, 3, http2Connection, 0), 0L);
    }

    public final void throwIfTimedOut() {
        try {
            if (i()) {
                throw j(null);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T) paramThrowable;
    }
}
