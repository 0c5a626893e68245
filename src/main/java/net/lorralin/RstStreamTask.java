/*
 * A task that makes one conn.S.t call with streamId and windowIncrement, then returns -1L whether
 * or not the call succeeded. An IOException from that call goes to conn.b rather than being
 * thrown, so the task runner never sees it.
 */
package net.lorralin;

import java.io.IOException;

import net.lorralin.s_2;

public final class RstStreamTask extends jp.a_2 {

    public final s_2 connection;

    public final int streamId;

    public final long windowIncrement;

    public RstStreamTask(String name,
            s_2 connection,
            int streamId,
            long windowIncrement) {
        this.connection = connection;
        this.streamId = streamId;
        this.windowIncrement = windowIncrement;
        super(name, true);
    }

    @Override
    public final long a() {
        s_2 conn = connection;
        try {
            int streamId = this.streamId;
            long increment = this.windowIncrement;
            conn.S.t(streamId, increment);
        } catch (IOException e) {
            conn.b(e);
        }
        return -1L;
    }
}
