/*
 * Draws a ray from pa through pb, cut off where it leaves the visible window. calcShape tries the
 * window edges in turn, left, bottom, right and top, and keeps the first crossing that lies on the
 * ray and is visible; if none qualifies, the segment becomes NaN. Mouse proximity, the default
 * location and locate all project onto the supporting line, then reject a point behind pa or snap
 * it to pa, judged by the sign of dotProduct(pa,M,pb).
 */
import java.awt.geom.Point2D;

public class demidroite extends droite {
	public demidroite() {}
	public demidroite(point a, point b) {super(a,b);}
	public demidroite(point A, Point2D.Float b) {super(A,b);}
	public demidroite(Point2D.Float a, Point2D.Float b) {super(a,b);}
	void calcShape() {
		if (!isDef) {L.setLine(Float.NaN,Float.NaN,Float.NaN,Float.NaN); return;}
		Point2D.Float P=new Point2D.Float((float)XG,(float)YH),Q=new Point2D.Float((float)XG,(float)YB);
		Point2D.Float R=pointInter(pa,pb,P,Q);
		// When two edges qualify, as at a window corner, the earlier one in this order wins.
		if (contains(R) && isVisible(R)) {L.setLine(pa.x,pa.y,R.x,R.y); return;}
		P.setLocation(Q); Q.setLocation((float)XD,(float)YB);
		setPointInter(R,pa,pb,P,Q);
		if (contains(R) && isVisible(R)) {L.setLine(pa.x,pa.y,R.x,R.y); return;}
		P.setLocation(Q); Q.setLocation((float)XD,(float)YH);
		setPointInter(R,pa,pb,P,Q);
		if (contains(R) && isVisible(R)) {L.setLine(pa.x,pa.y,R.x,R.y); return;}
		P.setLocation(Q); Q.setLocation((float)XG,(float)YH);
		setPointInter(R,pa,pb,P,Q);
		if (contains(R) && isVisible(R)) {L.setLine(pa.x,pa.y,R.x,R.y); return;}
		L.setLine(Float.NaN,Float.NaN,Float.NaN,Float.NaN);
	}
	boolean proche() {
		if (!isDef) return false;
		Point2D.Float M=pointProj(mousePoint());
		// A negative dotProduct puts M on the far side of pa from pb, outside the ray.
		if (dotProduct(pa,M,pb)<0) return false;
		return mouseIsNear(M);
	}
	String getDefaultTTT() {return strray[0];}
	Point2D.Float defaultLocation() {
		Point2D.Float M=pointProj(startPoint());
		if (dotProduct(pa,M,pb)<0) M.setLocation(pa);
		return M;
	}
	void locate(Point2D.Float M) {projPoint(M); if (dotProduct(pa,M,pb)<0) M.setLocation(pa);}
	/**
	 * Requires a defined ray, a defined M, M near the supporting line and M not behind pa.
	 */
	boolean contains(Point2D.Float M) {if (!isDef || !def(M) || !proche(M)) return false; return dotProduct(pa,M,pb)>=0;}
	String getCommand() {
		StringBuffer R=new StringBuffer("demidroite(");
		// type picks the written form: 1 gives point number PA.no plus the coordinates of pb, 2
		// gives both point numbers, and any other value gives all four coordinates.
		R.append(type);
		if (type==1) {
			R.append(',');
			R.append(PA.no);
			R.append(',');
			R.append(pb.x);
			R.append(',');
			R.append(pb.y);
		}
		else
		if (type==2) {
			R.append(',');
			R.append(PA.no);
			R.append(',');
			R.append(PB.no);
		}
		else {
			R.append(',');
			R.append(pa.x);
			R.append(',');
			R.append(pa.y);
			R.append(',');
			R.append(pb.x);
			R.append(',');
			R.append(pb.y);
		}
		R.append(getNameColorCommand());
		R.append(')');
		return new String(R);
	}
}
