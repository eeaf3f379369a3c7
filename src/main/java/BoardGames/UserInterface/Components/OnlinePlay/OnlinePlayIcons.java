package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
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
          return theme.get(StyleKeys.WAITING_ICON);
      if (ContentKind.PLAYING.equals(status))
          return theme.get(StyleKeys.PLAYING_ICON);
      if (ContentKind.ADJOURNED.equals(status))
          return theme.get(StyleKeys.ADJOURNED_ICON);
      if (ContentKind.FINISHED.equals(status))
          return theme.get(StyleKeys.FINISHED_ICON);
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
          return theme.get(StyleKeys.WAITING_SECONDARY_ICON);
      if (ContentKind.PLAYING.equals(status))
          return theme.get(StyleKeys.PLAYING_SECONDARY_ICON);
      if (ContentKind.ADJOURNED.equals(status))
          return theme.get(StyleKeys.ADJOURNED_SECONDARY_ICON);
      if (ContentKind.FINISHED.equals(status))
          return theme.get(StyleKeys.FINISHED_SECONDARY_ICON);
      // Unknown or null kinds share the primary default icon; there is no secondary default.
      return theme.get(StyleKeys.DEFAULT_STATUS_ICON);
  }


  /**
   * The theme colour of a tone, for markers, fills and status shapes: the accent for the active
   * tones, the notice colour for positive ones, the warning colour for those that ask for
   * attention, the alert colour for alerts, the muted text colour for the quiet ones, and the
   * border colour for the neutral ones (a null tone included).
   */
  public static Color toneColor(ThemeSheet theme, ContentKind tone)
  {
      if (tone == null)
          return (Color) theme.get(StyleKeys.BORDER_COLOR);
      switch (tone)
      {
          case ACCENT, PRIMARY, HIGHLIGHT, ACTIVE, PLAYING, CODE_ONE:
              return (Color) theme.get(StyleKeys.ACCENT_COLOR);
          case POSITIVE, NOTICE:
              return theme.get(StyleKeys.NOTICE);
          case ATTENTION, WAITING, HINTED, CODE_TWO:
              return (Color) theme.get(StyleKeys.WARNING_COLOR);
          case ALERT, FLAGGED:
              return theme.get(StyleKeys.ALERT);
          case MUTED, SECONDARY, ADJOURNED, FINISHED:
              return (Color) theme.get(StyleKeys.MUTED_TEXT_COLOR);
          default:
              return (Color) theme.get(StyleKeys.BORDER_COLOR);
      }
  }

  /**
   * The text colour of a tone: the tone's own colour, except that neutral tones (a null tone
   * included) use the theme's text colour and quiet ones its secondary text colour.
   */
  public static Color toneTextColor(ThemeSheet theme, ContentKind tone)
  {
      if (tone == null)
          return (Color) theme.get(StyleKeys.TEXT_COLOR);
      switch (tone)
      {
          case DEFAULT, NORMAL, NEUTRAL, SURFACE:
              return (Color) theme.get(StyleKeys.TEXT_COLOR);
          case MUTED, SECONDARY, ADJOURNED, FINISHED:
              return (Color) theme.get(StyleKeys.SECONDARY_TEXT_COLOR);
          default:
              return toneColor(theme, tone);
      }
  }

  /** The colour of the status mark drawn for a kind of content; the same as toneColor. */
  public static Color statusIcon(ThemeSheet theme, ContentKind kind)
  {
      return toneColor(theme, kind);
  }

  /** The colour of the status text of a kind of content; the same as toneTextColor. */
  public static Color statusText(ThemeSheet theme, ContentKind kind)
  {
      return toneTextColor(theme, kind);
  }

}
