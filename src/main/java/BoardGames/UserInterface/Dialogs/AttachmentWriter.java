package BoardGames.UserInterface.Dialogs;

import java.io.IOException;

/**
 * Persists an inbox attachment blob to the filesystem.
 */
public interface AttachmentWriter {

    /**
     * Writes the given attachment bytes to the target path.
     *
     * @param targetPath target file path
     * @param suggestedName attachment filename suggested by the
     *     manifest
     * @param bytes raw blob bytes
     * @throws IOException on I/O failure
     */
    void saveAttachment(String targetPath, String suggestedName,
            byte[] bytes) throws IOException;
}
