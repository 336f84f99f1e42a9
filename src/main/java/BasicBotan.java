/*
 * A button drawn only as a frame. update receives the mouse position and button state, sets the
 * mode and reports a click. paint then draws a raised frame while the mouse hovers, a sunken one
 * while the button is pressed, and nothing otherwise.
 */
import java.awt.Color;
import java.awt.Graphics;

public class BasicBotan { // 枠だけのボタン
	// 位置と大きさ
	private int x;
	private int y;
	private int width;
	private int height;
	// 枠の色
	private Color colWaku;
	
	private boolean enabled;
	// モード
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
		// The given x and y are the centre, e.g. w 80 at x 100 puts the left edge at 60.
		this.x = x-(this.width>>1);
		this.y = y-(this.height>>1);
	}
	
	public void init() {

	}

	public boolean update(int x, int y, boolean push) {
		boolean flag = false;
		// A disabled button ignores the mouse and keeps MODE_DEACTIVE.
		if(!enabled) return flag;
		// Right and bottom edges are exclusive.
		if(x >= this.x && x < this.x+width && y >= this.y && y < this.y+height) {
			if(push) {
				// マウスで押されている(MOUSE_DOWN)
				mode = MODE_PUSH;
			}else {
				// 離された瞬間なら
				if(mode == MODE_PUSH) {
					// A click counts only on a release inside after a press inside; leaving the
					// button resets the mode to MODE_NORMAL, so dragging out cancels the press.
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
	//                      有効・無効
	//--------------------------------------------------------------
	public void active() { // 押せるようにする
		enabled = true;
		mode = MODE_NORMAL;
	}
	
	public void deactive() { // 押せなくする
		enabled = false;
		mode = MODE_DEACTIVE;
	}
}
