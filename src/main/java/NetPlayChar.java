/*
 * The network player. On its own turn it uses the mouse-driven PlayChar phases. Otherwise faseFrom
 * polls the PlayManager until the opponent's move is ready, then takes both endpoints from it.
 * After each move it sends its own move only if the turn was its own, and counts the turn in every
 * case.
 */
import java.applet.Applet;

public class NetPlayChar extends PlayChar {
	// ネットワーク対戦の自キャラ。自分の番はマウスで打って送信、
	// そうでなければNetComCharと同じく相手の手を待つ。
	private PlayManager pm;

	NetPlayChar(Applet parent, Stage stg, PlayManager manager) {
		super(parent, stg);
		pm = manager;
	}

	protected void faseFromStart() {
		super.faseFromStart();
		// 待っている間に線無しと判断されないように
		fromPt = stage.getNearPtNext(	(int)(Math.random() * main.width),
										(int)(Math.random() * main.height) );
	}

	protected boolean faseFrom() {
		if (!pm.nextMe()) {
			if (!pm.nextOk()) {
				pm.getNext();
				return false;
			}
			fromPt = pm.getNextP0();
			return true;
		}
		return super.faseFrom();
	}

	protected boolean faseTo() {
		if (!pm.nextMe()) {
			// faseFrom returns true only after the move has arrived, so the end point can be read
			// at once.
			toPt = pm.getNextP1();
			return true;
		}
		return super.faseTo();
	}

	protected void faseToFinish() {
		super.faseToFinish();
		if (pm.nextMe()) {
			// 自分のときのみ発信
			pm.setNext(fromPt, toPt);
			pm.sendNext();
		}
		pm.myCountNext();
	}
}
