/*
 * Picks both endpoints at random: the start is the getNearPtNext result for a random board
 * position, and the end is the getNearPtUniq result for another random position, excluding fromPt.
 */
import java.applet.Applet;

public class ComChar3 extends ComChar { // コンピュータの打ち手 LV-1
	private int wpno;
	
	ComChar3(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	/// いちばん弱い
	protected boolean faseFrom() {
		// でたらめな位置に近い点から
		fromPt = stage.getNearPtNext((int)(Math.random() * main.width), (int)(Math.random() * main.height));
		// Always -1, so faseTo takes the random branch.
		wpno = -1;
		return (fromPt > -1);
	}
	
	protected boolean faseTo() {
		if(wpno > -1) {
			toPt = wpno;
		}else {
			toPt = stage.getNearPtUniq((int)(Math.random() * main.width), (int)(Math.random() * main.height), fromPt);
		}
		return true;
	}
	/*******************************[inherent]*******************************/
}
