/*
 * Represents a straight line ax+by+c=0 built in one of several ways chosen by type: 0 from a typed
 * equation, 1 through a point PA and a free point pb, 2 through two points PA and PB, and 3 or
 * higher through two coordinate pairs. Constructors and maj set a, b, c and the points pa, pb on
 * the line. recalc refreshes the coefficients and then calcShape clips the line against the window
 * edges into the segment L. Projection, proximity and intersection methods all use those
 * coefficients, and getCommand writes the line out with the fields its type needs.
 */
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * droite definie par une equation de la forme ax+by+c=0
 */

public class droite extends line{

  /**
   * Visible part of the line, between two crossings with the window border, or all NaN when fewer
   * than two crossings are visible.
   */
  Line2D.Float L = new Line2D.Float();
  float a,b,c;
  point PA,PB;
  
  /**
   * Two points on the line; for types above 0 their difference is the direction, so a = pa.y-pb.y
   * and b = pb.x-pa.x make (a,b) a normal vector.
   */
  Point2D.Float pa=new Point2D.Float(),pb=new Point2D.Float();
  
  public droite(){col=LINE_COLOR;S=L;}
  public droite(Point2D.Float Pa,Point2D.Float Pb,int t){
    this();
    pa=Pa;
    pb=Pb;
    a=pa.y-pb.y;
    b=pb.x-pa.x;
    type=t;
    recalc();
  }
  public droite(Point2D.Float Pa,Point2D.Float Pb){this(Pa,Pb,3);}
  public droite(point Pa,point Pb){// creer une droite AB
    this(Pa.p,Pb.p,2); 
    PA=Pa;
    // Adds this line to the F collection of each defining point.
    PA.F.add(this); 
    PB=Pb;
    PB.F.add(this);
  }   
  public droite(point Pa,Point2D.Float Pb){ // creer une droite AM
    this(Pa.p,Pb,1);
    PA=Pa;PA.F.add(this);
  }   

  public droite(form Fo){
    this();
    type=0;
    maj(Fo);
  }
  
  void maj(form A){
    cid=A.toString();
    // An equation left = right becomes the expression left - right, so the line is where that
    // expression is zero.
    if (A.op!=null && A.op.nom.equals("=")) 
      e=calcul.nsom(A.F.first(),A.F.next().Gopp());
    else e=A;
    id=e.toString();
    // Coefficients come from evaluating e at three points: e(0,0)=c, e(1,0)=a+c, e(0,1)=b+c; for
    // 2x+3y-6 that gives c=-6, a=2, b=3.
    c=(float)e.toDouble("x",0,"y",0);
    a=(float)e.toDouble("x",1,"y",0)-c;
    b=(float)e.toDouble("x",0,"y",1)-c;
    pa=defaultLocation();
    // pb is placed one direction vector (b,-a) away from pa, so both points satisfy the equation.
    pb.setLocation(pa.x+b,pa.y-a);
    recalc();
  }

  void recalc(){
  	// Type 1 keeps its direction and moves pb along with pa, which is the same object as PA's
  	// point; other positive types recompute the normal from the current pa and pb.
  	if (type==1)  pb.setLocation(pa.x+b,pa.y-a);
	else if (type>0){a=pa.y-pb.y;b=pb.x-pa.x;}
    isDef = a!=0 || b!=0;
	if (type>0){
	  // Chosen so that pa satisfies a*x+b*y+c=0.
	  c=-(a*pa.x+b*pa.y);
	  isDef=isDef && def(pa) && def(pb);
	}
	calcShape();
	refresh();
  }

  void calcShape(){
	if (!isDef) {L.setLine(Float.NaN,Float.NaN,Float.NaN,Float.NaN);return ;}
	Point2D.Float p=new Point2D.Float((float)XG,(float)YH);
	Point2D.Float q=new Point2D.Float((float)XG,(float)YB);
	// Window edges are tested in the order left, bottom, right, top; the first visible crossing
	// becomes the start of L, the second its end, and the method returns once two are found.
	Point2D.Float M=pointInter(pa,pb,p,q);
	int n=0;
	if (isVisible(M)) {L.setLine(M.x,M.y,L.getX2(),L.getY2());n++;}
	p.setLocation(q);q.setLocation((float)XD,(float)YB);
	setPointInter(M,pa,pb,p,q);
	if (isVisible(M)) {n++;
	  if (n==1)L.setLine(M.x,M.y,L.getX2(),L.getY2());
	  else L.setLine(L.getX1(),L.getY1(),M.x,M.y);
	  if (n==2) return ;
	}
	p.setLocation(q);q.setLocation((float)XD,(float)YH);
	setPointInter(M,pa,pb,p,q);
	if (isVisible(M)) {n++;
	  if (n==1) L.setLine(M.x,M.y,L.getX2(),L.getY2());
	  else L.setLine(L.getX1(),L.getY1(),M.x,M.y);
	  if (n==2) return ;
	}
	p.setLocation(q);q.setLocation((float)XG,(float)YH);
	setPointInter(M,pa,pb,p,q);
	if (isVisible(M)) {n++;
	  if (n==1) L.setLine(M.x,M.y,L.getX2(),L.getY2());
	  else L.setLine(L.getX1(),L.getY1(),M.x,M.y);
	}
	// A line that misses the window, or touches it at only one point, gets an all-NaN segment.
	if (n<2) L.setLine(Float.NaN,Float.NaN,Float.NaN,Float.NaN);
  }
  
