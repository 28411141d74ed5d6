/*
 * Builds and draws a recursive sequence on a curve l. The start value is the abscissa of p, and
 * each next value is l.computeValue of the previous one. recalc snaps the start point to the
 * curve, fills V with table rows and W with the raw values, then has calcShape turn W into a
 * staircase of arrows between the curve and the line y=x. The editing dialog writes into p and
 * calls recalc again, and changeFont rebuilds the table box from the rows O that recalc built.
 */
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

public class suiterec extends point {
	courbe l;
	Vector V=new Vector(); // lignes pour boxTab(O,n,3);
	Vector W=new Vector(); // info pour force des fleches
	GeneralPath P=new GeneralPath();
	String fc=strrec[2]; // first char

	public suiterec(courbe li,Point2D.Float p,int nn) { // nn = nb de fleches = nb de valeurs -1
	// suiterec(ligne,pt de départ,n)
	  col=colf=REC_SEQUENCE_COLOR;
	  t=2;
	  affiche=true;
	  l=li;
	  l.F.add(this);
	  np=nn;
	  // The ordinate passed in is dropped and set to 0 before recalc; only the abscissa is used as
	  // the start value.
	  this.p.setLocation(((float)p.getX()),0);
	  recalc();
	  }
	 
	/**
	 * Clears V, W and P and stops early when the start abscissa is undefined. Otherwise it fills V
	 * and W and rebuilds B, so the table, the arrows and the data used by changeFont all stay in
	 * step.
	 */
	void recalc() {
	  l.locate(p);
	  cid=(def(p)? form(p):"");
	  isDef=def(p.x);
	  V.clear();
	  W.clear();
	  P.reset();
	  if(!isDef) return;
// les valeurs calculees
	  setFirst();
	  float x=p.x;
	  // Row 0 always holds the start value itself, so W holds at most np+1 values.
	  V.add(new Object[]{calcul.toForm(fc+"_"+0),strsymb[3],form(x,5)});
	  W.add(new Float(x));
	  for(int i=0;i<np;i++) {
	    float xx=x;
	    x=(float)l.computeValue(xx);
	    // Stops at the first value that is undefined or whose previous value lies outside the
	    // curve's bounds; that value is added to neither V nor W.
	    if(!wellDefined(xx,x)) break;
	    V.add(new Object[]{calcul.toForm(fc+"_"+(i+1)),strsymb[3],form(x,5)});
	    W.add(new Float(x));
	    }
// formatage en tableau
	  if(V.size()>0) {
	    // O keeps the rows so that changeFont can rebuild B without computing the sequence again.
	    O=new Object[V.size()][3];
	    V.toArray(O);
  	    B=box.boxTab(O,V.size(),3);
	    }
	  calcShape();
	  refresh();
	  }

	/**
	 * Takes the first character after '(' in the name, or the whole name when there is no '('. For
	 * example "u(n)" gives "n)" and so fc is "n"; an empty remainder falls back to strrec[2].
	 */
	void setFirst() {
	  String s=(name.length()>0? name:strrec[2]);
	  s=s.substring(s.indexOf('(')+1);
	  fc=(s.length()>0? s.substring(0,1):strrec[2]);
	  }

	void changeFont() {
	  if(hasicon) {
	    BI.maj();
	    }
	  if(V.size()>0) B=box.boxTab(O,V.size(),3);
	  }

	/**
	 * Both values must be defined and the curve must exist. When the curve's bounds a and b are
	 * defined, the input u1 must also lie in [a,b].
	 */
	boolean wellDefined(double u1,double u2) {
// ne pas tracer si definition perd
	  if(!(def(u1)&&def(u2)&&l!=null)) return false;
	  courbe L=l;
	  if(def(L.a)&&u1<L.a) return false;
	  if(def(L.b)&&u1>L.b) return false;
	  return true;
	  }

	void calcShape() {
	  P.reset();
	  if(!def(p.x)) return;
	  // Start marker: a frame of half-size t pixels around (p.x,0), with pixels converted to user
	  // units through UNIT/UX and UNIT/UY.
	  E.setFrame(p.x-t*UNIT/UX,-t*UNIT/UY,2*t*UNIT/UX,2*t*UNIT/UY);
	  float x=p.x;
 	  Point2D.Float p1=new Point2D.Float(),
	    p2=new Point2D.Float(p.x,0);
	  // Each step draws two arrows. For u0=1 and u1=2 they are (1,0)→(1,2), up to the curve, and
	  // then (1,2)→(2,2), across to the diagonal. The next step starts from that diagonal point.
	  for(int i=1;i<W.size();i++) {
	    float xx=x;
	    x=((Float)W.elementAt(i)).floatValue();
// un point au niveau precedent
	    p1.setLocation(p2);
	    p2.setLocation(xx,x);
	    P.append(userVect(p1,p2,20,0.5f,8,20),false);
// fleche
	    p1.setLocation(p2);
	    p2.setLocation(x,x);
	    P.append(userVect(p1,p2,20,0.5f,8,20),false);
	    }
	  }


	boolean proche() {
	  if(!isDef) return false;
 	  return mouseIsNear(p.x,0);
	  }
	  
	void trace() {
	  if(!isDef) return;
 	  GRAPHICS.setColor(colf);
	  GRAPHICS.fill(TO_SCREEN.createTransformedShape(E));
 	  GRAPHICS.setColor(col);
	  GRAPHICS.draw(TO_SCREEN.createTransformedShape(P));
// trace numerique
	  traceinfo();
	  }
	
	String getDefaultTTT() {
      return strrec[0];
	  }

	void deplace() {
	  p.setLocation(gridPoint());
	  recalc();
	  }

	String getCommand() {
	  // Writes the curve number and both coordinates of p; np is not written.
	  StringBuffer b=new StringBuffer("suiterec(");
	  b.append(l.no);
	  b.append(',');
	  b.append(p.x);
	  b.append(',');
	  b.append(p.y);
  	  b.append(getNameColorCommand());
	  b.append(')');
	  return new String(b);
	  }

	int getStatus() {
	  return 3;
	  }

	void writeDatas() {
	  D.setIcon(0,new Object[]{
	    strrec[1],
	    calcul.toForm(fc+"_0"),
	    strsymb[3],});
	  D.TF[0].setText(def(p)? form(p.x):"");
	  D.NF[0].setText(""+np);
	  // Only touches the checkbox when its state differs from affiche.
	  if(affiche!=D.ckBox.isSelected()) {
	    D.ckBox.setSelected(affiche);
		}
	  }

	void readDatas() {
	  // putValues reads the typed text into p, and recalc then snaps it to the curve.
	  putValues(p,D.TF[0].getText());
	  recalc();
	  }
	}
