/*
 * Holds the board for a line-drawing game: point positions, a fixed pool of drawn lines, a fixed
 * pool of filled triangles with their chain counts, and up to four extra polygons for the dice
 * display. Callers call initPoints to place the points, then setLine and setPoly to record a move.
 * setPoly turns each triangle closed by the new line and holding no other point into a filled
 * face. The getNext* searches try every undrawn legal line and leave the winning point indices in
 * fields, so each search must run before its matching getter. The helpers getPoly and getPolyKake
 * share one scratch polygon, wpoly, and return it.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * 盤などのクラス
 */
public class Stage extends Sprite {
	//
	// point
	//
	private int suuStage;
	/**
	 * Each point count is a perfect square, so the square root used by the placement methods is
	 * the grid side: 3, 4, 5 or 2.
	 */
	private static final int[] SUU = { 9 , 16 , 25 , 4 };
	/**
	 * Number of points in use, set from SUU by initPoints; every loop over points stops here
	 * rather than at SUU_MAX.
	 */
	private int SUU_PT = 25;
	private static final int SUU_MAX = 25;
	/**
	 * Line pool size is 25 * 13 = 325 slots.
	 */
	private static final int SUU_LINE = SUU_MAX * 13;
	private static final int SUU_POLY = 162;
	
	private Point pt[] = new Point[SUU_MAX];		// 点
	private GrpLine line[] = new GrpLine[SUU_LINE];		// 線
	private PolygonPlus poly[] = new PolygonPlus[SUU_POLY];	// 面
	private Point centerPos[] = new Point[SUU_POLY];	// 面中心Pos
	/**
	 * Chain count per polygon slot; initPoly resets it to 1, and paint labels a face only when
	 * this is 2 or more.
	 */
	private int rate[] = new int[SUU_POLY];			// 連鎖数
	private int smallX,smallY;		// ポリゴン中の連鎖数描画pos
	/**
	 * False after a face is added or setPaintInit is called; paint then fills all polygon slots
	 * once and sets it back to true.
	 */
	private boolean paintedPoly;		// すでに描画したポリゴン
	private PolygonPlus polyYobi[] = new PolygonPlus[4];	// サイコロ用
	private int suuPolyYobi;	// サイコロ用数

	//
	// color
	//
	private Color colPt;

	//
	// 大きな●●円
	//
	private static final int R = 15;
	private static final int R2 = R << 1;
	private static final int MAX_RR = 14;
	private static final int MIN_RR = 7;
	/**
	 * Radius of the pulsing highlight circle; update steps it through 7..14 and wraps, and rr2 =
	 * 2*rr-1 is the oval size (7 gives 13).
	 */
	private int rr;					// PaintPt()円の半径
	private int rr2;

	//
	// フレーム
	//
	private static final int WAKU_RR = 15;

	//
	// 次点指定用コサイン
	//
	private static final double SA_ANGLE = Math.PI / 90.0;	// 2度とかで
	
	// 定数
	private static final int KYORI_HIGH_VALUE = 500000;
	
	private Game main;

	public Stage(Applet parent) {
		this.main = (Game)parent;

		colPt = Color.black;

		int i;
		for(i=0; i< SUU_MAX; i++) pt[i] = new Point(0, 0);
		for(i=0; i< SUU_LINE; i++) line[i] = new GrpLine();
		for(i=0; i< SUU_POLY; i++) poly[i] = new PolygonPlus();
		for(i=0; i< SUU_POLY; i++) centerPos[i] = new Point(0, 0);
		// polyYotei is declared further down, but its field initializer runs before this
		// constructor body, so the array already exists here.
		for(i=0; i< 2; i++) polyYotei[i] = new PolygonPlus();

		// Offsets that centre a "*n" label on a face centre: minus half the width of "*0", and a
		// quarter of the font height downward.
		smallX = -(main.smallFm.stringWidth("*0") >> 1);
		smallY = main.smallFm.getHeight() >> 2;
	}

