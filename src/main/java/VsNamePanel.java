/*
 * Panel where players enter names for a versus game on one machine. It has four labelled text
 * fields, each prefilled with a guest name, plus Ok and Back buttons. Each time it is shown it
 * asks the selection panel how many humans are playing and shows only that many rows, with focus
 * on the first field. Ok sets the game to non-network mode and moves on to configuration, where
 * names are read with getName. Back returns to the human/computer selection.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

// vs game mode名前入力パネル
public class VsNamePanel extends Panel
{
	// GUI
	private Panel pnlButton;
	private Button btnOk, btnCancel;

	/**
	 * All three arrays get one slot for each player label, which is four.
	 */
	private TextField[] txtName = new TextField[LABEL.length];
	private Label[] lblMsg = new Label[LABEL.length];
	private Panel[] panel = new Panel[LABEL.length];

	// リテラル
	private static final Color COL_BACK = new Color(255, 224, 224);
	private static final String[] LABEL = {"P1:", "P2:", "P3:", "P4:"};

	// 処理用
	private Game main;
	private VsSelPanel vsSel;

	private int nameLen;

	public VsNamePanel(Game main, int nameLen, VsSelPanel vsSel)
	{
		this.main = main;
		this.nameLen = nameLen;
		this.vsSel = vsSel;

		// The five grid rows hold the four name rows and then the button row.
		setLayout(new GridLayout(5, 1));
		setBackground(COL_BACK);

		// パネル
		pnlButton = new Panel();

		// 選択パネル
		pnlButton.setLayout(new GridLayout(1,2));

		// 選択ボタン
		btnOk = new Button("Ok");
		btnCancel = new Button("Back");

		pnlButton.add(btnOk);
		pnlButton.add(btnCancel);

		for(int i = 0; i < LABEL.length; i++)
		{
			panel[i] = new Panel();
			txtName[i] = new TextField(nameLen);
			txtName[i].setFont(main.bigFont);
			lblMsg[i] = new Label(LABEL[i], Label.CENTER);
			// Default names are GUEST1 to GUEST4.
			txtName[i].setText("GUEST" + (i+1));

			panel[i].add(lblMsg[i]);
			panel[i].add(txtName[i]);

			add(panel[i]);
		}

		add(pnlButton);
	}

	// 表示されるごとに初期化
	public void show()
	{
		txtName[0].requestFocus();
		txtName[0].selectAll();

		// Row 0 is always visible. Row i is shown only when there are more than i humans, so three
		// humans show rows 0 to 2.
		for(int i = 1; i < LABEL.length; i++)
		{
			if(vsSel.getSuuHuman() > i)
			{
				panel[i].show();
			}
			else
			{
				panel[i].hide();
			}
		}

		super.show();

	}

	// 名前取得
	public String getName(int no)
	{
		String str = txtName[no].getText();
		// The text field size does not limit input, so long names are cut here. With nameLen 8,
		// "GUEST1234" becomes "GUEST123".
		if(str.length() > nameLen)
			str = str.substring(0, nameLen);
		return str;
	}

	// アクション
	public boolean action(Event evt, Object what)
	{
		if(evt.target instanceof Button)
		{
			// For a Button action, what is the button label, so buttons are matched by label text.
			String label = (String)what;
			// Ok ボタン
			if(label.equals(btnOk.getLabel()))
			{
				main.soundPlay(3);

				// 名前確定
				main.netMode = false;
				main.cardConfig();

				return true;
			}
			// Cancel ボタン
			else if(label.equals(btnCancel.getLabel()))
			{
				main.soundPlay(2);

				// vs選択へ
				main.cardVsSel();

				return true;
			}
		}
		else if(evt.target instanceof TextField)
			return true;

		return false;

	}
}
