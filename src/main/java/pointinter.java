/*
 * Intersection of two lines, added to the F list of each line. recalc asks L1 for all
 * intersections with L2 into V. While p is defined, proxim snaps p to the nearest intersection and
 * stores its index in num. If p is undefined and an index is stored, the point follows that same
 * index and is hidden once V no longer has it.
 */
import java.awt.geom.Point2D;
import java.util.Vector;

public class pointinter extends point {
	line L1,L2;
	Vector V = new Vector();
	int num = -1;
	boolean register = false;

	// ======= creation et actualisation =================================
	public pointinter(Point2D.Float P,line l1,line l2) {
		S = E;
		col = POINT_INTER_COLOR;
		colf = POINT_INTER_BACK_COLOR;
		L1 = l1;
		L1.F.add(this);
		L2 = l2;
		L2.F.add(this);
		p.setLocation(P);
		recalc();
	}// constructeur.

	void recalc() {
		V = L1.getInter(L2);
		// A defined p always re-snaps to the nearest intersection, so num can change as the lines
		// move.
		if (def(p))
			proxim();
		else {
			if (register) {
				// E.g. num 1 with a single intersection left hides the point and sets p to NaN.
				visible = num >= 0 && num < V.size();
				if (visible)
					p.setLocation((Point2D.Float)V.elementAt(num));
				else
					p.setLocation(Float.NaN,Float.NaN);
			} else
				proxim();
		}

		isDef = L1.isDef && L2.isDef && def(p);
		calcShape();
		refresh();
	}// recalc.

	void proxim() {
		// With no intersection, p becomes NaN and num keeps its old value.
		if (V.size() == 0) {
			p.setLocation(Float.NaN,Float.NaN);
			return;
		}
		if (! def(p)) {
			// An undefined p starts from the mouse position.
			p.setLocation(mousePoint());
		}
		// rechercher plus proche.
		int s = 0;
		double d = p.distance((Point2D.Float)V.elementAt(0));
		double d2;
		// On equal distances the earlier index is kept.
		for (int i = 1; i < V.size(); i++) {
			d2 = p.distance((Point2D.Float)V.elementAt(i));
			if (d2 < d) {
				s = i;
				d = d2;
			}
		}
		p.setLocation((Point2D.Float)V.elementAt(s));
		register = true; // enregistrer point pour les prochaines actualisations.
		num = s;
	}// proxim.

	// ======= commandes ==============
	String getCommand() {
		// Writes x, y and the two line numbers in the order buildPointInter reads them back.
		StringBuffer buffer = new StringBuffer("pointinter(");
		buffer.append(p.x); // avec virgule.
		buffer.append(',');
		buffer.append(p.y); // avec virgule.
		buffer.append(',');
		buffer.append(L1.no);
		buffer.append(',');
		buffer.append(L2.no);
		buffer.append(getNameColorCommand());
		buffer.append(')');
		return new String(buffer);
	}

	// =================== specifique ================================
	int getStatus() {
		return 10;
	}

	// ======== saisie datas ================
	void writeDatas() {
		D.setIcon(0,strpointinter[2]);
		if (L1.hasName() && L2.hasName())
			D.addIcon(0,new Object[]{strpointinter[3],L1.getName(),strpointinter[4],L2.getName(),strsymb[1]});
		D.addIcon(0,def(p) ? form(p) : strpointinter[5]);
	}// writeDatas.

} // class pointinter.
