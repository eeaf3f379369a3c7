package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderEvent;

import java.util.function.Consumer;

/**
 * Shows a slider's value in its readout label as the slider moves.
 */
final class ReadoutBinding implements Consumer<SliderEvent>
{
	private final Label readout;

	ReadoutBinding(final Label readout)
	{ this.readout = readout; }

	@Override
	public void accept(final SliderEvent event)
	{ this.readout.setText(Long.toString(event.value())); }
}