	public void init() {
		initLine();
		initPoly();
		// 大きな●●円
		rr = MIN_RR;
		rr2 = (rr << 1) - 1;
		suuPolyYobi = 0;
	}
	
	/**
	 * SUU_PT must be set before initPt, because both initPt and the placement loops stop at
	 * SUU_PT.
	 */
	public void initPoints(int type) {
		SUU_PT = SUU[type];
		initPt();
		setPt2();
	}

	public void initPoints(int type, StreamTokenizer st) throws IOException {
		SUU_PT = SUU[type];
		initPt();
		setPt3(st);
	}

	private void setPt1() {
		
		for(int i=0; i<SUU_PT; i++) {
			int x = -1, y = -1;

			while(sonzaiPt(x, y)) {
				x = (int)(Math.random() * main.width);
				y = (int)(Math.random() * main.height);
			}
			pt[i].move(x, y);
		}
	}

	private boolean sonzaiPt(int x, int y) {
		for(int i=0; i<SUU_PT; i++) {
			if(pt[i].x == x && pt[i].y == y) return true;
		}
		return false;
	}

	/**
	 * Splits the board into suu by suu cells and puts one point per cell at a random spot in the
	 * cell's middle half. For example, width 300 with 9 points gives hw=100, hw2=50 and wx=25, so
	 * the column-0 x lands in 25..74 and the column-1 x in 125..174.
	 */
	private void setPt2() {
		// 	初期配置をグリッドを基準に行う
		int suu = (int)Math.sqrt(SUU_PT);
		
		int hw = main.width / suu;	// ちゃんとした１マスぶんのサイズ
		int hh = main.height / suu;

		int hw2 = hw >> 1;		// その半分
		int hh2 = hh >> 1;
		
		int wx = (hw - hw2) >> 1;
		int wy = (hh - hh2) >> 1;
		int i = 0;
		
		// 縦
		for(int y=0; y<suu; y++) {
			// 横
			int wwx = wx;
			for(int x=0; x<suu; x++) {
				int wwxx = (int)(Math.random() * hw2);
				int wwyy = (int)(Math.random() * hh2);
				pt[i++].move(wwx + wwxx, wy + wwyy);
				wwx += hw;
			}
			wy += hh;
		}
	}
	
	// 読み込み
	private void setPt3(StreamTokenizer st) throws IOException {
		
		// Same grid as setPt2 (wx>>1 here equals the earlier wx), but each offset comes from a
		// pair of tokens in 0..255. For example, 255 with hw2=50 gives 50, and 128 gives 25.
		int suu = (int)Math.sqrt(SUU_PT);
		
		int hw = main.width / suu;	// ちゃんとした１マスぶんのサイズ
		int hh = main.height / suu;

		int hw2 = hw >> 1;		// その半分
		int hh2 = hh >> 1;
		
		int wx = hw - hw2;
		int wy = (hh - hh2) >> 1;
		
		int i = 0;
		
		// 縦
		for(int y=0; y<suu; y++) {
			// 横
			int wwx = wx >> 1;
			for(int x=0; x<suu; x++) {
				// 0～255の値をマス内の位置に換算
				st.nextToken();
				int wwxx = (int)((int)st.nval * hw2 / 255.0);
				st.nextToken();
				int wwyy = (int)((int)st.nval * hh2 / 255.0);
				pt[i++].move(wwx + wwxx, wy + wwyy);
				wwx += hw;
			}
			wy += hh;
		}
	}

	/**
	 * Parks all active points at (-1,-1) before they are placed.
	 */
	private void initPt() {
		int x = -1, y = -1;
		for(int i=0; i<SUU_PT; i++)  pt[i].move(x, y);
	}

	private void initLine() {
		for(int i=0; i< SUU_LINE; i++) line[i].init();
	}
	
	/**
	 * A slot with npoints 0 counts as free in the private setPoly.
	 */
	private void initPoly() {
		for(int i=0; i< SUU_POLY; i++) {
			poly[i].npoints = 0;
			rate[i] = 1;
		}
		paintedPoly = true;
	}
	
