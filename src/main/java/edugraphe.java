/*
 * Starts the application window: main stores the command-line arguments and builds the frame,
 * whose constructor puts a zone in the centre and fills the menu bar with that zone's actions,
 * labelled from the resource bundle held by dessin. The drawing state is wired up only once the
 * window has opened: the listener passes the zone's graphics, the zone and its D to static fields
 * of dessin, then opens the file named by the first argument or starts a new drawing. Closing the
 * window ends the process.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class edugraphe extends JFrame{

  zone Z;
  JMenuBar mainMenuBar = new JMenuBar();

  protected JMenu fileMenu, createMenu, changeMenu, windowMenu, helpMenu;
  protected JCheckBoxMenuItem cbMenuItem,checkRep,checkQuad,checkTool,checkDial;
  protected ResourceBundle resbundle=dessin.RB;

  static String[] Args;
    
  public static void main(String argv[]){
    // Asks the macOS look and feel to show the menu bar at the top of the screen; other look and
    // feels do not read this property.
    System.setProperty("apple.laf.useScreenMenuBar", "true");
    // Kept static because the window listener reads the file name from it after construction.
    Args=argv;
    new edugraphe(argv); // show the GUI
  }

  WindowAdapter windowListener =  new WindowAdapter(){
    // Runs after setVisible, when the zone is displayable, so getGraphics returns a Graphics
    // object instead of null.
    public void windowOpened(WindowEvent e){
      Z.GR.clear();
      // Previous content and the od and o fields are cleared before a file is loaded.
      Z.od= Z.o=null;
      dessin.setGraphics(Z.getGraphics());
      dessin.Z=Z;
      dessin.D=Z.D;
      // Only an existing file is opened; a missing file or no argument starts a new default
      // drawing.
      File F=(Args.length>0) ? new File(Args[0]) : null; 
      if (F!=null && F.exists()){
      	Z.readFile(F); // ouvrir F
      	Z.setFile(F);
      } else Z.nouveau_def(); // nouveau fichier
      // The check boxes are synchronised with the visibility of Z.T and the vis flag of Z.D.
      checkTool.setSelected(Z.T.isVisible());
      checkDial.setSelected(Z.D.vis);
      dessin.setFont(dessin.FONT_PLAIN);
      Z.select();
    }

    public void windowClosing(WindowEvent e){System.exit(0);}
  };
  
  public edugraphe(String[] argv){
    super("");
    getContentPane().add(Z=new zone(this),"Center");
    // The frame takes the zone's preferred size.
    setSize(Z.getPreferredSize());
    setTitle(resbundle.getString("frameConstructor"));
    setJMenuBar(mainMenuBar);
      // File menu
    mainMenuBar.add(fileMenu=new JMenu(resbundle.getString("fileMenu")));
    fileMenu.add(new JMenuItem(Z.newAction));
    fileMenu.add(new JMenuItem(Z.openAction));
    fileMenu.addSeparator();
    fileMenu.add(new JMenuItem(Z.saveAction));
    fileMenu.add(new JMenuItem(Z.saveAsAction));
    fileMenu.add(new JMenuItem(Z.printAction));
    fileMenu.add(new JMenuItem(Z.pageAction));
    fileMenu.add(new JMenuItem(Z.photoAction));
    fileMenu.addSeparator();
    fileMenu.add(new JMenuItem(Z.aboutAction));
    fileMenu.addSeparator();
    fileMenu.add(new JMenuItem(Z.quitAction));
    mainMenuBar.add(createMenu=new JMenu(resbundle.getString("createMenu")));
    createMenu.add(new JMenuItem(Z.pointAction));
    createMenu.add(new JMenuItem(Z.pointOnCurveAction));
    createMenu.add(new JMenuItem(Z.intersectionAction));
    createMenu.add(new JMenuItem(Z.markAction));
    createMenu.addSeparator();
    createMenu.add(new JMenuItem(Z.lineAction));
    createMenu.add(new JMenuItem(Z.tangentAction));
    createMenu.addSeparator();
    createMenu.add(new JMenuItem(Z.curveAction));
    createMenu.add(new JMenuItem(Z.eulerAction));
    createMenu.addSeparator();
    createMenu.add(new JMenuItem(Z.recSequenceAction));
    createMenu.add(new JMenuItem(Z.genSequenceAction));
    createMenu.add(new JMenuItem(Z.equationAction));
    createMenu.addSeparator();
    createMenu.add(new JMenuItem(Z.domainAction));
    createMenu.addSeparator();
    createMenu.add(new JMenuItem(Z.textAction));
    mainMenuBar.add(changeMenu=new JMenu(resbundle.getString("changeMenu")));
    changeMenu.add(new JMenuItem(Z.selectAction));
    changeMenu.add(new JMenuItem(Z.deleteAction));
    changeMenu.add(new JMenuItem(Z.clearAction));
    mainMenuBar.add(windowMenu=new JMenu(resbundle.getString("windowMenu")));
    windowMenu.add(new JMenuItem(Z.prefsAction));
    windowMenu.add(new JMenuItem(Z.aspectAction));
    windowMenu.addSeparator();
    windowMenu.add(checkRep=new JCheckBoxMenuItem(Z.repAction));
    // These check boxes start from zone's static repereVisible and quadrillageVisible flags.
    checkRep.setSelected(zone.repereVisible);
    windowMenu.add(checkQuad=new JCheckBoxMenuItem(Z.quadAction));
    checkQuad.setSelected(zone.quadrillageVisible);
    windowMenu.add(new JMenuItem(Z.normAction));
    windowMenu.addSeparator();
    windowMenu.add(checkTool=new JCheckBoxMenuItem(Z.toolAction));
    windowMenu.add(checkDial=new JCheckBoxMenuItem(Z.dialAction));
    windowMenu.addSeparator();
    windowMenu.add(new JMenuItem(Z.zoomAction));
    windowMenu.add(new JMenuItem(Z.zoomPAction));
    windowMenu.add(new JMenuItem(Z.zoomMAction));
    mainMenuBar.add( helpMenu=new JMenu(resbundle.getString("helpMenu")));
    helpMenu.add(new JMenuItem(Z.helpAction));
    // The listener is added before setVisible so that windowOpened is delivered when the window is
    // first shown.
    addWindowListener(windowListener);
    setVisible(true);// show the GUI
  }
  
}
