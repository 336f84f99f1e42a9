/*
 * Radio-button panel for choosing how many human and computer players take part in a versus game.
 * SEL, SUU_HUMAN and SUU_COM are parallel arrays: the selected label's index into SEL picks the
 * counts from the other two. getSel finds that index by matching the current checkbox label, and
 * the count getters fall back to the first combination when nothing matches. Ok clears main.free
 * and moves on to name entry, which reads getSuuHuman to decide how many name rows to show.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

// 人数セレクトパネル
public class VsSelPanel extends Panel
{
	// --- GUI ---
	private Panel pnlButton;
	private Button btnOk;

	private Label lblTitle;
	private Panel pnl1, pnl2, pnl3, pnl4;
	private Checkbox[] ckbSel = new Checkbox[SEL.length];
	private CheckboxGroup selGrp;

	// リテラル
	private static final Color COL_BACK = new Color(200, 200, 255);
	/**
	 * The order here must match SUU_HUMAN and SUU_COM entry for entry, and every label must be
	 * unique because getSel matches on label text.
	 */
	private static final String[] SEL =
	{
		" Human-[ 2 ]  Com-[ 0 ]",
		" Human-[ 2 ]  Com-[ 1 ]",
		" Human-[ 2 ]  Com-[ 2 ]",
		" Human-[ 3 ]  Com-[ 0 ]",
		" Human-[ 3 ]  Com-[ 1 ]",
		" Human-[ 4 ]  Com-[ 0 ]",
	};
	private static final int[] SUU_HUMAN =
	{2, 2, 2, 3, 3, 4};
	private static final int[] SUU_COM =
	{0, 1, 2, 0, 1, 0};

	// 処理用
	private Game main;

	public VsSelPanel(Game main)
	{
		this.main = main;

		// The five rows are the title, three rows of two radio buttons each, and the Ok button.
		setLayout(new GridLayout(5,1));
		setBackground(COL_BACK);

		// 選択パネル
		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1, 1));

		// 選択ボタン
		btnOk = new Button("Ok");
		pnlButton.add(btnOk);

		// タイトル
		lblTitle = new Label("Combination choice", Label.CENTER);
		lblTitle.setFont(main.bigFont);

		// ラジオボタン
		pnl2 = new Panel();
		pnl3 = new Panel();
		pnl4 = new Panel();
		selGrp = new CheckboxGroup();
		for(int i = 0; i < ckbSel.length; i++)
		{
			ckbSel[i] = new Checkbox(SEL[i], selGrp, false);

		}
		// Selecting the first option at the start means the group always has a current checkbox
		// for getSel to read.
		ckbSel[0].setState(true);
		pnl2.add(ckbSel[0]);
		pnl2.add(ckbSel[1]);
		pnl3.add(ckbSel[2]);
		pnl3.add(ckbSel[3]);
		pnl4.add(ckbSel[4]);
		pnl4.add(ckbSel[5]);

		// パッキング
		add(lblTitle);
		add(pnl2);
		add(pnl3);
		add(pnl4);
		add(pnlButton);

		btnOk.requestFocus();
	}

	public int getSel()
	{
		// The index is found by comparing the label text against SEL. It returns -1 if no label
		// matches.
		String label = selGrp.getCurrent().getLabel();
		int no = -1;
		for(int i = 0; i < ckbSel.length; i++)
		{
			if(label.equals(SEL[i]))
			{
				no = i;
				break;
			}
		}
		return no;
	}

	public int getSuuHuman()
	{
		int no = getSel();
		// If the index is -1, the first combination is used, which gives 2 humans and 0 computers.
		if(no < 0) no = 0;
		return SUU_HUMAN[no];
	}

	public int getSuuCom()
	{
		int no = getSel();
		if(no < 0) no = 0;
		return SUU_COM[no];
	}

	public void show()
	{
		btnOk.requestFocus();
		super.show();
	}

	// アクション
	public boolean action(Event evt, Object what)
	{
		if(evt.target instanceof Button)
		{
			String label = (String)what;

			// Ok ボタン
			if(label.equals(btnOk.getLabel()))
			{
				main.free = false;
				// 名前入力へ
				main.soundPlay(3);
				main.cardVsName();

				return true;
			}
		}
		else if(evt.target instanceof Checkbox)
			return true;

		return false;
	}
}
