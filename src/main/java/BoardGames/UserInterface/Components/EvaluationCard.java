package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.InteractionState;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PointerEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Two-cell {@link CompositeControl} showing a headline block on the
 * left and a body block on the right.
 *
 * <p>Pointer movement is forwarded to whichever block is under the
 * pointer. A press followed by a release inside the card, while the
 * card's selected id has not changed, posts an
 * {@link EvaluationSelection} to the selection handler.
 */
final class EvaluationCard
    extends CompositeControl {
  /** Maximum headline width, in multiples of the theme padding. */
  static final int ICON_SIZE = 16;

  /** Inset on each side of the card, in multiples of the theme padding. */
  static final int PADDING = 2;

  /** Minimum card height, scaled by the theme. */
  static final int MIN_BODY_WIDTH = 40;

  private final ContentBlock headlineBlock;
  private final ContentBlock bodyBlock;

  EvaluationCard(
      SemanticNode theme,
      String paletteKey,
      ContentBlock headlineBlock,
      ContentBlock bodyBlock,
      ControlOptions option,
      Consumer<EvaluationSelection>
          selectionHandler ) {
    // The children are registered in the order headline, then body.
    super( theme, paletteKey,
        List.of( headlineBlock, bodyBlock ),
        SemanticRole.ITEM,
        option,
        null );
    this.headlineBlock =
        Objects.requireNonNull( headlineBlock,
            "headlineBlock" );
    this.bodyBlock =
        Objects.requireNonNull( bodyBlock,
            "bodyBlock" );
    this.selectionHandler = Objects.requireNonNull( selectionHandler,
        "selectionHandler" );
    }

  /**
   * Records the id this card posts selections for; {@code 0L} means
   * none.
   *
   * @param cardviewId the id, or {@code 0L}
   */
  void setSelectedId( long cardviewId ) {
    // 0L is the "none" value. getState reports INACTIVE for it, and commitSelection never posts
    // it.
    this.selectedId = cardviewId;
  }

  /**
   * {@link InteractionState#INACTIVE} while no id is set,
   * {@link InteractionState#ACTIVE} otherwise.
   *
   * @return the interaction state
   */
  @Override
  public InteractionState getState() {
    return selectedId == 0L ? InteractionState.INACTIVE : InteractionState.ACTIVE;
  }

  /**
   * Whatever outcome is passed in, the card itself is returned.
   */
  @Override
  protected ControlNode wrapChild(
      ControlNode outcome ) {
    // No wrapper: the card itself is returned.
    return this;
  }

  ContentBlock getHeadlineBlock() {
    return headlineBlock;
  }

  ContentBlock getBodyBlock() { return bodyBlock; }

  boolean isSelected() { return selected; }

  /**
   * Pointer moved over the card; same as
   * {@link #hitTestFlagged(int, int, boolean)} with the pointer inside.
   *
   * @return the combined update result
   */
  protected UpdateResult hitTest( int x, int y ) {
    return hitTestFlagged( x, y, true );
  }

  /**
   * Records whether the pointer is inside and forwards the pointer to
   * the block under it; the other block is left. A change of the inside
   * flag adds {@link UpdateResult#REPAINT}.
   *
   * @param x          pointer X
   * @param y          pointer Y
   * @param pywalHold  whether the pointer is inside the card
   * @return the combined update result
   */
  protected UpdateResult hitTestFlagged( int x, int y,
      boolean pywalHold ) {
    // This must be computed before selected is overwritten; only a change of the inside flag adds
    // a repaint.
    boolean changed = ( this.selected != pywalHold );
    this.selected = pywalHold;
    Rect headlineArea = this.headlineBlock
        .getBounds();
    UpdateResult headlineHit;
    UpdateResult bodyHit;
    // The headline is tested first, so where the two areas overlap the pointer goes to the
    // headline.
    boolean headlineContains =
          pywalHold
              && headlineArea.contains( x, y );
    if( headlineContains ) {
      // The other block is always left, so at most one block is hovered at a time.
      bodyHit = leaveChild( this.bodyBlock );
      headlineHit = hoverChild( this.headlineBlock, x, y,
          true );
    } else {
      headlineHit = leaveChild( this.headlineBlock );
      Rect bodyArea = this.bodyBlock.getBounds();
      boolean bodyContains =
            pywalHold
                && bodyArea.contains( x, y );
      // The body gets a hover call even when the pointer is outside it, with the contains flag set
      // to false.
      bodyHit = hoverChild( this.bodyBlock, x, y,
            bodyContains );
      }
    UpdateResult combined = headlineHit.combine( bodyHit );
    return changed ? combined.combine( UpdateResult.REPAINT )
        : combined;
    }

  /**
   * Pointer left the card: clears the inside flag and leaves both
   * blocks.
   *
   * @return the combined update result
   */
  protected UpdateResult reset() {
    // Leaving always repaints, even if the pointer was already outside.
    this.selected = false;
    return leaveChild( this.headlineBlock )
        .combine( leaveChild( this.bodyBlock ) )
        .combine( UpdateResult.REPAINT );
  }

  /**
   * Remembers {@link #selectedId} at press time so the release can
   * check that it did not change in between.
   *
   * @param x pointer X
   * @param y pointer Y
   * @return {@link UpdateResult#REPAINT}
   */
  protected UpdateResult rememberSelection( int x,
      int y ) {
    // If selectedId is 0L at press time, the matching release posts nothing.
    this.pendingId = this.selectedId;
    return UpdateResult.REPAINT;
  }

  /**
   * Pointer released; see {@link #commitSelection(boolean, boolean)}.
   *
   * @param x            pointer X at release
   * @param y            pointer Y at release
   * @param insideBounds whether the release is inside the card
   * @return the update result
   */
  protected UpdateResult release( int x, int y,
      boolean insideBounds ) {
    return commitSelection( insideBounds, false );
    }

  /**
   * Pointer released; the event's shift state is passed on to the
   * posted {@link EvaluationSelection}.
   *
   * @param pointer      the release event
   * @param insideBounds whether the release is inside the card
   * @return the update result
   */
  protected UpdateResult releaseOnPointer(
      PointerEvent pointer, boolean insideBounds ) {
    boolean isFall =
        pointer.getModifiers().isShiftDown();
    return commitSelection( insideBounds, isFall );
  }

  /**
   * Clears the press-time id and, when the release is inside and the id
   * is set and unchanged, posts {@code evaluations:select:pointer} with an
   * {@link EvaluationSelection} to the selection handler.
   *
   * @return {@link UpdateResult#REPAINT} when posted,
   *         {@link UpdateResult#NONE} otherwise
   */
  private UpdateResult commitSelection(
      boolean insideBounds, boolean isFall ) {
    long intent = this.pendingId;
    // The press-time id is cleared before the check, so one press allows at most one post. A
    // second release without a new press sees 0L and posts nothing.
    this.pendingId = 0L;
    // A post needs all three: the release inside the card, a press-time id that was set, and that
    // id equal to the current one. A setSelectedId call between press and release cancels the
    // post.
    boolean sameRelease =
          insideBounds
              && intent != 0L
              && intent == this.selectedId;
    if( !sameRelease ) {
      return UpdateResult.NONE;
      }
    EvaluationSelection sel =
        new EvaluationSelection(
            intent, isFall );
    // The handler is not called here; it is wrapped together with the selection and posted with
    // the id.
    postAction(
        "evaluations:select:pointer",
          intent,
        new TournamentModel(
              this.selectionHandler, sel ) );
    return UpdateResult.REPAINT;
    }

  /**
   * The press was cancelled: forgets the press-time id.
   *
   * @return {@link UpdateResult#REPAINT}
   */
  protected UpdateResult cancelPending() {
    this.pendingId = 0L;
    return UpdateResult.REPAINT;
  }

  /**
   * @return {@code false}; the card does not take keyboard focus
   */
  @Override
  public boolean canFocus() { return false; }

  /**
   * @return {@code true}; the card receives pointer input
   */
  protected boolean acceptsInput() {
    return true;
  }

  /**
   * Width is the natural headline-and-body width; height is the body's
   * height at its share of that width, but at least the theme-scaled
   * {@link #MIN_BODY_WIDTH}.
   *
   * @param dc     the measurement context
   * @param bounds the inherited layout constraints
   * @return the resolved size
   */
  @Override
  public Size measure( LayoutContext dc,
      Constraints bounds ) {
    ThemeSheet theme = dc.getTheme();
    int pad = theme.get(
        StyleKeys.PADDING ).intValue();
      // measureHeadlineWidth returns the whole card width, not only the headline's.
      int headlineCap =
            measureHeadlineWidth(
              dc, bounds, pad );
      int bodyCap =
            computeBodyWidth( headlineCap, pad );
      // Measure the body at the width it gets in layout.
      AxisConstraint bodyW = AxisConstraint.exactly( bodyCap );
      AxisConstraint bodyH = bounds.getVertical();
      Constraints cell =
          new Constraints( bodyW, bodyH );
      int bodyMinH =
          this.bodyBlock.computeSize( dc, cell )
              .getHeight();
      // The height is never below the theme-scaled MIN_BODY_WIDTH, however short the body is.
      int maxH =
          Math.max( bodyMinH,
              ThemeMetricsSpec.scale( theme,
                  MIN_BODY_WIDTH ) );
      return bounds.resolve(
          headlineCap, maxH );
  }

  /**
   * Lays out the headline centred in its column and the body to the
   * right of it, each vertically centred in the card.
   */
  @Override
  protected void layoutChildren( LayoutContext dc ) {
    ThemeSheet theme = dc.getTheme();
    int pad =
        theme.get( StyleKeys.PADDING )
          .intValue();
      Rect ff =
            getBounds();
      int w = ff.getWidth();
      int h = ff.getHeight();
      // This is the left inset, two pads wide.
      int bounds = pad * 2;
      // For example, width 200 and pad 4 give 5 * 4 = 20 reserved, 180 remaining, and min(4 * 16,
      // 90) = 64.
      int headlineCap =
            computeGap( w, pad );
      int heightX = ff.getX();
      int headHeightTop = ff.getY();
      // Headline column starts two pads in from the left edge; the
      // headline is centred in it and clipped to the column and height.
      Constraints headlineBounds =
          new Constraints(
              AxisConstraint.atLeast( 0 ),
              AxisConstraint.atMost( h ) );
      Size headlineIdeal =
          this.headlineBlock.computeSize(
              dc, headlineBounds );
      int headHeightTopTail =
            Math.min( headlineIdeal.getHeight(), h );
      // The headline is cut to the column width, then centred in whatever space is left.
      int headHeight =
          Math.min(
                headlineCap, headlineIdeal.getWidth() );
      int headX =
          heightX + bounds
                + ( headlineCap - headHeight ) / 2;
      int headY =
            headHeightTop
                + ( h - headHeightTopTail ) / 2;
      Rect headlineArea =
            new Rect( headX,
                headY, headHeight,
            headHeightTopTail );
      this.headlineBlock.layout( headlineArea, dc );
      // Body starts one pad past the headline column.
      int bodyX = heightX + bounds
              + headlineCap + pad;
      // With the example numbers, this is 200 - (16 + 64 + 4) = 116. The body then ends at x +
      // 192, which leaves the two-pad right inset.
      int bodyMaxHeight =
            computeBodyWidth( w, pad );
      AxisConstraint bodyMaxW =
          AxisConstraint.exactly( bodyMaxHeight );
      AxisConstraint bodyH = AxisConstraint.atMost( h );
      Constraints bodyBounds =
          new Constraints( bodyMaxW, bodyH );
      Size bodyIdeal =
          this.bodyBlock.computeSize( dc,
              bodyBounds );
      int bodyHeightFinal =
            Math.min(
                bodyIdeal.getHeight(), h );
      int bodyY = headHeightTop
              + ( h - bodyHeightFinal ) / 2;
      Rect bodyArea =
            new Rect( bodyX,
                bodyY, bodyMaxHeight,
            bodyHeightFinal );
      this.bodyBlock.layout( bodyArea, dc );
  }

  /**
   * Width of the headline column: half of what remains after the insets
   * and the gutter, but at most {@link #ICON_SIZE} pads.
   */
  static int computeGap( int parentRight,
      int pad ) {
    // Five pads are reserved: two insets of two pads each, plus one pad of gutter. Note that pad *
    // 2 is computed in int before it is widened.
    long reserved = 2L * ( pad * 2 ) + pad;
    long remaining =
        Math.max( 0L, parentRight - reserved );
    // The result is never above pad * ICON_SIZE, which is an int, so toIntExact does not throw for
    // non-negative pads.
    return Math.toIntExact(
        Math.min( pad * ICON_SIZE, remaining / 2L ) );
  }

  /**
   * Width of the body: what remains of {@code parentRight} after the
   * insets, the gutter and the headline column, never negative.
   *
   * @param parentRight the card width
   * @param pad         the theme padding in pixels
   */
  static int computeBodyWidth( int parentRight,
      int pad ) {
    // This uses the same five reserved pads as computeGap, plus the headline column. Keep the two
    // methods in step with layoutChildren.
    long reserved = 2L * ( pad * 2 )
        + computeGap( parentRight, pad ) + pad;
    return Math.toIntExact(
        Math.max( 0L, parentRight - reserved ) );
  }

  // Natural card width: the body's natural width plus the headline
  // column, the gutter and the insets.
  private int measureHeadlineWidth(
      LayoutContext dc, Constraints bounds,
      int pad ) {
    AxisConstraint spec = bounds.getHorizontal();
    // An exact width is used as given, and the body is then not measured.
    if( spec.isExact() ) {
      return spec.getValue();
      }
    Constraints zero = Constraints.loose( 0 );
    Size measured =
        this.bodyBlock.computeSize( dc, zero );
    int childNatural =
        measured.getWidth();
    // This is the body's natural width plus sixteen pads of headline, one pad of gutter and four
    // pads of insets. For example, body 100 and pad 4 give 100 + 64 + 4 + 16 = 184.
    long safe =
          (long) childNatural
              + (long) ( pad * ICON_SIZE )
              + (long) pad
              + ( 2L * ( (long) ( pad * 2 ) ) );
    return spec.resolve( safe );
  }

  /**
   * This is the pointer-inside flag reported by isSelected. It is separate from selectedId.
   */
  private boolean          selected;
  private final Consumer<EvaluationSelection> selectionHandler;
  private long             selectedId;
  private long             pendingId;
}
