/*
 * Draws a card holding an icon line, a title and a detail taken from an EmptyStateText, centred in
 * the widget's bounds. The content is set at construction and changed through replaceContent,
 * which queues a ContentSwap in a batch and updates the widget title in the same batch. The swap
 * writes the package-private content field and invalidates paint and layout. computeSize asks for
 * the scaled maximum size; paintContent centres a panel, clipped to the bounds, draws either an
 * accent frame or a filled card, and then paintLines stacks the texts. createSemantics exposes the
 * title as the status node's name and the detail as its description.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CardPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleRule;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;
import ApplicationFramework.UserInterface.Toolkit.Core.InvalidationKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAttribute;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAttributes;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.AccentColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;
import java.util.Set;

/**
 * The panel a window shows while game content is downloading: an icon, a title and a detail line,
 * centered as one block on a card.
 */
public final class DownloadProgressView extends Widget {


   /*******************************************************
    *                    Internal constants               *
    *******************************************************/

   // The panel's unscaled size; it is centered in the content area.
   private static final int MAX_WIDTH = 420;
   private static final int MAX_HEIGHT = 220;

   /**
    * Unscaled spacing, each value passed through ThemeMetricsSpec.scale before use: the margins
    * inset the text block inside the panel, TITLE_SIZE is the icon line's font size, LARGE_GAP
    * follows the icon line and SMALL_GAP comes before the detail line.
    */
   private static final int VERTICAL_MARGIN = 22;
   private static final int HORIZONTAL_MARGIN = 28;
   private static final int TITLE_SIZE = 34;
   private static final int LARGE_GAP = 10;
   private static final int SMALL_GAP = 8;

   // What a content change invalidates.
   static final Invalidation SURFACE_STYLE =
      Invalidation.of(InvalidationKind.PAINT, InvalidationKind.LAYOUT);

   // An hourglass icon. It is fixed content, not locale data.
   private static final String PROGRESS_ICON = "\u23F3";


   /*******************************************************
    *                     Class attributes                *
    *******************************************************/

   // The current content; ContentSwap replaces it.
   EmptyStateText content;


   /*******************************************************
    *                      Constructors                   *
    *******************************************************/

   public DownloadProgressView(SemanticKey semantics, EmptyStateText openingContent) {
      // Delegates with the default mount mode.
      this(semantics, openingContent, MountMode.DEFAULT);
   }


   /******************************************************/


   public DownloadProgressView(
         SemanticKey semantics, EmptyStateText openingContent,
         MountMode mount) {

      // The content's title becomes the widget title; replaceContent keeps the two in step through
      // setTitle.
      super(semantics, openingContent.title(), mount);
      content =
         Objects.requireNonNull(openingContent, "openingContent");
   }


   /******************************************************/


   // The card with its opening content, shown or hidden as the style rule's visibility says.
   public DownloadProgressView(
         SemanticKey semantics, EmptyStateText openingContent,
         StyleRule style) {

      // Visibility is applied only when both the rule and its visibility are non-null; otherwise
      // the widget keeps the visibility it was constructed with.
      this(semantics, openingContent);
      if (style != null && style.visibility() != null) {
         setVisibility(style.visibility());
      }
   }


   /*******************************************************
    *                         Factories                   *
    *******************************************************/

   // The content shown when a download starts.
   public static EmptyStateText createOpening(
         BoardGameLocalization localization) {

      // The texts are read from the localization once, when this is called; the icon is always the
      // hourglass and the surface is always the panel background key.
      var title = localization.DOWNLOAD_CONTENT_IN_PROGRESS_TITLE.getText();
      var status = localization.DOWNLOAD_CONTENT_IN_PROGRESS_DETAIL.getText();
      return new EmptyStateText(
         PROGRESS_ICON, title, status, StyleKeys.PANEL_BACKGROUND
      );
   }


   /*******************************************************
    *                     Getters & Setters               *
    *******************************************************/

   public EmptyStateText getContent() {

      checkAccess();
      return content;
   }


   /******************************************************/