	public int getPtX(int no) {
		return pt[no].x;
	}	
	public int getPtY(int no) {
		return pt[no].y;
	}	
	
	public void update() {
		if(enabled) {
			// Runs only while enabled, so the highlight circle pulses only then.
			if(++rr > MAX_RR) rr = MIN_RR;
			rr2 = (rr << 1) - 1;
		}
	}
	
	public void paint(Graphics g) {
		if(visible) {
			// 共通枠
			g.setColor(Color.gray);
			g.drawRoundRect(0, 0, main.width-1, main.height-1, WAKU_RR, WAKU_RR);
	
			// サイコロ用面
			paintPolyYobi(g);
				
			int i;
			// Faces are filled only on the paint after a change; paints that follow skip the fill
			// until paintedPoly is cleared again.
			if(!paintedPoly) {
				for(i=0; i< SUU_POLY; i++) {
					g.setColor(poly[i].col);
					g.fillPolygon(poly[i]);
				}
				paintedPoly = true;
			}
				
			// 点丸
			g.setColor(Color.lightGray);
			for(i=0; i< SUU_PT; i++) g.fillOval(pt[i].x-R, pt[i].y-R, R2 , R2);
				
			// ただの点
			g.setColor(colPt);
			for(i=0; i< SUU_PT; i++) g.fillOval(pt[i].x-3, pt[i].y-3, 6+1, 6+1);
				
			// 線
			g.setColor(colPt);
			for(i=0; i< SUU_LINE; i++) line[i].paint(g);

			// 連鎖数２以上
			g.setColor(Color.white);
			g.setFont(main.smallFont);
			for(i=0; i< SUU_POLY; i++) {
				// Faces with a chain count of 1 stay unlabelled.
				if(rate[i] > 1) g.drawString("*"+ rate[i], centerPos[i].x + smallX, centerPos[i].y + smallY);
			}
		}
	}
	
	/**
	 * flg picks a filled or outlined highlight; an index outside 0..SUU_PT-1 draws nothing.
	 */
	public void paintPt(Graphics g, int no, Color col, boolean flg) {
		if(visible) {
			g.setColor(col);
			if(no >= 0 && no < SUU_PT) {
				if(flg)	g.fillOval(pt[no].x - rr, pt[no].y - rr, rr2, rr2);
				else	g.drawOval(pt[no].x - rr, pt[no].y - rr, rr2, rr2);
			}
		}
	}

	public void paintLine(Graphics g, int no, int no2, Color col) {
		if(visible) {
			g.setColor(col);
			if(no >= 0 && no < SUU_PT && no2 >= 0 && no2 < SUU_PT) {
				g.drawLine(pt[no].x, pt[no].y, pt[no2].x, pt[no2].y);
			}
		}
	}
	
	/**
	 * Takes the first slot whose p0 is null and returns its index. Returns -1 if either point
	 * index is out of range or all 325 slots are used.
	 */
	public int setLine(int no0, int no1) {
		if(no0 >= 0 && no0 < SUU_PT && no1 >= 0 && no1 < SUU_PT) {
			for(int i=0; i< SUU_LINE; i++) {
				if(line[i].p0 == null) {
					line[i].set(pt[no0], pt[no1]);
					return i;
				}
			}
		}
		return -1;
	}

	//
	// ライン消す
	//
	public void delLine(int no) {
		line[no].init();
	}
	
	//
	// ポリゴン出す
	//
	private int setPoly(Polygon pl, Color col, int rate) {
		// ポリゴンプール
		for(int i=0; i< SUU_POLY; i++) {
			// First-fit search of the pool; when every slot is used the face is dropped and -1 is
			// returned.
			if(poly[i].npoints == 0) {
				// ポリゴン
				poly[i].npoints = pl.npoints;
				for(int j=0; j < pl.npoints; j++) {
					poly[i].xpoints[j] = pl.xpoints[j];
					poly[i].ypoints[j] = pl.ypoints[j];
					poly[i].col = col;
				}
				// 面中心位置
				PolygonPlus.getCenterOfDelta(poly[i], centerPos[i]);
				// 連鎖数
				this.rate[i] = rate;
				
				// Makes the next paint refill every face, including this one.
				paintedPoly = false;
				
				return i;
			}
		}
		return -1;
	}
	
