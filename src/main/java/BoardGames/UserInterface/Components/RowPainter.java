package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.RowSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

/**
 * Stateless {@link ControlPainter} that draws the frame of every item of
 * a {@link variantSource}. Compact themes use {@link FrameRenderer};
 * other themes use {@link RowSkin}.
 *
 * @see variantSource
 */
final class RowPainter implements ControlPainter<variantSource> {
  /**
   * Returns the row's size, delegating to
   * {@link variantSource#measureRow(LayoutContext, Constraints)}.
   *
   * @param row     the {@link variantSource}
   * @param dc      the measurement context
   * @param bounds  the inherited layout constraints
   * @return        the resolved size
   */
  @Override
  public Size measure( variantSource row,
      LayoutContext dc, Constraints bounds ) {
    return row.measureRow( dc, bounds );
  }

  /**
   * Paints the frame of every item with non-empty bounds into
   * {@code canvas}, highlighting the selected item.
   *
   * @param row    the {@link variantSource}
   * @param canvas the canvas to paint on
   */
  @Override
  public void paint( variantSource row,
      Canvas canvas ) {
    // The theme is checked once per paint, so all items of one row use the same skin.
    boolean slim = FrameRenderer.isCompactTheme( canvas.getStyleScope().getTheme() );
      int rowCount = row.getItemCount();
      // Only the item at this index is highlighted. A value outside 0 to itemCount - 1 highlights
      // none.
      int selected = row.getSelectedIndex();
      for( int it = 0; it < rowCount; it++ ) {
        Rect box = row.getItemBounds( it );
        // An item with empty bounds is skipped by both skins, including when it is selected or
        // raised.
        if( box.isEmpty() ) {
          continue;
        }
        boolean raised = row.isItemRaised( it );
        boolean highlighted = ( it == selected );
        if( slim ) {
          paintRow( canvas, box, raised, highlighted );
        } else {
          RowSkin.paint( canvas, box, raised, highlighted );
        }
      }
    }

  /**
   * Compact theme: the frame in the theme's frame colour, plus the
   * raised edge when the item is raised.
   */
  private static void paintRow( Canvas canvas, Rect box,
      boolean raised, boolean highlighted ) {
    // The frame colour is read from the theme on every item. The fourth argument is always true on
    // this path.
    FrameRenderer.drawFrameForState( canvas, box,
        canvas.getStyleScope().getTheme().get( StyleKeys.FRAME_COLOR ).intValue(),
        true, highlighted );
    // The raised edge is drawn after the frame, so it paints over it.
    if( raised ) {
      FrameRenderer.drawRaisedEdge( canvas, box, true );
    }
  }
}
