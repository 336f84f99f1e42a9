/*
 * A seat panel that shows either a human name or a computer player. In COM mode, level -1 selects
 * the last level and disables the character choice, and the label goes blank whenever the last
 * character entry is selected.
 */
import java.applet.Applet;
import java.awt.Choice;
import java.awt.Event;

public class YouComPanel extends YouPanel{
	private static final String STR_NONE = "";
	private static final String STR_COM  = "COM";

	private static final int KB_YOU = 0;
	private static final int KB_COM = 1;
	private int youComKb;

//初期設定
	public YouComPanel(int no, Applet argApp){
		super(no, argApp);
	}

//YOUのみ
	public void setHuman(String name){
		lblName.setText(name);
		youComKb = KB_YOU;
	}
//COMのみ
	public void setCom(){
		lblName.setText(STR_COM);
		youComKb = KB_COM;
	}

//変更
	public void setLevel(int lv){
		//YOUの場合はそのまま
		if(youComKb == KB_YOU){
			super.setLevel(lv);
		}else{
			// Any level of 0 or more is applied with the choice on; -1 falls back to the last
			// level entry.
			if(lv > -1){
				super.setLevel(lv);
				cicChar.enable();
			}else{
				super.setLevel(level.length-1);
				cicChar.disable();
			}
			setName();
		}
	}

//名前表示の更新
	private void setName(){
		if( cicChar.getSelectedIndex() == cicChar.countItems() - 1){
			lblName.setText(STR_NONE);
		}else{
			lblName.setText(STR_COM);
		}
	}

//Button操作
	public boolean action(Event e, Object o){
		//YOUの場合はそのまま
		if(youComKb == KB_YOU){
			return super.action(e, o);
		}else{
			boolean ret = super.action(e, o);
			// After the base class handles it, a Choice change refreshes the COM label and counts
			// as handled.
			if( e.target instanceof Choice){
				setName();
				return true;
			}
			return ret;
		}
	}
}
