/*
 * Sizes and paints a framed card control with an optional badge line, a title, a wrapped body and
 * an optional bottom-aligned subtitle, taking fonts and colours from the theme sheet by selection
 * state and card level. computePreferredSize and drawRating both get the wrap width from
 * fitTextLength, so the measured rows line up with the painted ones. The Widget entry points
 * paintBackground, paintOverlay and renderFrame cast the widget to PaintHolder and hand off to
 * updateLayout, updateLayoutPaint and createBackground. Fonts, colours and frame thickness are
 * read from the sheet on every call, and the skin keeps no state of its own.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PreparedText;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Themes.DesignMeasures;
import BoardGames.UserInterface.Themes.ThemeColors;

/** Skin drawing a card inside a frame: an optional badge line, a title, wrapped body text and an
  * optional subtitle aligned to the bottom. */
final class RatingChartSkin extends ControlSkin<PaintHolder> implements ControlRenderer {
  /** The vertical gap between the badge line and the title row, in pixels. */
  static final int labelGap = 6;

  /** The vertical gap between the title row and the body text, in pixels. */
  static final int rowGap = 8;

  /** The vertical gap between the body text and the subtitle, in pixels. */
  static final int subtitleGap = 10;

  RatingChartSkin() {
    super(SkinKind.PANEL);
    }

  /**
   * The width starts from the label width plus horizontal padding and both border insets and is
   * clamped to the allowed range. The body wrap width follows from that clamped width. The height
   * adds the content height to the vertical padding and both insets, and the constraints then have
   * the final say.
   */
  public Dimension computePreferredSize(final PaintHolder holder, final MeasureContext control,
      final SizeConstraints constraints) {
    final ThemeSheet sheet = control.theme();
    final TextMetrics metrics = control.textMetrics();
    final CardModel card = holder.getGeometry();
    final CardStyle style = card.getStyle();
    final int padding = style.padLeft() + style.padRight();
    final int minimumWidth =
        scaledLabelWidth(sheet, style) + padding + SkinMetrics.borderInset() * 2;
    final int width = constraints.widthRange().clamp(minimumWidth);
    // fitTextLength gets the whole control width here, just as the painting path passes the bounds
    // width, so a card laid out at its preferred width wraps its body at the same column when
    // painted.
    final int bodyLength = fitTextLength(sheet, width, style);
    final int bodyHeight = measureContentHeight(sheet, metrics, card, style, bodyLength);
    final int vertical = style.padTop() + style.padBottom();
    final int height = bodyHeight + vertical + SkinMetrics.borderInset() * 2;
    return constraints.constrain(width, height);
    }

  /**
   * Empty bounds draw nothing. Otherwise the card level picks the fill brush, which drawRating
   * uses only for the badge of a selected card.
   */
  protected void paintContent(final PaintHolder holder, final PaintContext graphics,
      final Brush selectedBrush) {
    final Bounds bounds = holder.getBounds();
    if (bounds.isEmpty()) {
      return;
      }
    final ThemeSheet sheet = graphics.view().theme();
    final CardModel card = holder.getGeometry();
    final boolean selected = holder.isSelected();
    final boolean enabled = holder.isEnabled();
    drawRating(graphics, sheet, bounds, card, colorForLevel(sheet, card.level()),
        selected, enabled);
    }

