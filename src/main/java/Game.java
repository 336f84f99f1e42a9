/*
 * Runs an applet board game on top of GameApp, which calls one run method per frame for the
 * current mode (runTitle, runGame, runStageEnd, runEnding, runEntry, runGameOver) and
 * paintOffscreen to draw that mode into the offscreen buffer. init reads applet parameters and the
 * per-stage opponent table from stage1.txt, builds the card-layout panels and preallocates pools
 * of player, computer and network characters. runMaeshori must finish before play: it loads sounds
 * and images and hands picture sets to the computer pools. Each stage start (solo, vs or network)
 * fills CharManager from those pools through kind codes. The stage counter, mode flags, chanceSc
 * and ctrStage are shared state that these entry points reset and read.
 */
import java.applet.AudioClip;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;

/**
 * The applet width is split in init into a square board on the left and a console column on the
 * right, so width means the board width after init.
 */
public class Game extends GameApp {
	// *****************************
	//    変数宣言
	// *****************************

	// メディアトラッカ
	private MediaTracker mt = null;

	/**
	 * Set from the vs parameter; it picks the vs card sequence in cardInit, routes startStage to
	 * startVsStage and makes endGame report a winner name instead of a rank.
	 */
	public boolean vsMode = false;
	/**
	 * When true, runEnding reports the network player's score to the room, runGame leaves the room
	 * table on return to title, and the stage label is not painted.
	 */
	public boolean netMode = false;
	public boolean net = false;

	// メニュー情報
	
	public boolean shuffle = false;
	public boolean free = false;
	/**
	 * Copied at each stage start from the config panel, or in startNet from the table; it picks
	 * the mode label and is passed to charm.startItems.
	 */
	public boolean menseki;				// true:面積モード,false:個数モード
	public boolean selectLine;			// true:選択線何かする

	// 情報表示用
	private String strMode = "";
	private int xMode, yMode;
	/**
	 * From the rank parameter; runEnding offers score entry only when this is above 0 and the
	 * player did not take rank 1.
	 */
	private int minRank;
	/**
	 * Starts at -1 so the first startStage increment gives 0; shown as stgNo+1 and used modulo
	 * charKind.length to pick the opponent row.
	 */
	private int stgNo = -1;
	private int stgNoX1 = 0, stgNoX2 = 0;
	private int stgNoY = 0;
	/**
	 * Reset to MAX_CTRSTAGE when a stage or network game starts and in endStage and gameOver;
	 * runStageEnd and runGameOver count it down and act once it drops below 0.
	 */
	private int ctrStage;						//ステージのカウンタ
	/**
	 * At 10 the stage-end phase lasts 11 runStageEnd calls: the value goes 10 to 0 over ten calls
	 * and reaches -1 on the eleventh, which calls endGame.
	 */
	private static final int MAX_CTRSTAGE = 10;	//ステージのカウンタ速度

	// エントリ用
	private static final int NAME_LEN = 10;
	private static final int SUU_SCORE = 100;
	/**
	 * Relative script path handed to Entry together with the name length and score count.
	 */
	private static final String CGI_URL = "cgi/addScoreBM.cgi";

	// 各キャラの種類
	private int[][] charKind;

	// simple or normalの切り替えスコア
	private int chanceSc;
	/**
	 * Indexed by the configured or table count suu, so suu must lie between 0 and 2; with chance
	 * off chanceSc becomes 999999 instead, and the value goes to charm.update every frame.
	 */
	private static final int [] CHANCE_SC = {60000, 72000, 75000};

	// 画像処理用
	private boolean loadedImage = false;
	private boolean loadedSound = false;
	/**
	 * Set from the MediaTracker error state of ID 0 in runMaeshori; paint then shows only the
	 * error text.
	 */
	private boolean flgLoadError = false;		//フラグ　画像をロードしたときエラーがあったかどうか

	// フォントまわり
	public static FontMetrics smallFm;
	public static FontMetrics mediumFm;
	public static FontMetrics bigFm;
	public static FontMetrics titleFm;
	public static Font smallFont = new Font("Courier", Font.BOLD, 14);
	public static Font mediumFont = new Font("Courier", Font.BOLD, 17);
	public static Font bigFont = new Font("Courier", Font.BOLD, 20);
	public static Font titleFont = new Font("Courier", Font.BOLD, 60);

	// 色とか
	public static Color col_darkGreen, col_lightGreen,
 				 col_darkRed, col_lightRed,
				 col_darkBlue, col_blue, col_lightBlue;
	public static Color colBack = new Color(0xdd, 0xdd, 0xdd);

	// 効果音関連
	private static final int SUU_SE = 5;
	/**
	 * Slot n holds resource/<seFname[n]>.au; entries stay null in debug mode because loading is
	 * skipped, which soundPlay and soundStop check for.
	 */
	private AudioClip[] se = new AudioClip[SUU_SE];
	private static final String[] seFname = {
		"sankaku", "time", "off", "on", "turn",
	};

