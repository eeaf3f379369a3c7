package BoardGames.UserInterface.Components.Tabs;

/// Supplies a [ReadyGate].
interface ConnectionSupplier
{ReadyGate get();}
