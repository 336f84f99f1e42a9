/*
 * Applet base that runs a fixed-rate game loop on its own thread and hands each frame to a
 * per-scene hook chosen by the mode field. init sizes an offscreen image and reads the lang
 * parameter. start launches run, which calls runMaeshori once and falls into the title scene if no
 * mode was set. From then on, each frame dispatches on mode, calls paintOffscreen and repaints
 * synchronously. Mouse and keyboard handlers only record state into fields that the scene hooks
 * poll, and every scene-change method clears that state; the empty hooks and soundStop are meant
 * to be overridden.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

public class GameApp extends Applet implements Runnable {
	private Thread animation     = null;        //アニメーション用スレッド
	protected Graphics offscreen;
	protected Image offImage;
	public int lang;							// 言語フラグ
	
	
	/**
	 * Holds one of the MODE_ constants; run dispatches on it every frame, and a value matching no
	 * case falls through the switch so only painting happens.
	 */
	protected int mode = -1;						// 動作状態フラグ
	protected static final int MODE_READY = -1;   // 準備処理
	protected static final int MODE_TITLE = 0;		// タイトル画面
	protected static final int MODE_GAME = 5;		// ゲームメイン
	protected static final int MODE_ENDING = 9;		// エンディングページ
	protected static final int MODE_STAGE_START = 10;	// ステージごとの表示
	protected static final int MODE_STAGE_END = 11;		// ステージごとの表示
	protected static final int MODE_ENTRY = 20;		// ネット上だと参加申し込み表示
	protected static final int MODE_GAMEOVER = 99;		// ゲームオーバー


	/// 時間の設定
	protected boolean pause = false;				// グローバルポーズ
	protected boolean soundOn = false;			// サウンドを鳴らすかどうかのフラグ
	/**
	 * Target length of one frame in milliseconds; run schedules the next frame this long after the
	 * current one began.
	 */
	protected long WAIT_TIME;		// 1ループの時間

	protected boolean debug = false;							// デバッグモード


	/// サイズ
	public static int width;						// 幅
	/**
	 * Static, so every instance shares the size last read in init.
	 */
	public static int height;					// 高さ
	protected int mouseX, mouseY;					// マウス座標



    public void init() {
    	mode = MODE_READY;

        showStatus("NOW LOADING ...");

        // 基本設定
        width = bounds().width;
        height = bounds().height;
		// Offscreen buffer fixed at the applet size seen in init; it is not recreated if the
		// applet is resized later.
		offImage = createImage(width, height);
		offscreen = offImage.getGraphics();

		removeAll();

		// Falls back to 0 when the parameter is missing or not a number.
		lang = getIntParam("lang", 0);

    }

    /**
     * Each scene change also clears clicks and keys, so a press made in the previous scene does
     * not leak into the new one.
     */
    public void startTitle(){
    	mode = MODE_TITLE;
    	initMouse();
    	initKey();
    }
    public void startGame(){
    	mode = MODE_GAME;
    	initMouse();
    	initKey();
    }
    public void endGame(){
    	mode = MODE_ENDING;
    	initMouse();
    	initKey();
    }
    public void startEntry(){
    	mode = MODE_ENTRY;
    	initMouse();
    	initKey();
    }
    public void startStage(){
    	mode = MODE_STAGE_START;
    	initMouse();
    	initKey();
    }
    public void endStage(){
    	mode = MODE_STAGE_END;
    	initMouse();
    	initKey();
    }
    public void gameOver(){
    	mode = MODE_GAMEOVER;
    	initMouse();
    	initKey();
    }

	public boolean mouseMove(Event e, int x, int y) {
		this.mouseX = x;
		this.mouseY = y;

		// ここで処理しない場合falseで他処理へ
		return true;
	}
	public boolean mouseDrag(Event e, int x, int y) {
		// ドラッグも移動も同じ処理
		return mouseMove(e,x,y);
	}

	// クリック位置はmouseDownで受け取った値を保持する
	protected boolean flgClick = false;
	/**
	 * mouseDown tracks whether the button is held right now, while flgClick latches a click until
	 * initMouse clears it, so a quick press and release between two frames is still seen.
	 */
	private boolean mouseDown = false;
	protected int clickX, clickY;

	public boolean mouseDown(Event e, int x, int y) {
		this.flgClick = true;
		this.mouseDown = true;
		this.clickX = x;
		this.clickY = y;
		// ここで処理しない場合falseで他処理へ
		return true;
	}
	public boolean mouseUp(Event e, int x, int y) {
		this.mouseDown = false;
		// Returns false so the release keeps propagating to other handlers.
		return false;
	}
	public void initMouse(){
		this.flgClick = false;
		this.mouseDown = false;
	}
	public int getMouseX(){
		return this.mouseX;
	}
	public int getMouseY(){
		return this.mouseY;
	}
	public boolean getMouseClick(){
		return this.flgClick;
	}
	public boolean getMouseDown(){
		return this.mouseDown;
	}
	// キーボード処理
	public boolean keyDown(Event e, int key){
		// e.key carries the same key code as the key argument in the AWT 1.0 event model.
		this.keyboardEvent(e.key, true);
		// ここで処理しない場合falseで他処理へ
		return false;
	}
	public boolean keyUp(Event e, int key){
		this.keyboardEvent(e.key, false);
		// ここで処理しない場合falseで他処理へ
		return false;
	}
	/**
	 * Held state per slot written by keyboardEvent: 0 for E, 1 for C, 2 for S, 3 for P; the
	 * remaining slots up to SUU_KEY are not written here.
	 */
	protected boolean key[] = new boolean[GameApp.SUU_KEY];
	private static final int SUU_KEY = 20;	// 配列サイズ
	/**
	 * Also resets the previous-frame copies, so a key held across a scene change is not later
	 * counted as a release.
	 */
	private void initKey(){
		for (int i = 0 ; i < GameApp.SUU_KEY ; i++){
			this.key[i] = false;
		}
		svKeyPause = false;
		svKeySound = false;
	}
    /**
     * Upper and lower case share a slot; any other key is ignored.
     */
    protected void keyboardEvent(int keyCode, boolean isPressed){
		switch (keyCode) {
			case 'E':
			case 'e':
			    key[0] = isPressed ;
			    break;
			case 'C':
			case 'c':
			    key[1] = isPressed ;
			    break;
			case 'S':
			case 's':
			    key[2] = isPressed ;
			    break;
			case 'P':
			case 'p':
			    key[3] = isPressed ;
			    break;
			default:
				break;
		}
    }

	// キー入力
    private boolean svKeyPause;
    private boolean svKeySound;
    /**
     * Meant to run once per frame: the svKey fields hold the previous call's state so toggles fire
     * on release. For example, if S is held for several frames and then let go, exactly one call
     * sees key[2] false while svKeySound is true, so sound flips once.
     */
    protected void handleKeyboard() {
        // サウンドＯＮ　Ｓボタン離しのとき
    	if (!key[2] && this.svKeySound) {
    		// Turning sound off also calls soundStop; turning it on only sets the flag.
    		if (soundOn) {
    			soundOn = false;
    			this.soundStop();
    		} else {
    			soundOn = true;
    		}
    	}
    	this.svKeySound = key[2];
    	// 同一シーンでのキー入力はまとめて判断
    	switch (mode){
    	case MODE_TITLE:	// タイトル処理
    		break;
    	case MODE_GAME:	// ゲームメイン処理
    		// タイトルへ戻る
    		if (key[0] && pause) {
    			// ポーズ状態かつEで・・
    			pause = false;
    			// startTitle resets all keys, and returning here skips the pause release check for
    			// this frame.
    			startTitle();
    			return;
    		}
    		// 一時停止  Ｐボタン離しのとき
    		if (!key[3] && this.svKeyPause) {
    			if (pause) {
    				pause = false;
    			} else {
    				pause = true;
    			}
    		}
    		// Updated only in game mode; initKey clears it on every scene change.
    		this.svKeyPause = key[3];
    		break;
    	default:
    		break;
    	}

    }

	// update もpaintもダブルバッファリングのため
	public void update(Graphics g){
		// Calls paint directly, skipping the default background clear, so frames drawn from the
		// offscreen image do not flicker.
		paint(g);
	}
	/*
	* repaint()メソッド再定義
	*/
	public void repaint() {
		// Draws immediately on the calling thread instead of queueing a request, so the loop's
		// frame is shown before it sleeps; each exit after getGraphics disposes the context.
		Graphics g;

		if (!isDisplayable()) {
			// システムの準備が出来ていない
			return;
		}

		g = getGraphics();
		if (g == null) {
			return;
		}
		Dimension size = size();
		if (size.width == 0 || size.height == 0) {
			g.dispose();
			return; //このアプレットは見えていない
		}
		update(g);  //updateメソッドを直接呼び出す
		g.dispose();
	}

	public void run() {
		long t0, d, sleeptime;

		// First paint happens before runMaeshori, so something is shown while setup runs.
		repaint();	// 概要表示

		runMaeshori();

		// runMaeshori in a subclass may already have chosen a scene; only when mode is still
		// MODE_READY does the loop start at the title.
		if (mode < 0) {
			// 既に指定があれば無いのでいきなりの場合タイトル画面
			startTitle();
		}

		// メインループ
		while (true) {
			t0 = new Date().getTime();
			switch(mode){
			case GameApp.MODE_TITLE:
				runTitle(t0);
				break;
			case GameApp.MODE_GAME:
				runGame();
				break;
			case GameApp.MODE_STAGE_START:
				runStageStart();
				break;
			case GameApp.MODE_STAGE_END:
				runStageEnd();
				break;
			case GameApp.MODE_ENDING:
				runEnding();
				break;
			case GameApp.MODE_ENTRY:
				runEntry();
				break;
			case GameApp.MODE_GAMEOVER:
				runGameOver();
				break;
			}

			// 画面への書き込み 共通
			paintOffscreen();
			repaint();

			// 次スレッドに切り替わるポイント
			Thread.yield();

			// スリープ
			t0 += WAIT_TIME;
			// Worked case: with WAIT_TIME 33 and a frame that took 10 ms, d is 23 and the thread
			// sleeps 23 ms; if the frame took 40 ms, d is -7 and sleep is 0, so a slow frame is
			// followed at once without catching up.
			d = t0 - new Date().getTime();
			// 最終スリープ時間計算しておく
			sleeptime = (d > 0 ? d : 0);

			// An interrupted sleep is only logged and the loop continues.
			try {
				Thread.sleep(sleeptime);
			} catch (Exception e) {
				System.out.println("Game: Thread Sleep Error ");
			}
		}
	} // run()

	/**
     * アプレットの動作を開始します。GUIスレッドで実行されます。
     */
	public void start() {
		// Prevents a second loop thread when start is called again without stop.
		if(animation != null)
			return;
		animation = new Thread(this);
		if(animation != null)
			animation.start();
		else
			System.out.println("Out of memory error");
	} //start()

    /**
     * アプレットの動作を一時的に停止します。GUIスレッドで実行されます。
     *
     */
	public void stop() {
		// A later start runs run from the top again, including runMaeshori, but keeps the current
		// mode.
		if(animation != null) {
			animation.stop();
			animation = null;
		}
	}





    /*** サウンド系 ***/
    public void soundStop() {	// サウンド止める
	}

	/*** プロパティ ***/
	protected int getIntParam(String key, int def) {
		// Integer.valueOf throws on null or non-numeric text, and any exception yields def, e.g.
		// "abc" gives def.
		int ret;
		String param = getParameter(key);
		try {
			ret = Integer.valueOf(param).intValue();
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}
	// 前処理
	protected void runMaeshori() {
	}

	/* 各シーンごとのメイン処理
	 */
	// ゲームメイン
	protected void runGame() {
	}
	// タイトル
	protected void runTitle(long t0) {
	}
	// エンディング
	protected void runEnding() {
	}
	// ゲームオーバー
	protected void runGameOver() {
	}
	// ステージ開始
	protected void runStageStart() {
	}
	// ステージ終了
	protected void runStageEnd() {
	}
	// 参加申し込み
	protected void runEntry() {
	}
	// オブジェクトの位置更新とオフスクリーン描画
	protected void paintOffscreen() {
	}

	/* デバッグ用の表示
	 */
	public static void debugOut(String modName, int x1, int y1, int x2, int y2) {
		// Prints the module name, then the coordinates separated by spaces.
		System.out.println(modName + ":" + x1 + " " + y1 + " " + x2 + " " + y2 );
	}
	public static void debugOut(String modName,int x1, int y1, int x2, int y2, int x3, int y3) {
		System.out.println(modName + ":" + x1 + " " + y1 + " " + x2 + " " + y2 + " " + x3 + " " + y3 );
	}
	public static void debugOut(String modName, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		System.out.println(modName + ":" + x1 + " " + y1 + " " + x2 + " " + y2 + " " + x3 + " " + y3 + " " + x4 + " " + y4 );
	}

}
