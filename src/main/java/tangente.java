/*
 * Draws the tangent to a curve at a point: either a free abscissa on a line l, or a pointsurcourbe
 * that the tangent follows. When the derivative exists or is infinite, one full line tgd is used.
 * Otherwise up to two half-lines, tag on the left and tad on the right, are built from the
 * one-sided derivatives. Only the path P is drawn, but hit testing, projection, derivatives and
 * intersections are all passed on to whichever auxiliary lines are active, as chosen by the flags
 * ta, tg and td.
 */
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

public class tangente extends line {
// tangente à une courbe
// l ligne sur laquelle se trouve p
// hasPoint = a-t-il un pointsurcourbe suppl comme parent ?
// tgd tag tad : droites auxiliaires servant aux calculs
// seul P est trace
	line l;
	Point2D.Float p;
	boolean hasPoint=false;
	pointsurcourbe pc;
	float slope;
	boolean ta,tg,td;
	droite tgd=new droite();
	demidroite tag=new demidroite(),tad=new demidroite();
	GeneralPath P=new GeneralPath();

	public tangente(line li,Point2D.Float pp) {
	  l=li;
	  p=pp;
	  col=SLOPE_COLOR;
	  S=P;
	  l.F.add(this);
	  tad.type=3;
	  tag.type=3;
	  tgd.type=3;
	  type=0;
	  recalc();
	  }

	public tangente(pointsurcourbe pc) {
	  this.pc=pc;
	  l=pc.l;
	  p=pc.p;
	  col=SLOPE_COLOR;
	  S=P;
	  pc.F.add(this);
	  hasPoint=true;
	  tad.type=3;
	  tag.type=3;
	  tgd.type=3;
	  type=1;
	  recalc();
	  }

	/**
	 * With a parent point the position is copied from it. Otherwise the stored point is snapped
	 * onto l. The flags ta, tg and td then decide which auxiliary lines later methods use.
	 */
	void recalc() {
	  if(hasPoint) {
	    p.setLocation(pc.p);
		}
	  else {
	    l.locate(p);
		}
	  visible=def(p);
	  cid="";
	  slope=(float)l.computeDerivative(p.x);
	  // Infinite slopes count as a tangent too; they give a vertical line.
	  ta=def(slope)||Double.isInfinite(slope);
	  if(ta) {
	    tgd.pa=p;
		// The second point is one unit along the tangent direction. For p=(1,3) and slope 2 it is
		// (2,5).
		if(Float.isInfinite(slope)) tgd.pb.setLocation(p.x,  p.y+1);
		else tgd.pb.setLocation(p.x+1,p.y+slope);
		tgd.recalc();
		cid=tgd.cid;
		td=tg=false;
		}
	  else {
	    // One-sided derivatives are tried only when the two-sided one fails.
	    slope=(float)l.computeLeftDerivative(p.x);
	    tg=def(slope)||Double.isInfinite(slope);
	    if(tg) {
		  tag.pa=p;
		  if(Float.isInfinite(slope)) {
		    // The left half-line points toward smaller x. With slope -∞ it goes up, and with +∞ it
		    // goes down.
		    tag.pb.setLocation(p.x,  p.y+(slope<0? 1:-1));
			}
		  else tag.pb.setLocation(p.x-1,p.y-slope);
		  tag.recalc();
		  cid="(g) "+tag.cid;
		  }
	    slope=(float)l.computeRightDerivative(p.x);
	    td=def(slope)||Double.isInfinite(slope);
	    if(td) {
		  tad.pa=p;
		  if(Float.isInfinite(slope)) {
		    // The right half-line with slope +∞ goes up, and with -∞ it goes down.
		    tad.pb.setLocation(p.x,  p.y+(slope>0? 1:-1));
			}
		  else tad.pb.setLocation(p.x+1,p.y+slope);
		  tad.recalc();
		  if(cid.length()>0) cid+="   ";
		  cid+="(d) "+tad.cid;
		  }
	    }
	  // The tangent is defined if the full line or at least one half-line exists.
	  isDef=(ta||tg||td);
	  calcShape();
	  refresh();
	  }
	  
