/*
 * Draws a plotting sheet on a Swing panel, lets the mouse select, move, create and delete the
 * objects on it, and reads and writes the sheet as text command files. It also exports the sheet
 * as PNG, EPS or an HTML applet page, and can print it. Every object lives in the static vector
 * GR. paintComponent, print and every export call drawShapes, which has dessin paint the
 * background, grid and axes and then each visible object, layer by layer. Toolbar and menu actions
 * run through actionClass.actionPerformed, which switches on a 1-based index into actionString and
 * calls back into this panel. Mouse handlers store the pointer in X,Y and dessin.MOUSE, use pres
 * to find the object under it (od), then move it, hand it to D, or finish a zoom or photo
 * rectangle. readFile and nouveau_def rebuild a sheet by passing each command line to parseLine,
 * which hands it to configureT or parseCommand.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

/**
 * Implements Printable so that a PrinterJob calls print; construct registers the panel as its own
 * mouse and mouse-motion listener.
 */
public class zone extends JPanel implements Printable,MouseListener,MouseMotionListener {

    /**
     * Set only by the standalone constructor; in applet mode it stays null and AG hosts the
     * toolbar instead.
     */
    edugraphe G;
    JApplet AG; // if zone is for applet
    /**
     * Filled by configureT and attached to the host's content pane by the ajouter(barre) command,
     * not to this panel, so removeAll in readFile leaves it in place.
     */
    JToolBar T=new JToolBar(); // toolbar
    dial D;
    AboutBox B;
    AspectPane A;
    PrefsPane P;
    HelpPane H;

    /**
     * These mode flags are static, so every zone shares them; setCreate, setModify, select and
     * delete each leave exactly one of create, modify and delete true.
     */
    static boolean create=false;  // etat de creation d'objet
    static boolean modify=true;   // etat de modification d'objet
    static boolean delete=false;  // etat de suppression d'objet
    static boolean accepte=true;  // ecouter les etats sans bouton presse
    static boolean repereVisible=true; // choix affichage du repere
    static boolean quadrillageVisible=false; // choix affichage du quadrillage
    /**
     * zoom and photo are armed by actions 19 and 22 and cleared in mouseReleased; while either is
     * set, pres detects nothing and a press records Pd.
     */
    static boolean zoom=false;
    static boolean photo=false;
    boolean affiche=true;

    /**
     * Set by pres only when no object is near the mouse and dessin.repereProche() is true;
     * mouseDragged then calls dessin.moveOrigin instead of moving an object.
     */
    boolean repDetected=false;

    /**
     * Holds all objects in creation order; an object's position here becomes its no when
     * setNumeros or the file writers renumber.
     */
    static Vector<objetG> GR=new Vector<objetG>(); // graphe
    /**
     * o is a scratch cursor that the loops in drawShapes and pres overwrite; od is the object pres
     * found under the mouse, or null, and its label is drawn at X,Y.
     */
    static objetG o,od;  // objet courant et objet detecte
    /**
     * Every mouse handler updates these before doing anything else, so drawShapes and photo always
     * see the latest pointer position.
     */
    int X,Y;  // coordonnees d'un point couramment saisi dans le dessin
    /**
     * Non-null only between a press and a release while zoom or photo is armed; mouseReleased
     * resets it to null.
     */
    Point Pd;        // coordonnees du point de depart du deplacement

/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    static final BasicStroke stroke=new BasicStroke(1);
    /**
     * Dash pattern of 3 px drawn then 3 px skipped, used only for the zoom/photo rectangle; stroke
     * restores the plain 1 px line afterwards.
     */
    static final float dash1[]={3.0f};
    static final BasicStroke dashed=new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,3.0f,dash1,0.0f);




/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/
    URL url;                     // l'url de la base de l'applet pour recherche fichiers
    ResourceBundle resbundle=dessin.RB;
    StringTokenizer st;          // analyseur d'un parametre
    Toolkit tkt=Toolkit.getDefaultToolkit();

    /**
     * On Mac OS X the file shortcuts use Meta and help is Meta+M; on other systems they use Ctrl
     * and plain F1.
     */
    String lcOSName= System.getProperty("os.name").toLowerCase();
    boolean MAC_OS_X=lcOSName.startsWith("mac os x");
    int FileKeyMask=MAC_OS_X?InputEvent.META_MASK:InputEvent.CTRL_MASK;
    int HelpKey=MAC_OS_X?KeyEvent.VK_M:KeyEvent.VK_F1;
    int HelpKeyMask=MAC_OS_X?InputEvent.META_MASK:0;

    /// Initialisation si en mode autonome
    boolean outOfApplet=false;   // en mode autonome

    /// Pour l'impression
    String dirName;
    String fileName;
    /**
     * fc, ff, printJob and pageForm are set only by the standalone constructor; in applet mode
     * they stay null, and ouvrir, sauverSous, enpage and imprimer return at once.
     */
    JFileChooser fc=null;
    /**
     * JFileChooser puts its accept-all filter first, followed by the filters in the order they
     * were added, so ff[1] is tsm, ff[2] png, ff[3] html and ff[4] eps.
     */
    FileFilter[] ff;
    PrinterJob printJob;
    PageFormat pageForm;

    /// string configuration toolbar
    String tconfiguration="barre()";

    /// string default configuration toolbar
    public static String dconfiguration;

    /// string default configuration window
    public static String dfenetre;


