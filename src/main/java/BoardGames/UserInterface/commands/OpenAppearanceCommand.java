/*
 * Opens the appearance dialog by handing the application to an opener function. The public
 * constructor takes the opener from AppearanceDialog's factory, and the protected one lets a
 * subclass supply another.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.AppearanceDialog;

import java.util.Objects;
import java.util.function.Consumer;

public class OpenAppearanceCommand extends BaseCommand {

    private final Consumer<BoardGameApplication> opener;

    public OpenAppearanceCommand(BoardGameApplication application)
    {
        this(application, AppearanceDialog.openerFactory());
    }

    protected OpenAppearanceCommand(BoardGameApplication application, Consumer<BoardGameApplication> opening)
    {
        super(application);

        // A null opener fails here, at construction, instead of later in onConfirm.
        this.opener = Objects.requireNonNull(opening, "opening");
    }

    /**
     * Returns false after calling the opener.
     */
    protected boolean onConfirm(boolean startup)
    {
        opener.accept(application);
        return false;
    }
}
