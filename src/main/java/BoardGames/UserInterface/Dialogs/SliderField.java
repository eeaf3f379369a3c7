package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Component;
import ApplicationFramework.UserInterface.Toolkit.Controls.Slider;

import java.util.Objects;

/**
 * A settings slider with the row it is shown in (the slider and its readout).
 *
 * @param slider the slider
 * @param row    the row holding the slider and its readout
 */
record SliderField(Slider slider, Component row) {

    SliderField {
        Objects.requireNonNull(slider, "slider");
        Objects.requireNonNull(row, "row");
    }
}