	public int setPoly(int no, Color col, int rate, boolean mensekiFlg) {
		return setPoly(line[no].p0, line[no].p1, col, rate, mensekiFlg);
	}

	private PolygonPlus wpoly = new PolygonPlus();

	/**
	 * Tries each point as the apex of a triangle with the new line p0-p1 as base. A triangle
	 * counts only if both other sides are drawn and no point lies inside. Each face that fits in
	 * the pool adds its area when mensekiFlg is set, otherwise 1.
	 */
	public int setPoly(Point p0, Point p1, Color col, int rate, boolean mensekiFlg) {
		int ret = 0;
		for(int i=0; i<SUU_PT; i++) {
			getPoly(p0, pt[i], p1);
			// getPoly writes into wpoly, which the private setPoly copies out of, so wpoly is free
			// for reuse on the next loop pass.
			if(wpoly.npoints > 0 && !checkContains(wpoly)) {
				if(setPoly(wpoly, col, rate) > -1) {
					if(mensekiFlg) ret += PolygonPlus.getDeltaMenseki(wpoly);
					else ret++;
				}
			}
		}
		return ret;
	}

	//
	// 決着判定に使う（ライン引くとどういう面が出る？だけ）
	//
	public int getMenseki(Point p0, Point p1) {
		// Same triangle test as setPoly but stores nothing. main.menseki chooses area or count, so
		// this scores a line without changing the board.
		int ret = 0;
		for(int i=0; i<SUU_PT; i++) {
			getPoly(p0, pt[i], p1);
			if(wpoly.npoints > 0 && !checkContains(wpoly)) {
				if(main.menseki) ret += PolygonPlus.getDeltaMenseki(wpoly);
				else ret++;
			}
		}
		return ret;
	}

//----------------------------------------------------------
	private PolygonPlus polyYotei[] = new PolygonPlus[2];

	public int setPolyYotei(int no0, int no1) {
		int ret = 0;
		
		Point p0 = pt[no0], p1 = pt[no1];
		
		for(int i=0; i<SUU_PT; i++) {
			PolygonPlus polyH = getPoly(p0, pt[i], p1);
			// Each face found is copied into the next polyYotei slot, and the return value is how
			// many were written.
			if(polyH.npoints > 0 && !checkContains(polyH)) polyH.copy(polyYotei[ret++]);
		}
		return ret;
	}
	public PolygonPlus getPolyYotei(int no) {
		return polyYotei[no];
	}
//----------------------------------------------------------
	
	// 両辺に線がある三角形をwpolyに入れる
	private PolygonPlus getPoly(Point p0, Point p1, Point p2) {
		// Both sides p0-p1 and p1-p2 must already exist as lines; otherwise npoints 0 marks no
		// triangle.
		if(getLineNo(p0, p1) > -1 && getLineNo(p1, p2) > -1) {
			wpoly.npoints = 3;
			wpoly.xpoints[0] = p0.x; wpoly.ypoints[0] = p0.y;
			wpoly.xpoints[1] = p1.x; wpoly.ypoints[1] = p1.y;
			wpoly.xpoints[2] = p2.x; wpoly.ypoints[2] = p2.y;
			wpoly.setAngle();
		} else wpoly.npoints = 0;
		return wpoly;
	}
	
	//
	// 決着判定
	//
	public int getMensekiKake(Point p0, Point p1) {
		int ret = 0;
		for(int i=0; i<SUU_PT; i++) {
			// Counts triangles where exactly one of the two sides is drawn and the other could
			// still be drawn legally, so the opponent could complete them with one more line.
			if(lineOk(p0, pt[i]) && lineOk(pt[i], p1)) {
				getPolyKake(p0, pt[i], p1);
				if(wpoly.npoints > 0 && !checkContains(wpoly)) {
					if(main.menseki) ret += PolygonPlus.getDeltaMenseki(wpoly);
					else ret++;
				}
			}
		}
		return ret;
	}

