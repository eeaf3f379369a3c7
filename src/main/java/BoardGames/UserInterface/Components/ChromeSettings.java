package BoardGames.UserInterface.Components;

import BoardGamesCore.PlayMode;

import java.util.Objects;

/**
 * What the main window's chrome offers in a mode: whether files may be dropped on it, whether the
 * toolbar and the menu are shown, and whether the mode's own parts are expanded. An online game
 * keeps its own controls, so the chrome collapses its engine (start/stop) part there and accepts
 * no dropped files; a busy window accepts none either.
 */
public record ChromeSettings(boolean dropAllowed, boolean toolbarVisible, boolean menuVisible,
		boolean isExpanded) {

	/** The chrome for a mode, while the window is or is not busy. */
	public static ChromeSettings forMode(PlayMode mode, boolean busy) {
		boolean online = Objects.requireNonNull(mode, "mode") == PlayMode.ONLINE;
		boolean known = mode != PlayMode.UNKNOWN;
		return new ChromeSettings(!busy && !online, known, true, !online);
	}

	/** Whether the mode's parts of the chrome are shown (not collapsed). */
	public boolean isShown() {
		return isExpanded;
	}
}
