/*
 * Supplies the collection open now, which CollectionGuard compares by identity.
 */
package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;

interface CollectionSource {

    GameRecord currentCollection();
}
