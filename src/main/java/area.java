/*
 * Static builders turn a split input line (champ) into a domain, icon or text and add it to Z.GR;
 * the factories return null when nothing should be created.
 */
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class area extends objetG {
    static   AffineTransform T=new AffineTransform();
    GeneralPath P=new GeneralPath();

     String getAcceptTTT(int status,int nbParams) { return ""; }


    static void buildDomain(String [] champ) {
	// champ[0] indexes an object already in Z.GR that must be a courbe, so the curve's line has to
	// be parsed first.
	domaine d=new domaine((courbe) Z.GR.elementAt(intv(champ[0])),
	  dblv(champ[1]),dblv(champ[2]),intv(champ[3]),intv(champ[6]));
	affectNameColor(d,4,champ);
	Z.GR.add(d);

    }

    static void buildIcon(String[] champ) {
	objetG g=Z.GR.elementAt(intv(champ[0]));
	g.setIcon();
	// setIcon may leave hasicon false, in which case the remaining fields are ignored.
	if (g.hasicon) {
	    boxicon b=g.BI;
	    b.pf.x=fltv(champ[1]);
	    b.pf.y=fltv(champ[2]);
	    b.Xo=intv(champ[3]);
	    b.Yo=intv(champ[4]);
	    affectNameColor(b,5,champ);
	    b.recalc();
	}
    }
    static void buildText(String[] champ) {
	text t=new text(new Point2D.Float(fltv(champ[0]),fltv(champ[1])),
	  champ[6],intv(champ[2]));
	affectNameColor(t,3,champ);
	t.maj();
	Z.GR.add(t);
    }
    public static boxicon createIcon(objetG g) {
	// Returns null for a prettyprint object whose name calcul.toForm cannot convert; otherwise
	// returns a new icon.
	return (g.prettyprint) && calcul.toForm(g.name)==null? null:new boxicon(g);
    }

    public static text createText(String [] s,int n) {
	if (s[0].length()==0)
	    return null; // cancelled create
	return new text(dessin.MOUSE_START,s[0],n);
    }
}
