/*
 * Measures and paints the chip bar of a PositionSetupPalette. paint walks the palette's chip
 * entries and skips any with empty bounds. For each entry it draws a frame, either the compact
 * FrameRenderer frame or the stock ButtonSkin. It then adds either the crossed erase marker for
 * index -1, or a lightened highlight and a chip face in the image set's colors. paintOverlay then
 * draws a focus ring around each entry the palette reports as selected. All inner rectangles come
 * from insetRect, which never shrinks a side below one pixel.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ButtonSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRing;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeFactory;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

import BoardGames.UserInterface.Components.FrameRenderer;

/// Renders the chip bar: button frames around rendered chip faces, a crossed
/// box for the erase slot, and an outlined rectangle for the selected slot.
final class ChipBoardRenderer implements ControlSkin<PositionSetupPalette> {
  /**
   * Gap between a slot's bounds and the chip face on each side.
   */
  private static final int CHIP_PADDING = 6;
  private static final int LINE_WIDTH = 2;
  private static final int SHADOW_INSET = 3;
  /**
   * Blend fractions used by createChipFill: the strong and weak lightening toward white, and the
   * share of accent mixed in while pressed.
   */
  private static final float LIGHTEN_STRONG = 0.32f;
  private static final float LIGHTEN_WEAK = 0.15f;
  private static final float PRESSED_TINT = 0.4f;

  @Override
  public Size measure(PositionSetupPalette component, LayoutContext context, SizeFactory factory) {
    // The last entry's index, one less than the entry count, is what measurePalette takes; 13
    // entries pass 12.
    final int chipIndex = component.getChipStates().size() - 1;
    final long paletteHeight = PositionSetupPalette.getPaletteHeight();
    return factory.create(
        paletteHeight,
        PositionSetupPalette.measurePalette(chipIndex));
  }

  @Override
  public void paint(PositionSetupPalette component, Painter renderer) {
    // An empty palette paints nothing at all, not even frames.
    if (component.getBounds().isEmpty()) {
      return;
    }
    final Theme theme = renderer.getContext().getTheme();
    final ImageSet imageSet = component.getImageSet();
    // Each entry's index is compared with this, so the erase slot at -1 can be drawn as selected
    // too.
    final int selectedIndex = component.getSelectedSlot();
    final boolean compact =
        FrameRenderer.isCompactTheme(theme);
    final boolean active = component.isActive();

    for (final ChipEntry entry : component.getChipStates()) {
      final Rect bounds = entry.getBounds();
      if (bounds.isEmpty()) {
        continue;
      }

      final boolean pressed = entry.isPressed();
      final int index = entry.getIndex();
      final boolean selected = index == selectedIndex;
      // Compact themes get the rounded FrameRenderer frame sized by the theme's corner radius;
      // other themes use ButtonSkin.
      if (compact) {
        paintChip(renderer, theme, bounds, active, pressed, selected);
      } else {
        ButtonSkin.paint(renderer, bounds, pressed, selected);
      }

      // The erase entry gets only the crossed box; the continue skips the highlight and chip face.
      if (index == -1) {
        paintMarker(renderer, theme, bounds);
        continue;
      }

      // The entry's selected flag goes into createChipFill's active parameter, so a selected chip
      // gets the extra lightening.
      paintHighlight(renderer, theme, bounds, pressed, selected);
      final int color = imageSet.getColor(index);
      final int shadow = imageSet.getShadowColor(index);
      // The face is drawn CHIP_PADDING pixels inside the slot bounds on every side.
      final Rect faceRect = insetRect(bounds, CHIP_PADDING);
      renderer.drawChip(color, shadow, faceRect);
    }
  }

  @Override
  public void paintOverlay(PositionSetupPalette component, Painter renderer) {
    for (final ChipEntry entry : component.getChipStates()) {
      if (!component.isChipSelected(entry)) {
        continue;
      }
      // The ring follows the entry's full bounds, not the padded face rectangle.
      FocusRing.paint(renderer, entry.getBounds(), 4,
          LINE_WIDTH, false);
    }
  }

  private static void paintChip(
      Painter renderer,
      Theme theme,
      Rect bounds,
      boolean active,
      boolean pressed,
      boolean selected) {
    // The cast unboxes the theme value, so a missing corner radius throws a NullPointerException
    // and a non-Integer value throws a ClassCastException.
    final int arcSize =
        (Integer) theme.get(ThemeKey.CORNER_RADIUS);
    final Color fill = FrameRenderer.resolveFrameColor(theme, active, pressed);
    // A selected slot gets an outlined frame and others a filled one, both in the color resolved
    // for the active and pressed state.
    if (selected) {
      FrameRenderer.drawOutlinedFrame(
          renderer, bounds, arcSize, fill);
    } else {
      FrameRenderer.drawFrameWithColor(
          renderer, bounds, arcSize, fill);
    }
  }

  private static void paintHighlight(
      Painter renderer,
      Theme theme,
      Rect bounds,
      boolean pressed,
      boolean selected) {
    final Color fill =
        createChipFill(theme, selected, pressed);
    if (fill == null) {
      return;
    }
    final int overlayGap =
        SHADOW_INSET;
    final int baseRadius =
        theme.get(ThemeKey.CORNER_RADIUS);
    // The radius shrinks by the same gap as the rectangle so the corners stay concentric; radius 8
    // gives 5, and radius 2 clamps to 0.
    final int cornerRadius =
        Math.max(0, baseRadius - overlayGap);
    renderer.fillRoundRect(
        insetRect(bounds, overlayGap), cornerRadius, fill);
  }

  /// Lightens the theme background for the state-specific button face.
  static Color createChipFill(
      Theme theme, boolean active, boolean pressed) {
    final Color background =
        (Color) theme.get(ThemeKey.BACKGROUND);
    // With an invisible background this returns null and paintHighlight draws nothing.
    if (!ColorMath.isVisible(background)) {
      return null;
    }
    final Color white =
        Color.rgba(255, 255, 255, 255);
    // Worked case: the base moves the background 32% toward white. When pressed it then mixes 40%
    // accent. Only when not pressed, an active slot moves a further 15% toward white. Pressed wins
    // over active.
    Color fill = ColorMath.blend(
        background, white, LIGHTEN_STRONG);
    if (pressed) {
      fill = ColorMath.blend(
          fill,
          (Color) theme.get(ThemeKey.ACCENT),
          PRESSED_TINT);
    } else if (active) {
      fill = ColorMath.blend(fill, white, LIGHTEN_WEAK);
    }
    return fill;
  }

  private static void paintMarker(
      Painter renderer, Theme theme, Rect bounds) {
    final Color markerColor =
        (Color) theme.get(ThemeKey.FOREGROUND);
    // The erase box sits 10 pixels inside the slot, and the two lines join its opposite corners.
    final Rect inset = insetRect(bounds, 10);
    renderer.drawRect(inset, markerColor, 1);
    final int left = inset.getX();
    final int top = inset.getY();
    // Right and bottom are x plus width and y plus height, the far edge coordinates used as line
    // endpoints.
    final int right = left + inset.getWidth();
    final int bottom = top + inset.getHeight();
    renderer.drawLine(left, top, right, bottom, markerColor, 2);
    renderer.drawLine(left, bottom, right, top, markerColor, 2);
  }

  private static Rect insetRect(
      Rect bounds, int inset) {
    final int width = bounds.getWidth();
    final int height = bounds.getHeight();
    // For bounds 40x30 with inset 6 the result is 28x18 at (x+6, y+6). For a width of 10 the width
    // clamps from -2 to 1, while the origin still moves by the full inset.
    final int insetWidth = Math.max(1, width - inset * 2);
    final int insetHeight = Math.max(1, height - inset * 2);
    final int insetX = bounds.getX() + inset;
    final int insetY = bounds.getY() + inset;
    return new Rect(
        insetX,
        insetY,
        insetWidth,
        insetHeight);
  }

}
