/*
 * Nine ordinal constants with indices 0 to 8, passed to ActionDispatcher and RedirectTable as
 * phases. all returns them in index order as an unmodifiable list. The private constructor keeps
 * these the only instances.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import CommonLibrary.OrdinalConstant;

import java.util.List;

final class Phase extends OrdinalConstant<Phase>
{

	static final Phase PHASE_0 = new Phase(0);

	static final Phase PHASE_1 = new Phase(1);

	static final Phase PHASE_2 = new Phase(2);

	static final Phase PHASE_3 = new Phase(3);

	static final Phase PHASE_4 = new Phase(4);

	static final Phase PHASE_5 = new Phase(5);

	static final Phase PHASE_6 = new Phase(6);

	static final Phase PHASE_7 = new Phase(7);

	static final Phase PHASE_8 = new Phase(8);

	private Phase(int index)
	{
		super(index);
	}

	static List<Phase> all()
	{
		return List.of(PHASE_0, PHASE_1, PHASE_2, PHASE_3,
			PHASE_4, PHASE_5, PHASE_6, PHASE_7, PHASE_8);
	}
}
