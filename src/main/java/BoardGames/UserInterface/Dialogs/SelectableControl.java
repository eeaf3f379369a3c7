/*
 * Wraps one content control as a row that is always focusable and selectable and adds nothing to
 * its layout. Measuring returns the content's size unchanged, and arranging places the content in
 * the row's content bounds.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/**
 * Forwards a row's measurement and placement to its content, and declares the row focusable and
 * selectable.
 *
 * <p>Content that is not shown has its bounds cleared instead of being placed.
 */
final class SelectableControl extends ContentControl
{
    private final Control content;

    SelectableControl(
            final SemanticKey key, final String name, final Control content)
    {
        super(key, name, content);
        this.content = content;
    }

    @Override
    public boolean isFocusable()
    {
        return true;
    }

    @Override
    protected boolean isSelectable()
    {
        return true;
    }

    @Override
    public Size measure(
            final LayoutContext context,
            final Constraints constraint)
    {
        return content.measure(context, constraint);
    }

    @Override
    protected void arrange(
            final LayoutContext context)
    {
        // Hidden content gets its bounds cleared instead of being placed, so it keeps no position
        // from an earlier arrange.
        if (!content.visibility().isShown())
        {
            content.clearBounds();
            return;
        }
        // contentBounds comes from the base class and is handed to the content unchanged.
        final Bounds bounds=contentBounds();
        content.place(bounds, context);
    }
}
