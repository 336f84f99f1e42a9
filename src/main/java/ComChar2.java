import java.applet.Applet;

public class ComChar2 extends ComChar { // D|R
	private int wpno;
	
	ComChar2(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	protected boolean faseFrom() {
		// ÅLNLì_Éç©»­³êÜ¹
		if(stage.getNextMax() > 0) {
			// Å``ÅÌæè_,ît@CåìÜè`·³êé
			fromPt = stage.getNextNo0();
			wpno = stage.getNextNo1();
		}else if(stage.getNext2Min() != -1){
			fromPt = stage.getNextMin0();
			wpno = stage.getNextMin1();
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
