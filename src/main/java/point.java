/*
 * A graph point: position p, whose coordinates start as NaN, and an ellipse E sized from t, UNIT
 * and the axis scales. Subclasses point S at E and call calcShape from recalc, so the ellipse
 * follows p. trace fills it in colf and outlines it in col, but only while the point is defined.
 * The static build methods rebuild points, sequences, intersections and marks from saved command
 * arguments and append them to Z.GR. The create methods build them from the mouse or from typed
 * text.
 */
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.StringTokenizer;
import java.util.Vector;

public class point extends objetG {
	// visible :isDef
	Point2D.Float p = new Point2D.Float(Float.NaN,Float.NaN);
	Ellipse2D.Float E = new Ellipse2D.Float(); // toujours creer un objet : ref
												// aucunes sinon.

	void calcShape() {
		// Centred on p with half-width t*UNIT/UX and half-height t*UNIT/UY; e.g. t = 2, UNIT = 1
		// and UX = UY = 0.5 give an 8 by 8 frame.
		E.setFrame(p.x - t * UNIT / UX,p.y - t * UNIT / UY,2.0F * t * UNIT / UX,
				2.0F * t * UNIT / UY);
	}// calcShape.

	// ========= generalites ==========================
	boolean proche() {
		// An undefined point is never near the mouse.
		if (! isDef)
			return false;
		return mouseIsNear(p);
	}

	void trace() {
		if (! isDef || S == null)
			return;
		GRAPHICS.setColor(colf);
		// The shape is mapped by TO_SCREEN, then filled before the outline is drawn, so the
		// outline stays on top.
		GRAPHICS.fill(TO_SCREEN.createTransformedShape(S)); // remplir en couleur
															// coninterieur.
		GRAPHICS.setColor(col);
		GRAPHICS.draw(TO_SCREEN.createTransformedShape(S));
	}// trace.

	// ======== toolTipTexts ============
	String getDefaultTTT() {
		return strpoint[0];
	}// getDefaultTTT.

	String getAcceptTTT(int status,int nbParams) {
		String s = "";
		// Only the line and tangent modes give a text; any other mode gives an empty string.
		switch (status) {
			case CREATE_LINE :
				// The strline entry shifts with the number of parameters already picked.
				s = strline[1 + nbParams] + strpoint[0];
				break;
			case CREATE_TANGENT :
				// Only points on a curve give tangent text; other points give an empty string.
				if (this instanceof pointsurcourbe)
					s = strslope[4] + getDefaultTTT(); // pente "du point "..
				break;
		}// switch
		return s;
	}// getAcceptTTT.

	// ======= methodes utiles ==================
	Point2D.Float defaultLocation() {
		// Returns a new object, so changing it does not move the point.
		return new Point2D.Float(p.x,p.y);
	}// defaultLocation.

	void locate(Point2D.Float P) {
		P.setLocation(p);
	}

	// ====== creations (point defaut -> vector).
	static void buildPoint(String[] s) {
		// s[0] and s[1] are coordinates and name and colour start at s[2]; the other builders read
		// the index in Z.GR of lines or curves, which must already be there or elementAt fails.
		pointlibre p = new pointlibre(new Point2D.Float(fltv(s[0]),fltv(s[1])));
		affectNameColor(p,2,s);
		Z.GR.add(p);
	}// buildPoint.

	static void buildPointOnCurve(String[] s) {
		Point2D.Float P = new Point2D.Float(fltv(s[0]),fltv(s[1]));
		pointsurcourbe p = new pointsurcourbe((line)Z.GR.elementAt(intv(s[2])),P);
		affectNameColor(p,3,s);
		Z.GR.add(p);
	}// buildPointOnCurve.

	static void buildRecSequence(String[] s) {
		suiterec p
				= new suiterec((courbe)Z.GR.elementAt(intv(s[0])),new Point2D.Float(fltv(s[1]),fltv(s[2])),intv(s[5]));
		affectNameColor(p,3,s);
		Z.GR.add(p);
	}// suiteRec.

	static void buildGenSequence(String[] s) // f,N,rmin0,Nmax
	{
		suitegen p = new suitegen(calcul.toForm(s[0]),intv(s[1]),dblv(s[2]),intv(s[5]));
		affectNameColor(p,3,s);
		Z.GR.add(p);
	}// suiteRec.

