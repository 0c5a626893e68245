/*
 * Declares the steps of one HTTP exchange on a Connection: request headers and a body Sink going
 * out, response headers, reported content length and a body Source coming back, plus flush, finish
 * and cancel.
 */
package app.http;

import network.Response;
import network.ResponseHeadersBuilder;

import java.io.IOException;

import connection.Connection;

import requests.Request;

import streams.Sink;
import streams.Source;

public interface ExchangeCodec {
    void cancel();

    Connection connection();

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest();

    void flushRequest();

    Source openResponseBody(Response response);

    ResponseHeadersBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response);

    void writeRequestHeaders(Request request) throws IOException;
}
