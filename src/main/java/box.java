/*
 * Builds and combines vector outlines for typeset mathematical notation. Each box holds a glyph
 * outline G, plus an ascent a, a descent d and an advance width w, all measured from a baseline at
 * y = 0, where positive y points down. Constructors turn strings into outlines through the shared
 * font render context. The layout methods (append, suspend, parenth, boxQuot, boxPow, boxTab and
 * others) translate and scale child boxes in place before merging their paths into the parent. The
 * transform, the font and size stacks and lt are static, so they are shared by all boxes, and
 * changeFont/prevFont and newSize/prevSize calls must be paired.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Stack;
import java.util.Vector;

public class box extends dessin {

  /**
   * Scratch transform reused by translate, dilate, fleche and trace; each use first overwrites it
   * with a setTo call, so it carries nothing between calls.
   */
  static AffineTransform at = new AffineTransform();
  /**
   * Saved plain fonts and saved point sizes, popped by prevFont and prevSize; the two stacks are
   * independent.
   */
  static Stack stackFont = new Stack(), stackSize = new Stack();
  /**
   * Rule thickness, the full height of a centred "-" in the current font; it is the unit for the
   * 3*lt gaps in fractions, limits and radicals.
   */
  static float lt;
  GeneralPath G = new GeneralPath();
  /**
   * Logical metrics, which can differ from the outline's actual ink bounds (rectV); many layout
   * steps rely on that difference.
   */
  float a = 0, d = 0, w = 0;
  float x = 0, y = 0; 
  Color col = Color.black;

  //=================
  // Constructeurs
  //=================

  public box() { }

  public box(String str, Font fnt) { create(str, fnt); }

  /**
   * Strings for which dblv gives NaN are set in italic, all others in plain.
   */
  public box(String str) { if (Double.isNaN(dblv(str))) create(str, FONT_ITALIC); else create(str, FONT_PLAIN); }

  /**
   * Non-numeric text comes out italic only when forceItal is set; otherwise everything is plain.
   */
  public box(String str, boolean forceItal) { if (forceItal && Double.isNaN(dblv(str))) create(str, FONT_ITALIC); else create(str, FONT_PLAIN); }

  void create(String str, Font fnt) {
  GlyphVector GV = fnt.createGlyphVector(FRC, str);
  LineMetrics LM = fnt.getLineMetrics(str, FRC);
  G = (GeneralPath) GV.getOutline();
  a = LM.getAscent();
  d = LM.getDescent();
  w = ((Rectangle2D.Float) GV.getLogicalBounds().createUnion(G.getBounds2D())).width;  // ben ca sponde il y a un bout ou non...
  // Moving by the negated strikethrough offset puts the font's strikethrough line at y = 0, the
  // same line that centre() and the fraction rule sit on.
  translate(0,-LM.getStrikethroughOffset());  // Parait que ca aide pour centrer ...
}

  /**
   * Copies the outline and metrics into a fresh box; col stays at its default black.
   */
  box copie() {
  box B = new box();
  B.G = (GeneralPath) G.clone();
  B.w = w;
  B.a = a;
  B.d = d;
  return(B);
}

  //====================================
  //Positionneurs en coord logique et virtuelle
  //====================================

  Rectangle2D.Float rectL() { return(new Rectangle2D.Float(0, -a, w, a + d)); }
  Rectangle2D.Float rectV() { return((Rectangle2D.Float) G.getBounds2D()); }

  /**
   * Moving the ink down by y makes ascent shrink and descent grow by y; width is untouched even
   * for a horizontal move.
   */
  void translate(float x, float y) { at.setToTranslation(x, y); G.transform(at); a -= y; d += y; }

  /**
   * Scales about the origin, so the baseline stays fixed only while the box sits on y = 0.
   */
  void dilate(float x, float y) { at.setToScale(x, y); G.transform(at); w *= x; a *= y; d *= y; }

  /**
   * Snaps the ink's left edge to x = 0 and its vertical middle to y = 0, then replaces the metrics
   * with the ink's own, giving half the height each to ascent and descent.
   */
  void centre() { Rectangle2D.Float R = rectV(); translate(-R.x,-R.y-R.height/2); w = R.width; a = d = R.height/2; }

  /**
   * Widens to lg by shifting the content right by half the surplus; for example w = 10 and lg = 16
   * moves it 3 and sets w = 16. Smaller targets are ignored.
   */
  void centre(float lg) { if (lg > w) { translate((lg-w)/2,0); w = lg; } }

  /**
   * Adds the width of s in the current GRAPHICS font, half on each side.
   */
  void centre(String s) { centre(w + GRAPHICS.getFontMetrics().stringWidth(s)); }

  /**
   * Puts the logical top n above the ink top; with the ink top at y = -8, reduitH(0) gives a = 8.
   */
  void reduitH(float n) { a = n - rectV().y; }

  /**
   * Sets the descent to the ink bottom plus n.
   */
  void reduitB(float n) { Rectangle2D.Float R = rectV(); d = n + R.height + R.y; }

  /**
   * Moves B in place so it starts at this box's right edge; ascent and descent become the larger
   * of the two.
   */
  void append(box B) { B.translate(w, 0); G.append(B.G,false); w += B.w; if (B.a > a) a = B.a; if (B.d > d) d = B.d; }

  /**
   * Hangs B so its logical top touches this box's logical bottom; after the translate, B.d already
   * counts from this baseline and becomes the new descent.
   */
  void suspend(box B) { B.translate(0,d + B.a); G.append(B.G,false); d = B.d; if (B.w > w) w = B.w; }

  void append(String s) {  // A modifier un jour pcq ca genere plein d'objets
    append(new box(s,false));
  }

  /**
   * Strings become boxes through the forceItal constructor; nulls and other element types are
   * skipped.
   */
  void append(Object[] L) {
   for (int i = 0; i < L.length; ++i) {
     if (L[i] == null) continue;
     if (L[i] instanceof String) append(new box((String) L[i],false));
     else if (L[i] instanceof box) append((box) L[i]);
     }
  }

  /**
   * Each delimiter is trimmed to its ink top and dropped until that top sits on the baseline,
   * which leaves a = 0 and d equal to its full height. R.height / pg.d then stretches it to this
   * box's logical height, and the factor taken from the left delimiter is also applied to the
   * right one.
   */
  void parenth(box pg, box pd) {
    pg.reduitH(0);
    pd.reduitH(0);
    pg.translate(0,pg.a);
    pd.translate(0,pd.a);
    Rectangle2D.Float R = rectL();
    // Content taller than one text line gets a space's width of padding inside each delimiter.
    if (R.height > GRAPHICS.getFontMetrics().getHeight()) { pg.centre(" "); pd.centre(" "); }
    float f = R.height  / pg.d; 
    pg.dilate(1,f);
    // Lifting by R.y, which equals -a, puts the delimiter's top on the content's logical top.
    pg.translate(0,R.y);
    translate(pg.w,0);
    w += pg.w;
    G.append(pg.G,false);
    pd.dilate(1,f);
    // The right delimiter starts at the updated width, after the content.
    pd.translate(w,R.y);
    w += pd.w;
    G.append(pd.G,false);
  }

  void parentho(box pg) {  // Parenth a gauche seulement sans deplacement ... ou plutot parentho ouvrante
    pg.reduitH(0);
    pg.translate(0,pg.a);
    Rectangle2D.Float R = rectL();
    if (R.height > GRAPHICS.getFontMetrics().getHeight()) pg.centre(" ");
    // Same stretching as in parenth, applied to one side only.
    float f = R.height  / pg.d; 
    pg.dilate(1,f);
    pg.translate(0,R.y);
    translate(pg.w,0);
    w += pg.w;
    G.append(pg.G,false);
  }

  void parenthf(box pd) {  // Parenth a drte seulement sans deplacement ... ou plutot parenth fermante
    pd.reduitH(0);
    pd.translate(0,pd.a);
    Rectangle2D.Float R = rectL();
    if (R.height > GRAPHICS.getFontMetrics().getHeight()) pd.centre(" ");
    float f = R.height  / pd.d; 
    pd.dilate(1,f);
    pd.translate(w,R.y);
    w += pd.w;
    G.append(pd.G,false);
  }


  void parenth(String pg, String pd) { parenth(new box(pg,false), new box(pd,false)); }

  void parentho(String pg) { parentho(new box(pg,false)); }

  void parenthf(String pd) { parenthf(new box(pd,false)); }

  void parenth() {
    parenth("(",")");
  }

  /**
   * Fills the outline offset by (xS, yS) with whatever colour GRAPHICS currently has; col is not
   * applied here.
   */
  void trace(float xS, float yS) { at.setToTranslation(xS, yS); GRAPHICS.fill(G.createTransformedShape(at)); }

  //=====================================================
  //Changeurs de constantes
  //=====================================================

  public static void setLine() {
  // Without a font render context nothing can be measured, so lt keeps its old value.
  if (FRC == null) return;
  box tLine = trait();
  lt = tLine.a + tLine.d;
  }

  /**
   * The current size is pushed even when siz is 8 or less and the change is skipped, so every
   * newSize still pairs with one prevSize.
   */
  static void newSize(float siz) {
    stackSize.push(new Float(FONT_PLAIN.getSize2D()));
    if (siz > 8) changeSize(siz);
  }

  static void redSize(float siz) {
    // Relative size: 0.7 at size 12 gives 8.4, which is applied, while 0.5 gives 6 and only
    // pushes.
    newSize(siz * FONT_PLAIN.getSize2D());
  }


  static void prevFont() { if (stackFont.isEmpty()) return; FONT_PLAIN = (Font) stackFont.pop(); FONT_ITALIC = FONT_PLAIN.deriveFont(Font.ITALIC); setLine(); }

  static void prevSize() {
    if (stackSize.isEmpty()) return;
    float siz = ((Float) stackSize.pop()).floatValue();
    // Sizes of 8 or less were never applied, so restoring them is skipped too.
    if (siz > 8) changeSize(siz);
  }

  static void changeFont(Font fnt) {
  stackFont.push(FONT_PLAIN);
  FONT_PLAIN = fnt;
  FONT_ITALIC = FONT_PLAIN.deriveFont(Font.ITALIC);
  setLine();
  }

  /**
   * Pushes nothing, so prevSize cannot undo it on its own.
   */
  static void changeSize(float siz) {
  FONT_PLAIN = FONT_PLAIN.deriveFont(siz);
  FONT_ITALIC = FONT_PLAIN.deriveFont(Font.ITALIC);
  setLine();
  }

  static box trait() {
    box b_trait = new box("-");
    b_trait.centre();
    return(b_trait);
  }

  static box trait(float lg) {
    box b_trait = trait();
    // Horizontal stretch only; a dash 4 wide asked for length 20 scales by 5.
    b_trait.dilate(lg/b_trait.w,1);
    return(b_trait);
  }

  static box traitV()           /* TODO : cimposer la barre verticale avec une L et une I qui se chevauchent ... */
  {
    box b_trait = new box("|",false);
    b_trait.centre();
    return(b_trait);
  }

  static box traitV(float hauteur)
  {
    box b_trait = traitV();
    b_trait.dilate(1,hauteur/(b_trait.a + b_trait.d));
    return(b_trait);
  }

  static box fleche(float flech) {  // On suppose vecteur horizontal.  
    box bF = trait(flech);
    // Two copies of the rule, each starting at x = 0, are rotated about the origin by plus and
    // minus 150 degrees. Both strokes therefore leave the tip and slant back left, and (flech, 0)
    // ends near (-0.87 flech, ±0.5 flech).
    at.setToRotation(5*Math.PI/6);
    bF.G.transform(at);
    box bF2 = trait(flech);
    at.setToRotation(-5*Math.PI/6);
    bF2.G.transform(at);
    bF.G.moveTo(0,0);
    bF.G.append(bF2.G,false);
    // Zero width makes a following append place its box right at the tip.
    bF.w = 0;
    bF.a = bF.d = bF2.rectV().height;
    return(bF);
  }


  static box rightArrow(float lg) {
    // Lengths are counted in twelfths of the font size, so at size 24 the bar is 2*lg long and the
    // head is 12.
    float font = FONT_PLAIN.getSize2D()/12;
    box barre = trait(lg*font);
    barre.append(fleche(6*font));
    barre.centre("  ");
    return(barre);
  }

  static box mapsTo(float lg) {
    float font = FONT_PLAIN.getSize2D()/12;
    box barre = traitV(4*font);
    // The tick gets no width so the bar starts on it, and its logical height is forced to 4 units
    // centred on the baseline.
    barre.w = 0;
    barre.a = barre.d = 2*font;
    barre.append(trait(lg*font));
    barre.append(fleche(5*font));
    barre.centre("  ");
    return(barre);
  }

  /**
   * Stacks haut over a rule as wide as the wider of the two parts, with bas below it and both
   * centred. Both parts are moved in place, and the rule box, with their outlines merged, is
   * returned.
   */
  static box boxQuot(box haut, box bas) {
    float len = 3*lt;
    float lgleI = haut.w;
    if (bas.w > lgleI) lgleI = bas.w;
    box barre = trait(lgleI);
    haut.centre(lgleI);
    // The numerator's descent becomes a 3*lt gap below its ink; lifting it by that descent then
    // puts its logical bottom on y = 0, the rule's centre line.
    haut.reduitB(len);
    barre.a = haut.a + haut.d;
    haut.translate(0, -haut.d);
    barre.G.append(haut.G,false);
    bas.centre(lgleI); 
    // The denominator mirrors this: its ascent becomes the gap above its ink, and it drops by that
    // ascent so its logical top is at y = 0.
    bas.reduitH(len);
    barre.d = bas.a + bas.d;
    bas.translate(0, bas.a);
    barre.G.append(bas.G,false);
    return(barre);
  }

  static box boxOpp(box op) {
    box b = new box("-",false);
    b.centre(" ");
    b.append(op);
    return(b);
  }

  static box boxInv(box inv) {
    return(boxQuot(new box("1"), inv));
  }

  /**
   * Hangs contr, centred, under corps. The descent of corps is trimmed to its ink, and contr gets
   * a 3*lt gap above its ink; corps is changed in place and returned.
   */
  static box boxLim(box corps, box contr) {
    float len = 3*lt;
    float lgle = corps.w;
    if (contr.w > lgle) lgle = contr.w;
    corps.centre(lgle);
    corps.reduitB(0);
    contr.centre(lgle);
    contr.reduitH(len);
    corps.w = lgle;
    contr.translate(0,corps.d + contr.a);
    corps.d += contr.a + contr.d;
    corps.G.append(contr.G,false);
    return(corps);
  }


  public static box boxPow(box pow, box exp) {
    // The exponent's metrics become exactly its ink: a is minus the ink top and d is the ink
    // bottom.
    exp.reduitH(0);
    exp.reduitB(0);

    float yon = -pow.rectV().y;
    float yoff = exp.a - yon;

    // An exponent shorter than the base's ink above the baseline (yon) has its top aligned with
    // the base's ink top; for example yon = 10, a = 4, d = 2 gives yoff = -6, so it spans y = -10
    // to -4. Otherwise it is raised by yon, then by any remaining descent.
    if (yoff+exp.d < 0) exp.translate(0,yoff);
    else {
      exp.translate(0,-yon);
      if (exp.d > 0) exp.translate(0,-exp.d); 
      }

    pow.append(exp);
    return(pow);
  }

  public static box boxInd(box pow, box ind) {
    ind.reduitH(0);
    ind.reduitB(0);

    // yon is the y of the base's ink bottom.
    float yon = pow.rectV().height + pow.rectV().y;
    float yoff = yon - ind.d;

    // A short index has its ink bottom aligned with the base's ink bottom; for example yon = 3, a
    // = 1, d = 0.5 gives yoff = 2.5 and d = 3. Otherwise it is lowered by yon, and further onto
    // the baseline if its bottom is still above it.
    if (ind.a + ind.d < yon) ind.translate(0,yoff);
    else {
      ind.translate(0,yon);
      if (ind.d < 0) ind.translate(0,-ind.d); 
      }

    pow.append(ind);
    return(pow);
  }

  static box boxRac(box rac) {         // Pas content du reglage de l'enseigne... on fera mieux un de ces quatre...
    box R = new box("\u221A",false);
    box barre = trait(rac.w);
    R.reduitB(0);
    R.reduitH(0);  // On reinitialise le radical  Ok
    // The extra 3*lt of ascent leaves a gap under the overbar; hauteur spans from that new top
    // down to the radicand's ink bottom.
    rac.a += 3*lt;
    Rectangle2D.Float Rech = rac.rectV();
    float hauteur = rac.a + Rech.height + Rech.y;
    R.translate(0,R.a) ;  // Faudrait centrer le racine et pas la barre ... 
    // The sign, with its top now on the baseline, is stretched so its descent equals hauteur. The
    // bar is placed to its right with its top on y = 0, and both are then lifted by rac.a to meet
    // the radicand's top.
    R.dilate(1,hauteur/R.d);
    barre.translate(R.w,barre.a);
    R.G.append(barre.G,false);
    R.translate(0,-rac.a);
    rac.translate(R.w,0);
    rac.G.append(R.G,false);
    rac.w += R.w;
    return(rac);
  }

  /**
   * Stacks string rows downward, each shifted right so that the glyph position of its first DSEP
   * (or its end, when DSEP is absent) lines up. A row whose separator is at x = 8, when the
   * farthest is at x = 14, moves right by 6.
   */
  static box boxColumn(Vector L/*String*/)
  {
  box B = new box();
  double [] pos = new double[L.size()];
  box [] bL = new box[L.size()];
  double msup = 0;
  for (int i = 0;  i < L.size() ; ++i) {
    String t = (String) L.elementAt(i);
    int k = t.indexOf(DSEP);
    if (k < 0) k = t.length();
    GlyphVector GV = FONT_PLAIN.createGlyphVector(FRC, t);
    pos[i] = GV.getGlyphPosition(k).getX(); // Calcul de la place du separateur et de l'element le plus integre
    if (pos[i] > msup) msup = pos[i]; 
    bL[i] = new box(t,FONT_PLAIN);
    }

  float yoff = 0;
  for (int i = 0;  i < L.size() ; ++i) {
    bL[i].translate((float) (msup-pos[i]), yoff);
    B.G.append(bL[i].G,false);
    // translate keeps a + d unchanged, so each row advances yoff by its own logical height.
    yoff += bL[i].a + bL[i].d;
    if (bL[i].w + msup-pos[i] > B.w) B.w = (float) (bL[i].w + msup-pos[i]);
    } // Creation du tableau aligné a la virgule ou derriere le dernier caractere
  // The first row's ascent stays above the baseline, and the rows below it make the descent.
  if (L.size() > 0) { B.a = bL[0].a; B.d = yoff - B.a; }
  return(B);
}


  /**
   * Builds a grid of lg rows by col columns. String cells align on DSEP as in boxColumn, and form
   * and box cells use an offset of 0. mpos[j] is the column's widest left part and ppos[j] ends as
   * the column width.
   */
  static box boxTab(Object[][] stab, int lg, int col) {  // genere aussi les formes 
  box B = new box();
  box [][] bT = new box[lg][col];
  double [][] pos = new double[lg][col];
  double [] mpos = new double[col];
  double [] ppos = new double[col];
  for (int j = 0; j < col; ++j) { mpos[j] = 0; ppos[j] = 0;
    for (int i = 0; i < lg; ++i) { 
      Object o = stab[i][j];
      if (o instanceof String) { String t = (String) o;
        int k = t.indexOf(DSEP);
        if (k < 0) k = t.length();
        GlyphVector GV = FONT_PLAIN.createGlyphVector(FRC, t);  // Mh si demander var glyph position a chaque fois c'est tres lord 
        pos[i][j] = GV.getGlyphPosition(k).getX();              // Espoir il y ait un cache interne...
        if (pos[i][j] > mpos[j]) mpos[j] = pos[i][j]; 
        bT[i][j]= new box(t,FONT_PLAIN);
        }
      else if (o instanceof form) {  // Je sais pas quoi faire des matrices c'est bête..
        pos[i][j] = 0;
        bT[i][j] = ((form) o).toBox();
        }
      else if (o instanceof box) {
        pos[i][j] = 0;
        // Copied because placement translates cells in place.
        bT[i][j] = ((box ) o).copie();
        }
      if (bT[i][j].w - pos[i][j] > ppos[j]) ppos[j] = bT[i][j].w - pos[i][j];  // Elargissement eventuellement le plus large  
      } 
    ppos[j] += mpos[j];
    } // j

   for (int i = 0; i < lg; ++i) {
    box Bj = new box();
    double xoff = 0;
    for (int j = 0; j < col; ++j) {
      bT[i][j].translate((float) (xoff + mpos[j]-pos[i][j]), 0);  // bon ben voilà on bouge vers la droite je sais pas si c'est beau
      Bj.append(bT[i][j]);
      // append also shifts each cell by the widths of the cells already in the row, so xoff keeps
      // the column width minus the cell width; each cell thus starts at the sum of the earlier
      // column widths.
      xoff += ppos[j] - bT[i][j].w;
      }
    B.suspend(Bj);
    } // i
  return(B);
  } 
}
