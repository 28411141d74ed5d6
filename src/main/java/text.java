/*
 * Draws a label anchored at user point p. Its name is split at backslashes into alternating plain
 * text and parsed formula pieces, which maj lays out into one box B. trace then places that box at
 * p's screen position and adds an optional frame chosen by type. Dragging relies on savePoint
 * having stored the start position in pd before deplace is called.
 */
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.StringTokenizer;

public class text extends area {
	Point2D.Float p=gridPoint(),pd=new Point2D.Float();
	Rectangle2D.Float R=new Rectangle2D.Float(),RE=new Rectangle2D.Float();
	form formula;

	public text() {
	  prettyprint=false;
	  t=2;
	  }

	public text(Point2D.Float P,String s,int tt) {
	  this();
	  p=gridPoint(P.x,P.y);
	  name=s;
	  type=tt;
	  maj();
	  }

	void maj() {
	  B=new box();
// alternance texte / formule, separes par '\'
	  StringTokenizer T=new StringTokenizer(name,"\\");
	  // A leading backslash makes the first piece a formula. Since StringTokenizer skips empty
	  // tokens, consecutive backslashes act as one separator. For example "a\x^2\b" gives text
	  // "a", formula "x^2" and text "b".
	  boolean b=(name.length()>0&&name.charAt(0)=='\\');
	  while(T.hasMoreTokens()) {
		String s=T.nextToken();
		if(b) {
		  formula=calcul.toForm(s);
		  if(formula!=null) B.append(formula.toBox());
		  }
		else B.append(new box(s,false));
		b=!b;
		}
	  // R's size comes from the box's width and its ascent plus descent, rounded to whole pixels.
	  R.width=(int)Math.rint(B.w);
	  R.height=(int)Math.rint(B.a+B.d);
	  recalc();
	  }

	void changeFont() {
	  maj();
	  }

	boolean proche() {
	  return R.contains(MOUSE);
	  }

	void trace() {
	  R.x=absE(p.x);
	  R.y=ordE(p.y);
	  // RE is R enlarged by t pixels on every side, and is used for the decorations.
	  RE.setRect(R.x-t,R.y-t,R.width+2*t,R.height+2*t);
	  // The glyphs are drawn from a baseline B.a below the top of R.
	  T.setToTranslation(R.x,B.a+R.y);
	  GRAPHICS.setColor(col);
	  GRAPHICS.fill(B.G.createTransformedShape(T));
	  // Type 1 draws an underline, 2 a rectangle, 3 a rounded rectangle, and any other type draws
	  // no decoration.
	  if(type==1) {
		  GRAPHICS.draw(new Line2D.Float(R.x,(RE.y+RE.height),R.x+R.width,RE.y+RE.height));
		  }
	  else if(type==2) {
	    GRAPHICS.draw(RE);
		  }
	  else if(type==3) {
	    GRAPHICS.draw(new RoundRectangle2D.Float(RE.x,RE.y,RE.width,RE.height,5,5));
		  }
	  }

	void savePoint() {
	  pd.setLocation(p);
	  }
	  
	void deplace() {
	  // The pixel offset of the drag is turned into user units. The vertical part is negated
	  // because screen y grows downward.
	  float X=(float)((MOUSE.x-MOUSE_START.x)*UNIT/UX);
	  float Y=(float)((MOUSE_START.y-MOUSE.y)*UNIT/UY);
	  p.setLocation(pd.x+X,pd.y+Y);
	  recalc();
	  }

	String getCommand() {
	  StringBuffer b=new StringBuffer("text(");
	  // These are the screen coordinates set by the last trace.
	  b.append(R.x);
	  b.append(',');
	  b.append(R.y);
	  b.append(',');
	  b.append(type);
	  b.append(getNameColorCommand());
	  b.append(')');
	  return new String(b);
	 }

	int getStatus() {
	  return 13;
	  }

	void writeDatas() {
	  D.setIcon(0,D.dialcreate[13]);
	  D.TF[0].setText(name);
	  if(type!=D.decorList.getSelectedIndex()) D.decorList.setSelectedIndex(type);
	  }

	void readDatas() {
	  // In pretty-print mode, text that does not parse as a formula is ignored and the name is
	  // left unchanged.
	  String s=D.TF[0].getText();
// on verifie quand meme que le reformatage conduit a une formule
      if(prettyprint&&calcul.toForm(s)==null) return;
	  name=s;
	  maj();
	  }
	}
