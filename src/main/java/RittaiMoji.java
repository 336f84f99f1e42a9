/*
 * Text with a drop shadow. init stores the shadow offset, which is 3 and 3 by default. paint
 * shifts the position and darkens the colour to draw the shadow, then restores both and draws the
 * text on top.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class RittaiMoji extends Moji { // 立体文字（影つき）
	private static final int ZURE = 3;
	// 影のずれ
	private int zureX;
	private int zureY;

	public void init(String moji, Color col, Font font, FontMetrics fm, int w, int h) {
		init(moji, col, font, fm, w, h, ZURE, ZURE);
	}

	public void init(String moji, Color col, Font font, FontMetrics fm, int w, int h, int zx, int zy) {
		super.init(moji, col, font, fm, w, h);
		zureX = zx;
		zureY = zy;
	}

	public void paint(Graphics g) {
		// 暗い影を先に描いてから本体
		Color c = col;
		col = c.darker();
		x += zureX;
		y += zureY;
		super.paint(g);
		x -= zureX;
		y -= zureY;
		col = c;
		super.paint(g);
	}
}
