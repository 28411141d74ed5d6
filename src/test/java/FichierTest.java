/*
 * Checks file commands in the shared Banc window: new sheet, saving and reopening a sheet, PNG,
 * HTML and EPS export, a photo of a dragged rectangle, printing, and the exported page run as an
 * applet. Before each test a four-object sheet is parsed. commandes paints it and collects each
 * object's command, so a sheet can be compared before and after a round trip. choisir answers the
 * file chooser with filter ff[filtre]; from the asserts, 1 is a sheet, 2 PNG, 3 HTML and 4 EPS.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FichierTest extends Banc {

    @Rule
    public TemporaryFolder dossier=new TemporaryFolder();

    // une feuille : courbe, point, droite par le point, texte
    @Before
    public void feuille() throws Exception {
	Banc.edt(() -> {
	    Z.nouveau();
	    for (String s:new String[] {"courbe(f(x) = x^2-2,x,NaN,NaN,true,false,0,[f],true,255,21,42)",
					"pointlibre(1.0,2.0,true,false,0,[A],true,0,0,0,255,0,0)",
					"droite(1,1,3.0,1.0,true,false,0,[],true,21,177,21)",
					"text(20.0,30.0,2,true,false,0,[Titre],false,105,105,105)"})
		Z.parseLine(s);
	});
    }

    // les commandes des objets, une fois la feuille dessinee (le texte ecrit sa position a l'ecran)
    static Vector<String> commandes() throws Exception {
	Banc.edt(() -> Z.paintImmediately(0,0,Z.getWidth(),Z.getHeight()));
	Vector<String> v=new Vector<String>();
	for (objetG o:zone.GR) v.add(o.getCommand());
	return v;
    }

    File fichier(String nom) {
	return new File(dossier.getRoot(),nom);
    }

    void sauverSous(String nom,int filtre) throws Exception {
	Banc.choisir(Z,() -> Z.sauverSous(),fichier(nom),filtre);
    }

    @Test
    public void nouveau() throws Exception {
	Banc.edt(() -> G.setTitle("autre"));
	Banc.edt(() -> Z.newAction.actionPerformed(null));
	assertTrue(zone.GR.isEmpty());
	assertEquals(dessin.RB.getString("frameConstructor"),G.getTitle());
    }

    @Test
    public void sauverPuisOuvrir() throws Exception {
	Vector<String> avant=commandes();
	// With filter 1 the ".tsm" extension is added to the name.
	sauverSous("feuille",1);
	File f=fichier("feuille.tsm");
	assertTrue(f.exists());
	assertEquals("feuille",G.getTitle());
	Banc.edt(() -> Z.parseLine("pointlibre(-1.0,-1.0,true,false,0,[],true,0,0,0,255,0,0)"));
	Banc.edt(() -> Z.sauver());
	assertTrue(Files.readString(f.toPath()).contains("pointlibre(-1.0,-1.0"));
	Banc.edt(() -> Z.nouveau());
	// Removes the point added after saving, so the reopened sheet must match avant.
	Files.writeString(f.toPath(),Files.readString(f.toPath()).replace("pointlibre(-1.0,-1.0,true,false,0,[],true,0,0,0,255,0,0)\n",""));
	Banc.choisir(Z,() -> Z.ouvrir(),f,1);
	assertEquals("feuille",G.getTitle());
	assertEquals(avant,commandes());
	assertTrue(Z.T.isVisible() && Z.D.vis);
	// une feuille dont le nom a un point est reecrite sous ce nom
	File g=fichier("feuille.v2.tsm");
	Files.copy(f.toPath(),g.toPath());
	Banc.choisir(Z,() -> Z.ouvrir(),g,1);
	// Only ".tsm" leaves the title; the inner dot stays.
	assertEquals("feuille.v2",G.getTitle());
	Banc.edt(() -> { Z.parseLine("pointlibre(-2.0,-2.0,true,false,0,[],true,0,0,0,255,0,0)"); Z.sauver(); });
	assertTrue(Files.readString(g.toPath()).contains("pointlibre(-2.0,-2.0"));
    }

    @Test
    public void imagePng() throws Exception {
	sauverSous("image",2);
	BufferedImage im=ImageIO.read(fichier("image.png"));
	// The PNG has the size of the drawing area.
	assertEquals(Z.getWidth(),im.getWidth());
	assertEquals(Z.getHeight(),im.getHeight());
	// l'axe des abscisses, gris sur fond blanc
	Color c=new Color(im.getRGB(5,(int) dessin.ORIGIN.y));
	// Red equal to blue and below 230 marks a grey darker than the white background.
	assertTrue(c.getRed()<230 && c.getRed()==c.getBlue());
	assertEquals(Color.white.getRGB(),im.getRGB(5,(int) dessin.ORIGIN.y-20));
    }

    @Test
    public void pageHtml() throws Exception {
	sauverSous("page",3);
	String page=Files.readString(fichier("page.html").toPath());
	assertTrue(page.contains("<APPLET archive=\"edugraphe.jar\" code=\"applet_edugraphe\""));
	// The page lists each command followed by " : ".
	for (String c:commandes()) assertTrue(c,page.contains(c+" : "));
    }

    @Test
    public void imageEps() throws Exception {
	sauverSous("image",4);
	String eps=Files.readString(fichier("image.eps").toPath());
	assertTrue(eps.startsWith("%!PS-Adobe"));
	assertTrue(eps.contains("lineto"));
    }

    // prend une photo du rectangle (x1,y1)-(x2,y2) en pixels avec le filtre ff[filtre]
    void photo(String nom,int filtre,int x1,int y1,int x2,int y2) throws Exception {
	Banc.edt(() -> Z.photoAction.actionPerformed(null));
	Banc.souris(Z,MouseEvent.MOUSE_PRESSED,x1,y1,0);
	Banc.souris(Z,MouseEvent.MOUSE_DRAGGED,x2,y2,0);
	// The release goes through choisir because it opens the file chooser.
	Banc.choisir(Z,() -> Z.dispatchEvent(new MouseEvent(Z,MouseEvent.MOUSE_RELEASED,0,0,x2,y2,1,false)),fichier(nom),filtre);
	assertFalse(zone.photo);
    }

    @Test
    public void photoPng() throws Exception {
	// Pressed at (250,100) and dragged to (150,40), the photo is 100 by 60 whatever the direction
	// of the drag.
	photo("photo",2,250,100,150,40);
	BufferedImage im=ImageIO.read(fichier("photo.png"));
	assertEquals(100,im.getWidth());
	assertEquals(60,im.getHeight());
	// un rectangle qui sort du dessin est pris jusqu'au bord
	photo("bord",2,250,100,5000,40);
	// From 250 to 5000 is clipped to the width W, giving W-250.
	assertEquals(dessin.W-250,ImageIO.read(fichier("bord.png")).getWidth());
	// un clic sans glisser ne prend pas de photo
	Banc.edt(() -> Z.photoAction.actionPerformed(null));
	Banc.souris(Z,MouseEvent.MOUSE_PRESSED,100,100,0);
	// The release is queued with invokeLater so a chooser, if one opened, would not block the
	// test. After the wait an open chooser is cancelled before the assert.
	SwingUtilities.invokeLater(() -> Z.dispatchEvent(new MouseEvent(Z,MouseEvent.MOUSE_RELEASED,0,0,100,100,1,false)));
	Thread.sleep(500);
	boolean choix=Z.fc.isShowing();
	if (choix) Banc.edt(() -> Z.fc.cancelSelection());
	assertFalse(choix || zone.photo);
    }

    @Test
    public void photoEps() throws Exception {
	photo("photo",4,100,50,300,150);
	String eps=Files.readString(fichier("photo.eps").toPath());
	assertTrue(eps.startsWith("%!PS-Adobe"));
	// A drag from (100,50) to (300,150) gives a 200 by 100 bounding box.
	assertTrue(eps.contains("%%BoundingBox: 0 0 200 100"));
	assertTrue(eps.contains("lineto"));
    }

    @Test
    public void impression() throws Exception {
	BufferedImage im=new BufferedImage(1200,900,BufferedImage.TYPE_INT_RGB);
	Graphics2D g=im.createGraphics();
	g.setClip(0,0,1200,900);
	PageFormat pf=new PageFormat();
	int[] r=new int[2];
	// There is one page: page 0 exists and page 1 does not.
	Banc.edt(() -> { r[0]=Z.print(g,pf,0); r[1]=Z.print(g,pf,1); });
	assertEquals(Printable.PAGE_EXISTS,r[0]);
	assertEquals(Printable.NO_SUCH_PAGE,r[1]);
	// la feuille est centree : le bord du cadre gris est a (1200-largeur)/2
	int bx=(1200-Z.getWidth())/2;
	// 450 is half of the 900-pixel height.
	assertEquals(Color.gray.getRGB(),im.getRGB(bx,450));
    }

    @Test
    public void appletDeLaPage() throws Exception {
	Vector<String> avant=commandes();
	sauverSous("page",3);
	String page=Files.readString(fichier("page.html").toPath());
	Matcher m=Pattern.compile("name=\"fichier\" value=\"([^\"]*)\"").matcher(page);
	assertTrue(m.find());
	String valeur=m.group(1);
	URL base=dossier.getRoot().toURI().toURL();
	applet_edugraphe a=new applet_edugraphe();
	JFrame f=new JFrame();
	try {
	    Banc.edt(() -> {
		a.setStub(new AppletStub() {
		    public boolean isActive() { return true; }
		    public URL getDocumentBase() { return base; }
		    public URL getCodeBase() { return base; }
		    public String getParameter(String nom) { return nom.equals("fichier") ? valeur:null; }
		    public AppletContext getAppletContext() { return null; }
		    public void appletResize(int w,int h) { }
		});
		f.add(a);
		a.init();
		f.pack();
		f.setVisible(true);
		a.start();
	    });
	    assertEquals(avant,commandes());
	    // The applet points the static dessin.Z at its own zone, so the finally block points it
	    // back.
	    assertSame(a.Z,dessin.Z);
	    // l'applet n'a pas de choix de fichier : ouvrir et enregistrer ne font rien
	    Banc.edt(() -> { a.Z.ouvrir(); a.Z.sauver(); });
	} finally {
	    Banc.edt(() -> f.dispose());
	    // Restores the shared statics to the Banc window, so later tests of this class draw in the
	    // right zone.
	    Banc.edt(() -> { dessin.Z=Z; dessin.D=Z.D; dessin.P=Z.P; dessin.setGraphics(Z.getGraphics()); });
	}
    }
}
