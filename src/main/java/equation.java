/*
 * Solves f(x) = vy for a curve c on [a, b] by repeated subdivision into 2 or 10 parts, or by
 * Newton's method, depending on compute. recalc resets all results, checks that the curve and
 * inputs are defined, runs the chosen search, and then rebuilds the shapes that trace draws: the
 * horizontal segment L, the dot E at the solution and the Newton path P. The constructor, deplace,
 * readDatas and changeFont all change inputs and then call recalc. V holds the rows of the
 * displayed step table and PT holds the Newton points. getCommand writes the arguments in the same
 * order the constructor reads them.
 */
import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 Résolution de f(x) = vy sur [a, b].
 */
public class equation extends line {

	// données
	courbe c;
	/**
	 * NaN means an open bound: proche and locate skip it, and calcShape falls back to the window
	 * edges XG and XD.
	 */
	double a = Double.NaN, b = Double.NaN;
	float vx = Float.NaN;	// antécédent trouvé s'il existe
	float vy = 0;			// l'image entrée par l'utilisateur
	float eps = 1e-4F;		// précision
	/**
	 * Also sets the tolerance in recalc: eps = 10^-pp, so pp = 4 gives about 1e-4.
	 */
	int pp = 4;				// nombre de digits affichés
	/**
	 * 0 subdivides in halves, 1 in tenths, 2 uses Newton; any other value computes nothing.
	 */
	int compute = 1;
	/** Les données permettent-elles le calcul ? */
	boolean hasResult = false;
	/** table des étapes du calcul */
	Vector V = new Vector();
	/**
	 * Newton iterates as (x, f(x)) points, used only by calcShape to draw the path.
	 */
	Vector PT = new Vector();
	box mapsto;
	boolean found;

	/** le chemin tracé. */
	GeneralPath P = new GeneralPath();
	/** la frontière de l'ellipse. */
	Ellipse2D.Float E = new Ellipse2D.Float();
	/** la frontière du segment. */
	Line2D.Float L = new Line2D.Float();

	public equation(courbe _c, float y, double ab, double bb, int comp) {
		S = P;
		// One arrow box, widened and shifted, is shared by every row of the step table.
		mapsto = box.mapsTo(20);
		mapsto.translate(5,0);
		mapsto.w += 10;
		col = EQUATION_COLOR;
		affiche = true;
		c = _c;
		// Registers this equation in the curve's list.
		c.F.add(this);
		vy = y;
		a = ab;
		b = bb;
		compute = comp;
		recalc();
	}

	/** Recalcule le résultat et le tracé. */
	void recalc() {
		// Every result is reset first, so a failed search never leaves values from the previous
		// run.
		B = new box();
		V.clear();
		PT.clear();
		vx = Float.NaN;
		found = false;
		eps = (float)Math.pow(10,-pp);
		isDef = c.isDef;
		// When any input is undefined no search runs, but calcShape still runs so the segment is
		// redrawn.
		hasResult = isDef && def(a) && def(b) && def(vy);
		if (hasResult) {
			calcPoints();
			if (found) {
				// The answer line is added only for an exact hit; a result reached by convergence
				// shows only its step table.
				B.suspend(new box(c.sv+" = "+form(vx, pp), false));
			}
		}
		calcShape();
	}

	void calcPoints() {
		if (compute == 0) calcPointsB(2);
		else if (compute == 1) calcPointsB(10);
		else if (compute == 2) calcPointsN();
	}

