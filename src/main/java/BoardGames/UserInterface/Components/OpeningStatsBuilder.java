/*
 * Turns a game record into statistics for the players named in a profile. Both public entry points
 * lock the opening tree when one is given. They then walk every game, keep only games where a
 * profile name plays (optionally only on one side), and run the move analyzer on each. buildStats
 * tallies results, ratings, move counts per band, per-opening summaries and the twelve best-scored
 * moves. collectMoves returns the profile side's evaluated moves, optionally narrowed to one
 * classify band. Side detection, banding and main-line length come from shared helpers, so both
 * paths filter and band games the same way.
 */
package BoardGames.UserInterface.Components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OpeningStatsBuilder {

    /**
     * Cap on the best-scored move list returned by buildStats; sortTopMoves keeps only this many.
     */
    private static final int MAX_MOVES = 12;

    private OpeningStatsBuilder() {
    }

    /**
     * A null record yields zero counts, a NaN average rating and empty lists. definition must be
     * non-null, because its max depth is read before the record is checked.
     */
    public static ProfileStatistics buildStats(BoardGamesCore.GameRecord.GameRecord record,
                                       Set<String> profileNames,
                                       BoardGamesCore.GameTypes.GameDefinition definition,
                                       BoardGamesCore.OpeningBook.OpeningTree openingBook,
                                       BoardGamesCore.GameRecord.Position.Side perspectiveSide) {
        // Holding the tree's monitor for the whole pass stops other code that synchronizes on the
        // same tree from interleaving with the analyzer's use of it; with no tree, analysis runs
        // unlocked with null.
        if (openingBook != null) {
            synchronized (openingBook) {
                return buildStatsUnlocked(record, profileNames, definition, openingBook, perspectiveSide);
            }
        }
        return buildStatsUnlocked(record, profileNames, definition, null, perspectiveSide);
    }

    private static ProfileStatistics buildStatsUnlocked(BoardGamesCore.GameRecord.GameRecord record,
                                                Set<String> profileNames,
                                                BoardGamesCore.GameTypes.GameDefinition definition,
                                                BoardGamesCore.OpeningBook.OpeningTree openingBook,
                                                BoardGamesCore.GameRecord.Position.Side perspectiveSide) {
        // Insertion order keeps openings in first-seen order, which becomes the tie order after
        // the stable descending sort in toSummaries.
        Map<String, OpeningStats> statsByOpening = new LinkedHashMap<String, OpeningStats>();
        List<Double> ratings = new ArrayList<Double>();
        List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> topMoves = new ArrayList<BoardGamesCore.GameRecord.Analysis.MoveEvaluation>();
        // totalGames counts every game in the record; filteredGames counts only those that pass
        // the profile and side filters.
        int totalGames = 0;
        int filteredGames = 0;
        int ratedGames = 0;
        int wins = 0;
        int draws = 0;
        int losses = 0;
        int ratingCount = 0;
        // Counts of the profile side's moves in rated games, split by the band classify returns:
        // 0, 1 or 2.
        int beforeCount = 0;
        int middleCount = 0;
        int afterCount = 0;

        double ratingSum = 0.0d;
        int maxDepth = definition.getMaxDepth();
        if (record != null) {
            List<BoardGamesCore.GameRecord.Games.RecordSummary> summaries =
                    (List<BoardGamesCore.GameRecord.Games.RecordSummary>) (List) record.getGames();
            totalGames = summaries.size();
            for (BoardGamesCore.GameRecord.Games.RecordSummary summary : summaries) {
                // A game where no profile name plays is skipped entirely, opening tallies
                // included; with a perspective side, games where the profile plays the other
                // colour are skipped too.
                BoardGamesCore.GameRecord.Position.Side side = positionOf(summary, profileNames);
                if (side == null) {
                    continue;
                }
                if (perspectiveSide != null && side != perspectiveSide) {
                    continue;
                }
                filteredGames++;
                BoardGamesCore.GameRecord.Colour colour = summary.getResult();
                boolean isWin = colour.isWinFor(side);
                boolean isDraw = colour.isDraw();
                boolean isLoss = colour.isLossFor(side);
                // At most one of the three counters moves; a result that is none of win, draw or
                // loss for this side counts in filteredGames but in no result bucket.
                if (isWin) {
                    wins++;
                } else if (isDraw) {
                    draws++;
                } else if (isLoss) {
                    losses++;
                }
                BoardGamesCore.GameRecord.Analysis.GameEvaluation evaluation =
                        BoardGamesCore.GameRecord.Analysis.MoveAnalyzer.evaluate(summary, openingBook, 20.0d, maxDepth);
                BoardGamesCore.GameRecord.Analysis.RatingResult ratingResult = evaluation.getRatings();
                // Only the profile player's own rating is taken, chosen by the side found above.
                double rating = (side.isWhite())
                        ? ratingResult.getWhiteRating()
                        : ratingResult.getBlackRating();
                // A game counts as rated only when the analyzer scored at least one move and the
                // side's rating is a number. Otherwise it adds nothing to ratings, top moves or
                // band counts, but it still counts toward results and openings.
                boolean ratingValid = ratingResult.getMoveCount() > 0 && !Double.isNaN(rating);
                if (ratingValid) {
                    ratedGames++;
                    ratingSum += rating;
                    ratingCount++;
                    ratings.add(Double.valueOf(rating));

                    // Only moves made by the profile side are kept, both for the top-move pool and
                    // for the band counts.
                    List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> games = filterByPosition(
                            evaluation.getMoves(), side);
                    topMoves.addAll(games);
                    // Boundaries come from each game's own main-line length, so every game is
                    // banded on its own length; a game with no main line passes length 0.
                    int mainLineLength = countMainLines(summary);
                    int beforeBoundary = BoardGamesCore.GameRecord.Analysis.GamePhases.openingEnd(mainLineLength);
                    int afterBoundary = BoardGamesCore.GameRecord.Analysis.GamePhases.middlegameEnd(mainLineLength);
                    for (BoardGamesCore.GameRecord.Analysis.MoveEvaluation mv : games) {
                        int moveNumber = mv.getMoveNumber();
                        int color = classify(moveNumber, beforeBoundary, afterBoundary);
                        if (color == 0) {
                            beforeCount++;
                        } else if (color == 1) {
                            middleCount++;
                        } else {
                            afterCount++;
                        }
                    }
                }

                // Opening tallies cover every filtered game, rated or not; the rating sum and
                // rated count here grow only for rated games, so the per-opening average leaves
                // unrated games out.
                BoardGamesCore.GameTypes.OpeningInfo details = definition.getOpening(summary);
                OpeningStats stats = getOrCreate(statsByOpening, details);
                stats.total++;
                if (isWin) {
                    stats.wins++;
                } else if (isDraw) {
                    stats.draws++;
                } else if (isLoss) {
                    stats.losses++;
                }
                if (ratingValid) {
                    stats.ratingSum += rating;
                    stats.ratedCount++;
                }
            }
        }

        // With no rated games the average is NaN rather than a division by zero.
        double averageRating = ratingCount == 0
                ? Double.NaN
                : ratingSum / ratingCount;
        // accuracy is the mean number of the profile side's evaluated moves per rated game: 45
        // banded moves over 3 rated games gives 15.0, and no rated games gives 0.0.
        double accuracy = ratedGames == 0
                ? 0.0d
                : (double) (beforeCount + middleCount + afterCount) / ratedGames;
        List<OpeningSummary> openings = toSummaries(statsByOpening);
        // Sorting runs after the loop over all games, so the twelve moves kept are the best across
        // the whole record, not per game.
        List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> sortedMoves = sortTopMoves(topMoves);
        return new ProfileStatistics(totalGames,
                filteredGames,
                ratedGames,
                wins,
                draws,
                losses,
                averageRating,
                accuracy,
                beforeCount,
                middleCount,
                afterCount,
                ratings,
                openings,
                sortedMoves);
    }

    /**
     * Sorts the given list in place by descending score. A list of twelve or fewer is returned as
     * is. A longer one is cut to its first twelve and copied, because subList is only a view onto
     * the full list; 30 moves give a new list of the 12 highest.
     */
    private static List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> sortTopMoves(List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> moves) {
        moves.sort(new MoveRatingComparator());
        if (moves.size() > MAX_MOVES) {
            List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> topMoves = moves.subList(0, MAX_MOVES);
            return new ArrayList<BoardGamesCore.GameRecord.Analysis.MoveEvaluation>(topMoves);
        }
        return moves;
    }

    /**
     * Returns the profile side's evaluated moves across all filtered games. With colorFilter null
     * it returns them all; otherwise it keeps only moves whose classify band equals its value, so
     * 0, 1 or 2 pick a band and any other value yields an empty list. Locking works as in
     * buildStats.
     */
    public static List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> collectMoves(
            BoardGamesCore.GameRecord.GameRecord record,
            Set<String> profileNames,
            BoardGamesCore.GameTypes.GameDefinition definition,
            BoardGamesCore.OpeningBook.OpeningTree openingBook,
            BoardGamesCore.GameRecord.Position.Side perspectiveSide,
            Integer colorFilter) {
        if (openingBook != null) {
            synchronized (openingBook) {
                return collectMovesUnlocked(record, profileNames, definition, openingBook, perspectiveSide, colorFilter);
            }
        }
        return collectMovesUnlocked(record, profileNames, definition, null, perspectiveSide, colorFilter);
    }

    private static List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> collectMovesUnlocked(
            BoardGamesCore.GameRecord.GameRecord record,
            Set<String> profileNames,
            BoardGamesCore.GameTypes.GameDefinition definition,
            BoardGamesCore.OpeningBook.OpeningTree openingBook,
            BoardGamesCore.GameRecord.Position.Side perspectiveSide,
            Integer colorFilter) {
        List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> result =
                new ArrayList<BoardGamesCore.GameRecord.Analysis.MoveEvaluation>();
        // A null record yields an empty mutable list; definition is read only after this check.
        if (record == null) {
            return result;
        }
        int maxDepth = definition.getMaxDepth();
        for (BoardGamesCore.GameRecord.Games.RecordSummary summary
                : (List<BoardGamesCore.GameRecord.Games.RecordSummary>) (List) record.getGames()) {
            BoardGamesCore.GameRecord.Position.Side side = positionOf(summary, profileNames);
            if (side == null) {
                continue;
            }
            if (perspectiveSide != null && side != perspectiveSide) {
                continue;
            }
            List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> games = collectMovesFor(
                    summary, openingBook, maxDepth, side);
            // With no band filter, the main-line length is never needed, so it is not computed.
            if (colorFilter == null) {
                result.addAll(games);
                continue;
            }
            int mainLineLength = countMainLines(summary);
            int beforeBoundary = BoardGamesCore.GameRecord.Analysis.GamePhases.openingEnd(mainLineLength);
            int afterBoundary = BoardGamesCore.GameRecord.Analysis.GamePhases.middlegameEnd(mainLineLength);
            for (BoardGamesCore.GameRecord.Analysis.MoveEvaluation move : games) {
                int color = classify(move.getMoveNumber(), beforeBoundary, afterBoundary);
                if (color == colorFilter.intValue()) {
                    result.add(move);
                }
            }
        }
        return result;
    }

    /**
     * This path asks the analyzer for move evaluations only, with the same arguments buildStats
     * passes to its full game evaluation, then keeps the given side's moves.
     */
    private static List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> collectMovesFor(
            BoardGamesCore.GameRecord.Games.RecordSummary summary,
            BoardGamesCore.OpeningBook.OpeningTree openingBook,
            int maxDepth,
            BoardGamesCore.GameRecord.Position.Side side) {
        List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> all =
                BoardGamesCore.GameRecord.Analysis.MoveAnalyzer.evaluateMoves(summary, openingBook, 20.0d, maxDepth);
        return filterByPosition(all, side);
    }

    /**
     * Keeps, in their original order, the moves whose side is exactly the given one; returns a new
     * list and leaves the input untouched.
     */
    private static List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> filterByPosition(
            List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> moves,
            BoardGamesCore.GameRecord.Position.Side side) {
        List<BoardGamesCore.GameRecord.Analysis.MoveEvaluation> filtered =
                new ArrayList<BoardGamesCore.GameRecord.Analysis.MoveEvaluation>();
        for (BoardGamesCore.GameRecord.Analysis.MoveEvaluation move : moves) {
            if (move.getSide() == side) {
                filtered.add(move);
            }
        }
        return filtered;
    }

    // Returns 0 before the first boundary, 1 before the second, 2 otherwise.
    private static int classify(int moveNumber, int beforeBoundary, int afterBoundary) {
        // Both boundaries are exclusive upper limits: with boundaries 10 and 30, move 9 is band 0,
        // move 10 is band 1 and move 30 is band 2.
        if (moveNumber < beforeBoundary) {
            return 0;
        } else if (moveNumber < afterBoundary) {
            return 1;
        }
        return 2;
    }

    private static int countMainLines(BoardGamesCore.GameRecord.Games.RecordSummary summary) {
        // Length of the line stored under the key main, or 0 when the summary has no such line.
        List<?> chain = summary.getLine("main");
        return chain == null ? 0 : chain.size();
    }

    /**
     * White is checked first, so a game where both players are in the profile is credited to
     * white. Names are trimmed and lower-cased before lookup, so profileNames must already hold
     * names in that form to match; an empty set matches nothing.
     */
    private static BoardGamesCore.GameRecord.Position.Side positionOf(BoardGamesCore.GameRecord.Games.RecordSummary summary, Set<String> profileNames) {
        if (profileNames.isEmpty()) {
            return null;
        }
        String white = normalize(summary.getWhitePlayer());
        if (white != null && profileNames.contains(white)) {
            return BoardGamesCore.GameRecord.Position.Side.WHITE;
        }
        String black = normalize(summary.getBlackPlayer());
        if (black != null && profileNames.contains(black)) {
            return BoardGamesCore.GameRecord.Position.Side.BLACK;
        }
        return null;
    }

    /**
     * Null and whitespace-only names both become null, which positionOf treats as no match.
     */
    private static String normalize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim().toLowerCase();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * Groups games by group and subgroup joined with a space. All games with no opening info fall
     * under an empty group and subgroup and share one entry. The first game of each opening
     * creates its tally.
     */
    private static OpeningStats getOrCreate(Map<String, OpeningStats> statsByOpening, BoardGamesCore.GameTypes.OpeningInfo details) {
        String group = details == null ? "" : details.getGroup();
        String subgroup = details == null ? "" : details.getSubgroup();
        String key = group + " " + subgroup;
        OpeningStats stats = statsByOpening.get(key);
        if (stats == null) {
            stats = new OpeningStats(group, subgroup);
            statsByOpening.put(key, stats);
        }
        return stats;
    }

    /**
     * Turns each tally into a summary, with a NaN average when none of that opening's games were
     * rated, then orders them by game count descending; List.sort is stable, so openings with
     * equal counts keep first-seen order.
     */
    private static List<OpeningSummary> toSummaries(Map<String, OpeningStats> statsByOpening) {
        List<OpeningSummary> summaries = new ArrayList<OpeningSummary>();
        for (OpeningStats stats : statsByOpening.values()) {
            double averageRating = stats.ratedCount == 0
                    ? Double.NaN
                    : stats.ratingSum / stats.ratedCount;
            summaries.add(new OpeningSummary(
                    stats.groupName,
                    stats.subgroupName,
                    stats.total,
                    stats.wins,
                    stats.draws,
                    stats.losses,
                    averageRating));
        }
        summaries.sort(new CountDescComparator());
        return summaries;
    }

}
