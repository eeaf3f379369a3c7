/*
 * Serves as the abandon sink that PlayLegendAction gives to its new-game confirmation. When
 * called, it opens the legend picker over the main window and sends the chosen legend through a
 * Consumer to the owner's showRepertoire.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.LegendPickerDialog;

import BoardGamesCore.LegendChoice;

import java.util.function.Consumer;

/**********************************************************************************************************************
 * Opens the legend picker for Play a Legend.
 **********************************************************************************************************************/
final class LegendChooser implements AbandonSink 
{
	final PlayLegendAction owner;

	LegendChooser(PlayLegendAction owner) 
	{
		this.owner = owner;
	}

	@Override public void onAbandon() 
	{
		new LegendPickerDialog(owner.application).open(owner.application.mainWindow(), (Consumer<LegendChoice>) owner::showRepertoire);
	}
}
