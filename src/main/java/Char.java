/*
 * Keeps a player's score and a per-turn countdown in milliseconds, measured by wall-clock time
 * between faseUpdate calls.
 */
import java.awt.Graphics;
import java.util.Date;

public abstract class Char extends Sprite { // キャラの基本（持ち時間と点数）
	// フェーズ
	protected int cnt;
	protected static final int[] SPEED = {
		21000, 14000, 7000
	};
	protected int MAX_CNT;
	private long svTime;
	// 点数
	protected int score;
	
	Char() {
	
	}
	
	/*******************************[inherent]*******************************/
	public void init(int no, int speed) {
		score = 0;
		// speed indexes SPEED and must be 0 to 2; e.g. 1 gives a 14000 ms turn.
		MAX_CNT = SPEED[speed];
	}
	
	public int getScore() {
		return score;
	}

	public void faseInit() {
		cnt = MAX_CNT;
		svTime = new Date().getTime();
	}
	
	public void update() {
		if(enabled) {
			
		}
	}

	public boolean faseUpdate() {
		if(enabled) {
			long now = new Date().getTime();
			cnt -= (now - svTime);
			svTime = now;
			// Once cnt goes negative this returns true on every call until faseInit resets it.
			if(cnt < 0) return true; // 時間切れ
		}else {
			return true; // 動いていない
		}
		return false;
	}
	
	public void paint(Graphics g) {
		if(visible) {

		}
	}

	/*******************************[inherent]*******************************/
}
