/*
 * Floating editor for the look of one graphic object of a zone: a clickable colour grid, a colour
 * swatch and button, tob/fob radios choosing whether a pick goes to col or to colf, and a name
 * field with a text/formatted choice. setObject must run before the controls have any effect,
 * because every listener returns early while o is null. A click in TableColor calls sendColor,
 * which writes the chosen colour into the object and repaints Z. Validating the name, or switching
 * between the text and form radios, runs fieldListener, which writes name and prettyprint,
 * rebuilds the icon, recalculates some objects and refreshes Z.D.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class AspectPane extends JFrame {
    zone Z;
    objetG o;
    String[] str;

    /**
     * Created in a field initialiser, before the constructor runs: 12 gradient rows and 5 steps
     * per hue segment give a grid of 12+1+6 = 19 rows by 6*5+1 = 31 columns, in 10 by 10 pixel
     * cells, so 310 by 190 pixels.
     */
    TableColor table=new TableColor(this,(short)12,(short)5,(short)10,(short)10);
    /**
     * Column 0 is a grey ramp; the other columns hold a full hue cycle. Row ligne_degrade holds
     * the pure hues, the rows above it fade toward white, and the ligne_degrade/2 rows below it
     * darken.
     */
    class TableColor extends JPanel {
	int l; // nombre de ligne
	int c; // nombre de colonne
	int w,h;
	int i0,j0;
	boolean selected;
	Color[][] tab;
	final AspectPane aspectPane;
	
	public TableColor(AspectPane ap,short ligne_degrade,short colonne_base,short hauteur,short largeur) {
	    aspectPane=ap;
	    selected=false;
	    l=ligne_degrade+1+(ligne_degrade/2);
	    c=6*colonne_base+1;
	    h=hauteur;w=largeur;
	    tab=new Color[l][c];
	    setPreferredSize(new Dimension(c*w,l*h));
	    addMouseListener(colorListener);
	    LineDescriptor D=new LineDescriptor(colonne_base);
	    
	    // gradient des gris
	    float t;
	    for (t=0;t<l;t++) {
		// t is a float, so t/(l-1) is real division: with 19 rows, row 0 is white (f=1) and row 18
		// is black (f=0).
		float f=1-t/(l-1);
		tab[(int)t][0]=new Color(f,f,f);
	    }

	    // ligne de couleur pure
	    for (int j=1;j<c;j++) tab[ligne_degrade][j]=D.nextColor();

	    // teintes claires saturees
	    for (t=0;t<ligne_degrade;t++) {
		// reset(u, 1) raises the floor of every channel, so t=0 gives u=12/13 (nearly white) and
		// t=11 gives u=1/13, close to the pure row. reset(float,float) keeps the step count p.
		D.reset(1-(t+1)/(ligne_degrade+1),1);
		for (int j=1;j<c;j++) tab[(int)t][j]=D.nextColor();
	    }

	    // teintes foncees saturees
	    for (t=0;t<ligne_degrade/2;t++) {
		// reset(0, v) lowers the ceiling instead: with 12 gradient rows, v runs from 12/13 down to
		// 7/13 over the six dark rows.
		D.reset(0,1-(t+1)/(ligne_degrade+1));
		for (int j=1;j<c;j++) tab[ligne_degrade+1+(int)t][j]=D.nextColor();
	    }

	}
	
	public void paintComponent(Graphics g) {
	    g.setColor(Color.lightGray);g.fillRect(0,0,getWidth(),getHeight());
	    for (int i=0;i<l;i++)
		for (int j=0;j<c;j++) {
		    g.setColor(tab[i][j]);
		    // w-1 and h-1 leave a one-pixel gap, so the light grey background draws the grid
		    // lines.
		    g.fillRect(j*w,i*h,w-1,h-1);
		}

	    if (!selected) return;
	    Color C=tab[i0][j0];
	    // The sum of the red, green and blue components picks the outline colour: black on light
	    // cells, white on dark ones, so the selection ring stays visible.
	    if (C.getRed()+C.getGreen()+C.getBlue()>0x17e) g.setColor(Color.black);
	    else g.setColor(Color.white);
	    g.drawOval(j0*w,i0*h,w-1,h-1);
	}
	
	MouseListener colorListener=new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    // Pixel coordinates become cell indexes by integer division, for example a click at
		    // (47, 23) with 10-pixel cells selects row 2, column 4.
		    i0=(e.getY())/h;
		    j0=(e.getX())/w;
		    selected=true;
		    Color c=tab[i0][j0];
		    aspectPane.sendColor(c);
		    repaint();
		}
	    };
    }
    
    // genere une rampe de couleur
    class LineDescriptor {
	/**
	 * r, g and b are integer steps from 0 to p; c is the moving counter; w names the channel that
	 * moves next (0 red, 1 green, 2 blue).
	 */
	short p; // precision
	short r,g,b,w,c;
	boolean dir; // true= croissant false=décroissant
	float u=0;
	float v=1;
	/**
	 * p is still 0 here; the constructor's reset call recomputes f once p is set.
	 */
	float f=(v-u)/p;
	
	LineDescriptor(short pr) {
	    p=pr;
	    reset();
	}
	
	void reset(short pr) {
	    p=pr;
	    reset();
	}
	
	void reset() {
	    u=0;
	    v=1;
	    f=(v-u)/p;	    
	    r=0;
	    // The start state, g=p with b about to drop from 1 to 0, makes the first color pure green
	    // (0,1,0); it then runs through yellow, red, magenta, blue and cyan.
	    g=p;
	    c=1;
	    b=1;
	    w=2;
	    dir=false;
	}

	void reset(float a,float v) {
	    u=a;
	    this.v=v;
	    f=(this.v-u)/p;	    
	    r=0;
	    g=p;
	    c=1;
	    b=1;
	    w=2;
	    dir=false;
	}

	/**
	 * Maps step i from 0 to p onto the range u to v, for example u=0, v=1, p=5 gives 0, 0.2, ...,
	 * 1.
	 */
	float floatV(int i) {return u+f*i;}

	void next() {
	    if (dir) c++; else c--;
	    if (w==0) r=c;
	    else
		if (w==1) g=c;
		else b=c;
	    // When the counter reaches the end of its range, the next channel takes over and the
	    // direction flips, so only one channel changes per step.
	    if ((dir && (c==p))||(!dir && (c==0))) {
		w++;
		if (w==3) w=0;
		dir=!dir;
	    }
	}

	Color nextColor() {next(); return new Color(floatV(r),floatV(g),floatV(b));}
    }

    
    JPanel panelColor=new JPanel();
    JPanel panelObjet=new JPanel();
    JPanel panelIcon=new JPanel();
    JPanel panelButton=new JPanel();
    JPanel panelName=new JPanel();
    
    JLabel lo=new JLabel("couleur");
    JLabel lco=new JLabel("   ");
    JLabel ln=new JLabel();

    JButton bo=new JButton("  ");
    JButton obo=new JButton();
    JButton valid=new JButton();
    JButton close=new JButton();

    JTextField tfn=new JTextField(5);

    JRadioButton tob=new JRadioButton();
    JRadioButton fob=new JRadioButton();
    JRadioButton textButton=new JRadioButton();
    JRadioButton formButton=new JRadioButton();

    /**
     * Every radio in rb gets radioListener in the constructor.
     */
    JRadioButton[] rb={tob,fob,textButton,formButton};
    ButtonGroup ogroup=new ButtonGroup();
    ButtonGroup ngroup=new ButtonGroup();
    
    /**
     * Components that changeFont restyles; the swatch, the colour button and the grid keep their
     * fonts.
     */
    Component[] co={lo,ln,tob,fob,textButton,formButton,tfn,valid,close};
   
    void sendColor(Color col) {
	if (o==null) return;
	lco.setBackground(col);
	if (tob.isSelected()) o.col=col;
	// The fill colour keeps the picked RGB and gets alpha 128 for domaine objects, 255 for all
	// others.
	if (fob.isSelected()) o.colf=new Color(col.getRed(),col.getGreen(),col.getBlue(),o instanceof domaine ? 128: 255);
	Z.repaint();
    }

    void setObject(objetG ob) {
	o=ob;
	lco.setBackground(o.col);obo.setBackground(o.col);
	tob.setSelected(true);
	// tob and fob are shown only when the object has a fill colour; otherwise picks always go to
	// col.
	tob.setVisible(o.colf!=null);fob.setVisible(o.colf!=null);
	// The name panel is hidden for boxicon and text objects, and the method stops before touching
	// the name field.
	boolean b=!((o instanceof boxicon) || (o instanceof text));
	panelName.setVisible(b);
	if (!b) return;
	// tfn must be filled before the radio selection below: a change of selection fires
	// radioListener, which runs fieldListener and copies tfn back into the object's name.
	tfn.setText(o.name);
	(o.prettyprint ? formButton : textButton).setSelected(true);
    }

    void changeFont(Font f)
    {
	for (int i=0;i<co.length;i++) co[i].setFont(f);
    }
    
    ActionListener choiceColorListener=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JButton b=(JButton)e.getSource();
		// obo carries the object's current colour, so pressing it sends that colour back through
		// sendColor to whichever target is selected.
		sendColor(b.getBackground());
	    }
	};

    ActionListener fieldListener=new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (o==null) return;
		// marque objects get their name through setName; other objects have the name field
		// assigned directly.
		if (o instanceof marque) ((marque)o).setName(tfn.getText(),false);
		else o.name=tfn.getText();
		o.prettyprint=formButton.isSelected();
		// Objects with an icon refresh the one they already have; the others build one with
		// setIcon.
		if (o.hasicon) o.BI.maj(); else o.setIcon();
		if ((o instanceof suiterec) || (o instanceof suitegen)) o.recalc();
		Z.D.refresh();
		Z.repaint();
	    }
	};

    ItemListener radioListener=new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		if (o==null) return;
		JRadioButton b=(JRadioButton)e.getSource();
		boolean etat=(e.getStateChange() == ItemEvent.SELECTED);
		// tob and fob only change which colour the swatch and button show; the text and form
		// radios apply the name and format at once through fieldListener.
		if (b==tob) {lco.setBackground(o.col);obo.setBackground(o.col);}
		else if (b==fob) {lco.setBackground(o.colf);obo.setBackground(o.colf);}
		else fieldListener.actionPerformed(new ActionEvent(this,0,""));
	    }
	};

    WindowAdapter windowListener=new WindowAdapter() {
	    public void windowOpened(WindowEvent e) {
		Point pt=Z.getLocation();
		// Places the window just to the right of the zone, aligned with its top.
		setLocation(pt.x+Z.getWidth(),pt.y);
	    }
	};


    public AspectPane(zone lzone) {
	// The window needs at least nine strings: eight control labels and the title at index 8.
	str=dessin.extract("aspectpanel");
	setTitle(str[8]);
	lo.setText(str[0]);
	ln.setText(str[1]);
	valid.setText(str[2]);
	close.setText(str[3]);
	tob.setText(str[4]);
	fob.setText(str[5]);
	textButton.setText(str[6]);
	formButton.setText(str[7]);
	Z=lzone;
	Container contentPane=getContentPane();
	contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.Y_AXIS));
	//---------panneau des couleurs---------//

	contentPane.add(panelColor);
	panelColor.setBorder(BorderFactory.createRaisedBevelBorder());
	panelColor.add(table);

	//---------panneau du symbole de l'objet--------------//
	
	contentPane.add(panelObjet);

	panelObjet.add(lco);

	lco.setOpaque(true);

	panelObjet.add(lo);

	panelObjet.add(obo);
	obo.setBorder(BorderFactory.createRaisedBevelBorder());
	obo.setPreferredSize(new Dimension(10,10));
	obo.addActionListener(choiceColorListener);

	panelObjet.add(Box.createHorizontalStrut(20));
	ogroup.add(tob);
	ogroup.add(fob);
	panelObjet.add(tob); 
	panelObjet.add(fob);
	// Hidden until setObject shows them for an object that has a fill colour.
	tob.setVisible(false);
	fob.setVisible(false);


	//---------panneau des etiquettes et des icones--------------//
	
	contentPane.add(panelName);

	panelName.add(ln);
	panelName.add(tfn);
	tfn.addActionListener(fieldListener);
	panelName.add(formButton);
	ngroup.add(formButton);
	// Formatted display is the default until setObject applies the object's prettyprint value.
	formButton.setSelected(true);	
	panelName.add(textButton);
	ngroup.add(textButton);

	//---------panneau des boutons------------//

	contentPane.add(panelButton);
	panelButton.setLayout(new BoxLayout(panelButton,BoxLayout.X_AXIS));
	panelButton.add(valid);
	valid.addActionListener(fieldListener);
	panelButton.add(Box.createHorizontalGlue());	
	panelButton.add(close);
	close.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    // Discards edits that were not validated by putting back the object's name before
		    // hiding.
		    tfn.setText((o==null)?"":o.name);
		    setVisible(false);
		}
	    }
	    );

	
	// listener universel  
	for (int i=0;i<rb.length;i++) rb[i].addItemListener(radioListener);
	addWindowListener(windowListener);
	setResizable(false);
	// pack runs after every panel is added, so the frame fits the grid and the controls.
	pack();
    }
    
}
