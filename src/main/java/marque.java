/*
 * Tick mark on an axis, stored as a point whose other coordinate is held at zero. When vertical is
 * true it sits at (0, x), otherwise at (x, 0). maj rebuilds the label when it is numeric,
 * positions the icon and then calls recalc, which recomputes the short drawn segment. Dragging,
 * dialog input and setName all return through maj or recalc.
 */
import java.awt.geom.Line2D;

// marque sur les axes
public class marque extends point
{
boolean vertical = false;

public marque(boolean vertical, float x) {
 super();

 t = 3;
 // S keeps a reference to L, and calcShape then updates L in place so trace draws the current
 // segment.
 S = L;
 col = MARK_COLOR;
 colf = null;
 this.vertical = vertical;
 if (this.vertical) p.setLocation(0,x);
 else p.setLocation(x,0);
 name = (this.vertical ? form(p.y) : form(p.x));
 BI = new boxicon(this);
 hasicon = true;
 maj();
}

Line2D.Float L = new Line2D.Float();

boolean numeric = true;

//////////////////////////////////////////////////////////////////////

void maj()
{
 if (numeric) name = (vertical ? form(p.y) : form(p.x));
 BI.maj();
 // Vertical marks put the label to the left, centred in height, while horizontal marks centre it
 // across and shift it t+3 pixels in y.
 BI.Xo = (vertical ? - (BI.R.width + (int)t + 3) : - BI.R.width/2);
 BI.Yo = (vertical ? - BI.R.height/2 : (int)t + 3);
 recalc();
}

void recalc()
{
 isDef = def(p);
 calcShape();
 refresh();
}

void calcShape()
{
 // A mark on the vertical axis is drawn as a horizontal stroke t pixels each side, converted to
 // world units through UNIT/UX.
 if (vertical) L.setLine(p.x-t*UNIT/UX,p.y,p.x+t*UNIT/UX,p.y);
 else L.setLine(p.x,p.y-t*UNIT/UY,p.x,p.y+t*UNIT/UY);
}

void setName(String s, boolean numeric)
{
 // A blank name restores the numeric coordinate label.
 if (s.trim().length() == 0) {
   this.numeric = true;
   maj();
 } else {
   this.numeric = numeric;
   name = (this.numeric ? (vertical ? form(p.y) : form(p.x)) : s);
   if (hasicon) BI.maj(); else setIcon();
 }
}

/////////////////////////////////////////////////////////////////////////

void trace()
{
 if (!(def(p) && S != null)) return;
 GRAPHICS.setColor(col);
 GRAPHICS.draw(TO_SCREEN.createTransformedShape(S));
}

// deplacement de l'objet graphique
void deplace()
{
 p.setLocation(gridPoint());
 // The snapped grid point is forced back onto the mark's axis.
 if (vertical) p.x = 0; else p.y = 0;
 maj();
}

// commande de création
String getCommand()
{
 StringBuffer sb = new StringBuffer();
 sb.append("marque");sb.append('(');
 sb.append(vertical);sb.append(',');
 sb.append(vertical ? p.y : p.x);
 sb.append(getNameColorCommand());sb.append(')');
 return new String(sb);
}

int getStatus() {return 12;}

/////////////////////////////////////////////////////////////////////////

void writeDatas()
{
 D.setIcon(0,new Object[]{strmark[1],(vertical ? strmark[3] : strmark[2])});
 D.TF[0].setText(vertical ? form(p.y) : form(p.x));
}

// lecture des datas
void readDatas()
{
 String s = D.TF[0].getText();
 // Empty input is ignored, and text that does not evaluate to a number leaves the position
 // unchanged.
 if (s.length() == 0) return;
 String err = null;
 form R = calcul.toForm(s);
 nbre C = (R != null ? R.eval(calcul.EVAL_POLYS).getNbre() : null);
 if (C != null) {
   if (vertical) p.y = (float)C.val; else p.x = (float)C.val;
   // A custom label keeps its text, so only the geometry is recomputed.
   if (numeric) maj(); else recalc();
 }
}

}
