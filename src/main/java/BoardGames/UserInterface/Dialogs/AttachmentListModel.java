package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import java.util.List;
import java.util.Objects;

/**
 * The rows of the feedback form's attachment list, one snapshot of the staged attachments: each
 * row is identified by its attachment's id and reads "name (size bytes)".
 */
final class AttachmentListModel implements ListModel {
    private final long version;
    private final String attachmentLabel;
    private final String bytesLabel;
    private final List<StagedAttachment> rows;

    /**
     * @param version         the form's attachment version, which identifies this snapshot
     * @param attachmentLabel the localized word for an attachment, which row descriptions start with
     * @param bytesLabel      the localized unit of the sizes
     * @param rows            the attachments, in list order
     */
    AttachmentListModel(final long version, final String attachmentLabel, final String bytesLabel,
                        final List<StagedAttachment> rows) {
        this.version = version;
        this.attachmentLabel = Objects.requireNonNull(attachmentLabel, "attachmentLabel");
        this.bytesLabel = Objects.requireNonNull(bytesLabel, "bytesLabel");
        this.rows = List.copyOf(rows);
    }

    @Override
    public long modelId() {
        return version;
    }

    @Override
    public long rowCount() {
        return rows.size();
    }

    @Override
    public long rowIdAt(final long index) {
        return rows.get(Math.toIntExact(index)).id();
    }

    @Override
    public long indexOfRow(final long itemId) {
        for (int index = 0; index < rows.size(); index++)
            if (rows.get(index).id() == itemId) return index;
        return -1L;
    }

    @Override
    public void writeRow(final long index, final TextBuilder builder) {
        builder.append(rowText(Math.toIntExact(index)));
    }

    /** The text of the row at the index, such as "notes.txt (1024 bytes)". */
    String rowText(final int index) {
        final StagedAttachment row = rows.get(index);
        return row.name() + " (" + row.contents().length + " " + bytesLabel + ")";
    }

    /** What assistive technology reads for the row at the index: the attachment word, then its text. */
    String describeRow(final int index) {
        return attachmentLabel + ": " + rowText(index);
    }
}
