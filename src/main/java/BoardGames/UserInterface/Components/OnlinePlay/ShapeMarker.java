package BoardGames.UserInterface.Components.OnlinePlay;

/** An arc of a piece symbol: the bounds of its ellipse, and its start and sweep in degrees. */
public record ShapeMarker(int x, int y, int width, int height, int startAngle, int sweepAngle) {
}
