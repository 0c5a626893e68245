/*
 * Runs the reader's loop until it ends, then reports error codes and any IOException to the
 * connection and passes the reader to hp.c_2.c. It passes itself to reader.b and to each reader.a
 * call.
 */
package net.lorralin;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lorralin.a_2;
import net.lorralin.s_2;
import net.lorralin.v_2;
import net.lorralin.w_2;

public final class FrameReader implements v_2, Function0 {

    public final s_2 connection;

    public final w_2 reader;

    public FrameReader(
            s_2 connection,
            w_2 reader) {
        this.connection = connection;
        this.reader = reader;
    }

    @Override
    public final Object invoke() {
        try {
            s_2 connection = this.connection;
            w_2 source = reader;
            // Both codes start as INTERNAL_ERROR, so an unchecked exception or Error from the loop
            // is reported that way before it propagates.
            a_2 connectionError = a_2.INTERNAL_ERROR;
            a_2 streamError = a_2.INTERNAL_ERROR;
            IOException errorException = null;
            try {
                source.b(this);
                while (source.a(false, this)) {
                }
                connectionError = a_2.NO_ERROR;
                streamError = a_2.CANCEL;
            } catch (IOException e) {
                // An IOException is reported as PROTOCOL_ERROR for both codes, together with the
                // exception itself, and is not rethrown.
                errorException = e;
                connectionError = a_2.PROTOCOL_ERROR;
                streamError = a_2.PROTOCOL_ERROR;
            } finally {
                connection.a(connectionError, streamError, errorException);
                hp.c_2.c(source);
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Throws any Throwable unchecked, because invoke from Function0 declares no exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T) paramThrowable;
    }
}