	// 画像ファイル
	private static final int[] SUU_IMAGE = {
		1, 1, 1, 1
	};
	private static final String[] IMG_NM = {
		"kon", "jani", "pon", "saru"
	};
	// 画像そのもの
	private Image[][] image = new Image[SUU_IMAGE.length][];
	// テーブル画像の始まりと終わりのアニメ
	private int[][] tableImage = {{0},{0},{0},{0}};
	private int[][] waitImage = {{1},{1},{1},{1}};

	// テキスト文字列
	private static final String STR_STGNO = "Stage ";
	private static final String STR_FREE = "Free Play";
	private static final String STR_MENSEKI = "Area mode";
	private static final String STR_KOSUU = "Count mode";

	// クラスのオブジェクト ********************************
	private Title title;				// タイトルの処理
	private Ending ending;
	private Entry entry;
	private Stage stage;				// ステージの描画とそのデータ
	private CharManager charm;
	private PlayManager pm;

	// キャラクタの人たち
	private static final int SUU_pchar = 4;
	/**
	 * Pools are built once in init and reused; each stage resets the counts and setChar takes the
	 * next slot, so one stage holds at most four characters of one pool.
	 */
	private PlayChar pchar[] = new PlayChar[SUU_pchar];
	private int suuPchar;

	// キャラクタの人たち
	private static final int SUU_npchar = 1;
	/**
	 * The single local player in network play; the other seats use the ncom pool.
	 */
	private NetPlayChar npchar[] = new NetPlayChar[SUU_npchar];
	private int suuNpchar;

	// キャラクタの人たち
	private static final int SUU_com1 = 4;
	private ComChar1 com1[] = new ComChar1[SUU_com1];
	private int suuCom1;
	// キャラクタの人たち
	private static final int SUU_com2 = 4;
	private ComChar2 com2[] = new ComChar2[SUU_com2];
	private int suuCom2;
	private static final int SUU_com3 = 4;
	private ComChar3 com3[] = new ComChar3[SUU_com3];
	private int suuCom3;
	private static final int SUU_com4 = 4;
	private ComChar4 com4[] = new ComChar4[SUU_com4];
	private int suuCom4;

	// ネットのキャラクタの人たち
	private static final int SUU_ncom = 4;
	private NetComChar ncom[] = new NetComChar[SUU_ncom];
	private int suuNcom;

	// 各キャラ
	private static final int SUU_CHARS = 4;
	/**
	 * Per-seat kind codes read by setChar: 0 local player, 1 to 4 computer kinds, 10 to 13 vs
	 * human seats, -1 empty.
	 */
	private int[] kind = new int[SUU_CHARS];

	//コンソールパネルのサイズ
	public int conpaneWidth;
	public int conpaneHeight;

	// ******************************************************
	//    プロパティ関連
	// ******************************************************
	// クリアしたステージのデータ
	public int getClearStage() {
		return stgNo + 1;
	}

	//*****************************
	//    パラメータつき初期化
	//*****************************
	public void init() {
		super.init();

		// Board is made height by height; the rest of the width becomes the console column.
		conpaneWidth = width - height;
		conpaneHeight = height;
		width -= conpaneWidth;

		// 待ち時間
		WAIT_TIME = getIntParam("wait", 50);
		// デバッグモード
		// (Javaデバッガーを利用しているときのみtrueにして下さい。）
		// 　trueにすると、画像・音の読み込みが省略されます。
		if ( getIntParam("debug", 0) == 0 ) {
			debug = false;
		} else {
			debug = true;
		}
		minRank = getIntParam("rank", 0);

		// ネットワークモード
		if ( getIntParam("net", 0) == 0 ) {
			net = false;
		} else {
			net = true;
		}
		// 対戦モード
		if ( getIntParam("vs", 0) == 0 ) {
			vsMode = false;
		} else {
			vsMode = true;
		}

		smallFm = getFontMetrics(smallFont);
		mediumFm = getFontMetrics(mediumFont);
		bigFm = getFontMetrics(bigFont);
		titleFm = getFontMetrics(titleFont);

		col_darkGreen = new Color(0, 0xc0, 0);
		col_lightGreen = new Color(0xc0, 0xff, 0xc0);
		col_darkRed = new Color(0xc0, 0, 0);
		col_lightRed = new Color(0xff, 0xc0, 0xc0);
		col_darkBlue = new Color(0, 0, 0xff);
		col_blue = new Color(0x60, 0x60, 0xff);
		col_lightBlue = new Color(0xc0, 0xc0, 0xff);

		//ステージのデータ読み込み
		readStage();

		// ステージ左や背景の処理 *********************************
		title = new Title(this);
		ending = new Ending(this);

		// エントリ用
		entry = new Entry(this, CGI_URL, NAME_LEN, SUU_SCORE);

		// キャラクタ関連
		charm = new CharManager();
		pm = new PlayManager(this);

		// ステージのデータ
		stage = new Stage(this);

		// カード関連の処理
		cardInit();

		// 最初のパネルを名前に変えて下さい
		namePane.setName("GUEST");

		// Think関連
		think = new ThinkAnim(this);
		// 部屋の用意
		initRoom();
		// 自キャラ
		for (int i = 0; i < SUU_pchar; i++) {
			// All pools are created up front so stage starts only reassign them.
			pchar[i] = new PlayChar(this, stage);
		}
		// 自キャラ
		for (int i = 0; i < SUU_npchar; i++) {
			npchar[i] = new NetPlayChar(this, stage, pm);
		}
		// 種類の違うキャラクタ
		for (int i = 0; i < SUU_com1; i++) {
			com1[i] = new ComChar1(this, stage);
		}
		// 種類の違うキャラクタ
		for (int i = 0; i < SUU_com2; i++) {
			com2[i] = new ComChar2(this, stage);
		}
		// 種類の違うキャラクタ
		for (int i = 0; i < SUU_com3; i++) {
			com3[i] = new ComChar3(this, stage);
		}
		// 種類の違うキャラクタ
		for (int i = 0; i < SUU_com4; i++) {
			com4[i] = new ComChar4(this, stage);
		}

		// ネットら。
		for (int i = 0; i < SUU_ncom; i++) {
			ncom[i] = new NetComChar(this, stage, pm);
		}

		// Takes focus so key input reaches the applet.
		requestFocus();
	}

