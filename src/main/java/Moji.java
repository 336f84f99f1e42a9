/*
 * One line of text with a colour, a font and a top-left position. init centres the text in a w×h
 * box using the font metrics. paint draws on a copy of the Graphics, so clipping, colour and font
 * changes stay off the caller's Graphics. When limitW is positive, paint clips the text to that
 * width.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Moji { // 一行の文字
	protected String moji;
	protected Color col;
	protected Font font;
	protected FontMetrics fm;
	// 位置（yは文字の上端）
	protected int x;
	protected int y;
	// 表示する幅（0以下なら制限なし）
	protected int limitW;

	public Moji() {
		// This constructor leaves fm null, so init must run before getHeight, paintBack or paint.
		moji = "";
	}

	public Moji(String moji, Color col, Font font, FontMetrics fm, int w, int h) {
		init(moji, col, font, fm, w, h);
	}

	// w×hの箱の真ん中に置く
	public void init(String moji, Color col, Font font, FontMetrics fm, int w, int h) {
		this.moji = moji;
		this.col = col;
		this.font = font;
		this.fm = fm;
		// With a box 100 wide and text 60 wide, x becomes 20. x turns negative when the text is
		// wider than the box.
		x = (w - fm.stringWidth(moji)) >> 1;
		y = (h - fm.getHeight()) >> 1;
		limitW = 0;
	}

	public void setMoji(String moji) {
		this.moji = moji;
	}
	public String getMoji() {
		return moji;
	}
	public void setColor(Color col) {
		this.col = col;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getX() {
		return x;
	}
	public int getHeight() {
		return fm.getHeight();
	}
	public void setLimitW(int w) {
		limitW = w;
	}

	// 表示幅
	private int getWidth() {
		if (limitW > 0) {
			return limitW;
		}
		return fm.stringWidth(moji);
	}

	// 背景を今の色で塗る
	public void paintBack(Graphics g) {
		g.fillRect(x, y, getWidth(), getHeight());
	}

	public void paintBack(Graphics g, Color c, int w) {
		g.setColor(c);
		g.fillRect(x, y, w, getHeight());
	}

	public void paint(Graphics g) {
		Graphics wg = g.create();
		if (limitW > 0) {
			wg.clipRect(x, y, limitW, getHeight());
		}
		wg.setColor(col);
		wg.setFont(font);
		// drawString takes a baseline, so the ascent is added to the top edge y.
		wg.drawString(moji, x, y + fm.getAscent());
		wg.dispose();
	}
}
