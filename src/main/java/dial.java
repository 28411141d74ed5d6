/*
 * Dialogue panel under the drawing. For one status it lays out the formula rows, labels, text and
 * number fields, checkbox and lists named in LAYOUT, then sends input either to creation (o null)
 * or to the object being modified. setCreate and setObject set the status, and disposer rebuilds
 * the panel. Clicks on the drawing reach the two ask methods, which collect picks in PARAMS until
 * an object can be built. valider reads the fields, and ajouter puts a new object in the graph and
 * hands it to the zone for modification.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Zone de dialogue sous le dessin : les champs d'un mode de creation, ou ceux de l'objet
 * selectionne pour le modifier.
 */
public class dial extends JPanel {
    zone Z;
    boolean vis=false; // attache a la zone
    int status=0;      // mode de creation ou statut de l'objet modifie
    objetG o;          // objet modifie, null en creation
    /**
     * Holds the first point or line of a two-pick creation. It is cleared by setCreate and
     * ajouter, and cut back to one pick when a creation fails.
     */
    Vector PARAMS=new Vector(); // objets et points choisis pendant une creation

    /**
     * Indexed by status: row R0 of each layout shows dialcreate[status].
     */
    String[] dialcreate=dessin.extract("dialcreate");
    String[] str=dessin.extract("dialbox");

    /**
     * The digit of a T token indexes this array, so T0 to T4 are the only valid ones.
     */
    JTextField[] TF={new JTextField(10),new JTextField(10),new JTextField(10),new JTextField(10),new JTextField(10)};
    JTextField[] NF={new JTextField(3),new JTextField(3)};
    JCheckBox ckBox=new JCheckBox(str[0]);
    JComboBox methodList=new JComboBox(dessin.extract("dialmethod"));
    JComboBox solveList=new JComboBox(dessin.extract("dialsolve"));
    JComboBox decorList=new JComboBox(dessin.extract("dialdecor"));
    JButton valid=new JButton(str[1]);
    ligne[] R={new ligne(),new ligne(),new ligne(),new ligne()};
    /**
     * Each L token takes the next label in order, so a layout may hold at most six L tokens;
     * status 5 uses all six.
     */
    JLabel[] LB={new JLabel(),new JLabel(),new JLabel(),new JLabel(),new JLabel(),new JLabel()};

    /**
     * Les champs de chaque statut dans l'ordre de writeDatas et readDatas : R ligne de texte, L
     * etiquette du fichier de ressources, T et N champs, K case, M S D listes, / passage a la
     * ligne.
     */
    static final String[] LAYOUT={"",
	"R0 L T0 L T1 / L T2 L T3",
	"R0 T0 / R1",
	"R0 T0 L N0 K",
	"R0 L T0 / R1 N0 R2 T1 L N1 K",
	"R0 L T0 / L T1 L T2 / L T3 L T4 L N0",
	"R0 T0 R1 T1 / L N0 M K",
	"R0 T0",
	"R0 T0",
	"R0 T0 / R1",
	"R0",
	"R0 T0 R1 T1 R2 T2 / S L N0 R3 K",
	"R0 T0",
	"R0 T0 D"};

