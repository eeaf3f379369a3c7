// Stand-in for the game core's GenericDescriptor: an engine that plays any game type through the generic protocol
package BoardGamesCore.GameTypes.generic.descriptors;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Engine.GameDescriptor;

public class GenericDescriptor<P, M> extends GameDescriptor<P, M> {
    public GenericDescriptor(EngineSetup setup) {
        super(setup);
    }
}
