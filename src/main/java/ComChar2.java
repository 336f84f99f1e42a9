/*
 * Chooses like ComChar1, except that when getNextMax is not positive it first tries the pair from
 * getNextMin0 and getNextMin1 whenever getNext2Min is not -1. Only after that does it fall back to
 * random points.
 */
import java.applet.Applet;

public class ComChar2 extends ComChar { // コンピュータの打ち手 LV-3
	private int wpno;
	
	ComChar2(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	protected boolean faseFrom() {
		// 面ができる線、無ければ相手に渡す面が一番小さい線
		if(stage.getNextMax() > 0) {
			// 一番大きい面ができる線の両端
			fromPt = stage.getNextNo0();
			wpno = stage.getNextNo1();
		}else if(stage.getNext2Min() != -1){
			fromPt = stage.getNextMin0();
			wpno = stage.getNextMin1();
		}else {
			fromPt = stage.getNearPtNext((int)(Math.random() * main.width), (int)(Math.random() * main.height));
			wpno = -1;
		}
		// A false result with fromPt -1 makes BamuChar deactivate this player.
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