	private void readStage() {
		// Resolved against the code base; on any exception the trace is printed and charKind is
		// left unset.
		try ( InputStream is = new URL ( getCodeBase(), "stage1.txt" ).openStream() ) {
			readData ( is );
		} catch ( Exception err ) {
			err.printStackTrace();
		}
	}

	/**
	 * Format: a count N, then 3N numbers, with # starting a comment; for example "2 1 2 3 3 4 1"
	 * gives rows {1,2,3} and {3,4,1}.
	 */
	private void readData (InputStream is) throws IOException {
		StreamTokenizer st = new StreamTokenizer (is);
		st.commentChar ('#');					// #以降を無視する
		st.nextToken();
		int suu = (int)st.nval;
		charKind = new int[suu][];
		for ( int i = 0; i < suu; i++) {
			charKind[i] = new int[3];
			for ( int j = 0; j < 3; j++) {
				st.nextToken(); charKind[i][j] = (int)st.nval;
			}
		}
	}

	// 画像読みこみ
	public void loadImages() {
		// Repeated calls do nothing, so images are registered with the tracker only once.
		if ( mt != null ) {		// すでに読み込んでいるなら何もしない
			return;
		}
		mt = new MediaTracker(this);
		for (int i = 0; i < SUU_IMAGE.length; i++) {
			image[i] = new Image[SUU_IMAGE[i]];
			for (int j = 0; j < SUU_IMAGE[i]; j++) {
				image[i][j] = getImage(getCodeBase(), "resource/"
							+ IMG_NM[i] + (j+1) + ".gif");
				// Every image shares ID 0 so runMaeshori can wait for all of them with one call.
				mt.addImage(image[i][j], 0);
			}
		}
	}

	//********************************************
	//	サウンド読み込み
	//********************************************
	public void loadSound () {
		for (int i = 0; i < SUU_SE; i++) {
			se[i] = getAudioClip(getCodeBase(), "resource/" + seFname[i] + ".au");
		}
	}

	//********************************************
	//	タイトル中処理
	//********************************************
	public void startTitle () {
		super.startTitle();
		charm.stopItems();
		title.start();
		selPane.start();
		if ( !cardPane.isVisible() && !netMode ) {
			cardSelect();
			cardPane.show();
		} else {
			// 対戦の場合は対戦用キャラの選択から
			if ( vsMode ) {
				cardVsSel();
			} else {
				namePane.show();
			}
		}
	}

	//********************************************
	//	ゲームスタート時処理(タイトルから)
	//********************************************
	public void startGame () {
		requestFocus();
		stgNo = -1;
		pause = false;
	}

	/**
	 * Shows the pause card and sets pause, which makes runGame only poll the pause panel.
	 */
	private void startPause() {
		cardPause();
		cardPane.show();
		pausePane.show();
		pause = true;
	}

	private void endPause() {
		cardPane.hide();
		pause = false;
		requestFocus();
	}

	//********************************************
	//	ゲーム終了時処理(エンディングから)
	//********************************************
	public void endGame () {
		super.endGame();
		if ( !vsMode ) {
			ending.start(charm.getPlayerRank());
		} else {
			ending.start(charm.getWinnerName());
		}
	}

	//********************************************
	//	エントリに入るときの処理
	//********************************************
	public void startEntry() {
		super.startEntry();
		entryPane.start();
		cardEntry();
		cardPane.show();
	}

