package BoardGames.UserInterface.OnlinePlay;

/** Work that every sync and merge of {@link OnlinePlaySync} runs first, each time, while it is set. */
interface ShowDialogsTask extends Runnable
{
}
