/*
 * Declares a text source that formats values and hints, normalises and resolves keys, and finds
 * icons by key.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.IconGlyph;

public interface TextFormatter {

    CharSequence getText();

    CharSequence formatValue(String slash);

    CharSequence formatHint(String line);

    String normalizeKey(String key);

    String resolveName(String key);

    IconGlyph findIcon(String key);
}
