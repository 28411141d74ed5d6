/*
 * Draws and queries an approximate solution of a first-order differential equation whose slope is
 * expression e in variables sv and y. calcShape builds a polyline by Euler steps from (x0,y0),
 * first rightward and then leftward, inside the visible range narrowed by optional bounds a and b.
 * computeValue replays the same steps up to one abscissa, so hit tests, locating and derivatives
 * match the drawn curve. Without a defined start point, trace and proche use the slope field at
 * grid nodes instead. readDatas and writeDatas exchange the parameters with a dialog.
 */
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;


public class euler extends courbe {

	/**
	 * NaN marks an absent start coordinate or bound; def() tests for it.
	 */
	double x0=Double.NaN,y0=Double.NaN;
	String sf="y";

	boolean hasFirstPoint;

	public euler(form _e,String _sv,double _x0,double _y0,double _a,double _b,int _np){
		x0=_x0; y0=_y0; a=_a; b=_b; np=_np; col=EULER_COLOR;
		maj(_e,_sv);
	}

	// Euler's method: steps forward from x0 to the right bound, then backward to the left bound
	void calcShape(){
		P.reset();
		if(!isDef) return;
		hasFirstPoint = def(x0)&&def(y0);
		// The working interval is the visible range in either order, narrowed by a and b when
		// defined; pas splits it into np steps, e.g. range 0..10 with np=100 gives pas 0.1.
		float xg=(float)Math.min(XG,XD), xd=(float)Math.max(XG,XD);

		if(def(a))xg=(float)Math.max(xg,a);
		if(def(b))xd=(float)Math.min(xd,b);

		double y1,pas=(xd-xg)/np;

		Point2D.Float P1=new Point2D.Float((float)x0,(float)y0),
		              P2=new Point2D.Float();

		boolean started=false;

		if(xd>x0)
		while(P1.x<xd) {

			P2.x=P1.x+(float)pas;
			if(P2.x>xd) P2.x=xd;

			y1= e.toDouble(sv,P1.x,sf,P1.y);
			P2.y = P1.y+(P2.x-P1.x)*(float)(y1);

			// Steps that end left of the interval are computed but not drawn, so a start point
			// outside the view still gives the right curve once it enters; an undefined point ends
			// the forward pass.
			if(P2.x>=xg) {
				if(def(P1)&&def(P2)) {
					if(!started) { P.moveTo(P1.x,P1.y); started=true; }
					P.lineTo(P2.x,P2.y);
					P1.setLocation(P2);
				}
				else break;
			}
			else P1.setLocation(P2);
		}

		// The backward pass restarts from (x0,y0) with a negative step and opens a new subpath; an
		// undefined point ends the whole computation.
		if(x0>xg) {
			P1.setLocation(x0,y0);
			started=false;
			while(P1.x>xg) {

				P2.x=P1.x-(float)pas;
				if(P2.x<xg) P2.x=xg;

				y1= e.toDouble(sv,P1.x,sf,P1.y);
				P2.y = P1.y+(P2.x-P1.x)*(float)(y1);

				if(P2.x<=xd) {
					if(def(P1)&&def(P2)) {
						if(!started) { P.moveTo(P1.x,P1.y); started=true; }
						P.lineTo(P2.x,P2.y);
						P1.setLocation(P2);
					}
					else return;
				}
				else P1.setLocation(P2);
			}
		}
	}

	void changeNbPoints(int nouv) {
		np=nouv;
		calcShape();
		refresh();
	}

	boolean proche(){
		if(!isDef) return false;
		if(hasFirstPoint) {
			// With a solution curve, the mouse abscissa is replayed through computeValue and
			// compared in screen units; otherwise any grid node near the mouse counts.
			float x=(float)abs(MOUSE.x), y=(float)computeValue(x);
			if(!def(x)||!def(y)) return false;
			return Math.abs(ordE(y)-MOUSE.y)<TOLERANCE;
		} else {
			for(double x=QX*Math.floor(XG/QX); x<=XD; x+=QX)
				for(double y=QY*Math.floor(YB/QY); y<=YH; y+=QY)
					if(mouseIsNear((float)x,(float)y)) return true;
			return false;
		}
	}

	void trace(){
		if(!isDef) return;
		GRAPHICS.setColor(col);
		if(hasFirstPoint) GRAPHICS.draw(TO_SCREEN.createTransformedShape(S));
		else {
			// without an initial point, draw the direction field on the grid
			double lgf=distE(absE(0),ordE(0),absE(QX),ordE(QY))/4;
			// lgf is a quarter of the screen diagonal of one grid cell; each direction is rescaled
			// so its half-length is lgf on screen, and cells whose diagonal exceeds 60 pixels get
			// arrows instead of plain segments.
			Line2D.Float segment=new Line2D.Float();
			boolean isPetit= lgf>15.0;
			for(double x=QX*Math.floor(XG/QX); x<=XD; x+=QX)
				for(double y=QY*Math.floor(YB/QY); y<=YH; y+=QY)
				{
					double y1= (float)e.toDouble(sv,(float)x,sf,(float)y);
					double x2,y2;
					// An infinite slope gives a vertical direction; an undefined slope leaves the
					// node empty.
					if(Double.isInfinite(y1)) {
						x2=x; y2=y+1;
					}
					else if(def(y1)) {
						x2=x+1; y2=y+y1;
					}
					else continue;

					double lg= distE(absE(x),ordE(y),absE(x2),ordE(y2))/lgf;
					double x3=x+(x2-x)/lg, y3=y+(y2-y)/lg;
					if(isPetit) {

						GRAPHICS.draw(screenVect(screenPoint(x,y),screenPoint(x3,y3),1,6,20));
						GRAPHICS.draw(screenVect(screenPoint(x,y),screenPoint(2*x-x3,2*y-y3),1,6,20));

					} else {
						segment.setLine(x3,y3,2*x-x3,2*y-y3);
						GRAPHICS.draw(TO_SCREEN.createTransformedShape(segment));
					}
				}
		}
	}

