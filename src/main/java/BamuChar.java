/*
 * Plays one player's turn on the board and draws that player's side panel. Each turn starts with
 * faseInit, and then faseUpdate is called repeatedly. MODE_FROM waits for faseFrom to pick fromPt,
 * MODE_TO waits for faseTo to pick toPt, and MODE_WAIT runs SetAnim to its end. After that,
 * main.setLine scores the line and the mode becomes MODE_OTHERS. faseFrom and faseTo here succeed
 * at once; subclasses override them to choose the points. The panel is only redrawn while
 * paintedPane is false, so every change to name, score or turn clears that flag.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class BamuChar extends Char { // 打ち手の基本（盤での選択とパネル）
	public static final int HEIGHT = 72;
	protected int no;
	protected Font font;
	protected FontMetrics fm;
	protected Color col;
	// 親
	protected Game main;
	protected Stage stage;
	// 色
	private static final Color[] COL = { // 4
		new Color(255, 80, 80),
		new Color(80, 80, 255),
		new Color(40, 200, 48),
		new Color(160, 160, 40)
	};
	// モード
	private int mode;
	/**
	 * MODE_OTHERS means it is not this player's turn; init and deactive set it, and paint uses it
	 * to pick the panel style.
	 */
	private static final int MODE_OTHERS = 3; // 自分の番でない
	private static final int MODE_WAIT = 0;
	private static final int MODE_FROM = 1;
	private static final int MODE_TO = 2;
	// 選んでいる線
	private boolean tenmetsu; // 点滅
	/**
	 * -1 means no point has been chosen yet.
	 */
	protected int fromPt; // 線の両端の点
	protected int toPt;
	/**
	 * The line drawn on the previous paint, which the next paint erases in light grey; -1 means
	 * none.
	 */
	protected int svFromPt;
	protected int svToPt;
	protected boolean timeOut;
	// conpane
	protected int paneX;
	protected int paneY;
	protected int paneW;
	protected int paneH;
	private static final int PANE_RX = 10;
	private int symbolX;
	private int symbolY;
	private int symbolW;
	private int symbolH;
	private int rateX;
	private int rateY;
	private int rateW;
	private int rateH;
	private int animX;
	private int animY;
	private int animW;
	private int animH;
	private int nameX;
	private int nameY;
	private int scoreX;
	private int scoreY;
	private String strScore;
	protected Moji name;
	private boolean paintedPane;
	// 線を引いたときのアニメ
	protected SetAnim setAnim;
	
	private ImageChar imgChar;

	private int rate;
	
	private boolean menseki;

	BamuChar(Applet applet, Stage stage) {
		this.main = (Game) applet;
		this.stage = stage;
		font = Game.bigFont;
		fm = Game.bigFm;
		name = new Moji("", Color.black, font, fm, Game.width, Game.height);
		setAnim = new SetAnim(main);
		imgChar = new ImageChar(applet);
	}
	
	public void setImageChar(Image[] img, int[] no, int[] wait) {
		imgChar.init(img, no, wait);
	}
	
	public String getName() {
		return name.getMoji();
	}
	
	public void init(int no, int speed, boolean menseki) {
		super.init(no, speed);
		this.no = no;
		this.menseki = menseki;
		mode = MODE_OTHERS;
		// Colours repeat every four players, e.g. no 5 gets COL[1].
		col = COL[no%4];
		initConpane(no);
		setAnim.init(no, col);
		if(imgChar != null) {
			imgChar.setPos(symbolX, symbolY);
			imgChar.start();
		}
		rate = 1;
	}
	
	private void initConpane(int no) {
		paneW = main.conpaneWidth-20;
		paneH = HEIGHT-5;
		// The panel sits 10 pixels right of the board width, and panels stack 72 pixels apart,
		// e.g. no 2 gives paneY 144, paneH 67 and a 57-pixel square symbol.
		paneX = Game.width + PANE_RX;
		paneY = no * HEIGHT;
		// 記号（キャラの画像）の位置
		symbolX = paneX + 5;
		symbolY = paneY + 5;
		symbolH = paneH-10;
		symbolW = symbolH; // 正方形
		// 連鎖数
		rateX = symbolX+symbolW;
		rateY = symbolY+symbolH/2;
		rateW = fm.stringWidth("*0"); // 一桁分
		rateH = symbolH/2;
		// 名前
		name.setX(symbolX+symbolW+5);
		name.setY(symbolY+5);
		name.setLimitW(paneX + paneW - name.getX()); 
		// 点数
		scoreY = symbolY+symbolH-5;
		setScoreX(score);
		paintedPane = false;
	}
	
	private void setScoreX(int score) {
		strScore = String.valueOf(score);
		int w = fm.stringWidth(strScore);
		// Right-aligns the score 5 pixels inside the panel's right edge; it is recomputed on each
		// panel redraw because the width changes with the number of digits.
		scoreX = paneX+paneW-5-w;
	}
	
	protected void paintedPaneOff() {
		paintedPane = false;
	}

	public void faseInit() {
		super.faseInit();
		faseFromStart();
		timeOut = false;
		animW = 0;
		animH = 0;
		animX = -1;
		animY = -1;
		paintedPane = false;
	}
	
	public void setRate(int rate) {
		this.rate = rate;
	}
	
	public void update() {
		if(enabled) {
			setAnim.update();
			if(imgChar != null) {
				imgChar.update();
			}
		}
		super.update();
	}
	
	public boolean faseUpdate() {
		// Char.faseUpdate returns true when time runs out or the player is disabled; the result is
		// kept in timeOut, which the switch below does not test.
		timeOut = super.faseUpdate();
		// 時間切れかどうかを持って、モードごとに進める
		if(enabled) {
			switch(mode) {
				case MODE_WAIT :
					if(faseWait()) {
						faseWaitFinish();
						// Only the end of the wait returns true, telling the caller the turn is
						// finished.
						return true;
					}
					break;
				case MODE_FROM :
					// A false result with fromPt still -1 means no line can be drawn, so the
					// player is deactivated; a false result with a point set just retries on the
					// next update.
					if(faseFrom()) {
						// 一つ目の点が決まったとき
						main.soundPlay(3);
						mode = MODE_TO;
					}else if(fromPt == -1) {
						// 引ける線が無い
						deactive();
					}
					break;
				case MODE_TO :
					if(faseTo()) {
						// 二つ目の点が決まったら線を引くアニメへ
						faseToFinish();
					}
					break;
			}
		}
		return false;
	}
	
	protected void faseFromStart() {
		mode = MODE_FROM;
		fromPt = -1;
		toPt = -1;
		tenmetsu = true;
		main.paintStage(); // 盤を描き直す
		// 前に描いた仮の線は無し
		svFromPt = -1;
		svToPt = -1;
	}
	
	protected boolean faseFrom() {
		return true;
	}
	
	protected boolean faseTo() {
		return true;
	}
	
	protected void faseToFinish() {
		main.soundPlay(3);
		mode = MODE_WAIT;
		setAnim.start();
		// Only endpoints that were actually chosen get a SetAnim marker.
		if(fromPt > -1) {
			setAnim.startPt(0, stage.getPtX(fromPt), stage.getPtY(fromPt));
		}
		if(toPt > -1) {
			setAnim.startPt(1, stage.getPtX(toPt), stage.getPtY(toPt));
		}
	}
	
	protected boolean faseWait() {
		return setAnim.endUpdate();
	}
	
	protected void faseWaitFinish() {
		mode = MODE_OTHERS;
		// setLine returns the points won; only a positive result adds to score and plays sound 0,
		// and paintedPane is cleared so the new score is drawn.
		int point = main.setLine(fromPt, toPt, col, rate, menseki);
		if(point > 0) {
			score  += point;
			main.soundPlay(0);
		}
		paintedPane = false;
	}
	
	public void paint(Graphics g) {
		if(visible) {
			if(mode != MODE_OTHERS) {
				// パネルの表示（自分の番）
				paintMine(g);
			}else {
				// パネルの表示（自分の番でない）
				paintOthers(g);
			}
			// どちらでも表示するもの
			paintCommon(g);
		}
		super.paint(g);
		setAnim.paint(g);
	}
	
	protected void paintMine(Graphics g) {
		// 点滅の切り替え
		if(tenmetsu) {
			// tenmetsu flips on every paint, so a point chosen as both ends alternates between the
			// two paintPt styles and the rate text alternates colours.
			tenmetsu = false;
		}else {
			tenmetsu = true;
		}
		// 前に描いた仮の線を消す
		if(svFromPt != -1 && svToPt != -1) {
			// The old line must be erased before svFromPt and svToPt are overwritten with the
			// current choice.
			stage.paintLine(g, svFromPt, svToPt, Color.lightGray);
		}
		svFromPt = fromPt;
		svToPt = toPt;
		
		if(fromPt != -1) { // 一つ目の点がある
			if(toPt != -1) { // 二つ目の点もある
				if(fromPt == toPt) { // 同じ点
					if(tenmetsu) {
						stage.paintPt(g, fromPt, col, true);
					}else {
						stage.paintPt(g, toPt, col, false);
					}
				}else { // 別の点
					stage.paintPt(g, fromPt, col, true);
					stage.paintPt(g, toPt, col, true);
					stage.paintLine(g, fromPt, toPt, col);
				}
			}else {
				stage.paintPt(g, fromPt, col, false);
			}
		}
		// パネル
		
		if(!paintedPane) {
			// 自分の番のときは白く塗る
			g.setColor(Color.white);
			g.fillRoundRect(paneX, paneY, paneW, paneH, PANE_RX, PANE_RX);
			// 名前の背景
			name.paintBack(g);
			// This colour stays set for paintCommon, so the panel border is drawn black on this
			// player's turn and gray otherwise.
			g.setColor(Color.black);
		}
	}
	
	protected void paintOthers(Graphics g) {
		if(!paintedPane) {
			// パネルを背景色で塗る
			main.paintClear(g, paneX, paneY, paneW, paneH);
			// 名前の背景
			name.paintBack(g);
			g.setColor(Color.gray);
		}
		// Resetting tenmetsu keeps the rate text in the player colour while it is not this
		// player's turn.
		tenmetsu = true;
	}
	
	protected void paintCommon(Graphics g) {
		// 枠・名前・点数・記号
		if(!paintedPane) {
			g.drawRoundRect(paneX, paneY, paneW, paneH, PANE_RX, PANE_RX);
			g.setFont(font);
			// 名前
			name.paint(g);
			// 点数
			setScoreX(score);
			g.drawString(strScore, scoreX, scoreY);
			// 記号
			g.setColor(col);
			g.fillRect(symbolX, symbolY, symbolW, symbolH);
			if(imgChar != null) {
				imgChar.setPos(symbolX, symbolY, symbolW, symbolH);
				imgChar.paint(g);
			}
			// Set last, so the fixed panel parts are skipped on later paints until something
			// clears the flag.
			paintedPane = true;
		}
		// The rate is redrawn on every paint over a white or cleared box matching the panel, so
		// its colour can flash; nothing is shown while rate is 1.
		if(rate > 1) {
			if(mode != MODE_OTHERS) {
				g.setColor(Color.white);
				g.fillRect(rateX, rateY, rateW, rateH);
			}else {
				main.paintClear(g, rateX, rateY, rateW, rateH);
			}
			g.setFont(font);
			if(tenmetsu) {
				g.setColor(col);
			}else {
				g.setColor(Color.black);
			}
			g.drawString("*"+rate, symbolX+symbolW, scoreY); // 連鎖数
		}
	}
	
	/*
	 * 自分の番のアニメ
	 */
	private void mineAnim() {
		animW -= 2;
		animH -= 2;
		if(animW < (symbolW>>1)) {
			animW = symbolW;
			animH = symbolH;
		}
		animX = symbolX +((symbolW-animW)>>1);
		animY = symbolY +((symbolH-animH)>>1);
	}
	
	public void stop() {
		super.stop();
		setAnim.stop();
		if(imgChar != null) {
			imgChar.stop();
		}
	}
	
	/************************************
	 *       引ける線が無くなったとき
	 ************************************/
	public void deactive() {
		super.deactive();
		mode = MODE_OTHERS; // 点滅させない
		// Clearing the flag makes the next paint redraw the panel in the inactive style.
		paintedPane = false;
	}
	
}
