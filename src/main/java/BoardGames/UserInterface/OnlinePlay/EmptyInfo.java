package BoardGames.UserInterface.OnlinePlay;

// user name source that supplies no user
final class EmptyInfo implements UserNameSource
{
   /**
    * No user is reported as id 0 with a null name, so callers must handle the null.
    */
   @Override
   public int getLocalUserId(){ return 0; }

   @Override
   public String getLocalUserName(){ return null; }
}
