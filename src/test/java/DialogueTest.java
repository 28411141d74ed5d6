/*
 * Drives the dialogue panel in the shared Banc window. Each test starts from a fresh sheet, picks
 * a creation action by name, fills fields or clicks points of the drawing, validates, and checks
 * the last object in zone.GR. The tests cover each creation status, modifying a selected object
 * and refused input.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class DialogueTest extends Banc {

    static dial D;

    @Before
    public void vider() throws Exception {
	// A new sheet and select mode before each test, so dernier sees only this test's objects.
	Banc.edt(() -> { Z.nouveau(); Z.select(); });
	D=Z.D;
    }

    static void champs(String... t) throws Exception {
	Banc.edt(() -> { for (int i=0;i<t.length;i++) if (t[i]!=null) D.TF[i].setText(t[i]); });
    }

    static void valider() throws Exception {
	Banc.edt(() -> D.valid.doClick());
    }

    static objetG dernier() {
	return zone.GR.lastElement();
    }

    /**
     * The curve y = x^2, for tests that need a curve to click.
     */
    static final String X2="courbe(x^2,x,NaN,NaN,true,false,0,[],true,255,21,42)";

    @Test
    public void courbeTapee() throws Exception {
	action("curve");
	assertTrue(D.isVisible() && D.o==null && D.status==dessin.CREATE_CURVE);
	champs("f(x) = x^2-2","x","-1","3");
	valider();
	courbe c=(courbe) dernier();
	assertEquals(7.0,c.computeValue(3),1e-9);
	// c.b is the upper bound typed in the fourth field.
	assertEquals(3.0,c.b,1e-9);
	assertSame(c,D.o);
	// After a creation the dialogue modifies the new object and creation mode is off.
	assertFalse(zone.create);
    }

    @Test
    public void pointSurCourbe() throws Exception {
	lignes(X2);
	action("pointoncurve");
	Banc.clic(Z,1.5,2.25);
	pointsurcourbe p=(pointsurcourbe) dernier();
	assertEquals(p.p.x*p.p.x,p.p.y,1e-4);
    }

    @Test
    public void suiteRecurrente() throws Exception {
	lignes("courbe(x/2,x,NaN,NaN,true,false,0,[],true,255,21,42)");
	action("recsequence");
	Banc.edt(() -> D.NF[0].setText("3"));
	Banc.clic(Z,2,1);
	suiterec s=(suiterec) dernier();
	// Three terms plus the start make four values. With f(x)=x/2 from 2 they are 2, 1, 0.5 and
	// 0.25.
	assertEquals(4,s.W.size());
	assertEquals(0.25f,(Float) s.W.elementAt(3),1e-6);
    }

    @Test
    public void suiteGenerale() throws Exception {
	action("gensequence");
	champs("2*n+1","");
	Banc.edt(() -> { D.NF[0].setText("0"); D.NF[1].setText("3"); });
	valider();
	suitegen s=(suitegen) dernier();
	assertEquals(4,s.PT.size());
	// u(n)=2n+1 for n from 0 to 3 gives 1, 3, 5, 7.
	assertEquals(7.0,((java.awt.geom.Point2D.Double) s.PT.elementAt(3)).y,1e-9);
	// un terme non defini arrete la suite et son tableau
	champs("1/(n-2)");
	valider();
	// 1/(n-2) is undefined at n=2, so only n=0 and n=1 remain.
	assertEquals(2,s.PT.size());
	assertEquals(2,s.O.length);
    }

    @Test
    public void euler() throws Exception {
	action("euler");
	champs("y","0","1","0","1");
	Banc.edt(() -> D.NF[0].setText("10"));
	valider();
	euler e=(euler) dernier();
	// Explicit Euler for y'=y, ten steps of 0.1, multiplies by 1.1 each step.
	assertEquals(Math.pow(1.1,10),e.computeValue(1),1e-4);
    }

    @Test
    public void aireSimpson() throws Exception {
	lignes(X2);
	action("domain");
	Banc.clic(Z,1,1);
	domaine d=(domaine) dernier();
	assertSame(d,D.o);
	champs("0","2");
	Banc.edt(() -> { D.NF[0].setText("2"); D.methodList.setSelectedIndex(4); });
	valider();
	// Index 4 is the method checked here. The integral of x^2 over [0,2] is 8/3, and this method
	// gets it to within 1e-5 with "2" as the count.
	assertEquals(8/3.0,d.aire[4],1e-5);
	assertEquals(4,d.compute);
	// sans points il n'y a plus d'aires, et elles reviennent avec les points
	Banc.edt(() -> D.NF[0].setText("0"));
	valider();
	assertFalse(d.hasResult);
	Banc.edt(() -> D.NF[0].setText("2"));
	valider();
	assertEquals(8/3.0,d.aire[4],1e-5);
    }

    @Test
    public void pointClique() throws Exception {
	action("point");
	Banc.clic(Z,1,2);
	pointlibre p=(pointlibre) dernier();
	assertEquals(1.0,p.p.x,1e-6);
	assertEquals(2.0,p.p.y,1e-6);
	assertEquals(dessin.form(p.p),D.TF[0].getText());
    }

    @Test
    public void droiteParDeuxPoints() throws Exception {
	lignes("pointlibre(0.0,1.0,true,false,0,[],true,0,0,0,255,0,0)",
	       "pointlibre(1.0,3.0,true,false,0,[],true,0,0,0,255,0,0)");
	action("line");
	Banc.clic(Z,0,1);
	// The first clicked point is only stored.
	assertEquals(1,D.PARAMS.size());
	Banc.clic(Z,1,3);
	droite d=(droite) dernier();
	// The line through (0,1) and (1,3) is y=2x+1, so at 2 it gives 5.
	assertEquals(5.0,d.computeValue(2),1e-5);
	assertTrue(D.PARAMS.isEmpty());
    }

    @Test
    public void tangente() throws Exception {
	lignes(X2.replace("[]","[f]"));
	action("tangent");
	Banc.clic(Z,1,1);
	tangente t=(tangente) dernier();
	assertEquals(2.0,t.slope,0.05);
	String r="";
	for (Object x:D.R[0].items) r+=x;
	assertEquals("Tangent to f at x = ",r);
	action("tangent");
	// (-1,-3) lies on the first tangent y=2x-1, so this click builds a second tangent from it with
	// the same line.
	Banc.clic(Z,-1,-3);
	tangente u=(tangente) dernier();
	assertNotSame(t,u);
	assertEquals(t.slope,u.slope,1e-4);
	assertEquals(t.tgd.computeValue(-2),u.tgd.computeValue(-2),1e-3);
    }

    @Test
    public void intersection() throws Exception {
	lignes("courbe(x^2-2,x,NaN,NaN,true,false,0,[],true,255,21,42)",
	       "droite(0,y = x,true,false,0,[],true,21,177,21)");
	action("intersection");
	Banc.clic(Z,-3,-3);
	// x^2-2 = x at x=2, so the intersection is (2,2).
	Banc.clic(Z,2.5,4.25);
	pointinter p=(pointinter) dernier();
	assertEquals(2.0,p.p.x,1e-3);
	assertEquals(2.0,p.p.y,1e-3);
    }

    @Test
    public void equationNewton() throws Exception {
	lignes(X2);
	action("equation");
	Banc.clic(Z,1,1);
	equation e=(equation) dernier();
	champs("2","1","3");
	Banc.edt(() -> { D.solveList.setSelectedIndex(2); D.NF[0].setText("4"); });
	valider();
	assertEquals(2,e.compute);
	// Index 2 is the method checked here; it must find the root sqrt(2) of x^2 = 2 from the typed
	// fields.
	assertEquals(Math.sqrt(2),e.vx,1e-4);
    }

    @Test
    public void marqueEtSonEtiquette() throws Exception {
	action("mark");
	Banc.clic(Z,3,0);
	objetG[] g=zone.GR.toArray(new objetG[0]);
	// A mark adds itself and its label.
	assertEquals(2,g.length);
	marque m=(marque) g[0];
	assertFalse(m.vertical);
	assertEquals(3.0,m.p.x,1e-6);
	assertSame(m.BI,g[1]);
	assertEquals("3",m.name);
	assertTrue(m.BI.isDef);
    }

    @Test
    public void texte() throws Exception {
	action("text");
	Banc.clic(Z,-2,2);
	champs("Bonjour");
	Banc.edt(() -> D.decorList.setSelectedIndex(2));
	valider();
	text t=(text) dernier();
	assertEquals("Bonjour",t.name);
	assertEquals(2,t.type);
	assertEquals(-2.0,t.p.x,1e-6);
    }

    @Test
    public void modifierLObjetSelectionne() throws Exception {
	lignes("pointlibre(1.0,2.0,true,false,0,[],true,0,0,0,255,0,0)",X2);
	Banc.clic(Z,1,2);
	pointlibre p=(pointlibre) zone.GR.elementAt(0);
	assertSame(p,D.o);
	assertSame(p,Z.A.o);
	champs("(3"+dessin.ISEP+"4)");
	valider();
	assertEquals(3.0,p.p.x,1e-6);
	assertEquals(4.0,p.p.y,1e-6);
	Banc.clic(Z,2,4);
	courbe c=(courbe) zone.GR.elementAt(1);
	assertSame(c,D.o);
	assertEquals("x^2",D.TF[0].getText());
	champs("x^3");
	// postActionEvent stands for Enter in the field, which validates through the shared listener.
	Banc.edt(() -> D.TF[0].postActionEvent());
	assertEquals(8.0,c.computeValue(2),1e-9);
    }

    @Test
    public void saisieRefusee() throws Exception {
	action("text");
	champs("");
	valider();
	action("curve");
	champs("x)","x");
	valider();
	action("line");
	Banc.clic(Z,1,1);
	// Empty text, an unbalanced formula, and a line click with no point add nothing, and creation
	// mode stays on.
	assertTrue(zone.GR.isEmpty());
	assertTrue(zone.create);
	assertEquals(dessin.CREATE_LINE,D.status);
    }
}
