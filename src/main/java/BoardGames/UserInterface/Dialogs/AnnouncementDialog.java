/*
 * Shows one announcement's body as a single plain text block in a fixed 400 by 220 dialog that
 * produces no result value. A reload closes the dialog instead of rebuilding it.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import BoardGames.UserInterface.BoardGameApplication;


import announcements.model.Announcement;

import java.util.List;

public final class AnnouncementDialog extends GameDialog<Void> {

    static final String ANNOUNCEMENT_ID = "announcement";
    static final int WIDTH = 400;
    static final int HEIGHT = 220;

    private final Announcement announcement;

    /**
     * The same id is passed twice to the base dialog, once before and once after the localized
     * title, along with a false flag.
     */
    public AnnouncementDialog(BoardGameApplication application, Announcement announcement) {
        super(
                application,
                ANNOUNCEMENT_ID,
                application.localization.ANNOUNCEMENT_TITLE,
                ANNOUNCEMENT_ID,
                false
        );
        this.announcement = announcement;
    }

    @Override
    protected List<Control> buildContent() {
        String accessibleLabel = getAccessibleLabel();
        // A null body is shown as an empty message rather than failing inside StyledText.
        StyledText message = StyledText.plain(orEmpty(announcement.getBody()));
        ElementId identity = elementId("body");
        TextBlock body = new TextBlock(identity, accessibleLabel, message);
        return List.of(body);
    }

    @Override
    protected void onReload() {
        // Reloading ends the dialog; the announcement is never re-read or redrawn.
        close();
    }

    @Override
    protected boolean hasBody() {
        return false;
    }

    @Override
    protected Size getDialogSize() {
        return Size.of(WIDTH, HEIGHT);
    }

    /**
     * Maps null to the empty string and returns any other value unchanged; for example, null gives
     * "" and "Hi" stays "Hi".
     */
    static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
