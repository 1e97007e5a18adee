/*
 * Holds one player's saved profile (name, plays, points, unlock flag, best score) next to the
 * state of the current run (distance, streak, lives, mode, stage, score). Run methods reset and
 * advance that state, and rewards, penalties and streak bonuses are derived from distance and
 * streak. The profile fields are the ones ProgressStore writes and reads.
 */
package unnamed;

public final class GameProgress {
	public static byte MODE_EASY = 0;
	public static byte MODE_HARD = 1;
	
	public static int MAX_STAGE = 3;
	public static int MEDAL_COUNT = 3;
	public static int MAX_NAME_LENGTH = 8;

	private String name;
	private int timesPlayed;
	private int points;
	private boolean unlocked;
	private int bestScore;

	private int distance;
	private int streak;
	private int slot;
	private byte mode;
	private int lives;
	private int stage;
	private int score;
	
	public GameProgress(String playerName) {
		name = playerName;
		timesPlayed = 0;
		points = 0;
		unlocked = false;
		bestScore = 0;
		stage = 0;
		score = 0;
		
		distance = 0;
		streak = 0;
		// Slot is always 1 here, which is the only slot ProgressStore.updateProgress accepts.
		slot = 1;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setTimesPlayed(int timesPlayed) {
		this.timesPlayed = timesPlayed;
	}
	
	public final int getTimesPlayed() {
		return timesPlayed;
	}
	
	public final void setPoints(int points) {
		this.points = points;
	}
	
	public final int getPoints() {
		return points;
	}
	
	public final boolean isUnlocked() {
		return unlocked;
	}
	
	public final void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	
	public final int getBestScore() {
		return bestScore;
	}
	
	/**
	 * Every ten steps make a level, so 37 steps give level 3.
	 */
	public final int getLevel() {
		return distance/10;
	}
	
	public final void setStage(int stage) {
		// Only the upper bound is clamped: 5 becomes 3, while 0 or a negative value passes
		// through.
		if(stage > MAX_STAGE)
			stage = MAX_STAGE;
		this.stage = stage;
	}
	
	public final int getStage() {
		return stage;
	}
	
	public final String getBackgroundFile() {
		// Stages other than 1 to 3, including the initial 0, give null.
		switch(stage) {
		case 1:
			return "bgTileJeruk.png";
		case 2:
			return "bgTileTanah.png";
		case 3:
			return "bgTileKembang.png";
		default:
			return null;
		}
	}
	
	public final String getTombstoneFile() {
		switch(stage) {
		case 1:
			return "tombstoneJeruk.png";
		case 2:
			return "tombstoneTanah.png";
		case 3:
			return "tombstoneKembang.png";
		default:
			return null;
		}
	}
	
	public final int getScore() {
		return score;
	}
	
	/**
	 * For example 25 steps give level 2, and 2+1 doubled is 6.
	 */
	public final int getReward() {
		return (getLevel()+1)<<1;
	}
	
	public final int getPenalty() {
		// Works like getReward without the doubling: 25 steps give level 2 and a penalty of -3.
		return -(getLevel()+1);
	}
	
	public final void addScore(int score) {
		this.score += score;
	}
	
	public final boolean isStreakMilestone() {
		// True at streaks of 5, 10, 15 and so on.
		if(streak > 0 && streak%5 == 0)
			return true;
		return false;
	}
	
	public final int getStreakBonus() {
		if(streak > 0 && streak%5 == 0)
			return streak*5;
		return 0;
	}
	
	public final int getLives() {
		return lives;
	}
	
	public final void loseLife() {
		lives--;
	}
	
	public final boolean isDead() {
		// Zero or fewer lives count as dead.
		if(lives > 0)
			return false;
		return true;
	}
	
	/**
	 * Counts a play and starts with 3 lives; resetRun does the same without counting or changing
	 * the mode.
	 */
	public final void startRun(byte runMode) {
		timesPlayed++;
		distance = 0;
		streak = 0;
		score = 0;
		mode = runMode;
		lives = 3;
	}
	
	public final void resetRun() {
		distance = 0;
		streak = 0;
		score = 0;
		lives = 3;
	}
	
	public final byte getMode() {
		return mode;
	}
	
	public final void addPoint() {
		points++;
	}
	
	public final void recordStep() {
		distance++;
		streak++;
	}
	
	public final void resetStreak() {
		streak = 0;
	}
	
	public final int getDistance() {
		return distance;
	}
	
	public final void updateBestScore(int newScore) {
		if(newScore > bestScore)
			bestScore = newScore;
	}
	
	public final int getSlot() {
		return slot;
	}
	
	public final boolean isAchievementUnlocked(int achievement) {
		// Achievement 1 is the unlock flag, 2 needs 100 plays and 3 needs 10000 points; any other
		// number is never unlocked.
		switch(achievement) {
		case 1:
			return unlocked;
		case 2:
			return timesPlayed >= 100;
		case 3:
			return points >= 10000;
		default:
			return false;
		}
	}
	
	public final boolean isStageUnlocked(int stage) {
		// Stage 1 is always open, stage 2 needs a best score of at least 1500, and stage 3 needs
		// at least 5000; any other number gives false.
		switch(stage) {
		case 1:
			return true;
		case 2:
			if(bestScore >= 1500) return true;
		case 3:
			if(bestScore >= 5000) return true;
			break;
		default:
			break;
		}
		return false;
	}
}