	// 片方の辺だけに線がある三角形をwpolyに入れる
	private PolygonPlus getPolyKake(Point p0, Point p1, Point p2) {
		int no0 = getLineNo(p0, p1);
		int no1 = getLineNo(p1, p2);
		// Exactly one of the two sides must exist; both or neither gives no triangle.
		if((no0 > -1 && no1 < 0) || (no0 < 0 && no1 > -1)) {
			wpoly.npoints = 3;
			wpoly.xpoints[0] = p0.x; wpoly.ypoints[0] = p0.y;
			wpoly.xpoints[1] = p1.x; wpoly.ypoints[1] = p1.y;
			wpoly.xpoints[2] = p2.x; wpoly.ypoints[2] = p2.y;
			wpoly.setAngle();
		} else wpoly.npoints = 0;
		return wpoly;
	}
	
	
	private int no0, no1, no20, no21, min0, min1;
	private int ptOfLine0, ptOfLine1;
	//
	// 引ける線のうち、出来る面が最大のものを探す
	//
	public int getNextMax() {
		// Starts at 0, so a line only wins if it scores above 0; with no such line, no0 and no1
		// stay -1.
		int max = 0;
		no0 = no1 = -1;
		for(int i=0; i< SUU_PT-1; i++) {
			for(int j=i+1; j< SUU_PT; j++) {
				if(getLineNo(pt[i], pt[j]) < 0 && lineOk(pt[i], pt[j])) {
					int menseki = getMenseki(pt[i], pt[j]);
					if(menseki > max) {
						max = menseki;
						no0 = i;
						no1 = j;
					}
					// Called once per legal candidate line during the search.
					main.thinkUpdate();
				}
			}
		}
		return max;
	}
	// 0限定
	public int getNextNo0() {
		return no0;
	}
	// 1限定
	public int getNextNo1() {
		return no1;
	}
	
	//
	// 2直線の場合、あとをくっつけるように
	//
	public int getNext2Max() {
		// Starts far below zero, so any legal line wins even when its net score is negative; the
		// result is -1 indices only when no line is legal.
		final int MAX_MENSEKI = -KYORI_HIGH_VALUE;
		int max = MAX_MENSEKI;
		no20 = no21 = -1;
		for(int i=0; i< SUU_PT-1; i++) {
			for(int j=i+1; j< SUU_PT; j++) {
				// いずれかの線が引かれた頂点でないか
				if(getLineNo(pt[i], pt[j]) < 0 && lineOk(pt[i], pt[j])) {
					int menseki0 = getMenseki(pt[i], pt[j]);
					int menseki1 = getMensekiKake(pt[i], pt[j]);
					// Net score: faces this line closes minus faces it leaves one line from
					// closure.
					if(menseki0 - menseki1 > max) {
						max = menseki0 - menseki1;
						no20 = i;
						no21 = j;
					}
					main.thinkUpdate();
				}
			}
		}
		return max;
	}
	// 0限定
	public int getNext2No0() {
		return no20;
	}
	// 1限定
	public int getNext2No1() {
		return no21;
	}
	
