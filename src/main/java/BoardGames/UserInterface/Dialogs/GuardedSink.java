package BoardGames.UserInterface.Dialogs;

import java.io.IOException;

/** Checks the account guard before handing an attachment to the file writer, which also receives the guard. */
final class GuardedSink implements AttachmentWriter {
  private final AttachmentFileWriter inner;
  private final InboxGuard guard;

  GuardedSink(AttachmentFileWriter inner, InboxGuard guard) {
    this.inner = inner;
    this.guard = guard;
  }

  @Override
  public void saveAttachment(String suggestedFileName, String mediaType,
      byte[] attachmentBytes) throws IOException {
    // The guard is checked before the writer is called at all, and is passed on with the
    // attachment.
    guard.requireSignedIn();
    inner.saveAttachmentGuarded(suggestedFileName, mediaType, attachmentBytes, guard);
  }
}
