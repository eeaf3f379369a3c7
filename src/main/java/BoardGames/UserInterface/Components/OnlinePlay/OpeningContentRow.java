/*
 * A focusable single-line row that shows a StatusInfo as an optional status marker with bold
 * summary text, followed by bold detail text. Measuring and painting use the same horizontal
 * layout: a scaled button slot, a small gap, the summary, a large gap, then the detail. New
 * content is only queued on an UpdateBatch as a ReplaceContentAction, which assigns the
 * package-visible content field and returns ACCENT_STYLE. For accessibility the row is exposed as
 * one text node whose label joins the summary and detail.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBase;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinPainter;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;
import ApplicationFramework.UserInterface.Toolkit.Core.InvalidationSet;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.MeasuredSize;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticFlags;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;
import java.util.Set;

final class OpeningContentRow extends ControlBase {
   /**
    * Unscaled width of the slot that holds the marker; measure and paint both pass it through
    * ThemeMetricsSpec.scale, so the two always agree.
    */
   private static final int BUTTON_SIZE = 14;

   /**
    * Unscaled marker edge length; the marker is centred inside the button slot.
    */
   private static final int ICON_SIZE = 8;

   /**
    * Separates the button slot from the summary text.
    */
   private static final int SMALL_GAP = 4;

   /**
    * Separates the summary from the detail, and is only applied when both are present.
    */
   private static final int LARGE_GAP = 10;

   /**
    * Returned when the content really changes, because text widths, drawn text and the accessible
    * label all depend on it.
    */
   static final InvalidationSet ACCENT_STYLE = InvalidationSet.of(Invalidation.LAYOUT,
         new Invalidation[]{Invalidation.PAINT, Invalidation.SEMANTICS});

   /**
    * Not final and package-visible so ReplaceContentAction can assign it; the constructor and
    * replaceContent both reject null, so it is never null.
    */
   StatusInfo content;

   OpeningContentRow(SemanticKey semantics, String snapshot, StatusInfo openingContent) {
      super(semantics, snapshot, ControlOptions.DEFAULT);
      this.content = Objects.requireNonNull(openingContent, "openingContent");
   }

   StatusInfo getContent() {
      verifyAccess();
      return this.content;
   }

   /**
    * The change is not applied here; it is queued on the batch under a key made from the semantic
    * key plus ".content" (key "row1" gives "row1.content"), and ReplaceContentAction carries the
    * swap.
    */
   void replaceContent(UpdateBatch batch, StatusInfo replacement) {
      UpdateBatch checkedBatch = Objects.requireNonNull(batch, "batch");
      StatusInfo checkedReplacement = Objects.requireNonNull(replacement, "replacement");
      submitChange(checkedBatch, String.valueOf(getSemanticKey()) + ".content", new ReplaceContentAction(this, checkedReplacement));
   }

   protected boolean acceptsFocus() {
      return true;
   }

   /**
    * Height is the larger of line height and scaled button size, plus ROW_PADDING; width adds
    * button, small gap and summary, then large gap and detail. Example at scale 1, summary 60
    * wide, detail 40 wide: 14+4+60 = 78, then 78+10+40 = 128.
    */
   protected MeasuredSize measureContent(LayoutContext context, SizeConstraints available) {
      ThemeSheet theme = context.getTheme();
      FontSpec style = textStyle(theme);
      int textHeight = context.getTextMetrics().getLineHeight(style);
      int buttonSize = ThemeMetricsSpec.scale(theme, BUTTON_SIZE);
      Integer gap = theme.get(StyleKeys.ROW_PADDING);
      int height = Math.max(textHeight, buttonSize) + gap.intValue();
      long width = 0L;
      String summary = this.content.getSummary();
      if (!summary.isEmpty()) {
         int summaryWidth = context.measureText(StyledText.of(summary), style);
         width += (buttonSize + ThemeMetricsSpec.scale(theme, SMALL_GAP) + summaryWidth);
      }
      String detail = this.content.getDetail();
      if (!detail.isEmpty()) {
         int detailWidth = context.measureText(StyledText.of(detail), style);
         // The large gap only separates two parts, so a detail with no summary is measured from
         // zero.
         if (width > 0L) {
            width += ThemeMetricsSpec.scale(theme, LARGE_GAP);
         }
         width += detailWidth;
      }
      // The natural size is clamped by the available constraints, so painting may get less width
      // than measured.
      return available.constrain(width, height);
   }

   protected void paintContent(PaintContext painter) {
      Bounds bounds = getBounds();
      // Nothing is drawn into empty bounds.
      if (bounds.isEmpty()) {
         return;
      }
      ThemeSheet theme = painter.getRenderState().getTheme();
      FontSpec style = textStyle(theme);
      TextMetrics metrics = painter.getTextMetrics();
      int textHeight = metrics.getLineHeight(style);
      int boundsHeight = bounds.getHeight();
      int top = bounds.getY() + Math.max(0, (boundsHeight - textHeight) / 2);
      int baseline = top + metrics.getAscent(style);
      int left = bounds.getX();
      String summary = this.content.getSummary();
      if (!summary.isEmpty()) {
         ContentKind kind = this.content.getSummaryKind();
         Brush iconBrush = OnlinePlayIcons.statusIcon(theme, kind);
         int buttonSize = ThemeMetricsSpec.scale(theme, BUTTON_SIZE);
         int iconSize = ThemeMetricsSpec.scale(theme, ICON_SIZE);
         // Centres the marker on the text line and in the button slot; with button 14 and icon 8,
         // the horizontal offset is 3.
         int iconTop = top + (textHeight - iconSize) / 2;
         int iconLeft = left + (buttonSize - iconSize) / 2;
         Bounds iconBounds = new Bounds(iconLeft, iconTop, iconSize, iconSize);
         // Compact themes get a plain filled rectangle; other themes get the skin marker.
         if (BoardGames.UserInterface.Components.FrameRenderer.isCompactTheme(theme)) {
            BoardGames.UserInterface.Components.FrameRenderer.fillRect(painter, iconBounds, iconBrush);
         } else {
            SkinPainter.fillMarker(painter, iconBounds, iconBrush);
         }
         int textLeft = left + (buttonSize + ThemeMetricsSpec.scale(theme, SMALL_GAP));
         Brush textBrush = brushFor(theme, kind);
         StyledText text = StyledText.of(summary);
         painter.drawText(text, textLeft, baseline, style, textBrush);
         // Advances past the summary and the large gap, matching the width that measureContent
         // adds.
         left = textLeft + (painter.measureText(text, style) + ThemeMetricsSpec.scale(theme, LARGE_GAP));
      }
      String detail = this.content.getDetail();
      if (detail.isEmpty()) {
         return;
      }
      Brush detailBrush = brushFor(theme, this.content.getDetailKind());
      // Clips the detail to the space left before the right edge, never negative, so it cannot
      // overflow the bounds.
      painter.drawText(StyledText.of(detail), left, baseline, style, detailBrush,
            Math.max(0, bounds.getX() + bounds.getWidth() - left));
   }

   /**
    * Keeps the theme's body-font family and size and forces bold, so measuring and painting use
    * the same font.
    */
   private static FontSpec textStyle(ThemeSheet theme) {
      FontSpec base = (FontSpec) theme.get(StyleKeys.BODY_FONT);
      String family = base.getFamily();
      double size = base.getSize();
      return new FontSpec(family, size, FontWeight.BOLD);
   }

   /**
    * NORMAL text uses the theme's plain text brush; every other kind gets its status colour.
    */
   private static Brush brushFor(ThemeSheet theme, ContentKind kind) {
      if (ContentKind.NORMAL.equals(kind)) {
         return (Brush) theme.get(StyleKeys.TEXT_BRUSH);
      }
      return OnlinePlayIcons.statusText(theme, kind);
   }

   protected SemanticNode createSemantics() {
      SemanticFlags flags = SemanticFlags.builder().build();
      SemanticKey semantics = getSemanticKey();
      String summary = getSummary();
      Set set = Set.of();
      return new SemanticNode(semantics, SemanticRole.TEXT, summary, true, flags, set);
   }

   /**
    * Empty summary gives the detail, empty detail gives the summary, and both present give
    * "summary, detail" (for example "Waiting, 2 players"); both empty gives "".
    */
   private String getSummary() {
      String summary = this.content.getSummary();
      String detail = this.content.getDetail();
      if (summary.isEmpty()) {
         return detail;
      }
      if (detail.isEmpty()) {
         return summary;
      }
      return String.valueOf(summary) + ", " + detail;
   }
}
