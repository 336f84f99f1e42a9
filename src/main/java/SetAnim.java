/*
 * Sprite that marks two points with circles of diameter MAX_PR which shrink by 2 on each update
 * until they reach MIN_PR, nine updates in all. Circles are painted only while above MIN_PR, and
 * while both are, a line joins them, drawn in white on every other paint. endUpdate reports true
 * once both have shrunk or the sprite is disabled.
 */
import java.awt.Color;
import java.awt.Graphics;

public class SetAnim extends Sprite {
  private int  no;
  private Color	col;
  private int	cnt;
  private Game	main;
  private static final int MAX_PR = 30;
  private static final int MIN_PR = 12;
  private int px[] = new int[2];
  private int py[] = new int[2];
  private int pr[] = new int[2];
  private boolean brink;

  public SetAnim(Game m)
  {
    main = m;
  }
  public void init(int n,Color c)
  {
    no = n;
    col=c;
    cnt=0;
  }
  public void start()
  {
    super.start();
    for(int i=0;i<2;i++)
	pr[i] = MIN_PR;
    brink = false;
  }
  public void startPt(int i,int x,int y)
  {
    pr[i] = MAX_PR;
    px[i] = x;
    py[i] = y;
  }
  public void stop()
  {
    super.stop();
  }
  public void update()
  {
    if (enabled){
      cnt++;

      for(int i=0;i<2;i++)
	updatePt(i);
    }
  }
  private void updatePt(int p)
  {
    if (enabled){
      if(pr[p] > MIN_PR ){
	 pr[p]-=2;
      }
    }
  }
  public	boolean	endUpdate()
  {
	if(enabled == true && (pr[0] > MIN_PR || pr[1] > MIN_PR))
		return false;
	return true;
  }
 
  public void paint(Graphics g)
  {
    if(visible){
      g.setColor(col);
      for(int i=0;i<2;i++){
	if(pr[i] > MIN_PR ){
	  // Half the diameter centres the oval on the point.
	  int	hr = (pr[i] >> 1);
          g.fillOval(px[i] - hr,py[i] - hr,pr[i],pr[i]);
        }
      }
      if(pr[0] > MIN_PR && pr[1] > MIN_PR){
	if(brink){
	  g.setColor(Color.white);
	  brink = false;
	}else{
	  brink = true;
	}
	g.drawLine(px[0],py[0],px[1],py[1]);
      }
    }
  }
}
