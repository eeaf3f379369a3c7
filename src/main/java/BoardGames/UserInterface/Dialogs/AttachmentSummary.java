package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One attachment of a feedback thread, as the inbox lists it.
 *
 * @param id            the attachment id
 * @param name          the file name
 * @param detail        the content type
 * @param messageNumber the size in bytes, shown in the last column
 */
record AttachmentSummary(long id, String name, String detail, int messageNumber) {

    AttachmentSummary {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(detail, "detail");
    }
}