  void projPoint(Point2D.Float M){ // projete M sur (a*x+b*y+c=0)
    // (a,b) is normal to the line, so moving M by d*(a,b) lands on it; for x=0 (a=1,b=0,c=0) and
    // M=(3,2), d=-3 and M becomes (0,2). a and b must not both be zero.
    float d=-(a*M.x+b*M.y+c)/(a*a+b*b);
    M.setLocation(M.x+a*d,M.y+b*d);
  }

  Point2D.Float pointProj(Point2D.Float M){ // projete M sur (a*x+b*y+c=0)
    float d=-(a*M.x+b*M.y+c)/(a*a+b*b);
    return new Point2D.Float(M.x+a*d,M.y+b*d);
  }

  boolean proche(Point2D.Float M){ // true si le point M est proche de la droite
    Point2D.Float N=pointProj(M);
    // For a demidroite, a projection N with a negative dotProduct(pa,N,pb) is rejected before the
    // distance test.
    if (this instanceof demidroite){
      if (dotProduct(pa,N,pb)<0) return false;
    }
    return isNear(M,N);
  }

  boolean proche(){
    if (!isDef) return false;
    return mouseIsNear(pointProj(mousePoint()));
  }

  String getDefaultTTT(){return strline[0];}
  
  String getIdentifier(){
    // A type 0 line returns its equation text as typed; an undefined line of another type gets an
    // empty string.
    if (!isDef && type!=0) cid="";
    else if (type==0) return cid;
    else if (b!=0){
      String A,B;
      A=form(Math.abs(-a/b));
      B=form(Math.abs(-c/b));
      cid="y = ";
      if (A.equals("0")) cid+=form(-c/b);
      else {
	if (-a/b<0) cid+="-";
	if (!A.equals("1")) cid+=A+"*";
        cid+="x";
	if (!B.equals("0")) {
	  if (-c/b<0) cid+=" - "; else cid+=" + ";
	  cid+=B;
	}
      }  
    } else cid="x = "+form(-c/a);
    return cid;
  }

  String getIdent(){
    form A=calcul.toForm(getIdentifier());
    if (A==null) return strline[5];
    return form(A.toString());
  }

  Point2D.Float interDroite(droite d){
    if (!(isDef && d.isDef)) return null;
    Point2D.Float M=pointInter(pa,pb,d.pa,d.pb); 
    // Both lines must contain the crossing, so the half-line limit in proche applies to each.
    if (contains(M) && d.contains(M)) return M;
    return null;
  }

  Vector getInterWith(line l){
    Vector A=new Vector();
    if (!isDef) return A;
    if (l instanceof droite){
      droite d=(droite)l;
      if (d.isDef){
	Point2D.Float M=interDroite(d);
	if (M!=null) A.add(M);
      }
    } else if (l instanceof tangente){
      tangente t=(tangente)l;
      if (t.isDef){
	// A tangente is split into its droite parts: tgd when ta is set, only tag or only tad when
	// exactly one of tg and td is set, otherwise both.
	if (t.ta) return getInterWith(t.tgd);
	if (t.tg && !t.td) A.addAll(getInterWith(t.tag));
	else if (!t.tg && t.td) A.addAll(getInterWith(t.tad));
	else {
      Point2D.Float M=interDroite(t.tag);
      if (M!=null) A.add(M);
      M=interDroite(t.tad);
      if (M!=null) A.add(M);
	}
      }
    } else if (l instanceof courbe){
      courbe c=(courbe)l;
      // A vertical line x=-c/a can meet the curve only at (x, f(x)), kept when x lies within the
      // curve's bounds; an undefined bound leaves that side open. this.c is needed because the
      // local c hides the field.
      if (b==0){
	float x=-this.c/a;
	if ((!def(c.a) || x>=c.a) && (!def(c.b) || x<=c.b)){
	  Point2D.Float Q=new Point2D.Float(x,(float)c.computeValue(x));
	  if (contains(Q)) A.add(Q);
	}
      } else {
	// Otherwise the x range searched is the x extent of the visible segment L, narrowed to the
	// curve's bounds and passed to getDiffWith.
	float a0=Math.min(L.x1,L.x2);
	if (def(c.a) && a0<c.a) a0=(float)c.a;
	float a1=Math.max(L.x1,L.x2);
	if (def(c.b) && a1>c.b) a1=(float)c.b;
	A.addAll(getDiffWith(c,a0,a1));
      }
    }
    return A;
  }