	// 相手に渡す面が最小の線を探す（無ければ-1）
	public int getNext2Min() {
		// 500000 works as a "no candidate yet" value; if it survives the loop, no legal line
		// exists and -1 is returned.
		int min = KYORI_HIGH_VALUE;
		min0 = min1 = -1;
		for(int i=0; i< SUU_PT-1; i++) {
			for(int j=i+1; j< SUU_PT; j++) {
				if(getLineNo(pt[i], pt[j]) < 0 && lineOk(pt[i], pt[j])) {
					int menseki1 = getMensekiKake(pt[i], pt[j]);
					if(menseki1 < min) {
						min = menseki1;
						min0 = i;
						min1 = j;
					}
					// A line that leaves nothing exposed cannot be beaten, so the search stops
					// early; min0 and min1 were already set above.
					if(menseki1 == 0) return 0;
					main.thinkUpdate();
				}
			}
		}
		if(min == KYORI_HIGH_VALUE)	return -1;
		return min;
	}
	public int getNextMin0() {
		return min0;
	}
	public int getNextMin1() {
		return min1;
	}
	
	
	//
	// 四角判定
	//
	private boolean checkContains(PolygonPlus poly) {
		// True if any active point lies inside the triangle, which rules the triangle out as a
		// face.
		for(int i=0; i< SUU_PT; i++) {
			if(poly.contains(pt[i])) return true;
		}
		return false;
	}

	// 線があるか判定
	private int getLineNo(Point p0, Point p1) {
		for(int i=0; i< SUU_LINE; i++) {
			if(line[i].p0 != null) {
				if(line[i].equals(p0, p1)) return i;
			}
		}
		return -1;
	}
	
	//
	// 線引いたら他線と交差
	//
	private boolean crossAnyLine(Point p0, Point p1) {
		for(int i=0; i< SUU_LINE; i++) {
			if(line[i].p0 != null) {
				if(PolygonPlus.crossLine(line[i].p0, line[i].p1, p0, p1)) return true;
			}
		}
		return false;
	}

	//
	// 線引いたら他点と同一線上
	//
	private boolean onLinePoint(Point p0, Point p1) {
		// Squared length of p0-p1; only points strictly nearer to p0 than p1 are tested, so p1
		// itself is never counted as in the way.
		int kyori = getKyori(p0.x, p0.y, p1.x, p1.y);
		double angle;
		for(int j=0; j< SUU_PT; j++) {
			if(!p0.equals(pt[j])) {
				if(kyori > getKyori(p0.x, p0.y, pt[j].x, pt[j].y)) {
					angle = PolygonPlus.getSaAngle(p0, p1, pt[j]);
					// A point within ±2 degrees (PI/90) of the line's direction counts as lying on
					// it and blocks the line.
					if(angle > -SA_ANGLE && angle < SA_ANGLE) return true;
				}
			}
		}
		return false;
	}

	//
	// 線引いたら他点と同一線上がNG判定になった
	//
	private boolean lineOk(Point p0, Point p1) {
		// A line is legal only if no point lies along it and it crosses no drawn line.
		if(onLinePoint(p0, p1)) return false;
		if(crossAnyLine(p0, p1)) return false;
		return true;
	}

	//
	// 距離取得
	//
	private int getKyori(int x0, int y0, int x1, int y1) {
		int x = x0 - x1;
		int y = y0 - y1;
		// Squared distance, so a point more than about 707 px away (squared above 500000) can
		// never beat the starting value in the nearest-point searches.
		return x*x + y*y;
	}
	
	//
	// 引数点に近い点を返す
	//
	public int getNearPtNext(int x, int y) {
		// Returns the point nearest (x,y) among points that still have at least one legal line, or
		// -1.
		int nearPtKyori = KYORI_HIGH_VALUE;
		int nearPtNo = -1;
		for(int i=0; i< SUU_PT; i++) {
			int kyori = getKyori(x, y, pt[i].x, pt[i].y);
			if(kyori < nearPtKyori) {
				// 線引けるのみ
				if(getNearPtUniq(pt[i].x, pt[i].y, i) > -1) {
					nearPtNo = i;
					nearPtKyori = kyori;
				}
			}
		}
		return nearPtNo;
	}
	
