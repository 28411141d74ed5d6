/*
 * Base class for graph lines such as curves, Euler curves, straight lines, tangents and equations.
 * Static build methods read the fields of a saved command, construct the object and append it to
 * Z.GR, while the create methods validate user input and return null when it is unusable. Value
 * and derivative methods return NaN here and are meant to be overridden. getInter routes each pair
 * of lines to the class that owns the intersection code, and getDiffWith provides a numeric scan
 * that approximates where two lines meet.
 */
import java.awt.geom.Point2D;
import java.util.Vector;

public class line extends objetG
{
public line() {}

form e = new form();

//////////////////////////////////////////////////////////

// texte d'aide affiché selon le mode courant
String getAcceptTTT(int status, int nbParams)
{
 // An empty string is returned when the status is not handled or when a case reserved for courbe
 // is asked of another kind of line.
 String st = "";
 switch(status) {
 case CREATE_POINT_ON_CURVE:st = strpointon[4] + getDefaultTTT();break;
 case CREATE_REC_SEQUENCE:if (this instanceof courbe) st = strrec[3] + getDefaultTTT();break;
 case CREATE_DOMAIN:if (this instanceof courbe) st = strdom[4] + getDefaultTTT();break;
 case CREATE_TANGENT:if (this instanceof courbe) st = strslope[3] + getDefaultTTT();break;
 // With no parameter chosen yet the first intersection prompt is shown, otherwise the follow-up
 // prompt.
 case CREATE_POINT_INTER:st = (nbParams == 0 ? strpointinter[1] : strpointinter[4]) + getDefaultTTT(); break;
 case CREATE_EQUATION: if (this instanceof courbe) st = strequ[1] + getDefaultTTT();break;
 }
 return st;
}

static void buildCurve(String[] st)
{
 courbe c = new courbe(calcul.toForm(st[0]),st[1],dblv(st[2]),dblv(st[3]));
 affectNameColor(c,4,st);
 Z.GR.add(c);
}

static void buildEuler(String[] st)
{
 euler C = new euler(calcul.toForm(st[0]),"x",dblv(st[1]),dblv(st[2]),dblv(st[3]),dblv(st[4]),intv(st[7]));
 affectNameColor(C,5,st);
 Z.GR.add(C);
}

static void buildLine(String[] st)
{
 // st[0] selects the form: 0 is an equation, 1 is a point plus screen coordinates, and any other
 // value is two points given by their index in Z.GR.
 int num = intv(st[0]);
 droite L;
 if (num == 0) {
  L = new droite(calcul.toForm(st[1]));
  // The offset passed to affectNameColor equals the number of leading fields this form uses, here
  // 2, then 4 and 3 below.
  affectNameColor(L,2,st);
 } else if (num == 1) {
  L = new droite((point)Z.GR.elementAt(intv(st[1])),new Point2D.Float(fltv(st[2]),fltv(st[3])));
  affectNameColor(L,4,st);
 } else {
  L = new droite((point)Z.GR.elementAt(intv(st[1])),(point)Z.GR.elementAt(intv(st[2])));
  affectNameColor(L,3,st);
 }
 Z.GR.add(L);
}

static void buildSlope(String[] st)
{
 tangente t;
 if (intv(st[0]) == 0) {
   t = new tangente((line)Z.GR.elementAt(intv(st[1])),new Point2D.Float(fltv(st[2]),fltv(st[3])));
   affectNameColor(t,4,st);
 } else {
   t = new tangente((pointsurcourbe)Z.GR.elementAt(intv(st[1])));
   affectNameColor(t,2,st);
 }
 Z.GR.add(t);
}

static void buildEquation(String[] st)
{
 equation g = new equation((courbe)Z.GR.elementAt(intv(st[0])),fltv(st[1]),dblv(st[2]),dblv(st[3]),intv(st[4]));
 affectNameColor(g,5,st);
 Z.GR.add(g);
}

// crée une courbe à partir de son expression, de sa variable et de ses bornes
static courbe createCurve(String[] st)
{
 form F = calcul.toForm(st[0]);
 if (F == null) return null;
 String spt = st[1].trim();
 if(spt.length() == 0) return null;
 double ga = getValue(st[2]);
 double dr = getValue(st[3]);
 // Inverted bounds are dropped rather than swapped, so ga=3, dr=1 leaves both NaN.
 if (def(ga) && def(dr) && ga > dr) ga = dr = Double.NaN;
 return new courbe(F,spt,ga,dr);
}

// crée une courbe d'Euler; nombre de pas par défaut 50 si invalide
static euler createEuler(String[] st)
{
 form f = calcul.toForm(st[0]);
 if (f == null) return null;
 double xa = getValue(st[1]);
 double xb = getValue(st[2]);
 double ya = getValue(st[3]);
 double yb = getValue(st[4]);
 double ns = getValue(st[5]);
 if (def(ya) && def(yb) && ya > yb) ya = yb = Double.NaN;
 // The step count falls back to 50 when undefined, negative or fractional, so 2.5 and -1 both give
 // 50 while 0 is kept.
 if (!def(ns) || ns < 0 || Math.floor(ns) != ns) ns = 50;
 return new euler(f,"x",xa,xb,ya,yb,(int)ns);
}

// crée une droite à partir de son équation
static droite createLine(String[] st)
{
 form F = calcul.toForm(st[0]);
 if (F != null) return new droite(F);
 else return null;
}

// crée une droite à partir de deux points passés sur v
// le second peut être un point de l'écran
static droite createLine(Vector v)
{
 // Exactly two selected items are required, and the first must be a point.
 if (v.size() != 2) return (droite)null;
 Object o1 = v.elementAt(0);
 Object o2 = v.elementAt(1);
 point p1 = (o1 instanceof point ? (point)o1 : null);
 if (p1 == null) return (droite)null;
 Point2D.Float pp1 = p1.p;
 point p2 = (o2 instanceof point ? (point)o2 : null);
 // The second item may be either a point object or a raw screen position.
 Point2D.Float pp2 = (o2 instanceof Point2D.Float ? (Point2D.Float)o2 : null);
 if (p2 == null && pp2 == null) return (droite)null;
 if (pp2 == null) pp2 = p2.p;
 // Two coincident positions define no line and give null.
 if (pp1.x == pp2.x && pp1.y == pp2.y) return (droite)null;
 return (p2 == null ? new droite(p1,pp2) : new droite(p1,p2));
}

// crée une tangente à partir d'une ligne ou d'un point sur courbe
static tangente createSlope(objetG o)
{
 // A tangent on a line is anchored at the current mouse position, while a point on a curve
 // supplies its own position.
 if (o instanceof line) return new tangente((line)o,mousePoint());
 if (o instanceof pointsurcourbe) return new tangente((pointsurcourbe)o);
 return (tangente)null;
}

// crée une équation sur une courbe
static equation createEquation(objetG o)
{
 // The new equation takes the mouse ordinate as its target value and copies the curve's bounds a
 // and b.
 if (o instanceof courbe) return new equation((courbe)o,mousePoint().y,((courbe)o).a,((courbe)o).b,1);
 return null;
}

/////////////////////////////////////////////////////////////////////////////////////////

// valeur en x, redéfinie dans les classes dérivées
double computeValue(double x) {return Double.NaN;}

// pente
double computeDerivative(double x) {return Double.NaN;}

// dérivée gauche
double computeLeftDerivative(double x) {return computeDerivative(x);}

// dérivée droite
double computeRightDerivative(double x) {return computeDerivative(x);}

/////////////////////////////////////////////////////////////////////////////
// intersection de deux lignes
/////////////////////////////////////////////////////////////////////////////
Vector getInter(line L)
{
 // les méthodes pour calculer les intersections sont définies ds les classes déclarantes
  if (this instanceof droite) return ((droite)this).getInterWith(L);
  // Any pair that contains a droite is handled by droite, and a tangente with a non-droite by
  // tangente, so courbe only ever handles courbe against courbe.
  if (this instanceof tangente) return (L instanceof droite ? ((droite)L).getInterWith(this) : ((tangente)this).getInterWith(L));
  if (this instanceof courbe) return (L instanceof droite ? ((droite)L).getInterWith(this) : (L instanceof tangente ? ((tangente)L).getInterWith(this) : ((courbe)this).getInterWith(L)));
 return new Vector();
}

/////////////////////////////////////////////////////////////////////////////
// calcul des différences entre deux courbes
// permet d'obtenir des approximation des intersections
/////////////////////////////////////////////////////////////////////////////
Vector getDiffWith(line L,float x, float u)
{
 // The step is at most a tenth of the interval, so x=0 and u=5 give steps of 0.5 unless the other
 // bound is smaller.
 float step = (float)Math.min(abs(2.0) - abs(0.0),(u - x)/(float)10.);
 Vector res = new Vector();
  float b = x;
  float dd = (float)(computeValue(b) - L.computeValue(b));
  // An exact zero at the starting point is recorded before the scan, because the loop only tests
  // the right end of each step.
  if (dd == 0) res.add(new Point2D.Float(b,(float)computeValue(b)));
  while(b < u) {
   x = b;
   float dx = dd;
   b += step;
   // Clamping makes the last step end exactly on u so the loop stops.
   if (b > u) b = u;
   dd = (float)(computeValue(b) - L.computeValue(b));
   // When either difference is undefined the interval is skipped, but dd has already been updated
   // and serves as the next left value.
   if (!(def(dx) && def(dd))) continue;
   if (dd == 0) res.add(new Point2D.Float(b,(float)computeValue(b)));
   else {
   // A sign change brackets a crossing, which solveD refines on [x, b].
   if (dx*dd < 0) {
    float xi = solveD(this,L,x,b);
    if (def(xi)) {
     float xx, yy;
     xx = (float)computeValue(xi);
     yy = (float)L.computeValue(xi);
     // A root is kept only if both values agree within UNIT/UY, and its y is their mean.
     if (Math.abs(xx - yy) < UNIT/UY) res.add(new Point2D.Float(xi,(xx + yy)/2));
    }
   } else {
    // Same sign with both differences small suggests a touching point, which solveT searches for.
    if (dx*dd > 0 && Math.abs(dx) < UNIT/UY && Math.abs(dd) < UNIT/UY) {
     float xi = solveT(this,L,x,b);
     if (def(xi)) {
     float xx, yy;
     xx = (float)computeValue(xi);
     yy = (float)L.computeValue(xi);
     if (Math.abs(xx - yy) < UNIT/UY) res.add(new Point2D.Float(xi,(xx + yy)/2));
    }
    }
   }
   }
  }
 return res;
}

}
