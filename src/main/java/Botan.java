/*
 * A text button centred on (x, y). Its size is the string's pixel width and the font height, plus
 * a 4-pixel margin on every side. Each paint state recolours the one Moji before drawing it, and
 * the over and push states draw the base button first.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Botan extends BasicBotan { // 文字のボタン
	private static final int YOHAKU = 4;
	private Moji moji;
	// 色
	private Color colNormal;
	private Color colOver;

	// (x, y)が真ん中
	public Botan(int x, int y, String str, Font font, FontMetrics fm, Color colNormal, Color colOver, Color colWaku) {
		super(x, y, fm.stringWidth(str) + YOHAKU * 2, fm.getHeight() + YOHAKU * 2, colWaku);
		this.colNormal = colNormal;
		this.colOver = colOver;
		moji = new Moji(str, colNormal, font, fm, 0, 0);
		// The >> 1 halves the text width, so text 60 pixels wide at x=100 starts at 70.
		moji.setX(x - (fm.stringWidth(str) >> 1));
		moji.setY(y - (fm.getHeight() >> 1));
	}

	protected void normalPaint(Graphics g) {
		moji.setColor(colNormal);
		moji.paint(g);
	}

	protected void overPaint(Graphics g) {
		super.overPaint(g);
		moji.setColor(colOver);
		moji.paint(g);
	}

	protected void pushPaint(Graphics g) {
		super.pushPaint(g);
		moji.setColor(colOver);
		moji.paint(g);
	}

	protected void deactivePaint(Graphics g) {
		moji.setColor(Color.gray);
		moji.paint(g);
	}
}
