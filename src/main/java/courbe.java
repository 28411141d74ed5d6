/*
 * Plots a function of one variable as a path over the visible x range, narrowed to the optional
 * bounds a and b, and serves as the source curve for areas, intersections and points placed on it.
 * maj evaluates the expression (the right side when given an equation), builds its derivative d
 * and calls recalc, which refills the shared path P through calcShape. calcShape steps along x and
 * uses refuse with the one-sided derivatives to spot jumps, lifting the pen through skip before
 * the next addPoint. computeValue and the derivative helpers fall back to limits where direct
 * evaluation is undefined, and putPath reuses computeValue to outline a domaine.
 */
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

public class courbe extends line {
	form d;									// d=dérivée de e
	String sv="";							// notation pour la 1ere position
	/**
	 * Bounds of the plotted x range; NaN leaves that side unbounded.
	 */
	double a=Double.NaN,b=Double.NaN;
	/**
	 * hasint switches refuse to its tangent-prediction test; skip makes the next addPoint start a
	 * new subpath with moveTo instead of lineTo.
	 */
	boolean hasint,skip;
	GeneralPath P = new GeneralPath();      // courbe
	public courbe() {
		 // S and P are the same object, so the inherited shape S always shows whatever calcShape
		 // last put into P.
		 S=P;
	}
	public courbe(form F, String s, double a, double b) {
		this(); this.a=a; this.b=b;
		col=CURVE_COLOR;
		maj(F,s);
	}
	/**
	 * An equation lends only its left side to id and has its right side evaluated. With no
	 * variable name or no evaluable expression, isDef stays false and neither the derivative nor
	 * the shape is built.
	 */
	void maj(form F, String s) {
		cid=F.toString();
		form F1;
		if ((F.op!=null)&&(F.op.nom.equals("="))) {
			F1=F.F.first(); F=F.F.next();
		}
		else F1=F;
		id=F1.toString();
		e = F.eval();
		sv=s.trim();
		isDef=e!=null && sv.length()>0;
		if (!isDef) return;
		// d must exist before recalc, because refuse calls the derivative helpers while the curve
		// is traced.
		d = e.toDer(sv).eval();
		hasint=e.hasInt();
		recalc();
	}
	void recalc() {calcShape(); refresh();}

	void calcShape() {
		P.reset();
		if (!isDef) return;
		float xa,xb;
		xa=(float) Math.min(XG,XD); xb=(float) Math.max(XG,XD);
		if (def(a)) xa=(float) Math.max(xa,a);
		if (def(b)) xb=(float) Math.min(xb,b);
		Point2D.Float M=e.toPoint(sv,xa),N=new Point2D.Float(M.x,M.y),Q=new Point2D.Float();
		// The step is abs(2.0)-abs(0.0), so the sampling density follows whatever scale abs
		// applies.
		float h=(float)(abs(2.0)-abs(0.0));
		skip=true;
		addPoint(M.x,M.y);
		while(N.x<xb) {
			N.setLocation(M);
			M.x=N.x+h;
			// Clamping makes the last sample land exactly on xb.
			if (M.x>xb) M.x=xb;
			M.y=(float) e.toDouble(sv,M.x);
			// An undefined sample at either end lifts the pen, so no segment is drawn across it.
			if (def(N.y)&&def(M.y)) {
				// When the step is refused, the midpoint Q is tried. If Q continues from N it is
				// drawn and the pen lifts; if Q joins M instead, a new subpath starts at Q and
				// runs to M; otherwise only a break is recorded.
				if (refuse(N,M)) {
					Q=e.toPoint(sv,(N.x+M.x)/2.0f);
					if (def(N.y)&&!refuse(N,Q)) {addPoint(Q.x,Q.y); skip=true;}
					else {
						if (def(M.y)&&!refuse(M,Q)) {skip=true; addPoint(Q.x,Q.y); addPoint(M.x,M.y);}
						else skip=true;
					}
				}
				else addPoint(M.x,M.y);
			}
			else {skip=true;}
		}
	}
	/**
	 * Uses the derivative at N on M's side. With hasint, M is refused when the tangent line from N
	 * misses M.y by more than 2 after ordE. Otherwise M is refused only when it moves against the
	 * slope's sign and the ordE gap exceeds 2. Example: N.x<M.x, v=1, N.y=5, M.y=-3 falls against
	 * the slope, so the pair is refused if ordE puts them more than 2 apart. An undefined
	 * derivative always refuses.
	 */
	boolean refuse(Point2D.Float N,Point2D.Float M) {
		double v=N.x<M.x?computeRightDerivative(N.x):computeLeftDerivative(N.x);
		return
			hasint
			? Double.isNaN(v) || (Math.abs(ordE(N.y+v*(M.x-N.x))-ordE(M.y))>2)
			:
			Double.isNaN(v) || (
			(N.x<M.x && ((v>=0 && N.y>M.y)||(v<=0 && N.y<M.y)))
			? (Math.abs(ordE(N.y)-ordE(M.y))>2)
			:
			(N.x>M.x && ((v>=0 && N.y<M.y)||(v<=0 && N.y>M.y)))
			? (Math.abs(ordE(N.y)-ordE(M.y))>2)
			:
			false);
	}
	/**
	 * skip is cleared on each call, so only the first point after a break opens a new subpath.
	 */
	void addPoint(float x, float y) {if (skip) P.moveTo(x,y); else P.lineTo(x,y); skip=false;}
	void addPoint(float x, float y, GeneralPath R) {if (skip) R.moveTo(x,y); else R.lineTo(x,y); skip=false;}

