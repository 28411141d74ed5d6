import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Banc d'essai : demarre le programme comme edugraphe.main et envoie au dessin les evenements
 * d'un utilisateur. Les classes d'essai qui en heritent partagent une fenetre.
 */
public class Banc {
    static edugraphe G;
    static zone Z;

    @BeforeClass
    public static void ouvrir() throws Exception {
	G=demarrer();
	Z=G.Z;
    }

    @AfterClass
    public static void fermer() throws Exception {
	edt(() -> G.dispose());
    }

    // lignes d'une feuille .tsm
    static void lignes(String... l) throws Exception {
	edt(() -> { for (String s:l) Z.parseLine(s); });
    }

    static void action(String nom) throws Exception {
	edt(() -> Z.actionForName(nom).actionPerformed(null));
    }

    interface Action { void run() throws Exception; }

    static void edt(Action a) throws Exception {
	Exception[] e={null};
	SwingUtilities.invokeAndWait(() -> { try { a.run(); } catch (Exception x) { e[0]=x; } });
	if (e[0]!=null) throw e[0];
    }

    // demarre le programme et attend que sa fenetre soit ouverte
    static edugraphe demarrer(String... args) throws Exception {
	edugraphe.main(args);
	edugraphe G=null;
	for (Frame f:Frame.getFrames()) if (f instanceof edugraphe && f.isVisible()) G=(edugraphe) f;
	for (int i=0;i<200;i++) {
	    boolean[] ouvert={false};
	    edugraphe g=G;
	    edt(() -> ouvert[0]=dessin.Z==g.Z && dessin.D==g.Z.D);
	    if (ouvert[0]) return G;
	    Thread.sleep(50);
	}
	throw new IllegalStateException("fenetre non ouverte");
    }

    static void souris(zone Z,int id,int x,int y,int mod) throws Exception {
	edt(() -> Z.dispatchEvent(new MouseEvent(Z,id,0,mod,x,y,1,false)));
    }

    // clic au point (x,y) du repere
    static void clic(zone Z,double x,double y) throws Exception {
	int X=dessin.absE(x),Y=dessin.ordE(y);
	souris(Z,MouseEvent.MOUSE_PRESSED,X,Y,0);
	souris(Z,MouseEvent.MOUSE_RELEASED,X,Y,0);
	souris(Z,MouseEvent.MOUSE_CLICKED,X,Y,0);
    }

    // glisse la souris de (x1,y1) a (x2,y2) dans le repere
    static void glisser(zone Z,double x1,double y1,double x2,double y2) throws Exception {
	int X1=dessin.absE(x1),Y1=dessin.ordE(y1),X2=dessin.absE(x2),Y2=dessin.ordE(y2);
	souris(Z,MouseEvent.MOUSE_PRESSED,X1,Y1,0);
	souris(Z,MouseEvent.MOUSE_DRAGGED,X2,Y2,0);
	souris(Z,MouseEvent.MOUSE_RELEASED,X2,Y2,0);
    }

    // lance un appel qui ouvre le choix de fichier, y choisit le fichier f avec le filtre ff[filtre]
    static void choisir(zone Z,Action appel,File f,int filtre) throws Exception {
	AtomicBoolean fini=new AtomicBoolean();
	SwingUtilities.invokeLater(() -> { try { appel.run(); } catch (Exception e) { e.printStackTrace(); } fini.set(true); });
	for (int i=0;i<200 && !Z.fc.isShowing();i++) Thread.sleep(50);
	edt(() -> { Z.fc.setFileFilter(Z.ff[filtre]); Z.fc.setSelectedFile(f); Z.fc.approveSelection(); });
	for (int i=0;i<200 && !fini.get();i++) Thread.sleep(50);
	assertTrue(fini.get());
    }

    // le premier composant de la classe c (et du texte t s'il n'est pas nul) sous a
    static <T extends Component> T chercher(Container a,Class<T> c,String t) {
	for (Component x:a.getComponents()) {
	    if (c.isInstance(x) && (t==null || t.equals(((AbstractButton) x).getText()))) return c.cast(x);
	    if (x instanceof Container) { T y=chercher((Container) x,c,t); if (y!=null) return y; }
	}
	return null;
    }
}
