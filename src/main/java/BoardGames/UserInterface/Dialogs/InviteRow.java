package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeRange;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Role;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.List;
import java.util.Objects;

/**
 * One invitation row of the messages panel: the sender's name, the
 * request sentence, and the Accept/Decline buttons.
 */
final class InviteRow extends CompositeControl {
    /** The style key this model and its painter share. */
    static final StyleValue<InviteRow> INVITE_ROW_KEY =
        new StyleValue<>("inboxInviteRow",
            InviteRow.class);

    /** Gap around the avatar and the row content, in theme metric units. */
    static final int PADDING = 10;

    /** Size of the mini avatar, in theme metric units. */
    static final int AVATAR_SIZE = 34;

    /** Vertical gap between the request line and the buttons, in theme metric units. */
    static final int BUTTON_PADDING = 6;

    /** The row's button count: Accept and Decline. */
    static final int BUTTON_COUNT = 2;

    private final String senderName;
    private final String requestText;
    private final boolean last;
    /** The first and second buttons (Accept and Decline). */
    private final Button acceptButton;
    private final Button declineButton;

    /**
     * Creates a row with its Accept and Decline buttons.
     *
     * @param key the row's key.
     * @param label the row's label.
     * @param senderName the sender's name.
     * @param requestText the request sentence.
     * @param last whether this is the section's last row (skips the divider).
     * @param buttons exactly the row's {@value #BUTTON_COUNT} buttons:
     *                Accept then Decline.
     */
    InviteRow(ControlKey key, String label,
        String senderName, String requestText, boolean last,
        List<Button> buttons) {
        super(key, label, buttons,
            Role.GROUP, FocusPolicy.NONE, createFactory());
        // A null sender name or request text throws NullPointerException naming the argument.
        this.senderName = Objects.requireNonNull(senderName, "senderName");
        this.requestText = Objects.requireNonNull(requestText, "requestText");
        // Any count other than two throws IllegalArgumentException. The fields below rely on index
        // 0 being Accept and index 1 Decline.
        if (buttons.size() != BUTTON_COUNT) {
            throw new IllegalArgumentException(
                "an invitation row answers with Accept and Decline");
        }
        this.acceptButton = buttons.get(0);
        this.declineButton = buttons.get(1);
        this.last = last;
        applyStyleKey(INVITE_ROW_KEY);
    }


    protected StyleValue<?> getStyleValue() {
        return INVITE_ROW_KEY;
    }

    /** @return the sender name. */
    String getSenderName() {
        checkAccess();
        return senderName;
    }

    /** @return the request sentence. */
    String getRequestText() {
        checkAccess();
        return requestText;
    }

    /** @return whether this is the section's last row (skips the divider). */
    boolean isLast() {
        checkAccess();
        return last;
    }

    /**
     * The request line's font: the family and size of the entry list's
     * text style in {@link FontStyle#REGULAR}.
     */
    static Font requestFont(ThemeSheet theme) {
        // Only the family and size are kept from the entry list's text style; the style is always
        // REGULAR.
        Font style = EntryListSkin.buildTextStyle(theme);
        String family = style.family();
        double size = style.size();
        return new Font(
            family, size, FontStyle.REGULAR);
    }

    /**
     * Horizontal offset of the text column: the avatar plus the padding
     * on both of its sides. Shared by paint, measure, and layout.
     */
    static int textColumnOffset(ThemeSheet theme) {
        // The result is the text column's x offset from the row's left edge. With PADDING scaled
        // to 10 and AVATAR_SIZE to 34 it is 2 * 10 + 34 = 54.
        int linePadding = 2
            * ThemeMetricsSpec.scale(theme, PADDING);
        int avatarSize = ThemeMetricsSpec.scale(theme, AVATAR_SIZE);
        return linePadding + avatarSize;
    }

    /**
     * Height of the text block: the sender line, a small gap, and the
     * request line.
     */
    static int computeHeight(LayoutContext context) {
        ThemeSheet theme = context.getTheme();
        FontMetrics metrics = context.getFontMetrics();
        int nameHeight = metrics.lineHeight(
            (Font) theme.get(StyleKeys.STRONG_FONT));
        int requestHeight = metrics.lineHeight(requestFont(theme));
        // This 2-unit gap must match the one InviteRowPainter puts between the sender line and the
        // request line.
        return nameHeight + ThemeMetricsSpec.scale(theme, 2)
            + requestHeight;
    }

