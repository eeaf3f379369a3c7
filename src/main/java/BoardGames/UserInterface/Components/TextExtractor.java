package BoardGames.UserInterface.Components;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

/** Builds the display buffer and detects valid link spans in one document traversal. */
final class TextExtractor implements NodeVisitor {

	/** Whitespace-normalized plain text being assembled. */
	private final StringBuilder text = new StringBuilder();

	/** Validated link spans found during the traversal. */
	private final ArrayList<LinkSpan> links = new ArrayList<>();

	/** Nearest enclosing accepted anchor, or null outside a link. */
	private Element currentLink;

	/** Sanitized target recorded for the nearest active anchor. */
	private String currentHref = "";

	/** First rendered character index inside the nearest active anchor, or -1 if empty. */
	private int linkStart = -1;

	/** Whether whitespace since the last emitted character should become one separator. */
	private boolean pendingSpace;

	/** Emits text and line breaks and records the start of an accepted anchor. */
	@Override
	public void head(Node node, int depth) {
		// head runs before a node's children and tail after them. This is what lets an anchor span
		// cover its descendants' text.
		if (node instanceof TextNode textNode) {
			appendText(textNode.getWholeText());
		} else if (node instanceof Element element) {
			String tag = element.normalName();
			if (tag.equals("br")) {
				flushNewline();
			} else if (tag.equals("a") && currentLink == null) {
				String href = HtmlText.sanitizeUrl(element.attr("href"));
				if (!href.isEmpty()) {
					// A pending separator is emitted before the link, so it falls outside the
					// span.
					flushSpace();
					currentLink = element;
					currentHref = href;
					// The start stays -1 until the first visible char, so leading whitespace is
					// excluded from the span.
					linkStart = -1;
				}
			}
		}
	}

	/** Closes the nearest active anchor and emits block breaks after block-element bodies. */
	@Override
	public void tail(Node node, int depth) {
		if (node instanceof Element element) {
			// An identity check, so only the anchor that opened the link closes it.
			if (element == currentLink) {
				closeLink();
			}
			String tag = element.normalName();
			// "br" already produced its newline in head.
			if (HtmlText.isBlockTag(tag) && !tag.equals("br")) {
				flushNewline();
			}
		}
	}

	/** Appends code points in order, normalizing whitespace and recording link start. */
	private void appendText(String value) {
		for (int index = 0; index < value.length();) {
			int code = value.codePointAt(index);
			if (Character.isWhitespace(code)) {
				// Whitespace runs collapse to one pending space. Leading whitespace is dropped
				// because the text is still empty.
				pendingSpace = text.length() > 0;
			} else {
				flushSpace();
				if (currentLink != null && linkStart < 0) {
					linkStart = text.length();
				}
				text.appendCodePoint(code);
			}
			index += Character.charCount(code);
		}
	}

	/** Emits one separator space for pending whitespace, unless at the start of a line. */
	private void flushSpace() {
		if (!pendingSpace) {
			return;
		}
		int length = text.length();
		// No space is emitted at the very start or right after a newline.
		if (length > 0 && text.charAt(length - 1) != '\n') {
			text.append(' ');
		}
		pendingSpace = false;
	}

	/** Emits one logical line separator for a structural break or closing block element. */
	private void flushNewline() {
		// Any pending space is discarded, and consecutive breaks collapse to a single newline, so
		// no blank lines appear.
		pendingSpace = false;
		int length = text.length();
		if (length > 0 && text.charAt(length - 1) != '\n') {
			text.append('\n');
		}
	}

	/** Records the current anchor's span if it has text, then closes the anchor. */
	private void closeLink() {
		if (linkStart >= 0) {
			int length = text.length() - linkStart;
			if (length > 0) {
				// Offsets and lengths are in UTF-16 chars, matching parseHtml's check against the
				// String length.
				links.add(new LinkSpan(linkStart, length, currentHref));
			}
		}
		currentLink = null;
		currentHref = "";
		linkStart = -1;
	}

	/** Completes and returns the immutable extraction result. */
	TextResult build() {
		// An anchor still open is closed so its span is recorded before the tail is trimmed.
		if (currentLink != null) {
			closeLink();
		}
		int end = text.length();
		// Trailing newlines and spaces are trimmed. A span reaching into the trimmed tail then
		// fails parseHtml's end check.
		while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == ' ')) {
			end--;
			text.setLength(end);
		}
		// Copies are made, so later changes to this extractor do not reach the result.
		return new TextResult(text.toString(), List.copyOf(links));
	}
}
