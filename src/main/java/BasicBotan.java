import java.awt.Color;
import java.awt.Graphics;

public class BasicBotan { // D|{bg
	// z
	private int x;
	private int y;
	private int width;
	private int height;
	// Fâ
	private Color colWaku;
	
	private boolean enabled;
	// [h
	private int mode;
	private static final int SUU_MODE = 4;
	private static final int MODE_NORMAL = 0;
	private static final int MODE_OVER = 1;
	private static final int MODE_PUSH = 2;
	private static final int MODE_DEACTIVE = 3;

	public BasicBotan(int x, int y, int w, int h, Color colWaku) {
		this.colWaku = colWaku;
		setPos(x, y, w, h);
		enabled = true;
	}

	public void setPos(int x, int y, int w, int h) {
		this.width = w;
		this.height = h;
		this.x = x-(this.width>>1);
		this.y = y-(this.height>>1);
	}
	
	public void init() {

	}

	public boolean update(int x, int y, boolean push) {
		boolean flag = false;
		if(!enabled) return flag;
		if(x >= this.x && x < this.x+width && y >= this.y && y < this.y+height) {
			if(push) {
				// }EXÅ·æ¤É(MOUSE_DOWN)
				mode = MODE_PUSH;
			}else {
				// ð£³µ½uÔÈç
				if(mode == MODE_PUSH) {
					flag = true;
				}
				mode = MODE_OVER;
			}
		}else {
			mode = MODE_NORMAL;
		}

		return flag;
	}
	
	public void paint(Graphics g) {
		switch(mode) {
			case MODE_NORMAL :
				normalPaint(g);
				break;
			case MODE_OVER :
				overPaint(g);
				break;
			case MODE_PUSH :
				pushPaint(g);
				break;
			case MODE_DEACTIVE :
				deactivePaint(g);
				break;
		}
	}
	
	protected void normalPaint(Graphics g) {
		
	}
	
	protected void overPaint(Graphics g) {
		g.setColor(colWaku);
		g.draw3DRect(x, y, width, height, true);
	}
	
	protected void pushPaint(Graphics g) {
		g.setColor(colWaku);
		g.draw3DRect(x, y, width, height, false);
	}
	
	protected void deactivePaint(Graphics g) {
		
	}
	
	//--------------------------------------------------------------
	//                      oÍ
	//--------------------------------------------------------------
	public void active() { // §äî¸éª
		enabled = true;
		mode = MODE_NORMAL;
	}
	
	public void deactive() { // æèS_èÌj
		enabled = false;
		mode = MODE_DEACTIVE;
	}
}
