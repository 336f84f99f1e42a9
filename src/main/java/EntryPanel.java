/*
 * Shows the ranking-entry form and sends the player's score when Enter is pressed. getSoushin
 * builds a query string from the game's language and cleared stage, the config panel's settings
 * and the trimmed name, and entry.addScore sends it; the outcome is then shown through entry's two
 * message texts. Return only raises flgEndOk, which the caller reads through endOk; start clears
 * that flag and re-enables the controls for the next entry.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class EntryPanel extends Panel {

  private Panel pnlButton;
  private Button btnOk;
  private Button btnCancel;

  private Label lblName;
  private Label lblMsg1;
  private Label lblMsg2;
  private Label lblMsg3;

  private static final Color COL_BACK = new Color(224, 224, 255);

  private String name;

  /**
   * Set only by Return and cleared by start, so endOk stays true until the panel is started again.
   */
  private boolean flgEndOk;

  private Game main;
  private Entry entry;
  private ConfigPanel config;
  // 言語の略語指定(日本語=0,英語=1)
  private String[] LANG = {"", "e"};


  public EntryPanel(Game game, Entry enty, ConfigPanel conf) {
    main = game;
    entry = enty;
    config = conf;

    name = "GUEST";

    setLayout(new GridLayout(5, 1));
    setBackground(COL_BACK);

    pnlButton = new Panel();
    pnlButton.setLayout(new GridLayout(1, 2));
    btnOk = new Button("Enter");
    btnCancel = new Button("Return");
    pnlButton.add(btnOk);
    pnlButton.add(btnCancel);

    lblName = new Label("", Label.CENTER);
    lblName.setFont(Game.bigFont);
    lblMsg1 = new Label("", Label.CENTER);
    lblMsg2 = new Label("", Label.CENTER);
    lblMsg3 = new Label("RANKING ENTRY", Label.CENTER);
    lblMsg3.setFont(Game.bigFont);

    add(lblMsg3);
    add(lblMsg1);
    add(lblMsg2);
    add(lblName);
    add(pnlButton);
    btnOk.requestFocus();
  }

  public void start() {

    enable(true);
    btnOk.enable(true);
    btnOk.requestFocus();
    flgEndOk = false;

  }

  public boolean endOk() {

    return(flgEndOk);
  }

  public void setName(String n) {

    name = n;
    lblName.setText("name: " + name);
  }

  public void show() {

    btnOk.requestFocus();
    super.show();
  }

  public boolean action(Event evt, Object arg) {

    if (evt.target instanceof Button) {
      String label = (String) arg;

      // Buttons are matched by their label text rather than by object.
      if (label.equals(btnOk.getLabel())) {
        // OKボタンクリック
        main.soundPlay(3);
        lblMsg1.setText("");
        lblMsg2.setText(entry.getWaitMsg());
        // Both the panel and Enter are disabled while sending; on failure only the panel is
        // re-enabled and focus moves to Return, so Enter stays off; on success Enter is re-enabled
        // too.
        btnOk.enable(false);
        enable(false);
        if (entry.addScore(getSoushin()) == false) {
          enable(true);
          btnCancel.requestFocus();
        }
        else {
          enable(true);
          btnOk.enable(true);
          btnOk.requestFocus();
        }

        // エラーに関するメッセージ
        lblMsg1.setText(entry.getSendMessage1());
        lblMsg2.setText(entry.getSendMessage2());

        return(true);
      }
      else if (label.equals(btnCancel.getLabel())) {
        // キャンセルボタンクリック
        main.soundPlay(2);
        // Nothing is hidden here; the caller must poll endOk to leave the panel.
        flgEndOk = true;
        main.showStatus("");

        lblMsg1.setText("");
        lblMsg2.setText("");

        return(true);
      }
    }
    return(false);
  }


  /**
   * Example: lang 1, cleared stage 3, menseki on, chance off, suu 5 gives
   * "mode=jani0328&lang=e&stg=3&cc=0&sz=5&ms=1&nm=" followed by the encoded name.
   */
  private String getSoushin() {

    String buf;           // 送信データバッファ

    // 送信データの作成
    buf  = "mode=jani0328";
    buf += "&lang=" + LANG[main.lang];
    buf += "&stg=" + String.valueOf(main.getClearStage());
    // cc carries the chance setting as 1 or 0 only when menseki is on, and is 2 otherwise; ms
    // repeats the menseki setting as 1 or 0.
    if (config.getMenseki() == true) {
      if (config.getChance() == true) {
        buf += "&cc=1";
      }
      else {
        buf += "&cc=0";
      }
    }
    else {
      buf += "&cc=2";
    }
    buf += "&sz=" + String.valueOf(config.getSuu());
    if (config.getMenseki() == true) {
      buf += "&ms=1";
    }
    else {
      buf += "&ms=0";
    }
    // The name is trimmed before encode2, so surrounding spaces are never sent.
    buf += "&nm=" + entry.encode2(name.trim());

    return(buf);
  }

}
