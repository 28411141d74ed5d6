/*
 * Fills the region between a courbe and the x axis over [a,b] and can show numerical area
 * estimates. recalc takes isDef from the curve, clamps the bounds to the curve's own, and has the
 * curve build the outline into P through putPath. It runs calcArea only if hasResult survives
 * that. calcArea samples np subintervals, fills aire and the table box B, and builds one outline
 * path per estimate; trace draws the path chosen by compute.
 */
import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class domaine extends area {
	courbe c;
	/**
	 * va and vb are the drawn bounds: a and b limited to [XG,XD], or the window edges where a
	 * bound is undefined.
	 */
	double a=Double.NaN,b=Double.NaN,va=a,vb=b;
	boolean hasResult=false;
	/**
	 * compute selects the outline trace draws: 0 none, 1 rectangles RE, 2 trapezoids TR, 3
	 * midpoints MI, and any higher value the parabolic SI.
	 */
	int compute=0;
	/**
	 * In order: left-rectangle, right-rectangle, trapezoid, midpoint and Simpson estimates.
	 */
	float aire[] = new float[5];
	/**
	 * pt holds the np+1 samples at subinterval ends, and pti the np midpoint samples.
	 */
	Point2D.Float[] pt,pti;
	GeneralPath RE = new GeneralPath();
	GeneralPath TR = new GeneralPath();
	GeneralPath MI = new GeneralPath();
	GeneralPath SI = new GeneralPath();
	public domaine() {
		np=4; col=DOMAIN_COLOR; colf=DOMAIN_BACK_COLOR; affiche=true;
		pt = new Point2D.Float[np+1];
		pti = new Point2D.Float[np];
	}
	public domaine(courbe c) {
		this(); this.c=c; this.c.F.add(this);
		a=this.c.a;
		b=this.c.b;
		recalc();
	}
	public domaine(courbe c,double a, double b) {
		this(); this.c=c; this.c.F.add(this);
		this.a=a; this.b=b;
		recalc();
	}
	/**
	 * This constructor skips this(), so it repeats the defaults and sizes both arrays from the
	 * given np.
	 */
	public domaine(courbe c, double a, double b, int compute, int np) {
		col=DOMAIN_COLOR; colf=DOMAIN_BACK_COLOR; affiche=true;
		this.c=c; this.c.F.add(this);
		this.a=a; this.b=b; this.compute=compute; this.np=np;
		pt = new Point2D.Float[this.np+1];
		pti = new Point2D.Float[this.np];
		recalc();
	}
	void recalc() {isDef=c.isDef; calcShape(); if (hasResult) calcArea();}
	void calcShape() {
		// Bounds are only narrowed toward the curve's. hasResult needs both bounds defined and
		// np>0, and putPath may still clear it.
		if (def(c.a) && (!def(a) || a<c.a)) a=c.a;
		if (def(c.b) && (!def(b) || b>c.b)) b=c.b;
		hasResult = isDef && def(a) && def(b) && np>0; 
		va=def(a)?a:XG; vb=def(b)?b:XD; if (va<XG) va=XG; if (vb>XD) vb=XD;
		c.putPath(this,(float) va,(float) vb);
	}
	void calcArea() {
		if (pti.length!=np) {pt = new Point2D.Float[np+1]; pti = new Point2D.Float[np];}
		// Example with a=0, b=1, np=2: h=0.5, and x starts at -0.5 so the first sample falls at 0.
		// The samples at 0, 0.5 and 1 give the left sum from the first two, the right sum from the
		// last two, and midpoints at 0.25 and 0.75.
		float h=(float) (b-a)/np, x=(float) a-h;
		for(int i=0;i<5;i++) aire[i]=0;
		for(int i=0;i<np+1;i++) {
			x+=h; float y=(float) c.computeValue(x); pt[i]=new Point2D.Float(x,y);
			// These are three separate ifs: the left sum skips the last sample, the right sum
			// skips the first, and midpoints exist only before the last sample.
			if (i<np) aire[0]+=y; if (i>0) aire[1]+=y; if (i!=np) {float u=(float) c.computeValue(x+h/2); pti[i]=new Point2D.Float(x+h/2,u); aire[3]+=u;}
		}
		aire[2]=(aire[0]+aire[1])/2.0f;
		// Simpson's estimate is (2M+T)/3, still unscaled; every sum is multiplied by h on the next
		// line.
		aire[4]=(2*aire[3]+aire[2])/3.0f;
		for(int i=0;i<5;i++) aire[i]*=h;
		O = new Object[][] {
							{calcul.toForm(strdom[5]),strsymb[3],form(aire[0],5)},
							{calcul.toForm(strdom[6]),strsymb[3],form(aire[1],5)},
							{calcul.toForm(strdom[7]),strsymb[3],form(aire[2],5)},
							{calcul.toForm(strdom[8]),strsymb[3],form(aire[3],5)},
							{calcul.toForm(strdom[9]),strsymb[3],form(aire[4],5)} };
		B = box.boxTab(O,5,3);
		RE.reset(); TR.reset(); MI.reset(); SI.reset();
		// Each RE subpath outlines both the left-value and the right-value rectangle. SI closes
		// each strip with a quadratic whose control point 2*mid-(yi+yi+1)/2 makes it pass through
		// the midpoint sample.
		for(int i=0;i<np;i++) {
			RE.moveTo(pt[i].x,pt[i].y);
			RE.lineTo(pt[i].x,0);
			RE.lineTo(pt[i+1].x,0);
			RE.lineTo(pt[i+1].x,pt[i].y);
			RE.lineTo(pt[i].x,pt[i].y);
			RE.lineTo(pt[i].x,pt[i+1].y);
			RE.lineTo(pt[i+1].x,pt[i+1].y);
			RE.lineTo(pt[i+1].x,pt[i].y);
			RE.lineTo(pt[i].x,pt[i].y);
			TR.moveTo(pt[i].x,pt[i].y);
			TR.lineTo(pt[i].x,0);
			TR.lineTo(pt[i+1].x,0);
			TR.lineTo(pt[i+1].x,pt[i+1].y);
			TR.lineTo(pt[i].x,pt[i].y);
			MI.moveTo(pti[i].x,pti[i].y);
			MI.lineTo(pt[i].x,pti[i].y);
			MI.lineTo(pt[i].x,0);
			MI.lineTo(pt[i+1].x,0);
			MI.lineTo(pt[i+1].x,pti[i].y);
			MI.lineTo(pti[i].x,pti[i].y);
			SI.moveTo(pt[i].x,pt[i].y);
			SI.lineTo(pt[i].x,0);
			SI.lineTo(pt[i+1].x,0);
			SI.lineTo(pt[i+1].x,pt[i+1].y);
			SI.quadTo(pti[i].x, 2*pti[i].y-(pt[i].y+pt[i+1].y)/2.0f, pt[i].x, pt[i].y);
		}
	}
	void changeNbPoints(int np) {this.np=np; calcShape(); if (hasResult) calcArea();}
	void changeFont() {if (hasicon) BI.maj(); if (hasResult) B = box.boxTab(O,5,3);}
	boolean proche() {
		if (!isDef) return false;
		Point2D.Float M=mousePoint();
		// With area results, the filled outline P decides. Otherwise the mouse must lie between va
		// and vb and within TOLERANCE of the axis height ORIGIN.y.
		if (hasResult) return P.contains(M); else return M.x>=va && M.x<=vb && Math.abs(MOUSE.y-ORIGIN.y)<TOLERANCE; 
	}
	void trace() {
		if (!isDef) return;
		// Without a result, the interval outline is drawn white and then dashed in the axis
		// colour, and stroke and colour are restored before returning.
		if (!hasResult) {GRAPHICS.setColor(Color.white); GRAPHICS.draw(P.createTransformedShape(TO_SCREEN));
			GRAPHICS.setStroke(BDASHED); GRAPHICS.setColor(AXIS_COLOR);
			GRAPHICS.draw(P.createTransformedShape(TO_SCREEN)); GRAPHICS.setColor(col); GRAPHICS.setStroke(STROKE); return;}
		GRAPHICS.setColor(colf); GRAPHICS.fill(P.createTransformedShape(TO_SCREEN));
		GRAPHICS.setColor(col);
		if (!hasResult) return;
		if (compute>0) GRAPHICS.draw(compute==1?RE.createTransformedShape(TO_SCREEN):compute==2?TR.createTransformedShape(TO_SCREEN)
				:compute==3?MI.createTransformedShape(TO_SCREEN):SI.createTransformedShape(TO_SCREEN));
		traceinfo();
	}
	String getDefaultTTT() {return strdom[0];}
	Point2D.Float defaultLocation() {
		// Uses the midpoint of the defined bounds, or halfway to the window edge when one bound is
		// missing, at half the curve's height there.
		double x=def(a) && def(b)?(a+b)/2:def(a)?(a+XD)/2:def(b)?(XG+b)/2:0;
		return new Point2D.Float((float)x,(float)c.computeValue(x)/2);
	}
	String getCommand() {
		StringBuffer R=new StringBuffer("domaine(");
		R.append(c.no); R.append(','); R.append(a); R.append(','); R.append(b); R.append(','); R.append(compute);
		R.append(getNameColorCommand());
		R.append(')');
		return new String(R);
	}
	int getStatus() {return 6;}	
	void writeDatas() {
		D.setIcon(0,strdom[1]); if (hasName()) D.addIcon(0, new Object[] {strsymb[0],getName()}); if (c.hasName()) D.addIcon(0, new Object[] {strdom[2],c.getName()});
		D.addIcon(0,strdom[3]); D.TF[0].setText(def(a)?form(a):"");
		D.setIcon(1,new Object[] {strsymb[2],c.sv,strsymb[2]}); D.TF[1].setText(def(b)?form(b):""); D.NF[0].setText(""+np);
		if (compute!=D.methodList.getSelectedIndex()) D.methodList.setSelectedIndex(compute);
		if (affiche!=D.ckBox.isSelected()) D.ckBox.setSelected(affiche);
	}
	/**
	 * Reversed input reverts to the current bounds, and both bounds are clamped to the curve's.
	 * The point count changes only for a non-negative integer entry; if the bounds are unchanged,
	 * a new count takes the lighter changeNbPoints path.
	 */
	void readDatas() {
		double x=getValue(D.TF[0].getText()),y=getValue(D.TF[1].getText()),z=getValue(D.NF[0].getText());
		if (def(x)&&def(y)&&x>y) {x=a; y=b;}
		if (def(c.a) && (!def(x) || x<c.a)) x=c.a;
		if (def(c.b) && (!def(y) || y>c.b)) y=c.b;
		int n=def(z) && !(z<0) && Math.floor(z)==z?(int) z:np;
		if (x==a && y==b) {if (n!=np) changeNbPoints(n);}
		else {
			np=n; if (pti.length!=np) {pt = new Point2D.Float[np+1]; pti = new Point2D.Float[np];}
			a=x; b=y; recalc();
		}
	}
}
