/*
 * Orders move evaluations by score, highest first, by swapping the arguments to Double.compare.
 * Double.compare ranks NaN above every number, so NaN scores sort to the front.
 */
package BoardGames.UserInterface.Components;

import java.util.Comparator;

class MoveRatingComparator
        implements Comparator<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> {

    @Override
    public int compare(BoardGamesCore.GameRecord.Analysis.MoveEvaluation left,
                       BoardGamesCore.GameRecord.Analysis.MoveEvaluation right) {
        return Double.compare(right.getScore(), left.getScore());
    }
}
