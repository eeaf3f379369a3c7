package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Work run by SeatedTablePresenter. It is refused unexecuted when the presenter is closed or,
 * where required, the revision is stale.
 */
interface PendingAction {

   /**
    * Describes the action for failure reporting.
    *
    * @return operation description
    */
   String describe();

   /**
    * Exposes the revision the submitter expects.
    *
    * @return expected revision
    */
   long getRevision();

   /**
    * Whether execution requires an existing game and an unchanged revision.
    *
    * @return true when the revision must match
    */
   default boolean requiresRevision() {
      // Override with false to run regardless of game id and revision.
      return true;
   }

   /**
    * Applies the action.
    *
    * @return true when the action took effect
    */
   boolean execute(SeatedTablePresenter presenter);
}
