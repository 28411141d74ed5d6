import java.awt.geom.Point2D;

/**
 * Point bound to line l, which is told of it through l.F. maj asks l to set the point's parameter
 * from p, then recalc asks l to place p. Moves and typed values therefore go through maj, while
 * recalc alone re-places the point from its stored parameter. The point takes the line's colour,
 * and type is 1 on a droite, else 0.
 */
public class pointsurcourbe extends point {
	line l;
	double radius;
	double param;

	// ======= creation et actualisation =================================
	public pointsurcourbe(line L,Point2D.Float P) {
		S = E;
		l = L;
		l.F.add(this);
		col = colf = l.col;
		type = (l instanceof droite ? 1 : 0);
		p.setLocation(P);
		maj();
	}// constructeur.

	void maj() {
		l.setParamFor(this);
		recalc();
	}

	void recalc() {
		l.locate(this);
		isDef = l.isDef && def(p);
		calcShape();
		refresh();
	} // dependances

	void deplace() {
		// The mouse is converted to graph coordinates before maj projects it onto the line.
		p.setLocation(absG(MOUSE.x),ord(MOUSE.y)); // en repere ortho
		maj();
	}

	// ======= commandes ==============
	String getCommand() {
		StringBuffer buffer = new StringBuffer("pointsurcourbe(");
		buffer.append(p.x); // avec virgule.
		buffer.append(',');
		buffer.append(p.y); // avec virgule.
		buffer.append(',');
		buffer.append(l.no);
		buffer.append(getNameColorCommand());
		buffer.append(')');
		return new String(buffer);
	}// getCommand.

	// =================== specifique ================================
	int getStatus() {
		return 2;
	}

	// ======== saisie datas ================
	void writeDatas() {
		D.setIcon(0,strpoint[1]);
		if (hasName())
			D.addIcon(0,new Object[]{getName(),strsymb[0]});

		if (l.hasName())
			D.addIcon(0,new Object[]{strpointon[0],l.getName(),strsymb[0]});
		// On a droite or tangent the field holds both coordinates. On a courbe it holds only x,
		// and y is shown as text, or a message when undefined.
		if (l instanceof droite || l instanceof tangente) {
			D.TF[0].setText(def(p) ? form(p) : "");
			D.setIcon(1);
		} else if (l instanceof courbe) {
			D.addIcon(0,new Object[]{strpointon[1],((courbe)l).sv,strsymb[3]});
			D.TF[0].setText(def(p.x) ? form(p.x) : "");
			D.setIcon(1,strpointon[2]);
			if (def(p.y))
				D.addIcon(1,new Object[]{strsymb[3],form(p.y)});
			else
				D.addIcon(1,strpointon[3]);
		}
	}// writeDatas.

	void readDatas() {
		putValues(p,D.TF[0].getText());
		maj();
	}// readDatas.
} // class pointsurcourbe.
