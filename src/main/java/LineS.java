/*
 * Holds an undirected segment as two shared Point references, with equality that ignores endpoint
 * order.
 */
import java.awt.Point;

public class LineS {
	public Point p0;
	public Point p1;

	public LineS(Point pIn0, Point pIn1){
		this.set(pIn0, pIn1);
	}
	public LineS(){
		this.init();
	}
	public void init(){
		this.p0 = null;
		this.p1 = null;
	}
	// 同値判断
	public boolean equals(LineS l){
		// Matches in either direction, so A-B equals B-A; both fields must be non-null or this
		// throws.
		return ( (this.p0.equals(l.p0) && this.p1.equals(l.p1))
			|| (this.p0.equals(l.p1) && this.p1.equals(l.p0)) );
	}
	public boolean equals(Point pIn0, Point pIn1){
		return ( (this.p0.equals(pIn0) && this.p1.equals(pIn1))
			|| (this.p0.equals(pIn1) && this.p1.equals(pIn0)) );
	}
	public void set(Point pIn0, Point pIn1){
		this.p0 = pIn0;
		this.p1 = pIn1;
	}
	public void set(LineS l){
		this.p0 = l.p0;
		this.p1 = l.p1;
	}
	public String toString(){
		return p0.toString() + "-" + p1.toString();
	}

}
