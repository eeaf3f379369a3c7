/*
 * Saves a byte array to a target file by writing it to a temporary file in the same directory and
 * then moving that file over the target. A caller-supplied guard is checked after the write and
 * again at move time, and a false answer aborts the save with an IllegalStateException. The move
 * first tries an atomic replace and falls back to a plain replace when the file system cannot move
 * atomically. The temporary file is deleted on every path.
 */
package BoardGames.UserInterface.Dialogs;

import storage.AtomicFiles;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** Atomically writes inbox attachments under a commit guard. */
public final class AttachmentFileWriter implements AttachmentWriter {

    /** {@inheritDoc} */
    @Override
    public void saveAttachment(final String targetPath,
            final String suggestedName,
            final byte[] bytes)
            throws IOException {
        // The guard here always answers true, so only I/O errors or an invalid target can stop the
        // save.
        saveAttachmentGuarded(targetPath, suggestedName, bytes,
                new AlwaysTrueSupplier());
    }

    /**
     * Writes the bytes to a temporary file beside the target and moves
     * it into place while the guard still allows the commit.
     */
    public void saveAttachmentGuarded(final String targetPath,
            final String suggestedName, final byte[] bytes,
            final BooleanSupplier commitAllowed)
            throws IOException {
        // The suggested name is only checked for null; it plays no part in where the bytes are
        // written.
        Objects.requireNonNull(suggestedName, "suggestedName");
        final byte[] content = Objects.requireNonNull(bytes, "content");
        final BooleanSupplier allowed = Objects.requireNonNull(
                commitAllowed, "commitAllowed");
        // Normalizing removes "." and ".." segments, so the parent check below applies to the
        // directory the file really lands in.
        final Path target = Path.of(targetPath).toAbsolutePath()
                .normalize();
        final Path parent = target.getParent();
        // Rejects a path with no parent (a filesystem root), a parent that is not an existing
        // directory, or a target that is itself a directory.
        if (parent == null || !Files.isDirectory(parent)
                || Files.isDirectory(target)) {
            throw new IllegalArgumentException(
                    "Inbox attachment target is invalid");
        }
        // Creating the temporary file beside the target keeps the move inside one directory, so it
        // never crosses file systems.
        final Path temporary = Files.createTempFile(parent,
                ".inbox-", ".attachment");
        try {
            Files.write(temporary, content);
            // The guard is checked after the bytes are on disk and before the move, so a false
            // answer leaves the target untouched.
            if (!allowed.getAsBoolean()) {
                throw new IllegalStateException(
                        "Inbox attachment state changed before commit");
            }
            moveIntoPlace(temporary, target, allowed);
        } finally {
            // After a successful move the source path is gone and this does nothing; after any
            // failure it removes the partial temporary file.
            Files.deleteIfExists(temporary);
        }
    }

    private static void moveIntoPlace(final Path source,
            final Path target, final BooleanSupplier allowed)
            throws IOException {
        boolean moved;
        try {
            moved = AtomicFiles.moveIfAllowed(source, target,
                    allowed, new CopyOption[]{StandardCopyOption.ATOMIC_MOVE,
                            StandardCopyOption.REPLACE_EXISTING});
        } catch (final AtomicMoveNotSupportedException e) {
            // The guard is asked again before the fallback because time has passed since the first
            // attempt failed.
            if (!allowed.getAsBoolean()) {
                throw new IllegalStateException(
                        "Inbox attachment state changed before "
                                + "fallback commit", e);
            }
            moved = AtomicFiles.moveIfAllowed(source, target,
                    allowed, new CopyOption[]{StandardCopyOption.REPLACE_EXISTING});
        }
        // A false result from the move helper counts as a refused commit and is raised instead of
        // being ignored.
        if (!moved) {
            throw new IllegalStateException(
                    "Inbox attachment state changed while its target was held");
        }
    }
}