    /**
     * Measures the row: the text column beside the two buttons laid out
     * in one lane, and the text block above the buttons, at least the
     * avatar high, with padding above and below.
     */
    public Size measure(
        LayoutContext context, Constraints constraints) {
        checkAccess();
        LayoutContext layoutContext =
            Objects.requireNonNull(context, "context");
        Constraints given =
            Objects.requireNonNull(constraints, "constraints");
        ThemeSheet theme = layoutContext.getTheme();
        int buttonPadding = ThemeMetricsSpec
            .scale(theme, PADDING);
        int avatarSize = ThemeMetricsSpec
            .scale(theme, AVATAR_SIZE);
        int buttonSpacing = theme
            .get(StyleKeys.BUTTON_SPACING);
        Constraints free = Constraints.unbounded();
        Size acceptSize = acceptButton.measureCached(layoutContext, free);
        Size declineSize = declineButton.measureCached(layoutContext, free);
        int acceptMax = acceptSize.getWidth();
        int declineMax = declineSize.getWidth();
        // The sum is a long, so very wide buttons cannot overflow int before the total is checked.
        long buttonsLaneWidth = (long) acceptMax
            + buttonSpacing + declineMax;
        int buttonHeight = Math.max(acceptSize.getHeight(),
            declineSize.getHeight());
        // Math.toIntExact throws ArithmeticException if the natural width does not fit in an int.
        // Example: 54 + 80 + 8 + 80 + 10 = 232 for the text offset, both buttons with spacing 8,
        // and the trailing padding.
        int textWidth = Math.toIntExact(
            textColumnOffset(theme) + buttonsLaneWidth + buttonPadding);
        SizeRange width = given.getWidthRange();
        // A fixed width wins outright; otherwise the natural width is clamped into the allowed
        // range.
        int chosenWidth = width.isFixed()
            ? width.fixedValue()
            : width.clamp((long) textWidth);
        // The height is the text block plus the BUTTON_PADDING gap plus the taller button, never
        // less than the avatar, with padding above and below. Example: text 40, gap 6 and buttons
        // 28 give max(74, 34) + 2 * 10 = 94.
        return given.toSize(chosenWidth,
            Math.max((long) computeHeight(layoutContext)
                + ThemeMetricsSpec.scale(theme, BUTTON_PADDING)
                + buttonHeight,
                avatarSize) + 2L * buttonPadding);
    }

    protected void layoutChildren(LayoutContext context) {
        ThemeSheet theme = context.getTheme();
        int buttonPadding = ThemeMetricsSpec
            .scale(theme, PADDING);
        int buttonSpacing = theme
            .get(StyleKeys.BUTTON_SPACING);
        Constraints free = Constraints.unbounded();
        // Both buttons are measured unbounded, as in measure, so layout starts from the same
        // natural widths.
        Size acceptSize = acceptButton.measureCached(context, free);
        Size declineSize = declineButton.measureCached(context, free);
        int acceptWidth = acceptSize.getWidth();
        int declineWidth = declineSize.getWidth();
        Rect inner = getBounds();
        int contentWidth = inner.width();
        int textBlockWidth = textColumnOffset(theme);
        long naturalWidth = (long) acceptWidth
            + buttonSpacing + declineWidth;
        // Without room beside the text column the buttons start at the padding.
        int textWidth = naturalWidth > Math.max(0, contentWidth
            - textBlockWidth - buttonPadding) ? buttonPadding : textBlockWidth;
        // This is the room left for the buttons after the chosen left edge and the trailing
        // padding. It is never negative.
        int buttonArea = Math.max(0, contentWidth - textWidth - buttonPadding);
        // If the buttons still do not fit, each gets half of what remains after the spacing.
        // Example: an area of 150 with spacing 8 gives 71 each; a negative remainder clamps to 0.
        if (naturalWidth > buttonArea) {
            acceptWidth = Math.max(0, (buttonArea - buttonSpacing) / 2);
            declineWidth = acceptWidth;
        }
        int textHeight = computeHeight(context);
        // The buttons go below the text block at the offsets the painter uses: top padding, then
        // text height, then the scaled BUTTON_PADDING gap.
        int buttonRowTop = inner.top() + buttonPadding + textHeight
            + ThemeMetricsSpec.scale(theme, BUTTON_PADDING);
        int x = inner.left() + textWidth;
        // Each button keeps its own measured height; the two heights are not equalised.
        int buttonHeight = acceptSize.getHeight();
        Rect acceptBounds =
            new Rect(x, buttonRowTop, acceptWidth, buttonHeight);
        acceptButton.layout(acceptBounds, context);
        x += acceptWidth + buttonSpacing;
        buttonHeight = declineSize.getHeight();
        Rect declineBounds =
            new Rect(x, buttonRowTop, declineWidth, buttonHeight);
        declineButton.layout(declineBounds, context);
    }

    /**
     * Builds the row's skin binding with its painter.
     */
    private static SkinBinding<InviteRow> createFactory() {
        InviteRowPainter painter = new InviteRowPainter();
        return new SkinBinding<>(INVITE_ROW_KEY, painter);
    }
}
