package BoardGames.UserInterface.Components.Tabs;

/// Supplies a [ReadyGate].
interface ConnectionSupplier
{ReadyGate get();

    /// The gate of the online session: the same gate as [#get()].
    default ReadyGate getSession() { return get(); }
}
