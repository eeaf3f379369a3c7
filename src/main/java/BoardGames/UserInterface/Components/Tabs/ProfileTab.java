package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStack;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.RichTextControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecodingException;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The Profile tab presentation.
 *
 * <p>Owns the tab's content host and rebuilds its content from the loaded
 * {@link ProfileSource}: portrait, flag, header text, biography and
 * attribution when the archive profile is available, the unavailable text
 * otherwise.</p>
 *
 * <p>Every rebuild and {@link #close()} advances a presentation generation.
 * Link handlers capture the generation of the content they were built for;
 * an activation is only forwarded to the {@link LinkSink} while that
 * generation is still current and the tab is open. The short constructor
 * uses a no-op sink.</p>
 */
final class ProfileTab {

    /** The host whose content is replaced on every rebuild. */
    private final ContentHost view;
    private final LinkSink linkSink;
    private ProfileSource profile;
    // Advanced on every rebuild and on close; link activations are only
    // forwarded while their captured generation is still current.
    private long generation = 1;
    private boolean closed;

    ProfileTab(SemanticKey windowKey,
               BoardGameLocalization localization) {
        this(windowKey, localization, NoOpListener.INSTANCE);
    }

    ProfileTab(SemanticKey windowKey,
               BoardGameLocalization localization,
               LinkSink linkSink) {
        this.linkSink = Objects.requireNonNull(linkSink, "linkSink");
        profile = ProfileSource.unavailable();
        var content = buildContent(profile, localization, generation);
        var builder = ContentHost.builder();
        builder.key(windowKey);
        builder.content(content);
        view = builder.build();
    }

    Control getContent() {
        return view;
    }

    boolean isArchiveAvailable() {
        return profile.isAvailable();
    }

    /** Installs a resolved archive profile, replacing any prior presentation. */
    void showProfile(UpdateScope scope,
                     ProfileSource value,
                     BoardGameLocalization localization) {
        // The generation is advanced and reported before the content is built, so the new link
        // handlers capture the new value and every handler from the old content is already stale.
        profile = Objects.requireNonNull(value, "value");
        long generation = nextGeneration();
        linkSink.onGenerationAdvanced(generation);
        var content = buildContent(profile, localization, generation);
        // The sink hears of the new generation before the new content replaces the old.
        view.replaceContent(scope, content);
    }

    /** Reverts to the archive-unavailable placeholder. */
    void showEmptyProfile(UpdateScope scope,
                          BoardGameLocalization localization) {
        profile = ProfileSource.unavailable();
        long generation = nextGeneration();
        linkSink.onGenerationAdvanced(generation);
        var content = buildContent(profile, localization, generation);
        view.replaceContent(scope, content);
    }

    /** Rebuilds the profile content with the given localization. */
    void refresh(UpdateScope scope,
                 BoardGameLocalization localization) {
        long generation = nextGeneration();
        linkSink.onGenerationAdvanced(generation);
        var content = buildContent(profile, localization, generation);
        view.replaceContent(scope, content);
    }

    /** Closes the tab presentation and invalidates its forwarding generation. */
    void close() {
        // Closing twice is a no-op, so the generation advances only once on close.
        if (closed) return;
        closed = true;
        // The generation advances without notifying the sink; every captured handler then fails
        // the check in forwardLink, and isCurrent returns false from here on.
        nextGeneration();
    }

    private Control buildContent(ProfileSource profile,
                                 BoardGameLocalization localization,
                                 long generation) {
        Objects.requireNonNull(profile, "profile");
        Objects.requireNonNull(localization, "localization");
        var children = new ArrayList<Control>();
        if (profile.isAvailable()) {
            var portrait = loadPortrait(profile.portrait(),
                                        "historicalArchive.profile.portrait",
                                        profile.name(),
                                        PORTRAIT_MAX_BYTES);
            // A missing or undecodable portrait is left out; the header row is still added.
            if (portrait != null) children.add(portrait);
            // The flag's alternative text falls back to the profile name when the country is
            // blank.
            var flagSubject = profile.country().isBlank() ? profile.name() : profile.country();
            var flag = loadPortrait(profile.flag(),
                                     "historicalArchive.profile.flag",
                                     flagSubject,
                                     FLAG_MAX_BYTES);
            if (flag != null) children.add(flag);
        }
        // The header row is always present; for an unavailable profile it holds the unavailable
        // text.
        var sectionTitle = localization.DOSSIER_SHOW.text();
        var header = buildHeaderText(profile, localization);
        children.add(new TextControl(SemanticKey.of("historicalArchive.profile.header"),
                                     sectionTitle,
                                     header));
        addBiography(children, profile, sectionTitle, generation);
        addAttribution(children, profile, sectionTitle, generation);
        return ControlStack.of(children).build();
    }

    private void addBiography(List<Control> children,
                              ProfileSource profile,
                              String sectionTitle,
                              long generation) {
        var biography = profile.biography();
        if (biography.isEmpty()) return;
        List<BiographyLink> biographyLinks = profile.biographyLinks();
        var builder = StyledText.builder(biography);
        for (var link : biographyLinks) {
            builder.addSpan(
                    link.start(), link.end(),
                    TextAttribute.LINK,
                    link.target());
        }
        var styledBiography = builder.build();
        var biographyRow = RichTextControl.builder(
                SemanticKey.of("historicalArchive.profile.biography."
                                 + generation + ".0"),
                sectionTitle);
        biographyRow.text(styledBiography);
        // The handler is attached only when at least one link span was added.
        if (styledBiography.spanCount() > 0) {
            biographyRow.onActivate(new BiographyLinkHandler(this, generation));
        }
        children.add(biographyRow.build());
    }

    private void addAttribution(List<Control> children,
                                ProfileSource profile,
                                String sectionTitle,
                                long generation) {
        var attribution = profile.attribution();
        if (attribution.isEmpty()) return;
        var url = profile.attributionUrl();
        // The key includes the generation, as the biography row's key does.
        var key = SemanticKey.of("historicalArchive.profile.attribution." + generation);
        if (url.isEmpty()) {
            // Without a target the attribution is shown as plain text.
            children.add(new TextControl(key, sectionTitle, attribution));
            return;
        }
        var link = LinkControl.builder(key, sectionTitle);
        link.text(attribution);
        link.onActivate(new AttributionLinkHandler(this, generation, url));
        children.add(link.build());
    }

    /**
     * These limits are compared with width * height from the header, not with the byte count. A
     * 2048 x 2048 image gives exactly 4,194,304 and passes; the flag limit of 262,144 admits 512 x
     * 512.
     */
    private static final long PORTRAIT_MAX_BYTES = 4L * 1024 * 1024;
    private static final long FLAG_MAX_BYTES = 256L * 1024;

    /**
     * Decodes PNG bytes into an image control, or {@code null} when the bytes
     * are empty, rejected by {@link #isAcceptableImage}, or not decodable.
     * Decoding failures are deliberately swallowed so a broken image does not
     * take the rest of the profile down with it.
     */
    private static ImageControl loadPortrait(byte[] bytes,
                                             String keyText,
                                             String altText,
                                             long maxBytes) {
        // The header check runs before decoding, so oversized dimensions are rejected without
        // allocating a raster.
        if (bytes.length == 0 || !isAcceptableImage(bytes, maxBytes)) return null;
        RasterImage image;
        try {
            image = RasterDecoder.decode(bytes, 0, bytes.length);
        } catch (RasterDecodingException decodeFailure) {
            return null;
        }
        int width = image.width();
        int height = image.height();
        var source = new ImageSource(image,
                                     new Rect(0, 0, width, height));
        return new ImageControl(SemanticKey.of(keyText), altText, source);
    }

    /**
     * Whether the bytes start with the PNG signature and an IHDR chunk whose
     * width and height are positive and whose {@code width * height} does not
     * exceed {@code maxBytes}. The product is checked by division in
     * {@code long} so large header values cannot overflow.
     */
    static boolean isAcceptableImage(byte[] bytes, long maxBytes) {
        // Needs 8 signature bytes, 4 length bytes, 4 type bytes and 4 bytes each of width and
        // height, which is 24 in all.
        if (bytes.length < 24) return false;
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (bytes[i] != PNG_SIGNATURE[i]) return false;
        }
        int ihdrLength = readBigEndianInt(bytes, 8);
        if (ihdrLength != 13) return false;
        if (bytes[12] != 'I' || bytes[13] != 'H' || bytes[14] != 'D' || bytes[15] != 'R') {
            return false;
        }
        // Read as unsigned, a header value of 0x80000000 or more becomes a large positive number,
        // not a negative one that could slip past the limit.
        long width = Integer.toUnsignedLong(readBigEndianInt(bytes, 16));
        long height = Integer.toUnsignedLong(readBigEndianInt(bytes, 20));
        // A zero height stops at the short-circuit before the division. Since width * height <=
        // max exactly when width <= floor(max / height), a 4 MiB limit with height 1024 allows
        // width up to 4096.
        return width > 0 && height > 0 && width <= maxBytes / height;
    }

    private static final byte[] PNG_SIGNATURE = {
            (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A
    };

    private static int readBigEndianInt(byte[] bytes, int offset) {
        // Masking with 0xFF stops sign extension of bytes at 0x80 or above.
        return ((bytes[offset] & 0xFF) << 24)
                | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8)
                | (bytes[offset + 3] & 0xFF);
    }

    /**
     * Flattens the profile to plain text: the header text followed by the
     * biography and attribution, or the unavailable text when the profile is
     * not available.
     */
    static String toPlainText(ProfileSource profile, BoardGameLocalization localization) {
        if (!profile.isAvailable()) return localization.ARCHIVE_UNAVAILABLE.text();
        var text = new StringBuilder(buildHeaderText(profile, localization));
        appendLine(text, profile.biography());
        appendLine(text, profile.attribution());
        return text.toString();
    }

    private static String buildHeaderText(ProfileSource profile, BoardGameLocalization localization) {
        if (!profile.isAvailable()) return localization.ARCHIVE_UNAVAILABLE.text();
        var text = new StringBuilder();
        text.append(profile.name()).append(" (").append(profile.nameDetail()).append(')');
        appendLine(text, profile.headline());
        // A rating of zero or below is left out of the header.
        if (profile.rating() > 0) {
            text.append('\n')
                .append(localization.DOSSIER_COLUMN_RATING.text())
                .append(": ")
                .append(profile.rating());
        }
        appendLine(text, profile.summary());
        appendLine(text, profile.country());
        return text.toString();
    }

    /**
     * Turns a markup fragment into plain text — line breaks where the block
     * elements were, literal angle brackets where escaped. Only the five
     * predefined XML references are decoded; an unknown entity comes through
     * verbatim. {@code script} and {@code style} bodies are dropped, and text
     * from a trailing unclosed tag onward is discarded.
     */
    static String htmlToText(String html) {
        // Without markup only the entities need decoding.
        if (html.indexOf('<') < 0) {
            return unescapeEntities(html);
        }
        var out = new StringBuilder(html.length());
        int i = 0;
        int length = html.length();
        while (i < length) {
            char c = html.charAt(i);
            if (c != '<') {
                out.append(c);
                i++;
                continue;
            }
            int close = html.indexOf('>', i);
            if (close < 0) break; // trailing unclosed tag carries no content
            // "/P class=x" yields "p" and "br/" yields "br"; an empty tag "<>" yields "".
            var tag = tagName(html.substring(i + 1, close));
            if (isBlockTag(tag)) {
                // Opening and closing block tags both add at most one line break.
                ensureLineBreak(out);
            }
            if (isRawTextTag(tag)) {
                i = skipRawElement(html, close + 1, tag);
            } else {
                i = close + 1;
            }
        }
        // Entities are decoded only after the tags are stripped, so an escaped "&lt;b&gt;" stays
        // as literal text instead of being read as a tag.
        return unescapeEntities(out.toString()).strip();
    }

    private static String tagName(String inside) {
        int start = 0;
        if (start < inside.length() && inside.charAt(start) == '/') {
            start++;
        }
        int end = start;
        while (end < inside.length()) {
            char c = inside.charAt(end);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '/') {
                break;
            }
            end++;
        }
        return inside.substring(start, end).toLowerCase(Locale.ROOT);
    }

    private static boolean isBlockTag(String tag) {
        return tag.equals("br") || tag.equals("p") || tag.equals("div")
            || tag.equals("li");
    }

    private static boolean isRawTextTag(String tag) {
        return tag.equals("script") || tag.equals("style");
    }

    private static int skipRawElement(String html, int from, String tag) {
        final String closing = "</" + tag;
        // The closing tag is matched without regard to case. An unclosed script or style drops
        // everything to the end of the input.
        int at = html.toLowerCase(Locale.ROOT).indexOf(closing, from);
        if (at < 0) return html.length();
        int end = html.indexOf('>', at);
        return end < 0 ? html.length() : end + 1;
    }

    private static void ensureLineBreak(StringBuilder out) {
        int length = out.length();
        // No break is added at the very start, and none after an existing break, so adjacent block
        // tags do not stack blank lines.
        if (length != 0 && out.charAt(length - 1) != '\n') {
            out.append('\n');
        }
    }

    /** Decodes the five predefined XML references; {@code &amp;} goes last. */
    private static String unescapeEntities(String text) {
        if (text.indexOf('&') < 0) return text;
        return text.replace("&lt;", "<")
                   .replace("&gt;", ">")
                   .replace("&quot;", "\"")
                   .replace("&apos;", "'")
                   .replace("&amp;", "&");
    }

    // ====================================================================
    // Lifecycle and staleness.
    // ====================================================================

    private long nextGeneration() {
        // Throwing instead of wrapping makes sure an old generation can never become current
        // again.
        if (generation == Long.MAX_VALUE) {
            throw new IllegalStateException("profile presentation generation is exhausted");
        }
        return ++generation;
    }

    void forwardLink(long snapshotGeneration, String targetId) {
        // Activations from content that was replaced, or from a closed tab, are dropped here.
        if (closed || generation != snapshotGeneration) return;
        linkSink.onLinkActivated(snapshotGeneration, targetId);
    }

    boolean isCurrent(long snapshotGeneration) {
        return !closed && generation == snapshotGeneration;
    }

    private static void appendLine(StringBuilder text, String line) {
        // Empty fields add no blank line.
        if (line.isEmpty()) return;
        text.append('\n').append(line);
    }
}
