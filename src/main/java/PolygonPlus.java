/*
 * Extends java.awt.Polygon with a colour plus static integer-geometry helpers for triangles,
 * segments and side-of-line tests. getMukiPolygon measures orientation, setAngle normalises it
 * through reverse, and contains depends on that orientation. The helpers build on getAngleOf2Line
 * and getSaAngle, which measure directions with atan2(dx, dy), and on getKyori for Euclidean
 * length. Static Point fields serve as shared scratch space that each call overwrites.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

public class PolygonPlus extends Polygon{
 public	Color	col;

  public PolygonPlus()
 {
   super();
   col = Color.white;
 }
 /**
  * Cross product of the first two edges, so at least three points are needed; (0,0),(10,0),(10,10)
  * gives 10*10 - 0*0 = 100, and zero means the first three vertices are collinear.
  */
 public static int	getMukiPolygon(Polygon pp)
 {
   int dx1 , dy1;
   int dx2 , dy2;

   dx1 = pp.xpoints[1] - pp.xpoints[0];
   dy1 = pp.ypoints[1] - pp.ypoints[0];
   dx2 = pp.xpoints[2] - pp.xpoints[1];
   dy2 = pp.ypoints[2] - pp.ypoints[1];
   return dx1*dy2 - dx2*dy1;
 }
 public	void reverse()
 {
   int tmpx , tmpy;

   // Only the first half is walked, swapping vertex i with npoints-1-i; with an odd count the
   // middle vertex stays put.
   for(int i = 0;i < (npoints >> 1);i++){
     tmpx = xpoints[i];
     tmpy = ypoints[i];
     xpoints[i] = xpoints[npoints-1 - i];
     ypoints[i] = ypoints[npoints-1 - i];
     xpoints[npoints-1 - i] = tmpx;
     ypoints[npoints-1 - i] = tmpy;
   }
 } 
 public void	setAngle()
 {
   // Leaves the first turn at zero or above, the orientation contains expects.
   if(getMukiPolygon(this) < 0)
     reverse();
 }
 /**
  * True only when pt is on the non-left side of every edge, the closing edge included; a vertex or
  * a point on an edge's line counts as outside. In triangle (0,0),(10,0),(10,10), point (8,2)
  * tests false against all three edges, so it is inside.
  */
 public	boolean	contains(Point pt)
 {
   int	px,py;

   for(int i = 0;i < npoints;i++){
     if(pt.x == xpoints[i] && pt.y == ypoints[i])
       return false;
     if(i<npoints-1){
       px = xpoints[i+1]; py = ypoints[i+1];
     }else{
       px = xpoints[0]; py = ypoints[0];
     }
     if(leftOfLine(xpoints[i],ypoints[i],px,py,pt.x,pt.y) == true){
       return false;
     }
   }
   return true;
 }
 public String	toString()
 {
   String str;

   str = "" + npoints + "-";
   for(int i = 0;i < npoints;i++){
     str += "(" + xpoints[i] + " , " + ypoints[i] + ")-";
   } 
   return str;
 }
 /**
  * dst's arrays are written, not grown, so they must already hold npoints vertices.
  */
 public void	copy(PolygonPlus dst)
 {
   dst.col = col;
   dst.npoints = npoints;
   for(int i = 0;i < npoints;i++){
     dst.xpoints[i] = xpoints[i];
     dst.ypoints[i] = ypoints[i];
   }
 }