	//********************************************
	//	ネットスタート時処理
	//********************************************
	public void startNet(int tableNo, int seq, int kosuu,
			String[] member, int jibun, String[] name, Table wt) {
		int m[] = wt.getMember();
		// Own position in the table's turn order, compared against each seat index below.
		int no = wt.getJunban(jibun);
		// カウンタ初期化
		ctrStage = MAX_CTRSTAGE;
		pm.init(tableNo, seq, kosuu, m, jibun, no);
		stage.init();

		int suu = wt.getSuu();
		if (wt.getChance()) {
			chanceSc = CHANCE_SC[suu];
		} else {
			chanceSc = 999999;
		}
		menseki = wt.getMenseki();
		selectLine = configPane.getSelectLine();
		charm.init();
		suuNpchar = 0;
		suuNcom = 0;
		// Example: kosuu 3 and no 1 gives seat 0 ncom[0] with picture set 1, seat 1 the local
		// player, seat 2 ncom[1] with set 2.
		for (int i = 0; i < kosuu; i++) {
			if ( i == no ) {
				npchar[suuNpchar].setName(namePane.getName());
				charm.addItem(npchar[suuNpchar]);
				// 画像も一緒に
				int ppn = selPane.getPlayerChar();
				npchar[suuNpchar].setImageChar(image[ppn],
						tableImage[ppn], waitImage[ppn]);
				suuNpchar++;
			} else {
				charm.addItem(ncom[suuNcom]);
				ncom[suuNcom].setImageChar(image[suuNcom+1],
						tableImage[suuNcom+1], waitImage[suuNcom+1]);
				ncom[suuNcom].setName(name[m[i]]);
				suuNcom++;
			}
		}
		setRectClrMsg();
		setPaintMode();
		paintClear();
 		charm.startItems(configPane.getSpeed(), menseki);
		super.startGame();
		paintStage();
		stage.start();
	}

	//********************************************
	//	ステージに入るときの処理
	//********************************************
	public void startStage() {
		//対戦だったらなかばしで違う処理ですよ
		if ( vsMode ) {
			startVsStage();
			return;
		}
		// カウンタ初期化
		ctrStage = MAX_CTRSTAGE;
		// どのステージか表示
		if ( !free ) {
			// Advances to the next stage; the label is right-aligned 10 pixels from the applet
			// edge, big number at X2 and small "Stage " ending at X1.
			stgNo++;
			stgNoY = height - smallFm.getHeight();
			stgNoX2 = width + conpaneWidth - 10 - bigFm.stringWidth(String.valueOf(stgNo+1));
			stgNoX1 = stgNoX2 - smallFm.stringWidth(STR_STGNO);
		} else {
			stgNoY = height - smallFm.getHeight();
			stgNoX1 = width + conpaneWidth - 10 - bigFm.stringWidth(STR_FREE);
		}
		int suu = configPane.getSuu();
		stage.init();
		stage.initPoints(suu);
		if (configPane.getChance()) {
			chanceSc = CHANCE_SC[suu];
		} else {
			chanceSc = 999999;
		}
		menseki = configPane.getMenseki();
		selectLine = configPane.getSelectLine();
		charm.init();
		suuPchar = 0;
		suuCom1  = 0;
		suuCom2  = 0;
		suuCom3  = 0;
		suuCom4  = 0;
		if (free) {
			for (int i = 0; i < SUU_CHARS; i++) {
				kind[i]  = selPane.getChar(i);
			}
			if (shuffle) {
				randomChar();
			}
			for (int i = 0; i < SUU_CHARS; i++) {
				setChar(kind[i]);
			}
		} else {
			// Seat 0 is always the player; the three opponents come from row stgNo mod row count,
			// so with two rows stage 3 (stgNo 2) uses row 0 again.
			setChar(0);
			for (int i = 0; i < 3; i++) {
				setChar(charKind[stgNo%charKind.length][i]);
			}
		}
		setRectClrMsg();
		setPaintMode();
		stage.start();
 		charm.startItems(configPane.getSpeed(), menseki);
		super.startGame();
		paintClear();
		paintStage();
	}

	/**
	 * Vs seats: humans get codes 10 plus their index, computers their chosen picture index plus 1
	 * (matching setChar, where code k uses picture set k-1), and leftover seats -1.
	 */
	public void startVsStage() {
		// カウンタ初期化
		ctrStage = MAX_CTRSTAGE;
		// どのステージか表示
		stgNoY = height - smallFm.getHeight();
		stgNoX1 = width + conpaneWidth - 10 - bigFm.stringWidth(STR_FREE);
		int suu = configPane.getSuu();
		stage.init();
		stage.initPoints(suu);
		if (configPane.getChance()) {
			chanceSc = CHANCE_SC[suu];
		} else {
			chanceSc = 999999;
		}
		menseki = configPane.getMenseki();
		selectLine = configPane.getSelectLine();
		charm.init();
		suuPchar = 0;
		suuCom1  = 0;
		suuCom2  = 0;
		suuCom3  = 0;
		suuCom4  = 0;
		// 対戦のキャラを作る。
		for (int i = 0; i < vsSelPane.getSuuHuman(); i++) {
			kind[i] = i+10;
		}
		// For example 2 humans and 1 computer give kind {10, 11, pick+1, -1}.
		for (int i = vsSelPane.getSuuHuman(); i < vsSelPane.getSuuHuman()+vsSelPane.getSuuCom(); i++) {
			kind[i] = selPane.getCharNormal(i) + 1;
		}
		for (int i = vsSelPane.getSuuHuman()+vsSelPane.getSuuCom(); i < SUU_CHARS; i++) {
			kind[i] = -1;
		}

		if (shuffle) {
			randomChar();
		}
		for (int i = 0; i < SUU_CHARS; i++) {
			setChar(kind[i]);
		}
		setRectClrMsg();
		setPaintMode();
		stage.start();
 		charm.startItems(configPane.getSpeed(), menseki);
		super.startGame();
		paintClear();
		paintStage();
	}

