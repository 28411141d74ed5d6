/*
 * Applet that hosts a zone and, on each start, clears its objects, points dessin's static
 * references at it, and loads figure lines from the fichier parameter or the default figure.
 */
import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.JApplet;

public class applet_edugraphe extends JApplet {
    zone Z;
    public void init() {
	getContentPane().add(Z=new zone(this),BorderLayout.CENTER);
    }
    public void start() {
	Z.GR.clear();
	Z.od=Z.o=null;
	dessin.setGraphics(Z.getGraphics());
	dessin.Z=Z;
	dessin.D=Z.D;
	dessin.setDefault(Z);
	String param=getParameter("fichier");
	if (param!=null)
	    for(StringTokenizer st=new StringTokenizer(param,":");st.hasMoreTokens();)
		Z.parseLine(st.nextToken().trim());
	else Z.nouveau_def();
	dessin.setFont(dessin.FONT_PLAIN);
	Z.select();
	Z.repaint();
    }
    public String getAppletInfo() {
	return "edugraphe \u00ac\u00a9 p.martin DemoSoft";
    }
}
