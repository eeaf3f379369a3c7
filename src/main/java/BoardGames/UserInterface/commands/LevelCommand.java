/*
 * A menu choice for one engine level. The level setting holds the current choice, and every
 * LevelCommand listens to it so that its selected mark follows the setting. Enabled state and
 * tooltip come from a CommandListener on the session.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.ChoiceCommand;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.Engine.levels.LevelType;

import CommonLibrary.ChoiceValue;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

public class LevelCommand extends ChoiceCommand<BoardGameApplication, LevelType> implements TooltipProvider, PropertyListener
{
    private final CommandListener levelHelper;
    /**
     * The same value as the choice handed to the superclass; exposed through getLevel.
     */
    LevelType level;

    LevelCommand(BoardGameApplication application, LevelType level)
    {
        super(application, level);

        this.level = level;
        // Subscribes this command to the level setting, so onPropertyChanged runs on each change.
        application.settings.LEVEL.addListener(this);
        levelHelper=new CommandListener(application.session, this);
    }

    public LevelType getLevel()
    {
        return level;
    }

    @Override
    public boolean isEnabled()
    {
        return levelHelper.isEnabled();
    }

    @Override
    public String getTooltip()
    {
        return levelHelper.getTooltip(application);
    }

    protected LevelType readValue()
    {
        return (LevelType)application.settings.LEVEL.get();
    }

    @Override
    protected void writeValue(LevelType value, LevelType previous)
    {
        application.settings.LEVEL.set((ChoiceValue)value);
    }

    @Override
    public boolean isSelected()
    {
        // Identity comparison: selected only while the setting holds this exact choice object.
        return application.settings.LEVEL.get()==choice;
    }

    @Override
    public void onPropertyChanged(Property source)
    {
        // Each change recomputes the mark, so choosing one level clears the marks of the other
        // level commands.
        setSelected(isSelected());
    }

    protected Object getValue()
    {
        return readValue();
    }
}
