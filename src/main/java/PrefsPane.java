/*
 * Builds a preferences window that shows the drawing's numeric settings in ten text fields, two
 * display checkboxes, a color palette and font pickers, and writes edits back into the static
 * state of dessin. Each group of fields applies on Enter through its own listener. The OK button
 * reparses the groups, then calls dessin.setOrigin, rewrites the fields through refresh and
 * refreshes Z.D. The palette stores the clicked color in dessin.AXIS_COLOR or dessin.GRID_COLOR
 * depending on the selected radio button. The font combos rebuild dessin's font and pass it to
 * Z.A, Z.D and each object in Z.GR.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PrefsPane extends JFrame {
    zone Z;
    /**
     * The palette has 12 tint rows and 5 steps per hue segment in 10-pixel cells. TableColor
     * expands this to 19 rows by 31 columns, a preferred size of 310 by 190.
     */
    protected TableColor table=new TableColor(this,(short)12,(short)5,(short)10,(short)10);
    protected String fontName;
    protected int fontSize=12;
    protected Font titleFont,bodyFont;
    JLabel lbg,lbd,lbb,lbh,lbx,lby,lbu,lbv,lbz,lbt;
    String lab[]=dessin.extract("prefslab");
    JLabel LB[]={lbg=new JLabel(lab[0]),lbd=new JLabel(lab[1]),lbb=new JLabel(lab[2]),lbh=new JLabel(lab[3]),
     lbx=new JLabel(lab[4]),lby=new JLabel(lab[5]),lbu=new JLabel(lab[6]),lbv=new JLabel(lab[7]),
     lbz=new JLabel(lab[8]),lbt=new JLabel(lab[9])};

    final JTextField tfg,tfd,tfb,tfh,tfx,tfy,tfu,tfv,tfz,tft;
    /**
     * Field order is fixed: 0-3 hold XG, XD, YB, YH, 4-5 hold UX, UY, 6-7 hold QX, QY, 8 holds
     * USER_GRID and 9 holds ROUND. windowDatas, the listeners and the constructor all index by
     * this order, and the LB labels follow it.
     */
    JTextField TF[]={
	tfg=new JTextField(4),tfd=new JTextField(4),
	tfb=new JTextField(4),tfh=new JTextField(4),
	tfx=new JTextField(4),tfy=new JTextField(4),
	tfu=new JTextField(4),tfv=new JTextField(4),
	tfz=new JTextField(4),tft=new JTextField(4)};
    JCheckBox checkRep,checkQuad;
    JCheckBox CK[];
    JRadioButton brep,bqua,bcac;
    JRadioButton RB[];
    ButtonGroup group=new ButtonGroup();
    String fontNames[]=GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(dessin.LOCALE);
    /**
     * The blank first entry fails Integer.parseInt, so choosing it leaves fontSize unchanged.
     */
    String fontSizes[]={"","8","9","10","11","12","14","16","18","24","32","48"};
    String str[]=dessin.extract("prefspane");
    //menu
    JComboBox comboFont=new JComboBox(fontNames);
    JComboBox comboSize=new JComboBox(fontSizes);
    JComboBox CB[]={comboFont,comboSize};

    /**
     * Linear search that returns the first index whose entry equals font, or -1 when none does;
     * font must not be null.
     */
    int getIndex(String font,String L[]) {
	for (int i=0;i<L.length;i++) if  (font.equals(L[i]))
	    return i;
	return -1;
    }

    //fen_prefs
    MouseListener buttonListener=new MouseAdapter() {
	// A shift-click parses the unit fields instead of the four bound fields, so one click applies
	// either the bounds or the units, never both, together with grid and round.
	public void mouseClicked(MouseEvent evt) {
	    boolean ok=evt.isShiftDown()?
		dessin.parseUnits(new  String[] {TF[4].getText(),TF[5].getText()}):
		dessin.parseCoords(new String[] {TF[0].getText(),TF[1].getText(),TF[2].getText(),TF[3].getText()});
	    // Each parse runs, so every changed field is applied.
	    ok=dessin.parseGrid(new String[] {TF[6].getText(),TF[7].getText()}) || ok;
	    ok=dessin.parseRound(new String[] {TF[8].getText(),TF[9].getText()}) || ok;
	    if (ok) {
		dessin.setOrigin();
		refresh();
		Z.D.refresh();
	    }
	}
    };
    /**
     * Enter in a bound field reapplies the origin but, unlike OK, does not rewrite the fields or
     * refresh Z.D.
     */
    ActionListener coordListener= new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    if (dessin.parseCoords( new String[] {TF[0].getText(),TF[1].getText(),TF[2].getText(),TF[3].getText()}) )
		dessin.setOrigin();
	}
    };
    ActionListener unitListener=new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    if (dessin.parseUnits(new String[] {TF[4].getText(),TF[5].getText()}))
		dessin.setOrigin();
	}
    };
    ActionListener gridListener=new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    if (dessin.parseGrid(new String[] {TF[6].getText(),TF[7].getText()}))
		dessin.setOrigin();
	}
    };
    /**
     * On success only the fields and Z.D are refreshed; the origin is not recomputed.
     */
    ActionListener roundListener=new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    if (dessin.parseRound(new String[] {TF[8].getText(),TF[9].getText()})) {
		refresh();
		Z.D.refresh();
	    }
	}
    };
    /**
     * Shows the palette when the axis or grid radio is selected and hides it for the third one,
     * calling pack so the window resizes to fit.
     */
    ItemListener radioListener=new ItemListener() {
	public void itemStateChanged(ItemEvent evt) {
	    JRadioButton bu=(JRadioButton) evt.getSource();
	    boolean open=evt.getStateChange()==ItemEvent.SELECTED;
	    if (brep.isSelected() || bqua.isSelected()) {
		if (!table.isVisible()) {
		    table.setVisible(true);
		    pack();
		}
	    }
	    else
		if (bcac.isSelected() && table.isVisible()) {
		    table.setVisible(false);
		    pack();
		}
	}
    };

    /**
     * Updates whichever of name or size the event came from, then builds a plain font from both
     * and hands it to dessin.
     */
    ItemListener comboListener=new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	    JComboBox source=(JComboBox) e.getSource();
	    if (source==comboFont) fontName=(String) source.getSelectedItem();
	    else if (source==comboSize)
		try {  fontSize=Integer.parseInt( (String) source.getSelectedItem()); }
	    catch (NumberFormatException ignore) {}
	    dessin.setFont(new Font(fontName,Font.PLAIN,fontSize));

	    // Without a zone nothing on screen is updated; otherwise both views and every object in
	    // Z.GR get the new font before one repaint.
	    if (Z==null) return;
	    Z.A.changeFont(dessin.FONT_PLAIN);
	    Z.D.changeFont(dessin.FONT_PLAIN);
	    for (int i=0;i<Z.GR.size();i++)
		Z.GR.elementAt(i).changeFont();
	    Z.repaint();
	}
    };


	    
    /**
     * On opening, places the pane against the right edge of the zone window, lowered by Z.A's
     * height plus this frame's top inset when Z.A is visible.
     */
    WindowAdapter windowListener = new WindowAdapter() {
	public void windowOpened(WindowEvent e) {
	    Point p=Z.getLocation();
	    setLocation(p.x+Z.getWidth(),p.y+(Z.A.isVisible()? Z.A.getHeight()+getInsets().top:0));
	}
    };


    /**
     * zone must be non-null, because its actions back the two checkboxes and its flags set their
     * initial state.
     */
    public PrefsPane(zone zone) {
	Z=zone;
	addWindowListener(windowListener);
	//style des labels
	brep=new JRadioButton(str[0]);
	bqua=new JRadioButton(str[1]);
	bcac=new JRadioButton(str[2]);
	RB=new JRadioButton[] {brep,bqua,bcac};
	checkRep=new JCheckBox(Z.repAction);
	checkQuad=new JCheckBox(Z.quadAction);
	CK=new JCheckBox[] {checkRep,checkQuad};
	titleFont=new Font("Lucida Sans",Font.BOLD,14);
	bodyFont=new Font("Lucida Sans",Font.PLAIN,12);
	fontName=bodyFont.getName();
	for(int i=0;i<LB.length;i++)
	    LB[i].setFont(bodyFont);
	for(int i=0;i<TF.length;i++) {
	    TF[i].setFont(bodyFont);
	    // Fields 0-3 go to coordinates, 4-5 to units, 6-7 to grid and 8-9 to round, matching the
	    // groups parsed on OK.
	    if (i<4) TF[i].addActionListener(coordListener);
	    else if (i<6) TF[i].addActionListener(unitListener);
	    else if (i<8) TF[i].addActionListener(gridListener);
	    else TF[i].addActionListener(roundListener);
	    TF[i].setHorizontalAlignment(JTextField.LEFT);
	}
	for(int i=0;i<CB.length;i++) {
	    CB[i].setFont(bodyFont);
	    CB[i].addItemListener(comboListener);
	}
	for(int i=0;i<CK.length;i++)
	    CK[i].setFont(bodyFont);
	for(int i=0;i<RB.length;i++) {
	    RB[i].setFont(bodyFont);
	    RB[i].addItemListener(radioListener);
	    group.add(RB[i]);
	}

	//layout des panels
	Container con=getContentPane();
	con.setLayout(new BoxLayout(con,BoxLayout.Y_AXIS));
	FlowLayout l=new FlowLayout(FlowLayout.LEFT);
	Panel p;
	JLabel t;

	//origine
	setTitle(str[3]);
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[4]));
	t.setFont(bodyFont);
	con.add(p=new Panel());
	p.add(lbg);
	p.add(tfg);
	p.add(Box.createHorizontalStrut(15));
	p.add(lbd);
	p.add(tfd);
	con.add(p=new Panel());
	p.add(lbb);
	p.add(tfb);
	p.add(Box.createHorizontalStrut(15));
	p.add(lbh);
	p.add(tfh);
	//repere
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[5]));
	t.setFont(bodyFont);
	con.add(p=new Panel());
	p.add(Box.createHorizontalStrut(20));
	p.add(checkRep);
	checkRep.setSelected(Z.repereVisible);
	p.add(Box.createHorizontalStrut(10));
	p.add(checkQuad);
	checkQuad.setSelected(Z.quadrillageVisible);
	//ux,uy
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[6]));
	t.setFont(bodyFont);
	con.add(p=new Panel());
	p.add(lbx);
	p.add(tfx);
	p.add(Box.createHorizontalStrut(15));
	p.add(lby);
	p.add(tfy);
	//u,v
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[7]));
	t.setFont(bodyFont);
	con.add(p=new Panel());
	p.add(lbu);
	p.add(tfu);
	p.add(Box.createHorizontalStrut(15));
	p.add(lbv);
	p.add(tfv);
	//grid,round
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[8]));
	t.setFont(bodyFont);
	con.add(p=new Panel());
	p.add(lbz);
	p.add(tfz);
	p.add(Box.createHorizontalStrut(15));
	p.add(lbt);
	p.add(tft);

	//colors
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[9]));
	t.setFont(bodyFont);
	con.add(p=new Panel(new FlowLayout()));
	p.add(brep);
	p.add(bqua);
	p.add(bcac);
	group.add(brep);
	group.add(bqua);
	group.add(bcac);
	// The third radio starts selected with the palette hidden, which matches the radio listener's
	// hide case.
	bcac.setSelected(true);
	con.add(table);
	table.setVisible(false);
	brep.addItemListener(radioListener);
	bqua.addItemListener(radioListener);
	bcac.addItemListener(radioListener);

	//font name, font size
	con.add(p=new Panel(l));
	p.add(t=new JLabel(str[10]));
	t.setFont(bodyFont);
	con.add(p=new Panel());
	p.add(comboFont);
	//select plain fontname
	comboFont.setSelectedIndex(getIndex(fontName,fontNames));

	p.add(comboSize);
	comboSize.setPrototypeDisplayValue("    ");
	comboSize.setPreferredSize(new Dimension(50,22)); //22 hardcoded
	// Editable, so sizes outside the list can be typed; comboListener parses whatever text is
	// committed.
	comboSize.setEditable(true);
	//select plain fontSize
	comboSize.setSelectedIndex(getIndex(fontSize+"",fontSizes));

	//ok,cancel
	con.add(p=new Panel());
	p.setLayout(new BoxLayout(p,BoxLayout.X_AXIS));
	JButton b=new JButton(str[11]);
	b.setFont(bodyFont);
	p.add(b);
	// Uses a mouse listener rather than an action listener so the handler can read the shift key
	// from the click event.
	b.addMouseListener(buttonListener);
	p.add(Box.createHorizontalGlue());
	JButton b2=new JButton(str[12]);
	b2.setFont(bodyFont);
	p.add(b2);
	b2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		// Hides the window without parsing; text typed since the last refresh stays in the fields.
		setVisible(false);
	    }
	});
	pack();
	setResizable(false);
	// Publishes this pane through dessin.P before refresh fills the fields.
	dessin.P=this;
	refresh();
    }

    /**
     * Formats the current dessin values with dessin.NF in the same order as TF.
     */
    String[] windowDatas() {
	return  new String[] {
	    dessin.NF.format(dessin.XG),
	    dessin.NF.format(dessin.XD),
	    dessin.NF.format(dessin.YB),
	    dessin.NF.format(dessin.YH),
	    dessin.NF.format(dessin.UX),
	    dessin.NF.format(dessin.UY),
	    dessin.NF.format(dessin.QX),
	    dessin.NF.format(dessin.QY),
	    dessin.NF.format(dessin.USER_GRID),
	    dessin.NF.format(dessin.ROUND)
	};
    }

    /**
     * data needs at least TF.length entries; any extra entries are ignored.
     */
    void affectDatas(String []data) {
	for (int i=0;i<TF.length;i++)
	    TF[i].setText(data[i]);
    }

    void refresh() {
	affectDatas(windowDatas());
    }

    /**
     * Returns the raw, unparsed field text in TF order.
     */
    String [] gatherDatas() {
	String[] data=new String[TF.length];
	for (int i=0;i<TF.length;i++)
	    data[i]=TF[i].getText();
	return data;
    }


    //ensemble de couleurs
    static class TableColor extends JPanel {
	/**
	 * l rows and c columns of cells w by h pixels. i0,j0 is the last clicked cell, meaningful only
	 * once selected is true.
	 */
	int l,c,w,h,i0,j0;
	boolean selected;
	Color [][] tab;
	MouseListener colorListener=new MouseAdapter() {
	    public void mouseClicked(MouseEvent evt) {
		// The cell comes from dividing the pixel position by the cell size: a click at x=57, y=23
		// with 10-pixel cells hits row 2, column 5.
		int i=evt.getY()/h;
		int j=evt.getX()/w;
		// ignore clicks outside the color grid
		if (i>=l || j>=c) return;
		i0=i;
		j0=j;
		selected=true;
		Color cc=tab[i0][j0];
		// With the third radio selected, a click only marks the cell.
		if (pane.brep.isSelected()) dessin.AXIS_COLOR=cc;
		if (pane.bqua.isSelected()) dessin.GRID_COLOR=cc;
		repaint();
		pane.Z.repaint();
	    }
	};
	final PrefsPane pane;
	/**
	 * With l0=12 and c0=5 the grid has 12+1+6=19 rows and 6*5+1=31 columns. Column 0 is a gray
	 * ramp, and columns 1-30 hold one full hue cycle per row.
	 */
	public TableColor(PrefsPane pane0,short l0,short c0,short h0,short w0) {
	    super();
	    pane=pane0;
       	    selected=false;
	    l=l0+1+l0/2;
	    c=6*c0+1;
	    h=h0;
	    w=w0;
	    tab=new Color[l][c];
	    setPreferredSize(new Dimension(c*w,l*h));
	    addMouseListener(colorListener);
	    LineDescriptor line=pane.new LineDescriptor(c0);
	    // Gray ramp from white in row 0 to black in the last row; with 19 rows, d steps by 1/18.
	    for(float i=0;i<l;i++) {
		float d=1-i/(l-1);
		tab[(int) i][0]=new Color(d,d,d);
	    }
	    // Row l0 runs the cycle from 0 to 1, giving the fully saturated hues.
	    for(int j=1;j<c;j++)
		tab[l0][j]=line.nextColor();
	    // Rows above it are tints: for row i the low end is 1-(i+1)/13, so row 0 spans 12/13 to 1
	    // and row 11 spans 1/13 to 1.
	    for(float i=0;i<l0;i++) {
		line.reset(1-(i+1)/(1+l0),1);
		for(int j=1;j<c;j++)
		    tab[(int) i][j]=line.nextColor();
	    }
	    // Rows below it are shades: the high end drops from 12/13 in row 13 to 7/13 in row 18
	    // while the low end stays 0.
	    for(float i=0;i<l0/2;i++) {
		line.reset(0,1-(i+1)/(1+l0));
		for(int j=1;j<c;j++)
		    tab[l0+1+(int) i][j]=line.nextColor();
	    }
	}
	public void paintComponent(Graphics g) {
	    // The gray fill shows through the one-pixel gap left around each cell.
	    g.setColor(Color.lightGray);
	    g.fillRect(0,0,getWidth(),getHeight());
	    for(int i=0;i<l;i++) 
		for(int j=0;j<c;j++) {
		    g.setColor(tab[i][j]);
		    g.fillRect(j*w,i*h,w-1,h-1);
		}
	    if (!selected) return;
	    Color cc=tab[i0][j0];
	    // Light colors, with a channel sum above 382 out of 765, get a black ring and dark ones a
	    // white ring.
	    if (cc.getRed()+cc.getGreen()+cc.getBlue()>382)	g.setColor(Color.black);
	    else g.setColor(Color.white);
	    g.drawOval(j0*w,i0*h,w-1,h-1);
	}
    }

    /**
     * Walks a hue cycle one unit per step. Each step moves one channel between 0 and p, switching
     * channel and direction at each end, and floatV maps a unit count k to u+k(v-u)/p.
     */
    class LineDescriptor {
	short p,r,g,b,w,c;
	boolean dir;
	/**
	 * These initial values are replaced by reset in the constructor before any color is built.
	 */
	float u=0,v=1,f=(v-u)/p;
	LineDescriptor(short p1) {
	    p=p1;
	    reset();
	}
	void reset(short p1) {
	    p=p1;
	    reset();
	}
	/**
	 * Start state is r=0, g=p, b=1 with c=1 on channel b going down, so the first nextColor lowers
	 * b to 0 and yields pure green (u, v, u).
	 */
	void reset(){
	    u=0;
	    v=1;
	    f=(v-u)/p;
	    r=0;
	    g=p;
	    c=1;
	    b=1;
	    w=2;
	    dir=false;
	}
	void reset(float uu,float vv){
	    u=uu;
	    v=vv;
	    f=(v-u)/p;
	    r=0;
	    g=p;
	    c=1;
	    b=1;
	    w=2;
	    dir=false;
	}
	float floatV(int i) {
	    return u+f*i;
	}
	/**
	 * Moves channel w by one unit; reaching p going up or 0 going down passes to the next channel
	 * in r, g, b order and flips the direction. After green, r climbs (yellow), g falls (red), b
	 * climbs (magenta), r falls (blue), g climbs (cyan), then b falls.
	 */
	void next() {
	    if (dir) c++;
	    else c--;
	    if (w==0) r=c;
	    else if (w==1) g=c;
	    else b=c;
	    if (dir && c==p || !dir && c==0) {
		w++;
		if (w==3) w=0;
		dir=!dir;
	    }
	}
	/**
	 * Steps before building the color, so the first call after a reset already returns the moved
	 * state.
	 */
	Color nextColor() {
	    next();
	    return new Color(floatV(r),floatV(g),floatV(b));
	}
    }
}
