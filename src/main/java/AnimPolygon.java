/*
 * Builds a random triangle around a given point in a random pale colour and paints it over a light
 * grey copy shifted ZURE pixels right and down as its shadow. Each update moves it down SPEED_Y
 * pixels until it falls past main.height. init must run before paint so the vertices and col are
 * set, and the shadow is rebuilt after every move so it follows the triangle.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class AnimPolygon extends Sprite { // タイトルで落ちてくる三角形

	// 三角形とその影
	private Polygon poly = new Polygon();
	private Polygon shadow = new Polygon();
	private Color col;
	// 大きさと動き
	private static final int NPOINTS = 3;
	private static final int HANI = 100;
	private static final int ZURE = 10;
	private static final int SPEED_X = 0;
	private static final int SPEED_Y = 4;
	// 色
	private static final Color[] COL = {
		new Color(255, 224, 224),
		new Color(224, 255, 224),
		new Color(224, 224, 255)
	};
	private static final Color COL_SHADOW = Color.lightGray;
	// 親
	private Game main;
	
	public AnimPolygon(Game main) {
		this.main = main;
	}
	
	public void init(int x, int y) {
		poly.npoints = NPOINTS;
		for(int k=0 ;k<NPOINTS ;k++) {
			// Each vertex lands from 50 left to 49 right of x, because the truncated random part
			// runs 0 to 99.
			poly.xpoints[k] = x + (int)(Math.random() * HANI) -HANI/2;
			poly.ypoints[k] = y + (int)(Math.random() * HANI) -HANI/2;
		}
		setShadow();
		col = COL[(int)(Math.random() * COL.length)];
	}
	
	public void paint(Graphics g) {
		if(visible) {
			g.setColor(COL_SHADOW);
			g.fillPolygon(shadow);
			g.setColor(col);
			g.fillPolygon(poly);
		}
	}
	
	public void update() {
		if(enabled) {
			for(int k=0 ;k<NPOINTS ;k++) {
				poly.xpoints[k] += SPEED_X;
				poly.ypoints[k] += SPEED_Y;
			}
			setShadow();
			// Vertices differ by at most 99 in y, so once vertex 0 passes main.height+100 every
			// vertex is below main.height.
			if(poly.ypoints[0] > main.height+HANI) {
				stop();
			}
		}
	}
	
	private void setShadow() {
		shadow.npoints = poly.npoints;
		for(int k=0 ;k<NPOINTS; k++) {
			shadow.xpoints[k] = poly.xpoints[k] + ZURE;
			shadow.ypoints[k] = poly.ypoints[k] + ZURE;
		}
	}
}
