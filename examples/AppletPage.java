/*
 * Opens a page written by "save as HTML" in a window and runs applet_edugraphe in it, as a browser
 * would. It reads the page text and takes the value of the "fichier" parameter with a regex. The
 * applet gets a stub whose document base and code base are both the page's folder. On the event
 * thread, the frame takes the applet, then init, pack, show and start run in that order.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Hote d'applet reduit au necessaire : montre la page HTML ecrite par "Enregistrer sous *.html".
 * java -cp target/edugraphe.jar examples/AppletPage.java page.html
 */
@SuppressWarnings("removal")
public class AppletPage {
    public static void main(String[] args) throws Exception {
	File page=new File(args[0]).getAbsoluteFile();
	Matcher m=Pattern.compile("name=\"fichier\"\\s+value=\"([^\"]*)\"").matcher(Files.readString(page.toPath()));
	// With no match, fichier stays null and the stub answers null for every parameter.
	String fichier=m.find() ? m.group(1):null;
	URL base=page.getParentFile().toURI().toURL();
	applet_edugraphe applet=new applet_edugraphe();
	// The stub is set before init, because Applet.getParameter and getDocumentBase ask the stub.
	applet.setStub(new AppletStub() {
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return base; }
		public URL getCodeBase() { return base; }
		public String getParameter(String name) { return name.equals("fichier") ? fichier:null; }
		public AppletContext getAppletContext() { return null; }
		public void appletResize(int width,int height) { }
	    });
	SwingUtilities.invokeAndWait(() -> {
		JFrame frame=new JFrame(page.getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
	    });
    }
}
