/*
 * Supplies the engine dialogs with engine setups: loading them from a file, listing engine types,
 * saving a setup, and reading options.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.EngineEntry;

import BoardGamesCore.Engine.EngineSetup;

import java.nio.file.Path;
import java.util.List;

interface EngineSource {

    // Reads the engines listed in the given file.
    List<EngineSetup> loadEngines(Path enginesFile);

    List<EngineEntry> listEngineTypes();

    void saveEngine(EngineSetup engineSetup);

    String readOptions(Path enginesFile);
}
