/*
 * An animated character image. init supplies the frames, a playback order of frame indices and a
 * wait count for each step. update, while enabled, counts calls and moves to the next step,
 * wrapping at the end. paint draws the current step's frame scaled to w×h.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

public class ImageChar extends Sprite { // キャラの画像
	private Applet applet;
	private Image[] image;		// コマ
	private int[] no;			// 表示するコマの順番
	private int[] wait;			// コマごとの待ち
	private int ctr;
	private int cnt;
	// 位置
	private int x;
	private int y;
	private int w;
	private int h;

	public ImageChar(Applet applet) {
		this.applet = applet;
	}

	public void init(Image[] image, int[] no, int[] wait) {
		this.image = image;
		this.no = no;
		this.wait = wait;
		ctr = 0;
		cnt = 0;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setPos(int x, int y, int w, int h) {
		setPos(x, y);
		this.w = w;
		this.h = h;
	}

	public void update() {
		if (enabled && image != null) {
			cnt++;
			// wait is indexed by step, not by frame, so it needs at least as many entries as no.
			// With wait[ctr]=3, a step is shown for 3 updates.
			if (cnt >= wait[ctr]) {
				cnt = 0;
				ctr = (ctr + 1) % no.length;
			}
		}
	}

	public void paint(Graphics g) {
		if (visible && image != null) {
			g.drawImage(image[no[ctr]], x, y, w, h, applet);
		}
	}
}