	/**
	 * putInterval starts the path at (b,0) and draws to (a,0). The curve is then traced from a to
	 * b in steps of abs(1.0)-abs(0.0), and closePath returns to (b,0). An undefined value resets
	 * D.P to the bare interval and clears isDef and hasResult; a value outside [YB,YH] clears only
	 * hasResult.
	 */
	void putPath(domaine D, float a, float b) {
		GeneralPath R=D.P;
		putInterval(R,a,b);
		if (!D.isDef) return;
		float h=(float)(abs(1.0)-abs(0.0));
		Point2D.Float M=new Point2D.Float(a,(float)computeValue(a));
		while(M.x<=b) {
			if(!def(M.y)) {D.isDef=false; D.hasResult=false; putInterval(R,a,b); return;}
			if (M.y<YB || M.y>YH) D.hasResult=false;
			R.lineTo(M.x,M.y);
			// Breaking once the clamped x equals b samples b exactly once; with a==b the loop
			// draws a single point.
			if(M.x==b) break;
			M.x+=h; if (M.x>b) M.x=b;
			M.y=(float) computeValue(M.x);
		}
		R.closePath();
	}
	void putInterval(GeneralPath R, float a, float b) {R.reset(); R.moveTo(b,0); R.lineTo(a,0);}

	boolean proche() {
		if (!isDef) return false;
		double x=abs(MOUSE.x);
		// Outside [a,b] the mouse is never near; inside, nearness is the ordE distance from the
		// curve value to MOUSE.y.
		if (def(a) && x<a) return false;
		if (def(b) && x>b) return false;
		return Math.abs(ordE(e.toDouble(sv,x))-MOUSE.y)<TOLERANCE;
	}
	boolean proche(Point2D.Float M) {return isNear(M,e.toPoint(sv,M.x));}
	String getDefaultTTT() {return strcurve[0];}
	Point2D.Float defaultLocation() {
		float x=(float)abs(MOUSE_START.x),y=(float)e.toDouble(sv,x);
		// Takes the curve point at the starting mouse x when ZONE_PATH contains it, otherwise
		// keeps the mouse's own height through ord.
		return ZONE_PATH.contains(x,y)?new Point2D.Float(x,y):new Point2D.Float(x,(float)ord(MOUSE_START.y));
	}
	void locate(pointsurcourbe A) {locate(A.p);}
	/**
	 * Clamps M.x into [a,b], then sets M.y from computeValue, so an undefined endpoint uses its
	 * one-sided limit.
	 */
	void locate(Point2D.Float M) {
		if (def(a) && M.x<a) M.x=(float)a;
		if (def(b) && M.x>b) M.x=(float)b;
		M.y=(float) computeValue(M.x);
	}
	String getCommand() {
		// Written as courbe(expression, variable, a, b, name and colour); an undefined bound is
		// appended as NaN.
		StringBuffer R=new StringBuffer("courbe(");
		R.append(cid); R.append(',');
		R.append(sv); R.append(',');
		R.append(a); R.append(',');
		R.append(b);
		R.append(getNameColorCommand());
		R.append(')');
		return new String(R);
	}
	int getStatus() {return 1;}
	String getId() {return hasName()?name:new StringBuffer().append(strcurve[1]).append(cid).toString();}
	void writeDatas() {
		D.TF[0].setText(cid);
		D.TF[1].setText(sv);
		D.TF[2].setText(def(a)?form(a):"");
		D.TF[3].setText(def(b)?form(b):"");
		}
	/**
	 * A changed expression or variable reruns maj. A reversed pair of bounds clears both to NaN;
	 * any other bound change only recalculates. Because NaN != NaN, an unbounded side always
	 * counts as changed.
	 */
	void readDatas() {
		boolean M=false,N=false;
		form F=null; if (!cid.equals(D.TF[0].getText())) F=calcul.toForm(D.TF[0].getText());
		if (F!=null) {e=F; M=true;}
		String s=D.TF[1].getText().trim();
		if (!sv.equals(s) && s.length()>0) {sv=s; M=true;}
		double x=getValue(D.TF[2].getText()),y=getValue(D.TF[3].getText());
		if (def(x)&&def(y)&&x>y) {a=Double.NaN; b=Double.NaN; N=true;}
		else
		if (x!=a || y!=b) {a=x; b=y; N=true;}
		if (M) maj(e,sv);
		else
		if (N) recalc();
	}
	/**
	 * Evaluates directly first. Where that is undefined, it takes a limit with posi.pSupS at a,
	 * posi.pInfS at b, and posi.pDiff elsewhere.
	 */
	double computeValue(double x) {
		double v=e.toDouble(sv,x);
		if (def(v)) return v;
		if (x==a) {vois V=new vois(new nbre(x),posi.pSupS); return e.computeLimit(sv,V).L.val;}
		if (x==b) {vois V=new vois(new nbre(x),posi.pInfS); return e.computeLimit(sv,V).L.val;}
		vois V=new vois(new nbre(x),posi.pDiff); return e.computeLimit(sv,V).L.val;
	}
	double computeDerivative(double x) {
		double v=d.toDouble(sv,x);
		if (def(v)) return v;
		if (x==a) {vois V=new vois(new nbre(x),posi.pSupS); return d.computeLimit(sv,V).L.val;}
		if (x==b) {vois V=new vois(new nbre(x),posi.pInfS); return d.computeLimit(sv,V).L.val;}
		vois V=new vois(new nbre(x),posi.pDiff); return d.computeLimit(sv,V).L.val;
	}
	/**
	 * The left and right variants always limit from their own side, pInfS on the left and pSupS on
	 * the right, as refuse needs.
	 */
	double computeLeftDerivative(double x) {
		double v=d.toDouble(sv,x);
		if (def(v)) return v;
		vois V=new vois(new nbre(x),posi.pInfS); return d.computeLimit(sv,V).L.val;
	}
	double computeRightDerivative(double x) {
		double v=d.toDouble(sv,x);
		if (def(v)) return v;
		vois V=new vois(new nbre(x),posi.pSupS); return d.computeLimit(sv,V).L.val;
	}
	/**
	 * Lines of type droite and tangente compute the intersection themselves. Two curves are
	 * compared only when they share a variable name, over the overlap of their bounds, with XG and
	 * XD as the defaults.
	 */
	Vector getInterWith(line L) {
		if (L instanceof droite) return ((droite) L).getInterWith(this);
		if (L instanceof tangente) return ((tangente) L).getInterWith(this);
		if (L instanceof courbe) {
			courbe c=(courbe) L;
			if (!sv.equals(c.sv)) return new Vector();
			float xa=(float)(def(c.a)?c.a:XG),xb=(float)(def(c.b)?c.b:XD);
			if (def(a) && xa<a) xa=(float)a;
			if (def(b) && xb>b) xb=(float)b;
			return getDiffWith(c,xa,xb);
		}
		return new Vector();
	}
}