	String getDefaultTTT(){
		if(hasFirstPoint) return streuler[0];
		else return streuler[1];
	}

	void locate(Point2D.Float P) {
		if(hasFirstPoint) {
			// Clamps the abscissa to the bounds, then snaps the point onto the computed curve;
			// without a start point P is left unchanged.
			if(def(a)&&P.x<a) P.x=(float)a;
			if(def(b)&&P.x>b) P.x=(float)b;
			P.y=(float)computeValue(P.x);
		}
	}

	String getCommand(){
		StringBuffer sb=new StringBuffer("euler(");
		sb.append(cid); sb.append(','); sb.append(x0); sb.append(',');
		sb.append(y0); sb.append(','); sb.append(a); sb.append(',');
		sb.append(b); sb.append(getNameColorCommand()); sb.append(')');
		return new String(sb);
	}

	int getStatus(){ return 5; }

	void writeDatas() {
		D.TF[0].setText(cid);
		D.TF[1].setText(hasFirstPoint?form(x0):"");
		D.TF[2].setText(hasFirstPoint?form(y0):"");
		D.TF[3].setText(def(a)?form(a):"");
		D.TF[4].setText(def(b)?form(b):"");
		D.NF[0].setText(""+np);
	}

	void readDatas() {
		form[] t=new form[5];
		for(int i=0;i<5;i++) {
			String s = D.TF[i].getText();
			// Field 0 is skipped when unchanged, and an empty field stays null, so its value below
			// becomes NaN and removes that start coordinate or bound.
			if(i==0&&s.equals(cid)||s.length()==0) continue;
			t[i]=calcul.toForm(s);
		}
		if(t[0]!=null){
			e=t[0];
			maj(e,sv);
		}

		double[] val=new double[4];
		nbre n=null;
		for(int i=0;i<4;i++) {
			val[i]=((n=t[i+1]!=null?t[i+1].eval(calcul.EVAL_POLYS).getNbre():null)==null)?Double.NaN:n.val;
		}
		x0=val[0]; y0=val[1]; a=val[2]; b=val[3];
		hasFirstPoint=def(x0)&&def(y0);
		recalc();

		try {
			// Text that does not parse as an integer is ignored; a changed count rebuilds the
			// path.
			int p = Integer.parseInt(D.NF[0].getText());
			if(p!=np) changeNbPoints(p);
		} catch(NumberFormatException ex) {}
	}

	double computeValue(double x){
		if(!def(x)) return Double.NaN;
		float xg=(float)Math.min(XG,XD), xd=(float)Math.max(XG,XD);

		if(def(a))xg=(float)Math.max(xg,a);
		if(def(b))xd=(float)Math.min(xd,b);

		// Outside the interval used by calcShape the value is NaN; inside, steps start from x0
		// with the same pas, and the last one is shortened to land on x. E.g. y'=y, x0=0, y0=1,
		// pas 0.1: at x=0.1 the result is 1+0.1*1=1.1.
		if(x<xg||x>xd) return Double.NaN;

		Point2D.Float P1=new Point2D.Float((float)x0,(float)y0), P2=new Point2D.Float();
		double y1;
		if(!def(P1)) return Double.NaN;
		double pas=(xd-xg)/np;

		if(x>x0)
		while(P1.x<x) {

			P2.x=P1.x+(float)pas; if(P2.x>x) P2.x=(float)x;

			y1= e.toDouble(sv,P1.x,sf,P1.y);
			P2.y = P1.y+(P2.x-P1.x)*(float)(y1);

			if(!def(P2)) return Double.NaN;
			P1.setLocation(P2);
		}
		else if(x0>x){
			while(P1.x>x) {

				P2.x=P1.x-(float)pas; if(P2.x<x) P2.x=(float)x;

				y1= e.toDouble(sv,P1.x,sf,P1.y);
				P2.y = P1.y+(P2.x-P1.x)*(float)(y1);
				if(!def(P2)) return Double.NaN;
				P1.setLocation(P2);
			}
		}
		else return y0;

		return P1.y;
	}

	double computeDerivative(double x) {
		// Slope given by the equation at x and the replayed ordinate.
		double y=computeValue(x);
		return e.toDouble(sv,x,sf,y);
	}

}
