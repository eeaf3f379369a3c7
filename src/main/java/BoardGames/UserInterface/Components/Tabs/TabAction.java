/*
 * Defines the coded tab actions as constants with codes 1 through 5; the private constructor means
 * these five are the only instances.
 */
package BoardGames.UserInterface.Components.Tabs;

public final class TabAction extends CommonLibrary.CodedConstant<TabAction> {
    public static final TabAction APPLY_MOVE = new TabAction(1);

    public static final TabAction LOAD_GAME = new TabAction(2);

    public static final TabAction REVIEW_GAME = new TabAction(3);

    public static final TabAction GUESS_GAME = new TabAction(4);

    public static final TabAction SHOW_DOSSIER = new TabAction(5);

    private TabAction(int code) {
        super(code);
    }
}
