/*
 * Shows one game table as a clickable panel: a title row, one row per seat and three rule rows,
 * stacked in an Itemize list drawn over an entry button of the same size. setItem takes a snapshot
 * of seats, rule values given as 0/1 ints and player names. It rewrites each row's text and
 * colour, recounts filled seats and switches the button on or off. update passes pointer input to
 * the button, and a click with at least one seated player sends this table's rules to
 * Game.configKassei.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Table
{
	// --- 定数 ---
	private static final String strTitle = "Table ";
	private static final String strPlaying = "Now Playing";
	private static final String strP = "P";
	private static final String strNoEntry = "No Entry";
	private static final String strSize = "Size: ";
	private static final String strChance = "Chance: ";
	private static final String strMode = " mode";
	private static final String[] strSizes = {"Small", "Normal", "Big", "Debug",};
	private static final String[] strFlg = {"Off", "On"};
	private static final String[] strModes = {"Count", "Area"};

	// --- フィールド ---
	//// GUI
	// 背景
	private BasicBotan btnEntry;				// エントリー

	private int width, height;					// 名前リストのサイズ
	private Itemize list;						// 席の状態リスト
	private static final int GYOU = 10;			// ↑の行数
	private Moji[] gyou = new Moji[GYOU];		// ↑の文字

	private Game main;
	private static final int NO_ENTRY = -1;

	private int maxMember;				// 最大人数
	private int nowMember;				// 現在の人数
	private int[] member;				// エントリーリスト
	private int size;					// デッキサイズ
	private boolean chance;				// チャンス札
	private boolean menseki;			// 面積勝ちモード
	private int no;						// テーブルナンバー
	private boolean playing;			// プレイ中

	// コンストラクタ
	public Table(Game m, int max, int x, int y, int no)
	{
		main = m;
		maxMember = max;
		this.no = no;

		// リストを作る
		nowMember = 0;
		// The width is measured from a sample seat label holding ten characters, and both the list
		// and the button use it.
		width = main.mediumFm.stringWidth("P0:OOOOOOOOOO");
		list = new Itemize(GYOU, x, y, width);

		// Gyouの作成
		int ctr = 0;
		// Rows are filled in order: the title, then one row per seat, then three empty rule rows.
		gyou[ctr++] = new Moji(strTitle + no, Color.black, main.bigFont, main.bigFm, width, 0);

		int ctrP;
		for(ctrP = 1; ctrP < max + 1; ctrP++)
		{
			gyou[ctr++] = new Moji(strP + ctrP + ":" + strNoEntry, Color.red, main.mediumFont, main.mediumFm, width, 0);
		}
		gyou[ctr++] = new Moji("", Color.black, main.smallFont, main.smallFm, width, 0);
		gyou[ctr++] = new Moji("", Color.black, main.smallFont, main.smallFm, width, 0);
		gyou[ctr++] = new Moji("", Color.black, main.smallFont, main.smallFm, width, 0);
		for(int i = 0; i < GYOU; i++) list.setGyou(gyou[i], i);
		height = list.getHeight();

		// ボタンの作成
		btnEntry = new BasicBotan(x, y, width, height, Color.white);
		member = new int[max];
		// Every seat starts empty, marked with NO_ENTRY (-1).
		for(int i = 0; i < max; i++) member[i] = NO_ENTRY;
		playing = false;
	}

	// 現在のゲームメンバーを返す
	public int getNowMember() { return nowMember; }
	public int[] getMember(){
		return member;
	}
    // 現在の順番を返す
    public int getJunban(int no)
    {
        // Returns the 0-based seat index that holds player id no, or -1 if that player is not
        // seated.
        for(int i = 0; i < maxMember; i++)
            if(member[i] == no)
                return i;
        return NO_ENTRY;
    }
	
	// アイテム登録
	public void setItem(int user, boolean empty, boolean play, int ent, int[] memb, int size, int chance, int menseki, String[] name)
	{
		// メンバーリスト
		for(int i = 0; i < maxMember; i++)
		{
			// memb must hold at least maxMember entries; it is copied element by element.
			member[i] = memb[i];
		}
		this.size = size;
		if(chance == 1) this.chance = true;
		else this.chance = false;
		if(menseki == 1) this.menseki = true;
		else this.menseki = false;
		playing = play;

		// メンバー表示
		nowMember = 0;
		for(int i = 1; i <= maxMember; i++)
		{
			if(memb[i-1] != NO_ENTRY)
			{
				// Names are looked up by player id. For example, memb {3, -1} with user 3 gives
				// "P1:" plus name[3] in blue, "P2:No Entry" in red, and nowMember 1.
				gyou[i].setMoji(strP + i + ":" + name[memb[i-1]]);
				if(memb[i-1] == user)
					gyou[i].setColor(Color.blue);
				else
					gyou[i].setColor(Color.green);

				nowMember++;
			}
			else
			{
				gyou[i].setMoji(strP + i + ":" + strNoEntry);
				gyou[i].setColor(Color.red);
			}
		}

		// ゲームルール表示
		if(empty)
		{
			gyou[maxMember+1].setMoji("");
			gyou[maxMember+2].setMoji("");
			gyou[maxMember+3].setMoji("");
		}
		else
		{
			// size must be 0 to 3, and chance and menseki must be 0 or 1, because they index the
			// label arrays.
			gyou[maxMember+1].setMoji(strSize + strSizes[size]);
			gyou[maxMember+2].setMoji(strChance + strFlg[chance]);
			gyou[maxMember+3].setMoji(strModes[menseki] + strMode);
		}

		// ボタンのオンオフ
		if(play)
		{
			gyou[0].setMoji(strPlaying);
			btnDeactive();
		}
		else
		{
			gyou[0].setMoji(strTitle + no);
			// If the caller has no entry, btnActive still requires a free seat and no game in
			// play; otherwise the button keeps its current state.
			if(ent==NO_ENTRY) btnActive();
		}
	}

	public void btnActive()
	{
		if(nowMember < maxMember && !playing) btnEntry.active();
		else btnEntry.deactive();
	}
	public void btnDeactive()
	{
		btnEntry.deactive();
	}
	public void paint(Graphics g)
	{
		btnEntry.paint(g);
		list.paint(g);
	}
	public boolean update(int x, int y, boolean push)
	{
		// ボタン押された
		if(btnEntry.update(x, y, push))
		{
			// A click always returns true, but rules are applied only when someone is seated.
			if(nowMember > 0)
				main.configKassei(size, chance, menseki, false);
			return true;
		}
		return false;
	}

	public int getSuu()
	{
		// Returns the deck size index shown as Small, Normal, Big or Debug.
		return size;
	}
	public boolean getChance()
	{
		return chance;
	}
	public boolean getMenseki()
	{
		return menseki;
	}
}
