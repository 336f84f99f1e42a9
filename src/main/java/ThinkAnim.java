/*
 * Shows a "Thinking" caption whose visible width grows in 10-pixel steps, revealing more of the
 * trailing dots, and then wraps back to just the word. The constructor places the text and fixes
 * the width range, init sets the colour and clears the step counter, and start resets the width to
 * the minimum. Each enabled update counts down and widens the text, and paint draws a background
 * the full maximum width so the box does not change size.
 */
import java.awt.Color;
import java.awt.Graphics;

public class ThinkAnim extends Sprite
{
	private static final int WAIT_TIME = 10;

	private int no;
	private Color col;
	private int cnt;

	private Game main;

	// リテラル
	private static final String STR_THINK = "Thinking....................";

	// 処理用
	private Moji mojiThink;
	private int len, minLen, maxLen;

	// コンストラクタ
	public ThinkAnim(Game m)
	{
		main = m;

		mojiThink = new Moji(STR_THINK, Color.black, main.mediumFont, main.mediumFm, Game.width, Game.height);
		mojiThink.setX(Game.width + 20);
		mojiThink.setY(Game.height - mojiThink.getHeight()*3);
		// The upper limit keeps 40 pixels of margin inside the control pane width.
		maxLen = main.conpaneWidth - 40;
        // The lower limit is the pixel width of the bare word, so at least "Thinking" always
        // shows.
        minLen = main.mediumFm.stringWidth("Thinking");
	}

	// 初期化
	public void init(int no, Color col)
	{
		this.no = no;
		this.col = col;
		mojiThink.setColor(col);

		// カウンターリセット
		cnt = 0;
	}

	// 開始
	public void start()
	{
		super.start();

		// カウンター初期化
		len = minLen;
		mojiThink.setLimitW(len);
	}

	// 更新
	public void update()
	{
		if(enabled)
		{
			cnt--;

			// After init the counter is 0, so the first enabled update widens the text at once.
			// After that it widens once every 11 updates, because the counter is reset to 10 and
			// must fall below zero.
			if(cnt < 0)
			{
				// カウンター更新
				cnt = WAIT_TIME;
				len += 10;
				// If minLen is 60 and maxLen is 100, the width runs 60, 70, 80, 90, 100 and then
				// back to 60.
				if(len > maxLen)
					len = minLen;

				// 文字リミット規定
				mojiThink.setLimitW(len);
			}
		}
	}

	// 描画
	public void paint(Graphics graphics)
	{
		if(visible)
		{
			// 背景描画
			mojiThink.paintBack(graphics, main.colBack, maxLen);

			// 文字描画
			mojiThink.paint(graphics);
		}
	}


}