	/**
	 * Label x is right-aligned 10 pixels from the edge; y sits one font height below the rows of
	 * characters.
	 */
	private void setPaintMode() {
		if (menseki) {
			strMode = STR_MENSEKI;
		} else {
			strMode = STR_KOSUU;
		}
		xMode = width + conpaneWidth - 10 - mediumFm.stringWidth(strMode);
		yMode = charm.getSuu() * BamuChar.HEIGHT + mediumFm.getHeight();
	}

	private int wkind[] = new int[SUU_CHARS];
	// メッセージ欄の余白領域
	private int yohakuX;
	private int yohakuY;
	private int yohakuW;
	private int yohakuH;

	/**
	 * Random permutation: each kind is dropped into a random still-empty slot, retrying until one
	 * is found; a -1 entry leaves its slot empty, so real kinds can still land there.
	 */
	private void randomChar() {
		for (int i = 0; i < SUU_CHARS; i++) {
			wkind[i] = -1;
		}
		for (int i = 0; i < SUU_CHARS; i++) {
			while (true) {
				int k = (int)(Math.random() * SUU_CHARS);
				if (wkind[k] == -1) {
					wkind[k] = kind[i];
					break;
				}
			}
		}
		for (int i = 0; i < SUU_CHARS; i++) {
			kind[i] = wkind[i];
		}
	}

	// 指定のキャラを追加する
	private void setChar(int k) {
		switch(k) {
		case 0:
			pchar[suuPchar].setName(namePane.getName());
			charm.addItem(pchar[suuPchar]);
			// 画像も一緒に
			int ppn = selPane.getPlayerChar();
			pchar[suuPchar].setImageChar(image[ppn],
					tableImage[ppn], waitImage[ppn]);
			suuPchar++;
			break;
		case 1:
			charm.addItem(com3[suuCom3]);
			suuCom3++;
			break;
		case 2:
			charm.addItem(com1[suuCom1]);
			suuCom1++;
			break;
		case 3:
			charm.addItem(com2[suuCom2]);
			suuCom2++;
			break;
		case 4:
			charm.addItem(com4[suuCom4]);
			suuCom4++;
			break;
		// 対戦の場合
		case 10:
		case 11:
		case 12:
		case 13:
			// Seat index into the vs name and picture choices.
			int n = k-10;
			pchar[suuPchar].setName(vsNamePane.getName(n));
			charm.addItem(pchar[suuPchar]);
			// 画像も一緒に
			int ppc = selPane.getCharNormal(n);
			pchar[suuPchar].setImageChar(image[ppc],
					tableImage[ppc], waitImage[ppc]);
			suuPchar++;
			break;
		default:
			break;
		}
	}

	/**
	 * Restarts the countdown used by runStageEnd.
	 */
	public void endStage() {
		super.endStage();
		ctrStage = MAX_CTRSTAGE;
	}

	public void gameOver() {
		super.gameOver();
		ctrStage = MAX_CTRSTAGE;
	}

	// チェックボックスが押された時の処理
	public boolean action(Event evt, Object obj) {
		return false;
	}

	//画像を用意している時に表示するもの
	public void paint(Graphics g) {
		// ***************************
		//   サウンドや画像の読み込み待ち
		//     ※読み込みが終わるまで繰り返し描画されます
		// ***************************
		// ローディングメッセージの表示
		if (!(loadedSound && loadedImage)) {
			g.setColor(Color.black);
			g.drawString("Loading... Sound data", 20, 20);
			if (!loadedSound) {		//もしまだサウンドじゃなかったら
				return;
			} else {
				g.drawString("Ok", 20, 40);
				g.drawString("Loading... Image data", 20, 60);
			}
		} else {
			// ***************************
			// 画像の読みこみのエラーがあったかどうか
			// のみこんだ画像識別番号がエラーだった場合
			// ***************************
			if (flgLoadError) {
				g.setColor(Color.black);
				g.drawString("Load Error", 20, 120);
				return;
			}
			g.drawImage(offImage,0,0,this);
		}
	}

	public Graphics getOffscreen() {
		return offscreen;
	}

	//********************************************
	//	メイン画面の表示
	//********************************************
	private boolean flgPainting = false;

	// パネルのいる変数
	private ThinkAnim think;
	private int thinkNo;

