package BoardGames.UserInterface.analysis;

import CommonLibrary.Constant;

/** Reasons that prevent adopting a completed detached-analysis result. */
final class AnalysisFailure extends Constant<AnalysisFailure> {
   /** Engine and database ownership could not be acquired. */
   static final AnalysisFailure UNAVAILABLE = new AnalysisFailure(0);

   /** Analysis failed before its result could be adopted. */
   static final AnalysisFailure ERROR = new AnalysisFailure(1);

   /**
    * The constructor is private, so UNAVAILABLE and ERROR are the only instances and are compared
    * by reference.
    */
   private AnalysisFailure(int ordinal) {
      super(ordinal);
   }
}
