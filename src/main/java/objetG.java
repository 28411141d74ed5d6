/*
 * Base class for drawable objects: it holds display state (visibility, colour, fill colour, name,
 * icon, shape) and default no-op hooks that subclasses override for recalculation, shape building,
 * moving and command output. refresh pushes recalculation to the objects listed in F.
 * getNameColorCommand writes the shared name and colour fields as comma-separated text, and
 * affectNameColor reads them back in the same order, so the two must change together.
 */
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.Vector;

public class objetG extends dessin {

  /**
   * affiche enables the info box drawn by traceinfo, and hasicon mirrors whether setIcon obtained
   * an icon.
   */
  boolean isDef = false, visible = true, affiche = false, prettyprint = true, hasicon = false;
  int type = 0, np = 0, no = -1;
  float t = 2;
  Color col = Color.black, colf;
  String id = "", cid = "", name = "";
  /**
   * F lists the objects that refresh recalculates.
   */
  Object[][] O;
  box B;
  boxicon BI;
  Shape S;
  Vector F = new Vector();

  //  contrôle le où et le quand cela a un sens de faire le calcul et il faut un update si le recalcul effectif a lieu
  // et donc le pré-requis
  // à priori, faut-il faire un calcul en plus ou en moins à chaque fois ? enfin surtout un en plus !
  void recalc() {}

  void refresh() {
    // Each element of F must be an objetG, or the cast fails.
    for (int i = 0; i < F.size(); i++) {
      ((objetG) F.elementAt(i)).recalc();
    }
  }

  void calcShape() {}

  /*************  les méthodes intialisées ici   ****************/
  boolean hasName() {
    return name.length() > 0;
  }

  Object getName() {
    // With pretty printing on and an icon present, the icon's form replaces the plain name string.
    if (prettyprint && BI != null) {
      return BI.form;
    }
    return name;
  }

  void setIcon() {
    // The icon is added to Z.GR only when area.createIcon returned one.
    BI = area.createIcon(this);
    hasicon = (BI != null);
    if (hasicon)
      Z.GR.add(BI);
  }

  void changeFont() {
    if (hasicon)
      BI.maj();
  }

  boolean proche() {
    return false;
  }

  void trace() {
    GRAPHICS.setColor(col);
    // The shape is kept in model coordinates and turned into screen coordinates with TO_SCREEN at
    // each draw; undefined objects draw nothing.
    if (isDef && S != null) {
      GRAPHICS.draw(TO_SCREEN.createTransformedShape(S));
    }
  }

  void traceinfo() {
    // The info box shows only when affiche is set, this object is D.o, and a box exists.
    if (affiche && D.o != null && (D.o == this) && B != null) {
      GRAPHICS.setColor(Color.gray);
      B.trace(10.0F, 10.0F);
    }
  }

  /****************** construction *********************/
  String getTTT() {
    // While an object is being created, the text depends on the creation status and the number of
    // parameters already chosen.
    return (Z.create) ? getAcceptTTT(Z.D.status, Z.D.PARAMS.size()) : getDefaultTTT();
  }

  String getAcceptTTT(int status, int nbParams) {
    return getDefaultTTT();
  }

  String getDefaultTTT() {
    return "";
  }

  /****************** déplacement *********************/
  void savePoint() {}
  void deplace() {}
  // par défaut, on est dans un repère cartésien
  Point2D.Float defaultLocation() {
    return null;
  }

  void locate(Point2D.Float l) {}
  void locate(pointsurcourbe O) {}
  void setParamFor(pointsurcourbe O) {}

  /******************************************************/
  String getCommand() {
    return "";
  }

  /******************************************************/
  StringBuffer getNameColorCommand() {
    // A visible black object named A with np 0, prettyprint on and no fill colour yields
    // ",true,false,0,[A],true,0,0,0".
    StringBuffer buffer = new StringBuffer();
    buffer.append(',');
    buffer.append(visible);
    buffer.append(',');
    buffer.append(affiche);
    buffer.append(',');
    buffer.append(np);
    buffer.append(',');
    buffer.append('[');
    buffer.append(name);
    buffer.append(']');
    buffer.append(',');
    buffer.append(prettyprint);
    buffer.append(',');
    buffer.append(col.getRed());
    buffer.append(',');
    buffer.append(col.getGreen());
    buffer.append(',');
    buffer.append(col.getBlue());
    if (colf != null) {
      buffer.append(',');
      buffer.append(colf.getRed());
      buffer.append(',');
      buffer.append(colf.getGreen());
      buffer.append(',');
      buffer.append(colf.getBlue());
    }
    return buffer;
  }

  /**
   * pos must index the visible field; fields are read in the order getNameColorCommand writes
   * them.
   */
  static void affectNameColor(objetG O, int pos, String[] sa) {
    O.visible = dessin.boolv(sa[pos++]);
    O.affiche = dessin.boolv(sa[pos++]);
    O.np = dessin.intv(sa[pos++]);
    String s = sa[pos++];
    // Strips the brackets that getNameColorCommand put around the name, so "[A]" gives "A".
    O.name = s.substring(1, s.length() - 1);
    O.prettyprint = Boolean.valueOf(sa[pos++]);
    int r = Integer.parseInt(sa[pos++]), g = Integer.parseInt(sa[pos++]), b = Integer.parseInt(sa[pos++]);
    O.col = new Color(r, g, b);
    // pas de couleur de fond si le bleu était le dernier champ
    if (pos == sa.length) {
      return;
    }
    r = Integer.parseInt(sa[pos++]);
    g = Integer.parseInt(sa[pos++]);
    b = Integer.parseInt(sa[pos++]);
    // A domaine gets a half-transparent fill (alpha 128); other objects get an opaque fill.
    O.colf = new Color(r, g, b, (O instanceof domaine) ? 128 : 255);
  }

  /******************************************************/
  int getStatus() {
    return -1;
  }

  String getId() {
    return "";
  }

  void writeDatas() {}
  void readDatas() {}

  void changeNbPoints(int n) {
    np = n;
  }

  public String toString() {
    // Printing an object gives its command text.
    return getCommand();
  }
}
