import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class Title
{
	// --- 定数 ---
	private static final String strTitle = "Bermuda";
	private static final String STR_COPY = "Copyright ";
	private static final String STR_HN = " SAMPLEWORKS";

	private String strCopyright;
	private static final int YEAR = 2000;

	private int ctrBrink;
	private static final int MAX_CTRBRINK = 30;

// GUI
	// タイトル
	private RittaiMoji rmTitle = new RittaiMoji();
	// コピーライト
	private Moji mojiCopyright = new Moji();

	// アニメーションポリゴン
	private static final int SUU_POLY = 10;
	private static final int START_Y = -50;

	private AnimPolygon[] anmPoly = new AnimPolygon[SUU_POLY];

	private Game main;

	public Title(Applet app)
	{
		main = (Game)app;

		for(int i = 0; i < SUU_POLY; i++)
			anmPoly[i] = new AnimPolygon(main);
	}

	public void start()
	{
		// 点滅カウンタ
		ctrBrink = 0;

		int systemYear = getYYYY();
		strCopyright = STR_COPY + String.valueOf(YEAR);
		if(systemYear > YEAR)
		{
			strCopyright = strCopyright + "-" + String.valueOf(systemYear);
		}
		strCopyright = strCopyright + STR_HN;

		// タイトルの作成
		rmTitle.init(strTitle, Color.green, main.titleFont, main.titleFm, main.width + main.conpaneWidth, main.conpaneHeight);

		// コピーライト
		mojiCopyright.init(strCopyright, main.col_darkGreen, main.mediumFont, main.mediumFm, main.width + main.conpaneWidth, main.conpaneHeight);

		// 座標位置
		rmTitle.setY(rmTitle.getHeight() >> 2);
		mojiCopyright.setY(main.conpaneHeight - (mojiCopyright.getHeight() * 2));

		// アニメーションの座標初期化
		int step = main.height / SUU_POLY;
		for(int i = 0; i < SUU_POLY; i++)
		{
			anmInit(i, step * i);
		}
	}

	private int getYYYY()
	{
		// 時刻取っとく
		Date date = new Date();

		// 年を取り出す
		return date.getYear() + 1900;
	}

	public void stop()
	{

	}

	// 終了
	public boolean endOk()
	{
		stop();
		return true;
	}

	public void paint(Graphics g)
	{
		for(int i = 0; i < SUU_POLY; i++)
			anmPoly[i].paint(g);

		// タイトル
		rmTitle.paint(g);
		// コピーライト
		mojiCopyright.paint(g);

		if(ctrBrink > (MAX_CTRBRINK >> 1))
		{
		}
	}

	public void update()
	{
		// The counter runs 0 to 29 and then wraps to 0.
		ctrBrink = (ctrBrink + 1) % MAX_CTRBRINK;

		for(int i = 0; i < SUU_POLY; i++)
		{
			if(!anmPoly[i].isEnabled()) anmInit(i);
			else anmPoly[i].update();
		}
	}

	private void anmInit(int no)
	{
		// START_Y is negative, so a restarted polygon begins above the visible area.
		anmInit(no, START_Y);
	}
	private void anmInit(int no, int y)
	{
		// x falls in the range from 0 up to, but not including, the screen width plus the control
		// pane width.
		int x = (int)(Math.random() * (main.width + main.conpaneWidth));
		anmPoly[no].init(x, y);
		anmPoly[no].start();
	}
}