   // Replaces the content within the batch; an equal content invalidates nothing.
   public void replaceContent(

         Batch batch,
         EmptyStateText replacement) {

      // Both arguments are checked before anything is queued, so a null argument leaves the batch
      // untouched.
      var dispatch = Objects.requireNonNull(batch, "batch");
      var newContent = Objects.requireNonNull(replacement, "replacement");

      // The swap is registered under the semantic key suffixed with ".content"; ContentSwap then
      // compares and writes the field, and setTitle keeps the widget title equal to the new
      // content's title in the same batch.
      applyChange(
         dispatch, getSemanticKey() + ".content",
         new ContentSwap(this, newContent)
      );
      setTitle(dispatch, newContent.title());
   }


   /*******************************************************
    *                    Others public methods            *
    *******************************************************/

   @Override
   public boolean acceptsInput() {
      return true;
   }


   /*******************************************************
    *                         Nonpublic methods           *
    *******************************************************/

   protected boolean fillsBounds() {
      return true;
   }


   /**
    * Requests the scaled maximum width and the scaled maximum height, or a height of 0 when only
    * the width is being measured, and lets the constraints clamp both values.
    */
   protected Size computeSize(MeasureContext context, Constraints available) {

      var sheet = context.styleSheet();
      return available.constrain(
         ThemeMetricsSpec.scale(sheet, MAX_WIDTH),
         context.widthOnly() ? 0L : ThemeMetricsSpec.scale(sheet, MAX_HEIGHT)
      );
   }


   protected void paintContent(PaintContext canvas) {

      var bounds = getBounds();
      // Nothing is drawn into empty bounds, which also keeps the centring arithmetic away from
      // zero-sized areas.
      if (bounds.isEmpty()) {
         return;
      }

      var sheet = canvas.context().styleSheet();

      // The panel is centered at its scaled size, shrunk to fit smaller bounds.
      var areaWidth = bounds.width();
      var areaHeight = bounds.height();
      // Each dimension is the smaller of the area and the scaled maximum, and the leftover is
      // split evenly. For example, an area 600 wide with a 420-wide panel leaves 180, so the panel
      // starts 90 in from bounds.x(); with integer division an odd leftover puts the spare pixel
      // on the right or bottom.
      var width = Math.min(
         areaWidth, ThemeMetricsSpec.scale(sheet, MAX_WIDTH)
      );

      var height = Math.min(
         areaHeight, ThemeMetricsSpec.scale(sheet, MAX_HEIGHT)
      );

      var panel = new Rectangle(
         bounds.x() + (areaWidth - width) / 2,
         bounds.y() + (areaHeight - height) / 2,
         width, height
      );

      // The content picks the card's surface paint.
      var surface = (Paint) sheet.get(
         content.surfaceKey());

      // Some themes get an outline in the accent colour instead of a filled card.
      if (FrameRenderer.isCompactTheme(sheet)) {
         // The frame uses the sheet's corner radius and the accent colour's paint; only the filled
         // card uses the content's surface paint.
         var radius = sheet.get(StyleKeys.CORNER_RADIUS);
         var accent = ((AccentColor) sheet.get(StyleKeys.ACCENT)).paint();
         FrameRenderer.drawFrameWithColor(
            canvas, panel, radius, accent
         );
      } else {
         CardPainter.paint(canvas, panel, surface, true);
      }

      // Text is drawn after the card or frame, so it sits on top of them.
      paintLines(canvas, sheet, panel, surface);
   }


   /******************************************************/


