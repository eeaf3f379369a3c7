/*
 * Passes a finished load, either a record or a LoadException, to the reader. A FileLoadListener
 * receives the file together with the outcome; any other reader receives onLoad with the record,
 * or with null after a message showing the exception text and the file.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.io.LoadOptions;

import java.io.File;

/**
 * Delivers the result of loading a game file to its reader.
 */
public class LoadGameTask extends ApplicationTask<BoardGameApplication>
{

  LoadOptions reader;
  LoadException loadException;
  GameRecord record;
  File file;

  /**
   * Used for a successful load; loadException stays null, and run relies on that to deliver the
   * record.
   */
  public LoadGameTask(BoardGameApplication application, LoadOptions reader, File file, GameRecord saved)
  {
    super(application);
    this.reader = reader;
    this.file = file;
    this.record = saved;
  }

  public LoadGameTask(BoardGameApplication application, LoadOptions reader, File file,
		  LoadException e)
  {
    super(application);
    this.reader = reader;
    this.file = file;
    this.loadException = e;
  }

  @Override
  public void run()
  {
    // The choice depends only on whether an exception was given, so a success built with a null
    // record still takes the record path.
    if (loadException == null)
      deliverRecord();
    else
      deliverFailure();
  }

  private void deliverRecord()
  {
    if (reader instanceof FileLoadListener listener)
    {
      listener.onLoaded(file, record);
      return;
    }
    reader.onLoad(record);
  }

  private void deliverFailure()
  {
    if (reader instanceof FileLoadListener listener)
    {
      listener.onLoadFailed(file, loadException);
      return;
    }
    // The message joins the localized text, the exception message in brackets, and the file.
    String errorMessage = application.localization.FILE_LOAD_UNABLE_TO_LOAD.text()
      + " [" + loadException.getMessage() + "] " + file;
    application.showMessage(errorMessage);
    // A null record tells a plain reader that loading produced nothing.
    reader.onLoad(null);
  }

}
