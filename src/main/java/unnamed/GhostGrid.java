package unnamed;

public final class GhostGrid extends GameBoard {
	 private int bombCount = 0;
	 
	 /**
	  * A timestamp of 0 means the tile has no timer running, and -1 a finished explosion; both are
	  * skipped. Bombs and dynamite (-2/-3) revert to an
	  * empty tile after 5 s. Tapped ones (-4/-5) are marked with -1 after 750 ms and are
	  * otherwise left as they are. Scored tiles return to their base type if wrong, or become
	  * empty if correct.
	  */
	 public final void expireTiles() {
		    for (int y = 0; y < rows; y++) {
		      for (int x = 0; x < cols; x++) {
		        if (tileTimestamps[y][x] == 0L || tileTimestamps[y][x] == -1L) {
		          continue;
		        }

		        long elapsed = System.currentTimeMillis() - tileTimestamps[y][x];

		        if ((tiles[y][x] == -2) || (tiles[y][x] == -3)) {
		          if (elapsed >= 5000L) {
		            tileTimestamps[y][x] = 0L;
		            tiles[y][x] = -1;
		            this.bombCount -= 1;
		          }
		        } else if ((tiles[y][x] == -4) || (tiles[y][x] == -5)) {
		          if (elapsed >= 750L) {
		            tileTimestamps[y][x] = -1L;
		            this.bombCount -= 1;
		          }
		        } else if (elapsed >= 750L) {
		          tileTimestamps[y][x] = 0L;
		          if (tiles[y][x] <= -1 * scoreMultiplier) {
		            tiles[y][x] = (-tiles[y][x] / scoreMultiplier);
		          } else if (tiles[y][x] >= scoreMultiplier) {
		            tiles[y][x] = -1;
		          }
		        }
		      }
		    }
		  }
	 
	 public final void initBoard() {
		    super.initBoard();
		    this.bombCount = 0;
		  }
	 
	 public final void refillBoard() {
		    super.refillBoard();

		    int activeCount = 0;
		    // typeCounts is read from index 1 up to maxTypes, and entries of -1 are not counted.
		    for (int t = 1; t <= maxTypes; t++) {
		      if (typeCounts[t] != -1) {
		        activeCount += typeCounts[t];
		      }

		    }

		    int totalCells = cols * rows;
		    if (activeCount < totalCells) {
		      // The bomb limit grows by one for every 10 levels (level 25 allows 3).
		      int maxBombs = level / 10 + 1;
		      int nonBombActive = activeCount - this.bombCount;
		      // The outer check ensures a free cell exists, which keeps the random search in the
		      // inner loop from spinning forever.
		      while ((this.bombCount < maxBombs) && (nonBombActive + this.bombCount < totalCells)) {
		        boolean placed = false;
		        while (!placed) {
		          int x = random.nextInt(cols);
		          int y = random.nextInt(rows);
		          if (tiles[y][x] == -1) {
		            // Picks -3 or -2 at random.
		            tiles[y][x] = (-3 + random.nextInt(2));
		            tileTimestamps[y][x] = System.currentTimeMillis();
		            placed = true;
		            this.bombCount += 1;
		          }
		        }
		      }
		    }
		  }
	 
	 public final boolean onTileTapped(int x, int y) {
		    int tileType = tiles[y][x];

		    // Stamped before the type is checked, so every tap starts the tile's expiry timer.
		    tileTimestamps[y][x] = System.currentTimeMillis();
		    if (tileType == selectedType) {
		      typeCounts[selectedType] -= 1;
		      tiles[y][x] *= scoreMultiplier;
		      return true;
		    }if ((tileType == -2) || (tileType == -3)) {
		      // A bomb at -2/-3 becomes -4/-5, the tapped form that expireTiles times out.
		      tiles[y][x] -= 2;
		      return false;
		    }if ((tiles[y][x] > 0) && (tiles[y][x] < scoreMultiplier)) {
		      // A wrong regular tile is stored as its negative multiple so it shows as a wrong
		      // answer.
		      tiles[y][x] = (-(tiles[y][x] * scoreMultiplier));
		      return false;
		    }
		    return false;
		  }
}
