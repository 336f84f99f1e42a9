/*
 * The base for moving objects, with two flags. start sets both, stop clears both, and deactive
 * clears only enabled, so the object stops moving but stays visible.
 */
import java.awt.Graphics;

public abstract class Sprite { // 動くもの全部の基本
	// 状態
	protected boolean enabled;		// 動くかどうか
	protected boolean visible;		// 表示するかどうか

	public void start() {
		enabled = true;
		visible = true;
	}

	public void stop() {
		enabled = false;
		visible = false;
	}

	// 動きだけ止める（表示は残す）
	public void deactive() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public abstract void update();

	public abstract void paint(Graphics g);
}