    /**
     * One listener is shared by every text field, every number field and the button, so Enter in
     * any field validates like a click.
     */
    ActionListener validListener=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		valider();
	    }
	};

    public dial(zone lzone) {
	Z=lzone;
	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	for (int i=0;i<TF.length;i++) TF[i].addActionListener(validListener);
	for (int i=0;i<NF.length;i++) NF[i].addActionListener(validListener);
	valid.addActionListener(validListener);
    }

    // ligne de texte et de formules, dessinee comme une box
    static class ligne extends JComponent {
	/**
	 * Holds strings and form objects; toBox draws a form through its own box and any other
	 * non-null item through toString.
	 */
	Vector items=new Vector();

	box toBox() {
	    box B=new box();
	    for (int i=0;i<items.size();i++) {
		Object x=items.elementAt(i);
		if (x instanceof form) B.append(((form) x).toBox());
		else if (x!=null) B.append(x.toString());
	    }
	    return B;
	}

	public Dimension getPreferredSize() {
	    if (items.isEmpty()) return new Dimension(0,0);
	    box B=toBox();
	    // The 2 extra pixels leave a 1-pixel margin each side, matching the translation in
	    // paintComponent; the height is ascent plus descent.
	    return new Dimension((int) Math.ceil(B.w)+2,(int) Math.ceil(B.a+B.d)+2);
	}

	protected void paintComponent(Graphics g) {
	    if (items.isEmpty()) return;
	    box B=toBox();
	    Graphics2D g2=(Graphics2D) g;
	    g2.setColor(getForeground());
	    // Moving down by 1+a puts the baseline one ascent below the top margin, so the box starts
	    // at y=1.
	    g2.fill(B.G.createTransformedShape(AffineTransform.getTranslateInstance(1,1+B.a)));
	}
    }

    void setIcon(int row) {
	setIcon(row,null);
    }

    /**
     * Replaces the row's content, whereas addIcon appends to it.
     */
    void setIcon(int row,Object x) {
	R[row].items.clear();
	addIcon(row,x);
    }

    void addIcon(int row,Object x) {
	// Array elements are added one by one and null elements are skipped.
	if (x instanceof Object[]) {
	    Object[] t=(Object[]) x;
	    for (int i=0;i<t.length;i++) if (t[i]!=null) R[row].items.add(t[i]);
	} else if (x!=null) R[row].items.add(x);
	R[row].revalidate();
	R[row].repaint();
    }

    // dispose les champs du statut, etiquettes des lignes comprises
    void disposer() {
	removeAll();
	// A status of 0 or past the table gives an empty layout, so the panel holds only the validate
	// button.
	String s=status>0 && status<LAYOUT.length ? LAYOUT[status]:"";
	// These labels are used in order by each L token and by each R token other than R0, with k
	// counting them. For status 4 ("R0 L T0 / R1 N0 R2 T1 L N1 K") that is four labels: L, R1, R2,
	// L.
	String lab[]=s.length()>0 ? dessin.extract("dial"+status):null;
	int k=0,l=0;
	JPanel p=new JPanel(new FlowLayout(FlowLayout.LEFT));
	add(p);
	for (StringTokenizer st=new StringTokenizer(s);st.hasMoreTokens();) {
	    String t=st.nextToken();
	    // The second character is the index: "T3" gives 3, and a one-character token such as "K"
	    // gives 0.
	    int n=t.length()>1 ? t.charAt(1)-'0':0;
	    switch (t.charAt(0)) {
	    case '/': add(p=new JPanel(new FlowLayout(FlowLayout.LEFT))); break;
	    case 'R': setIcon(n,n==0 ? dialcreate[status]:lab[k++]); p.add(R[n]); break;
	    case 'L': LB[l].setText(lab[k++]); p.add(LB[l++]); break;
	    case 'T': p.add(TF[n]); break;
	    case 'N': p.add(NF[n]); break;
	    case 'K': p.add(ckBox); break;
	    case 'M': p.add(methodList); break;
	    case 'S': p.add(solveList); break;
	    case 'D': p.add(decorList); break;
	    }
	}
	p.add(valid);
	// Fields are emptied on every layout; when modifying, setObject refills them afterwards
	// through refresh.
	for (int i=0;i<TF.length;i++) TF[i].setText("");
	for (int i=0;i<NF.length;i++) NF[i].setText("");
	setVisible(true);
	revalidate();
	repaint();
    }

    /**
     * Clearing o and PARAMS keeps a pick left over from another mode from being reused.
     */
    void setCreate(int status) {
	o=null;
	PARAMS.clear();
	this.status=status;
	disposer();
    }

    /**
     * The order matters: disposer empties the fields and refresh then writes the object's data
     * into them. The aspect pane then follows the same object.
     */
    void setObject(objetG o) {
	this.o=o;
	status=o.getStatus();
	disposer();
	refresh();
	Z.A.setObject(o);
    }

    void refresh() {
	if (o==null) return;
	o.writeDatas();
	revalidate();
	repaint();
    }

    void changeFont(Font f) {
	Component[] c={ckBox,methodList,solveList,decorList,valid};
	for (int i=0;i<c.length;i++) c[i].setFont(f);
	for (int i=0;i<TF.length;i++) TF[i].setFont(f);
	for (int i=0;i<NF.length;i++) NF[i].setFont(f);
	for (int i=0;i<LB.length;i++) LB[i].setFont(f);
	// Rows are only revalidated, so their size is measured again from their boxes.
	for (int i=0;i<R.length;i++) R[i].revalidate();
	repaint();
    }

    // clic sur un endroit vide du dessin
    void ask(int x,int y) {
	// Clicks do nothing unless the zone is in creation mode.
	if (!Z.create) return;
	if (status==dessin.CREATE_POINT) ajouter(point.createPoint());
	else if (status==dessin.CREATE_LINE && PARAMS.size()==1) {
	    PARAMS.add(dessin.gridPoint());
	    ajouter(line.createLine(PARAMS));
	} else if (status==dessin.CREATE_MARK) {
	    // The mark is vertical when the click is horizontally closer to the origin than
	    // vertically. A click 10 px right of and 80 px above the origin gives a vertical mark at
	    // the ordinate of y.
	    boolean vertical=Math.abs(x-dessin.ORIGIN.x)<Math.abs(y-dessin.ORIGIN.y);
	    marque m=vertical ? new marque(true,(float) dessin.ordG(y)):new marque(false,(float) dessin.absG(x));
	    m.maj();
	    ajouter(m);
	}
    }

    // clic sur un objet du dessin
    void ask(objetG obj) {
	if (!Z.create) return;
	switch (status) {
	case dessin.CREATE_POINT_ON_CURVE: ajouter(point.createPointOnCurve(obj)); break;
	case dessin.CREATE_REC_SEQUENCE:
	    if (obj instanceof courbe) {
		double n=dessin.getValue(NF[0].getText());
		// The term count comes from NF[0]; any undefined, negative or non-integer value gives 5.
		// "3" gives 3, while "2.5" or "-1" gives 5.
		ajouter(new suiterec((courbe) obj,dessin.gridPoint(),dessin.def(n) && n>=0 && Math.floor(n)==n ? (int) n:5));
	    }
	    break;
	case dessin.CREATE_DOMAIN: if (obj instanceof courbe) ajouter(new domaine((courbe) obj)); break;
	case dessin.CREATE_LINE:
	    if (obj instanceof point) {
		PARAMS.add(obj);
		if (PARAMS.size()==2) ajouter(line.createLine(PARAMS));
	    }
	    break;
	case dessin.CREATE_TANGENT: ajouter(line.createSlope(obj)); break;
	case dessin.CREATE_POINT_INTER:
	    if (obj instanceof line) {
		PARAMS.add(obj);
		if (PARAMS.size()==2) ajouter(point.createPointInter(PARAMS));
	    }
	    break;
	case dessin.CREATE_EQUATION: ajouter(line.createEquation(obj)); break;
	// A click on an object while creating a mark is handled as a click on an empty place at the
	// mouse position.
	case dessin.CREATE_MARK: ask((int) dessin.MOUSE.x,(int) dessin.MOUSE.y); break;
	}
    }

    // ajoute l'objet cree au graphe et le montre pour modification
    void ajouter(objetG g) {
	if (g==null) {
	    // On a failed creation only the first pick is kept, so the user can pick the second again.
	    if (PARAMS.size()>1) PARAMS.setSize(1);
	    return;
	}
	Z.GR.add(g);
	// A mark's label BI goes into the graph right after the mark.
	if (g instanceof marque) Z.GR.add(g.BI);
	PARAMS.clear();
	// The zone then switches to modifying the new object.
	Z.setModify(g);
	Z.repaint();
    }

    // validation des champs
    void valider() {
	// In creation, only the statuses listed below build from the fields; any other status does
	// nothing here.
	if (o==null) {
	    String[] t={TF[0].getText(),TF[1].getText(),TF[2].getText(),TF[3].getText(),TF[4].getText()};
	    switch (status) {
	    case dessin.CREATE_CURVE: ajouter(line.createCurve(t)); break;
	    case dessin.CREATE_GEN_SEQUENCE: ajouter(point.createGenSequence(new String[] {t[0],NF[0].getText(),t[1],NF[1].getText()})); break;
	    case dessin.CREATE_EULER: ajouter(line.createEuler(new String[] {t[0],t[1],t[2],t[3],t[4],NF[0].getText()})); break;
	    case dessin.CREATE_POINT: ajouter(point.createPoint(new String[] {t[0]})); break;
	    case dessin.CREATE_LINE: ajouter(line.createLine(new String[] {t[0]})); break;
	    case dessin.CREATE_TEXT: ajouter(area.createText(new String[] {t[0]},decorList.getSelectedIndex())); break;
	    }
	    return;
	}
	// The checkbox sets affiche only when the status layout shows it.
	if (status>0 && LAYOUT[status].indexOf('K')>=0) o.affiche=ckBox.isSelected();
	if (o instanceof domaine) ((domaine) o).compute=methodList.getSelectedIndex();
	if (o instanceof equation) ((equation) o).compute=solveList.getSelectedIndex();
	if (o instanceof text) o.type=decorList.getSelectedIndex();
	// The list choices are stored before readDatas so it reads them; refresh then writes the
	// values back into the fields.
	o.readDatas();
	refresh();
	Z.repaint();
    }
}
