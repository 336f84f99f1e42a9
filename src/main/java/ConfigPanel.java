/*
 * Builds the game's option screen as an AWT panel of five stacked rows and reports the chosen
 * values to the owning Game. The rows are the title, the size and speed choices, the selection
 * style with Chance and Sound toggles, the area/count radio pair, and the buttons. The getters
 * read the widgets directly, so callers see the current on-screen state. The Game can preset and
 * lock options through setRoom, setSettei and the enable/disable pair. The action handler writes
 * main.free and calls the Game's card methods, and inRoom, set by setRoom, decides where Back
 * leads.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

//
//設定パネルクラス
//
public class ConfigPanel extends Panel {

  private Panel pnlButton;
  private Button btnOk;
  private Button btnFree;
  private Button btnCancel;
  private Label lblTitle;

  private Panel pnl1;
  private Panel pnl2;
  private Panel pnl3;
  private Panel pnl4;
  private Label lblSuu;
  private Label lblSpeed;
  private Label lblSelect;
  private Choice cicSuu;
  private Choice cicSpeed;
  private Choice cicSelect;
  private Checkbox ckbSound;
  private Checkbox ckbChance;
  private CheckboxGroup modeGrp;
  private Checkbox ckbMenseki;
  private Checkbox ckbKosuu;

  private static final Color COL_BACK = new Color(224, 255, 224);

  private static final String[] SUU = {
    "Small", "Normal", "Big"
  };
  private static final String[] SPEED = {
    "Slow", "Normal", "Fast"
  };
  private static final String[] SELECT = {
    "Line", "Points"
  };

  /**
   * Owning game: its vsMode and debug flags shape the widgets at construction, and its free flag
   * is written on Start!/Free clicks.
   */
  private Game main;
  /**
   * True after setRoom(true); Back then calls cardHide instead of cardPrev, and Free stays
   * disabled.
   */
  private boolean inRoom;


  public ConfigPanel(Game game) {
    main = game;

    setLayout(new GridLayout(5, 1));
    setBackground(COL_BACK);

    pnlButton = new Panel();
    // In versus mode the Free button is left out, so the row has two columns and btnFree stays
    // null.
    if (!main.vsMode) {
      pnlButton.setLayout(new GridLayout(1, 3));
    }
    else {
      pnlButton.setLayout(new GridLayout(1, 2));
    }
    btnOk = new Button("Start!");
    pnlButton.add(btnOk);
    if (!main.vsMode) {
      btnFree = new Button("Free");
      pnlButton.add(btnFree);
    }
    btnCancel = new Button("Back");
    pnlButton.add(btnCancel);

    lblTitle = new Label("Configuration", Label.CENTER);
    lblTitle.setFont(Game.bigFont);

    pnl2 = new Panel();
    pnl3 = new Panel();
    pnl4 = new Panel();

    lblSuu = new Label("Size", Label.CENTER);
    cicSuu = new Choice();
    for (int i=0; i<SUU.length; i++) {
      cicSuu.addItem(SUU[i]);
    }
    // The extra debug entry lets getSuu return 3 as well as the indexes 0..2 of SUU.
    if (main.debug == true) cicSuu.addItem("debug");
    // Defaults are Normal size (index 1), Normal speed, Line selection, Chance off, Sound on and
    // Area mode.
    cicSuu.select(1);
    pnl2.add(lblSuu);
    pnl2.add(cicSuu);

    lblSpeed = new Label("Speed", Label.CENTER);
    cicSpeed = new Choice();
    for (int i=0; i<SPEED.length; i++) {
      cicSpeed.addItem(SPEED[i]);
    }
    cicSpeed.select(1);
    pnl2.add(lblSpeed);
    pnl2.add(cicSpeed);

    lblSelect = new Label("Select", Label.CENTER);
    cicSelect = new Choice();
    for (int i=0; i<SELECT.length; i++) {
      cicSelect.addItem(SELECT[i]);
    }
    cicSelect.select(0);
    pnl3.add(lblSelect);
    pnl3.add(cicSelect);

    ckbChance = new Checkbox("Chance");
    ckbChance.setState(false);
    pnl3.add(ckbChance);

    ckbSound = new Checkbox("Sound");
    ckbSound.setState(true);
    pnl3.add(ckbSound);

    modeGrp = new CheckboxGroup();
    // Both boxes share modeGrp, so selecting one clears the other.
    ckbMenseki = new Checkbox("Area mode", modeGrp, true);
    ckbKosuu = new Checkbox("Count mode", modeGrp, false);
    pnl4.add(ckbMenseki);
    pnl4.add(ckbKosuu);

    add(lblTitle);
    add(pnl2);
    add(pnl3);
    add(pnl4);
    add(pnlButton);
    btnOk.requestFocus();

    inRoom = false;
  }

  /**
   * Returns the position in the Size list rather than its label, e.g. Big gives 2.
   */
  public int getSuu() {
    return(cicSuu.getSelectedIndex());
  }

  public int getSpeed() {
    return(cicSpeed.getSelectedIndex());
  }

  public boolean getChance() {
    return(ckbChance.getState());
  }

  public boolean getSound() {
    return(ckbSound.getState());
  }

  public boolean getMenseki() {
    return(ckbMenseki.getState());
  }

  /**
   * True when Line (index 0) is selected, false for Points.
   */
  public boolean getSelectLine() {
    return(cicSelect.getSelectedIndex() == 0);
  }

  public void setRoom(boolean b) {
    // 部屋に入っているか
    inRoom = b;
    if (inRoom == true)
      btnFree.disable();
    else
      btnFree.enable();
  }

  public void setSettei(int sz, boolean cc, boolean ms) {
    // 設定値をセット
    cicSuu.select(sz);
    ckbChance.setState(cc);
    ckbMenseki.setState(ms);
    ckbKosuu.setState(!ms);
  }

  /**
   * Locks size, Chance and mode only; speed, selection and Sound stay editable.
   */
  public void setHikassei() {
    // 全てのオプションを無効化
    cicSuu.disable();
    ckbChance.disable();
    ckbMenseki.disable();
    ckbKosuu.disable();
  }

  public void setKassei() {
    // 全てのオプションを有効化
    cicSuu.enable();
    ckbChance.enable();
    ckbMenseki.enable();
    ckbKosuu.enable();
  }

  /**
   * Focus is requested before showing so that Start! is the focused button each time the panel
   * reappears.
   */
  public void show() {
    btnOk.requestFocus();
    super.show();
  }

  public boolean action(Event evt, Object arg) {

    // In the AWT 1.0 event model a Button's arg is its label, so buttons are told apart by
    // comparing labels. Returning true marks the event handled, and false lets it pass on.
    if (evt.target instanceof Button) {
      String label = (String) arg;

      // Start! clears free in normal play but sets it in versus mode.
      if (label.equals(btnOk.getLabel())) {
        // OKボタンクリック
        if (!main.vsMode) main.free = false;
        else main.free = true;
        main.soundPlay(3);
        main.cardNext();
        return(true);
      }
      else if (!main.vsMode && label.equals(btnFree.getLabel())) {
        // フリーボタンクリック
        main.free = true;
        // Reached only outside versus mode; the vsMode test runs first, so the null btnFree is
        // never read in versus mode.
        main.soundPlay(3);
        main.cardNext();
        return(true);
      }
      else if (label.equals(btnCancel.getLabel())) {
        // キャンセルボタンクリック
        main.soundPlay(2);
        // Back leaves via cardHide after setRoom(true), otherwise it returns with cardPrev.
        if (inRoom == true)
          main.cardHide();
        else
          main.cardPrev();
        return(true);
      }
    }
    else if (evt.target instanceof Checkbox) {
      // チェックボックスのクリックが有った時
      if (ckbKosuu.isEnabled()) {
        // Acts only while Count mode is enabled, i.e. not after setHikassei. Choosing Count clears
        // and locks Chance, and choosing Area unlocks it. Any checkbox click, Sound included,
        // reaches here and re-applies the rule.
        if (ckbKosuu.getState()) {
          // 個数モード＝チャンス選択不可能に
          ckbChance.setState(false);
          ckbChance.disable();
        }
        else {
          ckbChance.enable();
        }
      }
      return(true);
    }

    // Events from other components, such as the Choice lists, are left unhandled.
    return(false);
  }
}
