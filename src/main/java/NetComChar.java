/*
 * Computer player whose turns alternate with remote players through PlayManager. On its own turn
 * it plays as ComChar2 and sends the chosen move; on other turns it replays the move received for
 * that turn. Every finished turn advances the shared turn counter.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class NetComChar extends ComChar2 {
	// ネットワーク更新させるため、コンピュータＣＨＡＲクラスに
	// コンピュータ打ち手＋ネットワーク打ち手処理追加。
	private PlayManager pm;
	private String name2;
	private static final String NAME_COM = "COM";

	NetComChar(Applet parent, Stage stg, PlayManager manager) {
		super(parent, stg);
		pm = manager;
	}
	public void init(int no, int speed, boolean menseki) {
		super.init(no, speed, menseki);
		name.setMoji(name2);
	}
	public void setName(String pName2) {
		name2 = pName2;
		paintedPaneOff();
	}

	protected void faseFromStart() {
		super.faseFromStart();
		fromPt = stage.getNearPtNext(	(int)(Math.random() * main.width),
										(int)(Math.random() * main.height) );
	}

	protected boolean faseFrom() {
		// When the remote move is not queued yet, getNext may start a fetch, and false is returned
		// so this phase runs again later.
		if (!pm.nextMe()) {
			if (!pm.nextOk()) {
				pm.getNext();
				return false;
			}
			fromPt = pm.getNextP0();
			return true;
		}

		// 自分の順番のときのコンピュータ打ち手処理
		setName(NAME_COM);
		name.setMoji(name2);
		return super.faseFrom();
	}

	protected boolean faseTo() {
		if (!pm.nextMe()) {
			toPt = pm.getNextP1();
			return true;
		}
		return super.faseTo();
	}
	protected void faseToFinish() {
		super.faseToFinish();
		// Sending must come before myCountNext, because setNext and sendNext use the slot of the
		// current turn.
		if (pm.nextMe()) {
			// 自分のときのみ発信
			pm.setNext(fromPt, toPt);
			pm.sendNext();
		}
		pm.myCountNext();
	}
	// 描画処理
	public void paint(Graphics gIn) {
		super.paint(gIn);
		// During others' turns, the thinking display is refreshed on each paint.
		if (!pm.nextMe()) {
			if (visible) {
				// フレームでの表示のみ
				main.thinkUpdateOnly();
				main.thinkPaint();
			}
		}
	}
}
