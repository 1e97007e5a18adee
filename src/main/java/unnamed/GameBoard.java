package unnamed;

import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

/**
 * A <code>GameBoard</code> is used for representing the integer tile grid
 * that a game will be restricted to.
 * 
 */
public class GameBoard {

    /**
     * The sizes are static but the arrays are allocated per instance, so changing them only
     * affects boards created afterward.
     */
    public static int cols = 5;

    public static int rows = 7;

    public static int maxTypes = 10;
    
    public static int scoreMultiplier = 100;

    protected int level;

    /**
     * A tile value of -1 means empty and 1..maxTypes is a type. type*100 marks a correct hit and
     * -type*100 a wrong one until expireTiles clears it.
     */
    protected int[][] tiles = new int[rows][cols];
    private int[][] tileStates = new int[rows][cols];

    /**
     * Indexed 1..maxTypes, with 0 unused. -1 marks a type not used at this level; otherwise the
     * value is the count of that type still to find.
     */
    protected int[] typeCounts;

    protected int selectedType;

    protected long[][] tileTimestamps = new long[rows][cols];

    protected Random random;

    public GameBoard() {
        typeCounts = new int[maxTypes + 1];
        level = 0;
        selectedType = -1;
        random = new Random();
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Get the tile at the specified position.
     * 
     * @param row
     *        Row in grid
     * @param col
     *        Column in grid
     * @return Tile value
     */
    public final int getTile(int row, int col) {
        if (row < 0 || row >= rows ||
            col < 0 || col >= cols) {
            return -1;
        }
        return tiles[row][col];
    }

    public final int getTileState(int row, int col) {
        if (row < 0 || row >= rows ||
            col < 0 || col >= cols) {
            return -1;
        }
        return tileStates[row][col];
    }

    public final int getSelectedCount() {
        // Requires pickRandomType to have run first; with selectedType at -1 this throws.
        return typeCounts[selectedType];
    }

    public final String getTypeName() {
        switch (selectedType) {
            case 1: return "Buto Ijo";
            case 2: return "Pocong";
            case 3: return "Nyi Roro Kidul";
            case 4: return "Suster Ngesot";
            case 5: return "Si Manis Jembatan Ancol";
            case 6: return "Kolor Ijo";
            case 7: return "Sunder Bolong";
            case 8: return "Mak Lampir";
            case 9: return "Tuyul";
            case 10: return "Kuntilanak";
            default: return null;
        }
    }

    private void resetTiles() {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                tiles[i][j] = -1;
                tileStates[i][j] = 0;
                tileTimestamps[i][j] = 0;
            }
        }
    }

    public final boolean isTypeExhausted() {
        if (typeCounts[selectedType] == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes col before row, opposite to getTile. A hit decrements the count and marks the tile
     * with the positive type*100.
     */
    public boolean onTileTapped(int col, int row) {
        int tile = tiles[row][col];
        tileTimestamps[row][col] = System.currentTimeMillis();
        if (tile == selectedType) {
            // We've found the tile that the player's looking for.
            typeCounts[selectedType]--;
            tiles[row][col] = tiles[row][col] * scoreMultiplier;
            return true;
        } else { // Tile is not the tile that we're looking for.
            // Only an untouched type tile (1..99) is flipped, so tapping the same miss twice does
            // not scale it again.
            if (tiles[row][col] > 0 && tiles[row][col] < scoreMultiplier) {
                tiles[row][col] *= -scoreMultiplier;
            }
            return false;
        }
    }

    private int randomTileState() {
        int rnd = random.nextInt(4);
        switch (rnd) {
            case 0:
                return Sprite.TRANS_NONE;
            case 1:
                return Sprite.TRANS_ROT90;
            case 2:
                return Sprite.TRANS_ROT180;
            case 3:
                return Sprite.TRANS_ROT270;
        }
        return Sprite.TRANS_NONE;
    }

    public void initBoard() {
        System.err.println("INITIALIZE BOARD START");
    
        // Get the types and the max number of tiles allowed.
        int typeAmount = typeCountForLevel(level);
        int maxNum = maxNumberForLevel(level);
        System.err.println("MAX NUMBER: " + maxNum);

        // Initialize the types used for this level.
        int remainingNum = maxNum;
        // Each type but the last draws from 0 to 2*remaining/typeAmount-1. For example, with level
        // 0 (9 tiles, 3 types) the first draw is 0..5.
        for (int i = 1; i < typeAmount; i++) {
            int multiplier = (remainingNum << 1) / typeAmount;
            if (multiplier == 0) {
                multiplier = 1;
            }
            int value = random.nextInt(multiplier);
            typeCounts[i] = value;
            remainingNum -= value;
            System.err.print(value + " ");
        }
        // The last type key receives all the remaining amount. 
        typeCounts[typeAmount] = remainingNum;
        System.err.println(remainingNum);
        // The rest of the keys are not used this round.
        for (int i = typeAmount + 1; i <= maxTypes; i++) {
            typeCounts[i] = -1;
        }

        resetTiles();

        // Randomly fill the board with the different types.
        for (int typeKey = 1; typeKey <= typeAmount; typeKey++) {
            int tileAmount = typeCounts[typeKey];
            System.err.println("TYPE " + typeKey + " from max " + typeAmount + " with amount " + tileAmount);
            for (int num = 0; num < tileAmount; num++) {
                System.err.println("CURRENT AMOUNT: " + num + " from " + tileAmount);

                // Randomly pick a tile and leave loop
                // once an empty spot is found.
                int x, y;
                // Retries random cells until one is empty. This ends only because the counts never
                // exceed the free cells.
                do {
                    System.err.println("RANDOM ");
                    x = random.nextInt(cols);
                    y = random.nextInt(rows);
                    System.err.println(y + " " + x + " : " + tiles[y][x]);
                } while (tiles[y][x] != -1);

                tiles[y][x] = typeKey;
                tileStates[y][x] = randomTileState();
                tileTimestamps[y][x] = System.currentTimeMillis();
            }
        }
        System.err.println("INITIALIZE BOARD END");
    }

    public void refillBoard() {

        // Get the types and the max number of tiles allowed.
        int typeAmount = typeCountForLevel(level);
        int maxNum = maxNumberForLevel(level);

        // Sum the tiles remaining on the board
        // and remember the previous counts.
        int currentTotal = 0;
        int[] lastTypeCounters = new int[maxTypes+1];
        for (int i = 1; i <= maxTypes; i++) {
            lastTypeCounters[i] = typeCounts[i];
            if (typeCounts[i] != -1) {
                currentTotal += typeCounts[i];
            }
        }
        int remainingTotal = maxNum - currentTotal;

        for (int i = 1; i < typeAmount; i++) {
            // Make sure we don't exceed maximum type count.
            if (typeCounts[i] < (maxNum/typeAmount)) {
                // Add an non-negative amount for this type.
                int plus;
                if (remainingTotal > 0) {
                    int multiplier = (remainingTotal << 1) / typeAmount;
                    if (multiplier == 0) {
                        multiplier = 1;
                    }
                    plus = random.nextInt(multiplier);
                } else {
                    plus = 0;
                }
                typeCounts[i] += plus;

                // Deduct the added amount.
                remainingTotal -= plus;
            }
        }

        if (remainingTotal > 0) {
            // The last type takes the remainder only while both the remainder
            // and the resulting count stay within a quarter of the maximum.
            if (remainingTotal <= (maxNum/4)
                    && typeCounts[typeAmount] + remainingTotal <= (maxNum/4)) {
                typeCounts[typeAmount] += remainingTotal;
            } else {

                // Otherwise split the remaining total evenly
                // among the types that have at most one tile left.
                int reached = 0;
                for (int i = 1; i < typeAmount+1; i++) {
                    if (typeCounts[i] >= 0 && typeCounts[i] <= 1) {
                        reached++;
                    }
                }
                for (int i = 1; i < typeAmount+1; i++) {
                    if (typeCounts[i] >= 0 && typeCounts[i] <= 1) {
                        typeCounts[i] += (remainingTotal / reached);
                    }
                }
            }
        }

        // The last type used this round must not stay marked as unused.
        if (typeCounts[typeAmount] == -1) {
            typeCounts[typeAmount] = 0;
        }

        // The rest of the keys are not used this round.
        for (int i = typeAmount + 1; i <= maxTypes; i++) {
            typeCounts[i] = -1;
        }

        // Fill remaining tiles with values from previous random list.
        System.err.println("\nRANDOM:");
        for (int typeKey = 1; typeKey <= typeAmount; typeKey++) {

            int lastTypeCount;
            if (lastTypeCounters[typeKey] == -1) {
                lastTypeCount = 0;
            } else {
                lastTypeCount = lastTypeCounters[typeKey];
            }

            System.err.println("Type: " + typeKey + " Last Amount: " + lastTypeCount + " Current: " + typeCounts[typeKey]);

            // Get number of tiles that need to be replaced for this number.
            int remaining = typeCounts[typeKey] - lastTypeCount;

            for (int i = 0; i < remaining; i++) {
                // Randomly pick a tile and leave loop
                // once an empty spot is found.
                boolean added = false;
                // An endless loop if the counts ever exceed the empty cells.
                while (!added) {
                    int x = random.nextInt(cols);
                    int y = random.nextInt(rows);
                    if (tiles[y][x] == -1) {
                        tiles[y][x] = typeKey;
                        tileStates[y][x] = randomTileState();
                        tileTimestamps[y][x] = System.currentTimeMillis();
                        added = true;
                    }
                }
            }
        }
        
    }

    /**
     * Level 0 gives 8 tiles, level 13 gives 34, and from level 14 on it is 35, the full 5x7 board.
     */
    private static int maxNumberForLevel(int level) {
        if (level < 0) {
            return 0;
        }
        if (level < 14) {
            return 6 + (((level + 1) << 1));
        }
        return 35;
    }

    private static int typeCountForLevel(int level) {
        if (level < 0) {
            return 0;
        }
        // Level 0 gives 3 types and level 13 gives 9; from level 14 all 10 are used.
        if (level < 14) {
            return 3 + level / 2;
        }
        return 10;
    }

    /**
     * Never returns if no used type has a count above 0; check isTypeExhausted or the totals
     * first.
     */
    public final void pickRandomType() {
        int typeAmount = typeCountForLevel(level);

        // Get a random key that has a value above 0.
        boolean valid = false;
        while (!valid) {
            selectedType = random.nextInt(typeAmount) + 1;
            if (typeCounts[selectedType] > 0) {
                valid = true;
            }
        }
    }

    public final long getElapsedTime(int x, int y) {
        if (y >= rows || y < 0 ||
            x < 0 || x >= cols) {
            return 0;
        }
        return System.currentTimeMillis() - tileTimestamps[y][x];
    }

    public final long getTimestamp(int x, int y) {
        if (y >= rows || y < 0 ||
            x < 0 || x >= cols) {
            return 0;
        }
        return tileTimestamps[y][x];
    }

    public void expireTiles() {

        for (int y = 0; y < GameBoard.rows; y++) {
            for (int x = 0; x < GameBoard.cols; x++) {
                if (tileTimestamps[y][x] != 0) {
                    long elapsedTime = System.currentTimeMillis() - tileTimestamps[y][x];

                    // A marked tile reverts after 750 ms: a miss returns to its plain type and a
                    // hit becomes empty.
                    if (elapsedTime >= 750) {
                        tileTimestamps[y][x] = 0;
                        if (tiles[y][x] <= -1*scoreMultiplier) {
                            tiles[y][x] = (-tiles[y][x]/scoreMultiplier);
                        } else if (tiles[y][x] >= scoreMultiplier){
                            tiles[y][x] = -1;
                        }
                    }
                }
            }
        }
    }

    public final boolean isEmpty(int col, int row) {
        if(tiles[row][col]==-1){
            return true;
        }else{
            
            return false;
        }
    }
}
