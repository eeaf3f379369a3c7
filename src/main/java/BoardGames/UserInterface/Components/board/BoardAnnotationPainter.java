/*
 * Paints a board component: it reports a fixed preferred size and, on each paint, draws one
 * position layer (squares, optional grain and frame, coordinate labels, marks, auras, pieces,
 * animations and arrows). While a fading view is present, a second layer is drawn beneath a
 * translucent layer of the current view. A drawing budget, taken from the constructor bound, the
 * panel and the canvas, gates optional effects. updateDissolve runs once per new fading view and
 * decides whether the fading layer keeps its grain, loses it, or is dropped. fitsWithinBudget lets
 * grain and auras skip themselves and report each skip key once. Costs and the dissolve mode are
 * kept between paints, so each decision relies on costs measured while drawing an earlier current
 * layer.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComponentPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.TileImage;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientPaint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RadialGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeFactory;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import BoardGames.UserInterface.Components.FrameRenderer;
import BoardGames.UserInterface.Themes.ThemeColors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/// Paints the board, its pieces and their annotations.
final class BoardAnnotationPainter implements ComponentPainter<BoardPanel> {

    /// Preferred board size.
    private static final int canvasSize = 560;

    private static final int bevelWidth = 10;

    private static final int frameWidth = 2;

    /// Last-move marker color.
    static final Color highlightColor = Color.rgb(255, 170, 60);

    /// Tint laid over dimmed squares.
    private static final Color shadowColor = new Color(-2003773185);

    /// Outline color of annotation arrows.
    private static final Color dimColor = Color.rgba(0, 0, 0, 220);

    /**
     * Alpha percentage applied to in-square coordinate labels; 55 keeps 55% of the coordinate
     * color's own alpha.
     */
    static final int markerAlpha = 55;

    static final int labelHeight = 78;

    /// Hover aura colors: the light ones go on dark squares, the dark ones on light squares.
    private static final Color lightFillColor = new Color(-1906704);

    /**
     * Hover aura on squares brighter than brightThreshold when the theme has no dark frame.
     */
    private static final Color darkFillColor = new Color(-13749186);

    /**
     * Hover aura on squares at or below brightThreshold when the theme uses the dark frame.
     */
    private static final Color lightAccentColor = new Color(-394759);

    /**
     * Hover aura on squares brighter than brightThreshold when the theme uses the dark frame.
     */
    private static final Color darkAccentColor = new Color(-14145496);

    /// Square brightness above which a square counts as light.
    private static final int brightThreshold = 140;

    private static final int insetStep = 6;

    /// Percent size of piece auras.
    static final int auraSize = 120;

    /// Percent size of the selected-square aura.
    static final int shadowSize = 132;

    static final int minorSize = 55;

    static final int iconPercent = 36;

    private static final int fadeSize = 55;

    private static final int fadeAlpha = 130;

    private static final int glowAlpha = 175;

    private static final int tickSize = 14;

    private static final int pipSize = 64;

    private static final float grainAmount = 0.025F;

    private static final int trailAlpha = 77;

    /// Repeating grain pattern laid over textured boards.
    private static final BoardAnnotationGrain grainTile = new BoardAnnotationGrain();

    private static final int arrowPercent = 36;

    private static final int arrowInset = 6;

    private static final int badgeGrowth = 108;

    private static final int outlineWidth = 2;

    /**
     * Zero; serves as the first loop index in buildGridCells and as the grid width at which
     * computeCutouts returns frame clips only.
     */
    private static final int noIndex = 0;

    /**
     * One; serves as the minimum interior gap, as the first inner grid line index, and as a
     * one-pixel line width.
     */
    private static final int firstIndex = 1;

    /**
     * Two; doubles the grid width into a band thickness and halves the frame thickness in
     * drawTopEdge.
     */
    private static final int secondIndex = 2;

    private static final int startIndex = 0;

    private static final int endIndex = 2;

    private static final int pipDistance = 55;

    private static final int maxLabelRows = 4;

    private static final int maxLabelCols = 3;

    private static final float pulseRatio = 0.3F;

    private static final int offsetNudge = -3;

    private static final int shadowDivisor = 9;

    private static final int ringRadius = 45;

    private static final int dotSize = 50;

    private static final int warnLevel = 92;

    private static final int hoverSize = 8;

    private static final int ghostAlpha = 220;

    private static final int strongAlpha = 110;

    /// Full percentage scale.
    private static final int fullPercent = 100;

    private static final int pointerLength = 60;

    private static final int hintRadius = 45;

    /// Drawing cost kept in reserve when deciding on a dissolve.
    private static final int defaultBudget = 2 * 1024 * 1024;

    /// Both position layers are drawn in full.
    private static final int noDissolve = 0;

    /// The fading layer is drawn without board grain.
    private static final int dissolveGrain = 1;

    /// The fading layer is not drawn.
    private static final int dissolveCutValue = 2;

    /// Cached piece shadows and auras.
    private final ShadowCache textureCache = new ShadowCache();

    /// Square textures and grid widths for outlined themes.
    private final GrainPattern frameStyler = new GrainPattern(grainTile);

    /// Skip notifications already reported for this painter.
    private final Set<String> reportedSkips = new HashSet<>();

    /// Upper bound for the drawing budget.
    private final int drawBudget;

    /// Drawing budget of the current paint.
    private int pixelBudget;

    /// Drawing cost of the last full position layer.
    private int lastDrawCost;

    /// Board grain cost of the last full position layer.
    private int lastPartCost;

    /// Fading view seen by the previous dissolve decision.
    private BoardView previousSource;

    /// Dissolve strategy chosen for the active transition.
    private int dissolveState = noDissolve;

    /// Estimated cost of the other position layer.
    private long cachedCost;

    /// Cost that optional effects must leave available.
    private long dissolveThreshold = defaultBudget;

    /// Estimated cost of the pieces still to be drawn in the current layer.
    private long overlayCost;

    /// Creates a painter without an own budget bound.
    BoardAnnotationPainter() {
        // With Integer.MAX_VALUE, only the panel's own limit in drawAnnotations caps the budget,
        // because pixelBudget takes the minimum of the two.
        this(Integer.MAX_VALUE);
    }

    /// Creates a painter with an explicit budget bound.
    /// @param drawBudget upper bound for the drawing budget
    BoardAnnotationPainter(int drawBudget) {
        // Fixed for the painter's lifetime; each paint combines it with the panel's limit into
        // pixelBudget.
        this.drawBudget = drawBudget;
    }

    /// Returns the budget limit the canvas grants for the current drawing budget.
    /// @param canvas drawing target
    /// @return available drawing budget
    private int availableBudget(Canvas canvas) {
        // The canvas maps the paint's budget to what it can grant; updateDissolve and
        // fitsWithinBudget both compare costs against this value rather than against pixelBudget
        // itself.
        return canvas.budgetLimit(pixelBudget);
    }

    /// Reports the preferred board size.
    /// @param component component being measured
    /// @param context measurement environment
    /// @param factory size factory
    /// @return preferred board canvas size
    @Override
    public Size measureBoard(BoardPanel component, MeasureContext context, SizeFactory factory) {
        // Always 560 by 560, whatever the component or context; drawing later divides whatever
        // bounds are given among files and ranks.
        return factory.create((long) canvasSize, (long) canvasSize);
    }

    /// Draws the board, dissolving from a fading position when one is set.
    /// @param panel panel being painted
    /// @param canvas canvas being painted onto
    @Override
    public void drawAnnotations(BoardPanel panel, Canvas canvas) {
        // Budget-limited panels get 16 MiB (16,777,216 units), others are effectively unbounded.
        // For example, a constructor bound of 8,000,000 on a limited panel yields a pixelBudget of
        // 8,000,000.
        var baseBudget = panel.isBudgetLimited() ? 16 * 1024 * 1024 : Integer.MAX_VALUE;
        pixelBudget = Math.min(drawBudget, baseBudget);
        var area = panel.bounds();
        // An empty panel draws nothing and leaves the dissolve state and cached costs as they
        // were.
        if (area.isEmpty())
            return;
        var sheet = canvas.context().sheet();
        var wallPaint = sheet.get(StyleKeys.BACKGROUND);
        var darkFrame = FrameRenderer.usesDarkFrame(sheet);
        var selected = panel.hasTransform();
        var selectedView = panel.fadingView();
        // A transition exists only while a fading view is set and its progress is below 100; at
        // 100 the fading layer is no longer drawn.
        var transition = selectedView != null && panel.fadeProgress() < fullPercent;
        var baseView = panel.currentView();
        if (!transition) {
            // Forgetting the view means the next transition, even one reusing the same view
            // object, gets a fresh dissolve decision.
            previousSource = null;
        } else if (selectedView != previousSource) {
            // The decision runs once per new fading view; later frames of the same transition
            // reuse dissolveState.
            updateDissolve(panel, canvas, selectedView, baseView);
        }
        // The fading layer keeps its grain only when the decision kept both layers whole. Outside
        // a transition dissolveState keeps its last value, but then no fading layer is drawn.
        var allowGrain = dissolveState == noDissolve;
        // True when the fading layer is to be painted: a transition is running and the chosen mode
        // is not the cut.
        var cutTransition = transition && dissolveState != dissolveCutValue;
        if (cutTransition) {
            if (!darkFrame)
                canvas.fill(area, wallPaint);
            // While the fading layer draws, the estimated cost of the other layer is reserved on
            // top of the default reserve, so optional effects here leave room for the current
            // layer drawn next.
            dissolveThreshold = defaultBudget + cachedCost;
            // Fading layer: grain only if allowed, no grain-cost recording, and decorations on.
            drawSquareLayers(panel, canvas, selectedView, allowGrain, false, true);
        }
        // A layer is opened for the panel's own transform, for the dissolve blend, or for both.
        var paintTransition = selected || cutTransition;
        if (paintTransition) {
            var scaleX = selected ? panel.transformScale() : 1.0f;
            var offsetX = selected ? panel.transformOffset() : 0.0;
            var baseAlpha = selected ? panel.transformAlpha() : 1.0f;
            // Without a transform the layer has scale 1, offset 0 and alpha 1, so only the eased
            // dissolve sets its opacity. For example, fade progress 50 with transform alpha 1
            // gives opacity 0.75.
            var opacity = baseAlpha * (cutTransition ? dissolveAlpha(panel) : 1.0f);
            canvas.beginLayer(area, scaleX, offsetX, opacity);
        }
        // The current layer gets its own wall fill inside the layer, so it covers the fading layer
        // beneath as far as the layer opacity allows.
        if (!darkFrame)
            canvas.fill(area, wallPaint);
        // The current layer reserves only the default amount.
        dissolveThreshold = defaultBudget;
        // Remaining budget before and after drawing gives the measured cost of the current layer;
        // the next dissolve decision starts from it.
        var beforeDraw = canvas.remainingBudget();
        // On dark-frame themes during a dissolve, grid highlights and label strips come only from
        // the fading layer beneath, not from the translucent one.
        var frameColored = !darkFrame || !cutTransition;
        // Current layer: grain allowed, grain cost recorded into lastPartCost, decorations as
        // decided above.
        drawSquareLayers(panel, canvas, baseView, true, true, frameColored);
        lastDrawCost = beforeDraw - canvas.remainingBudget();
        // cachedCost holds this measured cost until the next decision replaces it with an
        // estimate.
        cachedCost = lastDrawCost;
        // Closes exactly the layer opened above, under the same condition.
        if (paintTransition)
            canvas.endLayer();
    }

    /// Chooses how to dissolve between two positions from the estimated
    /// cost of both layers.
    /// @param panel component being painted
    /// @param selectedView fading view
    /// @param baseView current view
    private void updateDissolve(BoardPanel panel, Canvas canvas,
            BoardView selectedView, BoardView baseView) {
        // Recorded first, so the decision is not repeated for this fading view even though the
        // method returns early below.
        previousSource = selectedView;
        // Both estimates count only piece shadows, tiles and the selection aura, not squares or
        // grain.
        var sourceCost = estimateDrawCost(panel, canvas, selectedView);
        var baseCost = estimateDrawCost(panel, canvas, baseView);
        long noGrain = lastDrawCost;
        // The other layer is approximated by adjusting the last measured layer cost by the piece
        // difference. For example, last cost 3,000,000, fading pieces 400,000 and current pieces
        // 500,000 give 3,100,000.
        var liveTotal = noGrain - sourceCost + baseCost;
        // Clamped so a large fading-view estimate cannot make the stored cost negative.
        cachedCost = Math.max(0L, liveTotal);
        // Headroom after keeping the default 2 MiB (2,097,152) reserve; it is negative when the
        // canvas grants less than that.
        var reserved = availableBudget(canvas) - (long) defaultBudget;
        // Cost of drawing both layers in full.
        var liveCost = noGrain + cachedCost;
        // Cost of both layers without the grain measured on the last full layer.
        var dithered = liveCost - lastPartCost;
        // Everything fits, so both layers are kept whole. For example, headroom 10,000,000 and a
        // combined cost of 6,000,000 choose noDissolve.
        if (liveCost <= reserved) {
            dissolveState = noDissolve;
            return;
        }
        // Dropping the fading layer's grain is enough; the skip is reported once per painter under
        // this key.
        if (dithered <= reserved) {
            dissolveState = dissolveGrain;
            reportSkip(panel, "navigationDissolveGrainDropped", liveCost);
            return;
        }
        // Neither fits: drawAnnotations then skips the fading layer, and the current view is drawn
        // without a dissolve blend.
        dissolveState = dissolveCutValue;
        reportSkip(panel, "navigationDissolveCut", liveCost);
    }

    /// True when an optional effect of the given cost still fits the budget.
    private boolean fitsWithinBudget(Canvas canvas, long cost) {
        // overlayCost keeps room for pieces not yet drawn in this layer. For example, available
        // 20,000,000, cost 1,000,000, threshold 2,097,152 and overlay 500,000 give 19,000,000 ≥
        // 2,597,152, so the effect draws.
        return availableBudget(canvas) - cost
                >= dissolveThreshold + overlayCost;
    }

    /// Estimates the drawing cost of the pieces of a view.
    private long estimateDrawCost(BoardPanel panel, Canvas canvas, BoardView stateView) {
        // Uses the same board-area and square geometry as drawSquareLayers, so the estimate
        // follows the current panel size and orientation.
        var views = panel.layout();
        var files = views.files();
        var ranks = views.ranks();
        var orientation = panel.orientation();
        var bounds = BoardPanel.boardArea(panel.bounds(), files, ranks, panel.labelSpace());
        // A board too small to hold squares costs nothing.
        if (bounds.isEmpty())
            return 0L;
        var annotation = stateView.settings();
        var pieceScale = annotation.pieceScale();
        var theme = panel.pieceTheme();
        // The background darkness is part of the shadow request, as in drawFadedTile, so both ask
        // the cache for the same shadow.
        var dark = ColorMath.isDark(canvas.context().sheet().get(StyleKeys.BACKGROUND));
        var target = annotation.selectedSquare();
        var overlappedPositions = stateView.pieces();
        var hintedPositions = new ArrayList<>(overlappedPositions);
        // During a move animation the animated pieces are counted as well, since drawPieces may
        // draw them faded.
        if (panel.isMoveAnimating())
            hintedPositions.addAll(panel.animatedPieces());
        var estimate = 0L;
        for (var hinted : hintedPositions) {
            var logicalPosition = hinted.square();
            var square = pieceArea(BoardPanel.squareBounds(bounds, files, ranks, orientation, logicalPosition),
                    pieceScale);
            var squareWidth = square.width();
            var squareHeight = square.height();
            // Zero-sized piece areas draw nothing and are not counted.
            if (squareWidth == 0 || squareHeight == 0)
                continue;
            var byType = hinted.piece();
            var image = theme.pieceImage(byType);
            var shaded = textureCache.blurShadow(image, squareWidth, squareHeight, dark);
            // Shadow cost is its pixel area.
            estimate += (long) shaded.width() * shaded.height();
            var baseSide = Math.max(squareWidth, squareHeight);
            // The tile is also measured at 110%, the scale cap used by drawPieces and
            // drawDraggedPiece, and the larger of the two costs is taken. For example, side 60
            // gives 66.
            var largeSide = baseSide * 110 / 100;
            var cachedShape = theme.pieceTile(byType, baseSide);
            var largerShape = theme.pieceTile(byType, largeSide);
            estimate += Math.max(estimateTileCost(cachedShape), estimateTileCost(largerShape));
            // Only the selected square adds an aura, sized at shadowSize as drawSourceMark draws
            // it.
            if (logicalPosition == target)
                estimate += estimateFrameCost(squareWidth, squareHeight, shadowSize);
        }
        return estimate;
    }

    /// Counts a piece tile and its shadow when one exists.
    private static long estimateTileCost(TileImage tile) {
        // Cost is the tile's pixel area plus its shadow's area when it has one. For example, a
        // 64×64 tile with a 72×72 shadow gives 4,096 + 5,184 = 9,280.
        var primaryBounds = tile.bounds();
        var estimate = (long) primaryBounds.width() * primaryBounds.height();
        var drawnShadow = tile.shadow();
        if (drawnShadow == null)
            return estimate;
        var shadowBounds = drawnShadow.bounds();
        return estimate + (long) shadowBounds.width() * shadowBounds.height();
    }

    /// Estimates an aura of the given percent size drawn around a piece.
    private static long estimateFrameCost(int squareWidth, int squareHeight, int sizePercent) {
        // For example, a 50×50 square at 132% becomes 66×66. The margin from ShadowCache is added
        // on every side, and the total is doubled because drawPieceAura draws each aura twice.
        var selectedWidth = Math.round(squareWidth * sizePercent / 100.0f);
        var selectedHeight = Math.round(squareHeight * sizePercent / 100.0f);
        var longestSide = Math.max(selectedWidth, selectedHeight);
        var margin = ShadowCache.solidExtent(ShadowCache.solidRadius(longestSide));
        var paddedWidth = (long) selectedWidth + margin * 2;
        var paddedHeight = (long) selectedHeight + margin * 2;
        return 2L * paddedWidth * paddedHeight;
    }

    /// Reports a skipped drawing pass once per key.
    private void reportSkip(BoardPanel panel, String key, long cost) {
        // HashSet.add returns false for a key already present, so each key reaches the panel only
        // on its first skip for this painter instance, together with the cost seen then.
        if (reportedSkips.add(key))
            panel.reportSkippedPass(key, cost);
    }

    /// Converts dissolve progress into an eased alpha.
    /// @param panel component describing dissolve progress
    /// @return dissolve alpha
    private static float dissolveAlpha(BoardPanel panel) {
        // Quadratic ease-out of the progress. For example, progress 25 gives elapsed 0.25,
        // remaining 0.75 and an eased value of 1 − 0.5625 = 0.4375.
        var elapsed = panel.fadeProgress() / 100.0f;
        var remaining = 1.0f - elapsed;
        var eased = 1.0f - remaining * remaining;
        // The floor is the smallest step of an 8-bit alpha, so the opacity stays positive at
        // progress 0.
        return Math.max(0.003921569F, eased);
    }

    /// Outlines the focused square.
    /// @param panel component describing the focused square
    /// @param canvas drawing target
    /// @param bounds board bounds
    /// @param files board file count
    /// @param ranks board rank count
    /// @param orientation board orientation
    private static void drawSelectionHalo(BoardPanel panel, Canvas canvas, Rect bounds, int files, int ranks,
            int orientation) {
        var position = panel.focusedSquare();
        // A negative index means no square is focused; showsFocus lets the panel hide the halo
        // anyway.
        if (position < 0 || !panel.showsFocus())
            return;
        var square = BoardPanel.squareBounds(bounds, files, ranks, orientation, position);
        // Themes using native focus delegate the whole drawing to the skin and skip the custom
        // stroke.
        if (canvas.context().sheet().get(StyleKeys.MODE).usesNativeFocus()) {
            SkinPainter.paintFocus(canvas, square);
            return;
        }
        if (!SkinPainter.showsFocus(canvas) || square.isEmpty())
            return;
        var side = square.width();
        // The stroke is 1/20 of the side but at least 2, with rounded corners of side/8. For
        // example, side 60 gives width 3, radius (3+1)/2 = 2 and corner 7.
        var strokeWidth = Math.max(2, side / 20);
        var strokeRadius = Math.max(2, (strokeWidth + 1) / 2);
        var highlightWidth = side / 8;
        // Inset by half the stroke, so the stroke falls within the square.
        var frameBounds = FrameRenderer.inset(square, strokeRadius);
        if (frameBounds.isEmpty())
            return;
        canvas.strokeRoundRect(frameBounds, highlightWidth, accentColor(canvas), strokeWidth);
    }

    /// Draws one position layer: board, marks, pieces and overlays.
    /// @param panel component being painted
    /// @param canvas drawing target
    /// @param stateView view to draw
    /// @param drawGrain whether this pass may draw board textures and grain
    /// @param resetCost whether this pass records the grain cost
    /// @param drawDecorations whether grid outlines and label strips are drawn
    private void drawSquareLayers(BoardPanel panel, Canvas canvas, BoardView stateView, boolean drawGrain,
            boolean resetCost, boolean drawDecorations) {
        var views = panel.layout();
        var files = views.files();
        var ranks = views.ranks();
        var orientation = panel.orientation();
        var bounds = panel.bounds();
        var labelSpace = panel.labelSpace();
        // displayBounds holds the squares; frameBounds, computed next, is the surrounding area
        // used by frame and edge drawing.
        var displayBounds = BoardPanel.boardArea(bounds, files, ranks, labelSpace);
        if (displayBounds.isEmpty())
            return;
        var frameBounds = BoardPanel.frameArea(bounds, files, ranks, labelSpace);
        // The pieces of this layer are reserved while marks and auras are checked against the
        // budget; the reservation is cleared after drawPieces, so later overlays keep only the
        // threshold.
        overlayCost = estimateDrawCost(panel, canvas, stateView);
        var theme = panel.pieceTheme();
        var styleView = views.style();
        var annotationState = stateView.settings();
        var hasBevel = annotationState.hasBevel();
        var style = canvas.context().sheet();
        var darkFrame = FrameRenderer.usesDarkFrame(style);
        // On themes without the dark frame, the two-tone frame goes under the squares.
        if (hasBevel && !darkFrame) {
            drawBoardFrame(canvas, frameBounds);
        }
        // Themes without a board image draw per-square tiles.
        var checkered = !styleView.usesBoardImage();
        // Integer square width; it selects the texture and grid width for outlined themes.
        var perSquare = displayBounds.width() / files;
        if (hasBevel && darkFrame && drawDecorations) {
            // A width of -1 makes computeCutouts return null, so board-image themes get an
            // unclipped frame.
            var gridLineWidth = checkered ? frameStyler.gridLineWidth(theme, perSquare) : -1;
            drawGridHighlight(canvas, frameBounds, displayBounds, files, ranks, gridLineWidth);
        }
        if (!checkered) {
            drawTile(canvas, displayBounds, theme.boardImage());
            if (resetCost) {
                // A single board image has no grain, so the recorded grain cost is zero.
                lastPartCost = 0;
            }
        } else {
            // Grain or texture only when the settings ask for it and this pass allows grain.
            var textured = annotationState.isTextured() && drawGrain;
            var whiteTile = theme.lightSquare();
            var blackTile = theme.darkSquare();
            // Dark-frame themes take textured square art from frameStyler instead of tiling grain
            // afterwards.
            if (darkFrame && textured) {
                whiteTile = frameStyler.lightSquare(theme, perSquare);
                blackTile = frameStyler.darkSquare(theme, perSquare);
            }
            drawCheckerboard(canvas, displayBounds, files, ranks, orientation, whiteTile, blackTile);
            // Budget is measured around the grain step alone, so the difference is the grain's
            // cost, zero when no grain is drawn.
            var beforeArt = canvas.remainingBudget();
            if (textured && !darkFrame) {
                drawBoardGrain(panel, canvas, displayBounds);
            }
            var afterArt = canvas.remainingBudget();
            if (resetCost) {
                // Only the current layer records this; updateDissolve subtracts it to price the
                // layers without grain.
                lastPartCost = beforeArt - afterArt;
            }
            if (hasBevel && !darkFrame) {
                drawHighlightLine(canvas, displayBounds);
            }
        }
        if (hasBevel && !darkFrame) {
            drawTopEdge(canvas, frameBounds);
        }
        // Labels go under all marks and pieces.
        if (annotationState.showsCoordinates()) {
            drawCellLabels(panel, canvas, displayBounds, files, ranks, orientation, annotationState, labelSpace,
                    drawDecorations);
        }
        // Built from this layer's view, so auras and dots follow the pieces drawn in the same
        // pass.
        var occupancy = buildOccupancyMap(views, stateView);
        // Marks and auras come before the pieces so they sit beneath them; each later call paints
        // over earlier ones.
        if (stateView.showsCaptures()) {
            drawCaptureMarks(panel, canvas, displayBounds, files, ranks, orientation, stateView, occupancy);
        }
        drawRouteMarks(panel, canvas, displayBounds, files, ranks, orientation, stateView, occupancy);
        if (annotationState.showsGlow()) {
            drawGlowRing(panel, canvas, displayBounds);
        }
        // Hints are hidden while a piece moves or is dragged.
        var dragging = panel.isMoveAnimating() || panel.isDragging();
        if (!dragging) {
            drawHintMarks(panel, canvas, displayBounds, files, ranks, orientation, stateView, occupancy);
        }
        drawHoverAura(panel, canvas, displayBounds, files, ranks, orientation, annotationState, occupancy);
        drawSquareMarks(panel, canvas, displayBounds, files, ranks, orientation, stateView.squareMarks(), occupancy);
        drawLastMove(panel, canvas, displayBounds, files, ranks, orientation, stateView, occupancy);
        drawSourceMark(panel, canvas, displayBounds, files, ranks, orientation, annotationState, occupancy);
        drawDimmedSquares(panel, canvas, displayBounds, files, ranks, orientation, stateView);
        drawPieces(panel, canvas, displayBounds, files, ranks, orientation, stateView);
        // Everything from here is drawn over the pieces and reserves no further piece cost.
        overlayCost = 0L;
        drawSelectionHalo(panel, canvas, displayBounds, files, ranks, orientation);
        drawWarningBadge(panel, canvas, displayBounds, files, ranks, orientation, stateView);
        drawTrailFade(panel, canvas, displayBounds, files, ranks, orientation, stateView);
        drawSpawnBadge(panel, canvas, displayBounds, annotationState);
        drawMovingPiece(panel, canvas, displayBounds, files, ranks, orientation, stateView);
        drawPromotion(panel, canvas, displayBounds, files, ranks, orientation, annotationState);
        drawArrows(canvas, displayBounds, files, ranks, orientation, stateView.arrows());
        drawPointerArrow(panel, canvas, displayBounds, files, ranks, orientation);
        drawDraggedPiece(panel, canvas, displayBounds, files, ranks, orientation, stateView);
        // Without a bevel, a one-pixel outline edges the squares in the border color, or in the
        // frame border color on dark-frame themes.
        if (!hasBevel && !darkFrame) {
            canvas.strokeRect(displayBounds, canvas.context().sheet().get(StyleKeys.BORDER), 1);
        }
        if (!hasBevel && darkFrame) {
            canvas.strokeRect(displayBounds, style.get(StyleKeys.FRAME).borderColor(), 1);
        }
    }

    /// Builds a per-square map of piece ids, -1 for empty squares.
    private static int[] buildOccupancyMap(BoardViews views, BoardView stateView) {
        // Sized files × ranks and filled with -1; a square outside that range throws
        // ArrayIndexOutOfBoundsException, and a duplicate square keeps the last piece listed.
        var squares = new int[views.files() * views.ranks()];
        Arrays.fill(squares, -1);
        for (var placed : stateView.pieces()) {
            squares[placed.square()] = placed.piece();
        }
        return squares;
    }

    /// Draws a two-tone wall frame around the board.
    private static void drawBoardFrame(Canvas canvas, Rect boardBounds) {
        var sheet = canvas.context().sheet();
        var wall = sheet.get(StyleKeys.BACKGROUND);
        var accent = sheet.get(StyleKeys.BORDER);
        // Zero thickness gives square corners.
        var thickness = edgeInset(boardBounds);
        // The top lightens the wall toward white by 4% on dark walls and 3% on light ones; the
        // bottom moves 12% toward the border color.
        var topStrength = ColorMath.isDark(wall) ? 4 : 3;
        var topColor = blend(wall, Color.rgba(255, 255, 255, 255), topStrength);
        var bottomColor = blend(wall, accent, 12);
        var wallFill = new GradientPaint(topColor, bottomColor, GradientMode.LINEAR);
        var x = boardBounds.x();
        var y = boardBounds.y();
        var width = boardBounds.width();
        var height = boardBounds.height();
        // The fill reaches one pixel past the board on each side; the stroke rect shares its
        // corner but is one pixel smaller in width and height.
        canvas.fillRoundRect(new Rect(x - 1, y - 1, width + 2, height + 2), thickness, wallFill);
        canvas.strokeRoundRect(new Rect(x - 1, y - 1, width + 1, height + 1), thickness, accent, 1);
    }

    /// Draws the frame outline and, where clips exist, the grid lines of an outlined theme.
    private static void drawGridHighlight(Canvas canvas, Rect boardBounds,
            Rect displayBounds, int files, int ranks, int gridLineWidth) {
        var thickness = edgeInset(boardBounds);
        var outline = expandRect(boardBounds);
        // Null (board image, or interior too small) means the frame is drawn without clipping.
        var coverage = computeCutouts(boardBounds, displayBounds, files, ranks, gridLineWidth);
        if (coverage == null) {
            FrameRenderer.drawFrame(canvas, outline, thickness);
            return;
        }
        // The frame is drawn once per ring clip, so it shows only in the margin outside the
        // interior.
        for (var exposed : coverage.frameClips()) {
            canvas.pushClip(exposed);
            FrameRenderer.drawFrame(canvas, outline, thickness);
            canvas.popClip();
        }
        var exposedRects = coverage.gridClips();
        if (exposedRects.isEmpty())
            return;
        // Grid bands repaint the frame tinted in the frame's grid color, so the frame shows
        // through along the lines between squares.
        var accent = canvas.context().sheet()
                .get(StyleKeys.FRAME).gridColor();
        for (var exposed : exposedRects) {
            canvas.pushClip(exposed);
            FrameRenderer.drawTintedFrame(canvas, outline, thickness, accent);
            canvas.popClip();
        }
    }

    /// Expands a rect outward by one pixel for outline stroking.
    private static Rect expandRect(Rect rect) {
        var x = rect.x();
        var y = rect.y();
        var width = rect.width();
        var height = rect.height();
        return new Rect(x - 1, y - 1, width + 2, height + 2);
    }

    /// Splits the frame around the board into clip rects, plus clip rects for
    /// the grid lines; null when the board interior is too small.
    static CutoutLayout computeCutouts(Rect boardBounds,
            Rect displayBounds, int files, int ranks, int gridLineWidth) {
        // The interior is the display area shrunk by the grid width, but by at least one pixel.
        // For example, display 0,0,400,400 with width 3 gives an interior from 3 to 397.
        var minimumGap = Math.max(firstIndex, gridLineWidth);
        var innerLeft = displayBounds.x() + minimumGap;
        var innerTop = displayBounds.y() + minimumGap;
        var innerRight = displayBounds.x() + displayBounds.width() - minimumGap;
        var innerBottom = displayBounds.y() + displayBounds.height() - minimumGap;
        // Negative widths mean no grid, and an interior with no area cannot be clipped around.
        if (gridLineWidth < 0 || innerRight <= innerLeft
                || innerBottom <= innerTop) {
            return null;
        }
        var outline = expandRect(boardBounds);
        // The rings reach two pixels beyond the expanded outline, so the frame stroke's outer edge
        // is included.
        var extend = 2;
        var frameLeft = outline.x() - extend;
        var frameTop = outline.y() - extend;
        var frameRight = outline.x() + outline.width() + extend;
        var frameBottom = outline.y() + outline.height() + extend;
        var outlineWidth = frameRight - frameLeft;
        var sideHeight = innerBottom - innerTop;
        // Top and bottom bands span the full width; left and right bands fill between them.
        // Together they cover the frame outside the interior without overlapping.
        var rings = List.of(new Rect(frameLeft, frameTop, outlineWidth, innerTop - frameTop),
                new Rect(frameLeft, innerBottom, outlineWidth, frameBottom - innerBottom),
                new Rect(frameLeft, innerTop, innerLeft - frameLeft, sideHeight),
                new Rect(innerRight, innerTop, frameRight - innerRight, sideHeight));
        // A zero grid width keeps the rings but adds no grid clips.
        if (gridLineWidth == noIndex)
            return new CutoutLayout(rings, List.of());
        var gridline = new Rect(innerLeft, innerTop, innerRight - innerLeft, sideHeight);
        var vanished = buildGridCells(displayBounds, gridline, files, ranks, gridLineWidth);
        return new CutoutLayout(rings, vanished);
    }

    /// Builds clip rects along the inner grid lines, trimmed to the interior.
    private static List<Rect> buildGridCells(Rect displayBounds,
             Rect intro, int files, int ranks, int gridLineWidth) {
        // Both horizontal and vertical lines are spaced by width / files.
        var squareLength = displayBounds.width() / files;
        // Each band is twice the grid width, centred on its line.
        var lineThickness = gridLineWidth * secondIndex;
        var sideLeft = intro.x();
        var sideTop = intro.y();
        var sideWidth = intro.width();
        var sideBottom = sideTop + intro.height();
        var gaps = new ArrayList<Rect>();
        // One full-width band per inner rank boundary; 8 ranks give 7 bands.
        for (var rank = firstIndex; rank < ranks; rank++) {
            var y = displayBounds.y() + rank * squareLength;
            gaps.add(new Rect(sideLeft, y - gridLineWidth, sideWidth, lineThickness));
        }
        for (var file = firstIndex; file < files; file++) {
            var x = displayBounds.x() + file * squareLength;
            // Vertical lines are cut per rank so each segment stops gridLineWidth short of the
            // horizontal bands, except at the interior's top and bottom. For example, square
            // length 50, width 3 and segment 1 give rows 53 to 97.
            for (var segment = noIndex; segment < ranks; segment++) {
                var cellTop = displayBounds.y() + segment * squareLength;
                var trimmedTop = segment == noIndex ? sideTop : cellTop + gridLineWidth;
                var trimmedBottom = segment == ranks - firstIndex ? sideBottom
                        : cellTop + squareLength - gridLineWidth;
                // Segments shorter than twice the grid width vanish.
                if (trimmedBottom > trimmedTop) {
                    gaps.add(new Rect(x - gridLineWidth, trimmedTop, lineThickness,
                            trimmedBottom - trimmedTop));
                }
            }
        }
        return gaps;
    }

    /// Accents the top edge of the wall frame.
    private static void drawTopEdge(Canvas canvas, Rect boardBounds) {
        var wall = canvas.context().sheet().get(StyleKeys.BACKGROUND);
        var thickness = edgeInset(boardBounds);
        var accent = topAccent(wall);
        var left = boardBounds.x();
        var top = boardBounds.y();
        // With zero thickness, the one-pixel line spans the full board width along its top edge.
        canvas.drawLine(left + thickness / secondIndex, top, left + boardBounds.width() - thickness / secondIndex,
                top, accent, firstIndex);
    }

    /// Draws a subtle highlight along the top of the board.
    private static void drawHighlightLine(Canvas canvas, Rect innerBounds) {
        var highlight = topAccent(canvas.context().sheet().get(StyleKeys.BACKGROUND));
        var left = innerBounds.x();
        // The right end is the last pixel column inside the bounds.
        var right = left + innerBounds.width() - firstIndex;
        var top = innerBounds.y();
        canvas.drawLine(left, top, right, top, highlight, firstIndex);
    }

    /// Corner inset used by frame strokes; always 0.
    private static int edgeInset(Rect boardBounds) {
        return 0;
    }

    /// Returns a translucent white for edge accents.
    private static Color topAccent(Color base) {
        // Dark walls get a fainter white (alpha 16) than light ones (alpha 26).
        return Color.rgba(255, 255, 255, ColorMath.isDark(base) ? 16 : 26);
    }

    /// Tiles the grain pattern over the board when the budget allows it.
    private void drawBoardGrain(BoardPanel panel, Canvas canvas, Rect artBounds) {
        var tileWidth = grainTile.width();
        var tileHeight = grainTile.height();
        var tileBounds = new Rect(0, 0, tileWidth, tileHeight);
        var boardWidth = artBounds.width();
        var boardHeight = artBounds.height();
        // Cost counts whole tiles: the ceiling of board over tile size in each direction, times
        // the tile area. For example, a 400×400 board with 64×64 tiles gives 7×7 × 4,096 =
        // 200,704.
        var grainCost = (long) ((boardWidth + tileWidth - 1) / tileWidth) * ((boardHeight + tileHeight - 1) / tileHeight)
                * tileWidth * tileHeight;
        // When grain does not fit, the board keeps its plain squares and the skip is reported
        // once.
        if (!fitsWithinBudget(canvas, grainCost)) {
            reportSkip(panel, "boardGrainSkipped", grainCost);
            return;
        }
        // The clip trims the partial tiles at the right and bottom edges.
        canvas.pushClip(artBounds);
        for (var offsetY = 0; offsetY < boardHeight; offsetY += tileHeight) {
            for (var offsetX = 0; offsetX < boardWidth; offsetX += tileWidth) {
                var drawX = artBounds.x() + offsetX;
                var drawY = artBounds.y() + offsetY;
                var destination = new Rect(drawX, drawY, tileWidth, tileHeight);
                canvas.drawTexture(grainTile, tileBounds, destination);
            }
        }
        canvas.popClip();
    }

    /// Draws coordinate labels, either in strips beside the board or inside the squares.
    /// @param panel component being painted
    /// @param canvas drawing target
    /// @param bounds board bounds
    /// @param files file count
    /// @param ranks rank count
    /// @param orientation board orientation
    /// @param annotationState board settings
    /// @param labelSpace space reserved for label strips
    /// @param drawDecorations whether label strips are drawn
    private static void drawCellLabels(BoardPanel panel, Canvas canvas, Rect bounds, int files, int ranks,
            int orientation, BoardStage annotationState, int labelSpace, boolean drawDecorations) {
        var label = annotationState.labels();
        // Strip labels and in-square labels exclude each other.
        if (label.usesStrips()) {
            drawLabelStrips(canvas, bounds, files, ranks, label, labelSpace, drawDecorations);
            return;
        }
        drawCoordinates(panel, canvas, bounds, files, ranks, orientation, annotationState);
    }

    /// Draws rank labels in a strip left of the board and file labels in a
    /// strip below it.
    private static void drawLabelStrips(Canvas canvas, Rect bounds, int files, int ranks,
            LabelSet label, int labelSpace, boolean drawDecorations) {
        // No reserved space, or decorations turned off, means no strips.
        if (labelSpace <= 0 || !drawDecorations)
            return;
        var sheet = canvas.context().sheet();
        // Strips are the wall blended 18% toward the border color, or the highlight's strip color
        // on dark-frame themes.
        var trimEdge = blend(sheet.get(StyleKeys.BACKGROUND),
                sheet.get(StyleKeys.BORDER), 18);
        if (FrameRenderer.usesDarkFrame(sheet))
            trimEdge = sheet.get(StyleKeys.HIGHLIGHT).stripColor();
        var labelHeight = BoardStyle.stripSize(labelSpace);
        var left = bounds.x();
        var top = bounds.y();
        var width = bounds.width();
        var height = bounds.height();
        // The rank strip sits left of the squares and the file strip below them, both outside the
        // bounds.
        var bandLeft = new Rect(left - labelHeight, top, labelHeight, height);
        var bandBottom = new Rect(left, top + height, width, labelHeight);
        canvas.fill(bandLeft, trimEdge);
        canvas.fill(bandBottom, trimEdge);
        var labelStyle = BoardStyle.labelStyle(sheet, label);
        var color = sheet.get(StyleKeys.TEXT);
        var textMetrics = canvas.textMetrics();
        var baseline = textMetrics.ascent(labelStyle);
        // The gap below the baseline is line height minus ascent, never negative; it is used to
        // centre glyphs vertically.
        var inset = Math.max(0, textMetrics.lineHeight(labelStyle) - baseline);
        var cellWidth = width / files;
        var cellHeight = height / ranks;
        var rankLabels = label.rankLabels();
        // Only as many labels are drawn as both the board and the label list have; extra labels
        // are ignored and missing ones leave cells blank.
        var shownRanks = Math.min(ranks, rankLabels.size());
        for (var rank = 0; rank < shownRanks; rank++) {
            var text = TextRun.of(rankLabels.get(rank));
            var textWidth = canvas.textWidth(text, labelStyle);
            // Centres the text in the part of labelSpace left of the strip width. For example,
            // labelSpace 24, strip 20 and text 8 give left − 24 + 8.
            var drawX = left - labelSpace
                    + (labelSpace - labelHeight - textWidth) / 2;
            // The baseline is placed so the glyphs sit midway down the row.
            var drawY = top + cellHeight * rank + (cellHeight + baseline - inset) / 2;
            canvas.drawText(text, drawX, drawY, labelStyle, color);
        }
        var fileLabels = label.fileLabels();
        var shownFiles = Math.min(files, fileLabels.size());
        var rowY = top + height + (labelSpace + labelHeight + baseline - inset) / 2;
        for (var file = 0; file < shownFiles; file++) {
            var text = TextRun.of(fileLabels.get(file));
            var textWidth = canvas.textWidth(text, labelStyle);
            var drawX = left + cellWidth * file + (cellWidth - textWidth) / 2;
            canvas.drawText(text, drawX, rowY, labelStyle, color);
        }
    }

    /// Draws coordinates in the corners of their squares.
    private static void drawCoordinates(BoardPanel panel, Canvas canvas, Rect bounds, int files, int ranks,
            int orientation, BoardStage annotationState) {
        var views = panel.layout();
        var label = annotationState.labels();
        var style = resolveLabelFont(canvas, label);
        var coordinateColor = annotationState.coordinateColor();
        // Coordinate color's alpha is scaled to markerAlpha percent.
        var color = scaleAlpha(new Color(coordinateColor), markerAlpha);
        var atTop = label.atTop();
        var atLeft = label.atLeft();
        var baseline = canvas.textMetrics().ascent(style);
        for (var coordinate : views.coordinates()) {
            var square = BoardPanel.squareBounds(bounds, files, ranks, orientation, coordinate.square());
            var text = TextRun.of(coordinate.label());
            // Text sits two pixels in from the chosen corner; right alignment subtracts its
            // measured width.
            var drawX = atLeft
                    ? square.x() + 2
                    : square.x() + square.width() - 2 - canvas.textWidth(text, style);
            var drawY = atTop
                    ? square.y() + 2 + baseline
                    : square.y() + square.height() - 2;
            canvas.drawText(text, drawX, drawY, style, color);
        }
    }

    /// Derives the label style from the theme and label settings.
    private static TextStyle resolveLabelFont(Canvas canvas, LabelSet labels) {
        return BoardStyle.labelStyle(canvas.context().sheet(), labels);
    }

    /// Fills the board with alternating square artwork.
    private static void drawCheckerboard(Canvas canvas, Rect bounds, int files, int ranks, int orientation,
            Bitmap lightTile, Bitmap darkTile) {
        for (var position = 0; position < files * ranks; position++) {
            var square = BoardPanel.squareBounds(bounds, files, ranks, orientation, position);
            // Parity of row plus column uses the logical index before orientation mapping, so each
            // index keeps its color when the board flips. For example, with 8 files, position 9 is
            // row 1, column 1: even, so light.
            var texture = (position / files + position % files) % 2 == 0 ? lightTile : darkTile;
            var textureWidth = texture.width();
            var textureHeight = texture.height();
            // The whole texture is scaled into each square.
            canvas.drawImage(texture, new Rect(0, 0, textureWidth, textureHeight), square);
        }
    }

    /// Fills the entire board from one image.
    private static void drawTile(Canvas canvas, Rect boardBounds, Bitmap tile) {
        var tileWidth = tile.width();
        var tileHeight = tile.height();
        canvas.drawImage(tile, new Rect(0, 0, tileWidth, tileHeight), boardBounds);
    }

    /// Draws a route line between its first and last square and marks both ends.
    private void drawRouteMarks(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView, int[] occupancy) {
        // A route needs at least two squares; only its first and last squares are marked.
        if (!stateView.showsRoute() || stateView.routeSquares().size() < 2)
            return;
        var source = stateView.routeSquares().getFirst();
        var last = stateView.routeSquares().getLast();
        var annotationColor = accentColor(canvas);
        // The line goes first so the end marks paint over it.
        drawRouteLine(canvas, boardBounds, files, ranks, orientation, source, last, annotationColor);
        var routeColor = stateView.routeColor();
        var alert = new Color(routeColor);
        drawSquareMark(panel, canvas, boardBounds, files, ranks, orientation, source, alert, 100, occupancy);
        drawSquareMark(panel, canvas, boardBounds, files, ranks, orientation, last, alert, 100, occupancy);
    }

    /// Draws the marked squares of a view.
    private void drawSquareMarks(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, List<RouteMark> marks, int[] occupancy) {
        for (var mark : marks) {
            // annotationColor throws for kinds outside 1 to 4, which aborts the paint.
            var annotationColor = annotationColor(canvas, mark.colorKind());
            drawSquareMark(panel, canvas, boardBounds, files, ranks, orientation, mark.square(), annotationColor,
                    100, occupancy);
        }
    }

    /// Draws capture marks.
    private void drawCaptureMarks(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView, int[] occupancy) {
        var captureColor = stateView.captureColor();
        var capture = new Color(captureColor);
        for (var targeted : stateView.captureSquares()) {
            drawSquareMark(panel, canvas, boardBounds, files, ranks, orientation, targeted, capture,
                    100, occupancy);
        }
    }

    /// Draws hint auras on occupied squares and dots on empty ones.
    private void drawHintMarks(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView, int[] occupancy) {
        var activeDots = stateView.highlightedSquares();
        // A set gives fast membership tests; its iteration order is not the list order.
        var activeDotSet = new HashSet<Integer>(activeDots);
        var hinted = stateView.hintColor();
        var hintColor = new Color(hinted);
        var candidate = stateView.candidateColor();
        var candidateColor = new Color(candidate);
        for (var hintedPosition : stateView.hintSquares()) {
            // Highlighted squares are handled after this loop.
            if (activeDotSet.contains(hintedPosition))
                continue;
            var occupied = occupancy[hintedPosition] >= 0;
            // Occupied hints get an aura only when the view highlights occupied squares; otherwise
            // nothing is drawn for them.
            if (occupied && stateView.highlightsOccupied()) {
                drawPieceAura(panel, canvas, boardBounds, files, ranks, orientation, hintedPosition, hintColor,
                        100, auraSize, occupancy, true);
                continue;
            }
            // Empty hints get a dot only when the view shows empty hints.
            if (!occupied && stateView.showsEmptyHints()) {
                drawDotMark(canvas, boardBounds, files, ranks, orientation, hintedPosition, candidateColor, 100);
            }
        }
        if (!stateView.highlightsOccupied())
            return;
        // Highlighted squares get the hint aura; drawPieceAura draws nothing on empty ones.
        for (var lightPosition : activeDotSet) {
            drawPieceAura(panel, canvas, boardBounds, files, ranks, orientation, lightPosition, hintColor,
                    100, auraSize, occupancy, true);
        }
    }

    /// Marks the source and destination squares of the last move.
    private void drawLastMove(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView, int[] occupancy) {
        // Both ends share the panel's opacity; a negative square means that end is absent.
        var opacity = panel.lastMoveOpacity();
        var from = stateView.lastMoveFrom();
        if (from >= 0)
            drawSquareMark(panel, canvas, boardBounds, files, ranks, orientation, from, highlightColor, opacity,
                    occupancy);
        var to = stateView.lastMoveTo();
        if (to >= 0)
            drawSquareMark(panel, canvas, boardBounds, files, ranks, orientation, to, highlightColor, opacity,
                    occupancy);
    }

    /// Draws an aura around the piece on the selected square.
    private void drawSourceMark(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardStage annotationState, int[] occupancy) {
        // A negative square means nothing is selected.
        var source = annotationState.selectedSquare();
        if (source < 0)
            return;
        var opacity = panel.selectionOpacity();
        // Not budgeted, so the selection aura is drawn however short the budget is.
        drawPieceAura(panel, canvas, boardBounds, files, ranks, orientation, source,
                themeColor(canvas, StyleKeys.SELECTION), opacity, shadowSize, occupancy, false);
    }

    /// Paints a fading accent outline just inside the board.
    private static void drawGlowRing(BoardPanel panel, Canvas canvas, Rect boardBounds) {
        var accent = accentColor(canvas);
        var boost = panel.glowOpacity();
        var width = boardBounds.width();
        var height = boardBounds.height();
        // Band width is 1/60 of the longer side, at least 3. For example, 480 gives 8, and the
        // clip pads by 8/2 + 2 = 6.
        var band = Math.max(3, Math.max(width, height) / 60);
        var pad = band / 2 + 2;
        canvas.pushClip(new Rect(
                boardBounds.x() - pad, boardBounds.y() - pad,
                width + pad * 2, height + pad * 2));
        for (var ring = 0; ring < 3; ring++) {
            // Three rings step down in alpha. For example, at glow 100 the integer steps give 255,
            // 168 and 84.
            var borderColor = ColorMath.withAlpha(accent, 255 * (boost * (3 - ring) / 3) / 100);
            var outerX = boardBounds.x() + ring;
            var outerY = boardBounds.y() + ring;
            var outerW = width - ring * 2 - 1;
            var outerH = height - ring * 2 - 1;
            // A board too small for the next ring stops the loop.
            if (outerW <= 0 || outerH <= 0)
                break;
            canvas.strokeRect(new Rect(outerX, outerY, outerW, outerH), borderColor, band - ring);
        }
        canvas.popClip();
    }

    /// Draws a radial status light over the board.
    private static void drawSpawnBadge(BoardPanel panel, Canvas canvas, Rect boardBounds, BoardStage annotationState) {
        var status = panel.statusProgress();
        // Status kind 0 means no light; finished progress also draws nothing.
        if (status >= 100 || annotationState.statusKind() == 0)
            return;
        // Eased pop. For example, status 50 gives 100 − 2,500/100 = 75, opacity 45 × 25/100 = 11
        // and radius (60 + 30)% of the longer side.
        var pop = 100 - (100 - status) * (100 - status) / 100;
        var borderAlpha = 45 * (100 - pop) / 100;
        if (borderAlpha <= 0)
            return;
        // Kind 1 uses the alert color; any other non-zero kind uses the notice color.
        var highlight = annotationState.statusKind() == 1 ? themeColor(canvas, StyleKeys.ALERT)
                : themeColor(canvas, StyleKeys.NOTICE);
        var badgeWidth = boardBounds.width();
        var badgeHeight = boardBounds.height();
        var radius = Math.max(badgeWidth, badgeHeight) * (60 + 40 * pop / 100) / 100;
        drawRadialDot(canvas, boardBounds.x() + badgeWidth / 2, boardBounds.y() + badgeHeight / 2, radius,
                highlight, borderAlpha, 100);
    }

    /// Pulses a radial light over the first warning square.
    private static void drawWarningBadge(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView) {
        var threat = panel.warningProgress();
        if (threat >= 100)
            return;
        // Only the first warning square pulses.
        var hazards = stateView.motion().warningSquares();
        if (hazards.isEmpty())
            return;
        // For example, progress 20 gives opacity 45 × 80/100 = 36 and radius side/2 + side/20.
        var badgeAlpha = 45 * (100 - threat) / 100;
        if (badgeAlpha <= 0)
            return;
        var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, hazards.getFirst());
        var side = square.width();
        var pulseRadius = side / 2 + side * threat / 400;
        drawRadialDot(canvas, square.x() + side / 2, square.y() + side / 2, pulseRadius,
                themeColor(canvas, StyleKeys.ALERT), badgeAlpha, 110);
    }

    /// Fills a radial light with a soft edge.
    /// @param canvas drawing target
    /// @param centerX centre X
    /// @param centerY centre Y
    /// @param radius light radius
    /// @param annotationColor light color
    /// @param opacity overall opacity percentage
    /// @param middleAlpha alpha of the middle gradient stop, before opacity
    private static void drawRadialDot(Canvas canvas, int centerX, int centerY, int radius,
            Color annotationColor, int opacity, int middleAlpha) {
        if (radius <= 0)
            return;
        var dotBounds = new Rect(centerX - radius, centerY - radius,
                radius * 2, radius * 2);
        // Centre stop at 220 and middle stop at middleAlpha, both scaled by opacity percent; the
        // edge is fully transparent.
        var opaque = ColorMath.withAlpha(annotationColor, 220 * opacity / 100);
        var glow = ColorMath.withAlpha(annotationColor, middleAlpha * opacity / 100);
        var edge = ColorMath.withAlpha(annotationColor, 0);
        canvas.fillRadial(dotBounds, new RadialGradient(opaque, glow, edge, 60));
    }

    /// Draws an aura around the hovered piece.
    private void drawHoverAura(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardStage annotationState, int[] occupancy) {
        if (!annotationState.showsHover())
            return;
        var hovered = panel.hoveredSquare();
        // Hover draws only over an occupied square of this layer.
        if (hovered < 0 || occupancy[hovered] < 0)
            return;
        var theme = panel.pieceTheme();
        var views = panel.layout();
        var sheet = canvas.context().sheet();
        // Picks a contrasting color from the square's brightness, then optionally tints it with
        // the accent.
        var annotationColor = adjustHoverColor(
                hoverColor(theme, views, files, ranks, orientation, hovered, FrameRenderer.usesDarkFrame(sheet)),
                sheet);
        drawPieceAura(panel, canvas, boardBounds, files, ranks, orientation, hovered, annotationColor,
                100, auraSize, occupancy, true);
    }

    /// Mixes the hover color with the accent color when the theme asks for it.
    static Color adjustHoverColor(Color squareColor,
            ThemeSheet sheet) {
        if (!sheet.get(StyleKeys.MODE).tintsHover())
            return squareColor;
        // 22% of the accent is mixed into the square-derived color.
        return ColorMath.mix(squareColor, ThemeColors.fromTheme(sheet), 0.22f);
    }

    /// True when a piece of the view stands on the square.
    private static boolean containsMove(BoardView stateView, int position) {
        for (var placed : stateView.pieces()) {
            if (placed.square() == position)
                return true;
        }
        return false;
    }

    /// Picks a hover color that contrasts with the square under it.
    /// @param theme piece and board theme
    /// @param views board layout
    /// @param files file count
    /// @param ranks rank count
    /// @param orientation board orientation
    /// @param squareIndex square index
    /// @param onDarkFrame whether the outlined theme palette is used
    /// @return hover color
    static Color hoverColor(ThemeLoader theme, BoardViews views, int files, int ranks, int orientation,
            int squareIndex, boolean onDarkFrame) {
        int backgroundBrightness;
        if (views.style().usesBoardImage()) {
            backgroundBrightness = sampleTile(theme.boardImage(), files, ranks, orientation, squareIndex);
        } else {
            // Plain boards read pixel 0,0 of the light or dark square bitmap, chosen by index
            // parity as in drawCheckerboard.
            backgroundBrightness = sampleColor((squareIndex / files + squareIndex % files) % 2 == 0
                    ? theme.lightSquare() : theme.darkSquare(), 0, 0);
        }
        // A bright square gets the dark palette entry and a dark square the light one.
        var highlightDark = backgroundBrightness > brightThreshold;
        if (onDarkFrame)
            return highlightDark ? darkAccentColor : lightAccentColor;
        return highlightDark ? darkFillColor : lightFillColor;
    }

    /// Samples the brightness of a square from the board image.
    private static int sampleTile(Bitmap artwork, int files, int ranks, int orientation, int position) {
        // Flipped orientation mirrors the index. For example, on 8×8, index 0 becomes 63.
        var logicalPosition = orientation == 0 ? position : files * ranks - 1 - position;
        var row = logicalPosition / files;
        var column = logicalPosition % files;
        var tileWidth = artwork.width();
        var tileHeight = artwork.height();
        // Samples one sixth into each cell. For example, an 800-pixel-wide image with 8 files at
        // column 2 gives x = 13 × 800 / 48 = 216.
        var textureX = column * 6 + 1;
        var textureY = row * 6 + 1;
        var sampleX = textureX * tileWidth / (files * 6);
        var sampleY = textureY * tileHeight / (ranks * 6);
        // Clamping keeps the one-pixel read inside the bitmap.
        return sampleColor(artwork, Math.clamp(sampleX, 0, tileWidth - 1), Math.clamp(sampleY, 0, tileHeight - 1));
    }

    /// Reads the brightness of one pixel.
    private static int sampleColor(Bitmap artwork, int sampleX, int sampleY) {
        // The sampler receives the value of the single pixel read into its sample field.
        var sampler = new PixelSampler();
        artwork.readPixels(sampler,
                new Rect(sampleX, sampleY, 1, 1));
        var pixel = sampler.sample;
        return ColorMath.brightness(new Color(pixel));
    }

    /// Darkens the dimmed squares.
    private static void drawDimmedSquares(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView) {
        var progress = panel.dimProgress();
        if (progress >= 100)
            return;
        // Opacity falls linearly from 120 at progress 0 to 0 at 100. For example, 50 gives 60,
        // which replaces shadowColor's own alpha.
        var alpha = (100 - progress) * 120 / 100;
        for (var dimmed : stateView.motion().dimmedSquares()) {
            canvas.fill(BoardPanel.squareBounds(boardBounds, files, ranks, orientation, dimmed),
                    ColorMath.withAlpha(shadowColor, alpha));
        }
    }

    /// Draws the pieces of a view, fading out departing pieces while a move is animated.
    private void drawPieces(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView) {
        var movingFrom = stateView.motion().movingFrom();
        var animating = panel.isMoveAnimating();
        var annotationState = stateView.settings();
        var dragged = panel.draggedSquare();
        // Hover lifting needs the setting and no drag in progress; otherwise -1 matches no square.
        var hovered = annotationState.liftsHovered() && !panel.isDragging() ? panel.hoveredSquare() : -1;
        var departingAlpha = panel.departingAlpha();
        var occupied = new HashSet<Integer>();
        for (var placed : stateView.pieces()) {
            var position = placed.square();
            // The moving piece is left to drawMovingPiece while the move is animated.
            if (animating && position == movingFrom)
                continue;
            occupied.add(position);
        }
        // Animated pieces whose square this view no longer occupies are drawn faded beneath the
        // current pieces.
        if (animating && departingAlpha > 0.0f) {
            for (var placed : panel.animatedPieces()) {
                var position = placed.square();
                if (occupied.contains(position))
                    continue;
                drawFadedTile(panel, canvas, BoardPanel.squareBounds(boardBounds, files, ranks, orientation, position),
                        placed.piece(), 100, 0, departingAlpha, false);
            }
        }
        for (var placed : stateView.pieces()) {
            var position = placed.square();
            if (animating && position == movingFrom)
                continue;
            var piece = placed.piece();
            var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, position);
            // The dragged piece's source square shows a 30% ghost; drawDraggedPiece draws the full
            // piece at the pointer.
            if (position == dragged) {
                drawFadedTile(panel, canvas, square, piece, 100, 0, 0.3f, false);
                continue;
            }
            var scale = panel.pieceScale(position);
            var lifted = position == hovered;
            // Lifted pieces grow by 8% and rise 3 pixels, with scale capped at 110. For example, a
            // scale of 100 gives 108.
            drawFadedTile(panel, canvas, square, piece, Math.min(scale * (lifted ? 108 : 100) / 100, 110),
                    lifted ? -3 : 0, 1.0f, lifted);
        }
    }

    /// Draws the piece that moves along the animated path.
    private void drawMovingPiece(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView) {
        if (!panel.isMoveAnimating())
            return;
        var motion = stateView.motion();
        var movingFrom = motion.movingFrom();
        var path = motion.path();
        if (path.size() < 2 || movingFrom < 0)
            return;
        // If several pieces share the square, the last one listed is drawn.
        MoveRef moving = null;
        for (var placed : stateView.pieces()) {
            if (placed.square() == movingFrom)
                moving = placed;
        }
        if (moving == null)
            return;
        var progress = panel.moveProgress();
        drawFadedTile(panel, canvas, pathPosition(boardBounds, files, ranks, orientation, path, progress),
                moving.piece(), bounceScale(progress), 0, 1.0f, true);
    }

    /// Returns the square-sized rect at the given progress along a path.
    static Rect pathPosition(Rect boardBounds, int files, int ranks, int orientation, List<Integer> path,
            int progress) {
        var segments = path.size() - 1;
        // Travel is in thousandths of a segment. For example, a three-square path at progress 50
        // gives smoothStep 500 × 2 = 1000, so segment 1 at offset 0, the middle square.
        var travelled = smoothStep(progress) * segments;
        // The clamp keeps progress 100 in the last segment with offset 1000 instead of indexing
        // past the path.
        var segment = Math.min(segments - 1, (int) (travelled / 1000L));
        var within = (int) (travelled - segment * 1000L);
        var from = path.get(segment);
        var to = path.get(segment + 1);
        var fromSquare = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, from);
        var toSquare = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, to);
        var x = fromSquare.x() + (toSquare.x() - fromSquare.x()) * within / 1000;
        var y = fromSquare.y() + (toSquare.y() - fromSquare.y()) * within / 1000;
        return new Rect(x, y, toSquare.width(), toSquare.height());
    }

    /// Smoothstep of a percentage, in thousandths.
    static long smoothStep(int percent) {
        var t = percent / 100.0;
        // 3t² − 2t³ in thousandths. For example, 25 gives 0.15625, so 156.
        return Math.round(t * t * (3.0 - 2.0 * t) * 1000.0);
    }

    /// Piece scale percentage that swells by up to 5 at the middle of a move.
    private static int bounceScale(int percent) {
        // Sine over the move: 0 and 100 give 100, and 50 gives 105.
        return 100 + (int) Math.round(5.0 * Math.sin(percent * Math.PI / 100.0));
    }

    /// Cross-fades the promoting piece into its replacement.
    private void drawPromotion(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardStage annotationState) {
        var square = annotationState.promotionSquare();
        if (square < 0)
            return;
        var fromPiece = annotationState.promotionFrom();
        var toPiece = annotationState.promotionTo();
        if (fromPiece < 0 || toPiece < 0)
            return;
        var progress = panel.promotionProgress();
        if (progress >= 100)
            return;
        var squareBounds = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, square);
        // The old piece fades out while the new one fades in and grows from 92% to 100%. For
        // example, progress 25 draws the old piece at 0.75 and the new one at 94% and 0.25.
        drawFadedTile(panel, canvas, squareBounds, fromPiece, 100, 0, (100 - progress) / 100.0f, false);
        var alpha = progress / 100.0f;
        if (alpha <= 0.0f)
            return;
        drawFadedTile(panel, canvas, squareBounds, toPiece, 92 + 8 * progress / 100, 0, alpha, false);
    }

    /// Draws the dragged piece centred on the pointer.
    private void drawDraggedPiece(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView) {
        var dragged = panel.draggedSquare();
        if (dragged < 0)
            return;
        MoveRef draggedPiece = null;
        for (var placed : stateView.pieces()) {
            if (placed.square() == dragged)
                draggedPiece = placed;
        }
        // A drag whose square holds no piece in this view draws nothing.
        if (draggedPiece == null)
            return;
        var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, dragged);
        var width = square.width();
        var height = square.height();
        // Centred on the pointer and drawn at 110%.
        var left = panel.dragX() - width / 2;
        var top = panel.dragY() - height / 2;
        drawFadedTile(panel, canvas, new Rect(left, top, width, height), draggedPiece.piece(), 110, 0,
                1.0f, true);
    }

    /// Returns the piece area of a square with the default margin.
    static Rect defaultPieceArea(Rect square) {
        return pieceArea(square, 0);
    }

    /// Returns the piece area of a square: a centred square of the given percent
    /// size, or the square less a margin when the percentage is not positive.
    static Rect pieceArea(Rect square,
            int percent) {
        var width = square.width();
        var height = square.height();
        var shortSide = Math.min(width, height);
        if (percent > 0) {
            // A positive percent gives a centred square of at least 4 pixels. For example, a
            // 60-pixel square at 80 gives 48 pixels, offset by 6.
            var side = Math.max(4, shortSide * percent / 100);
            var left = square.x() + (width - side) / 2;
            var top = square.y() + (height - side) / 2;
            return new Rect(left, top, side, side);
        }
        // Otherwise the margin is 1/12 of the short side, at least 1. For example, 60 gives 5,
        // leaving 50×50.
        var margin = Math.max(1, shortSide / 12);
        var innerWidth = Math.max(0, width - margin * 2);
        var innerHeight = Math.max(0, height - margin * 2);
        var left = square.x() + margin;
        var top = square.y() + margin;
        return new Rect(left, top, innerWidth, innerHeight);
    }

    /// Draws a piece with its shadow.
    /// @param square square the piece is drawn in
    /// @param piece piece id
    /// @param scale piece scale percentage
    /// @param offsetY vertical offset of the piece
    /// @param alpha piece opacity
    /// @param lifted whether the shadow is shifted as for a lifted piece
    private void drawFadedTile(BoardPanel panel, Canvas canvas, Rect square, int piece, int scale, int offsetY,
            float alpha, boolean lifted) {
        if (alpha <= 0.0f)
            return;
        // The piece area always uses the current view's scale, even when the fading layer is
        // drawn.
        var pieceBounds = pieceArea(square, panel.currentView().settings().pieceScale());
        var pieceWidth = pieceBounds.width();
        var pieceHeight = pieceBounds.height();
        if (pieceWidth == 0 || pieceHeight == 0)
            return;
        var theme = panel.pieceTheme();
        var image = theme.pieceImage(piece);
        var longestSide = Math.max(pieceWidth, pieceHeight);
        var dark = ColorMath.isDark(canvas.context().sheet().get(StyleKeys.BACKGROUND));
        var shadow = textureCache.blurShadow(image, pieceWidth, pieceHeight, dark);
        var shadowInset = shadow.inset();
        var shadowOffsetX = ShadowCache.offsetX(longestSide);
        var shadowOffsetY = ShadowCache.offsetY(longestSide);
        var shadowWidth = shadow.width();
        var shadowHeight = shadow.height();
        var shadowSource = new Rect(0, 0, shadowWidth, shadowHeight);
        var scaledWidth = pieceWidth * scale / 100;
        var scaledHeight = pieceHeight * scale / 100;
        var centerX = pieceBounds.x() + pieceWidth / 2;
        var centerY = pieceBounds.y() + pieceHeight / 2;
        if (lifted) {
            // Lift runs from 0 to 100 as scale goes from 100 to 110. For example, scale 108 on a
            // 60-pixel square gives lift 80, reach 4, shift max(2, 4) = 4 and shadow alpha × 0.56.
            var lift = Math.clamp((scale - 100) * 100 / 10, 0, 100);
            var reach = Math.min(square.width(), square.height()) * 9 * lift / 10000;
            var shift = Math.max((3 * lift + 50) / 100, reach);
            var shadowAlpha = alpha * (100 - 55 * lift / 100) / 100.0f;
            var left = pieceBounds.x() - shadowInset + shadowOffsetX + shift;
            var top = pieceBounds.y() - shadowInset + shadowOffsetY + shift;
            var destination = new Rect(left, top, shadowWidth, shadowHeight);
            if (shadowAlpha > 0.0f)
                canvas.drawShadow(shadow, shadowSource, destination, shadowAlpha);
        } else {
            // Unlifted shadows scale with the piece around its centre, including the cached
            // offset.
            var destWidth = shadowWidth * scale / 100;
            var destHeight = shadowHeight * scale / 100;
            var left = centerX + shadowOffsetX * scale / 100 - destWidth / 2;
            var top = centerY + shadowOffsetY * scale / 100 - destHeight / 2;
            var destination = new Rect(left, top, destWidth, destHeight);
            if (!destination.isEmpty())
                canvas.drawShadow(shadow, shadowSource, destination, alpha);
        }
        // A scale that rounds the piece to zero size draws only the shadow.
        if (scaledWidth != 0 && scaledHeight != 0) {
            var left = centerX - scaledWidth / 2;
            var top = centerY - scaledHeight / 2 + offsetY;
            var destination = new Rect(left, top, scaledWidth, scaledHeight);
            // The tile is requested at the drawn size, so the theme can supply art for that size.
            canvas.drawTileImage(theme.pieceTile(piece, Math.max(scaledWidth, scaledHeight)), destination, alpha);
        }
    }

    /// Draws annotation arrows between squares.
    private void drawArrows(Canvas canvas, Rect boardBounds, int files, int ranks, int orientation,
            List<ArrowMark> arrows) {
        for (var arrow : arrows) {
            var annotationColor = annotationColor(canvas, arrow.colorKind());
            var fromSquare = arrow.from();
            var toSquare = arrow.to();
            var from = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, fromSquare);
            var to = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, toSquare);
            // Square centres in tenths of a pixel: (x·2 + w)·5 equals (x + w/2)·10. For example, x
            // 100 and w 50 give 1250; size is the square width × 10.
            drawMoveArrow(canvas, (from.x() * 2 + from.width()) * 5, (from.y() * 2 + from.height()) * 5,
                    (to.x() * 2 + to.width()) * 5, (to.y() * 2 + to.height()) * 5, from.width() * 10,
                    annotationColor);
        }
    }

    /// Draws the arrow being drawn from a square to the pointer.
    private void drawPointerArrow(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation) {
        if (!panel.isPointing())
            return;
        var startSquare = panel.pointerSquare();
        if (startSquare < 0)
            return;
        var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, startSquare);
        // Pointer coordinates are converted to tenths to match the start centre.
        drawMoveArrow(canvas, (square.x() * 2 + square.width()) * 5, (square.y() * 2 + square.height()) * 5,
                panel.pointerX() * 10, panel.pointerY() * 10, square.width() * 10,
                annotationColor(canvas, panel.pointerColor()));
    }

    /// Draws an annotation arrow; coordinates and size are in tenths of a pixel.
    private static void drawMoveArrow(Canvas canvas, int startX, int startY, int endX, int endY, int size,
            Color arrowColor) {
        // Head 32%, tip inset 14%, half width 18% of the size, shaft at least 3 pixels, fill and
        // outline at 78% alpha. For example, a 50-pixel square gives a 16-pixel head.
        drawArrowShape(canvas, startX, startY, endX, endY, size, arrowColor, 32, 14, 18, Math.max(30, size / 11), 78);
    }

    /// Draws the route line between two squares.
    private static void drawRouteLine(Canvas canvas, Rect boardBounds, int files, int ranks, int orientation,
            int fromSquare, int toSquare, Color lineColor) {
        // A route ending where it starts draws no line.
        if (fromSquare == toSquare)
            return;
        var from = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, fromSquare);
        var to = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, toSquare);
        var startX = (from.x() * 2 + from.width()) * 5;
        var startY = (from.y() * 2 + from.height()) * 5;
        var endX = (to.x() * 2 + to.width()) * 5;
        var endY = (to.y() * 2 + to.height()) * 5;
        var size = from.width() * 10;
        // A longer head, a narrower shaft and 55% alpha set the route line apart from annotation
        // arrows.
        drawArrowShape(canvas, startX, startY, endX, endY, size, lineColor, 78, 50, 16, Math.max(25, size / 14), 55);
    }

    /// Draws an outlined arrow clipped to its extent; coordinates and widths are
    /// in tenths of a pixel, the percentages relate to the size.
    private static void drawArrowShape(Canvas canvas, int startX, int startY, int endX, int endY, int size,
            Color arrowColor, int headPercent, int tipPercent, int halfWidthPercent, int shaftWidth, int alpha) {
        var dx = endX - startX;
        var dy = endY - startY;
        // Computed in double, so squares of large deltas cannot overflow int.
        var length = Math.sqrt((double) dx * dx + (double) dy * dy);
        // Shorter than one pixel: nothing is drawn.
        if (length < 10.0)
            return;
        var headLength = size * headPercent / 100;
        var tipInset = size * tipPercent / 100;
        var halfWidth = size * halfWidthPercent / 100;
        // The tip is pulled back tipInset and the head base headLength from the end, along the
        // arrow's direction.
        var tipX = endX - (int) Math.round(dx * tipInset / length);
        var tipY = endY - (int) Math.round(dy * tipInset / length);
        var headX = endX - (int) Math.round(dx * headLength / length);
        var headY = endY - (int) Math.round(dy * headLength / length);
        // Perpendicular to the arrow, scaled to the half width, giving the wing offsets.
        var wingX = (int) Math.round(-dy * halfWidth / length);
        var wingY = (int) Math.round(dx * halfWidth / length);
        // Outline at least 1.5 pixels (15 tenths).
        var edgeWidth = Math.max(15, size * 2 / 100);
        var fill = scaleAlpha(arrowColor, alpha);
        var outline = scaleAlpha(dimColor, alpha);
        var shaftPad = shaftWidth / 2 + 1;
        var edgePad = edgeWidth / 2 + 1;
        var wingSpanX = Math.abs(wingX);
        var wingSpanY = Math.abs(wingY);
        var shaftLeft = Math.min(startX, headX);
        var shaftTop = Math.min(startY, headY);
        var shaftRight = Math.max(startX, headX);
        var shaftBottom = Math.max(startY, headY);
        var headLeft = Math.min(tipX, headX - wingSpanX);
        var headTop = Math.min(tipY, headY - wingSpanY);
        var headRight = Math.max(tipX, headX + wingSpanX);
        var headBottom = Math.max(tipY, headY + wingSpanY);
        // The clip covers the padded shaft and head plus half the outline width, so drawing stays
        // within the arrow's own extent.
        canvas.pushClip(clipBoundsFor(Math.min(shaftLeft - shaftPad, headLeft) - edgePad,
                Math.min(shaftTop - shaftPad, headTop) - edgePad,
                Math.max(shaftRight + shaftPad, headRight) + edgePad,
                Math.max(shaftBottom + shaftPad, headBottom) + edgePad));
        canvas.drawArrow(startX, startY, headX, headY, shaftWidth, tipX, tipY, wingX, wingY, fill, outline,
                edgeWidth);
        canvas.popClip();
    }

    /// Converts an extent in tenths of a pixel to a pixel rect with a 2 pixel margin.
    private static Rect clipBoundsFor(int left, int top, int right, int bottom) {
        // floorDiv and ceilDiv round outward, and two pixels are added. For example, left −15
        // gives −4 and right 1234 gives 126.
        var pixelLeft = Math.floorDiv(left, 10) - 2;
        var pixelTop = Math.floorDiv(top, 10) - 2;
        var pixelRight = Math.ceilDiv(right, 10) + 2;
        var pixelBottom = Math.ceilDiv(bottom, 10) + 2;
        return new Rect(pixelLeft, pixelTop, pixelRight - pixelLeft, pixelBottom - pixelTop);
    }

    /// Marks a square with an aura when occupied, else with a dot.
    private void drawSquareMark(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, int squareIndex, Color markColor, int opacity, int[] occupancy) {
        // Occupied squares get a budgeted aura, empty ones a dot.
        if (occupancy[squareIndex] >= 0) {
            drawPieceAura(panel, canvas, boardBounds, files, ranks, orientation, squareIndex, markColor, opacity,
                    auraSize, occupancy, true);
        } else {
            drawDotMark(canvas, boardBounds, files, ranks, orientation, squareIndex, markColor, opacity);
        }
    }

    /// Draws a colored aura around the piece on a square.
    /// @param opacity aura opacity percentage
    /// @param sizePercent aura size relative to the piece
    /// @param budgeted whether the aura is skipped when the budget is short
    private void drawPieceAura(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, int squareIndex, Color auraColor, int opacity, int sizePercent, int[] occupancy,
            boolean budgeted) {
        var piece = occupancy[squareIndex];
        if (piece < 0)
            return;
        var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, squareIndex);
        // Sized from the current view's piece scale, whichever layer is drawn.
        var pieceBounds = pieceArea(square, panel.currentView().settings().pieceScale());
        var pieceWidth = pieceBounds.width();
        var pieceHeight = pieceBounds.height();
        if (pieceWidth == 0 || pieceHeight == 0)
            return;
        var auraWidth = Math.round(pieceWidth * sizePercent / 100.0f);
        var auraHeight = Math.round(pieceHeight * sizePercent / 100.0f);
        var image = panel.pieceTheme().pieceImage(piece);
        // Packed RGB without alpha is passed with the image and size to request the aura from the
        // cache.
        var rgb = auraColor.red() << 16 | auraColor.green() << 8 | auraColor.blue();
        var glow = textureCache.solidShadow(image, auraWidth, auraHeight, rgb);
        var glowWidth = glow.width();
        var glowHeight = glow.height();
        var source = new Rect(0, 0, glowWidth, glowHeight);
        var centerX = square.x() + square.width() / 2;
        var centerY = square.y() + square.height() / 2;
        // Centred on the square, not on the piece area.
        var left = centerX - glowWidth / 2;
        var top = centerY - glowHeight / 2;
        var destination = new Rect(left, top, glowWidth, glowHeight);
        // Opacity 100 gives 0.55 and opacity 50 gives 0.275.
        var alpha = Math.clamp(55 * opacity / 10000.0f, 0.0f, 1.0f);
        if (alpha <= 0.0f)
            return;
        // The cost covers both draws below.
        var cost = 2L * glowWidth * glowHeight;
        if (budgeted && !fitsWithinBudget(canvas, cost)) {
            reportSkip(panel, "boardAuraSkipped", cost);
            return;
        }
        // The aura is painted twice with the same alpha, strengthening it.
        canvas.drawShadow(glow, source, destination, alpha);
        canvas.drawShadow(glow, source, destination, alpha);
    }

    /// Draws a shaded dot in the middle of a square.
    /// @param canvas drawing target
    /// @param boardBounds board bounds
    /// @param files board file count
    /// @param ranks board rank count
    /// @param orientation board orientation
    /// @param squareIndex marked square
    /// @param annotationColor dot color
    /// @param opacity dot opacity percentage
    private static void drawDotMark(Canvas canvas, Rect boardBounds, int files, int ranks, int orientation,
            int squareIndex, Color annotationColor, int opacity) {
        var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, squareIndex);
        var side = square.width();
        // Dot is 36% of the side. For example, 60 gives 21 with a padding of 19.
        var dot = side * 36 / 100;
        if (dot <= 0)
            return;
        var pad = (side - dot) / 2;
        var boxStartX = square.x() + pad;
        var boxStartY = square.y() + pad;
        var dotBounds = new Rect(boxStartX, boxStartY, dot, dot);
        var alpha = 255 * opacity / 100;
        // Gradient runs from 55% to 130% of the color's brightness, at opacity-scaled alpha.
        var crowned = ColorMath.withAlpha(scaleBrightness(annotationColor, 55), alpha);
        var bottom = ColorMath.withAlpha(scaleBrightness(annotationColor, 130), alpha);
        var borderFill = new GradientPaint(crowned, bottom, GradientMode.LINEAR);
        // The clip keeps the oval and its stroke inside the square.
        canvas.pushClip(square);
        canvas.fillOval(dotBounds, borderFill);
        canvas.strokeOval(dotBounds, Color.rgba(0, 0, 0, 175 * opacity / 100), Math.max(1, side * 14 / 1000));
        canvas.popClip();
    }

    /// Draws captured pieces flying off the board along a curve.
    private void drawTrailFade(BoardPanel panel, Canvas canvas, Rect boardBounds, int files, int ranks,
            int orientation, BoardView stateView) {
        var fade = panel.captureProgress();
        if (fade >= 100)
            return;
        var opacity = trailOpacity(fade);
        if (opacity <= 0.0f)
            return;
        // Ease-out of capture progress drives motion; the fade uses trailOpacity.
        var eased = 1.0 - (1.0 - fade / 100.0) * (1.0 - fade / 100.0);
        var boardWidth = boardBounds.width();
        var centreX = boardBounds.x() + boardWidth / 2.0;
        for (var flying : stateView.settings().flyingPieces()) {
            var square = BoardPanel.squareBounds(boardBounds, files, ranks, orientation, flying.square());
            var squareLength = square.width();
            double startX = square.x();
            double startY = square.y();
            // The piece lands beside the board on the side of the board's centre line that its
            // square lies on, 0.9 of a square beyond the edge.
            var landingX = centreX + (startX + squareLength / 2.0 < centreX ? -1.0 : 1.0)
                    * (boardWidth / 2.0 + squareLength * 0.9) - squareLength / 2.0;
            // The arc rises half the horizontal distance, clamped between one and three squares.
            var rise = Math.min(Math.max(Math.abs(landingX - startX) * 0.5, squareLength), squareLength * 3.0);
            var controlX = (startX + landingX) / 2.0;
            var controlY = startY - rise;
            var remaining = 1.0 - eased;
            // Quadratic Bézier whose end y equals its start y, so the piece arcs up and comes back
            // to its starting height.
            var pathX = remaining * remaining * startX + 2.0 * remaining * eased * controlX + eased * eased * landingX;
            var pathY = remaining * remaining * startY + 2.0 * remaining * eased * controlY + eased * eased * startY;
            // The piece shrinks from 100% to 40% over the capture.
            var scale = 100 - 60 * fade / 100;
            var spriteLeft = (int) Math.round(pathX);
            var spriteTop = (int) Math.round(pathY);
            drawFadedTile(panel, canvas, new Rect(spriteLeft, spriteTop, squareLength, squareLength),
                    flying.piece(), scale, 0, opacity, false);
        }
    }

    /// Opacity of flying captured pieces: full for the first half, then fading out.
    /// @param fade capture progress percentage
    /// @return piece opacity
    private static float trailOpacity(int fade) {
        if (fade < 50)
            return 1.0f;
        // For example, 75 gives 0.5 and 100 gives 0.
        return (100 - fade) * 2 / 100.0f;
    }

    /// Maps an annotation color kind to its theme color.
    private static Color annotationColor(Canvas canvas, int kind) {
        // Kinds 1 to 4 map to alert, selection, notice and accent; any other kind throws.
        if (kind == 1)
            return themeColor(canvas, StyleKeys.ALERT);
        if (kind == 2)
            return themeColor(canvas, StyleKeys.SELECTION);
        if (kind == 3)
            return themeColor(canvas, StyleKeys.NOTICE);
        if (kind == 4)
            return accentColor(canvas);
        throw new IllegalArgumentException("BBM annotation colour is invalid");
    }

    /// Returns the theme's accent color.
    private static Color accentColor(Canvas canvas) {
        return ThemeColors.fromTheme(canvas.context().sheet());
    }

    /// Reads a theme color.
    private static Color themeColor(Canvas canvas, StyleKey<Color> key) {
        return canvas.context().sheet().get(key);
    }

    /// Linearly interpolates between two colors, keeping the first alpha.
    private static Color blend(Color start, Color end, int percent) {
        // Channel-wise in integer percent. For example, 0 toward 255 at 18% gives 45.
        var red = start.red() + (end.red() - start.red()) * percent / 100;
        var green = start.green() + (end.green() - start.green()) * percent / 100;
        var blue = start.blue() + (end.blue() - start.blue()) * percent / 100;
        return Color.rgba(red, green, blue, start.alpha());
    }

    /// Scales the color channels by a percentage.
    private static Color scaleBrightness(Color base, int percent) {
        // Percentages above 100 can exceed 255, hence the clamp. For example, 200 at 130% gives
        // 255; alpha is dropped, and drawDotMark reapplies it.
        var red = Math.clamp(base.red() * percent / 100, 0, 255);
        var green = Math.clamp(base.green() * percent / 100, 0, 255);
        var blue = Math.clamp(base.blue() * percent / 100, 0, 255);
        return Color.rgb(red, green, blue);
    }

    /// Scales the alpha channel by a percentage.
    private static Color scaleAlpha(Color base, int percent) {
        // For example, alpha 200 at 55% becomes 110.
        return ColorMath.withAlpha(base, base.alpha() * percent / 100);
    }

}
