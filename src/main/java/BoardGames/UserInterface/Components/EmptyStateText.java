package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

/**
 * The content of a status card shown in place of a list or a page: an icon line, a title, a detail line
 * and the style key of the card's surface paint. Two contents with equal parts are equal.
 */
public record EmptyStateText(String icon, String title, String detail, ThemeKey<?> surfaceKey) {
}
