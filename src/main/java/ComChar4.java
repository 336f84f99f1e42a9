import java.applet.Applet;

public class ComChar4 extends ComChar { // D|R
	private int wpno;
	
	ComChar4(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	/*******************************[inherent]*******************************/
	protected boolean faseFrom() {
		// ÅLNLì_Éç©»­³êÜ¹
		//Å``ÅÌæè_,ît@CåìÜè`·³êé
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
