// Webサーバとゲームのcgiの代役（スタンドイン）。
// 元のサーバ（cgi/tableInfo.cgi, cgi/addScoreBM.cgi）は手に入らないので、
// JDKのcom.sun.net.httpserverで、クライアントが読むとおりの答えを返す。状態はメモリだけ。
// それ以外のパスは、コードベース（ビルドしたリソース）のファイルとして返す。
// 使い方: java -cp target/bermuda.jar CgiServer [ポート] [コードベースのディレクトリ]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CgiServer {
	private static final int NAME_SUU = 20;				// 部屋の人数
	private static final int[] MEMBER = {2, 3, 4};		// 卓ごとの席数
	private static final int[] SUU_PT = {9, 16, 25, 4};	// 盤の大きさごとの点の数
	// 卓の状態
	private static final int JOUTAI_EMPTY = 0;
	private static final int JOUTAI_WAIT = 1;
	private static final int JOUTAI_PLAY = 2;

	private HttpServer server;
	private Path dir;
	private String[] nameTab = new String[NAME_SUU];
	private Taku[] taku = new Taku[MEMBER.length];
	private int seq;			// ゲーム番号
	private int mtime;			// 卓が変わるごとに増える
	// ランキング（種類ごとに、ステージの高い順の {名前, ステージ}）
	private Map<String, List<Object[]>> ranking = new HashMap<String, List<Object[]>>();

	// 卓
	private static class Taku {
		int joutai;
		int[] m = {-1, -1, -1, -1};		// 席のメンバー
		int size, chance, area, seq, mtime;
		int randPos = -1;
		int[] pos = new int[0];			// 盤（点ごとのx,yのずれ 0～255）
		// プレイ中の手
		int ni;							// 打った手の数
		int[] pNo = new int[4];			// 席のメンバー
		int[] dNo = new int[4];			// 今その席を打つメンバー
		int[] p0 = new int[4];			// 席の最後の手
		int[] p1 = new int[4];
	}

	public static void main(String[] args) throws IOException {
		new CgiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "target/classes");
	}

	public CgiServer(int port, String codeBase) throws IOException {
		dir = Paths.get(codeBase).toAbsolutePath().normalize();
		for (int i = 0; i < taku.length; i++) {
			taku[i] = new Taku();
		}
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
		System.out.println("CgiServer: http://localhost:" + port + "/ serves " + dir);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String s : query.split("&")) {
				int k = s.indexOf('=');
				if (k > 0) {
					q.put(s.substring(0, k), s.substring(k + 1));
				}
			}
		}
		byte[] body = null;
		if (path.equals("/cgi/tableInfo.cgi")) {
			body = tableInfo(q).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/cgi/addScoreBM.cgi")) {
			body = addScore(q).getBytes(StandardCharsets.UTF_8);
		} else {
			Path f = dir.resolve(path.substring(1)).normalize();
			if (f.startsWith(dir) && Files.isRegularFile(f)) {
				body = Files.readAllBytes(f);
			}
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
		ex.close();
	}

	private static int getInt(Map<String, String> q, String name) {
		return Integer.parseInt(q.get(name));
	}

	//******************************************
	//	cgi/tableInfo.cgi （部屋と卓と手）
	//******************************************
	private synchronized String tableInfo(Map<String, String> q) {
		String mode = q.get("mode");
		if (mode.equals("entnm")) {
			String name = URLDecoder.decode(q.get("nm"), StandardCharsets.UTF_8);
			for (int i = 0; i < NAME_SUU; i++) {
				if (name.equals(nameTab[i])) {
					return "-2";		// もういる名前
				}
			}
			for (int i = 0; i < NAME_SUU; i++) {
				if (nameTab[i] == null) {
					nameTab[i] = name;
					return String.valueOf(i);
				}
			}
			return "-1";				// 満員
		}
		if (mode.equals("extnm")) {
			nameTab[getInt(q, "me")] = null;
			return "0";
		}
		if (mode.equals("g0328")) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < taku.length; i++) {
				sb.append(i).append(' ').append(item(i, false)).append('\n');
			}
			return sb.append("-1\n").toString();
		}
		int no = getInt(q, "no");
		Taku t = taku[no];
		int me = q.containsKey("me") ? getInt(q, "me") : -1;
		if (mode.equals("s0328")) {
			// 空いた卓を立てる
			int ret = -1;
			if (t.joutai == JOUTAI_EMPTY) {
				t.joutai = JOUTAI_WAIT;
				t.m[0] = me;
				t.size = getInt(q, "sz");
				t.chance = getInt(q, "cc");
				t.area = getInt(q, "mm");
				t.seq = ++seq;
				t.randPos = (int)(Math.random() * 10000);
				t.pos = new int[SUU_PT[t.size] * 2];
				for (int i = 0; i < t.pos.length; i++) {
					t.pos[i] = (int)(Math.random() * 256);
				}
				t.mtime = ++mtime;
				ret = 0;
			}
			return ret + " " + item(no, true);
		}
		if (mode.equals("a0328")) {
			// 待っている卓に座る。席が埋まったらプレイ開始
			int ret = -1;
			if (t.joutai == JOUTAI_WAIT) {
				int suu = 0;
				for (int i = 0; i < MEMBER[no]; i++) {
					if (t.m[i] < 0 && ret < 0) {
						t.m[i] = me;
						ret = i;
					}
					if (t.m[i] >= 0) {
						suu++;
					}
				}
				if (suu == MEMBER[no]) {
					t.joutai = JOUTAI_PLAY;
					t.ni = 0;
					for (int i = 0; i < MEMBER[no]; i++) {
						t.pNo[i] = t.dNo[i] = t.m[i];
						t.p0[i] = t.p1[i] = -1;
					}
				}
				t.mtime = ++mtime;
			}
			return ret + " " + item(no, true);
		}
		if (mode.equals("d0328")) {
			// 卓を離れる。プレイ中に抜けた席は残った人が打つ
			int seat = -1;
			for (int i = 0; i < MEMBER[no]; i++) {
				if (t.m[i] == me) {
					seat = i;
				}
			}
			if (seat < 0) {
				return "-1 " + item(no, false);
			}
			t.m[seat] = -1;
			int nokori = -1;
			for (int i = 0; i < MEMBER[no]; i++) {
				if (t.m[i] >= 0 && nokori < 0) {
					nokori = t.m[i];
				}
			}
			if (nokori < 0) {
				taku[no] = t = new Taku();
			} else if (t.joutai == JOUTAI_PLAY && getInt(q, "kb") < 0) {
				for (int i = 0; i < MEMBER[no]; i++) {
					if (t.dNo[i] == me) {
						t.dNo[i] = nokori;
					}
				}
			}
			t.mtime = ++mtime;
			return "0 " + item(no, false);
		}
		// getpi, updpi: プレイ中のゲームの手
		if (t.joutai != JOUTAI_PLAY || t.seq != getInt(q, "seq")) {
			return "-1";
		}
		int suu = MEMBER[no];
		if (mode.equals("updpi")) {
			int i = getInt(q, "i");
			if (i == t.ni % suu) {
				t.p0[i] = getInt(q, "pt0");
				t.p1[i] = getInt(q, "pt1");
				t.ni++;
			}
		}
		StringBuilder sb = new StringBuilder("0 " + t.ni);
		for (int i = 0; i < suu; i++) {
			sb.append("\n" + t.pNo[i] + " " + t.dNo[i] + " " + t.p0[i] + " " + t.p1[i] + " 0");
		}
		return sb.append('\n').toString();
	}

	// 卓の情報: state m0 m1 m2 m3 size chance area seq [randPos 盤] mtime "名前"...
	private String item(int no, boolean withStage) {
		Taku t = taku[no];
		StringBuilder sb = new StringBuilder();
		sb.append(t.joutai);
		for (int i = 0; i < 4; i++) {
			sb.append(' ').append(t.m[i]);
		}
		sb.append(' ').append(t.size).append(' ').append(t.chance).append(' ').append(t.area).append(' ').append(t.seq);
		if (withStage) {
			sb.append(' ').append(t.randPos);
			for (int p : t.pos) {
				sb.append(' ').append(p);
			}
		}
		sb.append(' ').append(t.mtime);
		for (int i = 0; i < 4; i++) {
			if (t.m[i] >= 0) {
				sb.append(" \"").append(nameTab[t.m[i]]).append('"');
			}
		}
		return sb.toString();
	}

	//******************************************
	//	cgi/addScoreBM.cgi （ランキング）
	//******************************************
	// 答え: 1～ 順位（100より後は圏外）, 0 その名前でもっと良い記録がある
	private synchronized String addScore(Map<String, String> q) {
		String nm = q.get("nm");
		int stg = getInt(q, "stg");
		String kind = q.get("cc") + "/" + q.get("sz") + "/" + q.get("ms");
		List<Object[]> list = ranking.computeIfAbsent(kind, k -> new ArrayList<Object[]>());
		for (Object[] e : list) {
			if (e[0].equals(nm)) {
				if ((Integer)e[1] >= stg) {
					return "0";
				}
				list.remove(e);
				break;
			}
		}
		int rank = 0;
		while (rank < list.size() && (Integer)list.get(rank)[1] >= stg) {
			rank++;
		}
		list.add(rank, new Object[] {nm, stg});
		return String.valueOf(rank + 1);
	}
}
