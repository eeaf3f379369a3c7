package BoardGames.UserInterface.analysis;

import CommonLibrary.Constant;

/** Terminal states reported by a detached-analysis operation. */
public final class AnalysisResult extends Constant<AnalysisResult> {
   /** Completed analysis was merged into the current live game. */
   public static final AnalysisResult COMMITTED = new AnalysisResult(0);

   /** Analysis was stopped before completion. */
   public static final AnalysisResult CANCELLED = new AnalysisResult(1);

   /** Observed live game changed before completed analysis could be adopted. */
   public static final AnalysisResult STALE = new AnalysisResult(2);

   /** Engine execution or merge validation failed. */
   public static final AnalysisResult FAILED = new AnalysisResult(3);

   /**
    * The constructor is private, so these four constants are the only instances and are compared
    * by reference.
    */
   private AnalysisResult(int ordinal) {
      super(ordinal);
   }
}
