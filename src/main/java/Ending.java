/*
 * Runs the end-of-match sequence as a sprite: a start overload arms the counters and shows
 * "FINISH!", each update fades a counter down, and when the fade completes the message switches to
 * the result text. Pressing through susumu either skips the fade or, once it is over, ends the
 * sprite. In vs mode a fixed "Winner" label is also drawn after the fade.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//
// エンディングクラス
//
public class Ending extends Sprite {

  /**
   * Starting value for ctrEnd; update only counts it down to 1 and holds there, so only susumu
   * setting it to 0 lets update call stop.
   */
  private static final int TIME_END = 80;

  private int ctrFadeout;
  private int ctrEnd;

  private static final String STR_FINISH = "FINISH!";
  private static final String STR_WIN = "YOU WIN";
  private static final String STR_LOSE = "YOU LOSE";

  private String strWin;

  private RittaiMoji rmMsg = new RittaiMoji();
  private RittaiMoji rmMsgSub = new RittaiMoji();

  private Game main;


  public Ending(Applet a) {
    main = (Game) a;
    // Winner の立体文字用意
    rmMsgSub.init("Winner", Color.orange, Game.bigFont, Game.bigFm,
                  Game.width, Game.height, 1, 1);
    rmMsgSub.setY((Game.height >> 1) - 60);
  }

  public void start(int flgResult) {
    super.start();

    ctrEnd = TIME_END;
    // Drops by 8 per update, so 255 goes below zero on the 32nd update, which switches the message
    // from FINISH! to strWin.
    ctrFadeout = 0xff;
    if (flgResult == 1)
      strWin = STR_WIN;
    else
      strWin = STR_LOSE;
    rmMsg.init(STR_FINISH, Color.orange, Game.titleFont, Game.titleFm,
               Game.width, Game.height);
  }

  public void start(String name) {
    super.start();

    ctrEnd = TIME_END;
    ctrFadeout = 0xff;
    strWin = name;
    rmMsg.init(STR_FINISH, Color.orange, Game.titleFont, Game.titleFm,
               Game.width, Game.height);
  }

  public void susumu() {
    // During the fade this sets the counter to 1, so the next update takes it to -7, clamps to 0
    // and shows the result at once.
    if (ctrFadeout > 0)  // Fadeoutがまだ
      ctrFadeout = 1;
    else  // Fadeoutが終わっている
      ctrEnd = 0;
  }

  public void paint(Graphics g) {
    if (visible == false) return;

    rmMsg.paint(g);
    // The Winner label only appears in vs mode and only after the fade has reached zero.
    if ((main.vsMode == true) && (ctrFadeout == 0)) {
      rmMsgSub.paint(g);
    }
  }

  public void update() {
    if (enabled == false) return;

    if (ctrFadeout > 0) {
      ctrFadeout -= 8;
      if (ctrFadeout < 0) {
        ctrFadeout = 0;
        rmMsg.init(strWin, Color.orange, Game.titleFont, Game.titleFm,
                   Game.width, Game.height);
      }
    }

    if (ctrEnd > 1) ctrEnd--;
    if (ctrEnd <= 0) stop();
  }

}
