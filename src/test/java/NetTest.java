/*
 * Runs net=1 games against a CgiServer started on a free local port before each test and stopped
 * after it, so no room, table or ranking state carries over between tests. Games enter the waiting
 * room through the name panel's VS Human button and sit at tables by pressing screen spots. The
 * checks then read each client's own view of room, tables, board and scores by reflection, or send
 * requests straight to the server.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// サーバの代役を通したランキング登録とネット対戦、その失敗の道
public class NetTest extends HostHelper {
	private CgiServer server;
	private String codeBase;

	@Before
	public void setUp() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed again so CgiServer can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = new CgiServer(port, "target/classes");
		// The codebase points the game's relative requests, such as cgi/tableInfo.cgi, at this
		// server.
		codeBase = "codebase=http://localhost:" + port + "/";
	}

	@After
	public void tearDown() throws Exception {
		// Games are closed first, so the server they talk to is still up while they shut down.
		closeAll();
		((HttpServer)get(server, "server")).stop(0);
	}

	private Game startNet(String wait, String... params) throws Exception {
		// List.of gives an unmodifiable list, so it is copied before the extra parameters are
		// added.
		List<String> p = new ArrayList<String>(List.of(codeBase, "net=1", "debug=1", wait));
		Collections.addAll(p, params);
		return start(p.toArray(new String[0]));
	}

	// 名前を入れてVS Human。答えのメッセージを返す
	private String enterRoom(Game game, String name) throws Exception {
		Panel namePane = get(game, "namePane");
		waitFor(namePane::isShowing, 5000);
		TextField txt = get(namePane, "txtName");
		EventQueue.invokeAndWait(() -> txt.setText(name));
		click(namePane, "VS Human");
		return ((Label)get(namePane, "lblMsg2")).getText();
	}

	private WaitRoom room(Game game) {
		return get(game, "room");
	}

	private Table table(Game game, int no) {
		return ((Table[])get(room(game), "table"))[no];
	}

	// 部屋の卓を押し、設定のStart!とSelectのOKで卓を立てるか座る
	private void sitAt(Game game, int no, boolean debugSize) throws Exception {
		// Table n is pressed at x = 128 + 192n, y = 240: table 0 at (128, 240), table 1 at (320,
		// 240).
		pressAt(game, 128 + 192 * no, 240);
		ConfigPanel config = get(game, "configPane");
		waitFor(config::isShowing, 5000);
		// Only the table's creator picks cicSuu index 3; the one who joins leaves the size alone.
		if (debugSize) {
			select(get(config, "cicSuu"), 3);
		}
		click(config, "Start!");
		click(get(game, "selPane"), "OK");
	}

	// 二人が部屋に入ってTable 1でゲームを始める
	private Game[] startTable() throws Exception {
		Game a = startNet("wait=5");
		Game b = startNet("wait=5");
		enterRoom(a, "Ann");
		enterRoom(b, "Bob");
		assertTrue(room(a).inRoom() && room(b).inRoom());
		sitAt(a, 0, true);
		// Bob sits only after his room view shows one member at table 0, so his join finds a
		// waiting table.
		waitFor(() -> table(b, 0).getNowMember() == 1, 10000);
		sitAt(b, 0, false);
		// Table 0 has two seats, so Bob's join fills it and both clients enter game mode.
		waitFor(() -> mode(a) == GameApp.MODE_GAME && mode(b) == GameApp.MODE_GAME, 10000);
		return new Game[] {a, b};
	}

	private List<String> lines(Game game) {
		List<String> l = new ArrayList<String>();
		for (GrpLine line : (GrpLine[])get(get(game, "stage"), "line")) {
			if (line.p0 != null) {
				l.add(line.toString());
			}
		}
		return l;
	}

	private List<Integer> scores(Game game) {
		List<Integer> l = new ArrayList<Integer>();
		CharManager charm = get(game, "charm");
		for (int i = 0; i < charm.getSuu(); i++) {
			l.add(((BamuChar[])get(charm, "item"))[i].getScore());
		}
		return l;
	}

	// 負けるまで遊んでランキング登録のEnter。届いたステージを返す
	private int loseAndEnter(Game game) throws Exception {
		click(get(game, "selPane"), "OK");
		Panel entry = get(game, "entryPane");
		play(entry::isShowing, 120000, game);
		click(entry, "Enter");
		// Read after Enter: the stage this run reached.
		return game.getClearStage();
	}

	@Test
	public void rankingEntryGivesTheRankThenNotBest() throws Exception {
		Game game = startNet("wait=5", "rank=1");
		Panel namePane = get(game, "namePane");
		waitFor(namePane::isShowing, 5000);
		TextField txt = get(namePane, "txtName");
		EventQueue.invokeAndWait(() -> txt.setText("Dee"));
		click(namePane, "VS COM");
		select(get(get(game, "configPane"), "cicSuu"), 3);
		click(get(game, "configPane"), "Start!");
		Panel entry = get(game, "entryPane");
		Label msg1 = get(entry, "lblMsg1");
		int best = loseAndEnter(game);
		// On an empty ranking the first entry for a name ranks 1.
		assertEquals("You are the   1st prize!", msg1.getText());
		// 同じ名前で、前より上のステージに行かずに負けるまで
		while (true) {
			// Plays again until a run reaches no higher stage than the best; a higher one replaces
			// the name's entry and ranks 1 again, since that name is the only one listed.
			click(entry, "Return");
			waitFor(() -> mode(game) == GameApp.MODE_TITLE, 5000);
			int stg = loseAndEnter(game);
			if (stg <= best) {
				break;
			}
			assertEquals("You are the   1st prize!", msg1.getText());
			best = stg;
		}
		// The server answers 0 when this name already holds an equal or higher stage.
		assertEquals("Sorry, It isn't your best score.", msg1.getText());
		click(entry, "Return");
		waitFor(() -> mode(game) == GameApp.MODE_TITLE && !entry.isShowing(), 5000);
	}

	@Test
	public void networkGameBetweenTwoGames() throws Exception {
		Game[] g = startTable();
		Point[] pa = get(get(g[0], "stage"), "pt");
		Point[] pb = get(get(g[1], "stage"), "pt");
		// List.of turns the arrays into lists, so assertEquals compares the points element by
		// element.
		assertEquals(List.of(pa), List.of(pb));
		// play clicks for whichever game has a human turn, so both sides keep moving.
		play(() -> mode(g[0]) == GameApp.MODE_TITLE && mode(g[1]) == GameApp.MODE_TITLE, 120000, g);
		// 相手の手も自分の盤に出ている
		assertEquals(lines(g[0]), lines(g[1]));
		assertEquals(scores(g[0]), scores(g[1]));
		assertTrue(room(g[0]).inRoom() && room(g[1]).inRoom());
		// Once both members leave, CgiServer resets table 0 to empty.
		waitFor(() -> table(g[0], 0).getNowMember() == 0 && table(g[1], 0).getNowMember() == 0, 10000);
	}

	@Test
	public void memberLeavingMidGameHandsSeatToRemainingMember() throws Exception {
		Game[] g = startTable();
		// Ann quits through pause and Ok; she returns to the title but stays in the room.
		key(g[0], KeyEvent.KEY_PRESSED, 'p');
		waitFor(() -> (Boolean)get(g[0], "pause"), 5000);
		key(g[0], KeyEvent.KEY_RELEASED, 'p');
		click(get(g[0], "pausePane"), "Ok");
		waitFor(() -> mode(g[0]) == GameApp.MODE_TITLE, 5000);
		assertTrue(room(g[0]).inRoom());
		// Annの席はBobのクライアントがCOMとして打つ
		play(() -> mode(g[1]) == GameApp.MODE_ENDING, 60000, g[1]);
		// Seat 0 was Ann's, so its player shows the name COM on Bob's client.
		assertEquals("COM", ((BamuChar[])get(get(g[1], "charm"), "item"))[0].getName());
		play(() -> mode(g[1]) == GameApp.MODE_TITLE, 20000, g[1]);
		waitFor(() -> table(g[0], 0).getNowMember() == 0, 10000);
	}

	@Test
	public void refusedNamesAndRefusedTable() throws Exception {
		Game a = startNet("wait=5");
		// 部屋の更新が遅いBは、Aの立てた卓をまだ空きだと思っている
		Game b = startNet("wait=200");
		// CgiServer refuses only names already taken, so GUEST, COM, a blank and non-English input
		// are turned down by the client.
		assertEquals("Please input other name.", enterRoom(b, "GUEST"));
		assertEquals("Please input other name.", enterRoom(b, "COM"));
		assertEquals("Please input not SPACE.", enterRoom(b, "B b"));
		assertEquals("Please input English name.", enterRoom(b, "\u592a\u90ce"));
		enterRoom(a, "Ann");
		// Ann is refused because the server already holds that name and answers -2.
		assertEquals("Please input other name.", enterRoom(b, "Ann"));
		assertFalse(room(b).inRoom());
		enterRoom(b, "Bob");
		assertTrue(room(b).inRoom());
		Thread.sleep(500);
		sitAt(a, 0, true);
		assertEquals(0, table(b, 0).getNowMember());
		sitAt(b, 0, false);
		// 断られて、卓には座らない（断りの答えでAの卓が見える）
		waitFor(() -> table(b, 0).getNowMember() == 1, 5000);
		// tableNo -1 means Bob holds no table, and he is back at the title.
		assertEquals(-1, (int)(Integer)get(room(b), "tableNo"));
		assertEquals(GameApp.MODE_TITLE, mode(b));
	}

	@Test
	public void lostServerTakesMemberBackToNamePanel() throws Exception {
		Game game = startNet("wait=5");
		enterRoom(game, "Ann");
		assertTrue(room(game).inRoom());
		((HttpServer)get(server, "server")).stop(0);
		// 再試行のあと（一回5秒で5回を二度）名前の入力へ戻る
		Panel namePane = get(game, "namePane");
		waitFor(namePane::isShowing, 120000);
		assertEquals("Network Error", ((Label)get(namePane, "lblMsg2")).getText());
		assertFalse(room(game).inRoom());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	// 送信は重ならない：送信中はロックが取れず、手の取得が終わっても後から始まった手の送信は止まらない。
	// 答えは最後まで読んで接続を閉じるので、次の問い合わせは同じ接続を使う
	@Test
	public void requestsDoNotOverlapAndReleaseTheirConnection() throws Exception {
		Game game = startNet("wait=5");
		// 長さを知らせずに答え、閉じるのを遅らせる卓のcgi（手の取得は0.3秒、手の送信は1秒待ってから）
		List<Integer> ports = Collections.synchronizedList(new ArrayList<Integer>());
		((HttpServer)get(server, "server")).createContext("/cgi/tableInfo.cgi", ex -> {
			String q = ex.getRequestURI().getQuery();
			// One distinct client port over several requests means they all reused one connection.
			ports.add(ex.getRemoteAddress().getPort());
			sleep(q.contains("updpi") ? 1000 : q.contains("getpi") ? 300 : 0);
			// A length of 0 sends the body chunked, so the client learns where it ends only by
			// reading to the end.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write("0 0\n".getBytes());
			ex.getResponseBody().flush();
			sleep(300);
			ex.close();
		});
		WaitRoom room = room(game);
		// sendLock succeeds once and fails while held; sendLockoff frees it for the requests
		// below.
		assertTrue(room.sendLock());
		assertFalse(room.sendLock());
		room.sendLockoff();
		for (int i = 0; i < 3; i++) {
			WaitRoom.getStrm(game, "cgi/tableInfo.cgi?mode=g0328").nextToken();
		}
		assertEquals(1, new HashSet<Integer>(ports).size());
		SendThreadPI pi = get(get(game, "pm"), "thread");
		// After init, startGet must make the fourth request; startSet then sends updpi, which the
		// handler holds 1 s, and updateComplete must still turn true.
		pi.init(0, 0, 0, 0);
		pi.startGet();
		waitFor(() -> ports.size() == 4, 5000);
		pi.startSet(0, 1, 2);
		waitFor(pi::updateComplete, 5000);
	}
}
