/*
 * One character-selection row: a name label in the centre, a level Choice on the east, and a
 * 40-pixel strip on the left. In that strip an ImageChar plays the selected level's animation.
 * setImageCharTable supplies per-level frame, order and wait tables. setLevel or a Choice change
 * restarts the preview for the selected level. update advances the animation and repaints.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class PanelPlayer extends Panel { // Selectの一行（キャラ選択）
	private static final int GAZOU_W = 40;		// 左の画像欄の幅
	protected Choice cicChar;
	protected Label lblName;
	// 画像
	private Image[][] image;
	private int[][] tableImage;
	private int[][] waitImage;
	private ImageChar imgChar;

	public PanelPlayer(int no, Applet applet) {
		imgChar = new ImageChar(applet);
		lblName = new Label("", Label.CENTER);
		cicChar = new Choice();
		setLayout(new BorderLayout());
		add("Center", lblName);
		add("East", cicChar);
	}

	public void setLevel(int lv) {
		cicChar.select(lv);
		setGazou();
	}

	public int getLevel() {
		return cicChar.getSelectedIndex();
	}

	public void setName(String name) {
		lblName.setText(name);
	}

	public void setImageCharTable(Image[][] image, int[][] tableImage, int[][] waitImage) {
		this.image = image;
		this.tableImage = tableImage;
		this.waitImage = waitImage;
	}

	// 選ばれているレベルの画像にする
	private void setGazou() {
		int lv = getLevel();
		// getSelectedIndex gives -1 when nothing is selected. That, or a missing or too-short
		// table, stops the preview instead of indexing out of range.
		if (image != null && lv >= 0 && lv < image.length) {
			imgChar.init(image[lv], tableImage[lv], waitImage[lv]);
			imgChar.start();
		} else {
			imgChar.stop();
		}
		repaint();
	}

	public void update() {
		imgChar.update();
		repaint();
	}

	// 画像の分だけ左をあける
	public Insets insets() {
		return new Insets(0, GAZOU_W, 0, 0);
	}

	public void paint(Graphics g) {
		int h = size().height - 4;
		// The image is a square of side height minus 4, centred in the strip. A height of 34 gives
		// a 30-pixel image at x=5, y=2.
		imgChar.setPos((GAZOU_W - h) >> 1, 2, h, h);
		imgChar.paint(g);
	}

	public boolean action(Event evt, Object arg) {
		if (evt.target instanceof Choice) {
			setGazou();
			((Select)getParent()).buttonControl();
			return true;
		}
		return false;
	}
}
