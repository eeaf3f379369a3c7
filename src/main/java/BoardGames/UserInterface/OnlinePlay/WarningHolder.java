package BoardGames.UserInterface.OnlinePlay;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * The revisions and keys of the synchronized positions, lines and SRS states at one moment, as
 * {@link SyncState#snapshot()} takes them for writing. The autosave file holds one, as a
 * properties text.
 */
record WarningHolder(long positionRevision, String positionName, long linesRevision, String linesName,
    long srsRevision, String srsName)
{
    /** Reads the snapshot that {@link #write} stored; a missing file reads as the empty state. */
    static WarningHolder read(final Path path) throws IOException
    {
        final Properties values = new Properties();
        if (Files.isRegularFile(path))
        {
            try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8))
            {
                values.load(in);
            }
        }
        try
        {
            return new WarningHolder(
                Long.parseLong(values.getProperty("positionRevision", "0")), values.getProperty("positionName", ""),
                Long.parseLong(values.getProperty("linesRevision", "0")), values.getProperty("linesName", ""),
                Long.parseLong(values.getProperty("srsRevision", "0")), values.getProperty("srsName", ""));
        }
        catch (final NumberFormatException damaged)
        {
            throw new IOException("online sync state is damaged: " + path, damaged);
        }
    }

    /** Writes the snapshot next to the path and moves it into place, so a reader never sees half a file. */
    void write(final Path path) throws IOException
    {
        final Properties values = new Properties();
        values.setProperty("positionRevision", Long.toString(positionRevision));
        values.setProperty("positionName", positionName);
        values.setProperty("linesRevision", Long.toString(linesRevision));
        values.setProperty("linesName", linesName);
        values.setProperty("srsRevision", Long.toString(srsRevision));
        values.setProperty("srsName", srsName);
        final Path parent = path.toAbsolutePath().getParent();
        final Path temporary = Files.createTempFile(parent, path.getFileName().toString(), ".tmp");
        try
        {
            try (Writer out = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8))
            {
                values.store(out, "Online sync state");
            }
            Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        finally
        {
            Files.deleteIfExists(temporary);
        }
    }
}
