package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.Portrait;

/**
 * The payload of an identity record built from a rendered profile: its large portrait, already
 * decoded (null when the profile had no picture).
 */
record IdentityHolder(Portrait portrait) {
}
