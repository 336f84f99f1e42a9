/*
 * Pause dialog asking whether to return to the title. It records the choice in two flags that the
 * game reads through getToTitle and getToGame. show clears both each time, so an earlier answer is
 * not read again.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class PausePanel extends Panel {
	private Panel pnlButton;
	private Button btnOk;
	private Button btnCancel;
	private Label lblMsg1;
	private Label lblMsg2;
	private Label lblMsg3;
	private Label lblMsg4;
	private static final Color COL_BACK = new Color(255, 255, 224);

	private boolean toTitle;
	private boolean toGame;

	private Game main;

	public PausePanel(Game parent) {
		main = parent;
		setLayout(new GridLayout(5, 1));
		setBackground(COL_BACK);
		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1, 2));
		btnOk = new Button("Ok");
		btnCancel = new Button("Cancel");
		pnlButton.add(btnOk);
		pnlButton.add(btnCancel);
		lblMsg1 = new Label("Pause", Label.CENTER);
		lblMsg2 = new Label("", Label.CENTER);
		lblMsg3 = new Label("Are you return to the title?", Label.CENTER);
		lblMsg4 = new Label("", Label.CENTER);
		lblMsg1.setFont(main.bigFont);
		add(lblMsg1);
		add(lblMsg2);
		add(lblMsg3);
		add(lblMsg4);
		add(pnlButton);
	}

	public void show() {
		toTitle = false;
		toGame = false;
		// Focus starts on Cancel, so the default choice keeps the game going.
		btnCancel.requestFocus();
		super.show();
	}

	public boolean getToTitle() {
		return toTitle;
	}

	public boolean getToGame() {
		return toGame;
	}

	public boolean action(Event e, Object o) {
		if (e.target instanceof Button) {
			String s = (String)o;
			if (s.equals(btnOk.getLabel())) {
				// Ok only sets the flag; the panel takes no further step, leaving the game to act
				// on it.
				main.soundPlay(3);
				toTitle = true;
				return true;
			} else if(s.equals(btnCancel.getLabel())) {
				main.soundPlay(2);
				toGame = true;
				return true;
			}
		}
		// Other events propagate.
		return false;
	}
}