  /** Draws the badge line, title, body text and optional subtitle of a card inside the given bounds. */
  private static void drawRating(final PaintContext graphics, final ThemeSheet sheet,
      final Bounds bounds, final CardModel card, final Brush fill, final boolean selected,
      final boolean enabled) {
    final CardStyle style = card.getStyle();
    final TextMetrics metrics = graphics.textMetrics();
    final int left = bounds.x() + SkinMetrics.borderInset() + style.padLeft();
    // top is mutable because a badge line pushes the title and everything below it down by one
    // badge line height plus labelGap.
    int top = bounds.y() + SkinMetrics.borderInset() + style.padTop();
    final int bottom = bounds.y() + bounds.height() - SkinMetrics.borderInset() - style.padBottom();
    final Font titleFont = sheet.get(StyleKeys.TITLE_FONT);
    final Font labelFont = sheet.get(StyleKeys.BODY_FONT);
    final Font subtitleFont = sheet.get(StyleKeys.SUBTITLE_FONT);
    final Brush headingColour = selected ? sheet.get(StyleKeys.SELECTED_TEXT) : sheet.get(StyleKeys.TEXT);
    final Brush labelColour =
        selected ? sheet.get(StyleKeys.SELECTED_SUBTEXT) : sheet.get(StyleKeys.TEXT);
    // The badge line height and ascent always come from the title-sized font, even when a disabled
    // card draws its badge at normalSize. The rows below therefore sit in the same place in either
    // state and match measureContentHeight.
    final Font sizedBadgeFont = badgeFont(titleFont, style.titleSize());
    final int height = metrics.lineHeight(sizedBadgeFont);
    final int ascent = metrics.ascent(sizedBadgeFont);
    if (card.hasBadge()) {
      final Font badgeFont = badgeFont(titleFont, enabled ? style.titleSize() : style.normalSize());
      final Brush colour = selected ? fill : labelColour;
      graphics.drawText(TextContent.of(card.leadText()), left, top + ascent, badgeFont, colour);
      top += height + labelGap;
      }
    final int baseline = top + metrics.ascent(titleFont);
    graphics.drawText(TextContent.of(card.mainText()), left, baseline, titleFont, headingColour);
    // The body starts one title line plus rowGap below the title row, the same step that
    // measureContentHeight counts.
    final int bodyTop = top + metrics.lineHeight(titleFont) + rowGap;
    final int wrapWidth = fitTextLength(sheet, bounds.width(), style);
    final String body = card.body();
    final PreparedText bodyText = graphics.prepare(TextContent.of(body));
    // maxCharsFor caps the body layout, so it never asks for more lines than the body has
    // characters plus one.
    graphics.drawLayout(bodyText, left, bodyTop, labelFont, labelColour,
        graphics.layout(bodyText, labelFont, wrapWidth, maxCharsFor(sheet, body.length())));
    if (!card.hasSubtitle()) {
      return;
      }
    final String subtitle = card.subtitle();
    final PreparedText subtitleText = graphics.prepare(TextContent.of(subtitle));
    final TextLayout subtitleLayout =
        graphics.layout(subtitleText, subtitleFont, wrapWidth, subtitle.length() + 1);
    // The subtitle is anchored to the bottom edge instead of following the body. For example, with
    // bottom at 300 and a subtitle layout 28 high, it starts at row 272; when the bounds match the
    // preferred size, this leaves subtitleGap between the body and the subtitle.
    final int subtitleTop = bottom - subtitleLayout.height();
    Brush subtitleColour = labelColour;
    // Only a card that is both selected and highlighted switches its subtitle to the highlight
    // colour; every other case keeps the label colour.
    if (selected && card.isHighlighted()) {
      subtitleColour = sheet.get(StyleKeys.HIGHLIGHT_TEXT);
      }
    graphics.drawLayout(subtitleText, left, subtitleTop, subtitleFont, subtitleColour, subtitleLayout);
    }

  /** Returns the total height the wrapping body text and subtitle need at the given width. */
  private static int measureContentHeight(final ThemeSheet sheet, final TextMetrics metrics,
      final CardModel card, final CardStyle style, final int width) {
    final Font titleFont = sheet.get(StyleKeys.TITLE_FONT);
    final Font labelFont = sheet.get(StyleKeys.BODY_FONT);
    final Font subtitleFont = sheet.get(StyleKeys.SUBTITLE_FONT);
    int height = 0;
    if (card.hasBadge()) {
      final Font badgeFont = badgeFont(titleFont, style.titleSize());
      height += metrics.lineHeight(badgeFont) + labelGap;
      }
    height += metrics.lineHeight(titleFont) + rowGap;
    // Measuring works on char arrays through TextMetrics, while painting prepares TextContent;
    // both pass the same font, wrap width and line cap.
    final char[] body = card.body().toCharArray();
    final TextLayout bodyLayout =
        metrics.layout(labelFont, body, 0, body.length, width, maxCharsFor(sheet,
            body.length));
    height += bodyLayout.height();
    if (card.hasSubtitle()) {
      final char[] sub = card.subtitle().toCharArray();
      final TextLayout subLayout =
          metrics.layout(subtitleFont, sub, 0, sub.length, width, sub.length + 1);
      // subtitleGap is counted only here; painting gets that space by anchoring the subtitle to
      // the bottom edge.
      height += subtitleGap + subLayout.height();
      }
    return height;
    }

  /** Returns the configured description line count bounded by the text length. */
  private static int maxCharsFor(final ThemeSheet sheet, final int bodyLength) {
    // Example: with three configured description lines and a one-character body, the cap is min(3,
    // 2) = 2; an empty body gives 1.
    return Math.min(DesignMeasures.getDescriptionLines(sheet), bodyLength + 1);
    }

