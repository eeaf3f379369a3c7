/*
 * Three calls must come in order: create makes an empty temporary file beside the target, the
 * caller writes through getTempFile, and publish moves that file over the target. The shared
 * bPublished flag tells close whether the temporary file still needs deleting.
 */
package BoardGames.FileHandling;

import java.io.File;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

/**
 * Lets a PDF export be written to a temporary file in the target's directory and then
 * moved onto the target atomically. Closing deletes the temporary file unless it was published.
 */
final class AtomicPdfTarget implements AutoCloseable
{
    private final Path eTarget;

    private final Path eTempFile;

    private boolean bPublished;

    private AtomicPdfTarget(Path eTarget, Path eTempFile)
    {
        this.eTarget = eTarget;
        this.eTempFile = eTempFile;
    }

    static AtomicPdfTarget create(Path eTarget) throws IOException
    {
        Path eRequestedTarget = Objects.requireNonNull(eTarget, "target");
        Path eParent = eRequestedTarget.getParent();
        if(eParent == null || !Files.isDirectory(eParent))
            throw new IOException("PDF target directory does not exist");
        Path eFileName = eRequestedTarget.getFileName();
        if(eFileName == null)
            throw new IOException("PDF target has no file name");
        String szFileName = eFileName.toString();
        // Builds the temporary file prefix: "a" becomes "pdf-a." and "report.pdf" becomes
        // "report.pdf.".
        String szPrefix = szFileName.length() < 2 ? "pdf-" + szFileName + "." : szFileName + ".";
        // The temporary file sits in the target's own directory, so the move in publish stays
        // within one directory rather than crossing file stores.
        Path eTempFile = Files.createTempFile(eParent, szPrefix, ".safe");
        return new AtomicPdfTarget(eRequestedTarget, eTempFile);
    }

    File getTempFile()
    {
        return this.eTempFile.toFile();
    }

    void publish() throws IOException
    {
        try
        {
            Files.move(this.eTempFile, this.eTarget,
                    StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            // The flag is set only after the move succeeds, so if publication fails, close still
            // removes the temporary file.
            this.bPublished = true;
        }
        catch(AtomicMoveNotSupportedException eUnsupported)
        {
            throw new IOException("PDF target does not support atomic publication", eUnsupported);
        }
    }

    @Override
    public void close() throws IOException
    {
        // After publication the temporary path no longer holds the file, so it is left alone.
        if(!this.bPublished)
            Files.deleteIfExists(this.eTempFile);
    }
}
