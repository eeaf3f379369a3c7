package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedHolder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Sizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import BoardGames.UserInterface.Dialogs.InboxChatBubble;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds the chat message panel: successive messages from the same author and side are grouped
 * into one bubble, and each group is placed at the end or the start of the column depending on
 * whether it is the user's own.
 */
final class MessagePanelBuilder {
	/** The most recent message groups shown in the panel; older groups fall off the top. */
	static final int MAX_GROUPS = 240;

	/** Text used when a group has neither heading nor body. */
	private static final String ELLIPSIS = "\u2026";

	private MessagePanelBuilder() {
		// Static helper; never instantiated.
	}

	/** Builds the message panel from the given messages. */
	/** The same, under the scope of a control's key. */
	static Widget buildPanel(List<ChatLine> messages,
			ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key, String text) {
		return buildPanel(messages, new Scope(key.path()), text);
	}

	static Widget buildPanel(List<ChatLine> messages, Scope scope, String text) {
		// A null list or scope fails at once, naming the parameter.
		var sourceMessages = Objects.requireNonNull(messages, "messages");
		var itemScope = Objects.requireNonNull(scope, "scope");
		var groups = groupMessages(sourceMessages);
		// At least 1, so the capacity also covers the placeholder row.
		var itemCount = Math.max(1, groups.size());
		var models = new ArrayList<Widget>(itemCount);
		for (MessageGroup group : groups) {
			models.add(buildMessageItem(group, itemScope));
		}
		if (models.isEmpty()) {
			// A single placeholder row when there are no messages.
			var noneKey = itemScope.key("none");
			models.add(new LabelItem(noneKey, text, ""));
		}
		var columnKey = itemScope.key("column");
		var column = new ColumnLayout(columnKey, text, models);
		var insetKey = itemScope.key("inset");
		return new InsetPanel(insetKey, text, column);
	}

	/**
	 * Groups consecutive messages with the same author and side, keeping only the last
	 * {@link #MAX_GROUPS} groups (most recent at the end).
	 *
	 * @param messages the messages to group
	 * @return the immutable list of groups to render
	 */
	static List<MessageGroup> groupMessages(List<ChatLine> messages) {
		var groups = new ArrayList<MessageGroup>();
		MessageGroup current = null;
		for (ChatLine message : messages) {
			var sender = message.getAuthor();
			var self = message.isOwn();
			// Only adjacent messages merge. For example, author A, A, B, A on the same side gives
			// three groups.
			if (current != null && current.own == self && current.author.equals(sender)) {
				current.append(message);
			} else {
				current = new MessageGroup(message);
				groups.add(current);
			}
		}
		var count = groups.size();
		// Example: 250 groups keep subList(10, 250), which holds the 240 newest.
		if (count <= MAX_GROUPS) {
			// The copy is unmodifiable, so callers cannot change the result.
			return List.copyOf(groups);
		}
		// Drop the oldest groups so the panel keeps showing the recent tail.
		return List.copyOf(groups.subList(count - MAX_GROUPS, count));
	}

	/**
	 * @param message the grouped message content rendered by the bubble
	 * @param scope the scope the item keys are created in
	 * @return the aligned holder hosting the bubble
	 */
	private static Widget buildMessageItem(MessageGroup message, Scope scope) {
		// Unsigned text keeps a negative id free of a minus sign. All three keys come from the
		// group's first message id.
		var key = Long.toUnsignedString(message.messageId);
		var bubbleKey = scope.key("message." + key);
		var inboxKey = scope.key("message." + key + ".body");
		var body = message.body.toString();
		var styled = StyledText.plain(body);
		var text = messageText(message, body);
		var label = TextBlock.of(inboxKey, text, styled).wrapped();
		var inset = new InboxChatBubble(
				bubbleKey, text, label, message.author, message.footer, message.own);
		var insetKey = scope.key("message." + key + ".holder");
		// The user's own groups sit at the end of the column and others at the start.
		var insetAlignment = message.own ? Alignment.END : Alignment.START;
		var insetOrientation = Sizing.DEFAULT;
		return new AlignedHolder(insetKey, text, inset, insetAlignment, insetOrientation);
	}

	/** Text for one message group; falls back to the body, then to an ellipsis, when the heading is blank. */
	private static String messageText(MessageGroup message, String body) {
		// Example: author "Ann" with an empty footer gives "Ann". When both are empty, the body is
		// used, and a blank body gives the ellipsis.
		var headline = (message.author + " " + message.footer).strip();
		if (!headline.isEmpty()) {
			return headline;
		}
		return body.isBlank() ? ELLIPSIS : body;
	}
}
