package BoardGames.UserInterface.Components.OnlinePlay;

// A run of consecutive chat messages; the body is all message texts joined with a newline in append order.
final class MessageGroup {

	/**
	 * Id of the first message; appending keeps it.
	 */
	final long messageId;

	final String author;

	final boolean own;

	final StringBuilder body = new StringBuilder();

	/**
	 * Not final, because each append replaces it with the newest message's footer.
	 */
	String footer;

	MessageGroup(ChatLine message) {
		this.messageId = message.getId();
		this.author = message.getAuthor();
		this.own = message.isOwn();
		var messageText = message.getText();
		body.append(messageText);
		footer = message.getFooter();
	}

	/** Appends another message on a new line and takes over its footer. */
	final void append(ChatLine message) {
		var messageText = message.getText();
		body.append('\n').append(messageText);
		footer = message.getFooter();
	}

	String getBody() {
		return body.toString();
	}

	boolean isOwn() {
		return own;
	}
}