	/**
	 * Rebuilds P from the shapes of the active auxiliary lines; it must run after recalc has set
	 * the flags.
	 */
	void calcShape() {
	  P.reset();
  	  if(!isDef) return;
	  if(ta) {
	    tgd.calcShape();
	    P.append(tgd.S,false);
		}
	  else {
	    if(tg) {
	      tag.calcShape();
	      P.append(tag.S,false);
		  }
	    if(td) {
	      tad.calcShape();
	      P.append(tad.S,false);
		  }
	    }
	  }

	/**
	 * Tests the given point against the active auxiliary lines in the same order as calcShape.
	 */
	boolean proche(Point2D.Float P) {
	  if(ta) return tgd.proche(P);
	  else if((tg&&td)) return tag.proche(P)||tad.proche(P);
	  else if(tg) return tag.proche(P);
	  else if(td) return tad.proche(P);
	  return false;
	  }	

	boolean proche() {
  	  if(!isDef) return false;
	  if(ta) return tgd.proche();
	  else {
	    boolean bg=(tg)? tag.proche():false;
	    boolean bd=(td)? tad.proche():false;
	    return bg||bd;
		}
	  }
	  
	String getDefaultTTT() {
	  if(ta) return strslope[0];
	  else return strslope[1];
	  }

	void deplace() {
	  // A tangent tied to a pointsurcourbe only moves through its parent.
	  if(hasPoint) return;
	  p.setLocation(mousePoint());
	  recalc();
	  }

// return mini
	Point2D.Float defaultLocation() {
	  // With both half-lines, the start point is projected onto each, clamped to the common origin
	  // pa when it falls off the half-line, and the nearer result is returned.
	  if(!isDef) return p;
	  if(ta) return tgd.defaultLocation();
	  if(tg&&!td) return tag.defaultLocation();
	  else if(!tg&&td) return tad.defaultLocation();
	  Point2D.Float a=startPoint(),
	    ag=tag.pointProj(a),ad=tad.pointProj(a);
	  if(!tag.contains(ag)) ag.setLocation(tag.pa);
	  if(!tad.contains(ad)) ad.setLocation(tad.pa);
	  if(a.distance(ag)<a.distance(ad)) return ag;
	  else return ad;
	  }

	void locate(pointsurcourbe P) {
	  locate(P.p);
	  }
	  
// PointSurCourbe
	void setParamFor(pointsurcourbe P) {
	  // With two half-lines, a negative dotProduct of tag.pa, the point and tag.pb hands the point
	  // to the right half-line; otherwise it goes to the left one.
	  if(ta) tgd.setParamFor(P);
	  else if(tg&&td) {
// si dotProduct<0 => tad
	    if(dotProduct(tag.pa,P.p,tag.pb)<0) tad.setParamFor(P);
  	    else tag.setParamFor(P);
		}
	  else if(tg) tag.setParamFor(P);
	  else if(td) tad.setParamFor(P);
	  }

	void locate(Point2D.Float P) {
	  if(ta) tgd.locate(P);
	  else if(tg&&td) {
	    // Moves P in place to the nearer of its clamped projections on the two half-lines.
	    Point2D.Float pg=tag.pointProj(P),pd=tad.pointProj(P);
		if(!tag.contains(pg)) pg.setLocation(tag.pa);
		if(!tad.contains(pd)) pd.setLocation(tad.pa);
		if(P.distance(pg)<P.distance(pd)) P.setLocation(pg);
		else P.setLocation(pd);
		}
	  else if(tg) tag.locate(P);
	  else if(td) tad.locate(P);
	  }

	String getCommand() {
	  StringBuffer b=new StringBuffer("tangente(");
	  // Code 1 saves only the parent point number; code 0 saves the line number and the point
	  // coordinates.
	  if(hasPoint) {
	    b.append(1);
	    b.append(',');
	    b.append(pc.no);
		}
	  else {
	    b.append(0);
	    b.append(',');
	    b.append(l.no);
	    b.append(',');
	    b.append(p.x);
	    b.append(',');
	    b.append(p.y);
	  	}
  	  b.append(getNameColorCommand());
	  b.append(')');
	  return new String(b);
	  }