 	/**
 	 * Draws the current mode into the offscreen buffer; flgPainting stays true during the call so
 	 * painting() reports work in progress.
 	 */
 	public void paintOffscreen() {
		flgPainting = true;
		Graphics og = getOffscreen();

		switch (mode) {
 		case MODE_TITLE:		// タイトル
			og.setColor(colBack);
			og.fillRect(0, 0, width + conpaneWidth, height);		// 画面いっぱい塗りつぶすだけ

			// 部屋係り
			if ( room.inRoom() ) {
				room.paint(og);
				break;
			}

			// これはタイトル
			title.paint(og);
			// The stage label appears on the title only after a solo stage has been played.
			if ( stgNo > -1 && !free && !vsMode) {
				paintStgNo(og);
			}
	 		break;
	 	case MODE_GAME:		// ゲーム中など
	 	case MODE_STAGE_START:
		case MODE_STAGE_END:
	 		// 右の枠認めの処理
			paintClear(og, yohakuX, yohakuY, yohakuW, yohakuH);
			stage.paint(og);
	 		charm.paint(og);
			if ( !netMode && !vsMode) {
				paintStgNo(og);
			}
			paintMode(og);
	 		break;
		case MODE_ENDING:		// エンディング
			paintClear(og, yohakuX, yohakuY, yohakuW, yohakuH);
			stage.setPaintInit();
			stage.paint(og);
			charm.paint(og);
			ending.paint(og);
			if ( !netMode && !vsMode) {
				paintStgNo(og);
			}
			paintMode(og);
			break;
	 	case MODE_ENTRY:	// エントリ
			og.setColor(colBack);
			og.fillRect(0, 0, width , height);
 			paintClear(og, yohakuX, yohakuY, yohakuW, yohakuH);
			stage.setPaintInit();
			stage.paint(og);
	 		charm.paint(og);
			paintStgNo(og);
			paintMode(og);
	 		break;
	 	case MODE_GAMEOVER:
			// Before the countdown ends only the background is filled; once ctrStage is negative
			// the ending is drawn.
			if (ctrStage < 0) {
				ending.paint(og);
			} else {
				// 背景を塗りつぶしておくだけ
				og.setColor(colBack);
				og.fillRect(0, 0, width , height);
			}
			break;
	 	default:
	 		break;
	 	}
		flgPainting = false;
 	}


	/**
	 * Message area in the console under the character rows: height 480 with 4 characters gives y
	 * (80+5)*4+10 = 350 and height 130.
	 */
	private void setRectClrMsg() {
		int kosuu = charm.getSuu();
		yohakuY = (height / 6 + 5) * kosuu + 10;
		yohakuH = height - yohakuY;
		yohakuX = width + 1;
		yohakuW = width + conpaneWidth - yohakuX;
	}

	//	paintOffscreenから処理が終わった事がわかる関係の処理
	public boolean painting() {
		return flgPainting;
	}

	// ステージ数を表示します
	public void paintStgNo(Graphics g) {
		if (!free) {
			g.setColor(Color.darkGray);
			g.setFont(smallFont);
			g.drawString(STR_STGNO, stgNoX1, stgNoY);
			g.setFont(bigFont);
			g.drawString(String.valueOf(stgNo+1), stgNoX2, stgNoY);
		} else {
			g.setColor(Color.darkGray);
			g.setFont(bigFont);
			g.drawString(STR_FREE, stgNoX1, stgNoY);
		}
	}

	public void paintMode(Graphics g) {
		// 描画モード。点数の出方を表示している。
		g.setColor(Color.darkGray);
		g.setFont(mediumFont);
		g.drawString(strMode, xMode, yMode);
	}

	//	ロードする為の処理
	public void runMaeshori() {
		// サウンドのロード処理
		if (!loadedSound) {

			if (!debug) {
				loadSound();
			}
			loadedSound = true;
			repaint();	//もう一回repaint
		}
		// 画像のロード処理
		if (!loadedImage) {
			if (!debug) {		// デバッグモード時は画像ファイルをロードしない
				loadImages();
				try {
					mt.waitForID(0);		// ID 0 の画像の読み込みを待つ
				} catch(InterruptedException e) {
					System.out.println("Game: Load Image Error ");
				}
			}
			loadedImage = true;
			repaint();
		}
		// 画像の読み込みエラーを検査
		if (mt != null) {	//デバッグモードの時を考慮
			flgLoadError = mt.isErrorID(0);
		}

		// COMキャラに画像を設定
		for (int i = 0; i < SUU_com1; i++) {
			com1[i].setImageChar(image[1],
					tableImage[1], waitImage[1]);
		}

		for (int i = 0; i < SUU_com2; i++) {
			com2[i].setImageChar(image[2],
					tableImage[2], waitImage[2]);
		}

		for (int i = 0; i < SUU_com3; i++) {
			com3[i].setImageChar(image[0],
					tableImage[0], waitImage[0]);
		}

		for (int i = 0; i < SUU_com4; i++) {
			com4[i].setImageChar(image[3],
					tableImage[3], waitImage[3]);
		}

		selPane.setImageCharTable(image, tableImage, waitImage);
		cardName();
		cardPane.show();
	}

	//	実際に動く場合
	protected void runGame() {
		// ポーズ画面だったらタイトルかゲーム続行かを選ぶ
		if ( pause ) {
			if ( pausePane.getToTitle() ) {
				endPause();
				if ( netMode ) {
					// A result below -90 from leaving the table is handled with errorExit instead
					// of a normal return to title.
					if ( room.delTableMyNoJibunkara() < -90 ) {
						errorExit();
					} else {
						startTitle();
					}
				} else {
					startTitle();
				}
			} else if ( pausePane.getToGame() ) {
				endPause();
			}
			return;
		} else {
			// ポーズになるかどうか
			if ( key[3] ) {
				startPause();
				return;
			}
		}

		stage.update();
		// キャラクタ
		if (charm.update(chanceSc)) {
			endStage();
		}
		// Clicks are consumed each frame so one does not carry over.
		flgClick = false;
	}

