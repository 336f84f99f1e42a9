/**
 * Tracks whose turn it is in a networked match of up to four seats and exchanges moves through a
 * SendThreadPI. myCount counts turns played here, and netCount counts turns the network side
 * reported through setNetCount. Each turn uses slot myCount % suu of pi, e.g. suu 3 and myCount 7
 * gives slot 1. init must run before other calls, since suu starts at 0; a local move is written
 * with setNext, sent with sendNext, then myCountNext advances, while remote moves arrive through
 * setPlayInf.
 */
public class PlayManager {
	// 打ち手の管理と、送受信スレッドを通した次打ち手のやり取り
	private PlayInf [] pi = new PlayInf[4];
	private int myCount;
	private int netCount;
	private int suu;
	private SendThreadPI thread;
	private int myNo;
	private int myJunban;
	/* 送受信メソッド
	 * getNext		スレッドから次の打ち手を呼び出す
	 * setNext		次の打ち手をセットする。
	 * sendNext		配列から自分のPlayInfを取り出しスレッド経由で送信
	 */
	// 受信待ちカウンタ（この回数ごとに取得処理を起動）
	private static final int WAIT_TIME = 30 * 2 * 1;
	/**
	 * Counts down calls to getNext; going below zero starts a fetch and resets it to WAIT_TIME, so
	 * after the first call a fetch starts every 61 calls.
	 */
	private int cntWait;
	private static final int TIME_OUT_SEND = 100;
	private static final int WAIT_MIRI = 1000;
	private Game main;
	

	public PlayManager(Game parent) {
		main = parent;
		for (int i = 0 ; i < pi.length ; i++) {
			pi[i] = new PlayInf();
		}
		thread = new SendThreadPI(main, this);
	}
	// 他設定
	public void init(int tableNoIn, int seqIn, int suuIn, int [] nos, int myNoIn, int myJunbanIn) {
		myCount = 0;
		netCount = 0;
		suu = suuIn;
		myNo = myNoIn;
		myJunban = myJunbanIn;
		thread.init(tableNoIn, seqIn, suuIn, myNoIn);
		// プレイヤー番号リスト初期化
		int i;
		// nos must hold at least suu entries, and suu may be at most 4; each seat starts with its
		// own player as mover.
		for (i = 0 ; i < suu ; i++) {
			pi[i].pNo = nos[i];
			pi[i].dNo = nos[i];
		}
		cntWait = 0;
	}		
	private int getMyNo() {
		return myCount % suu;
	}
	private int getMyP0() {
		return pi[getMyNo()].p0;
	}
	private int getMyP1() {
		return pi[getMyNo()].p1;
	}

	/**	次打ち手の取得
	 * 
	 * @return 次打ち手の番号
	 */
	public int getNextNo() {
		return pi[myCount % suu].dNo;
	}
	// 次打ち手は自分か？
	public boolean nextMe() {
		return (getNextNo() == myNo);
	}
	public boolean nextDaikou() {
		// True when the one actually moving this turn differs from the seat's player.
		return (getNextNo() != pi[myCount % suu].pNo);
	}
	// 次打ち手キューにのってる？
	public boolean nextOk() {
		// A turn is ready once the network count has passed the local one.
		return (myCount < netCount);
	}
	public void getNext() {
		cntWait--;
		if (cntWait < 0) {
			thread.startGet();
			cntWait = WAIT_TIME;
		}		
	}
	// nextOk()確認し、次打ち手の先、元を取得(ただの取り出し)
	public int getNextP0() {
		// Returns -1 while that turn has not been received.
		if (!nextOk()) {
			return -1;
		}
		return pi[myCount % suu].p0;
	}
	public int getNextP1() {
		if (!nextOk()) {
			return -1;
		}
		return pi[myCount % suu].p1;
	}
	// 次の打ち手へ(カウンタを進める)
	public void myCountNext() {
		myCount++;
	}
	public void setNext(int p0In, int p1In) {
			// 処理待ちインフォ書き込み
		pi[myCount % suu].p0 = p0In;
		pi[myCount % suu].p1 = p1In;
	}
	public void sendNext() {
   		thread.startSet(getMyNo(), getMyP0(), getMyP1());
		int time = 0;
		// Blocks the caller, checking once a second for up to 100 tries (about 100 s) before
		// errorExit.
		while (!thread.updateComplete() && time < TIME_OUT_SEND) {
   			time++;
   			try {
				// 一応1000ミリ秒待って様子見
				Thread.sleep(WAIT_MIRI);
			} catch (InterruptedException e1) {
				System.out.println("PlayManager:Thread.sleep error");
			}
   		}
   		if (time >= TIME_OUT_SEND) {
   			// 送信タイムアウト
   			System.out.println("PlayManager:snedNext Time Out");
   			main.errorExit();
   			
   		}
   	}

 	public int getSuu() {
 		return suu;
 	}
	public int getP0(int noIn) {
		return pi[noIn].p0;
	}
	public int getP1(int noIn) {
		return pi[noIn].p1;
	}
	
	/**	打ち手情報設定
	 * @param pNoIn			プレイヤー番号
	 * @param dNoIn			実際の打ち手番号
	 * @param p0In			入力１
	 * @param p1In			入力２
	 * @param timeIn		時間
	 * @param noIn			格納先インデックス
	 */
	public void setPlayInf(int pNoIn, int dNoIn, int p0In, int p1In, int timeIn, int noIn) {
		pi[noIn].pNo = pNoIn;
		pi[noIn].dNo = dNoIn;
		pi[noIn].p0 = p0In;
		pi[noIn].p1 = p1In;
		pi[noIn].time = timeIn;
	}
	public void setNetCount(int cntIn) {
		netCount = cntIn;
		if (main.debug) {
			System.out.println("PlayManager:setNetCount "+cntIn);
		}
	}

}
