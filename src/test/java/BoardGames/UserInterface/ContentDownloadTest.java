package BoardGames.UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The content download fetches the content file from the content server; a 404 keeps the local content. */
class ContentDownloadTest {

    @TempDir
    Path home;

    @Test
    void theContentIsFetchedAndA404KeepsTheLocalContent() throws Exception {
        Map<String, byte[]> served = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String root = System.getProperty(GameLocation.ROOT_PROPERTY);
        String source = System.getProperty(BoardGameContentDownloader.SERVER_PROPERTY);
        System.setProperty(GameLocation.ROOT_PROPERTY, home.toString());
        System.setProperty(BoardGameContentDownloader.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            BoardGameApplication application = OnlineTestApplication.chess(home);
            application.config = new GameLocation(GameType.Chess);
            Path content = application.getGameLocation().contentFile;
            Files.createDirectories(content.getParent());
            Files.writeString(content, "local");

            application.contentDownloader().run();
            assertEquals("local", Files.readString(content));

            served.put("/content.txt", "from the server".getBytes(StandardCharsets.UTF_8));
            application.contentDownloader().run();
            assertEquals("from the server", Files.readString(content));
        } finally {
            server.stop(0);
            HomeFolderTest.restore(BoardGameContentDownloader.SERVER_PROPERTY, source);
            HomeFolderTest.restore(GameLocation.ROOT_PROPERTY, root);
        }
    }
}
