// Stand-in server for the older app: starts OldAppBackend on 127.0.0.1 (a free port) and stops it.
package oldapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OldAppServer implements AutoCloseable {

    public final OldAppBackend backend = new OldAppBackend();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public OldAppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", backend);
        server.setExecutor(executor);
        server.start();
    }

    /** The address to give the app as its server setting, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
