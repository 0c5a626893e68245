/*
 * Adds an Accept-Encoding of br,gzip to requests that lack one, then forwards the request through
 * the chain. If the response passes e_2.a and has a body, its body is swapped for a decoding
 * source chosen by Content-Encoding, and the encoding and length headers are dropped. Requests
 * that already carry the header are forwarded as they are, and their responses are returned
 * unchanged.
 */
package net.quameren;

import fp.d0_2;
import fp.h0_2;
import fp.j0_2;
import fp.q0_2;
import fp.u0_2;
import fp.v0_2;
import fp.w0_2;
import fp.x0_2;

import app.http.e_2;
import app.http.f_2;

import pc.b_2;

import uo.i_2;

import up.s_2;

/**
 * Requests brotli or gzip encoding when the caller set no Accept-Encoding header
 * and transparently decompresses the response body.
 */
public final class AcceptEncodingInterceptor implements h0_2 {
    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final AcceptEncodingInterceptor INSTANCE = new AcceptEncodingInterceptor();

    @Override // fp.h0_2
    public final v0_2 a(f_2 chain) {
        v0_2 response;
        b_2 request = chain.e;
        if (((d0_2) request.d).b("Accept-Encoding") != null) {
            response = chain.b(request);
        } else {
            q0_2 builder = request.v();
            builder.d("Accept-Encoding", "br,gzip");
            v0_2 received = chain.b(builder.b());
            // When e_2.a is false or the body is null, the response is returned as received, with
            // no header changes.
            if (e_2.a(received) && received.A != null) {
                String encoding = v0_2.b(received, "Content-Encoding");
                if (encoding != null) {
                    up.d0_2 source;
                    x0_2 body = received.A;
                    // If i_2.g0 matches neither br nor gzip, the response is returned untouched
                    // with its original headers.
                    if (i_2.g0(encoding, "br")) {
                        source = x7.a_2.P(x7.a_2.l0(new wp.b_2(body.e().g0())));
                    } else if (i_2.g0(encoding, "gzip")) {
                        source = x7.a_2.P(new s_2(body.e()));
                    } else {
                        return received;
                    }
                    u0_2 responseBuilder = received.i();
                    // Both headers are dropped because they describe the encoded bytes, not the
                    // body now read through the wrapped source. The new body is built with length
                    // -1 and the original content type.
                    responseBuilder.f.g("Content-Encoding");
                    responseBuilder.f.g("Content-Length");
                    j0_2 contentType = body.b();
                    responseBuilder.g = new w0_2(contentType, -1L, source);
                    received = responseBuilder.a();
                }
            }
            return received;
        }
        return response;
    }
}
