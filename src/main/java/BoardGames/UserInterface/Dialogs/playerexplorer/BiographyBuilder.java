/*
 * Collects biography text piece by piece and records which pieces carry an action string, then
 * turns the result into a rich-text label. Callers append pieces in reading order with appendSpan
 * and call build once the text is complete. Each recorded span becomes an action range over its
 * characters with no emphasis. The label gets a BiographyActionBridge to the explorer only when at
 * least one span exists.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.RichTextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.RichTextLabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis;

import java.util.ArrayList;
import java.util.Objects;

final class BiographyBuilder
{
	private final String semanticName;
	private final StringBuilder text = new StringBuilder();
	private final ArrayList<TextSpan> spans = new ArrayList<>();
	final PlayerExplorer explorer;

	BiographyBuilder(final PlayerExplorer explorer, final String semanticName)
	{
		this.explorer = explorer;
		this.semanticName = Objects.requireNonNull(semanticName, "semanticName");
	}

	void appendSpan(final String spanText, final String action)
	{
		final String value = Objects.requireNonNull(spanText, "value");
		// The offset is taken before appending, so appending "Hi " and then "Bob" with an action
		// records start 3, length 3. A null action or empty text adds plain text only.
		final int start = text.length();
		text.append(value);
		if(action != null && !value.isEmpty())
			spans.add(new TextSpan(start, value.length(), action));
	}

	ControlNode build()
	{
		final RichTextBuilder builder = RichText.builder(text);
		for(final TextSpan span : spans)
			builder.span(span.start(),
					span.length(), TextEmphasis.NONE, span.action());
		final RichText richText = builder.build();
		final RichTextLabelBuilder node = RichTextLabel.builder(
				SemanticId.of("playerExplorer.profile.biography.content"), semanticName);
		node.text(richText);
		// Without spans there is nothing to act on, so no handler is attached.
		if(!spans.isEmpty())
			node.actionHandler(new BiographyActionBridge(explorer));
		return node.build();
	}
}
