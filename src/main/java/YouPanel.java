/*
 * Builds a PanelPlayer row whose cicChar choice lists each level name in array order.
 */
import java.applet.Applet;

public class YouPanel extends PanelPlayer { // 自キャラの選択
	// キャラ（画像の番号順）
	protected static String[] level = {
		"kon", "jani", "pon", "saru"
	};

	public YouPanel(int no, Applet applet) {
		super(no, applet);
		for (int k = 0; k < level.length; k++) {
			cicChar.addItem(level[k]);
		}
	}
}
