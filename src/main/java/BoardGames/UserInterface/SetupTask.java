package BoardGames.UserInterface;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.LabelStyle;
import BoardGamesCore.Opening;
import BoardGamesCore.SquareKind;

/**
 * The setup preparation: reads the game type's openings of the kinds in
 * {@link PlatformStartup#SETUP_KINDS} ahead of time, so the first new-game dialog does not wait
 * for them.
 */
final class SetupTask implements Runnable
{
    private final GameType eContract;

    SetupTask(GameType eContract)
    {
        this.eContract = eContract;
    }

    @Override
    public void run()
    {
        for(SquareKind eSquareKind : PlatformStartup.SETUP_KINDS)
        {
            LabelStyle eKind = (LabelStyle) eSquareKind;
            Class<?> eOpenings = eContract.getOpeningClass(eKind);
            // A game type without openings of a kind has nothing to prepare for it.
            if(eOpenings != null)
                Opening.enumerate(eKind, true, eOpenings);
        }
    }
}
