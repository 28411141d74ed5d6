/*
 * Starts the program through Banc.demarrer, with and without a sheet path, and checks the window,
 * graph and view that result. The @After method disposes each window. The file case writes a
 * temporary sheet holding a window line, a curve and a named point, and checks that objects,
 * bounds and title come from it.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class DemarrageTest {
    edugraphe G;

    @After
    public void fermer() throws Exception {
	Banc.edt(() -> G.dispose());
    }

    @Test
    public void ouvreLaFeuilleDonnee() throws Exception {
	File f=File.createTempFile("feuille",".tsm");
	f.deleteOnExit();
	Files.writeString(f.toPath(),": essai\n"
	    +"fenetre(600,400,-4.0,4.0,-3.0,3.0,0.1,0.1,1.0,1.0,0.01,true,false,Lucida Sans,12,1.0,1.0,156,156,156,210,210,210)\n"
	    +"courbe(f(x) = x^2-2,x,NaN,NaN,true,false,0,[],true,255,21,42)\n"
	    +"pointlibre(1.0,2.0,true,false,0,[A],true,0,0,0,255,0,0)\n");
	G=Banc.demarrer(f.getPath());
	assertTrue(G.isVisible());
	assertEquals(2,zone.GR.size());
	// f(x) = x^2-2 at 3 gives 9-2 = 7.
	assertEquals(7.0,((courbe) zone.GR.elementAt(0)).computeValue(3),1e-9);
	assertEquals("A",zone.GR.elementAt(1).name);
	assertEquals(-4.0,dessin.XG,1e-9);
	// The title is the file name without ".tsm".
	assertEquals(f.getName().replace(".tsm",""),G.getTitle());
    }

    @Test
    public void sansFichierOuvreUneFeuilleNeuve() throws Exception {
	G=Banc.demarrer();
	assertTrue(zone.GR.isEmpty());
	assertEquals(dessin.RB.getString("frameConstructor"),G.getTitle());
	assertEquals(-6.5,dessin.XG,1e-6);
	assertEquals(5.5,dessin.YH,1e-6);
	assertTrue(G.Z.T.isVisible() && G.Z.T.getComponentCount()>0);
	// By default the dialogue is shown and its menu box is checked.
	assertTrue(G.Z.D.vis && G.checkDial.isSelected());
    }
}
