/*
 * Formats unread counts for a badge and reads the badge text style from the theme.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

final class UnreadBadge {
   static final int MAX_BADGE_COUNT = 99;
   private static final String OVERFLOW_LABEL = "99+";

   private UnreadBadge() {
   }

   static String formatBadgeCount(int count) {
      // Counts above 99 show as 99+, so 100 gives "99+" while 99 gives "99". Zero and negative
      // counts are printed as they are.
      return count > MAX_BADGE_COUNT ? OVERFLOW_LABEL : Integer.toString(count);
   }

   static TextStyle getBadgeRender(ThemeSheet theme) {
      // The cast fails if the theme holds a non-TextStyle under BADGE_FONT.
      return (TextStyle)theme.get(StyleKeys.BADGE_FONT);
   }
}