   // Paints the icon, the title and the detail as one vertically centered block.
   private void paintLines(

         PaintContext canvas,
         StyleSheet sheet,
         Rectangle panel,
         Paint surface) {

      // Three fonts are used: the body font for the title text, the detail font for the detail
      // line, and a font of the detail family at the scaled TITLE_SIZE for the icon line.
      var body = (Font) sheet.get(
         StyleKeys.BODY_FONT);

      var detail = (Font) sheet.get(
         StyleKeys.DETAIL_FONT);

      var title = new Font(
         detail.family(),
         ThemeMetricsSpec.scale(sheet, TITLE_SIZE),
         FontStyle.DEFAULT
      );

      var metrics = canvas.fontMetrics();
      // titleLine holds the icon, statusText the content title and identification the detail.
      var titleLine = content.icon();
      var statusText = content.title();
      var identification = content.detail();

      var largeGap = ThemeMetricsSpec.scale(sheet, LARGE_GAP);
      var smallGap = ThemeMetricsSpec.scale(sheet, SMALL_GAP);

      // blockHeight adds up only the lines that are drawn: the icon line with its large gap when
      // an icon is present, the title line always, and the small gap plus the detail line when
      // there is a detail. For example, line heights 40, 20 and 16 with gaps 10 and 8 give
      // 40+10+20+8+16 = 94.
      var blockHeight = 0;
      if (!titleLine.isEmpty()) {
         blockHeight += metrics.lineHeight(title) + largeGap;
      }

      blockHeight += metrics.lineHeight(body);
      if (!identification.isEmpty()) {
         blockHeight +=
            smallGap + metrics.lineHeight(detail);
      }

      var verticalMargin = ThemeMetricsSpec.scale(
         sheet, VERTICAL_MARGIN);

      var horizontalMargin = ThemeMetricsSpec.scale(
         sheet, HORIZONTAL_MARGIN);

      // slack is the panel height left after both vertical margins and the block, floored at zero,
      // and half of it goes above the block. For example, a panel of 220 with margins of 22 and a
      // block of 94 leaves slack 82, so the block starts 22+41 = 63 below the panel top; an
      // oversized block gets slack 0 and starts right under the top margin.
      var slack = Math.max(
         0,
         panel.height() - verticalMargin * 2 - blockHeight
      );

      var top = panel.y() + verticalMargin + slack / 2;
      var textX = panel.x() + horizontalMargin;
      // The text column is the panel width minus both horizontal margins, floored at zero, so a
      // very narrow panel yields zero width rather than a negative one.
      var textWidth = Math.max(
         0, panel.width() - horizontalMargin * 2
      );

      // The icon and title lines use the regular text paint; only the detail line uses the muted
      // paint.
      var bodyPaint = (Paint) sheet.get(
         StyleKeys.TEXT_PAINT);

      var mutedPaint = (Paint) sheet.get(
         StyleKeys.MUTED_TEXT_PAINT);

      if (!titleLine.isEmpty()) {
         // Each baseline is the running top plus the font's ascent, so the top of each line sits
         // at top.
         paintCentered(
            canvas, titleLine, textX, textWidth, top + metrics.ascent(title),
            title, bodyPaint
         );

         // top advances past the icon line and its gap only when an icon was drawn, so the title
         // line follows directly after it.
         top += metrics.lineHeight(title) + largeGap;
      }

      paintCentered(
         canvas, statusText, textX, textWidth, top + metrics.ascent(body),
         body, bodyPaint
      );

      // An empty detail ends painting after the title, matching its omission from blockHeight.
      if (identification.isEmpty()) {
         return;
      }

      // The detail baseline is derived from top without advancing it: one body line height, then
      // the small gap, then the detail font's ascent.
      paintCentered(
         canvas, identification, textX, textWidth,
         top + (metrics.lineHeight(body) + smallGap) + metrics.ascent(detail),
         detail, mutedPaint
      );
   }


   /**
    * Lays the text out as plain styled text within width and draws the text the layout returns. It
    * indents by half the leftover width, floored at zero, so text at least as wide as the column
    * starts at x. For example, a width of 364 and a measured width of 200 give an indent of 82.
    */
   private static void paintCentered(
         PaintContext canvas,
         String text,
         int x,
         int width,
         int baseline,
         Font style,
         Paint paint) {

      var layout = canvas.layout(StyledText.plain(text), style, width);
      var line = layout.text();
      var indent = Math.max(
         0, (width - layout.width()) / 2
      );
      canvas.drawText(line, x + indent, baseline, style, paint);
   }


   // The title names the node; the detail is its description.
   protected SemanticNode createSemantics() {

      var builder = SemanticAttributes.builder();
      builder.put(
         SemanticAttribute.DESCRIPTION,
         content.detail()
      );
      var extraNodes = builder.build();

      var base = getSemanticKey();
      // Content is read at call time, so the node reflects whichever content ContentSwap last
      // installed; the node uses the widget's semantic key and the STATUS role.
      return new SemanticNode(
         base,
         SemanticRole.STATUS, content.title(),
         true, extraNodes, Set.of()
      );
   }
}
