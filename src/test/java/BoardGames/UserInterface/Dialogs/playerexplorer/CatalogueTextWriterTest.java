package BoardGames.UserInterface.Dialogs.playerexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDestination;

import org.junit.jupiter.api.Test;

/** The catalogue's text writer forwards the characters of one callback to the destination bound for it. */
class CatalogueTextWriterTest {

	@Test
	void theCharactersOfACallbackReachTheBoundDestination() {
		CatalogueTextWriter writer = new ThreadLocalWriter().get();
		TextDestination destination = new TextDestination();
		writer.bind(destination);
		for (char character : "Alder, Anna".toCharArray()) {
			writer.accept(character);
		}
		writer.unbind(destination);
		assertEquals("Alder, Anna", destination.text());
	}
}
