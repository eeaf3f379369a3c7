package BoardGames.UserInterface.Components;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.net.URI;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.NodeTraversor;

/** Converts untrusted HTML fragments into plain text with link spans, and validates
 *  link targets.
 *
 *  <p>The input is bounded in length before parsing and the resulting text is
 *  truncated to a UTF-8 byte budget. Scripting, styling, embedded, SVG/MathML and form
 *  content is removed before text is extracted; other tags contribute only their
 *  text. Only absolute {@code http(s)} URLs with an authority and non-empty opaque
 *  {@code mailto} URLs are kept as link targets; any other link stays as plain text. */
public final class HtmlText {

	/** Maximum number of source characters parsed, and UTF-8 byte budget of the
	 *  resulting plain text. */
	static final int MAX_CHARS = 1_048_576;

	/** Maximum UTF-8 byte length of an accepted link target. */
	static final int MAX_BYTES = 8_192;


	/**
	 * Static helpers only; this class is never instantiated.
	 */
	private HtmlText() {
	}

	// ---------------------------------------------------------------------
	// Locale-dependent presentation
	// ---------------------------------------------------------------------

	/** Localizes a country code for display, returning the empty string when the
	 *  localization has no name for it. */
	public static String localizeCountry(BoardGameLocalization localization, String countryCode) {
		String country = localization.localizeCountry(countryCode);
		// A null localization result becomes "", so callers never receive null.
		return country == null ? "" : country;
	}

	// ---------------------------------------------------------------------
	// Conversion
	// ---------------------------------------------------------------------

	/** Converts an untrusted HTML fragment to plain text. */
	public static String toPlainText(String source) {
		return parseHtml(source).text();
	}

	/** Converts an untrusted HTML fragment to plain text and a list of link spans. Raw
	 *  markup never reaches the display text; only validated spans remain. */
	public static TextResult parseHtml(String source) {
		// Null and empty input give empty text with no links, without parsing.
		if (source == null || source.isEmpty()) {
			return new TextResult("", List.of());
		}
		int length = source.length();
		int bounded = Math.min(length, MAX_CHARS);
		// If the cut would fall between a high and a low surrogate, one char is dropped so the
		// substring ends before the pair.
		if (bounded < length && bounded > 0
				&& Character.isHighSurrogate(source.charAt(bounded - 1))
				&& Character.isLowSurrogate(source.charAt(bounded))) {
			/* Never split a surrogate pair. */
			bounded--;
		}
		Document document = Jsoup.parseBodyFragment(source.substring(0, bounded));
		/* Remove non-text and active content before producing the plain text. */
		document.select("script,style,iframe,object,embed,svg,math,form").remove();
		Element body = document.body();
		TextExtractor extractor = new TextExtractor();
		NodeTraversor.traverse(extractor, body);
		TextResult result = extractor.build();
		// MAX_CHARS is used here as a byte budget, so text with multi-byte code points can be cut
		// below MAX_CHARS chars.
		String pt = truncateUtf8(result.text(), HtmlText.MAX_CHARS);
		List<LinkSpan> links = new ArrayList<>();
		/* Keep only links that still lie within the truncated text. */
		for (LinkSpan span : result.links()) {
			// A link that is only partly cut off is dropped entirely, not shortened.
			if ((span.start() + span.length()) <= pt.length()) {
				links.add(span);
			}
		}
		return new TextResult(pt, List.copyOf(links));
	}

	// ---------------------------------------------------------------------
	// URL policy
	// ---------------------------------------------------------------------

	/** Validates a link target, returning the trimmed URL for an absolute {@code http(s)}
	 *  address with an authority or a non-empty opaque {@code mailto} address without a
	 *  fragment, or {@code ""} for anything else, including a {@code #} placeholder and
	 *  targets over {@link #MAX_BYTES} UTF-8 bytes. */
	public static String sanitizeUrl(String url) {
		if (url == null || url.isBlank()) {
			return "";
		}

		// The trimmed form is both the one checked and the one returned.
		String candidate = url.trim();
		// This runs before URI parsing. An unpaired surrogate fails strict encoding and is
		// rejected here.
		if (!isWithinByteLimit(candidate)) {
			return "";
		}

		final URI uri;
		try {
			// URI.create throws IllegalArgumentException on bad syntax, such as an embedded space;
			// that counts as rejection.
			uri = URI.create(candidate);
		} catch (IllegalArgumentException e) {
			return "";
		}

		String scheme = uri.getScheme();
		boolean allowedWeb = scheme != null
				&& (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
		boolean structuredWeb = allowedWeb
				&& uri.isAbsolute()
				&& !uri.isOpaque()
				&& uri.getRawAuthority() != null
				&& !uri.getRawAuthority().isBlank();

		boolean allowedMailTo = scheme != null && scheme.equalsIgnoreCase("mailto");
		String mailbox = uri.getRawSchemeSpecificPart();
		// "mailto:a@b#x" is rejected for its fragment. A bare "#" has no scheme and fails both
		// tests.
		boolean opaqueEmail = allowedMailTo
				&& uri.isAbsolute()
				&& uri.isOpaque()
				&& mailbox != null
				&& !mailbox.isBlank()
				&& uri.getRawFragment() == null;

		return structuredWeb || opaqueEmail ? candidate : "";
	}

	/** Accepts exactly the strings at or below the byte budget in strict UTF-8. */
	private static boolean isWithinByteLimit(String url) {
		CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
		encoder.onMalformedInput(CodingErrorAction.REPORT);
		encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
		try {
			// remaining() after encoding is the UTF-8 byte count.
			return encoder.encode(CharBuffer.wrap(url)).remaining() <= MAX_BYTES;
		} catch (CharacterCodingException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------------
	// Text extraction
	// ---------------------------------------------------------------------

	/** Returns whether a lower-case tag break is represented by a line feed. */
	static boolean isBlockTag(String tag) {
		// Callers pass jsoup's normalName, which is lower case. "br" is listed here but is handled
		// separately in TextExtractor.
		return tag.equals("br") || tag.equals("p") || tag.equals("div") || tag.equals("li")
				|| tag.equals("tr") || tag.equals("h1") || tag.equals("h2") || tag.equals("h3")
				|| tag.equals("h4") || tag.equals("h5") || tag.equals("h6")
				|| tag.equals("blockquote") || tag.equals("pre");
	}

	// ---------------------------------------------------------------------
	// UTF-8 byte bounding
	// ---------------------------------------------------------------------

	/** Truncates text to a UTF-8 byte budget without splitting a code point. */
	private static String truncateUtf8(String text, int maximumBytes) {
		StringBuilder result = new StringBuilder(text.length());
		int usedBytes = 0;
		for (int index = 0; index < text.length();) {
			// An unpaired surrogate comes back as itself and is counted as 3 bytes.
			int code = text.codePointAt(index);
			int bytes = utf8Length(code);
			// Stops at the first code point that does not fit, so none is split. With a budget of
			// 4, "a€" fits (1 + 3), while "a😀" stops after "a" (1 + 4 = 5).
			if (usedBytes > maximumBytes - bytes) {
				break;
			}
			result.appendCodePoint(code);
			usedBytes += bytes;
			index += Character.charCount(code);
		}
		return result.toString();
	}

	/** Returns a code point's UTF-8 width. */
	private static int utf8Length(int code) {
		if (code <= 0x7f) {
			return 1;
		}
		if (code <= 0x7ff) {
			return 2;
		}
		if (code <= 0xffff) {
			return 3;
		}
		return 4;
	}
}
