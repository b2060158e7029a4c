package utility;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import youtube.YoutubeStub;

/** Runs the YouTube stand-in from stubs/ at the port that youtube_root_url names. */
public final class StandIn {
    private static HttpServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = YoutubeStub.start(8089);
        }
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }
}
