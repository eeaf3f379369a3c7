/*
 * Unchecked error for malformed profile bytes; openChecked turns it into an IOException.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

final class ProfileFormatException extends IllegalArgumentException{
    private static final long serialVersionUID=1L;

    ProfileFormatException(final String message){
        super(message);
    }
}
