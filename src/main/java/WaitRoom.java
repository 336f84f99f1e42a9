/*
 * Runs a networked waiting room with three tables of 2, 3 and 4 seats. The player enters with a
 * name, hosts or joins a table, cancels, and leaves. Each action is a GET to a CGI script under
 * the code base, and its whole reply is parsed as number and word tokens. The volatile sending
 * flag works as a lock so only one request runs at a time: checkSending takes it, and each request
 * clears it on every return path. update runs once per frame; it handles the buttons, counts down
 * to starting the send thread, and starts the game once a reply shows the player's own table in
 * play state.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.net.URLEncoder;

public class WaitRoom {
	private static final String strTitle = "Waiting Room";
	private static final String strExit = "Exit";
	private static final String strCancel = "Cancel";

	private static final String MSG_NAME_JAPAN = "Please input English name.";
	private static final String MSG_NAME_SPACE = "Please input not SPACE.";
	private static final String MSG_NAME_JUUFUKU = "Please input other name.";
	private static final String MSG_NAME_FULL = "Sorry, full!";

	private static final String MSG_NAME_ERROR = "Network Error";

	private Botan btnExit;
	private Botan btnCancel;
	private Botan btnTest;

	/**
	 * Gates both paint and update; it is set only by a successful enterRoom and cleared by
	 * exitRoomSub.
	 */
	private boolean inRoom;

	//メッセージ更新時刻
	private long updateTime;
	/**
	 * Holds the frame time last passed to update; successful table actions copy it into
	 * updateTime, which checkTimeOut compares against TIME_OUT (1,000,000 ms).
	 */
	private long nowTime;
	//タイムアウト
	private static final long TIME_OUT = 1000 * 1000;

	//Main Class
	private Game main;
	//Stage Class
	private Stage stage;
	//自分の番号
	private int myNo;

	//今入っているテーブル番号
	private int tableNo;
	//卓の状態
	private static final int JOUTAI_EMPTY = 0;
	/**
	 * Table states, as read from the first token of each table record in readItem.
	 */
	private static final int JOUTAI_WAIT = 1;
	private static final int JOUTAI_PLAY = 2;

	//卓ごとのメンバー数
	private static final int[] MEMBER = {2, 3, 4};
	//テーブル(表示用)
	private Table[] table = new Table[MEMBER.length];

	//タイム
	private int[] mtime = new int[MEMBER.length];
	//設定用卓番号
	private int configNo;
	//送信スレッドクラス
	private SendThread sendThread;
	//ゲームシーケンス番号
	private int seq;
	//ゲームスタートするかどうか。
	private boolean flgGameStart;

	//卓キャンセルの種別
	private static final int JIBUNKARA = -2;
	/**
	 * The value -1 also means "not seated" in tableNo and "room full" from addName, while -2 means
	 * the name is taken; both are also sent as the kb cancel kind.
	 */
	private static final int SHIKATANAKU = -1;

	private static final int NAME_SUU = 20;
	/**
	 * Indexed by the seat numbers the server puts in each record, so those numbers must stay
	 * within 0 to 19.
	 */
	private String[] nameTab = new String[NAME_SUU];

	private int mtimeName;

	//URL
	private static final String CGI_URL = "cgi/tableInfo.cgi";

	//MODE
	private static final String MODE_GET="g0328";
	/**
	 * Sent as the mode parameter to select the server-side action.
	 */
	private static final String MODE_SET="s0328";
	private static final String MODE_ADD="a0328";
	private static final String MODE_DEL="d0328";
	private static final String MODE_NAMEADD="entnm";
	private static final String MODE_NAMEDEL="extnm";
	private static final String MODE_NAMENEW="getnm";

	//送信中フラグ
	private volatile boolean sending;
	//30秒Time Out
	private static final int TIME_OUT_SEND = 30;
	/**
	 * checkSending sleeps this many milliseconds between lock attempts, up to TIME_OUT_SEND times,
	 * which is roughly 30 seconds in all.
	 */
	private static final int WAIT_TIME = 1000;
	//送信間隔
	private static final int SEND_INTERVAL = 100;
	/**
	 * Frame countdown until the next send thread start; it is reset to SEND_INTERVAL both when it
	 * runs out and after every lock taken in checkSending, so a poll does not follow a request
	 * right away.
	 */
	private int cntInterval;
	//5回までトライ
	private static final int TRY_COUNT = 5;
	//5sec
	private static final int WAIT_MIRI = 5000;


	//コンストラクタ
	public WaitRoom(Game argMain, Stage argStage){
		main = argMain;
		stage = argStage;
		inRoom = false;

		int n1 = main.bigFm.getHeight();
//Exit
		int x1 = main.width + main.conpaneWidth - main.bigFm.stringWidth(strExit);
		// Exit sits at the bottom right: its x is the full width minus the text width, and its y
		// is one font height above the bottom.
		int y1 = main.height - n1;
		btnExit = new Botan( x1, y1, strExit, main.bigFont, main.bigFm, Color.green, Color.red, Color.white);
//Cancel
		x1 = main.width + main.conpaneWidth - main.bigFm.stringWidth(strCancel);
		// Cancel sits at the top right, one line height down.
		y1 = n1;
		btnCancel = new Botan( x1, y1, strCancel, main.bigFont, main.bigFm, Color.green, Color.red, Color.white);
//TEST
		x1 = main.bigFm.stringWidth("TEST") >> 1;
		y1 = n1;
		btnTest = new Botan( x1, y1, "TEST", main.bigFont, main.bigFm, Color.green, Color.red, Color.white);
//Table
		x1 = (main.width + main.conpaneWidth) / (MEMBER.length + 2);
		//x間隔
		int x2 = (int)(x1 * 1.5d);
		// Tables sit at half height; the first is at width/5 and each next one is 1.5 times that
		// further. For a total width of 500 they land at x = 100, 250 and 400.
		for( int i = 0 ; i < MEMBER.length ; i++){
			table[i] = new Table( main, MEMBER[i], x1, (main.height >> 1), i + 1);
			x1 += x2;
		}

		//送信スレッドクラスの設定
		sendThread = new SendThread( main, this);
		sending = false;
	}

	//部屋入室
	public String enterRoom( String name, int nameLen){
		//予約された名前は使えない
		if( name.equals("GUEST") || name.equals("COM")){
			// These names are refused before any request is sent.
			return MSG_NAME_JUUFUKU;
		}
		//英字処理
		char[] c = new char[nameLen];
		// The array holds nameLen chars, so nameLen must be at least name.length() for this copy
		// to succeed.
		name.getChars( 0, name.length(), c, 0);
		for( int i = 0 ; i < name.length() ; i++){
			// Any char code of 256 or more is rejected, and so is any space.
			if( c[i] >= 256){
				return MSG_NAME_JAPAN;
			}
			if( c[i] == ' '){
				return MSG_NAME_SPACE;
			}
		}

		//部屋入室処理
		int myNoWk = addName( name);
		// addName returns the server's first number: -1 means full, -2 means the name is taken,
		// -99 means the request failed, and anything else is the seat number given to this player.
		switch( myNoWk){
			case SHIKATANAKU:
				return MSG_NAME_FULL;
			case JIBUNKARA:
				return MSG_NAME_JUUFUKU;
			case -99:
				return MSG_NAME_ERROR;
			default:
				// Marks the player as not seated, which turns Cancel off and the table buttons on.
				// Zeroing updateTime lets the first update seed it.
				main.paintClear();
				myNo = myNoWk;
				setTableNo(SHIKATANAKU);
				inRoom = true;
				updateTime = 0;
				flgGameStart = false;
				btnExit.init();
				cntInterval = 0;
				return null;
		}
	}

	//退出
	public void exitRoomJibunkara(){
		// The seat is cancelled only when the player sits at a table; delTableMyNo indexes by
		// tableNo.
		if( tableNo >= 0){
			delTableMyNoJibunkara();
		}
		exitRoomSub();
	}
	/**
	 * Clearing sending after the thread stops frees the lock for a later entry.
	 */
	private void exitRoomSub(){
		delName( myNo);
		inRoom = false;
		//送信の停止
		sendThread.stop();
		sending = false;
	}
	//エラー時退出
	public void errorExit(){
		// Uses the -1 cancel kind, unlike the -2 sent when the player leaves by choice.
		main.setErrorMsg(MSG_NAME_ERROR);
		if( tableNo >= 0){
			delTableMyNoShikatanaku();
		}
		exitRoomSub();
	}

	//部屋にいるのかどうか
	public boolean inRoom(){
		return inRoom; 
	}

	//名前取得
	public String getName( int i){
		return nameTab[i];
	}

	//描画
	public void paint( Graphics g){
		//部屋にはいった後のみ
		if( inRoom == true){
			btnExit.paint(g);
			btnCancel.paint(g);
			for( int i = 0 ; i < MEMBER.length ; i++){
				table[i].paint(g);
			}
		}
	}

	//時間チェック
	public boolean checkTimeOut( long t){
		// True once more than TIME_OUT ms have passed since the last successful action or entry.
		if( t - updateTime > TIME_OUT){
			return true;
		}
		return false;
	}

	//更新
	public void update( int x, int y, boolean lbtn, long t){
		//参加中のみ
		if( inRoom == true){
			nowTime = t;
			if( updateTime == 0){
				updateTime = nowTime;
			}

			//ゲームスタート
			if( flgGameStart == true){
				// readTables, setTable or addTable set this flag, and startGame clears it, so the
				// game starts once.
				startGame();
			}

			//Exitボタンが押されていたら退出する
			if(btnExit.update( x, y, lbtn)){
				main.exitRoom();
			//Cancelが押されていたら卓取り消し
			}else if( btnCancel.update( x, y, lbtn)){
				// Request failures come back as -99, so anything below -90 forces an exit;
				// otherwise the activity time is refreshed.
				if( delTableMyNoJibunkara() < -90){
					//強制退出
					errorExit();
				}else{
					updateTime = nowTime;
				}
			}

			//インターバルを引く
			cntInterval--;
			// When the countdown drops below zero, the send thread starts only if no request holds
			// the lock. Table clicks are checked only in the other frames.
			if( cntInterval < 0){
				cntInterval = SEND_INTERVAL;
				//送信が終わったときのみ送る
				if( sending == false){
					sendThread.start();
				}
			}else{
				for( int i = 0 ; i < MEMBER.length ; i++){
					if(table[i].update(x,y,lbtn)){
						// Remembered for endConfig, which runs after the card settings close.
						configNo = i;
						main.cardConfig();
						//カード表示
						main.cardShow();
					}
				}
			}
		}
	}

	//設定終わり
	public void endConfig( int size, boolean chance, boolean menseki){
		boolean err = false;
		//誰もいない卓なら新しく立てる
		if( table[configNo].getNowMember() == 0){
			int wkChance = 0;
			if( chance == true){
				wkChance = 1;
			}
			int wkMenseki = 0;
			if( menseki == true){
				wkMenseki = 1;
			}
			int ret = setTable( configNo, myNo, size, wkChance, wkMenseki, MEMBER[configNo]);
			if( ret < -90){
				//強制退出
				err = true;
			}else{
				updateTime = nowTime;
			}
		//誰かが開催していたら参加する
		}else{
			int ret = addTable( configNo, myNo, MEMBER[configNo]);
			if( ret < -90){
				err = true;
			}else{
				updateTime = nowTime;
			}
		}
		if( err == true){
			errorExit();
		}
	}



	//tableInfo.cgiへの接続（失敗時は再試行）
	public static StreamTokenizer getStrm( Game game, String url){
		// Tries up to TRY_COUNT (5) times and sleeps 5 s after each failure, the last one
		// included, so a full failure takes about 25 s plus connect time. It returns null when all
		// tries fail.
		StreamTokenizer st = null;
		int tryCount = TRY_COUNT;
		while( tryCount > 0){
			st = getStrmSub( game, url);
			if( st != null){
				return st;
			}
			System.out.println("WaitRoom:try"+tryCount);
			tryCount--;
			try{
				Thread.sleep(WAIT_MIRI);
			}catch(InterruptedException ee){
				System.out.println("WaitRoom:Thread.sleep error");
			}
		}
		return null;
	}

	private static StreamTokenizer getStrmSub( Game game, String url){
		StreamTokenizer st;
		try{
			//答えを全部読んで接続を閉じる
			try( InputStream is = (new URL( game.getCodeBase(), url)).openStream()){
				st = new StreamTokenizer(new ByteArrayInputStream(is.readAllBytes()));
			}
			// Lines in the reply that start with '#' are skipped as comments.
			st.commentChar('#');
		}catch( Exception e){
			System.out.println("WaitRoom:"+ e);
			st = null;
		}
		return st;
	}

	private boolean checkSending(String msg){
		//送信中なら最大30秒待つ（空いたらロックを取る）
		int cntInterval = 0;
		while( sendLock() == false){
			//30秒経ったら捨てる
			if( cntInterval >= TIME_OUT_SEND){
				//時間が経っても送信完了しない場合
				System.out.println(msg);
				return false;
			}
			cntInterval++;
			try{
				Thread.sleep(WAIT_TIME);
			}catch(InterruptedException ee){
				System.out.println("WaitRoom:Thread.sleep error");
			}
		}
		// Taking the lock also pushes back the next send thread start by resetting the frame
		// countdown.
		this.cntInterval = SEND_INTERVAL;
		return true;
	}
	//送信ロック
	public synchronized boolean sendLock(){
		if( sending == false){
			sending = true;
			return true;
		}
		return false;
	}
	public void sendLockoff(){
		sending = false;
	}

	//部屋に入室する
	private int addName( String name){
		if( checkSending( "WaitRoom addName:busy") == false){
			return -99;
		}
		// Encodes the name with the platform default encoding, via the one-argument
		// URLEncoder.encode.
		String url = CGI_URL + "?mode=" + MODE_NAMEADD + "&nm=" + URLEncoder.encode( name);
		if( main.debug) System.out.println("WaitRoom:"+ url);

		StreamTokenizer stk = getStrm( main, url);
		if( stk == null){
			sending = false;
			return -99;
		}
		try {
			stk.nextToken();
		} catch( Exception e){
			System.out.println("WaitRoom:"+ e);
			sending = false;
			return -99;
		}
		// The first numeric token is the answer; it is -99 if the lock, the connection or the read
		// fails.
		int ret = (int) stk.nval;
		sending = false;
		return ret;
	}

	//部屋を退出する
	private int delName( int indx){
		if( checkSending( "WaitRoom delName:busy") == false){
			return -99;
		}
		// Tells the server to free this player's seat number.
		String url = CGI_URL + "?mode=" + MODE_NAMEDEL + "&me=" + indx;
		if( main.debug) System.out.println("WaitRoom:"+ url);

		StreamTokenizer stk = getStrm( main, url);
		if( stk == null){
			sending = false;
			return -99;
		}
		try {
			stk.nextToken();
		} catch( Exception e){
			System.out.println("WaitRoom:"+ e);
			sending = false;
			return -99;
		}
		int ret = (int) stk.nval;
		sending = false;
		return ret;
	}

	//Start Game
	private void startGame(){
		main.startGame();
//Start
		main.startNet( tableNo, seq, MEMBER[tableNo], nameTab, myNo, nameTab, table[tableNo]);
		flgGameStart = false;
	}

	//テーブル情報読み出し用ストリーム
	public StreamTokenizer getReadStrm(){
		// The debug print shows the URL before the mt0 to mt2 parameters are added. Those
		// parameters send back the per-table values readItem last stored, for example
		// &mt0=5&mt1=0&mt2=0.
		String url = CGI_URL + "?mode=" + MODE_GET + "&me=" + myNo;
		if( main.debug) System.out.println("WaitRoom:"+ url);

		for( int i = 0 ; i < MEMBER.length ; i++){
			url += "&mt"+i+"="+mtime[i];
		}
		return getStrm( main, url);
	}

	//読み出し
	public int readTables(){
		StreamTokenizer stk = getReadStrm();
		int ret = -99;
		//エラーでなければ。
		if( stk != null){
			try {
				stk.nextToken();
				int tableNo = (int) stk.nval;
				// The reply is a run of records, each led by its table number and ended by -1.
				// Parsing stops early when the player's own table is in play state.
				while( tableNo != -1){
					ret = readItem( tableNo, stk);
					if( tableNo == this.tableNo && ret == JOUTAI_PLAY){
						flgGameStart = true;
						break;
					}
					stk.nextToken();
					tableNo = (int) stk.nval;
				}

				// Returns 0 after a full parse whatever the states were, and -99 when there is no
				// stream or parsing throws.
				return 0;
			} catch( Exception e){
				System.out.println("WaitRoom:"+ e);
				ret = -99;
			}
		}
		return ret;
	}


	//テーブルの立て
	private int setTable( int tabNo, int me, int size, int chance, int menseki, int num){
		if( checkSending( "WaitRoom setTables:busy") == false){
			return -99;
		}
		// Sends the table index, own number, size, the 0/1 options and the seat count. The reply
		// is a status followed by that table's record without its table number.
		String url = CGI_URL + "?mode=" + MODE_SET + "&no=" + tabNo +"&me="+me+ "&sz="+size+"&cc="+chance+"&mm="+menseki+"&suu="+num;
		if( main.debug) System.out.println("WaitRoom:"+ url);
		StreamTokenizer stk = getStrm( main, url);
		if( stk == null){
			sending = false;
			return -99;
		}
		int ret = -99;
		try {
			stk.nextToken();
			ret = (int) stk.nval;
			if( ret < 0){
				System.out.println("WaitRoom setTable:error "+ ret);
			}else{
				// A non-negative status seats the player, which turns Cancel on and the table
				// buttons off.
				setTableNo(tabNo);
			}

			//Stateが変わっているかもしれないのでここでもコール
			int cnt = readItem( tabNo, stk, true);
			//Stateが変わっていたらスタートさせる。
			if( ret >= 0 && cnt == JOUTAI_PLAY){
				flgGameStart = true;
			}

		} catch( Exception e){
			System.out.println("WaitRoom:"+ e);
			ret = -99;
		}
		sending = false;
		return ret;

	}


	//テーブルに参加
	private int addTable( int indx, int me, int num){
		if( checkSending( "WaitRoom addTables:busy") == false){
			return -99;
		}
		// Joins table indx. The reply has the same layout as setTable's: a status, then the table
		// record with stage data.
		String url = CGI_URL + "?mode=" + MODE_ADD + "&no=" + indx+"&me="+me+ "&suu="+num;
		if( main.debug) System.out.println("WaitRoom:"+ url);
		StreamTokenizer stk = getStrm( main, url);
		if( stk == null){
			sending = false;
			return -99;
		}
		int ret = -99;
		try {
			stk.nextToken();
			ret = (int) stk.nval;
			if( ret < 0){
				System.out.println("WaitRoom addTable:error "+ ret);
			}else{
				setTableNo(indx);
			}

			//Stateが変わっているかもしれないのでここでもコール
			int cnt = readItem( indx, stk, true);
			//Stateが変わっていたらスタートさせる。
			if( ret >= 0 && cnt == JOUTAI_PLAY){
				flgGameStart = true;
			}

		} catch( Exception e){
			System.out.println("WaitRoom:"+ e);
			ret = -99;
		}
		sending = false;
		return ret;
	}

	//テーブルキャンセル
	//自分からキャンセル
	public int delTableMyNoJibunkara(){
		return delTableMyNo( JIBUNKARA);
	}
	//やむを得ずキャンセル
	public int delTableMyNoShikatanaku(){
		return delTableMyNo( SHIKATANAKU);
	}
	//kind キャンセルの種別
	public int delTableMyNo( int kind){
		// Needs tableNo >= 0, since it indexes MEMBER and table with it; getJunban gives the
		// player's position at that table.
		return delTable( tableNo, myNo, MEMBER[tableNo], seq, table[tableNo].getJunban(myNo), kind);
	}

	//テーブルキャンセル
	private int delTable( int indx, int myNo, int num, int seqNo, int juno, int kind){
		if( checkSending( "WaitRoom delTables:busy") == false){
			return -99;
		}
		String url = CGI_URL + "?mode=" + MODE_DEL + "&seq=" + seqNo + "&no="+indx+"&i="+ juno+"&me="+ myNo +"&kb=" + kind + "&suu=" + num;
		if( main.debug) System.out.println("WaitRoom:"+ url);
		StreamTokenizer stk = getStrm( main, url);
		if( stk == null){
			sending = false;
			return -99;
		}
		int ret = -99;
		try {
			stk.nextToken();
			ret = (int) stk.nval;
			// Only -1 counts as an error; any other reply clears the seat. The record that follows
			// is read without stage data.
			if( ret == -1){
				System.out.println("WaitRoom delTable:error "+ ret);
			}else{
				setTableNo(SHIKATANAKU);
			}

			//Stateが変わっているかもしれないのでここでもコール
			readItem( indx, stk);

		} catch( Exception e){
			System.out.println("WaitRoom:"+ e);
			ret = -99;
		}
		sending = false;
		return ret;

	}


	//table No
	private void setTableNo(int no){
		tableNo = no;
		//Cancelボタン
		if( tableNo == SHIKATANAKU){
			btnCancel.deactive();
			//全部のボタンを有効にする
			for( int i = 0 ; i < MEMBER.length ; i++){
				table[i].btnActive();
			}
		}else{
			btnCancel.active();
			//全部のボタンを無効にする
			for( int i = 0 ; i < MEMBER.length ; i++){
				table[i].btnDeactive();
			}
		}
	}

	public int readItem( int no, StreamTokenizer stk) throws IOException{
		return readItem( no, stk, false);
	}
	/**
	 * Record layout: state, four seat numbers (negative means empty), size, chance, menseki, seq;
	 * with stage data also randPos and the stage points; then the per-table value for mt, then one
	 * name word per filled seat. For seats {3,7,-1,-1}, two names go into nameTab[3] and
	 * nameTab[7].
	 */
	public int readItem( int no, StreamTokenizer stk, boolean withStage) throws IOException{
		stk.nextToken();
		int joutai = (int) stk.nval;
		//０＝空き　１＝待ち　２＝プレイ
		int[] juban = new int[4];

		for( int i = 0 ; i < juban.length ; i ++){
			stk.nextToken();
			juban[i] = (int) stk.nval;
		}
		stk.nextToken();
		int size = (int) stk.nval;
		
		stk.nextToken();
		int chance = (int) stk.nval;

		stk.nextToken();
		int menseki = (int) stk.nval;

		stk.nextToken();
		int seqNo = (int) stk.nval;
		if( withStage == true){
			seq = seqNo;
			
			stk.nextToken();
			int randPos = (int) stk.nval;
			// A negative randPos returns before the names are read and before the table display is
			// updated.
			if( randPos < 0){
				System.out.println("WaitRoom randPos error:"+randPos);
				return joutai;
			}else{
				stage.initPoints(size,stk);
			}
		}
		
		stk.nextToken();
		// Stored per table and sent back in the next getReadStrm query.
		mtime[no] = (int) stk.nval;
		//席のある人の名前だけ読み込む
		for( int i = 0; i < juban.length ; i ++){
			if( juban[i] >= 0){
				stk.nextToken();
				nameTab[juban[i]] = stk.sval;
			}
		}
		table[no].setItem( myNo, joutai == JOUTAI_EMPTY, joutai == JOUTAI_PLAY, tableNo, juban, size, chance, menseki, nameTab);
		return joutai;
	}
}