	int getStatus() { // tangente
	  return 9;
	  }

	void writeDatas() {
	  D.setIcon(0,strslope[2]);
	  if(hasName()) D.addIcon(0,new Object[]{getName(),(l.hasName()? null:strsymb[0])});
	  if(l.hasName()) D.addIcon(0,new Object[]{strslope[3],l.getName()});
	  if(hasPoint) {
	    if(def(pc.p)) {
		  D.addIcon(0,new Object[]{
		    strslope[4],(pc.hasName()? pc.getName():form(pc.p)),strsymb[1]});
		  }
	    if(isDef) {
		  if(ta) D.addIcon(0,new Object[]{tgd.getIdent(),strsymb[0]});
		  else {
	        if(tg) D.addIcon(0,new Object[]{strslope[6],tag.getIdent(),strsymb[0]});
	        if(td) D.addIcon(0,new Object[]{strslope[7],tad.getIdent(),strsymb[0]});
		    }
		  }
		}
	  else {
	    D.addIcon(0,strslope[5]);
	    D.TF[0].setText(def(p.x)? form(p.x):"");
	    if(isDef) {
		  D.setIcon(1);
		  if(ta) D.addIcon(1,new Object[]{tgd.getIdent(),strsymb[0]});
		  else {
	        if(tg) D.addIcon(1,new Object[]{strslope[6],tag.getIdent(),strsymb[0]});
	        if(td) D.addIcon(1,new Object[]{strslope[7],tad.getIdent(),strsymb[0]});
		    }
		  }
	    }
	  }

	void readDatas() {
	  if(hasPoint) return;
	  // Text that does not parse, or gives no number, becomes NaN, and recalc then leaves the
	  // tangent undefined.
	  form FK=calcul.toForm(D.TF[0].getText());// s'il existe
      nbre K=(FK!=null? FK.eval(calcul.EVAL_POLYS).getNbre():null);
	  p.x=(K==null? Float.NaN:(float)K.val);
	  recalc();
	  }

	double computeDerivative(double xx) {
	  // Slopes come from each auxiliary line's coefficients as -a/b. Left of the contact point the
	  // left half-line is used, and right of it the right one.
	  if(ta) return -tgd.a/tgd.b;
	  if(xx<p.x) {
	    if(tg) return -tag.a/tag.b;
	    return Double.NaN;
		}
	  if(xx>p.x) {
	    if(td) return -tad.a/tad.b;
	    return Double.NaN;
		}
// au point de contact : derivees gauche et droite egales ?
	  if(tg&&td) {
	    // Exactly at the contact point, the value is returned only when both one-sided slopes are
	    // exactly equal.
	    float f=-tag.a/tag.b;
	    if(f==-tad.a/tad.b) return f;
	    return Double.NaN;
		}
	  if(tg) return -tag.a/tag.b;
	  if(td) return -tad.a/tad.b;
      return Double.NaN;
	  }

	Vector getInterWith(line li) {
	  Vector I=new Vector();
	  if(!isDef) return I;
	  // Intersections with a droite are computed by the droite itself.
	  if(li instanceof droite) {
	    return ((droite)li).getInterWith(this);
		}
	  // Other tangents and curves are intersected through the active auxiliary lines. Other line
	  // types give an empty Vector.
	  if(li instanceof tangente) {
	    tangente T=(tangente)li;
		if(!T.isDef) return I;
		if(ta) I.addAll(tgd.getInterWith(T));
		else {
		  if(tg) I.addAll(tag.getInterWith(T));
		  if(td) I.addAll(tad.getInterWith(T));
		  }
		}
	  else if(li instanceof courbe) {
	    courbe c=(courbe)li;
		if(ta) I.addAll(tgd.getInterWith(c));
		else {
		  if(tg) I.addAll(tag.getInterWith(c));
		  if(td) I.addAll(tad.getInterWith(c));
		  }
		}
	  return I;
	  }
	}
