package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Icon;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Strategy class to centralize retrieval of the icons used in
 * Online Play dialogs.
 */
public final class OnlinePlayIcons
{
  private OnlinePlayIcons()
  {
    // Utility class: no instances.
  }

  /**
   * Retrieves the icon corresponding to the specified status
   * @param theme The ThemeSheet to retrieve theme data
   * @param status The status
   * @return The icon to use in labels
   */
  public static Icon getStatusIcon(ThemeSheet theme,
      ContentKind status)
  {
      // Constants call equals, so a null status falls through to the default icon.
      if (ContentKind.WAITING.equals(status))
          return (Icon) theme.get(StyleKeys.WAITING_ICON);
      if (ContentKind.PLAYING.equals(status))
          return (Icon) theme.get(StyleKeys.PLAYING_ICON);
      if (ContentKind.ADJOURNED.equals(status))
          return (Icon) theme.get(StyleKeys.ADJOURNED_ICON);
      if (ContentKind.FINISHED.equals(status))
          return (Icon) theme.get(StyleKeys.FINISHED_ICON);
      // The cast assumes the theme entry is an Icon; anything else throws ClassCastException.
      return (Icon) theme.get(StyleKeys.DEFAULT_STATUS_ICON);
  }

  /**
   * Retrieves the secondary icon corresponding to the specified status.
   * @param theme The ThemeSheet to retrieve theme data
   * @param status The status
   * @return The secondary icon
   */
  public static Icon getSecondaryStatusIcon(ThemeSheet theme,
      ContentKind status)
  {
      if (ContentKind.WAITING.equals(status))
          return (Icon) theme.get(StyleKeys.WAITING_SECONDARY_ICON);
      if (ContentKind.PLAYING.equals(status))
          return (Icon) theme.get(StyleKeys.PLAYING_SECONDARY_ICON);
      if (ContentKind.ADJOURNED.equals(status))
          return (Icon) theme.get(StyleKeys.ADJOURNED_SECONDARY_ICON);
      if (ContentKind.FINISHED.equals(status))
          return (Icon) theme.get(StyleKeys.FINISHED_SECONDARY_ICON);
      // Unknown or null kinds share the primary default icon; there is no secondary default.
      return (Icon) theme.get(StyleKeys.DEFAULT_STATUS_ICON);
  }

}
