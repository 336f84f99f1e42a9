import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class BamuChar extends Char { // D|mVj
	public static final int HEIGHT = 72;
	protected int no;
	protected Font font;
	protected FontMetrics fm; // s­E
	protected Color col;
	// eÅz
	protected Game main;
	protected Stage stage;
	// F
	private static final Color[] COL = { // 4
		new Color(255, 80, 80),
		new Color(80, 80, 255),
		new Color(40, 200, 48),
		new Color(160, 160, 40)
	};
	// [h
	private int mode;
	private static final int MODE_OTHERS = 3; // Ízê¡¶³
	private static final int MODE_WAIT = 0;
	private static final int MODE_FROM = 1;
	private static final int MODE_TO = 2;
	// XXÅLNÈXpÏ
	private boolean tenmetsu; // ÅLNð_Å·é©
	protected int fromPt; // ÈïSPt
	protected int toPt;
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
	// ACxg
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
	
	public void setImageChar(Image[] img, int[] no, int[] yno) {
		imgChar.init(img, no, yno);
	}
	
	public String getName() {
		return name.getMoji();
	}
	
	public void init(int no, int speed, boolean menseki) {
		super.init(no, speed);
		this.no = no;
		this.menseki = menseki;
		mode = MODE_OTHERS;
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
		paneX = Game.width + PANE_RX;
		paneY = no * HEIGHT;
		// ûpðÌèÌÚ®
		symbolX = paneX + 5;
		symbolY = paneY + 5;
		symbolH = paneH-10;
		symbolW = symbolH; // 3è¬
		// WON
		rateX = symbolX+symbolW;
		rateY = symbolY+symbolH/2;
		rateW = fm.stringWidth("*0"); // âÆ
		rateH = symbolH/2;
		// I[v
		name.setX(symbolX+symbolW+5);
		name.setY(symbolY+5);
		name.setLimitW(paneX + paneW - name.getX()); 
		// baÚ®
		scoreY = symbolY+symbolH-5;
		setScoreX(score); // º
		paintedPane = false;
	}
	
	private void setScoreX(int score) {
		strScore = String.valueOf(score);
		int w = fm.stringWidth(strScore);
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
		timeOut = super.faseUpdate();
		// ÌüSt³Ìøoú½ÈçÅVIÉ·é
		if(enabled) {
			switch(mode) {
				case MODE_WAIT :
					if(faseWait()) {
						faseWaitFinish();
						return true;
					}
					break;
				case MODE_FROM :
					if(faseFrom()) {
						// æèS_ªFèµ½Æ«
						main.soundPlay(3);
						mode = MODE_TO;
					}else if(fromPt == -1) {
						// æèS_ÉÁÄà_ðÍÆÍÈ¿êÜ88
						deactive();
					}
					break;
				case MODE_TO :
					if(faseTo()) {
						// ïSt©çÌ]L³Ìøoú·é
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
		main.paintStage(); // eavo
		// xÝ}»ððêÁÉ·éÉavo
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
				// Ízð\¦·é(ÅLNL¸j
				paintMine(g);
			}else {
				// Ízð\¦·é(ÅLNÈµj
				paintOthers(g);
			}
			// Ízð\¦éA¼Ízð\¦É¦éLL
			paintCommon(g);
		}
		super.paint(g);
		setAnim.paint(g);
	}
	
	protected void paintMine(Graphics g) {
		// ÅLNLÉÌÝ
		if(tenmetsu) {
			tenmetsu = false;
		}else {
			tenmetsu = true;
		}
		// flbgðØè¦é
		if(svFromPt != -1 && svToPt != -1) {
			stage.paintLine(g, svFromPt, svToPt, Color.lightGray);
		}
		svFromPt = fromPt;
		svToPt = toPt;
		
		if(fromPt != -1) { // æèS_ªÝð
			if(toPt != -1) { // ¶ðô·éù
				if(fromPt == toPt) { // æè=ñè
					if(tenmetsu) {
						stage.paintPt(g, fromPt, col, true);
					}else {
						stage.paintPt(g, toPt, col, false);
					}
				}else { // ¨Â
					stage.paintPt(g, fromPt, col, true);
					stage.paintPt(g, toPt, col, true);
					stage.paintLine(g, fromPt, toPt, col);
				}
			}else {
				stage.paintPt(g, fromPt, col, false);
			}
		}
		// COnpaneðµè
		
		if(!paintedPane) {
			// ÅLNLÌÝÅ±ê6¼
			g.setColor(Color.white);
			g.fillRoundRect(paneX, paneY, paneW, paneH, PANE_RX, PANE_RX);
			// IO/[gó¯
			name.paintBack(g);
			g.setColor(Color.black);
		}
	}
	
	protected void paintOthers(Graphics g) {
		if(!paintedPane) {
			// Ízðµè
			main.paintClear(g, paneX, paneY, paneW, paneH);
			// IO/[gó¯
			name.paintBack(g);
			g.setColor(Color.gray);
		}
		tenmetsu = true;
	}
	
	protected void paintCommon(Graphics g) {
		// ú{»Æg·éMLG=õ
		if(!paintedPane) {
			g.drawRoundRect(paneX, paneY, paneW, paneH, PANE_RX, PANE_RX);
			g.setFont(font);
			// I[v
			name.paint(g);
			// baZb_
			setScoreX(score);
			g.drawString(strScore, scoreX, scoreY);
			// ûp
			g.setColor(col);
			g.fillRect(symbolX, symbolY, symbolW, symbolH);
			if(imgChar != null) {
				imgChar.setPos(symbolX, symbolY, symbolW, symbolH);
				imgChar.paint(g);
			}
			paintedPane = true;
		}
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
			g.drawString("*"+rate, symbolX+symbolW, scoreY); // âÆ
		}
	}
	
	/*
	 * mVAj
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
	 *       InactiveÌÆ«NÎdÈÆÇµö
	 ************************************/
	public void deactive() {
		super.deactive();
		mode = MODE_OTHERS; // ÅLNð_Å¼È¢æ¤É
		paintedPane = false;
	}
	
}