/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    public static String[] iconString={"fenetre","courbe","pointsurcourbe","suiterec","suitegen","euler","domaine","droite",
                                       "point","tangente","select","effacer","palette","intersection","zoom","zoomp",
                                       "zoomm","equation","photo","help","marque"};

    
    /**
     * Entry i is the action whose resource index is i+1; the action array is built in the same
     * order and actionPerformed switches on that index, so reordering any of the three breaks both
     * the name lookup and the dispatch.
     */
    public static String[] actionString={"new","open","save","saveAs","print","page","quit","about","prefs","clear","select",
                                         "delete","rep","quad","norm","tool","dial","aspect","zoom","zoomp","zoomm",
                                         "photo","help","curve","pointoncurve","recsequence","gensequence","euler",
                                         "domain","point","line","tangent","intersection","equation","mark","text"};

    /**
     * Linear search through the parallel arrays actionString and action; an unknown name gives
     * null.
     */
    AbstractAction actionForName(String s) {
        int index=-1;
        for (int i=0;i<actionString.length;i++) {
            if (s.equals(actionString[i]))
                return action[i];
        }
        return null;
    }

    /**
     * Parallel to iconString and filled by construct, so icon[i] is the image named iconString[i].
     */
    ImageIcon[] icon=new ImageIcon[iconString.length];

    protected AbstractAction newAction; // nouveau
    protected AbstractAction openAction; // ouvrir un fichier
    protected AbstractAction saveAction; // sauver le fichier courant
    protected AbstractAction saveAsAction; // sauver sous un autre nom
    protected AbstractAction printAction; // imprimer
    protected AbstractAction pageAction; // mise en page
    protected AbstractAction quitAction; // quitter
    protected AbstractAction aboutAction; // a propos de
    protected AbstractAction prefsAction; // preferences
    protected AbstractAction clearAction; // vider la fenetre
    protected AbstractAction selectAction; // creer une selection d'objets
    protected AbstractAction deleteAction; // supprimer des objets
    protected AbstractAction repAction; // repere
    protected AbstractAction quadAction; // quadrillage
    protected AbstractAction normAction; // repere orthonorme
    protected AbstractAction toolAction; // affiche la barre d'outil
    protected AbstractAction dialAction; // affiche la zone de dialogue
    protected AbstractAction aspectAction; // affiche la fenetre d'aspects
    protected AbstractAction zoomAction; // appliquer zoom
    protected AbstractAction zoomPAction; // zoom avant
    protected AbstractAction zoomMAction; // zoom arriere
    protected AbstractAction photoAction; // capturer photo
    protected AbstractAction helpAction; // affiche le manuel

    protected AbstractAction curveAction; // definir une courbe parametre
    protected AbstractAction pointOnCurveAction; // creer point sur une courbe
    protected AbstractAction recSequenceAction; // creer suite recurrente
    protected AbstractAction genSequenceAction; // creer suite generale
    protected AbstractAction eulerAction; // creer methode d'Euler
    protected AbstractAction domainAction; // determiner un domaine de definition
    protected AbstractAction pointAction; // creer point
    protected AbstractAction lineAction; // creer droite
    protected AbstractAction tangentAction; // calculer tangente
    protected AbstractAction intersectionAction; // calculer intersection
    protected AbstractAction equationAction; // calculer equation
    protected AbstractAction markAction; // ajouter une marque
    protected AbstractAction textAction; // ajouter un texte

    /**
     * Same order as actionString; actionForName depends on this.
     */
    AbstractAction[] action;


/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    ImageIcon iconForName(String s) {
        // Linear search through iconString; an unknown name gives null, and the action is then
        // built with a null icon.
        int index=-1;
        for (int i=0;i<iconString.length;i++) {
            if (s.equals(iconString[i]))
                return icon[i];
        }
        return null;
    }


/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    //-->
    public zone(edugraphe graph) {  // applet en mode autonome
        // Standalone mode: after construct, this sets up the file chooser and printer job that the
        // applet constructor skips.
        G=graph;
        outOfApplet=true;
        // The chooser starts in the working directory; on its own, dirName is only updated later
        // by the file handlers.
        dirName=System.getProperty("user.dir",null);
        construct();
        fc=new JFileChooser(dirName);
        fc.addChoosableFileFilter(new TsmFilter(this,"tsm"));
        fc.addChoosableFileFilter(new TsmFilter(this,"png"));
        fc.addChoosableFileFilter(new TsmFilter(this,"html"));
        fc.addChoosableFileFilter(new TsmFilter(this,"eps"));
        // Taken after all four filters are added, so the indices noted at ff hold.
        ff=fc.getChoosableFileFilters();
        // pageForm starts as the printer's default page; enpage replaces it with the user's
        // choice.
        printJob=PrinterJob.getPrinterJob();
        pageForm=printJob.defaultPage();
    }

    public zone(JApplet applet) {           // applet
        // Applet mode: dirName takes the path of the code base; no chooser or printer job is made.
        AG=applet;
        url=applet.getCodeBase();
        dirName=url.getPath();
        construct();
    }

/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/


    void construct() {
        // BorderLayout lets affDial and the ajouter(dialogue) command dock D at SOUTH while the
        // drawing fills the rest.
        setLayout(new BorderLayout());

        T.setFloatable(false);

        // Each icon is read from images/<name>.png on the classpath of this class.
        ClassLoader classloader=getClass().getClassLoader(); 
        for (int i=0;i<iconString.length;i++) {
            URL url=classloader.getResource("images/"+iconString[i]+".png");
            icon[i]=new ImageIcon(tkt.getImage(url));
        }

        // dessin.extract supplies {label, tooltip, index}; actionClass reads element[2] as the
        // 1-based index that selects the behaviour.
        newAction=new actionClass(this,dessin.extract("new"),KeyEvent.VK_N,FileKeyMask); 
        openAction=new actionClass(this,dessin.extract("open"),KeyEvent.VK_O,FileKeyMask);  
        saveAction=new actionClass(this,dessin.extract("save"),KeyEvent.VK_S,FileKeyMask);  
        saveAsAction=new actionClass(this,dessin.extract("saveAs"));   
        printAction=new actionClass(this,dessin.extract("print"),KeyEvent.VK_P,FileKeyMask);    
        pageAction=new actionClass(this,dessin.extract("page"));
        quitAction=new actionClass(this,dessin.extract("quit"),KeyEvent.VK_Q,FileKeyMask);    
        aboutAction=new actionClass(this,dessin.extract("about"));  
        // Shift+P opens the preferences; the other Shift shortcuts are A (aspect), I (zoom in) and
        // O (zoom out).
        prefsAction=new actionClass(this,dessin.extract("prefs"),KeyEvent.VK_P,InputEvent.SHIFT_MASK,iconForName("fenetre"));
        clearAction=new actionClass(this,dessin.extract("clear"));
        selectAction=new actionClass(this,dessin.extract("select"),iconForName("select"));
        deleteAction=new actionClass(this,dessin.extract("delete"),iconForName("effacer"));
        repAction=new actionClass(this,dessin.extract("rep")); 
        quadAction=new actionClass(this,dessin.extract("quad"));  
        normAction=new actionClass(this,dessin.extract("norm"));
        toolAction=new actionClass(this,dessin.extract("tool"));
        dialAction=new actionClass(this,dessin.extract("dial"));
        aspectAction=new actionClass(this,dessin.extract("aspect"),KeyEvent.VK_A,InputEvent.SHIFT_MASK,iconForName("palette"));
        zoomAction=new actionClass(this,dessin.extract("zoom"),iconForName("zoom"));
        zoomPAction=new actionClass(this,dessin.extract("zoomp"),KeyEvent.VK_I,InputEvent.SHIFT_MASK,iconForName("zoomp"));
        zoomMAction=new actionClass(this,dessin.extract("zoomm"),KeyEvent.VK_O,InputEvent.SHIFT_MASK,iconForName("zoomm"));
        photoAction=new actionClass(this,dessin.extract("photo"),iconForName("photo"));
        helpAction=new actionClass(this,dessin.extract("help"),HelpKey,HelpKeyMask,iconForName("help"));

        curveAction=new actionClass(this,dessin.extract("curve"),iconForName("courbe"));
        pointOnCurveAction =new actionClass(this,dessin.extract("pointoncurve"),iconForName("pointsurcourbe"));
        recSequenceAction =new actionClass(this,dessin.extract("recsequence"),iconForName("suiterec"));
        genSequenceAction =new actionClass(this,dessin.extract("gensequence"),iconForName("suitegen"));
        eulerAction=new actionClass(this,dessin.extract("euler"),iconForName("euler"));
        domainAction=new actionClass(this,dessin.extract("domain"),iconForName("domaine"));
        pointAction=new actionClass(this,dessin.extract("point"),iconForName("point"));
        lineAction=new actionClass(this,dessin.extract("line"),iconForName("droite"));
        tangentAction=new actionClass(this,dessin.extract("tangent"),iconForName("tangente"));
        intersectionAction=new actionClass(this,dessin.extract("intersection"),iconForName("intersection"));
        equationAction=new actionClass(this,dessin.extract("equation"),iconForName("equation"));
        markAction=new actionClass(this,dessin.extract("mark"),iconForName("marque"));
        textAction=new actionClass(this,dessin.extract("text"));

        // Must follow actionString entry for entry.
        action=new AbstractAction[] {newAction,openAction,saveAction,saveAsAction,
                                     printAction,pageAction,quitAction,aboutAction,prefsAction,
                                     clearAction,selectAction,deleteAction,
                                     repAction,quadAction,normAction,toolAction,dialAction,aspectAction,
                                     zoomAction,zoomPAction,zoomMAction,photoAction,helpAction,
                                     curveAction,pointOnCurveAction,recSequenceAction,genSequenceAction,
                                     eulerAction,domainAction,pointAction,lineAction,tangentAction,
                                     intersectionAction,equationAction,markAction,
                                     textAction
        };

        // autres initialisations
        setPreferredSize(new Dimension(dessin.W,dessin.H)); // taille
        // The panel listens to its own mouse events; every handler below calls consume on the
        // event.
        addMouseListener(this);
        addMouseMotionListener(this);
        // The panes are built after the actions, and dessin.setDefault runs last, once every
        // component it might reach exists.
        D=new dial(this);
        B=new AboutBox();
        A=new AspectPane(this);
        P=new PrefsPane(this);
        dessin.setDefault(this);
    }





