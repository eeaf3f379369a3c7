package BoardGames.UserInterface;

import ApplicationFramework.content.ContentDownloader;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

/**
 * Fetches the program's content file from the content server named by the system property
 * {@link #SERVER_PROPERTY}; without one, nothing is fetched and the local content stays.
 */
final class BoardGameContentDownloader extends ContentDownloader {
    /** Base address of the content server, e.g. http://localhost:8080/. */
    static final String SERVER_PROPERTY = "boardgames.content.server";

    private final BoardGameApplication application;
    private final String title;

    BoardGameContentDownloader(final BoardGameApplication application, final String title) {
        this.application = Objects.requireNonNull(application, "application");
        this.title = title;
    }

    @Override
    public void run() {
        final String server = System.getProperty(SERVER_PROPERTY, "");
        if (server.isBlank()) {
            application.logger.log(title + ": no content server is set, the local content is kept");
            return;
        }
        final Path target = application.getGameLocation().contentFile;
        final Path part = target.resolveSibling(target.getFileName() + ".part");
        try (HttpClient client = HttpClient.newHttpClient()) {
            final URI source = URI.create(server).resolve(target.getFileName().toString());
            final HttpResponse<Path> response = client.send(HttpRequest.newBuilder(source).GET().build(),
                    HttpResponse.BodyHandlers.ofFile(part));
            if (response.statusCode() != 200) {
                Files.deleteIfExists(part);
                application.logger.log(title + ": the content server answered " + response.statusCode());
                return;
            }
            Files.move(part, target, StandardCopyOption.REPLACE_EXISTING);
            application.logger.log(title + ": content fetched from " + source);
        } catch (final IOException | IllegalArgumentException failure) {
            application.logger.log(title + ": the content could not be fetched", failure);
        } catch (final InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