// line1(p1,p2) and line2(p3,p4)
 public	static double	getAngleOf2Line(Point p1 , Point p2 , Point p3 , Point p4)
 {
   double h1 , h2;

   // atan2 gets dx first, so angles run from the y axis; the difference is then wrapped into [-PI,
   // PI] as the signed turn from line1 to line2.
   h1 = Math.atan2(p2.x - p1.x , p2.y - p1.y);
   h2 = Math.atan2(p4.x - p3.x , p4.y - p3.y);

   h2 = h2-h1;
   if(h2 < -Math.PI)
     h2 = h2 + 2*Math.PI;
   else if(h2 >  Math.PI)
     h2 = h2 - 2 * Math.PI;

   return h2;
 }
 private	static double	getKyori(Point a , Point b)
 {
   double d1,d2;

   d1 = b.x - a.x;
   d2 = b.y - a.y;
   return Math.sqrt(d1*d1+d2*d2);
 }

 private static Point firstPt = new Point(0,0),
           secondPt = new Point(0,0),lastPt = new Point(0,0);

 /**
  * Area of the triangle of vertex 0, vertex 1 and the last vertex; firstPt is passed twice so both
  * sides start at vertex 0.
  */
 public static double	getDeltaMenseki(Polygon p)
 {

   if(p.npoints < 3)
     return 0;

   firstPt.move(p.xpoints[0],p.ypoints[0]);
   secondPt.move(p.xpoints[1],p.ypoints[1]);
   lastPt.move(p.xpoints[p.npoints-1],
               p.ypoints[p.npoints-1]);

   return getDeltaMenseki(firstPt,secondPt,firstPt,lastPt);
 }
 /**
  * Half the product of the two lengths times the sine of their angle: (0,0)-(4,0) with (0,0)-(0,3)
  * gives 0.5*4*3*1 = 6.
  */
 public	static double	getDeltaMenseki(Point p1,Point p2,Point p3,Point p4)
 {
   double mekaku;

   mekaku = getAngleOf2Line(p1 , p2 , p3 , p4);
   if(mekaku < 0){
     mekaku = -mekaku;
   }
   if(mekaku >= Math.PI)
     mekaku = 0;

   return 0.5 * getKyori(p1 , p2) *
          getKyori(p3 , p4) * Math.sin(mekaku);
 }
 public	static double	getDeltaHigh(Point p1,Point p2,Point dst)
 {
   double mekaku;

   mekaku = getAngleOf2Line(p1 , p2 , p1 , dst);
   if(mekaku < 0){
     mekaku = -mekaku;
   }
   if(mekaku >= Math.PI)
     mekaku = 0;

   return getKyori(p1 , dst) * Math.sin(mekaku);
 }
 /**
  * If the angle at either end is obtuse the nearest point is that end, else the perpendicular
  * distance is used; p1=(0,0), p2=(10,0), dst=(-3,4) returns 5.
  */
 public	static double	getKyoriToSenbun(Point p1,Point p2,Point dst)
 {
   double mekaku , mekaku2;

   mekaku = getAngleOf2Line(p1 , p2 , p1 , dst);
   if(mekaku < 0)
     mekaku = -mekaku;
   if(mekaku > Math.PI/2){
     return getKyori(p1 , dst);
   }
   mekaku2 = getAngleOf2Line(p2 , p1 , p2 , dst);
   if(mekaku2 < 0)
     mekaku2 = -mekaku2;
   if(mekaku2 > Math.PI/2){
     return getKyori(p2 , dst);
   }

   return getKyori(p1 , dst) * Math.sin(mekaku);
 }
 public static boolean leftOfLine(Point p1 , Point p2 , Point p3)
 {
   return leftOfLine(p1.x , p1.y , p2.x , p2.y , p3.x , p3.y);
 }
 public	static boolean	leftOfLine(int p1x , int p1y , 
                              int p2x , int p2y ,
                              int p3x , int p3y)
 {
   double angle;

   angle = getSaAngle(p1x , p1y , p2x , p2y , p3x , p3y);

   // getSaAngle never exceeds PI, so any angle of zero or above is true: p1=(0,0), p2=(0,10),
   // p3=(10,0) gives PI/2 and true, while p3=(-10,0) gives -PI/2 and false.
   if(angle < 0 || angle > Math.PI)
     return false;
   return true;
 }


 public	static double	getSaAngle(Point p1,Point p2,Point p3)
 {
   return getSaAngle(p1.x , p1.y , p2.x , p2.y , p3.x , p3.y);
 }
 public	static double	getSaAngle(int p1x , int p1y , 
                              int p2x , int p2y ,
                              int p3x , int p3y)
 {
   double angle;

   angle = Math.atan2(p2x - p1x , p2y - p1y);
   angle = Math.atan2(p3x - p1x , p3y - p1y) - angle;

   if(angle <= -Math.PI)
     angle = angle + 2*Math.PI;
   else if(angle > Math.PI)
     angle = angle - 2 * Math.PI;

   return angle;
 }

