/*
 * Checks player names, sends scores to a server script relative to the applet's code base, and
 * turns the outcomes into display strings. Two result codes carry state between calls: checkName
 * sets errnoNmck, which getMessage1 and getMessage2 read, and addScore sets errnoSend, which
 * getSendMessage1 and getSendMessage2 read. So each check or send must come before the matching
 * message call. The send result is a rank from 1 to SC_SUU, 0 for not a best score, above SC_SUU
 * for no prize, -1 for a server timeout, or -99 when the request itself fails.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class Entry {

  /**
   * Path of the score script, resolved against the applet code base in addScore.
   */
  private String CGI_SCORE;
  private int NAME_LEN;
  /**
   * Number of ranked places; replies from 1 to this value count as a prize.
   */
  private int SC_SUU;

  private int errnoNmck;
  private int errnoSend;

  private static final int NMCHK_OK = 0;
  private static final int NMCHK_OVER = 1;
  private static final int NMCHK_ANY = 2;
  private static final int NMCHK_ZERO = 3;
  private static final int SEND_ERROR = -99;

  private static final String STR_WAIT = "Please wait...";
  private static final String STR_BADNAME1 = "You can input to ";
  private static final String STR_BADNAME2 = " characters.";
  private static final String STR_BADNAME3 = "The characters which you can input are";
  private static final String STR_BADNAME4 = "a-z, A-Z, 0-9, blanks, or hyphens.";
  private static final String STR_BADNAME5 = "Please input your name.";

  private static final int MSGNO_NOTBEST = 0;
  private static final int MSGNO_TIMEOUT = -1;

  private static final String STR_RANKING = "";
  private static final String STR_NAMEIN = "Please input your name.";
  private static final String STR_OK = "You are the ";  // "NN"位です!
  private static final String STR_OK2 = " prize!";
  private static final String STR_OUT = "Sorry, You didn't win a prize.";
  private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
  private static final String STR_CLICK = "Push return button";
  private static final String STR_SENDERR1 = "Data transmitting error";
  private static final String STR_SENDERR2 = "Please try it one more time.";
  private static final String STR_SENDERR3 = "It's time out.";


  private Game main;


  public Entry(Applet a, String cgi, int namelen, int scsuu) {
    main = (Game) a;

    CGI_SCORE = cgi;
    NAME_LEN = namelen;
    SC_SUU = scsuu;
    errnoNmck = NMCHK_OK;
    // Starting above SC_SUU makes getSendMessage1 report no prize until a send has happened.
    errnoSend = SC_SUU + 1; // =ハズレ
  }

  /**
   * Encodes one character at a time with URLEncoder, so a space becomes + and other characters
   * become %XX escapes. A backslash or question mark is then swapped for a fixed two-byte escape,
   * e.g. "a?" gives "a%81%60".
   */
  public String encode2(String enc) {      // return encoded string
    String buf;
    String convstr = "";

    for (int i=0; i<enc.length(); i++) {
      buf = URLEncoder.encode(enc.substring(i, i+1));
      // "\" と "?" は別のコードに置き換える
      if (buf.equals("%5C")) {
        buf = "%81%95";
      }
      if (buf.equals("%3F")) {
        buf = "%81%60";
      }
      convstr += buf;
    }
    return(convstr);
  }

  public boolean checkName(String nm) {
    // 使えない文字だったり長すぎたりしないか確認(true:NG)
    char[] name = new char[NAME_LEN];
    int len = nm.length();

    // 文字列長＞ネーム長
    if (len > NAME_LEN) {
      errnoNmck = NMCHK_OVER;
      return(true);
    }
    if (len == 0) {
      errnoNmck = NMCHK_ZERO;
      return(true);
    }

    nm.getChars(0, nm.length(), name, 0);
    int i;
    for (i=0; i<len; i++) {
      char c = name[i];
      // A character passes if it is an ASCII letter, digit, space or hyphen, or, when main.lang is
      // 0, any code of 256 or above. Example: "Bob-1" passes, while "a_b" fails on the underscore
      // with NMCHK_ANY.
      if (((c < 'a') || (c > 'z')) &&
          ((c < 'A') || (c > 'Z')) &&
          ((c < '0') || (c > '9')) &&
           (c != ' ') &&
           (c != '-') &&
           (!((main.lang == 0) && (c >= 256)))
      ) {
        errnoNmck = NMCHK_ANY;
        return(true);
      }
    }

    errnoNmck = NMCHK_OK;
    return(false);
  }

  /**
   * Joins parallel name and value arrays into a query, e.g. {"n","s"} and {"ab","10"} give
   * "n=ab&s=10". Values are appended as given, and data needs at least as many entries as
   * itemname.
   */
  public boolean addScore(String[] itemname, String[] data) {

    String greq = "";
    for (int i=0; i<itemname.length; i++) {
      greq += itemname[i] + "=" + data[i];
      if (i < itemname.length -1)
        greq += "&";
    }
    return(addScore(greq));
  }

  public boolean addScore(String greq) {
    String line;
    URL url = null;

    main.showStatus("NOW SENDING ...");

    try {
      // CGIに送付
      url = new URL(main.getCodeBase(), CGI_SCORE + "?" + greq);
      URLConnection conn = url.openConnection();
      conn.setDoInput(true);
      conn.setUseCaches(false);
      try (DataInputStream din = new DataInputStream(conn.getInputStream())) {

        // 結果をエラーコードとして受け取る
        line = din.readLine();
        // A missing line or a non-numeric reply throws here and ends in the catch with SEND_ERROR.
        errnoSend = Integer.parseInt(line);

      }
      main.showStatus("");

      // Returns true only for a -1 reply from the server; the catch below also returns true.
      return(errnoSend == MSGNO_TIMEOUT);

    } catch (Exception e) {
      if (main.debug) {
        System.out.println("Entry:" + e);
      }
      else {
        System.out.println("Entry: Error");
      }
      main.showStatus("Entry: Error");

      // Setting -99 makes getSendMessage1 and getSendMessage2 show the transmission error and the
      // retry prompt.
      errnoSend = SEND_ERROR;
      return(true);
    }
  }

  public String getMessage2() {
    // 返信メッセージ２行目
    switch(errnoNmck) {
    case NMCHK_OK:
      return(STR_NAMEIN);
    case NMCHK_OVER:
      return(STR_BADNAME1 + NAME_LEN + STR_BADNAME2);
    case NMCHK_ANY:
      return(STR_BADNAME4);
    case NMCHK_ZERO:
      return(STR_BADNAME5);
    }
    return("");
  }

  public String getMessage1() {
    // 返信メッセージ１行目
    switch(errnoNmck) {
    case NMCHK_OK:
      return("");
    case NMCHK_OVER:
      return("");
    case NMCHK_ANY:
      return(STR_BADNAME3);
    case NMCHK_ZERO:
      return("");
    }
    return("");
  }

  public String getWaitMsg() {
    return(STR_WAIT);
  }

  public String getInputMsg() {
    return(STR_NAMEIN);
  }

  public String getSendMessage2() {
    // Both failure codes ask for another try; every other result asks for the return button.
    if ((errnoSend == SEND_ERROR) || (errnoSend == MSGNO_TIMEOUT))
      return(STR_SENDERR2);
    else
      return(STR_CLICK);
  }

  public String getSendMessage1() {
    // Tests run in order: ranks 1..SC_SUU, above SC_SUU, 0, -99, then -1, and any other negative
    // gives an empty string. Example: with SC_SUU 10 and a reply of 2 the text is "You are the
    // 2nd prize!".
    if ((errnoSend > 0) && (errnoSend <= SC_SUU))  // in
      return(STR_OK + GetRankLayout(errnoSend) + STR_OK2);
    else if (errnoSend > SC_SUU)  // out
      return(STR_OUT);
    else if (errnoSend == 0)  // notbest
      return(STR_NOTBEST);
    else if (errnoSend == SEND_ERROR)  // send error
      return(STR_SENDERR1);
    else if (errnoSend == MSGNO_TIMEOUT)  // timeout
      return(STR_SENDERR3);
    else
      return("");
  }

  /**
   * Right-aligns the number in three characters by padding with spaces and keeping the last three.
   * It then adds st, nd or rd for 1 to 3 and th for every other value, e.g. 12 gives " 12th".
   */
  public static String GetRankLayout(int i) {

    String ret = "";

    switch(i) {
    case 1:
      ret = (("   "+i).substring(("   "+i).length() - 3))+"st";
      break;
    case 2:
      ret = (("   "+i).substring(("   "+i).length() - 3))+"nd";
      break;
    case 3:
      ret = (("   "+i).substring(("   "+i).length() - 3))+"rd";
      break;
    default:
      ret = (("   "+i).substring(("   "+i).length() - 3))+"th";
      break;
    }
    return(ret);
  }
}
