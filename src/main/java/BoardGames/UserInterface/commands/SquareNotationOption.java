/*
 * Option tied to one SquareNotation value of the SQUARE_NOTATION setting. It reads and writes that
 * setting, and it counts as selected only when the setting holds this option's value by reference.
 * Each change to the setting calls propertyChanged, which recomputes the selected state.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.OptionCommand;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.SquareNotation;

import CommonLibrary.OptionValue;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

/** Option that selects one value of the square notation setting. */
public class SquareNotationOption extends OptionCommand<BoardGameApplication, SquareNotation> implements PropertyListener {
    SquareNotationOption(BoardGameApplication gameWindow, SquareNotation v) {
        super(gameWindow, v);

        gameWindow.settings.SQUARE_NOTATION.addListener(this);
    }

    protected SquareNotation readSetting() {
        return application.settings.SQUARE_NOTATION.get();
    }

    @Override
    protected void writeSetting(SquareNotation notation, SquareNotation previous) {
        // The cast requires the notation to also be an OptionValue, or it throws
        // ClassCastException. The previous value is unused.
        application.settings.SQUARE_NOTATION.set((OptionValue) notation);
    }

    @Override
    public boolean isSelected() {
        return application.settings.SQUARE_NOTATION.get() == value;
    }

    public void propertyChanged(Property setting) {
        this.setSelected(this.isSelected());
    }

    /**
     * This reports the current setting, not this option's own value.
     */
    protected Object getValue() {
        return readSetting();
    }
}
