package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.MarkerSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontVariants;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Measures and paints a {@link TextLabel}: its text is laid out centred
 * in the label's bounds, every visible run is drawn with a style chosen
 * from its mark state, and the runs of the focused mark group get a
 * marker box.
 *
 * <p>The theme is read from the {@link LayoutContext} when measuring and
 * from the {@link Canvas} when painting, so the painter holds no state.
 *
 * @see TextLabel
 */
final class LabelPainter implements ControlPainter<TextLabel> {
  /**
   * Passed to layoutText as the spacing argument; the same value is used on every paint.
   */
  private static final int DEFAULT_SPACING = 1;

  /**
   * Measures a {@link TextLabel}.
   *
   * <p>Natural width is the width of the label's text; natural height is
   * one line of the theme's {@link StyleKeys#FONT} font plus the theme
   * padding above and below. An exact width constraint is used as given.
   *
   * @param label   the live label
   * @param dc      the measurement context
   * @param bounds  the inherited constraints
   * @return        the resolved size
   * @throws IllegalStateException if the text measurer reports a
   *         non-positive line height
   */
  @Override
  public Size measure( TextLabel label, LayoutContext dc,
      Constraints bounds ) {
    ThemeSheet theme = dc.getTheme();
    Font font = theme.get( StyleKeys.FONT );
    TextMeasurer measurer = dc.getTextMeasurer();
    int lineHeight = measurer.getLineHeight( font );
    // measure rejects a non-positive line height with an exception, while paint just draws nothing
    // for it.
    if( lineHeight <= 0 ) {
      throw new IllegalStateException(
          "the text measurer returned a non-positive line height" );
    }
    Integer padding = theme.get( StyleKeys.PADDING );
    AxisConstraint widthSpec = bounds.getHorizontal();
    int resolvedWidth;
    // An exact width is returned as given, and the label's text is then not measured at all.
    if( widthSpec.isExact() ) {
      resolvedWidth = widthSpec.getValue();
    } else {
      long natural = (long) label.measureTextWidth( measurer, font );
      resolvedWidth = widthSpec.resolve( natural );
    }
    // This sum is done in long so that doubling a large padding cannot overflow int. For example,
    // a line height of 14 and padding 3 give 14 + 2 * 3 = 20.
    long naturalHeight = (long) lineHeight + 2L * padding.intValue();
    int resolvedHeight = bounds.getVertical().resolve( naturalHeight );
    return new Size( resolvedWidth, resolvedHeight );
  }