	/** Recherche d'un antécédent de vy dans [a, b] par encadrements successifs. */
	void calcPointsB(int nbpartition) {
		double a = this.a, b = this.b;	// les bornes de l'encadrement
		// Sub-interval width; it is divided by nbpartition on each pass, so with 10 parts the
		// bracket shrinks tenfold per table row until the width falls below eps.
		double pas = (this.b - this.a) / nbpartition;
		double al, be; 		// les bornes de départ de la subdivision
		double fa, fb = Double.NaN;		// images de a et b
		// images des bornes
		double ua = c.computeValue(this.a), ub = c.computeValue(this.b);
		// Shifting by vy turns the problem into a sign change of u = f - vy.
		ua -= vy;
		ub -= vy;

		// vy atteint en une borne, ou pas de changement de signe
		if (ua == 0) {
			found = true;
			vx = (float)a;
			return;
		}
		if (ub == 0) {
			found = true;
			vx = (float)b;
			return;
		}
		// Same sign at both ends: no crossing is detected, so found stays false and vx stays NaN.
		if (ua*ub > 0) return;

	    for ( ; ; ) {
			// al and be keep the current bracket while a and b walk across its sub-intervals.
			al = a; be = b;
			// entre al et be.
			fa = c.computeValue(a);
			ua = fa - vy;
			if (ua == 0) {
				found = true;
				vx = (float)a;
				return;
			}
			b = a;
			int i;
			for (i=0 ; i<nbpartition ; i++) {
				// The last point is be itself rather than al + n·pas, so rounding cannot leave a
				// gap at the end of the bracket.
				b = i < nbpartition-1 ? al + (i+1)*pas : be;
				fb = c.computeValue(b);
				ub = fb - vy;
				if (ub == 0) {
					found = true;
					vx = (float)b;
					return;
				}
				// Opposite signs mean a crossing between a and b; [a, b] becomes the next bracket.
				if (ua*ub < 0) break;
				a = b;
				fa = fb;
				ua = ub;
			}
			// No sub-interval changed sign, which can happen with NaN values or a jump, so the
			// table is dropped and vx stays NaN.
			if (i == nbpartition) {
				V.clear();
				return;
			}
			V.add(new Object[] {form(a, pp), mapsto, form(fa, pp), "     ", form(b, pp), mapsto, form(fb, pp)});
			pas /= nbpartition;
			if (pas < eps) break;
		}
	    // The midpoint of the last bracket is the approximate solution; found stays false.
	    vx = (float)(a+b)/2;
		if (V.size() > 0) {
			O = new Object[V.size()][7];
			V.toArray(O);
			B = box.boxTab(O, V.size(), 7);
		}
	}

	/** Recherche d'un antécédent de vy par la méthode de Newton. */
	void calcPointsN() {
		// Newton starts from the left bound a.
		double x = a, fx = c.computeValue(a);
		double fpx = c.computeDerivative((float)a);
		if (fx == vy) {
			found = true;
			vx = (float)x;
			return;
		}
		PT.add(new Point2D.Float((float)x, (float)fx));
		V.add(new Object[] {form(x, pp), mapsto, form(fx, pp)});
		for (int i = 0 ; ; ) {
			double xn, fxn;
			fpx = c.computeDerivative((float)x);
			// An undefined or zero slope stops the loop, and the trace is cleared after it.
			if (!def(fpx) || fpx == 0) break;
			// Newton step for f(x) = vy. Example with f(x) = x², vy = 2, x = 1: f = 1, f' = 2, so
			// xn = 1 + 1/2 = 1.5.
			xn = x + ((vy-fx)/fpx);
			fxn = c.computeValue(xn);
			if (fxn == vy) {
				found = true;
				vx = (float)xn;
				return;
			}
			// Leaving [a, b] or reaching an undefined value abandons the whole trace.
			if (xn < a || xn > b || !def(fxn)) {
				V.clear();
				PT.clear();
				return;
			}
			PT.add(new Point2D.Float((float)xn, (float)fxn));
			V.add(new Object[] {form(xn, pp), mapsto, form(fxn, pp)});
			// Converged once two successive iterates differ by less than eps; the three-column
			// table is then built.
			if (Math.abs(xn-x) < eps) {
				vx = (float)xn;
				if (V.size() > 0) {
					O = new Object[V.size()][3];
					V.toArray(O);
					B = box.boxTab(O, V.size(), 3);
				}
				return;
			}
			// Ten steps without converging count as failure.
			if (++i == 10) {
				V.clear();
				PT.clear();
				return;
			}
			x = xn;
			fx = fxn;
		}
		V.clear();
		PT.clear();
	}

	/** calcule le tracé du chemin. */
	void calcShape() {
		P.reset();
		if (!isDef) return;
		float Y = vy;
		if (!def(Y)) Y = 0;
		// Y falls back to 0 so the segment can still be placed when vy is undefined.
		L.setLine(def(a) ? (float)a : (float)XG, Y, def(b) ? (float)b : (float)XD, Y);
		// The width is twice the offset, so E is centred on (vx, vy), with its size scaled by UX
		// and UY.
		if (def(vx) && def(vy)) E.setFrame(vx - 0.05690548/UX, vy - 0.05690548/UY, 0.11381096/UX, 0.11381096/UY);
		if (compute == 2 && def(vy) && PT.size() != 0) {
			Point2D.Float [] tPT = new Point2D.Float[PT.size()];
			PT.toArray(tPT);
			for (int i = 0 ; i < tPT.length-1 ; i++) {
				// Each step draws the tangent from point i down to the axis y = vy at the next x,
				// then a vertical line back up to the curve.
				P.append(userVect(tPT[i], new Point2D.Float(tPT[i+1].x, vy), 20, .5F, 8, 20), false);
				P.lineTo(tPT[i+1].x, tPT[i+1].y);
			}
		}
	}