	static void buildPointInter(String[] s) {
		pointinter p = new pointinter(new Point2D.Float(fltv(s[0]),fltv(s[1])),(line)Z.GR.elementAt(intv(s[2])),
				(line)Z.GR.elementAt(intv(s[3])));
		affectNameColor(p,4,s);
		Z.GR.add(p);
	}// buildPointinter.

	static void buildMark(String[] s) {
		marque p = new marque(boolv(s[0]),fltv(s[1]));
		affectNameColor(p,2,s);
		Z.GR.add(p);
	}// buildMark.

	// ========== infos ===========
	String getId() {
		// Named points show their name; others show their coordinates, e.g. "(1 , 2)".
		return hasName() ? name : "(" + form(p.x) + " , " + form(p.y) + ")";
	}// getId.

	// ====== creations (creators).
	static pointlibre createPoint() // saisie souris
	{
		return new pointlibre(gridPoint());
	}// buildpoint.

	static pointlibre createPoint(String[] args) // saisie clavier
	{
		// An empty first argument gives no point.
		if (args[0].length() == 0)
			return null;
		String s;
		StringTokenizer st;
		form F;
		nbre y;
		double[] x = new double[]{Double.NaN,Double.NaN};
		// One argument holds both coordinates, split on parentheses and ISEP; otherwise args[0]
		// and args[1] are read separately.
		if (args.length == 1) // avec parenthéses et sep.
		{
			st = new StringTokenizer(args[0],"()" + ISEP);
			int i = 0;
			while (st.hasMoreTokens() && i < 2) {
				s = st.nextToken();
				F = calcul.toForm(s);
				if (F != null)
					y = F.eval(calcul.EVAL_POLYS).getNbre();
				else
					y = null;
				// A text that does not parse or does not reduce to a number leaves NaN in that
				// coordinate, and def(P) then decides whether a point is returned.
				if (y != null)
					x[i] = y.val;
				i++;
			} // while
		} else {
			for (int i = 0; i < 2; i++) {
				F = calcul.toForm((args[i]));
				if (F != null)
					y = F.eval(calcul.EVAL_POLYS).getNbre();
				else
					y = null;
				if (y != null)
					x[i] = y.val;
			} // for
		}
		Point2D.Float P = new Point2D.Float((float)x[0],(float)x[1]);
		return (def(P) ? new pointlibre(P) : null);
	}// createPoint.

	static pointsurcourbe createPointOnCurve(objetG G) {
		if (G instanceof line)
			return new pointsurcourbe((line)G,mousePoint());
		return null;
	}// createPointonCurve.

	static suitegen createGenSequence(String[] args) // f por string u..
	{
		form f;
		form F;
		nbre y;
		int N = 0;
		double a = Double.NaN;
		int N2 = 5;
		f = calcul.toForm((args[0]));
		if (f == null)
			return null;

		F = calcul.toForm((args[1])); // indice ini.
		if (F != null)
			y = F.eval(calcul.EVAL_POLYS).getNbre();
		else
			y = null;
		if (y != null)
			N = Math.floor(y.val) == y.val && ! (y.val < 0) ? (int)y.val : 0;

		F = calcul.toForm((args[2]));
		if (F != null) {
			y = F.eval(calcul.EVAL_POLYS).getNbre();
			if (y == null)
				a = Double.NaN;
			else
				a = y.val;
		}
		F = calcul.toForm((args[3]));
		if (F != null) {
			y = F.eval(calcul.EVAL_POLYS).getNbre();
			if (y == null)
				N2 = 5;
			else {
				// The same rule applies to the count, with 5 as fallback; a missing or non-numeric
				// value for a leaves it NaN.
				N2 = Math.floor(y.val) == y.val && ! (y.val < 0) ? (int)y.val : 5;
			}

		}

		return new suitegen(f,N,a,N2);
	}// createGenSequence.

	static pointinter createPointInter(Vector V) {
		// Needs at least two selected objects, and the first two must both be lines; the mouse
		// position then picks the intersection.
		if (V.size() > 1) {
			Object o1 = V.elementAt(0);
			Object o2 = V.elementAt(1);
			if (o1 instanceof line && o2 instanceof line)
				return new pointinter(mousePoint(),(line)o1,(line)o2);
		}
		return null;
	}// createPointInter.

} // class point.