	// タイトル系の処理
	protected void runTitle(long tm) {
		if ( !room.inRoom() ) {
			// 選択が終わったらゲーム開始
			if ( !selPane.isEnabled() ) {
				cardPane.hide();
				menseki = configPane.getMenseki();
				selectLine = configPane.getSelectLine();
				startGame();
				startStage();
			} else {
				title.update();
			}
		} else {		// 部屋に入っている状態の場合
			if ( cardPane.isVisible() ) {
				// *******************************
				//  configから？
				//    状態を変える事で一元化
				// *******************************
				if ( !selPane.isEnabled() ) {
					cardPane.hide();
					selPane.enable();
					room.endConfig(configPane.getSuu(), configPane.getChance(), configPane.getMenseki());
					configPane.setKassei();
				} else if ( room.checkTimeOut(tm) ) {
					errorExit();
				}
			} else {
				// 部屋の更新
				room.update(mouseX, mouseY, getMouseDown(), tm);
			}
		}
	}

	//	エンディング系の処理
	protected void runEnding() {
		ending.update();
		if (flgClick) {
			ending.susumu();
			flgClick = false;
		}
		if (!ending.isEnabled()) {
			if (free) {
				startTitle();
			} else if (netMode) {
				if (debug) {
					System.out.println("Game:" + npchar[0].getScore());
				}
				if ( room.delTableMyNo(npchar[0].getScore()) < -90 ) {
					errorExit();
				} else {
					startTitle();
				}
			} else if (charm.getPlayerRank() <= 1) {
				startStage();
			} else if (minRank>0) {
				startEntry();
			} else {
				startTitle();
			}
		}
	}

	//	エントリー中の処理
	protected void runEntry() {
		//エントリーの処理が終わったら、ＯＫしてね。
		if (entryPane.endOk()) {
			cardPane.hide();
			startTitle();
		}
	}

	//	ステージクリア中の処理
	protected void runStageEnd() {
		// 次に移るまでのカウンタ
		ctrStage--;
		if (ctrStage < 0) {
			endGame();
		}
	}

	//	ゲームオーバー
	protected void runGameOver() {
		// 次に移るまでのカウンタ
		if (ctrStage < 0) {
			ending.update();
			if (flgClick) {
				flgClick = false;
			}
		} else {
			ctrStage--;
			if (ctrStage < 0) {
				startTitle();
			}
		}
	}

	//	オフスクリーン画面を塗りつぶします
	public void paintClear() {
		paintClear(offscreen, 0, 0, width + conpaneWidth, height);
	}

	//	offscreenの指定長方形の中を塗りつぶします
	public void paintClear(Graphics g, int x, int y, int w, int h) {
		g.setColor(colBack);
		g.fillRect(x, y, w, h);
	}

	// 盤面表示
	public void paintStage() {
		Graphics og = getOffscreen();
		og.setColor(colBack);
		og.fillRect(0, 0, width , height);
		stage.paintAllLine(og, Color.lightGray);
		stage.setPaintInit();
	}

	/**
	 * stage.setLine gives a line index, or a negative value when nothing is set; only then is
	 * setPoly called, and its result is multiplied by kind, for example 3 and kind 2 give 6, and 0
	 * when no line is set.
	 */
	public int setLine(int x, int y, Color col, int kind, boolean name) {
		int n = 0;
		int l = stage.setLine(x, y);
		if (l > -1) {
			n = stage.setPoly(l, col, kind, name);
		}
		return n * kind;
	}
	
	/**
	 * Stops the characters and leaves the room when the applet stops.
	 */
	public void stop() {
		super.stop();
		charm.stopItems();
		// 部屋から出るのがちゃんと通ってるかどうか
		if ( room.inRoom() ) {
			room.exitRoomJibunkara();
		}
	}

	/**
	 * All think calls check for null because think is created only partway through init.
	 */
	public void thinkInit(int no, Color bgc) {
		thinkNo = no;
		if (think != null) {
			think.init(no, bgc);
		}
	}
	public void thinkStart() {
		if (think != null) {
			think.start();
		}
	}
	public void thinkStop() {
		if (think != null) {
			think.stop();
		}
	}
	/**
	 * Returns -1 when the animation is not enabled.
	 */
	public int getThinkNo() {
		if (think != null) {
			if (think.isEnabled()) {
				return thinkNo;
			}
		}
		return -1;
	}

	/**
	 * Updates, draws into the offscreen buffer and requests a repaint; the two methods below do
	 * only one of these steps.
	 */
	public void thinkUpdate() {
		if (think != null) {
			think.update();
			Graphics og = getOffscreen();
			think.paint(og);
			repaint();
		}
	}

	public void thinkUpdateOnly() {
		if (think != null) {
			think.update();
		}
	}

	public void thinkPaint() {
		if (think != null) {
			Graphics og = getOffscreen();
			think.paint(og);
		}
	}