  void deplace(){
    if (type==0) return ;
    if (type==1){
      Point2D.Float N=gridPoint();
      // When dotProduct(pa,N,pb) is negative the grid point is reflected through pa: pa=(0,0),
      // N=(-1,2) gives pb=(1,-2).
      if (dotProduct(pa,N,pb)>=0.) pb.setLocation(N);
      else pb.setLocation(2*pa.x-N.x,2*pa.y-N.y);
      a=PA.p.y-pb.y;
      b=pb.x-PA.p.x;
      recalc();
    } else if (type==2){
      // A two-point line is dragged only when both points are free; both move by the mouse offset
      // scaled to units, with y negated because screen y grows downward.
      if (!(PA instanceof pointlibre)) return;
      if (!(PB instanceof pointlibre)) return;
      double dx=(MOUSE.x-MOUSE_START.x)*UNIT/UX;
      double dy=(MOUSE_START.y-MOUSE.y)*UNIT/UY; 
      ((pointlibre)PA).translate(dx,dy);
      ((pointlibre)PB).translate(dx,dy);
    }
  }

  boolean contains(Point2D.Float M){return isDef && def(M) && proche(M);} 
  
  Point2D.Float defaultLocation(){return pointProj(startPoint());}
  void locate(Point2D.Float M){projPoint(M);}

  void setParamFor(pointsurcourbe P){ // coordonnees du point relatif a (a*x+b*y+c=0)
    projPoint(P.p);
    P.radius=pa.distance(P.p);
    // Type 1 stores the distance from pa and an angle relative to pb's direction; other types
    // store the value t for which locate places P at pa + t*(pb-pa), so 0 is pa and 1 is pb.
    P.param= (type==1) ? getDegrees(pa,P.p)-getDegrees(pa,pb) : dotProduct(pa,P.p,pb)/pa.distanceSq(pb);
    if (!def(P.param)) P.param=0.;
  }

  void locate(pointsurcourbe P){ // place le point sur la droite
    if (type==0) locate(P.p);
    else if (type==1) P.p.setLocation(pointMove(pa,P.radius,getDegrees(pa,pb)+P.param));
    else P.p.setLocation(pa.x+P.param*(pb.x-pa.x),pa.y+P.param*(pb.y-pa.y));
  }

  String getCommand(){
    // Written as droite(type, then the type's fields: the equation for 0, PA's number and pb for
    // 1, both point numbers for 2, four coordinates otherwise; points numbered 4 and 7 give
    // droite(2,4,7 followed by the name and colour part and a closing parenthesis.
    StringBuffer A=new StringBuffer("droite(");
    A.append(type);A.append(',');
    if (type==0) A.append(cid);
    else if (type==1){
      A.append(PA.no);A.append(',');
      A.append(pb.x);A.append(',');
      A.append(pb.y);
    } else if (type==2){
      A.append(PA.no);A.append(',');
      A.append(PB.no);
    } else {
      A.append(pa.x);A.append(',');
      A.append(pa.y);A.append(',');
      A.append(pb.x);A.append(',');
      A.append(pb.y);
    }
    A.append(getNameColorCommand());
    A.append(')');
    return new String(A);
  }
  
  int getStatus(){return 8;}
  String getId(){
    if (hasName()) return name;
    return strline[6]+getIdentifier();
  }

  void writeDatas(){
    D.setIcon(0);
    if (hasName()) D.setIcon(0,new Object[]{getName(),strsymb[1]});
    else D.setIcon(0,new Object[]{strline[3],strline[4]});
    // Lines built from points show their equation as an icon; a type 0 line shows it in a text
    // field that readDatas reads back.
    if (type>0){
      if (isDef) D.addIcon(0,getIdent());
      else D.addIcon(0,strline[5]);
    } else D.TF[0].setText(getIdent());
  }
  
  void readDatas(){
  	if (type>0) return ;
    String A=D.TF[0].getText();
    // Unchanged or unparsable text leaves the line as it is; any other text rebuilds it through
    // maj.
    if (A.equals(cid)) return ;  // pas de changement
    form F=calcul.toForm(A);
    if (F==null) return ;
    e=F;
    maj(F);
  }
  
  /**
   * Both solve ax+by+c=0 for y, so they assume b is non-zero.
   */
  double computeValue(double x){ return -(c+a*x)/b;}
  double computeDerivative(double x){ return -a/b;}
}
