package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

/**
 * Даёт элемент, для которого запрашивается фокус доски; {@code null} — цели нет.
 */
interface TargetProvider {
	/**
	 * Returning null or throwing both give NO_TARGET.
	 */
	Control getTarget();
}
