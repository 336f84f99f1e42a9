import java.applet.Applet;
import java.awt.Choice;
import java.awt.Event;

public class ComPanel extends PanelPlayer { // D|v[
	// FÌìé(³±Ü¹)
	private static final String[] level = {
		"LV-1", "LV-2", "LV-3", "LV-4",
		"-----"
	};
	// O¹
	private static final String STR_NONE = "";
	private static final String STR_COM = "COM";
	
	public ComPanel(int no, Applet applet) {
		super(no, applet);
		// I³ê¼õõ
		for(int k=0 ;k<level.length ;k++) {
			cicChar.addItem(level[k]);
		}
	}
	/****************************[inherent]**********************************/
	// eÌvæêÌúÝè±±
	public void setLevel(int lv) { 
		if(lv > -1) { // ÊíÌõ
			super.setLevel(lv);
			cicChar.enable();
		}else { // ¼¶lÌõ
			super.setLevel(level.length-1);
			cicChar.disable();
		}
		setName();
	}
	// O¼
	private void setName() {
		// «¹¶~[H
		if( cicChar.getSelectedIndex()
				== cicChar.countItems() -1) {
			lblName.setText(STR_NONE);
		}else {
			lblName.setText(STR_COM);
		}
	}
	/****************************[inherent]**********************************/
	/*************************************
	 *  ¼¶lCR-CÌLl(³±Ü¹)
	 *************************************/
	public boolean action(Event evt, Object arg) {
		boolean flag = super.action(evt, arg);
		if(evt.target instanceof Choice) {
			setName();
			return true;
		}
		return flag;
	}
}