	void changeFont() {
		if (hasicon) BI.maj();
		// The arrow box is rebuilt only when a table exists, and recalc then rebuilds the table
		// with it.
		if (V.size() > 0) {
			mapsto = box.mapsTo(20);
			mapsto.translate(5,0);
			mapsto.w += 10;
			recalc();
		}
	}

	/** La souris est-elle proche du segment ? */
	boolean proche() {
		if (!isDef) return false;
		double mx = TOLERANCE;
		double x = abs(MOUSE.x);
		// A mouse outside a defined bound is never near.
		if (def(a) && x < a) return false;
		if (def(b) && x > b) return false;
		// Near when ordE(vy) is within TOLERANCE of the mouse y.
		return Math.abs(ordE(vy)-MOUSE.y) < mx;
	}

	/** Tracé du segment y = vy, des itérations et de la solution. */
	void trace() {
		if (!isDef) return;
		if (!def(vy)) {
			// With vy undefined, L is drawn twice, white then dashed in the axis colour; the
			// colour and stroke are restored before returning.
			GRAPHICS.setColor(Color.white); GRAPHICS.draw(TO_SCREEN.createTransformedShape(L));
			GRAPHICS.setStroke(BDASHED); GRAPHICS.setColor(AXIS_COLOR);
			GRAPHICS.draw(TO_SCREEN.createTransformedShape(L));
			GRAPHICS.setColor(col); GRAPHICS.setStroke(STROKE);
			return;
		}
		GRAPHICS.setStroke(DASHED);	GRAPHICS.setColor(col); GRAPHICS.draw(TO_SCREEN.createTransformedShape(L));
		GRAPHICS.setStroke(STROKE);	GRAPHICS.draw(P.createTransformedShape(TO_SCREEN));
		if (def(vx)) GRAPHICS.fill(TO_SCREEN.createTransformedShape(E));
		traceinfo();
	}

	String getDefaultTTT() {
		return	strequ[0];
	}

	void deplace() {
		// Dragging moves the target value to the mouse height and recomputes.
		vy = (float)ordG(MOUSE.y);
		recalc();
	}

	Point2D.Float defaultLocation() {
		Point2D.Float P = startPoint();
		locate(P);
		return P;
	}

	/** Ramene le point E entre les bornes, à l'ordonnée vy. */
	void locate(Point2D.Float E) {
		// Clamps x into [a, b] and places the point on the line y = vy.
		if (def(a) && E.x < a) E.x = (float)a;
		if (def(b) && E.x > b) E.x = (float)b;
		E.y = vy;
	}

	String getCommand() {
		StringBuffer S = new StringBuffer("equation(");
		S.append(c.no);
		S.append(',');
		S.append(vy);
		S.append(',');
		S.append(a);
		S.append(',');
		S.append(b);
		S.append(',');
		S.append(compute);
		S.append(getNameColorCommand());
		S.append(')');
		return new String(S);
	}
	
	int getStatus() { return 11; }

	String getId() {
		if (hasName()) return name;
		return strequ[5]+c.id+" = "+form(vy);
	}

	void writeDatas() {
		if (c.hasName()) D.setIcon(0, new Object[] {c.getName(), strsymb[1], strequ[2]});
		else D.setIcon(0, strequ[2]);
		D.TF[0].setText(def(vy) ? form(vy) : "");
		D.setIcon(1, strequ[3]);
		D.TF[1].setText(def(a) ? form(a) : "");
		D.setIcon(2, new Object[] {strsymb[2], c.sv, strsymb[2]});
		D.TF[2].setText(def(b) ? form(b) : "");
		if (compute != D.solveList.getSelectedIndex()) D.solveList.setSelectedIndex(compute);
		D.NF[0].setText(""+pp);
		D.setIcon(3, strequ[4]);
		if (affiche != D.ckBox.isSelected()) D.ckBox.setSelected(affiche);
	}

	void readDatas() {
		vy = (float)getValue(D.TF[0].getText());
		a = getValue(D.TF[1].getText());
		b = getValue(D.TF[2].getText());
		double d = getValue(D.NF[0].getText());
		// The bounds are kept inside the curve's domain; an empty bound takes the domain bound.
		if (def(c.a) && (!def(a) || a < c.a)) a = c.a;
		if (def(c.b) && (!def(b) || b > c.b)) b = c.b;
		// pp changes only for a non-negative whole number; other input keeps the old precision.
		if (def(d) && d >= 0 && Math.floor(d) == d) pp = (int)d;
		recalc();
	}

}
