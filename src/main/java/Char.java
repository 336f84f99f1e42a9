import java.awt.Graphics;
import java.util.Date;

public abstract class Char extends Sprite { // D|L
	// tF[Y
	protected int cnt;
	protected static final int[] SPEED = {
		21000, 14000, 7000
	};
	protected int MAX_CNT;
	private long svTime;
	// aw
	protected int score;
	
	Char() {
	
	}
	
	/*******************************[inherent]*******************************/
	public void init(int no, int speed) {
		score = 0;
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
			if(cnt < 0) return true; // è
		}else {
			return true; // è
		}
		return false;
	}
	
	public void paint(Graphics g) {
		if(visible) {

		}
	}

	/*******************************[inherent]*******************************/
}
