/*
 * Keeps a command's enabled flag in step with the game session's suspension: the listener
 * registers itself in its constructor, clears the flag on suspend and sets it on resume. After
 * each change it passes the command's current visibility back to setVisible, and while disabled it
 * gives the suspended reason as its tooltip.
 */
package BoardGames.UserInterface.commands.state;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.DisabledReasons;

import BoardGamesCore.game.SuspendListener;
import BoardGamesCore.game.session.GameSession;

public class CommandListener implements SuspendListener {
    private boolean enabled;
    Command command;

    public CommandListener(GameSession connector, Command command) {
        this.command = command;
        connector.getSuspension().addListener(this);
        enabled = true;
    }

    @Override
    public void suspend() {
        enabled = false;
        boolean visible = command.isVisible();
        command.setVisible(visible);
    }

    @Override
    public void resume() {
        enabled = true;
        boolean visible = command.isVisible();
        command.setVisible(visible);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getTooltip(BoardGameApplication application) {
        // An enabled command gets an empty tooltip.
        return enabled ? "" : DisabledReasons.suspendedReason(application);
    }
}
