/*
 * Read-only help browser: it loads manuel_fr.html when the language of dessin.LOCALE is French and
 * manuel.html otherwise, shows it in a scrolling HTML pane, and opens clicked links in the same
 * pane. If the page cannot be loaded, the error is printed and the frame stays empty.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpPane extends JFrame implements HyperlinkListener {
    private JEditorPane htmlPane;
    private zone Z;
    private URL url;

    public HelpPane(zone lzone)
    {
      	setTitle(dessin.extract("manuelbox")[0]);
	Z=lzone;
	// The resource is looked up relative to the HelpPane class.
	url=HelpPane.class.getResource("manuel"+(dessin.LOCALE.getLanguage().equals("fr") ? "_fr":"")+".html");
	try {
	    htmlPane = new JEditorPane(url);
	    htmlPane.setFont(dessin.FONT_PLAIN);
	    htmlPane.setEditable(false);
	    htmlPane.addHyperlinkListener(this);
	    htmlPane.setPreferredSize(new Dimension(650,500));
	    JScrollPane scrollPane=new JScrollPane(htmlPane); 
	    getContentPane().add(scrollPane,BorderLayout.CENTER);
	    getContentPane().add(new JLabel("  "),BorderLayout.SOUTH);
	} catch (IOException e) {System.err.println("Erreur : " + e) ;}
	// Placed at one eighth of dessin.W and dessin.H, with a fixed size of 700 by 500.
	setBounds(dessin.W/8,dessin.H/8,700,500);
	
	setResizable(false);
    }

    public void hyperlinkUpdate(HyperlinkEvent event) {
	// Only a click (ACTIVATED) loads a page; hover enter and exit events are ignored.
	if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) { 
	    try {
		htmlPane.setPage(event.getURL());
	    }
	    catch (IOException e) {
		// A link that fails to load is reported and the current page stays shown.
		System.err.println("Ne peut suivre le lien vers " +event.getURL().toExternalForm()+": "+e); 
	    }  
	}  
    }
}
