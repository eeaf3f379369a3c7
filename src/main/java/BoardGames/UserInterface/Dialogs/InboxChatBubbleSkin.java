package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinType;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.ControlRenderer;
import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * The skin of the Inbox chat bubble: paints the bubble frame (in the accent colour for outgoing
 * messages) and the author/timestamp line along its bottom edge.
 */
final class InboxChatBubbleSkin extends ControlSkin<LabelAdapter>
    implements ControlRenderer {

  /** Horizontal inset inside the bubble border, before theme scaling. */
  static final int horizontalPadding = 14;

  /** Vertical inset inside the bubble border, before theme scaling. */
  static final int verticalPadding = 9;

  /** Font size of the author/timestamp line, before theme scaling. */
  private static final int authorFontSize = 10;

  InboxChatBubbleSkin() {
    super(SkinType.CUSTOM);
  }

  /** Draws the author/timestamp line unless the bubble has no area. */
  protected void paint(LabelAdapter label, Canvas canvas, Paint state) {
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds = label.getBounds();
    // A bubble with no area draws no text.
    if (bounds.isEmpty()) {
      return;
    }
    drawBubbleText(label, canvas, canvas.getEnvironment().getTheme(), bounds, label.isActive());
  }

  /**
   * Draws the line below the content: for an outgoing bubble only the timestamp, right-aligned;
   * otherwise the timestamp on the left and the author, in bold, on the right.
   */
  private static void drawBubbleText(LabelAdapter label, Canvas canvas,
      ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds, boolean active) {
    ApplicationFramework.UserInterface.Toolkit.Core.Render.Font style = textStyle(theme);
    String fontName = style.name();
    double fontSize = style.size();
    // Same face and size as the plain style, only bold, for the author name.
    ApplicationFramework.UserInterface.Toolkit.Core.Render.Font rightStyle = new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(
        fontName, fontSize, ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle.BOLD);
    ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics metrics = canvas.getFontMetrics();
    int lineHeight = metrics.lineHeight(style);
    int ascent = metrics.ascent(style);
    ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint fillPaint = (ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint) theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.TEXT_PAINT);
    // These must match the bubble's measure and layoutContent paddings so the text lands in the
    // line they reserved.
    int verticalPadding = ThemeMetricsSpec.scale(theme, InboxChatBubbleSkin.verticalPadding);
    int horizontalPadding = ThemeMetricsSpec.scale(theme, InboxChatBubbleSkin.horizontalPadding);
    // The line sits just inside the bottom padding.
    int textBaseline = bounds.y() + bounds.height() - verticalPadding - lineHeight + ascent;
    int leftX = bounds.x() + horizontalPadding;
    int rightX = bounds.x() + bounds.width() - horizontalPadding;
    String author = label.title();
    String timestamp = label.tooltip();
    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun authorText = ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun.of(author);
    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun timestampText = ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun.of(timestamp);
    int textWidth = canvas.textWidth(timestampText, style);
    // Outgoing timestamps end at the right padding; others start at the left padding.
    canvas.drawText(timestampText, active ? rightX - textWidth : leftX, textBaseline, style, fillPaint);
    // An outgoing bubble shows no author.
    if (active) {
      return;
    }
    int authorWidth = canvas.textWidth(authorText, rightStyle);
    // The author's right edge sits on the right padding, measured in the bold style.
    canvas.drawText(authorText, rightX - authorWidth, textBaseline, rightStyle, fillPaint);
  }

  /** The plain style of the author/timestamp line, in the theme's label font. Shared by layout and paint. */
  static ApplicationFramework.UserInterface.Toolkit.Core.Render.Font textStyle(ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme) {
    // Only the label font's name is taken; the size is always the scaled 10.
    String fontName = ((ApplicationFramework.UserInterface.Toolkit.Core.Render.Font) theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.LABEL_FONT)).name();
    int fontSize = ThemeMetricsSpec.scale(theme, authorFontSize);
    return new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(fontName, fontSize, ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle.PLAIN);
  }

  public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(LabelAdapter label, LayoutContext context, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {
    // Measurement is left to the bubble itself, so skin and control agree on size.
    return label.measure(context, constraints);
  }

  /** Whether the bubble holds an outgoing message. */
  protected boolean isOutgoing(LabelAdapter label) {
    return label.isActive();
  }

  /** Paints the bubble frame (accent-filled for outgoing messages) and returns the paint for its contents. */
  public Paint renderFrame(LabelAdapter label, Canvas canvas) {
    ThemeSheet theme = canvas.getEnvironment().getTheme();
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds = label.getBounds();
    // The theme must hold the border width as an Integer; the plain frame also unboxes it.
    Integer border = theme.get(StyleKeys.BORDER_WIDTH);
    if (label.isActive()) {
      ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint accent = FrameRenderer.accentPaint(theme);
      FrameRenderer.drawAccentFrame(canvas, bounds, border, accent);
    } else {
      FrameRenderer.drawFrame(canvas, bounds, border.intValue());
    }
    // The returned paint follows the control's current state, for either frame.
    return FrameRenderer.resolvePaint(theme, label.getState());
  }

  public void paint2(LabelAdapter label, Canvas canvas, Paint residual) {
    paint(label, canvas, residual);
  }

  public void renderBorder(LabelAdapter label, Canvas canvas) {
    ThemeSheet theme = canvas.getEnvironment().getTheme();
    FrameRenderer.drawControlBorder(canvas, label, label.getBounds(), theme.get(StyleKeys.BORDER_WIDTH).intValue());
  }

  protected boolean usesAccent(Control control) {
    return isOutgoing((LabelAdapter) control);
  }

  /**
   * These hooks cast the control to LabelAdapter, so this skin only works on bubble peers.
   */
  @Override
  public void releaseRender(Control control, Canvas canvas) {
    renderBorder((LabelAdapter) control, canvas);
  }

  @Override
  public void applyRender(Control control, Canvas canvas, Paint residual) {
    paint2((LabelAdapter) control, canvas, residual);
  }

  @Override
  public Paint buildRender(Control control, Canvas canvas) {
    return renderFrame((LabelAdapter) control, canvas);
  }
}
