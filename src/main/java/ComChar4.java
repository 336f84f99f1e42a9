/*
 * Calls stage.getNext2Max and ignores its return value, then reads the endpoints from getNext2No0
 * and getNext2No1; an end of -1 falls back to a random point distinct from fromPt.
 */
import java.applet.Applet;

public class ComChar4 extends ComChar { // コンピュータの打ち手 LV-4
	private int wpno;
	
	ComChar4(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	protected boolean faseFrom() {
		// できる面から相手に渡す面を引いた値が
		// 一番大きい線の両端
		stage.getNext2Max();
		fromPt = stage.getNext2No0();
		wpno = stage.getNext2No1();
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
