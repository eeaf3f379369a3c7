// Stand-in for the game core's CaptureResult (BoardGamesCore.session.state)
package BoardGamesCore.session.state;

public class CaptureResult {
}
