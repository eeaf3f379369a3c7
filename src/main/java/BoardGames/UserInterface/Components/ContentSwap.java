/*
 * A widget change that installs a replacement content into a DownloadProgressView and is applied
 * instantly. It reports no invalidation when the owner's content already equals the replacement,
 * and otherwise reports the view's paint-and-layout invalidation.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.WidgetChange;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;

final class ContentSwap extends WidgetChange {

   private final DownloadProgressView owner;
   private final EmptyStateText replacement;

   ContentSwap(DownloadProgressView owner, EmptyStateText replacement) {

      this.owner = owner;
      this.replacement = replacement;
   }

   protected Invalidation update() {

      if (owner.content.equals(replacement)) {
         return Invalidation.NONE;
      }

      owner.content = replacement;
      return DownloadProgressView.SURFACE_STYLE;
   }

   protected boolean isInstant() {
      return true;
   }
}
