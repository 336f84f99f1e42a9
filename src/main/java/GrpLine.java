/*
 * Draws a LineS segment from p0 to p1 once both endpoints exist.
 */
import java.awt.Graphics;

public class GrpLine extends LineS { // 描ける線
	public void paint(Graphics g) {
		if (p0 != null && p1 != null) {
			g.drawLine(p0.x, p0.y, p1.x, p1.y);
		}
	}
}
