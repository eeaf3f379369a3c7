/*
 * Fetches one content file over HTTP and swaps it in for the local copy. run() reads the server
 * address, tells the listener the download has opened, streams the response body into a ".part"
 * sibling while reporting bytes received, then moves that file over the target and tells the
 * listener to load it. Any I/O failure, non-200 answer or malformed address goes to the log and to
 * the listener's fail instead.
 */
package BoardGames.UserInterface;

import ApplicationFramework.content.ContentContext;
import ApplicationFramework.content.ContentDownloader;
import ApplicationFramework.content.ContentFailureListener;

import BoardGames.UserInterface.Dialogs.ContentDownloadOpener;

import content.source.ContentSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * {@link #SERVER_PROPERTY}; without one, nothing is fetched and the local content stays. The
 * content download dialog's {@link ContentDownloadOpener} hears of the download: it shows the
 * dialog with its progress while the download has work, and records a failed download.
 */
final class BoardGameContentDownloader extends ContentDownloader {
    /** Base address of the content server, e.g. http://localhost:8080/. */
    static final String SERVER_PROPERTY = "boardgames.content.server";

    private final BoardGameApplication application;
    private final String title;
    private final ContentFailureListener listener;

    BoardGameContentDownloader(final BoardGameApplication application, final String title) {
        this.application = Objects.requireNonNull(application, "application");
        this.title = title;
        this.listener = new ContentDownloadOpener(application);
    }

    @Override
    public void run() {
        // The empty default makes a missing property and a blank one take the same no-download
        // path, before the listener opens.
        final String server = System.getProperty(SERVER_PROPERTY, "");
        if (server.isBlank()) {
            application.logger.log(title + ": no content server is set, the local content is kept");
            return;
        }
        final Path target = application.getGameLocation().contentFile;
        // Writing to a sibling keeps the current content file untouched until the whole body has
        // arrived.
        final Path part = target.resolveSibling(target.getFileName() + ".part");
        final String contentType = target.getFileName().toString();
        listener.open(new ContentSource(title, server), contentType);
        try (HttpClient client = HttpClient.newHttpClient()) {
            final URI source = URI.create(server).resolve(contentType);
            final HttpResponse<InputStream> response = client.send(HttpRequest.newBuilder(source).GET().build(),
                    HttpResponse.BodyHandlers.ofInputStream());
            try (InputStream body = response.body()) {
                if (response.statusCode() != 200) {
                    // Throwing inside the body's try closes the stream and sends the status to the
                    // failure branch.
                    throw new IOException("the content server answered " + response.statusCode());
                }
                // A missing Content-Length gives a total of 0; a larger length is capped to fit an
                // int.
                final int total = (int) Math.min(response.headers().firstValueAsLong("Content-Length").orElse(0),
                        Integer.MAX_VALUE);
                try (OutputStream out = Files.newOutputStream(part)) {
                    final byte[] buffer = new byte[8192];
                    int got = 0;
                    for (int read; (read = body.read(buffer)) >= 0; ) {
                        out.write(buffer, 0, read);
                        got += read;
                        // Progress is reported after each chunk of up to 8192 bytes.
                        listener.openAt(got, total);
                    }
                }
            }
            // Runs only after the output stream has closed, so the moved file holds the complete
            // body.
            Files.move(part, target, StandardCopyOption.REPLACE_EXISTING);
            application.logger.log(title + ": content fetched from " + source);
            listener.load(contentType);
        } catch (final IOException | IllegalArgumentException failure) {
            application.logger.log(title + ": the content could not be fetched", failure);
            listener.fail(new ContentContext(contentType, server), failure);
        } catch (final InterruptedException interrupted) {
            // Restores the interrupt flag so the calling thread still sees it; the listener hears
            // nothing of this case.
            Thread.currentThread().interrupt();
        }
    }
}
