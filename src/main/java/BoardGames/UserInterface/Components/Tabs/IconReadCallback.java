package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

/** Hands one status-icon read's icons or failure back to the Game Theory tab, tagged with its serial. */
final class IconReadCallback implements BiConsumer<List<RasterIcon>, Throwable> {

	private final GameTheorySidePanel tab;
	private final long requestSerial;

	IconReadCallback(GameTheorySidePanel tab, long requestSerial) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.requestSerial = requestSerial;
	}

	@Override
	public void accept(List<RasterIcon> icons, Throwable failure) {
		tab.finishIconRead(requestSerial, icons, failure);
	}
}
