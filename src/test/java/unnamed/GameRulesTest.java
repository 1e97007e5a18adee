/*
 * Unit checks of the board, bomb grid and progress rules without going through the emulator's
 * screens. They set up states by writing straight into tiles, typeCounts and tileTimestamps. The
 * tile values they assert are: 1–3 for a ghost type, type × 100 for a right tap, -type × 100 for a
 * wrong tap, and -2 or -3 for a bomb.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameRulesTest {
    /**
     * Scans the whole board and counts the tiles with the given value.
     */
    private static int count(GameBoard board, int tile) {
        int n = 0;
        for (int row = 0; row < GameBoard.rows; row++) {
            for (int col = 0; col < GameBoard.cols; col++) {
                if (board.getTile(row, col) == tile) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Returns {row, col} of the first matching tile in row-major order, or null when there is
     * none.
     */
    private static int[] find(GameBoard board, int tile) {
        for (int row = 0; row < GameBoard.rows; row++) {
            for (int col = 0; col < GameBoard.cols; col++) {
                if (board.getTile(row, col) == tile) {
                    return new int[] {row, col};
                }
            }
        }
        return null;
    }

    /**
     * Backdates a tile's timestamp so expireTiles treats the tile as millis old, without having to
     * sleep.
     */
    private static void age(GameBoard board, int[] at, long millis) {
        board.tileTimestamps[at[0]][at[1]] = System.currentTimeMillis() - millis;
    }

    @Test
    public void theBoardHoldsAsManyGhostsOfEachTypeAsItsCounts() {
        GameBoard board = new GameBoard();
        board.setLevel(0);
        board.initBoard();
        int total = 0;
        for (int type = 1; type <= 3; type++) {
            assertEquals(board.typeCounts[type], count(board, type));
            total += board.typeCounts[type];
        }
        // Level 0 holds 8 ghosts across types 1–3, and slot 4 of typeCounts is -1.
        assertEquals(8, total);
        assertEquals(-1, board.typeCounts[4]);
        board.pickRandomType();
        assertTrue(board.getSelectedCount() > 0);
    }

    @Test
    public void rightAndWrongTapsAreMarkedAndExpireAfter750ms() {
        GameBoard board = new GameBoard();
        board.initBoard();
        board.pickRandomType();
        int wanted = board.selectedType;
        int left = board.getSelectedCount();
        int[] right = find(board, wanted);
        // onTileTapped and isEmpty take (col, row), while getTile and the arrays take (row, col).
        assertTrue(board.onTileTapped(right[1], right[0]));
        assertEquals(left - 1, board.getSelectedCount());
        assertEquals(wanted * 100, board.getTile(right[0], right[1]));

        int other = wanted == 1 ? 2 : 1;
        board.tiles[0][0] = other;
        assertFalse(board.onTileTapped(0, 0));
        // Tapping an already-marked wrong tile again still returns false and leaves its mark as it
        // was.
        assertFalse(board.onTileTapped(0, 0));
        assertEquals(-other * 100, board.getTile(0, 0));

        // Marks that are only just made do not expire yet.
        board.expireTiles();
        assertEquals(wanted * 100, board.getTile(right[0], right[1]));
        age(board, right, 750);
        age(board, new int[] {0, 0}, 750);
        board.expireTiles();
        // After 750 ms a right-tap mark clears to empty, while a wrong-tap mark turns back into
        // the plain ghost type.
        assertTrue(board.isEmpty(right[1], right[0]));
        assertEquals(other, board.getTile(0, 0));
    }

    @Test
    public void aRefillTopsUpToTheLevelsMaximumThroughTheTypesWithAtMostOneLeft() {
        GameBoard board = new GameBoard();
        board.initBoard();
        board.typeCounts[1] = 1;
        board.typeCounts[2] = 0;
        board.typeCounts[3] = 5;
        // Only types with at most one ghost left get one more: 1 becomes 2, 0 becomes 1, and 5
        // stays 5.
        board.refillBoard();
        assertEquals(2, board.typeCounts[1]);
        assertEquals(1, board.typeCounts[2]);
        assertEquals(5, board.typeCounts[3]);
    }

    @Test
    public void theRefillPlacesABombThatExplodesWhenTappedAndLeavesWhenNot() {
        GhostGrid grid = new GhostGrid();
        grid.initBoard();
        grid.pickRandomType();
        // A fresh grid has no bomb until the first refill.
        assertEquals(0, count(grid, -2) + count(grid, -3));
        grid.refillBoard();
        int[] bomb = find(grid, -2);
        if (bomb == null) {
            bomb = find(grid, -3);
        }
        int kind = grid.getTile(bomb[0], bomb[1]);
        assertFalse(grid.onTileTapped(bomb[1], bomb[0]));
        // A tapped bomb changes to kind − 2, so -2 becomes -4, and the tap counts as wrong.
        assertEquals(kind - 2, grid.getTile(bomb[0], bomb[1]));
        age(grid, bomb, 750);
        grid.expireTiles();
        // Once the explosion is 750 ms old, expireTiles sets the timestamp to -1.
        assertEquals(-1, grid.getTimestamp(bomb[1], bomb[0]));
        grid.expireTiles();
        grid.expireTiles();
        grid.refillBoard();
        // After the explosion has cleared, a later refill again leaves exactly one bomb on the
        // board.
        assertEquals(1, count(grid, -2) + count(grid, -3));

        grid.tiles[bomb[0]][bomb[1]] = kind;
        // An untapped bomb that is backdated 5000 ms is removed as it expires.
        age(grid, bomb, 5000);
        grid.expireTiles();
        assertTrue(grid.isEmpty(bomb[1], bomb[0]));
    }

    @Test
    public void stagesUnlockAtBestScores1500And5000() {
        GameProgress player = new GameProgress("p");
        assertTrue(player.isStageUnlocked(1));
        // Stage 2 needs a best score of at least 1500, and stage 3 needs at least 5000.
        player.updateBestScore(1499);
        assertFalse(player.isStageUnlocked(2));
        player.updateBestScore(1500);
        assertTrue(player.isStageUnlocked(2));
        assertFalse(player.isStageUnlocked(3));
        player.updateBestScore(5000);
        assertTrue(player.isStageUnlocked(3));
        // updateBestScore keeps the higher value, so a lower score never lowers the best.
        player.updateBestScore(100);
        assertEquals(5000, player.getBestScore());
    }
}
