/*
 * A vertical list of Moji lines centred on (x, y). paint totals the heights of the lines that are
 * set and starts half that total above y. Each line is stacked below the previous one,
 * left-aligned at x minus half the width. Empty slots take no space.
 */
import java.awt.Graphics;

public class Itemize { // 行を縦に並べたリスト
	private Moji[] gyou;
	private int x;
	private int y;
	private int width;

	// (x, y)がリストの真ん中
	public Itemize(int suu, int x, int y, int width) {
		gyou = new Moji[suu];
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public void setGyou(Moji moji, int no) {
		gyou[no] = moji;
	}

	// 行の高さの合計
	public int getHeight() {
		int h = 0;
		for (int i = 0; i < gyou.length; i++) {
			if (gyou[i] != null) {
				h += gyou[i].getHeight();
			}
		}
		return h;
	}

	public void paint(Graphics g) {
		int wy = y - (getHeight() >> 1);
		for (int i = 0; i < gyou.length; i++) {
			if (gyou[i] != null) {
				gyou[i].setX(x - (width >> 1));
				gyou[i].setY(wy);
				gyou[i].paint(g);
				wy += gyou[i].getHeight();
			}
		}
	}
}
