/*
 * Fills a player row's Choice with four levels and a last '-----' entry meaning no player. The
 * name label stays empty for that entry and shows COM otherwise, and it is refreshed on setLevel
 * and on any Choice event.
 */
import java.applet.Applet;
import java.awt.Choice;
import java.awt.Event;

public class ComPanel extends PanelPlayer { // COMの行
	// レベル（最後は無し）
	private static final String[] level = {
		"LV-1", "LV-2", "LV-3", "LV-4",
		"-----"
	};
	// 名前
	private static final String STR_NONE = "";
	private static final String STR_COM = "COM";
	
	public ComPanel(int no, Applet applet) {
		super(no, applet);
		// 選択肢
		for(int k=0 ;k<level.length ;k++) {
			cicChar.addItem(level[k]);
		}
	}
	/****************************[inherent]**********************************/
	// レベルの設定（-1なら無し）
	public void setLevel(int lv) { 
		if(lv > -1) { // 普通のレベル
			super.setLevel(lv);
			cicChar.enable();
		}else { // 無し
			// -1 selects index 4, the last entry, and disables the Choice so it stays there.
			super.setLevel(level.length-1);
			cicChar.disable();
		}
		setName();
	}
	// 名前の表示
	private void setName() {
		// 無しなら名前も無し
		if( cicChar.getSelectedIndex()
				== cicChar.countItems() -1) {
			lblName.setText(STR_NONE);
		}else {
			lblName.setText(STR_COM);
		}
	}
	/****************************[inherent]**********************************/
	/*************************************
	 *  レベルが変わったら名前も
	 *************************************/
	public boolean action(Event evt, Object arg) {
		boolean flag = super.action(evt, arg);
		if(evt.target instanceof Choice) {
			setName();
			// Any Choice event returns true, whatever the superclass returned.
			return true;
		}
		return flag;
	}
}
