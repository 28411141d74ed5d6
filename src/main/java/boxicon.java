/*
 * Draws a screen label for an object. It registers itself with objet.F and renders objet.name
 * either as a typeset formula (when prettyprint is set) or as plain text. It also keeps a pixel
 * offset (Xo, Yo) from the object's screen position pf. maj rebuilds the box and the hit rectangle
 * R, recalc repositions R, and deplace turns mouse drags into new offsets.
 */
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class boxicon extends area {

  int Xo = 0, Yo = 0;  // offset avec le coin 
   Rectangle R = new Rectangle();
  objetG objet;
  Point2D.Float pf, pd;

  form form;


  public boxicon() { }

  public boxicon(objetG obj) {
    objet = obj;
    objet.F.add(this) ;
    col = objet.col;
    pf = objet.defaultLocation();
    Yo = 3;
    Xo = 3;
    maj();
  }

  void maj() {
    isDef = objet.isDef;
    if (objet.prettyprint) { form = calcul.toForm(objet.name);
      if (form == null) B = new box();
      else B = form.toBox();
      }
    else B = new box(objet.name,false);
    // Size is rounded to whole pixels from the box's width and logical height.
    R.setRect(R.x,R.y,(int) Math.rint(B.w),(int) Math.rint(B.a + B.d)); // pas assez precis ?
    recalc();
  }

  void recalc() {
  if (pf == null) pf = mousePoint();
  objet.locate(pf);
  R.x = absE(pf.x) + Xo;
  R.y = ordE(pf.y) + Yo;
  }

  void calcShape() { recalc(); }

  void changeFont() { maj(); }

  boolean proche() {  
    if (!isDef) return(false);
    return(R.contains(MOUSE));
  }


  void trace() {
  if (!isDef) return;  // undef ou filou
  // Shifting down by the ascent puts the outline's logical top at R.y.
  T.setToTranslation(absE(pf.x) + Xo,B.a+ordE(pf.y) + Yo);
  GRAPHICS.setColor(col);
  GRAPHICS.fill(B.G.createTransformedShape(T));
}

  void deplace() {
  Xo = (int) MOUSE.x - absE(pf.x);
  Yo = (int) MOUSE.y - ordE(pf.y);
  recalc();
}

  /**
   * Records the object number, location and offsets, followed by the name and colour part.
   */
  String getCommand() {
  StringBuffer cmd = new StringBuffer("boxicon("); 
  cmd.append(objet.no); cmd.append(',');
  cmd.append(pf.x); cmd.append(',');
  cmd.append(pf.y); cmd.append(',');
  cmd.append(Xo); cmd.append(',');
  cmd.append(Yo);
  cmd.append(getNameColorCommand()) ;
  cmd.append(')');
  return(new String(cmd));
}
 
}