	//
	// ptNoから線を引ける点のうち、引数点に最も近い点を返す
	//
	public int getNearPtUniq(int x, int y, int ptNo) {
		// Returns the legal, undrawn partner of ptNo nearest (x,y), or -1. Ties keep the earlier
		// index because the test is strict.
		int nearPtNo = -1;
		int nearPtKyori = KYORI_HIGH_VALUE;
		for(int i=0; i< SUU_PT; i++) {
			if(i != ptNo) {
				if(getLineNo(pt[ptNo], pt[i]) < 0) {
					if(lineOk(pt[ptNo], pt[i])) {
						// 微妙だが == と >は変わってくる
						if(getKyori(x, y, pt[i].x, pt[i].y) < nearPtKyori) {
							nearPtKyori = getKyori(x, y, pt[i].x, pt[i].y);
							nearPtNo = i;
						}
					}
				}
			}
		}
		return nearPtNo;
	}

	//
	// 2直線用
	// ptNo自身も候補に含める
	//
	public int getNearPtUniq2(int x, int y, int ptNo) {
		int nearPtNo = -1;
		int nearPtKyori = KYORI_HIGH_VALUE;
		for(int i=0; i< SUU_PT; i++) {
			// ptNo passes without any line checks, so if (x,y) is nearest to ptNo itself, ptNo is
			// returned.
			if(i == ptNo || i != ptNo && getLineNo(pt[ptNo], pt[i]) < 0 && lineOk(pt[ptNo], pt[i])) {
				if(getKyori(x, y, pt[i].x, pt[i].y) < nearPtKyori) {
					nearPtKyori = getKyori(x, y, pt[i].x, pt[i].y);
					nearPtNo = i;
				}
			}
		}
		return nearPtNo;
	}
	
	//
	// 仮引き用
	//
	private Point wpt = new Point(0, 0);
	
	// これも、線にはカウントされない
	public double getNearLine(int x, int y) {
		// Shortest distance from (x,y) to any undrawn legal segment; its endpoints are kept for
		// getNearLinePt0 and getNearLinePt1, which stay -1 when none qualifies.
		double ret = KYORI_HIGH_VALUE;
		ptOfLine0 = ptOfLine1 = -1;
		wpt.x = x;
		wpt.y = y;
		for(int i=0; i< SUU_PT-1; i++) {
			for(int j=i+1; j< SUU_PT; j++) {
				if(getLineNo(pt[i], pt[j]) < 0 && lineOk(pt[i], pt[j])) {
					double kyo = PolygonPlus.getKyoriToSenbun(pt[i], pt[j], wpt);
					if(kyo < ret) {
						ret = kyo;
						ptOfLine0 = i;
						ptOfLine1 = j;
					}
				}
			}
		}
		return ret;
	}
	// 0限定
	public int getNearLinePt0() {
		return ptOfLine0;
	}
	// 1限定
	public int getNearLinePt1() {
		return ptOfLine1;
	}
	// 引ける線をすべて描画
	public void paintAllLine(Graphics g, Color c) {
		g.setColor(c);
		for(int i=0; i< SUU_PT-1; i++) {
			for(int j=i+1; j< SUU_PT; j++) {
				if(getLineNo(pt[i], pt[j]) < 0 && lineOk(pt[i], pt[j])) {
					g.drawLine(pt[i].x, pt[i].y, pt[j].x, pt[j].y);
				}
			}
		}
	}
	
	
	/**
	 * Forces the next paint to refill all faces.
	 */
	public void setPaintInit() {
		paintedPoly = false;
	}

	//
	//   c)サイコロ面の保持・描画
	//
	private void paintPolyYobi(Graphics g) {
		final int MAX_SUU = 4;
		// Draws at most four dice polygons, limited by suuPolyYobi, and skips null slots.
		for(int i=0; i<MAX_SUU && i<suuPolyYobi; i++) {
			if(polyYobi[i] != null) {
				g.setColor(polyYobi[i].col);
				g.fillPolygon(polyYobi[i]);
			}
		}
	}
	/**
	 * i must be 0..3, the size of polyYobi; setSuuPolyYobi controls how many are drawn.
	 */
	public void setPolyYobi(PolygonPlus poly, int i) {
		polyYobi[i] = poly;
	}
	public void setSuuPolyYobi(int t) {
		suuPolyYobi = t;
	}
}
