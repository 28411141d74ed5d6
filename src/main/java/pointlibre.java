/*
 * Free point placed by the grid, by a drag or by typed coordinates. A drag calls savePoint once,
 * then translate sets p to the saved pd plus the offset. Repeated calls therefore do not
 * accumulate. Every change ends in recalc, which updates isDef, the ellipse and dependent objects.
 */
import java.awt.geom.Point2D;

public class pointlibre extends point {
	Point2D.Float pd = new Point2D.Float();

	// ======= creation =================================
	public pointlibre(Point2D.Float P) {
		S = E;
		// t sets the ellipse size used by calcShape.
		t = 2;
		col = POINT_COLOR;
		colf = POINT_BACK_COLOR;
		p.setLocation(P);
		recalc();
	}// constructor.

	void recalc() {
		isDef = def(p);
		calcShape();
		refresh(); // actualiser les elmts dependant de p.
	}// recalc.

	void savePoint() {
		pd.setLocation(p);
	}// savePoint.

	void translate(double X,double Y) {
		// Offsets are taken from pd, so savePoint must run before a drag starts.
		p.setLocation(pd.x + (float)X,pd.y + (float)Y);
		recalc();
	}// translate.

	void deplace() {
		p.setLocation(gridPoint());
		recalc();
	}

	// ======= commandes ==============
	String getCommand() {
		StringBuffer buffer = new StringBuffer("pointlibre(");
		buffer.append(p.x); // avec virgule.
		buffer.append(',');
		buffer.append(p.y); // avec virgule.
		buffer.append(getNameColorCommand());
		buffer.append(')');
		return new String(buffer);
	}// getCommand.

	// =================== specifique ================================
	int getStatus() {
		return 7;
	}

	// ======== saisie datas ================
	void writeDatas() {
		D.setIcon(0,new Object[]{strpoint[1],hasName() ? getName() : null});
		D.TF[0].setText(def(p) ? form(p) : "");
	}// writeDatas.

	void readDatas() {
		// Parses the text field into p, then recalcs so dependent objects follow.
		putValues(p,D.TF[0].getText());
		recalc();
	}// readDatas.
} // class pointlibre.
