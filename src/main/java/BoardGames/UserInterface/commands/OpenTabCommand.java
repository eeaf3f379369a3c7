package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.Tabs.SideTab;

public class OpenTabCommand extends BaseCommand {
    private final SideTab tab;

    public OpenTabCommand(BoardGameApplication gameboard, SideTab tab) {
        super(gameboard);
        // The tab is fixed at construction, so every run opens this same tab and returns true.
        this.tab = tab;
    }

    protected boolean perform(boolean firstRun) {
        application.selectTab(tab);
        // The side panel showing the tab (the move list for Windows > Moves) takes the keyboard focus.
        application.focusMoves();

        return true;
    }
}