// line1(p1,p2) and line2(p3,p4)
 public static boolean crossLine(Point p1,Point p2,Point p3,Point p4)
 {
   boolean left1,left2,left3,left4;

   if(p1.equals(p3) || p1.equals(p4) ||
      p2.equals(p3) || p2.equals(p4))
     return false;

   // p3 and p4 must lie on opposite sides of p1-p2, and both tests of p3 against lines through p4
   // must match left1.
   left1 = leftOfLine(p1 , p2 , p3);
   left2 = leftOfLine(p1 , p2 , p4);
   left3 = leftOfLine(p4 , p2 , p3);
   left4 = leftOfLine(p1 , p4 , p3);
   if(left1 && left2 == false){
     if(left3 && left4)
       return true;
   }else if(left1 == false && left2){
     if(left3 == false && left4 == false)
       return true;
   }
   return false;
 }

 public static void	getCenterOfLine(Point pt1,Point pt2,Point dst)
 {
   getCenterOfLine(pt1.x , pt1.y , pt2.x , pt2.y , dst);
 }

 public static void	getCenterOfLine(int sx , int sy,
                                    int ex , int ey , Point dst)
 {
   // Integer division truncates: (0,0) and (3,5) give (1,2).
   dst.x = (sx + ex) / 2;
   dst.y = (sy + ey) / 2;
 }
 private static Point svP = new Point(0,0);

// line1(p1,p2) and line2(p3,p4)
 public	static boolean	getCrossPoint(Point p1,Point p2,
                Point p3,Point p4,Point cr)
 {
   boolean left;

   if(crossLine(p1 , p2 , p3 , p4) == false)
     return false;

   left = leftOfLine(p3 , p4 , p2);
   // Bisection: each midpoint replaces whichever endpoint lies on p2's original side of p3-p4,
   // moving p1 and p2 in place, until the integer midpoint stops changing; cr stays untouched when
   // crossLine fails.
   do{
     svP.x = cr.x;
     svP.y = cr.y;
     getCenterOfLine(p1 , p2 , cr);

     if(leftOfLine(p3 , p4 , cr) == left){
       p2.x = cr.x;
       p2.y = cr.y;
     }
     else{
       p1.x = cr.x;
       p1.y = cr.y;
     }
   }while(svP.equals(cr)  == false);
   return true;
 }

 private static Point	startA = new Point(0,0);
 private static Point	centerA   = new Point(0,0);
 private static Point	startB = new Point(0,0);
 private static Point	centerB   = new Point(0,0);

 public static void	getCenterOfDelta(Polygon pg,Point output)
 {
   // Only triangles are handled; the lines from vertex 0 and vertex 1 to the midpoints of their
   // opposite sides are medians, so output gets their crossing, the centroid.
   if(pg.npoints == 3){

     startA.x = pg.xpoints[0];
     startA.y = pg.ypoints[0];
     startB.x = pg.xpoints[1];
     startB.y = pg.ypoints[1];

     getCenterOfLine(startB.x,startB.y,
                     pg.xpoints[2],pg.ypoints[2],centerA);

     getCenterOfLine(startA.x,startA.y,
                     pg.xpoints[2],pg.ypoints[2],centerB);

     getCrossPoint(startA,centerA,startB,centerB,output);
   }
 }
}
