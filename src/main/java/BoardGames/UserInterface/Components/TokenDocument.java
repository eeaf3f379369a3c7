/*
 * Builds the text of a move list from a sequence of tokens and remembers where each move's style
 * span sits. fromTokens joins the tokens into one string, inserting spaces by token type. It adds
 * one style span per token from its type and highlight flag, and appends a marker after the move
 * matching the root variant id and ply. It also records a MoveSpan for each move token. The result
 * is immutable, and lookups map a variant id and ply to a span index, or a span index back to its
 * move.
 */
package BoardGames.UserInterface.Components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TokenDocument {

    /**
     * Returned by lookups that find no move; DocumentControl also treats it as no selection.
     */
    public static final int NO_VARIANT = -1;
    /**
     * Marker appended after the root move, styled by its own bold muted span, separate from the
     * move's span.
     */
    public static final String SUFFIX = " N";

    private final ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText text;
    private final List<MoveSpan> variants;

    private TokenDocument(ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText text,
                          List<MoveSpan> variants) {
        this.text = text;
        // List.copyOf makes an unmodifiable copy and rejects null elements, so later changes to
        // the caller's list do not show here and getVariants can return the field directly.
        this.variants = List.copyOf(variants);
    }

    ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText getText() {
        return text;
    }

    List<MoveSpan> getVariants() {
        return variants;
    }

    /**
     * Linear search returning the span index of the first move whose ply equals variantIndex and
     * whose variant id equals key. A null key throws NullPointerException, and a move with a null
     * variant id never matches.
     */
    int findVariantIndex(String key, int variantIndex) {
        String safeKey = Objects.requireNonNull(key, "variantId");
        for (MoveSpan variant : variants) {
            String variantKey = variant.getVariantId();
            if (variant.getPly() == variantIndex && safeKey.equals(variantKey)) {
                return variant.getSpanIndex();
            }
        }
        return NO_VARIANT;
    }

    /**
     * Matches on span index, not ply, and returns null when no move span has that index.
     */
    MoveSpan findVariant(int variantIndex) {
        for (MoveSpan variant : variants) {
            if (variant.getSpanIndex() == variantIndex) {
                return variant;
            }
        }
        return null;
    }

    /**
     * rootToken must be non-null, and a negative rootVariantIndex turns the root marker off.
     * Example: tokens of types 3, 1 and 1 with texts A, b and c produce "A: b c", since type 3
     * gets ": " appended and no space follows it.
     */
    public static TokenDocument fromTokens(List<TextToken> tokens,
                                           String rootToken,
                                           int rootVariantIndex) {
        List<TextToken> source = Objects.requireNonNull(tokens, "tokens");
        String currentRootToken = Objects.requireNonNull(rootToken, "rootVariantId");
        StringBuilder builder = new StringBuilder();
        List<StyleSpan> spans = new ArrayList<StyleSpan>();
        List<MoveSpan> variants = new ArrayList<MoveSpan>();
        // -1 marks that no token has been seen yet, so the first token gets no leading space.
        int previous = -1;
        for (TextToken token : source) {
            int type = token.getType();
            if (isSpaceNeeded(previous, type)) {
                builder.append(' ');
            }
            // start is taken after any separator space, so the space belongs to no span.
            int start = builder.length();
            builder.append(token.getText());
            // The appended colon and space count toward this token's span length.
            if (type == 3) {
                builder.append(": ");
            }
            int textLength = builder.length() - start;
            StyleSpan span = createSpan(token, start, textLength);
            // The index is the span's position in the full span list, which also counts suffix
            // spans, so it matches the order in which applySpan later adds styles to the builder.
            int spanIndex = addSpan(spans, span);
            if (token.isMove()) {
                if (spanIndex != -1) {
                    variants.add(new MoveSpan(spanIndex,
                            token.getVariantId(),
                            token.getPly(),
                            token.isHighlighted()));
                }
                // The suffix is appended after the move's span is recorded, so it is not part of
                // the move's span; the next token's spacing is still decided by this move's type.
                if (matchesRoot(token, currentRootToken, rootVariantIndex)) {
                    int suffixStart = builder.length();
                    builder.append(SUFFIX);
                    int suffixLength = builder.length() - suffixStart;
                    addSpan(spans, new StyleSpan(
                            suffixStart,
                            suffixLength,
                                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight.BOLD,
                                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant.UPRIGHT,
                                    ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole.MUTED));
                }
            }
            previous = type;
        }
        ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder document =
                ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText.builder(builder.toString());
        for (StyleSpan span : spans) {
            applySpan(document, span);
        }
        ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText text = document.build();
        return new TokenDocument(text, variants);
    }

    private static void applySpan(ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder builder, StyleSpan span) {
        builder.addStyle(
                span.getStart(),
                span.getLength(),
                span.getWeight(),
                span.getSlant(),
                span.getColorRole());
    }

    private static int addSpan(List<StyleSpan> spans, StyleSpan span) {
        int index = spans.size();
        spans.add(span);
        return index;
    }

    /**
     * Type 1 uses the highlight-aware word style, type 2 is italic, type 3 is bold and muted, and
     * any other type gets regular upright normal text.
     */
    private static StyleSpan createSpan(TextToken token, int start, int length) {
        int type = token.getType();
        if (type == 1) {
            return createWordSpan(token, start, length);
        }
        if (type == 2) {
            return new StyleSpan(
                    start,
                    length,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight.REGULAR,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant.ITALIC,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole.NORMAL);
        }
        if (type == 3) {
            return new StyleSpan(
                    start,
                    length,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight.BOLD,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant.UPRIGHT,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole.MUTED);
        }
        return new StyleSpan(
                start,
                length,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight.REGULAR,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant.UPRIGHT,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole.NORMAL);
    }

    /**
     * Highlighted tokens are bold in the accent colour; all others are regular.
     */
    private static StyleSpan createWordSpan(TextToken token, int start, int length) {
        if (token.isHighlighted()) {
            return new StyleSpan(
                    start,
                    length,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight.BOLD,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant.UPRIGHT,
                    ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole.ACCENT);
        }
        return new StyleSpan(
                start,
                length,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight.REGULAR,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant.UPRIGHT,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole.NORMAL);
    }

    /**
     * True only when the root index is non-negative, the token's ply equals it and the variant ids
     * match; each token is checked on its own, so several moves sharing that id and ply would all
     * be marked.
     */
    private static boolean matchesRoot(TextToken token,
                                       String rootToken,
                                       int rootVariantIndex) {
        if (rootVariantIndex < 0) {
            return false;
        }
        if (token.getPly() != rootVariantIndex) {
            return false;
        }
        return rootToken.equals(token.getVariantId());
    }

    /**
     * No space goes before the first token or after a type 3 or type 4 token; otherwise a space is
     * added unless the new token is type 5.
     */
    static boolean isSpaceNeeded(int previous, int type) {
        if (previous < 0) {
            return false;
        }
        if (previous == 4) {
            return false;
        }
        if (previous == 3) {
            return false;
        }
        return type != 5;
    }
}
