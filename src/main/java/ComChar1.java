import java.applet.Applet;

public class ComChar1 extends ComChar { // D|R
	private int wpno;
	
	ComChar1(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	protected boolean faseFrom() {
		// ÅLNLóÜè³êÜ¹
		if(stage.getNextMax() > 0) {
			fromPt = stage.getNextNo0();
			wpno = stage.getNextNo1();
		}else {
			fromPt = stage.getNearPtNext((int)(Math.random() * main.width), (int)(Math.random() * main.height));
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
