/*
 * Attachment writer that refuses every save by throwing IllegalStateException, whatever the
 * arguments.
 */
package BoardGames.UserInterface.Dialogs;

final class RejectingAttachmentWriter implements AttachmentWriter {
   @Override
   public void saveAttachment(String defaultFileName, String fileDescription, byte[] value) {
      throw new IllegalStateException("Inbox attachment writer is unavailable");
   }
}
