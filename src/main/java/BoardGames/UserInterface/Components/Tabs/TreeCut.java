package BoardGames.UserInterface.Components.Tabs;

/**
 * A cut through the Game Theory outline tree that one analysis step produced and an
 * {@link AnalysisResult} carries; the outline engine that cuts the tree gives it its content.
 *
 * @param <P> the position type
 * @param <M> the move type
 */
interface TreeCut<P, M> {
}
