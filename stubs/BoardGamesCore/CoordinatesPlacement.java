// Stand-in for the game core's CoordinatesPlacement: the name some callers give to SquareNotation
package BoardGamesCore;

public interface CoordinatesPlacement {
    SquareNotation OFF = SquareNotation.OFF;
    SquareNotation ON_SQUARE = SquareNotation.ON_SQUARE;
    SquareNotation AT_SIDE = SquareNotation.AT_SIDE;
}
