/*
 * Holds up to four BamuChar players and rotates the turn among them. startItems initialises and
 * starts each one and gives the turn to index 0. After that, update advances every player each
 * frame. When the current player's turn finishes, update adjusts that player's chain rate and
 * passes the turn on. Rank and winner queries compare scores across the players held.
 */
import java.awt.Graphics;

public class CharManager { // キャラクタと打つ順番の管理
	private static final int SUU_MAX = 4;
	private static final int MAX_RATE = 9;		// 連鎖数は一桁まで
	private BamuChar[] item = new BamuChar[SUU_MAX];
	private int[] rate = new int[SUU_MAX];		// 各キャラの連鎖数
	private int suu;
	private int now;							// 今の打ち手
	private int svScore;						// 打つ前の点数

	public void init() {
		// Only the count is reset, so init must come before the addItem calls for a new stage.
		suu = 0;
	}

	public void addItem(BamuChar c) {
		item[suu++] = c;
	}

	public int getSuu() {
		return suu;
	}

	public void startItems(int speed, boolean menseki) {
		for (int i = 0; i < suu; i++) {
			item[i].init(i, speed, menseki);
			item[i].start();
			rate[i] = 1;
		}
		now = 0;
		faseInit();
	}

	private void faseInit() {
		// The score before the turn is saved so the chain rule can tell whether the turn gained
		// points.
		svScore = item[now].getScore();
		item[now].faseInit();
	}

	// true:引ける線が無くなった（ステージ終了）
	public boolean update(int chanceSc) {
		for (int i = 0; i < suu; i++) {
			item[i].update();
		}
		if (!item[now].isEnabled()) {
			return true;
		}
		if (item[now].faseUpdate()) {
			// 打ち終わり：連鎖数の計算
			if (getTotalScore() >= chanceSc) {
				if (item[now].getScore() > svScore) {
					rate[now] = Math.min(rate[now] + 1, MAX_RATE);
				} else {
					rate[now] = 1;
				}
				item[now].setRate(rate[now]);
			}
			// 次の打ち手へ
			now = (now + 1) % suu;
			faseInit();
		}
		return false;
	}

	private int getTotalScore() {
		int total = 0;
		for (int i = 0; i < suu; i++) {
			total += item[i].getScore();
		}
		return total;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < suu; i++) {
			item[i].paint(g);
		}
	}

	public void stopItems() {
		for (int i = 0; i < suu; i++) {
			item[i].stop();
		}
	}

	// 自キャラの順位
	public int getPlayerRank() {
		int sc = 0;
		for (int i = 0; i < suu; i++) {
			if (item[i] instanceof PlayChar) {
				sc = item[i].getScore();
				break;
			}
		}
		// Only players with a strictly higher score push the rank down, so tied scores share a
		// rank. With scores 5, 8, 8 and the player on 8, the rank is 1. If there is no PlayChar,
		// sc stays 0.
		int rank = 1;
		for (int i = 0; i < suu; i++) {
			if (item[i].getScore() > sc) {
				rank++;
			}
		}
		return rank;
	}

	// 一番点数の高いキャラの名前
	public String getWinnerName() {
		int top = 0;
		// The comparison is strict, so on a tie the earliest index wins.
		for (int i = 1; i < suu; i++) {
			if (item[i].getScore() > item[top].getScore()) {
				top = i;
			}
		}
		return item[top].getName();
	}
}