  /**
   * Paints the label's text into {@code canvas}.
   *
   * <p>Nothing is painted when the label is empty or one line does not
   * fit its height. Otherwise the text is centred horizontally and
   * vertically, and the visible non-empty runs are drawn clipped to the
   * label's bounds. When the label shows its focus, runs whose mark
   * index equals the focus index also get a marker box.
   *
   * @param label    the live label
   * @param canvas   the canvas to paint on
   */
  @Override
  public void paint( TextLabel label, Canvas canvas ) {
    Rect bounds = label.getContentBounds();
    int width = bounds.getWidth();
    int height = bounds.getHeight();
    // A zero-sized label draws nothing, and the line height is then not even looked up.
    if( width == 0 || height == 0 ) {
      return;
    }
    ThemeSheet theme = canvas.getStyleScope().getTheme();
    Font font = theme.get( StyleKeys.FONT );
    TextMeasurer measurer = canvas.getTextMeasurer();
    int lineHeight = measurer.getLineHeight( font );
    // A line taller than the label is skipped rather than clipped, so a label that is too short
    // shows no text at all.
    if( lineHeight <= 0 || lineHeight > height ) {
      return;
    }
    // This is half the spare width. When the text is wider than the label the result would be
    // negative, so it is clamped to 0 and the text starts at the left edge; the clip cuts off the
    // overflow. For example, width 100 and text 60 give 20.
    int alignPadding = Math.max( 0,
        ( width - label.measureTextWidth( measurer, font ) ) / 2 );
    // The vertical offset centres one line. For example, height 20 and line height 14 give 3,
    // rounded down.
    label.layoutText( measurer, font,
        bounds.getX() + alignPadding,
        bounds.getY() + ( height - lineHeight ) / 2,
        width, DEFAULT_SPACING );

    FontVariants styleCache = new FontVariants( font );
    ItemStyles styles = new ItemStyles( theme );
    // The visible runs form the half-open range from start to end, and the same range is passed to
    // prepareRuns before any run is read.
    int start = label.getFirstVisibleRun( canvas );
    int end = label.getEndVisibleRun( canvas );
    label.prepareRuns( canvas, start, end );
    boolean active = label.isMarking();
    int target = label.getTargetIndex();
    int focus = label.getFocusIndex();
    boolean showFocus = label.isFocusShown();
    // pushClip and popClip must stay paired. The loop never returns early; it only uses continue.
    canvas.pushClip( bounds );
    for( int i = start; i < end; i++ ) {
      // A run of length 0 gets neither text nor a marker box.
      if( label.getRunLength( i ) == 0 ) {
        continue;
      }
      Font lineFont = styleCache.derive( label.getRunFontStyle( i ), label.getRunFontSize( i ) );
      TextStyle style = chooseStyle( label, i, styles, active, target );
      canvas.drawText( label.getRunText( i ), label.getRunX( i ),
          label.getRunBaseline( i ), lineFont, style );
      int count = label.getRunMarkIndex( i );
      // The check count != -1 keeps a focus index of -1 from boxing every unmarked run.
      boolean paintFocus = showFocus && count != -1 && count == focus;
      if( paintFocus ) {
        paintCountBadge( canvas, label, i, theme );
      }
    }
    canvas.popClip();
  }

  /**
   * Picks the text style for one run of the label.
   *
   * <p>When the label is not marking, the plain style is used. Otherwise
   * the run's mark index decides:
   *
   * <ul>
   *   <li>{@code -1} — the style is chosen by the run's kind;</li>
   *   <li>equal to {@code target} — the focus style;</li>
   *   <li>any other index — the default style.</li>
   * </ul>
   *
   * @param label   the label whose runs are painted
   * @param it      the run index
   * @param styles  the styles read from the theme
   * @param edit    whether the label is currently marking
   * @param target  the mark index painted with the focus style
   * @return        the style to use for this run
   */
  private static TextStyle chooseStyle( TextLabel label,
      int it, ItemStyles styles, boolean edit, int target ) {
    if( !edit ) {
      return styles.getPlainStyle();
    }
    int k = label.getRunMarkIndex( it );
    // A run with no mark is styled by its kind. Passing true makes selectStyle go to the kind
    // instead of returning the plain style.
    if( k == -1 ) {
      return styles.selectStyle(
          label.getRunKind( it ), true );
    }
    // A target of -1 never gets here, because -1 has already returned above, so unmarked runs
    // never get the focus style.
    if( k == target ) {
      return styles.getFocusStyle();
    }
    return styles.getDefaultStyle();
  }

  /**
   * Paints the marker box around one run; runs without width are skipped.
   *
   * @param canvas   the destination canvas
   * @param label    the live label
   * @param it       the run index
   * @param theme    the active {@link ThemeSheet}
   */
  private static void paintCountBadge( Canvas canvas,
      TextLabel label, int it, ThemeSheet theme ) {
    int badgeWidth = label.getRunWidth( it );
    if( badgeWidth <= 0 ) {
      return;
    }
    int right = label.getRunX( it );
    int bottom = label.getRunBaseline( it );
    int inset = label.getRunAscent( it );
    int height = label.getRunHeight( it );
    // The box top is the baseline minus the ascent. For example, baseline 30 and ascent 12 give a
    // top of 18, with the run's full height below that.
    Rect area = new Rect(
        right, bottom - inset, badgeWidth, height );
    MarkerSkin.paint( canvas, area,
        theme.get( StyleKeys.MARKER_COLOR ).intValue() );
  }
}
