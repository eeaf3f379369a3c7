/*
 * Applies a queued content swap to an OpeningContentRow: equal content causes no invalidation, and
 * otherwise the field is reassigned and layout, paint and semantics are invalidated.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlChange;
import ApplicationFramework.UserInterface.Toolkit.Core.InvalidationSet;

final class ReplaceContentAction extends ControlChange {
   private final OpeningContentRow owner;

   private final StatusInfo replacement;

   ReplaceContentAction(OpeningContentRow row, StatusInfo replacement) {
      this.owner = row;
      this.replacement = replacement;
   }

   protected InvalidationSet applyChange() {
      // Compares with StatusInfo.equals, so an equal but distinct instance is not stored.
      if (this.owner.content.equals(this.replacement)) {
         return InvalidationSet.NONE;
      }
      this.owner.content = this.replacement;
      return OpeningContentRow.ACCENT_STYLE;
   }

   protected boolean isReversible() {
      return true;
   }
}
