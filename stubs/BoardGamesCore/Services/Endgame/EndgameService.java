// Stand-in for the game core's EndgameService (BoardGamesCore.Services.Endgame): the content server's endgame database downloads, served from a local folder
package BoardGamesCore.Services.Endgame;

import BoardGamesCore.Endgame.Tablebases.DownloadSpecification;
import BoardGamesCore.Endgame.Tablebases.TablebaseCollection;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

/**
 * The server's database files are the files of the folder that the system property
 * {@value #SOURCE_PROPERTY} names; without it the server offers none and a download fails.
 */
public class EndgameService {
    public static final String SOURCE_PROPERTY = "boardgames.endgame.source";

    private final Path source;

    /** A service serving the files of {@code source}, or none when it is null. */
    public EndgameService(Path source) {
        this.source = source;
    }

    /** The service the settings name. */
    public static EndgameService fromSettings() {
        String folder = System.getProperty(SOURCE_PROPERTY, "");
        return new EndgameService(folder.isBlank() ? null : Path.of(folder));
    }

    /** The database files offered, by name. */
    public DownloadSpecification specification() {
        List<TablebaseCollection> offered = new ArrayList<>();
        if (source != null && Files.isDirectory(source)) {
            try (Stream<Path> files = Files.list(source)) {
                for (Path file : files.filter(Files::isRegularFile).sorted().toList())
                    offered.add(new TablebaseCollection(file.getFileName().toString(), Files.size(file), ""));
            } catch (IOException e) {
                offered.clear();
            }
        }
        return new DownloadSpecification(offered);
    }

    /**
     * Copies one database file to its target, reporting the bytes copied and the total as it goes.
     * An interrupt of the calling thread stops the copy.
     */
    public void download(EndgameFile file, BiConsumer<Long, Long> progress) throws IOException {
        if (source == null) throw new IOException("no endgame database server is set");
        Path from = source.resolve(file.collection().getName());
        long total = Files.size(from);
        Files.createDirectories(file.target().toAbsolutePath().getParent());
        long copied = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = Files.newInputStream(from); OutputStream out = Files.newOutputStream(file.target())) {
            progress.accept(0L, total);
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException("download cancelled");
                out.write(buffer, 0, n);
                copied += n;
                progress.accept(copied, total);
            }
        }
    }
}