  /** Returns the body text wrapping width at the given bounds; at least one column. */
  private static int fitTextLength(final ThemeSheet sheet, final int boundsWidth,
      final CardStyle style) {
    final int padding = style.padLeft() + style.padRight();
    final int border = SkinMetrics.borderInset() * 2;
    // Example: bounds 200 wide, padding of 10 on each side and an inset of 2 leave 176, which a
    // label width of 150 caps to 150. With the same padding and inset, a bounds width of 24 or
    // less leaves 0, and the result falls back to 1 so the layout always gets a positive width.
    final int scaledWidth = Math.max(0, boundsWidth - padding - border);
    final int textWidth = scaledLabelWidth(sheet, style);
    return scaledWidth < 1 ? 1 : Math.min(scaledWidth, textWidth);
    }

  /** Returns the label width, scaled to the theme when the design zooms description widths. */
  private static int scaledLabelWidth(final ThemeSheet sheet, final CardStyle style) {
    final int base = style.baseSize();
    return DesignMeasures.isDescriptionWidthZooms(sheet) ? ThemeMetricsSpec
        .scaled(sheet, base) : base;
    }

  /** Returns the badge font derived from the title font at the given point size. */
  private static Font badgeFont(final Font titleFont, final int size) {
    // Only the family is kept from the title font; the style is always PLAIN.
    final String family = titleFont.family();
    return new Font(family, size, FontStyle.PLAIN);
    }

  /** Returns the colour for the given level, the theme's default colour for any other level. */
  static Brush colorForLevel(final ThemeSheet sheet, final int level) {
    // Levels 1 to 3 map to their own theme keys; zero, negative and higher levels all fall back to
    // ThemeColors.fromTheme.
    final Brush colour;
    if (level == 1) {
      colour = sheet.get(StyleKeys.LEVEL_ONE_COLOR);
      }
    else if (level == 2) {
      colour = sheet.get(StyleKeys.LEVEL_TWO_COLOR);
      }
    else if (level == 3) {
      colour = sheet.get(StyleKeys.LEVEL_THREE_COLOR);
      }
    else {
      colour = ThemeColors.fromTheme(sheet);
      }
    return colour;
    }

  /**
   * The frame is drawn inside the border inset, and the returned brush is the border colour for
   * the current selection state.
   */
  public Brush createBackground(final PaintHolder holder,
      final PaintContext graphics) {
    final ThemeSheet sheet = graphics.view().theme();
    final Bounds content = innerBounds(holder);
    final int thickness = sheet.get(StyleKeys.FRAME_THICKNESS);
    final boolean selected = holder.isSelected();
    final boolean enabled = holder.isEnabled();
    FrameRenderer.drawFrameForState(graphics, content, thickness, enabled, selected);
    return FrameRenderer.resolveBorderColor(sheet, selected);
    }

  public void updateLayoutPaint(final PaintHolder holder, final PaintContext graphics,
      final Brush fill) {
    paintContent(holder, graphics, fill);
    }

  /**
   * Draws only the control border inside the inset; the card content is painted through
   * updateLayoutPaint.
   */
  public void updateLayout(final PaintHolder holder, final PaintContext graphics) {
    final ThemeSheet sheet = graphics.view().theme();
    final Bounds content = innerBounds(holder);
    final int thickness = sheet.get(StyleKeys.FRAME_THICKNESS);
    FrameRenderer.drawControlBorder(graphics, holder, content, thickness);
    }

  /** Returns the content rectangle inside the configured control inset. */
  private static Bounds innerBounds(final PaintHolder holder) {
    return FrameRenderer.inset(holder.getBounds(), SkinMetrics.borderInset());
    }

  /**
   * A disabled card gets a fill alpha of 0, which makes its fill fully transparent, while an
   * enabled card is opaque.
   */
  protected float fillAlpha(final PaintHolder holder) {
    if (holder.isEnabled()) {
      return 1f;
      }
    return 0.0F;
    }

  /**
   * The selection brush follows the card level through the same mapping that paintContent uses for
   * the badge fill.
   */
  protected Brush selectBrush(final PaintHolder holder,
      final ThemeSheet sheet) {
    final CardModel card = holder.getGeometry();
    return colorForLevel(sheet, card.level());
    }

  /**
   * Each Widget entry point casts to PaintHolder, so the skin works only on PaintHolder widgets;
   * any other widget throws a ClassCastException.
   */
  public void paintBackground(final Widget component,
      final PaintContext graphics) {
    updateLayout((PaintHolder) component, graphics);
    }

  public void paintOverlay(final Widget component, final PaintContext graphics,
      final Brush fill) {
    updateLayoutPaint((PaintHolder) component, graphics, fill);
    }

  public Brush renderFrame(final Widget component,
      final PaintContext graphics) {
    return createBackground((PaintHolder) component, graphics);
    }
  }
