/*
 * Wraps one control as a row that can be selected and focused. Measuring is handed straight to
 * that content, and the content is laid out in the row's inner bounds only while it is visible.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DelegatingControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

final class ChatRowControl extends DelegatingControl {
   private final Control content;

   ChatRowControl(SemanticKey identifier, String label, Control contentArg) {
      super(identifier, label, contentArg);
      this.content = contentArg;
   }

   @Override
   public boolean isSelectable() {
      return true;
   }

   protected boolean isFocusable() {
      return true;
   }

   /**
    * The row reports the content's own measured size under the same constraints.
    */
   protected Size measureContent(LayoutContext context, Constraints constraints) {
      return this.content.measure(context, constraints);
   }

   /**
    * Hidden content is told to skip layout and is given no bounds; visible content is laid out
    * across the row's inner bounds.
    */
   protected void renderContent(LayoutContext context) {
      if (!this.content.visibility().isVisible()) {
         this.content.skipLayout();
      } else {
         Rect bounds = this.innerBounds();
         this.content.layout(bounds, context);
      }
   }
}