/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/


    public void paintComponent(Graphics G3) {
        // The whole panel is repainted by drawShapes, whose traceFond call paints the background
        // first.
        drawShapes((Graphics2D) G3);
    }

    public int print(Graphics graph,PageFormat pageFormat,int pageIndex) throws
                PrinterException {
        // Only page 0 exists; 1 is the value of Printable.NO_SUCH_PAGE.
        if (pageIndex>=1) return 1;
        // Leaves create or delete mode and hides D before the page is drawn.
        select(); // il faut passer en dial non visible ...

        Rectangle clip=graph.getClipBounds();
        // The image reaches from the origin to the far corner of the clip, so drawing it at 0,0
        // lines it up with the page's printable area.
        BufferedImage image=new BufferedImage(clip.x+clip.width,clip.y+clip.height,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2=image.createGraphics();
        g2.setBackground(Color.white);
        g2.clearRect(0,0,clip.x+clip.width,clip.y+clip.height);
        
        Rectangle bounds=getBounds();
        // Centres the panel in the clip: a 500 px wide clip and a 400 px panel give bx=50, while a
        // 600 px panel gives bx=-50 and spills equally on both sides.
        int bx=(clip.width-bounds.width)/2,by=(clip.height-bounds.height)/2;
        g2.translate(clip.x+bx,clip.y+by);
        // Clipping to the panel's own size stops the sheet from drawing past its edges onto the
        // page.
        g2.clipRect(0,0,bounds.width,bounds.height);
              
        drawShapes(g2);
        
        // Undoing the translation lets the grey frame be placed in page coordinates.
        g2.translate(-clip.x-bx,-clip.y-by);
        g2.setColor(Color.gray);
        // The frame surrounds the drawing, or the whole clip on an axis where the drawing is
        // larger; with bx=50 and a 400 px panel it starts at clip.x+50 and is 399 px wide.
        g2.draw(new Rectangle(clip.x+(bx>0 ? bx:0),clip.y+(by>0 ? by:0),
                              (bx<0 ? clip.width:bounds.width)-1,(by<0 ? clip.height:bounds.height)-1));

        graph.drawImage(image,0,0,this);
        return Printable.PAGE_EXISTS;
    }
    
    
    
/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    public void drawShapes(Graphics2D G1) {

        // Read from the panel even when drawing into an image or EPS target, so exports use the
        // on-screen size.
        int SizeX=getWidth();
        int SizeY=getHeight();

        // Points dessin at whatever target is being drawn to (screen, print image, PNG or EPS)
        // before it paints anything.
        if (dessin.GRAPHICS==null || G1!=dessin.GRAPHICS) dessin.setGraphics(G1);
        // Keeps dessin's size in step with the panel after a resize.
        if (dessin.W!=SizeX || dessin.H!=SizeY) dessin.setSize(SizeX,SizeY);
        
        dessin.traceFond();

        if (quadrillageVisible) dessin.traceQuadrillage(); // quadrillage
        if (repereVisible) dessin.traceRepere(); // repere

        // Three passes give fixed layering: areas first, then lines over them, then points on top.
        for (int i=0;i<GR.size();i++) {
            o=GR.elementAt(i); // d'abord les domaines
            if (o instanceof area && o.visible) o.trace();
        }

        for (int i=0;i<GR.size();i++) {
            o=GR.elementAt(i); // puis les courbes
            if (o instanceof line && o.visible) o.trace();
        }

        for (int i=0;i<GR.size();i++) {
            o=GR.elementAt(i); // enfin les points
            if (o instanceof point && o.visible) o.trace();
        }

        // Shows the hovered object's label at the pointer.
        if (od!=null) {
            G1.setColor(od.col);
            G1.drawString(od.getTTT(),X,Y);
        }

        if ((zoom||photo) && Pd!=null) {
            // Orders the corners so the rectangle has a positive size: Pd=(100,80) and pointer
            // (40,120) give x1=40, x2=100, y1=80, y2=120.
            int x1=Pd.x,y1=Pd.y,x2=X,y2=Y;
            if (x1>x2) { int a=x2; x2=Pd.x; x1=a; }
            if (y1>y2) { int a=y2; y2=Pd.y; y1=a; }
            Graphics2D g2=G1;
            g2.setStroke(dashed);
            // Grey marks a zoom rectangle, blue a photo rectangle.
            g2.setColor(zoom ? Color.gray:Color.blue);
            g2.draw(new Rectangle2D.Float(x1,y1,x2-x1,y2-y1));
            g2.setStroke(stroke);
        }

        // While a line is being created and its first point is chosen, a temporary droite from
        // that point to the mouse is traced as a preview; it is never added to GR.
        if (create && D.PARAMS.size()>0) {
            objetG oc=null; // affiche un objet en cours de creation
            if (D.status==dessin.CREATE_LINE && D.PARAMS.size()==1) {  // cas de la droite
                oc=new droite(((point) D.PARAMS.elementAt(0)).p,dessin.mousePoint());
            }
            if (oc!=null) oc.trace();
        }

    }

/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    //--> efface objet o, ses enfants recursivement et le fait disparaitre du graphe
    void del(objetG o) {
        // Children in F are deleted first, recursively, so no dependent object stays in GR after
        // its parent is removed.
        Enumeration enum1=o.F.elements()
        ;while (enum1.hasMoreElements()) del((objetG) enum1.nextElement());
        GR.remove(o);
        o = null;
    }

    //--> remet tous les numeros de GR a jour
    void setNumeros() {
        // After this call each object's no equals its index in GR.
        for (int i=0;i<GR.size();i++) {
            GR.elementAt(i).no=i;
        }
    }

    //--> modifier mode creation
    void setCreate() {
        // Only switches the flags; the caller must also call D.setCreate with the kind of object,
        // as actionPerformed does.
        create=true;
        modify=false;
        delete=false;
    }

    //--> modifier mode modification 1  objet
    void setModify(objetG o) {
        // Hands the object to D for editing.
        create=false;
        modify=true;
        delete=false;
        D.setObject(o);
    }


    /**
     * Scans GR in priority order and stops at the first object whose proche() is true, so a point
     * hides a line beneath it and a line hides an area.
     */
    void pres() {    // detecte et retient l'objet d'attention ( s'il y en a un )
        /** il y a priorite dans la choix des objets */
        /** 1) les points */
        /** 2) les droites et les courbes */
        /** 3) les textes et le domaine */
        /** 4) les axes */

        od=null;
        // Reset up front so that a miss in every pass leaves both od and repDetected cleared.
        repDetected=false;
        // No detection while a rectangle is being drawn, so that drag cannot move an object.
        if (zoom||photo) return;

        for (int i=0;i<GR.size();i++) {
            o=GR.elementAt(i); // d'abord les points/icones
            if ((o instanceof point||o instanceof boxicon) && o.proche())
                    {  od=o; return;  }
        }
        for (int i=0;i<GR.size();i++) {
            o=GR.elementAt(i); // puis les lignes
            if (o instanceof line && o.proche()) {  od=o; return;  }
        }
        for (int i=0;i<GR.size();i++) {
            o=GR.elementAt(i); // puis les zones (domaine idoines)
            if (o instanceof area && o.proche()) {  od=o; return;  }
        }
        // The assignment is the point here: repDetected takes the result of repereProche, and the
        // empty body is intended.
        if (repDetected=dessin.repereProche()) {}; // il s'agit du repere
    }


    /**************************************************************************************/
    //                    EVENEMENTS SOURIS --> PRESSE - RELACHE - BOUGE
    /**************************************************************************************/

    //--> on a appuye sur un bouton normal de la souris
    public void mousePressed(MouseEvent evt) {
        evt.consume();
        // dessin.mouseStart receives the press position, presumably as the start of a drag.
        dessin.MOUSE.setLocation(X=evt.getX(),Y=evt.getY());
        if (zoom||photo) Pd=new Point(X,Y);
        dessin.mouseStart(X,Y);
        // Chooses the object the following drag will move.
        pres();
   }

    //--> la souris bouge avec un bouton enfonce
    public void mouseDragged(MouseEvent evt) {
        evt.consume();
        dessin.MOUSE.setLocation(X=evt.getX(),Y=evt.getY());
        // A detected object takes priority over moving the origin; D is refreshed only while
        // visible so its fields follow the drag.
        if (od!=null) { // cas d'un objet en particulier
            od.deplace();
            if (D.isVisible()) D.refresh();
        } else if (repDetected) {  // cas du repere
            dessin.moveOrigin();
        }
        repaint();
    }

    //--> on a clique avec la souris
    public void mouseClicked(MouseEvent evt) {
        evt.consume();
        dessin.MOUSE.setLocation(X=evt.getX(),Y=evt.getY());
        // A click can arrive with no mouseMoved before it, so od is recomputed here.
        pres(); // c'est indispensable de refaire pres
        if (od==null) {
            // Clicking empty space passes the point to D.
            D.ask(X,Y);
            return;
        }
        if (od instanceof boxicon) {
            // Shift-click on an icon opens its aspect settings; a plain click acts on the object
            // the icon belongs to.
            if (evt.isShiftDown()) { A.setObject(od); return; }
            od=((boxicon) od).objet; // est-ce celui a qui appartient l'icone
         }
        // Shift-click on an object that has a named icon moves the icon to the click point,
        // converted to world coordinates, and resets its offsets Xo and Yo to 3 before recalc.
        if (evt.isShiftDown() && od.hasicon && od.name.length()>0) { // cas du deplacement de l'icone
            od.BI.pf.setLocation(dessin.abs(X),dessin.ord(Y));
            od.BI.Yo=od.BI.Xo=3;
            od.BI.recalc();
        } else if (create) {
            D.ask(od);
        } else if (modify) {
            setModify(od);
        } else if (delete) {
            del(od);
        }
        repaint();
    }

    //--> un bouton enfonce a ete relache
    public void mouseReleased(MouseEvent evt) {
        evt.consume();
        dessin.MOUSE.setLocation(X=evt.getX(),Y=evt.getY());
        // dessin.setShapes runs on every release, whatever the mode.
        dessin.setShapes();

        if (zoom||photo) {
            // abs1 is the world abscissa of the left pixel, and ord1 is taken from the larger
            // pixel y; pressing at (50,200) and releasing at (150,100) gives abs(50), abs(150),
            // ord(200), ord(100).
            double abs1=(X<Pd.x ? dessin.abs(X):dessin.abs(Pd.x));
            double abs2=(X<Pd.x ? dessin.abs(Pd.x):dessin.abs(X));
            double ord1=(Y>Pd.y ? dessin.ord(Y):dessin.ord(Pd.y));
            double ord2=(Y>Pd.y ? dessin.ord(Pd.y):dessin.ord(Y));

            if (photo) {
                // A photo is saved only in standalone mode (G set); either way the mode ends on
                // release.
                if (G!=null) photo();
                photo=false;
            } else {
                // The new window is applied only when both spans are strictly ordered, so a click
                // without a drag leaves the window as it was.
                if (abs1<abs2 && ord1<ord2) dessin.coords(new double[] {abs1,abs2,ord1,ord2},true);
                zoom=false;
            }
            Pd=null;
        }
        repaint();
    }

    //--> la souris bouge
    public void mouseMoved(MouseEvent evt) {
        evt.consume();
        dessin.MOUSE.setLocation(X=evt.getX(),Y=evt.getY());
        // Re-detecting on every move keeps od's label under the pointer up to date.
        pres();
        repaint();
    }

    //--> la souris sort du cadre
    public void mouseExited(MouseEvent evt) {
    }

    //--> la souris entre dans le cadre
    public void mouseEntered(MouseEvent evt) {
    }



/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/

    void nouveau_def() { // nouvelle fenetre (avec parametres du fichier defaut)

        // Order matters: the window line fixes the coordinates and size, then the toolbar is
        // attached and filled, then the dialogue is added, and only then are the objects cleared.
        parseLine(dfenetre);
        dessin.coords(new double[] {dessin.XG,dessin.XD,dessin.YB,dessin.YH},true);
        parseLine("ajouter(barre)");
        // configureT appends each item to tconfiguration, so the closing parenthesis is added only
        // after dconfiguration has been parsed.
        tconfiguration="barre(";
        parseLine(dconfiguration);
        tconfiguration+=")";
        parseLine("ajouter(dialogue)");
        setPreferredSize(new Dimension(dessin.W,dessin.H));
        // pack resizes the frame to the new preferred size.
        if (outOfApplet) G.pack();
        nouveau();
    }

    void nouveau() { // nouvelle fenetre vide
        // Clears the objects but keeps the window settings, toolbar and mode.
        o=od=null;
        GR.clear();
        if (outOfApplet) G.setTitle(dessin.RB.getString("frameConstructor"));
        D.setVisible(false);
        fileName=null;
        repaint();
    }

    /**
     * Chooser opens on the tsm filter; after loading, the frame's toolbar and dialogue check boxes
     * are synced to the new visibility.
     */
    void ouvrir() {
        if (fc==null) return;
        fc.setFileFilter(ff[1]);
        if (fc.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION) return;
        readFile(fc.getSelectedFile());
        G.checkTool.setSelected(T.isVisible());
        G.checkDial.setSelected(D.vis);
        // Keeps only the last path segment of the directory, not a full path.
        dirName=fc.getCurrentDirectory().getName();
        String titre=fc.getSelectedFile().getName();
        // Title drops the extension: for plot.tsm the title and fileName become plot.
        int i=titre.lastIndexOf('.');
        if (i>=0) titre=titre.substring(0,i);
        G.setTitle(fileName=titre);
    }

    void sauver() {
        // With no name yet it behaves like sauverSous; otherwise it writes <chooser
        // directory>/<fileName>.tsm without asking.
        if (fileName==null) { sauverSous(); return; }
        String titre=new String(fileName);
        int i=titre.lastIndexOf('.');
        if (i>=0) titre=titre.substring(0,i);
        if (titre.length()>0) {
            writeFile(new File(fc.getCurrentDirectory()+"/"+fileName+".tsm"));
        } else sauverSous();
    }

    /**
     * The selected filter decides the format, and its description gives the extension.
     */
    void sauverSous() {
        if (fc==null) return;
        fc.setFileFilter(ff[1]);

        if (fc.showSaveDialog(this)!=JFileChooser.APPROVE_OPTION) return;

        File dir=fc.getCurrentDirectory();
        String titre=fc.getSelectedFile()!=null ? fc.getSelectedFile().getName():"";
        int i=titre.lastIndexOf('.');
        if (i>=0) titre=titre.substring(0,i);
        // An empty name after removing the extension cancels the save.
        if (titre.length()==0) return;

        String ext_titre=fc.getFileFilter().getDescription();
        // Description *.png gives the suffix .png, so the name graph.old becomes <dir>/graph.png.
        File file=new File(fc.getCurrentDirectory()+"/"+titre+ext_titre.substring(1));

        //----------
        try {
           if (ext_titre.equals("*.tsm")) {
               writeFile(file);
               // Only a tsm save becomes the current document; PNG, HTML and EPS exports leave
               // fileName unchanged.
               G.setTitle(fileName=titre);
           } else if (ext_titre.equals("*.png")) {
               // The image is the full dessin size, drawn through the same drawShapes path as the
               // screen.
               int sx=dessin.W;
               int sy=dessin.H;
               BufferedImage image=new BufferedImage(sx,sy,BufferedImage.TYPE_INT_RGB);
               Graphics2D g2=image.createGraphics();
               drawShapes(g2);
               ImageIO.write(image,"png",file);
           } else if (ext_titre.equals("*.html")) {
               writeHtml(file);
           } else if (ext_titre.equals("*.eps")) {
               ////// pour eps
               Graphics2D g2=new EpsGraphics2D();
               // EpsGraphics2D records the drawing, and its toString() gives the PostScript text
               // that is then written out.
               g2.clipRect(0,0,dessin.W,dessin.H);
               drawShapes(g2);
               String EPS_String=g2.toString();
               PrintWriter printWriter=new PrintWriter(new BufferedWriter(new FileWriter(file)));
               printWriter.println(EPS_String);
               printWriter.flush();
               printWriter.close();
           }
           // Restores the directory captured before the format-specific writing.
           fc.setCurrentDirectory(dir);
           dirName=fc.getCurrentDirectory().getName();
        } catch (IOException e) {
           System.err.println(e);
        }
    }


    //--> configurer la page pour l'impression

    void enpage() {
        // Applet mode has no printer job; the chosen page format becomes the one print uses.
        if (printJob==null) return;
        pageForm=printJob.pageDialog(pageForm);
        printJob.setPrintable(this,pageForm);
    }


    //--> effectuer l'impression de la fenetre

    void imprimer() {

        if (printJob==null) return;
        // Sets the Printable again in case enpage was never called; a print failure is only
        // logged.
        printJob.setPrintable(this,pageForm);
        if (printJob.printDialog()) {
            try {
                printJob.print();
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }

    void quitter() {
        // Ends the JVM without saving.
        System.exit(0);
    }

    void about() {
        // The about box is shown at a fixed size.
        B.setResizable(false);
        B.setVisible(true);
        B.show();
    }

    void prefs() {  // montre ou fait disparaitre la fenetre preferences
        // Toggles the preferences window each time it is called.
        P.setVisible(!P.isVisible());
    }

    /**
     * Empties GR and returns to modify mode; the window settings stay.
     */
    void clear() {
        o=od=null;
        GR.clear();
        select();
        repaint();
    }

    /**
     * Default mode: clicks edit objects; D is hidden.
     */
    void select() {
        create = false;
        modify = true;
        delete = false;
        D.setVisible(false);
    }

    /**
     * Public so that other classes can switch to delete mode; clicks then remove objects.
     */
    public void delete() {
        create= false;
        modify=false;
        delete=true;
        D.setVisible(false);
    }


    //--> doit on afficher le repere ?

    void affRepere() {
        // Toggles the axes, has dessin rebuild their path, and syncs the preferences check box
        // and, in standalone mode, the frame's check box.
        repereVisible=!repereVisible;
        dessin.pathAxis();
        repaint();
        P.checkRep.setSelected(repereVisible);
        if (outOfApplet) G.checkRep.setSelected(repereVisible);
    }


    //--> doit on afficher le quadrillage ?

    void affQuadrillage() {
        // Same pattern as affRepere, for the grid.
        quadrillageVisible=!quadrillageVisible;
        dessin.pathGrid();
        repaint();
        P.checkQuad.setSelected(quadrillageVisible);
        if (outOfApplet) G.checkQuad.setSelected(quadrillageVisible);
    }


    //--> doit-on normaliser les axes ?

    void normalise() {
        // dessin.normal adjusts the window scale; the panel only repaints afterwards.
        dessin.normal();
        repaint();
    }

    void affBarre() { // montre ou fait disparaitre la barre d'outils
        // Only hides or shows the toolbar; its buttons remain.
        T.setVisible(!T.isVisible());
        repaint();
    }

    void affDial() {  // montre ou fait disparaitre la zone de dialogue
        // D.vis records whether D is docked in this panel; revalidate re-lays out the drawing
        // after D is added or removed.
        if (D.vis) remove(D);
        else add(D,BorderLayout.SOUTH);
        D.vis=!D.vis;
        revalidate();
        repaint();

        if (outOfApplet) G.checkDial.setSelected(D.vis);
    }


    void aspect() {  // montre ou fait disparaitre la fenetre aspects
        // Toggles the aspect window.
        A.setVisible(!A.isVisible());
    }


    //--> prend une photo qui est sauvee dans un fichier type png ou eps

    void photo() {

        // Orders the rectangle's corners as in drawShapes, then clips it to the drawing.
        int x1=Pd.x,y1=Pd.y,x2=X,y2=Y;
        if (x1>x2) { int a=x2; x2=Pd.x; x1=a; }
        if (y1>y2) { int a=y2; y2=Pd.y; y1=a; }

        // Clipping example: a drag from (-20,30) to (900,400) on an 800x600 sheet gives x1=0,
        // y1=30, x2=800, y2=400.
        if (x1<0) x1=0; if (y1<0) y1=0; if (x2>dessin.W) x2=dessin.W; if (y2>dessin.H) y2=dessin.H;
        photo=false;
        // A click without a drag, or a rectangle outside the drawing, saves nothing.
        if (x1>=x2 || y1>=y2) return;
        // Chooser opens on the eps filter; only *.png and *.eps descriptions produce output.
        fc.setFileFilter(ff[4]);
        File dir=fc.getCurrentDirectory();

        if (fc.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {

          String ext_titre=fc.getFileFilter().getDescription();
          String titre=fc.getSelectedFile().getName();
          int i=titre.lastIndexOf('.');
          if (i>=0) titre=titre.substring(0,i);

          if (ext_titre.equals("*.png")) {
                   try {
                       File file=new File(fc.getCurrentDirectory()+"/"+titre+".png");
                       int sx=dessin.W;
                       int sy=dessin.H;
                       BufferedImage image=new BufferedImage(sx,sy,BufferedImage.TYPE_INT_RGB);
                       Graphics2D g2=image.createGraphics();
                       drawShapes(g2);
                       // Renders the whole sheet, then saves only the selected rectangle as a
                       // subimage.
                       ImageIO.write(image.getSubimage(x1,y1,x2-x1,y2-y1),"png",file);
                   } catch (IOException e) {
                       System.err.println(e);
                   }
            } else if (ext_titre.equals("*.eps")) {
                    ////// pour eps
                   try {
                        File file=new File(fc.getCurrentDirectory()+"/"+titre+".eps");
                        // The EPS bounding box is the rectangle, and the clip limits drawing to
                        // it; close writes the file.
                        EpsGraphics2D g2=new EpsGraphics2D(titre+".eps",file,x1,y1,x2,y2);
                        g2.setClip(x1,y1,x2-x1,y2-y1);
                        drawShapes(g2);
                        g2.close();
                   } catch (IOException e) {
                       System.err.println(e);
                   }
          }
          // Restores the directory held before the dialog.
          fc.setCurrentDirectory(dir);
       }
    }


    void affManuel() {
        // The help pane is created on first use and then toggled.
        if (H==null) {
            H=new HelpPane(this);
        }
        H.setVisible(!H.isVisible());
    }


    //--> Classe interne representant l'action lors d'une gestion d'evenement

    //---------------------------------------------------------------------------------------------

    public static class actionClass extends AbstractAction {
        /**
         * index is the 1-based position in actionString read from the resource entry; id is the
         * matching name.
         */
        int index;
        String id;
        private final zone owner;

        /**
         * element holds {label, tooltip, index}; an index outside 1..36 fails here on the
         * actionString lookup.
         */
        public actionClass(zone zone,String[] element) {
            super(element[0]);
            owner=zone;
            putValue(AbstractAction.SHORT_DESCRIPTION,element[1]);
            index=Integer.parseInt(element[2]);
            id=actionString[index-1];
        }

        /**
         * Adds a keyboard accelerator built from the key code and modifier mask.
         */
        public actionClass(zone zone,String[] element,int key,int mask) {
            this(zone,element);
            putValue(AbstractAction.ACCELERATOR_KEY,KeyStroke.getKeyStroke(key,mask));
        }


        /**
         * Accelerator and icon together.
         */
        public actionClass(zone zone,String[] element,int key,int mask,ImageIcon icon) {
            this(zone,element);
            putValue(AbstractAction.ACCELERATOR_KEY,KeyStroke.getKeyStroke(key,mask));
            putValue(AbstractAction.SMALL_ICON,icon);
        }


        /**
         * Icon only, no accelerator.
         */
        public actionClass(zone zone,String[] element,ImageIcon icon) {
            this(zone,element);
            putValue(AbstractAction.SMALL_ICON,icon);
        }


        /**
         * zoom is cleared first, so every action except zoom (19), which sets it again, cancels a
         * pending zoom rectangle.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            /** si l'action n'est pas zoom, le zoom doit passer a false */
            zoom=false;
            // Indices 24 to 36 are creation tools; D gets a 1-based tool number, so curve (24)
            // becomes 1 and text (36) becomes 13.
            if (index>23) { // creation
                owner.setCreate();
                owner.D.setCreate(index-23);
            } else   // action
                switch (index) {
                case 1:
                    owner.nouveau();
                    break;
                case 2:
                    owner.ouvrir();
                    break;
                case 3:
                    owner.sauver();
                    break;
                case 4:
                    owner.sauverSous();
                    break;
                case 5:
                    owner.imprimer();
                    break;
                case 6:
                    owner.enpage();
                    break;

                case 7:
                    owner.quitter();
                    break;

                case 8:
                    owner.about();
                    break;
                case 9:
                    owner.prefs();
                    break;
                case 10:
                    owner.clear();
                    break;
                case 11:
                    owner.select();
                    break;
                case 12:
                    owner.delete();
                    break;
                case 13:
                    owner.affRepere();
                    break;
                case 14:
                    owner.affQuadrillage();
                    break;
                case 15:
                    owner.normalise();
                    break;
                case 16:
                    owner.affBarre();
                    break;
                case 17:
                    owner.affDial();
                    break;
                case 18:
                    owner.aspect();
                    break;
                case 19:
                    // Only arms the mode; the rectangle is taken by the next press and release.
                    zoom=true;
                    break;
                case 20:
                    dessin.zoomPlus();
                    break;
                case 21:
                    dessin.zoomMoins();
                    break;
                case 22:
                    // Arms photo mode; mouseReleased calls photo with the dragged rectangle.
                    photo=true;
                    break;
                case 23:
                    owner.affManuel();
                    break;
            }
        }
    }


    //---------------------------------------------------------------------------------------------

    public static class TsmFilter extends FileFilter {
        // accepte les repertoires et les fichiers d'extension desc

        public String desc="tsm"; // tsm
        private final zone owner;

        public TsmFilter(zone zone,String desc) {
            owner=zone;
            this.desc=desc;
        }

        /**
         * Directories are accepted so the user can move through folders; files match by the text
         * after their last dot, ignoring case, so a.TSM passes and a name with no dot fails.
         */
        public boolean accept(File f) {
            if (f.isDirectory()) return true;

            String extension=f.getName();
            int i=extension.lastIndexOf('.');

            if (i<0)
                return false;
            extension=extension.substring(i+1);
            if (extension.equalsIgnoreCase(desc))
                return true;
            else
                return false;
        }

        public String getDescription() {
            // sauverSous and photo compare this string, such as *.png, to choose the format.
            return "*."+desc;
        }
    }


    //--> declenche une action

    void activate(AbstractAction o) {
        // Runs an action with a synthetic event; null is ignored, so unknown names from
        // actionForName do nothing.
        if (o!=null)
            o.actionPerformed(new ActionEvent(this,0,""));
    }


/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/


    //--> ces fonctions sont utilisees pour sauver les caracteristiques d'une feuille tsm
    //------------------------------------------------------------------------------------


    //--> configure la barre d'icones pour une nouvelle feuille


    void configureT(String[] params) {  //  les boutons d'un toolbar
        // space adds a fixed 20x5 gap, tab adds glue that pushes later buttons to the right, and
        // any other name adds the action of that name.
        for (int i=0;i<params.length;i++) {
            if (params[i].equals("space")) T.add(Box.createRigidArea(new Dimension(20,5)));
            else if (params[i].equals("tab")) T.add(Box.createHorizontalGlue());
            else T.add(actionForName(params[i]));
            // A comma is added only after an item: from barre( no comma is added, then new gives
            // barre(new, and a later open gives barre(new,open.
            if (tconfiguration.indexOf('(')<tconfiguration.length()-1) tconfiguration+=",";
            tconfiguration+=params[i];
        }
    }



    //--> ecrit le contenu d'un fichier d'extension TSM


    void writeFile(File F) {
        // Writes UTF-8 in the order readFile replays: window, toolbar, dialogue, then objects.
        PrintWriter pw=null;
        try {
            FileOutputStream f=new FileOutputStream(F);
            Charset charset=Charset.forName("UTF-8");
            OutputStreamWriter osw=new OutputStreamWriter(f,charset);
            BufferedWriter br=new BufferedWriter(osw);
            pw=new PrintWriter(br);
            // The leading colon marks a line that readFile skips.
            pw.println(": tsm created by edugraphe 1.1 on "+new Date()+"  charset : "+charset);
            pw.println(dessin.getDatas()); // fenetre
            if (T.isVisible()) {
                pw.println("ajouter(barre)");
                pw.println(tconfiguration);
            }
            if (D.vis) pw.println("ajouter(dialogue)");

            int N=GR.size();
            // Objects are renumbered just before writing, so each no matches its line's position
            // among the object lines.
            for (int i=0;i<N;i++) GR.elementAt(i).no=i;
            for (int i=0;i<N;i++) pw.println(GR.elementAt(i).getCommand());
            pw.flush();
        } catch(Exception e) {
            System.err.println(e);
        } finally {
            try {
                pw.close();
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }


    //--> ecrit le contenu d'un fichier d'extension html

    void writeHtml(File F) {
        // Same content as writeFile, placed inside an applet fichier parameter with each line
        // ending in " : "; the page title is the file name without its extension.
        PrintWriter pw=null;
         String titre=F.getName();
         int i=titre.lastIndexOf('.');
         if (i>=0) titre=titre.substring(0,i);
         try {
             FileOutputStream f=new FileOutputStream(F);
             Charset charset=Charset.forName("UTF-8");
             OutputStreamWriter osw=new OutputStreamWriter(f,charset);
             BufferedWriter br=new BufferedWriter(osw);
             pw=new PrintWriter(br);
             
             pw.println("<HTML>");
             pw.println("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
             pw.println("<HEAD>");
             pw.print  ("<TITLE>");
             pw.print  (titre);
             pw.println("</TITLE>");
             pw.println("</HEAD>");
             pw.println("<BODY><center>");

             // The applet page has a fixed 700x500 size, whatever the sheet's size.
             pw.println("<APPLET archive=\"edugraphe.jar\" code=\"applet_edugraphe\" width=700 height=500>");
             pw.println("<param name=\"fichier\" value=\"");
             pw.println(dessin.getDatas()+" : ");
             if (T.isVisible()) {
                 pw.println("ajouter(barre) : ");
                 pw.println(tconfiguration+" : ");
             }
             if (D.vis) pw.println("ajouter(dialogue) : ");

             int N=GR.size();
             for (i=0;i<N;i++) GR.elementAt(i).no=i;
             for (i=0;i<N;i++) pw.println(GR.elementAt(i).getCommand()+" : ");
             pw.println("\" >");
             pw.println("Votre navigateur ne supporte pas Java.");
             pw.println("</APPLET>");

             pw.println("</center></BODY>");
             pw.println("</HTML>");
             pw.flush();
         } catch (Exception e) {
             System.err.println(e);
         } finally {
              try {
                   pw.close();
                } catch (Exception e) {
                   System.err.println(e);
                }
         }
     }


    //--> true si le fichier designe existe, false sinon


    boolean exists(File file) {
        // Existence is tested by opening the file for reading; any IOException, including a
        // missing file or one that cannot be read, gives false.
        try {
            FileReader FR=new FileReader(file);
            FR.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }


    //--> positionne en interne les donnees du fichier de nom File

    void setFile(File file) {
        // Points the chooser at the file's folder and selects the file, then sets the title as
        // ouvrir does.
        File parentFile=file.getParentFile();
        if (parentFile!=null) fc.setCurrentDirectory(new File(parentFile.getAbsolutePath()));
        fc.setSelectedFile(file);
        dirName=fc.getCurrentDirectory().getName();
        String titre=file.getName();
        int i=titre.lastIndexOf('.');
        if (i>=0) titre=titre.substring(0,i);
        G.setTitle(fileName=titre);
    }


    //--> lit le contenu d'un fichier d'extension TSM

    void readFile(File F) {
        // A missing file is ignored and the current sheet stays as it was.
        if (!F.exists()) return;

        // Clears the panel (which undocks D), the toolbar buttons, the objects and the detection
        // state, so the file rebuilds everything.
        removeAll();     // supprime l'ancien contenu de la fenetre
        T.removeAll();
        // Toolbar and dialogue stay hidden unless the file adds them.
        T.setVisible(false);
        D.vis=false;
         GR.clear();
         od=o=null;
         // Reopened here and closed after the loop, so the file's barre(...) line is appended in
         // between.
         tconfiguration="barre(";
          
         BufferedReader br1=null;
         BufferedReader br2=null;
         try {
             FileInputStream f=new FileInputStream(F);
             Charset charset=Charset.forName("UTF-8");
             InputStreamReader fr=new InputStreamReader(f,charset);
             br2=new BufferedReader(fr);
             br1=new BufferedReader(new FileReader(F));
             String s="";
             while ((s=br2.readLine())!=null) {
                 // Blank lines and lines starting with ':' are skipped; every other line goes to
                 // parseLine.
                 if (s.length()>0 && s.charAt(0)!=':') {
                     parseLine(s);
                 }
             }
         } catch (Exception e) {
             System.err.println(e);
         } finally {
              try {
                   br1.close();
                   br2.close();
                } catch (Exception e) {
                   System.err.println(e);
                }
         }
         // After loading, the frame is resized to the file's window and the mode goes back to
         // select.
         tconfiguration+=")";
         setPreferredSize(new Dimension(dessin.W,dessin.H));
         if (outOfApplet) G.pack(); // ajuste la taille de la fenetre ...
         select();
         repaint();
     }

/**************************************************************************************/
//------------------------------------------------------------------------------------
/**************************************************************************************/


    //--> ces fonctions analysent la chaine contenue dans une ligne de commandes TSM
    //------------------------------------------------------------------------------



    //--> analyse une ligne de commandes


    void parseLine(String L) {
        // The command is the text before the first '('; its parameters lie between that and the
        // last ')', so a parameter may itself contain parentheses; a line without both is ignored.
        int left=L.indexOf('(');
        int right=L.lastIndexOf(')');
        if (left>=0 && right>left) {
            String command=L.substring(0,left).trim();
            String params=L.substring(left+1,right);
            Vector Ps=new Vector();
            // Parameters are split on commas and trimmed, so none can contain a comma, and empty
            // fields vanish: droite( 1 ,, 2 ) gives {"1","2"}.
            StringTokenizer st=new StringTokenizer(params,",");
            while (st.hasMoreTokens()) Ps.add(st.nextToken().trim());
            String[] command_params=new String[Ps.size()];
            Ps.toArray(command_params);

            // barre lines build the toolbar; all other commands go to parseCommand.
            if (command.equals("barre")) configureT(command_params); // barre d'icones
            else parseCommand(command,command_params);
            Ps=null;
            command_params=null;
        }
    }



    //--> analyse une commande


    void parseCommand(String command,String[] params) {
        // Unknown command names fall through every test and are ignored.
        if (command.equals("ajouter")) {
            for (String s:params) {
                if (s!=null) {
                    if (s.equals("barre")) {
                        // The toolbar goes to the NORTH of the host's content pane: the frame in
                        // standalone mode, the applet otherwise.
                        if (outOfApplet) G.getContentPane().add(T,BorderLayout.NORTH);
                        else AG.getContentPane().add(T,BorderLayout.NORTH);
                        T.setVisible(true);
                    } else if (s.equals("dialogue")) {
                        D.vis=true;
                        // Docks D below the drawing and records that it is shown.
                        add(D,BorderLayout.SOUTH);
                    }
                }
            }
        } else if (command.equals("fenetre")) dessin.setDatas(params);
        else if (command.equals("courbe")) line.buildCurve(params);
        else if (command.equals("pointsurcourbe")) point.buildPointOnCurve(params);
        else if (command.equals("suiterec")) point.buildRecSequence(params);
        else if (command.equals("suitegen")) point.buildGenSequence(params);
        else if (command.equals("euler")) line.buildEuler(params);
        else if (command.equals("domaine")) area.buildDomain(params);
        else if (command.equals("droite")) line.buildLine(params);
        else if (command.equals("pointlibre")) point.buildPoint(params);
        else if (command.equals("tangente")) line.buildSlope(params);
        else if (command.equals("pointinter")) point.buildPointInter(params);
        else if (command.equals("equation")) line.buildEquation(params);
        else if (command.equals("marque")) point.buildMark(params);
        else if (command.equals("boxicon")) area.buildIcon(params);
        else if (command.equals("text")) area.buildText(params);
        
    }
}
