/*
 * Name entry card with five stacked rows (prompt, two message labels, text field, button row)
 * where the player types a name and picks a match against the computer or over the network. The
 * Entry object validates the name and supplies the messages, and the Game object receives the name
 * and is moved on to the next card or into a room.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class NamePanel extends Panel {
	private Panel pnlButton;
	private Button btnOk;
	private Button btnNet;						// ネット対戦
	private Button btnCancel;
	private TextField txtName;
	private Label lblMsg1;
	private Label lblMsg2;
	private Label lblMsg3;
	private static final Color COL_BACK = new Color(255, 224, 224);
	private static final String MSG_SENDING = "Please wait...";
	private String name;
	private Game main;
	private Entry entry;

	public NamePanel(Game parent, Entry pEntry, int n) {
		main = parent;
		entry = pEntry;
		setLayout(new GridLayout(5, 1));
		setBackground(COL_BACK);
		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1, 2));
		btnOk = new Button("VS COM");
		btnNet = new Button("VS Human");
		btnCancel = new Button("Clear");
		pnlButton.add(btnOk);
		pnlButton.add(btnNet);
		pnlButton.add(btnCancel);
		// Field width is twice n columns, e.g. n = 8 gives 16.
		txtName = new TextField(n << 1);
		txtName.setFont(main.bigFont);						// フォント設定
		lblMsg1 = new Label("", Label.CENTER);
		lblMsg2 = new Label(entry.getInputMsg(), Label.CENTER);
		lblMsg3 = new Label("", Label.CENTER);
		lblMsg3.setFont(main.bigFont);
		lblMsg3.setText("What's your name?");
		add(lblMsg3);
		add(lblMsg1);
		add(lblMsg2);
		add(txtName);
		add(pnlButton);
	}

	public void show() {
		// The network button is usable only when the game reports a network; the name is
		// preselected so typing replaces it.
		if (main.net) {
			btnNet.enable();
		} else {
			btnNet.disable();
		}
		txtName.requestFocus();
		txtName.selectAll();
		super.show();
	}

	public String getName() {
		return name;
	}
	public void setName(String pName) {
		name = pName;
		txtName.setText(name);
	}

	public void setErrorMsg(String pMsg) {
		lblMsg2.setText(pMsg);
	}

	public boolean action(Event e, Object o) {
		if (e.target instanceof Button) {
			// Buttons are told apart by the label text passed as the action argument, not by
			// reference.
			String s = (String)o;
			if (s.equals(btnOk.getLabel()) || s.equals(btnNet.getLabel()) ) {
				main.soundPlay(3);
				// The trimmed name is written back, so the validated text and the shown text
				// match.
				name = txtName.getText().trim();
				txtName.setText(name);
				// checkName returns true for an invalid name; only false proceeds.
				boolean f = entry.checkName(name);
				lblMsg1.setText(entry.getMessage1());
				lblMsg2.setText(entry.getMessage2());
				if (!f) {
					main.setName(name);
					if (s.equals(btnOk.getLabel() ) ) {
						main.netMode = false;
						main.cardNext();
					} else {
						main.netMode = true;
						lblMsg1.setText("");
						lblMsg2.setText(MSG_SENDING);
						String e2Msg;
						// A null result continues with Entry's messages; any other string is shown
						// as the error and the field is refocused for another try.
						e2Msg = main.enterRoom(name);
						if (e2Msg != null) {
							lblMsg2.setText(e2Msg);
							txtName.requestFocus();
							txtName.selectAll();
						} else {
							lblMsg1.setText(entry.getMessage1());
							lblMsg2.setText(entry.getMessage2());
						}
					}
				} else {
					// 入力エラーの場合
					txtName.requestFocus();
					txtName.selectAll();
				}
				return true;
			} else if(s.equals(btnCancel.getLabel())) {
				main.soundPlay(2);
				txtName.setText("");
				lblMsg1.setText("");
				lblMsg2.setText(entry.getInputMsg());
				txtName.requestFocus();
				return true;
			}
		} else if (e.target instanceof TextField) {
			// Enter in the text field is consumed without submitting.
			return true;
		}
		return false;
	}
}
