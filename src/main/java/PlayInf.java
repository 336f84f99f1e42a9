/**
 * Holds only each seat's latest move, not a move history.
 */
public class PlayInf { // 打ち手情報（席ごと）
	public int pNo;		// 席のプレイヤー番号
	public int dNo;		// 実際の打ち手番号
	public int p0;		// 最後の手の点１
	public int p1;		// 最後の手の点２
	public int time;	// 時間
}
