package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.OutlineStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Positioning;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import BoardGames.UserInterface.Components.SkinAdapter;

import java.util.Objects;

/**
 * An Inbox chat bubble: a content widget framed as a message bubble, with the message author and
 * timestamp drawn on a line below the content by {@link InboxChatBubbleSkin}. Outgoing bubbles are
 * painted in the accent colour and show only the timestamp.
 */
public final class InboxChatBubble extends ContentControl {

  /** Style key mapping {@code inboxChatBubble} controls to their {@link LabelAdapter} peer. */
  static final ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue<LabelAdapter> kind =
      new ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue<LabelAdapter>("inboxChatBubble", InboxChatBubble.class, LabelAdapter.class,
          chatBubble -> new LabelAdapter((InboxChatBubble) chatBubble));

  /** Widest a bubble may be, before theme scaling. */
  static final int MAX_WIDTH = 620;

  /** Percent of the available row width a bubble may claim. */
  static final int WIDTH_PERCENT = 55;

  /** Narrowest width cap a bubble is given, before theme scaling, unless the row itself is narrower. */
  static final int MIN_WIDTH = 120;

  /**
   * Fields are fixed at construction; content, author and timestamp are never null.
   */
  private final Widget content;
  private final String author;
  private final String timestamp;
  private final boolean outgoing;

  public InboxChatBubble(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode semantics, String title, Widget content,
      String author, String timestamp, boolean outgoing) {
    super(semantics, title, content, Positioning.absolute, OutlineStyle.labelOutline,
        createSkin());
    // content is already passed to super above, so a null there fails wherever super first uses
    // it; author and timestamp throw with the names given here.
    this.content = Objects.requireNonNull(content, "content");
    this.author = Objects.requireNonNull(author, "messageAuthor");
    this.timestamp = Objects.requireNonNull(timestamp, "messageTimestamp");
    this.outgoing = outgoing;
    setKind(kind);
  }

  /**
   * A bubble keyed by {@code key}: its semantics node is a group under that key, named by the
   * title.
   */
  public InboxChatBubble(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key, String title,
      Widget content, String author, String timestamp, boolean outgoing) {
    this(new ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode(
            Objects.requireNonNull(key, "key"),
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole.GROUP,
            title == null ? "" : title, true,
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState.empty(),
            java.util.Set.of()),
        title, content, author, timestamp, outgoing);
  }

  protected ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue<?> getKind() {
    return kind;
  }

  /** The content child framed by the bubble. */
  Widget getContent() {
    return this.content;
  }

  /** The message's author name. */
  String getAuthor() {
    checkAccess();
    return this.author;
  }

  /** The message's timestamp text. */
  String getTimestamp() {
    checkAccess();
    return this.timestamp;
  }

  /** Whether this bubble holds a message sent by the local player. */
  boolean isOutgoing() {
    checkAccess();
    return this.outgoing;
  }