	// ******************************************************
	// 効果音関連の処理
	// ******************************************************
	// n番目の効果音を鳴らす
	public void soundPlay(int n) {
		if ( configPane.getSound() ) {
			if (n >= 0 && n < SUU_SE) {
				if (se[n] != null) {
					se[n].play();
				}
			}
		}
	}
	// 鳴っているサウンドを全部止める(リピート系)
	public void soundStop() {
		for (int i = 0; i < SUU_SE; i++) {
			if (se[i] != null) {
				se[i].stop();
			}
		}
	}
	public void soundStop(int n) {
		if (n >= 0 && n < SUU_SE) {
			if (se[n] != null) {
				se[n].stop();
			}
		}
	}

	// ******************************************************
	//    Card関連の処理
	// ******************************************************
	// パネル群
 	private Panel cardPane;
 	private CardLayout cardLay;
	private NamePanel namePane;
	private ConfigPanel configPane;
	private Select selPane;
	private EntryPanel entryPane;
	private PausePanel pausePane;
	private VsSelPanel vsSelPane;
	private VsNamePanel vsNamePane;
	private WaitRoom room;

	/**
	 * Panels are built in dependency order (vsNamePane needs vsSelPane, selPane needs both,
	 * entryPane needs configPane), and the add order sets the sequence used by cardNext and
	 * cardPrev.
	 */
	private void cardInit() {
		cardPane = new Panel();
        cardLay = new CardLayout();
        cardPane.setLayout(cardLay);
		// 各パネル
		// 名前入力の部分
		vsSelPane = new VsSelPanel(this);
		vsNamePane = new VsNamePanel(this, NAME_LEN, vsSelPane);
		namePane = new NamePanel(this, entry, NAME_LEN);
		selPane = new Select(this, vsSelPane, vsNamePane);
		// ネットワーク選択時のコンフィグ
		configPane = new ConfigPanel(this);
		// エントリ
		entryPane = new EntryPanel(this, entry, configPane);
		pausePane = new PausePanel(this);

        // パネルの並びを決定
        if ( !vsMode ) {
			cardPane.add("name", namePane);
		} else {
			cardPane.add("vsSel", vsSelPane);
			cardPane.add("vsName", vsNamePane);
		}
        cardPane.add("config", configPane);
        cardPane.add("select", selPane);
        cardPane.add("entry", entryPane);
        cardPane.add("pause", pausePane);

        // A vertical gap of a quarter of the height pushes the centered panel down.
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, height >> 2));
        add(cardPane);
       	layout();    	// addしたものを表示する
       	// Hidden at first; runMaeshori shows it once loading is done.
       	cardPane.hide();
	}

	public void cardNext() {
		cardLay.next(cardPane);
	}
	public void cardPrev() {
		cardLay.previous(cardPane);
	}
	public void cardName() {
		if ( !vsMode ) {
			cardLay.show(cardPane, "name");
		} else {
			cardLay.show(cardPane, "vsSel");
		}
	}
	public void cardConfig() {
		cardLay.show(cardPane, "config");
	}
	public void cardSelect() {
		cardLay.show(cardPane, "select");
	}
	public void cardEntry() {
		cardLay.show(cardPane, "entry");
	}
	public void cardPause() {
		cardLay.show(cardPane, "pause");
	}
	public void cardVsSel() {
		cardLay.show(cardPane, "vsSel");
	}
	/**
	 * Switches to the vs name card and shows that panel.
	 */
	public void cardVsName() {
		cardLay.show(cardPane, "vsName");
		vsNamePane.show();
	}

	// 名前だけいれてください
	public void setName(String name) {
		selPane.setName(name);
		entryPane.setName(name);
	}
	// もう一回パネル表示
	public void cardShow() {
		cardPane.show();
	}
	// パネル隠す
	public void cardHide() {
		cardPane.hide();
		// 部屋にいるなら設定を有効にする
		if ( room.inRoom() ) {
			configPane.setKassei();
		}
	}

	// ネームのメッセージ
	public void setErrorMsg(String msg) {
		namePane.setErrorMsg(msg);
	}

	// ******************************************************
	//    部屋の処理
	// ******************************************************
	private void initRoom() {
		room = new WaitRoom(this, stage);
	}
	/**
	 * A null message means the room was entered: panels close and config switches to room mode;
	 * otherwise the name card returns for another try.
	 */
	public String enterRoom(String name) {
		String msg = room.enterRoom(name, NAME_LEN);
		if ( msg == null ) {
			cardPane.hide();
			configPane.setRoom(true);
		} else {
			cardName();
		}
		return msg;
	}
	public void exitRoom() {
		room.exitRoomJibunkara();
		exitRoomSub();
	}
	/**
	 * Resets the panels to the config and then name cards and takes config out of room mode.
	 */
	private void exitRoomSub() {
		cardConfig();
		cardName();
		cardPane.show();
		configPane.setRoom(false);
	}
	/**
	 * Leaves the room through its error path, resets the panels and returns to the title.
	 */
	public void errorExit() {
		room.errorExit();
		exitRoomSub();
		startTitle();
	}
	/**
	 * Applies room settings to the config panel, then enables it if s is true and disables it
	 * otherwise.
	 */
	public void configKassei(int suu, boolean chance, boolean menseki, boolean s) {
		configPane.setSettei(suu, chance, menseki);
		if ( s ) {
			configPane.setKassei();
		} else {
			configPane.setHikassei();
		}
	}
}
