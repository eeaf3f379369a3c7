package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.List;

/**
 * How the frame of an outlined board is cut around its interior: the four frame bands drawn
 * through their clips, and the clips along the inner grid lines where the tinted frame shows.
 *
 * @param frameClips the top, bottom, left and right bands of the frame
 * @param gridClips  the clips along the grid lines between the squares, empty for none
 */
record CutoutLayout(List<Rect> frameClips, List<Rect> gridClips) {

    CutoutLayout {
        frameClips = List.copyOf(frameClips);
        gridClips = List.copyOf(gridClips);
    }
}
