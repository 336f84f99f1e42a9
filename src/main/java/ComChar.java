/*
 * A computer player named COM. At each turn start it calls main.thinkInit with its number and
 * colour and then main.thinkStart. Thinking stops once a line is chosen, when the player is
 * deactivated and when it stops. Choosing the points is left to the subclasses' faseFrom and
 * faseTo.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class ComChar extends BamuChar { // コンピュータの打ち手
	// 名前
	private static final String STR_COM_NAME = "COM";

	ComChar(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	public void init(int no, int speed, boolean menseki) {
		super.init(no, speed, menseki);
		name.setMoji(STR_COM_NAME);
	}

	public void faseInit() {
		super.faseInit();
		main.thinkInit(no, col);
		main.thinkStart();
	}
	
	protected void faseToFinish() {
		main.thinkStop();
		super.faseToFinish();
	}
	
	public void update() {
		if(enabled) {
		}
		super.update();
	}
	
	public void paint(Graphics g) {
		if(visible) {
		}
		super.paint(g);
	}
	
	public void deactive() {
		super.deactive();
		if(main != null) {
			main.thinkStop();
		}
	}
	
	public void stop() {
		super.stop();
		main.thinkStop();
	}
	/*******************************[inherent]*******************************/

}
