/*
 * Checks view controls in the shared window. These are the preferences pane (bounds, grid, units,
 * colours, font) and the aspect pane (colours, names, labels). Axes and grid stay in step between
 * frame and preferences, and toolbar and dialogue visibility is saved in a sheet. Zoom, the help
 * and about windows, dragging, and delete and clear are checked too. Each test starts from an
 * empty toolbar, the default sheet and select mode. cliquer sends a single MOUSE_CLICKED straight
 * to a component at a pixel, with a modifier.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VueTest extends Banc {

    @Rule
    public TemporaryFolder dossier=new TemporaryFolder();

    @Before
    public void fenetreParDefaut() throws Exception {
	Banc.edt(() -> { Z.T.removeAll(); Z.nouveau_def(); Z.select(); });
    }

    static void cliquer(JComponent c,int x,int y,int mod) throws Exception {
	Banc.edt(() -> c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_CLICKED,0,mod,x,y,1,false)));
    }

    @Test
    public void preferencesDeLaFenetre() throws Exception {
	action("prefs");
	PrefsPane P=Z.P;
	assertTrue(P.isVisible());
	// Enter in a bound field applies both abscissa bounds.
	Banc.edt(() -> { P.TF[0].setText("-2"); P.TF[1].setText("2"); P.TF[0].postActionEvent(); });
	assertEquals(-2.0,dessin.XG,1e-6);
	assertEquals(2.0,dessin.XD,1e-6);
	// Appliquer prend tous les champs : les bornes et le pas du quadrillage
	Banc.edt(() -> { P.TF[2].setText("-1"); P.TF[3].setText("3"); P.TF[6].setText("0.5"); P.TF[7].setText("0.5"); });
	cliquer(Banc.chercher(P.getContentPane(),JButton.class,P.str[11]),5,5,0);
	assertEquals(-1.0,dessin.YB,1e-6);
	assertEquals(3.0,dessin.YH,1e-6);
	assertEquals(0.5,dessin.QX,1e-9);
	// After applying, the field is rewritten with the number format dessin.NF.
	assertEquals(dessin.NF.format(dessin.YH),P.TF[3].getText());
	// majuscule : les unites
	Banc.edt(() -> { P.TF[4].setText("2"); P.TF[5].setText("2"); });
	// With shift held, the same button applies the units instead.
	cliquer(Banc.chercher(P.getContentPane(),JButton.class,P.str[11]),5,5,MouseEvent.SHIFT_DOWN_MASK);
	assertEquals(2.0,dessin.UX,1e-9);
	assertEquals(70,dessin.absE(1)-dessin.absE(0));
	Banc.edt(() -> P.setVisible(false));
    }

    @Test
    public void preferencesCouleursEtPolice() throws Exception {
	lignes("pointlibre(1.0,2.0,true,false,0,[A],true,0,0,0,255,0,0)","boxicon(0,1.0,2.0,3,3,true,false,0,[A],true,0,0,0)");
	PrefsPane P=Z.P;
	Banc.edt(() -> P.brep.setSelected(true));
	// Each asserted click in these tests fits cells 10 pixels square read as tab[y/10][x/10]:
	// (25,35) gives [3][2] and (45,125) gives [12][4].
	cliquer(P.table,25,35,0);
	// With brep selected the clicked colour goes to the axes; with bqua it goes to the grid.
	assertEquals(P.table.tab[3][2],dessin.AXIS_COLOR);
	Banc.edt(() -> P.bqua.setSelected(true));
	cliquer(P.table,5,5,0);
	assertEquals(P.table.tab[0][0],dessin.GRID_COLOR);
	float h=zone.GR.elementAt(0).BI.B.a;
	Banc.edt(() -> P.comboSize.setSelectedItem("24"));
	assertEquals(24,dessin.FONT_PLAIN.getSize());
	// A larger font makes the point's label box taller.
	assertTrue(zone.GR.elementAt(0).BI.B.a>h);
	// The size is set back to 12 so later tests in the shared window keep the same font.
	Banc.edt(() -> P.comboSize.setSelectedItem("12"));
    }

    @Test
    public void aspectCouleurEtNom() throws Exception {
	lignes("pointlibre(1.0,2.0,true,false,0,[],true,0,0,0,255,0,0)");
	Banc.clic(Z,1,2);
	AspectPane A=Z.A;
	objetG p=zone.GR.elementAt(0);
	assertSame(p,A.o);
	cliquer(A.table,45,125,0);
	assertEquals(A.table.tab[12][4],p.col);
	Banc.edt(() -> { A.tfn.setText("B_1"); A.tfn.postActionEvent(); });
	assertEquals("B_1",p.name);
	// Naming the point shows its label, whose box BI joins the graph.
	assertTrue(p.hasicon && zone.GR.contains(p.BI));
	Banc.edt(() -> A.fob.setSelected(true));
	cliquer(A.table,45,15,0);
	assertEquals(A.table.tab[1][4],p.colf);
	// majuscule-clic sur l'etiquette : son aspect a elle
	Banc.edt(() -> Z.paintImmediately(0,0,Z.getWidth(),Z.getHeight()));
	// The paint above places the label's rectangle R, and the click lands 2 pixels inside it.
	int x=p.BI.R.x+2,y=p.BI.R.y+2;
	Banc.souris(Z,MouseEvent.MOUSE_PRESSED,x,y,MouseEvent.SHIFT_DOWN_MASK);
	Banc.souris(Z,MouseEvent.MOUSE_CLICKED,x,y,MouseEvent.SHIFT_DOWN_MASK);
	// Shift-click selects the label itself, so the aspect pane now edits BI.
	assertSame(p.BI,A.o);
	cliquer(A.table,5,5,0);
	assertEquals(A.table.tab[0][0],p.BI.col);
	// le nom d'une marque remplace son nombre
	lignes("marque(false,2.0,true,false,0,[2],true,105,105,105)");
	marque m=(marque) zone.GR.lastElement();
	Banc.edt(() -> { Z.setModify(m); A.textButton.setSelected(true); A.tfn.setText("a"); A.valid.doClick(); });
	assertEquals("a",m.name);
	// Naming in text mode makes the mark non-numeric.
	assertFalse(m.numeric);
	// un nom ecrit en texte le reste
	lignes("pointlibre(3.0,1.0,true,false,0,[C],false,0,0,0,255,0,0)");
	objetG q=zone.GR.lastElement();
	// Selecting p and then q refreshes textButton from q, whose name is not pretty-printed.
	Banc.edt(() -> { Z.setModify(p); Z.setModify(q); });
	assertTrue(A.textButton.isSelected());
	Banc.edt(() -> A.valid.doClick());
	assertFalse(q.prettyprint);
    }

    @Test
    public void axesQuadrillageEtNormalisation() throws Exception {
	Banc.edt(() -> G.checkRep.doClick());
	assertFalse(zone.repereVisible);
	// Hiding the axes from the frame box also clears the preferences box, and the grid box works
	// the other way.
	assertFalse(Z.P.checkRep.isSelected());
	Banc.edt(() -> Z.P.checkQuad.doClick());
	assertTrue(zone.quadrillageVisible);
	assertTrue(G.checkQuad.isSelected());
	action("rep");
	assertTrue(zone.repereVisible && G.checkRep.isSelected());
	action("quad");
	action("norm");
	assertEquals(1.0,dessin.UX,1e-9);
	assertEquals(1.0,dessin.UY,1e-9);
    }

    @Test
    public void barreEtDialogueGardesDansLaFeuille() throws Exception {
	Banc.edt(() -> G.checkTool.doClick());
	Banc.edt(() -> G.checkDial.doClick());
	assertFalse(Z.T.isVisible());
	// The hidden dialogue is also removed from the zone.
	assertFalse(Z.D.vis || Z.D.getParent()==Z);
	File f=new File(dossier.getRoot(),"cache.tsm");
	// The sheet is written while both are hidden, so reopening it hides them again even though
	// they were shown in between.
	Banc.edt(() -> Z.writeFile(f));
	Banc.edt(() -> { Z.affBarre(); Z.affDial(); });
	assertTrue(Z.T.isVisible() && Z.D.getParent()==Z);
	Banc.choisir(Z,() -> Z.ouvrir(),f,1);
	assertFalse(Z.T.isVisible() || G.checkTool.isSelected());
	assertFalse(Z.D.vis || G.checkDial.isSelected() || Z.D.getParent()==Z);
	Banc.edt(() -> G.checkTool.doClick());
	Banc.edt(() -> G.checkDial.doClick());
	assertTrue(Z.T.isVisible() && Z.D.vis && Z.D.getParent()==Z);
    }

    @Test
    public void zoom() throws Exception {
	action("zoom");
	Banc.glisser(Z,-2,3,2,-1);
	assertFalse(zone.zoom);
	// Dragging from (-2,3) to (2,-1) makes that rectangle the new window, within 0.05.
	assertEquals(-2.0,dessin.XG,0.05);
	assertEquals(2.0,dessin.XD,0.05);
	assertEquals(-1.0,dessin.YB,0.05);
	assertEquals(3.0,dessin.YH,0.05);
	double l=dessin.XD-dessin.XG,c=(dessin.XD+dessin.XG)/2;
	action("zoomp");
	// zoomp narrows the width to 0.75 of l around the same centre, and zoomm brings it back.
	assertEquals(0.75*l,dessin.XD-dessin.XG,1e-6);
	assertEquals(c,(dessin.XD+dessin.XG)/2,1e-6);
	action("zoomm");
	assertEquals(l,dessin.XD-dessin.XG,1e-6);
    }

    @Test
    public void manuelEtAPropos() throws Exception {
	action("help");
	assertTrue(Z.H.isVisible());
	JEditorPane h=Banc.chercher(Z.H.getContentPane(),JEditorPane.class,null);
	URL lien=new URL(h.getPage(),"#create");
	Banc.edt(() -> Z.H.hyperlinkUpdate(new HyperlinkEvent(h,HyperlinkEvent.EventType.ACTIVATED,lien)));
	assertEquals(lien,h.getPage());
	// The help action toggles the window, so the second call hides it.
	action("help");
	assertFalse(Z.H.isVisible());
	action("about");
	assertTrue(Z.B.isVisible());
	Banc.edt(() -> Banc.chercher(Z.B.getContentPane(),JButton.class,Z.B.str[5]).doClick());
	assertFalse(Z.B.isVisible());
    }

    @Test
    public void glisserUnPointEtLesAxes() throws Exception {
	lignes("pointlibre(0.0,1.0,true,false,0,[],true,0,0,0,255,0,0)",
	       "pointlibre(1.0,3.0,true,false,0,[],true,0,0,0,255,0,0)",
	       "droite(2,0,1,true,false,0,[],true,21,177,21)",
	       "courbe(x^2,x,NaN,NaN,true,false,0,[],true,255,21,42)",
	       "pointsurcourbe(-1.0,1.0,3,true,false,0,[],true,255,21,42)",
	       "tangente(1,4,true,false,0,[],true,234,21,234)");
	action("select");
	// Dragging the point (1,3) to (2,5) makes the line through (0,1) and (2,5), y = 2x+1, which
	// gives 2 at 0.5.
	Banc.glisser(Z,1,3,2,5);
	droite d=(droite) zone.GR.elementAt(2);
	assertEquals(2.0,d.computeValue(0.5),1e-5);
	assertEquals("y = 2*x + 1",d.getIdentifier());
	// Moving the point on the curve to x=-2 gives its tangent slope 2*(-2) = -4.
	Banc.glisser(Z,-1,1,-2,4);
	tangente t=(tangente) zone.GR.elementAt(5);
	assertEquals(-4.0,t.slope,0.1);
	float y=dessin.ORIGIN.y+dessin.ordE(1)-dessin.ordE(0);
	Banc.glisser(Z,4,0,4,1);
	// Dragging an empty place one unit up moves the origin with it.
	assertEquals(y,dessin.ORIGIN.y,1.5);
    }

    @Test
    public void effacerEtVider() throws Exception {
	lignes("courbe(x^2,x,NaN,NaN,true,false,0,[],true,255,21,42)",
	       "pointsurcourbe(1.0,1.0,0,true,false,0,[A],true,255,21,42)",
	       "boxicon(1,1.0,1.0,3,3,true,false,0,[A],true,0,0,0)",
	       "tangente(1,1,true,false,0,[],true,234,21,234)",
	       "pointlibre(-3.0,-2.0,true,false,0,[],true,0,0,0,255,0,0)");
	action("delete");
	// Deleting the curve at (-2,4) also removes the point on it, its label and its tangent,
	// leaving only the free point.
	Banc.clic(Z,-2,4);
	assertEquals(1,zone.GR.size());
	assertTrue(zone.GR.elementAt(0) instanceof pointlibre);
	action("clear");
	assertTrue(zone.GR.isEmpty());
	// After clearing, the zone is in modify mode.
	assertTrue(zone.modify);
    }
}
