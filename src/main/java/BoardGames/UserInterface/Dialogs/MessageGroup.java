/*
 * Gathers consecutive messages into the data for one chat bubble. It keeps the first message's id,
 * sender and direction, joins the bodies with newlines, and keeps the latest footer.
 */
package BoardGames.UserInterface.Dialogs;

final class MessageGroup {
   private final long messageId;
   private final String sender;
   private final boolean outgoing;
   private final StringBuilder body = new StringBuilder();
   private String footer;

   MessageGroup(Participant message) {
      this.messageId = message.messageId();
      this.sender = message.sender();
      this.outgoing = message.isOutgoing();
      String content = message.body();
      this.body.append(content);
      this.footer = message.footer();
   }

   /**
    * Sender and direction are not checked here; groupMessages checks them before calling. For
    * example, bodies "hi" and "ok" give "hi\nok", and the footer becomes the last message's.
    */
   final void appendMessage(Participant message) {
      String content = message.body();
      this.body.append('\n');
      this.body.append(content);
      this.footer = message.footer();
   }

   long getMessageId() {
      return this.messageId;
   }

   String getSender() {
      return this.sender;
   }

   String getFooter() {
      return this.footer;
   }

   boolean isOutgoing() {
      return this.outgoing;
   }

   String getBody() {
      return this.body.toString();
   }

   String getPreview() {
      return this.sender + " " + this.footer;
   }
}
