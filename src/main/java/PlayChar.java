/*
 * Handles the player's turn in a line-picking game. Each update shows a countdown once five or
 * fewer seconds remain. faseFrom and faseTo pick endpoints from the mouse: nearest points, or a
 * whole nearest line when main.selectLine is set. Candidate polygons from stage are copied into
 * local slots and alternately drawn and erased through the stage's spare polygon slots, so they
 * blink. Confirming a line clears them.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class PlayChar extends BamuChar {
	private static final int HYOUJI_SEC = 5;
	private static final int PAR_SEC = 1 * 1000;
	private String zanStr;
	private int zanX;
	private int zanY;
	private int zanW;
	private int zanH;
	private int svZanTime;

	private PolygonPlus yoteiPoly[] = new PolygonPlus[2];
	private PolygonPlus svYoteiPoly[] = new PolygonPlus[2];
	private int suuYoteiPoly;
	private int svSuuYoteiPoly;
	private int tenmetsu;
	/**
	 * Zero makes polyYoteiProc alternate every call: tenmetsu goes 0, then -1, then 0, so
	 * candidates show and hide on successive calls.
	 */
	private static final int MAX_TENMETSU = 0;

	PlayChar(Applet parent, Stage stg) {
		super(parent, stg);

		for (int i = 0 ; i < yoteiPoly.length ; i++) {
			yoteiPoly[i] = new PolygonPlus();
			svYoteiPoly[i] = new PolygonPlus();
		}
	}
	public void setName(String pName) {
		name.setMoji(pName);
	}
	public void faseInit() {
		main.soundPlay(4);
		super.faseInit();
		zanStr = "";
		svZanTime = -1;
		suuYoteiPoly = 0;
		svSuuYoteiPoly = 0;
		tenmetsu = 0;
	}
	public void update() {
		if (enabled) {
			// 毎秒の更新処理
			int zanTime = (int)(cnt / 1000.0 + 0.9);		// 残り秒数（切り上げに近い計算）
			if (zanTime > HYOUJI_SEC) {
				// 表示時間以上
			} else {
				if (zanTime < 0) {
					zanTime = 0;
				}
				if (zanTime != svZanTime) {
					// 新たに秒（変化）
					main.soundPlay(1);
					svZanTime = zanTime;
					zanStr = String.valueOf(zanTime);
					zanW = main.titleFm.stringWidth(zanStr);
					zanH = main.titleFm.getHeight();
					// Centres the text horizontally in the control pane to the right of the play
					// area's width.
					zanX = main.width + ((main.conpaneWidth - zanW) >> 1);
					zanY = main.conpaneHeight - (zanH >> 1);
				}
			}
		}
		super.update();
	}

	protected boolean faseFrom() {
		if (!main.selectLine) {
			// 点探しが基本
			fromPt = stage.getNearPtNext(main.getMouseX(), main.getMouseY());
		} else {
			// 線探し処理
			stage.getNearLine(main.getMouseX(), main.getMouseY());
			fromPt = stage.getNearLinePt0();
			toPt = stage.getNearLinePt1();
		}

		polyYoteiProc();
		if (timeOut) {
			// 時間切れのときは点が見つかれば決定
			return fromPt > -1;
		}
		return main.getMouseClick() && fromPt > -1;
	}

	private void polyYoteiProc() {
		// 選択中の点から候補線つくる
		if (fromPt <= -1 || toPt <= -1 ||
				fromPt == toPt || tenmetsu >= MAX_TENMETSU) {
			// 点が未選択のときは候補線も無し
			suuYoteiPoly = 0;
			// Going to -1 lets the next call with valid points rebuild candidates and reset
			// tenmetsu to 0, which starts the blink cycle again.
			tenmetsu--;

		} else {
			suuYoteiPoly = stage.setPolyYotei(fromPt, toPt);
			int i;
			for (i = 0 ; i < suuYoteiPoly ; i++) {
				// Copies each stage candidate into a local slot; yoteiPoly holds two, so
				// setPolyYotei must return at most two.
				stage.getPolyYotei(i).copy(yoteiPoly[i]);
			}
			tenmetsu = 0;
		}

		// Runs on both branches, so the previous frame's candidates are always repainted even when
		// none remain.
		polyYoteiBlink();
	}

	protected boolean faseTo() {
		boolean f = false;
		if (!main.selectLine) {
			// 線選んでない場合は点
			if (timeOut) {
				// 時間切れのときに例外がないように注意！！
				toPt = stage.getNearPtUniq(main.getMouseX(), main.getMouseY(), fromPt);
				f = true;
			} else {
				toPt = stage.getNearPtUniq2(main.getMouseX(), main.getMouseY(), fromPt);

				f = main.getMouseClick();
				if (f) {
					// Clicking the start point again cancels the choice and returns to picking a
					// start point.
					if (fromPt == toPt) {
						// 元の点場所選んだらもどる
						main.soundPlay(2);
						faseFromStart();
						f = false;
					}
				}
			}
		} else {
			// 線選択時は常に決定とする
			f = true;
		}
		polyYoteiProc();
		if (f) {
			// 線が確定したときは候補線を消す
			stage.setSuuPolyYobi(0);
		}
		return f;
	}

	protected void paintMine(Graphics gIn) {
		if (!zanStr.equals("")) {
			gIn.setColor(col);
			gIn.setFont(main.titleFont);			// この場合も　フォント設定
			gIn.drawString(zanStr, zanX, zanY);
		}
		super.paintMine(gIn);
	}

   	/**
   	 * With blinking, sv and suu alternate between 0 and n. When suu is n, slots 0 to n-1 get white
   	 * copies. When suu is 0, the same slots get background-coloured copies, which erases the drawn
   	 * lines.
   	 */
   	private void polyYoteiBlink() {
		// 黒⇔白（白描画前提)
   		int i;
   		for (i = 0 ; i < svSuuYoteiPoly ; i++) {
   			svYoteiPoly[i].col = main.colBack;
   			stage.setPolyYobi(svYoteiPoly[i], i);
		}
   		int j;
   		for (j = i ; j < suuYoteiPoly ; j++) {
   			yoteiPoly[j - i].col = Color.white;
   			stage.setPolyYobi(yoteiPoly[j - i], j);
		}
   		stage.setSuuPolyYobi(j);

		for (int k = 0 ; k < suuYoteiPoly ; k++) {
			// Saves this frame's candidates so the next call can overpaint them in the background
			// colour.
			yoteiPoly[k].copy(svYoteiPoly[k]);
		}
		svSuuYoteiPoly = suuYoteiPoly;
   	}
}
