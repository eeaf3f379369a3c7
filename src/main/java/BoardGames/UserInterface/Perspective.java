package BoardGames.UserInterface;

import BoardGamesCore.GameRecord.Position.Side;

import CommonLibrary.Properties.choice.ChoiceProperty;

import java.util.List;

/**
 * How the board is looked at: the side shown at the bottom of the board. Boards listen to the
 * property and turn when it changes.
 */
public final class Perspective {

    /** The side at the bottom of the board; white to begin with. */
    public final ChoiceProperty<Side> side = new ChoiceProperty<>("PERSPECTIVE_SIDE", Side.WHITE,
            List.of(Side.values()));

    /** Turns the board so that {@code bottom} is at the bottom. */
    public void setSide(Side bottom) {
        side.setValue(bottom);
    }

    /** Turns the board around. */
    public void flip() {
        side.setValue(side.getValue().opposite());
    }
}
