/*
 * Takes the endpoints from stage.getNextNo0 and getNextNo1 when getNextMax is positive. Otherwise
 * it takes a random start from getNearPtNext and a random end, distinct from the start, from
 * getNearPtUniq.
 */
import java.applet.Applet;

public class ComChar1 extends ComChar { // コンピュータの打ち手 LV-2
	private int wpno;
	
	ComChar1(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	protected boolean faseFrom() {
		// 面ができる線があれば一番大きいもの、無ければでたらめ
		if(stage.getNextMax() > 0) {
			fromPt = stage.getNextNo0();
			wpno = stage.getNextNo1();
		}else {
			fromPt = stage.getNearPtNext((int)(Math.random() * main.width), (int)(Math.random() * main.height));
			// -1 makes faseTo pick the end at random.
			wpno = -1;
		}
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
