/*
 * Handles the answer to the auto-save confirmation for an OpenAutoSaveCommand. Only the first call
 * counts, and only an accepted answer saves the auto-save and marks the owner command as pending.
 */
package BoardGames.UserInterface.commands;

/**
 * Loads auto save only after the save confirmation
 */
final class AutoSaveDialogListener implements BoardGames.UserInterface.analysis.SaveConfirmationSink {
    /** Ignores repeated completion calls. */
    private boolean answered;
    final OpenAutoSaveCommand owner;
    AutoSaveDialogListener(OpenAutoSaveCommand owner){
        this.owner = owner;
        }
    /** {@inheritDoc} */
    @Override
    public void complete(boolean accepted){
         if(answered){
           return;
         }
        // This flag is set before the work, so a refused or failing answer also uses up the single
        // reply.
        answered = true;
        try{
            if(!accepted){
           return;
          }
        owner.application.session.saveAutoSave();
        owner.application.menus.setPending(owner);
        }
        catch(RuntimeException exception){
          // A failure while saving or marking the command pending is reported under this sink's
          // own heading text.
          String localizedFailure = heading();
          BoardActions.reportMessageFailure(owner.application, localizedFailure, exception);
        }
    }
    @Override
    public String heading(){
       return owner.application.localization.FILE_OPEN_AUTO_SAVE_LIBRARY.text();
    }
}