  /**
   * Measures the bubble: its width is capped by {@link #clamp} applied to the available row width,
   * then shrunk to fit the padded content; its height is the content height plus the vertical
   * padding and the author/timestamp line.
   */
  public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(LayoutContext contextIn, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraintsIn) {
    checkAccess();
    LayoutContext context = Objects.requireNonNull(contextIn, "context");
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints = Objects.requireNonNull(constraintsIn, "constraints");

    ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = context.getTheme();
    ApplicationFramework.UserInterface.Toolkit.Core.Render.Font style =
        InboxChatBubbleSkin.textStyle(theme);
    int lineHeight = context.getFontMetrics().lineHeight(style);

    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeSpec widthSpec = constraints.widthSpec();
    int maxWidthLimit = ThemeMetricsSpec.scale(theme, MAX_WIDTH);
    int minWidthLimit = ThemeMetricsSpec.scale(theme, MIN_WIDTH);
    // A bounded row uses its maximum; an unbounded one resolves against the scaled maximum width.
    // Both then go through clamp with the scaled limits.
    int width = clamp(widthSpec.isBounded() ? widthSpec.getMax() : widthSpec.resolve((long) maxWidthLimit),
        maxWidthLimit, minWidthLimit);
    // Inner (text) width inside the horizontal padding, never below 1.
    int horizontalPadding = ThemeMetricsSpec.scale(theme, 14);
    // A row narrower than twice the padding still gives the content at least 1 pixel to measure
    // in.
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeSpec innerWidth = ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeSpec.atMost(Math.max(1, width - (2 * horizontalPadding)));
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeSpec heightSpec = constraints.heightSpec();
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints innerConstraints = new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints(innerWidth, heightSpec);
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size innerSize = this.content.measure(context, innerConstraints);
    int contentWidth = innerSize.width();
    int contentHeight = innerSize.height();
    // The author/timestamp line as the skin draws it: the timestamp plain, a space, the author in bold.
    char[] stamp = (this.outgoing ? this.timestamp : this.timestamp + " ").toCharArray();
    char[] name = (this.outgoing ? "" : this.author).toCharArray();
    int lineWidth = context.getFontMetrics().charsWidth(style, stamp, 0, stamp.length) + context.getFontMetrics().charsWidth(
        new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(style.name(), style.size(), ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle.BOLD), name, 0, name.length);
    // The bubble shrinks to short content, or to its author/timestamp line, but never exceeds the clamped width.
    int finalWidth = Math.min(width, Math.max(contentWidth, lineWidth) + (2 * horizontalPadding));
    // Room for the author/timestamp line below the content.
    int verticalExtra = lineHeight + theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.LINE_SPACING).intValue();
    // Example: content 40 high, vertical padding 9, line height 14 and spacing 2 give 40 + 18 + 16
    // = 74. The sum is long so constrain receives it without int overflow.
    return constraints.constrain(finalWidth, contentHeight + 2L * ThemeMetricsSpec.scale(theme, 9) + verticalExtra);
  }

  /**
   * The bubble width for a row of {@code rowWidth} pixels, using the unscaled {@link #MAX_WIDTH}
   * and {@link #MIN_WIDTH} limits.
   *
   * @param rowWidth the available width of one chat-area row, in pixels.
   * @return the clamped bubble width, in pixels.
   */
  static int clampWidth(int rowWidth) {
    return clamp(rowWidth, MAX_WIDTH, MIN_WIDTH);
  }

  /**
   * Clamps {@code rowWidth * WIDTH_PERCENT / 100} into {@code [minWidth, maxWidth]}, never wider than
   * {@code rowWidth} itself and never below 1. Computed in 64-bit so the product cannot overflow.
   */
  private static int clamp(int rowWidth, int maxWidth, int minWidth) {
    // Example with unscaled limits: row 1000 gives 550; row 150 gives 82, raised to 120; row 100
    // gives 55, raised to 120, then capped at 100; row 0 gives 1.
    long percentCap = (long) rowWidth * WIDTH_PERCENT / 100L;
    long upperCap = Math.min((long) maxWidth, percentCap);
    long floor = Math.max((long) minWidth, upperCap);
    return Math.toIntExact(Math.max(1L, Math.min((long) rowWidth, floor)));
  }

  protected void layoutContent(LayoutContext contextIn) {
    // Hidden content gets its layout cleared and no bounds.
    if (!this.content.getVisibility().isVisible()) {
      this.content.clearLayout();
      return;
    }
    // The content fills the padded interior, leaving the author/timestamp line free at the bottom.
    ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = contextIn.getTheme();
    ApplicationFramework.UserInterface.Toolkit.Core.Render.Font style = InboxChatBubbleSkin.textStyle(theme);
    int lineHeight = contextIn.getFontMetrics().lineHeight(style)
        + theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.LINE_SPACING).intValue();
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds = getLayoutBounds();
    int boundsWidth = bounds.width();
    int boundsHeight = bounds.height();
    int horizontalPadding = ThemeMetricsSpec.scale(theme, 14);
    int verticalPadding = ThemeMetricsSpec.scale(theme, 9);
    // Sizes are floored at 0, so a bubble smaller than its padding and text line gives the content
    // an empty box rather than a negative one.
    int innerWidth = Math.max(0, boundsWidth - (2 * horizontalPadding));
    int innerHeight = Math.max(0,
        boundsHeight - (2 * verticalPadding + lineHeight));
    int innerX = bounds.x() + horizontalPadding;
    int innerY = bounds.y() + verticalPadding;
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect innerBounds = new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(innerX, innerY, innerWidth, innerHeight);
    this.content.layout(innerBounds, contextIn);
  }

  private static ApplicationFramework.UserInterface.Toolkit.Controls.StyleSkin<LabelAdapter> createSkin() {
    SkinAdapter skin = SkinAdapter.wrap(new InboxChatBubbleSkin());
    return new ApplicationFramework.UserInterface.Toolkit.Controls.StyleSkin(kind, skin);
  }
}
