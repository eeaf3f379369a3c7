package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * A file attached to the feedback form, read into memory until the feedback is sent.
 *
 * @param id          the attachment's identity within the form
 * @param name        the file name shown in the list
 * @param contentType the file's MIME type, or {@code null} when it cannot be determined
 * @param contents    the file's bytes
 */
record StagedAttachment(long id, String name, String contentType, byte[] contents) {

    StagedAttachment {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(contents, "contents");
    }
}
