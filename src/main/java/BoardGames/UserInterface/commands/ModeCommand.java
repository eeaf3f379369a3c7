package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.ChoiceCommand;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.ChoiceValue;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.Objects;

public class ModeCommand extends ChoiceCommand<BoardGameApplication, PlayMode> implements TooltipProvider, PropertyListener
{
    /**
     * Returned when no follow-up is pending, so takeFollowUp never yields null.
     */
    private static final Runnable noOpFollowUp = new NoOpRunnable2();
    static final String modeChangeRefusedMessage = "Mode change refused because the mode changed during save confirmation";
    BoardGamesCore.game.session.GameSession engineHandle;
    boolean pendingRefusal;
    CommandListener confirmationHelper;
    private Runnable pendingFollowUp;

    ModeCommand(BoardGameApplication application, PlayMode mode)
    {
        super(application, mode);
        engineHandle=application.session;
        confirmationHelper=new CommandListener(engineHandle, this);
        application.settings.MODE.addListener(this);
    }

    @Override
    public boolean isEnabled()
    {
        return confirmationHelper.isEnabled();
    }

    @Override
    public String getTooltip()
    {
        return confirmationHelper.getTooltip(application);
    }

    @Override
    public void onPropertyChanged(Property source)
    {
        setSelected(isSelected());
    }

    protected PlayMode readValue()
    {
        return application.settings.MODE.get();
    }

    /**
     * Applies the mode at once, without the save confirmation that onConfirm asks for.
     */
    @Override
    protected void writeValue(PlayMode value, PlayMode previous)
    {
        applyMode(value, previous);
    }

    /**
     * Performs this command with the given follow-up. A switch that has to wait for the save confirmation takes the follow-up along; otherwise it runs
     * right after the switch.
     *
     * @param followUp the work to run once the switch has settled
     */
    void switchModeThen(Runnable followUp)
    {
        // Stored before perform so that onConfirm can take the follow-up along when the switch has
        // to wait. In that case the field is already cleared here, and the next line runs the
        // no-op. Otherwise the next line runs the follow-up itself.
        pendingFollowUp=Objects.requireNonNull(followUp, "followUp");
        perform();
        takeFollowUp().run();
    }

    /**
     * Clearing the field stops one follow-up from being taken twice.
     */
    private Runnable takeFollowUp()
    {
        Runnable takenFollowUp=pendingFollowUp;
        pendingFollowUp=null;
        return takenFollowUp==null? noOpFollowUp : takenFollowUp;
    }

    @Override
    protected boolean onConfirm(boolean startup)
    {
        PlayMode currentMode=readValue();

        // Leaving or re-entering PUZZLE starts a new game first, even when the switch is then
        // deferred.
        if(currentMode==PlayMode.PUZZLE)
            engineHandle.newGame();
        // Switching into PUZZLE, PLAY or ONLINE waits for save confirmation and returns false. The
        // runner carries the target mode, the mode being left and the follow-up. Any other mode is
        // applied now and returns true.
        if(choice==PlayMode.PUZZLE||choice==PlayMode.PLAY||choice==PlayMode.ONLINE)
        {
            Runnable followUp=takeFollowUp();
            ExitRunner exitRunner=new ExitRunner(this, choice, currentMode, followUp);

            application.saveConfirmation.confirm(exitRunner);
            return false;
        }
        applyMode(choice, currentMode);
        return true;
    }

    final void applyMode(PlayMode value, PlayMode previous)
    {
        // The session for the mode being left is closed before the MODE setting changes.
        if(previous.requiresSession())
            engineHandle.closeSession();
        application.settings.MODE.set((ChoiceValue)value);
        application.session.getPlayController().setMode(value);
        // Entering a session mode clears any pending save confirmation.
        if(value.requiresSession())
            application.saveConfirmation.clear();
        if(value==PlayMode.PLAY)
            engineHandle.newGame();
        else if(value==PlayMode.PUZZLE)
        {
            // The puzzle loaded is the one whose number is stored in PUZZLE_NR.
            int currentPuzzleNr=application.settings.PUZZLE_NR.get();

            engineHandle.loadPuzzle(currentPuzzleNr);
        }
        String modeDescription=modeLabel(value);
        StatusMessage modeChangeMessage=new StatusMessage(application, modeDescription);

        engineHandle.showMessage(modeChangeMessage);
        // In PLAY the engine starts only when the computer is to move. In ANALYSIS it always
        // starts.
        if(value==PlayMode.PLAY&&engineHandle.isComputerToMove())
            engineHandle.startEngine();
        else if(value==PlayMode.ANALYSIS)
            engineHandle.startEngine();
    }

    /** Runs the mode switch as the command's own run does, when the command is enabled. */
    void perform()
    {
        execute();
    }

    /** Tells the observers and the tracker that the command is disabled now. */
    public void disable()
    {
        updateEnabled(false);
    }

    final void refreshMode()
    {
        PlayMode currentMode=application.settings.MODE.get();

        application.settings.MODE.set((ChoiceValue)currentMode);
    }

    /**
     * Returns the localized description of the given mode, used to announce a mode change.
     *
     * @param mode the mode to describe
     * @return the localized mode description, empty for a mode with no description
     */
    String modeLabel(PlayMode mode)
    {
        // UNKNOWN and any mode not listed here map to the empty string.
        BoardGameLocalization localization=application.localization;

        if(mode==PlayMode.PLAY)
            return localization.MODE_PLAY.getText();
        else if(mode==PlayMode.ANALYSIS)
            return localization.MODE_ANALYSE.getText();
        else if(mode==PlayMode.ORGANIZE)
            return localization.MODE_ORGANIZE.getText();
        else if(mode==PlayMode.ONLINE)
            return localization.MODE_ONLINE.getText();
        else if(mode==PlayMode.PUZZLE)
            return localization.MODE_PUZZLE.getText();
        else
            return "";
    }

    protected Object getValue()
    {
        return readValue();
    }
}
