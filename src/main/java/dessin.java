import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Toutes les variables et fonctions relatives au repère, au quadrillage,
 * à la fenêtre graphique, ou au placement des objets graphiques
 * (point, ligne, courbe...)
 */

public class dessin {

	/** dimensions en pixels de la fenêtre graphique
	 *  valeurs réelles réglées par la fonction setSize(int,int)
	 *  lors du redimensionnement de la fenêtre
	 */
	static int W = 600;
	static int H = 400;

	/* position en pixels du repère
	 * modifiée lors d'un déplacement de repère
	 * ou d'un réglage précis par l'utilisateur
	 */
	static Point2D.Float ORIGIN = new Point2D.Float(W/2,H/2);

	/** facteur de conversion: une unité est représentée à l'écran
	 *  par UX/UNIT pixels horizontalement et UY/UNIT pixels verticalement
	 */
	public static final double UNIT = 0.02845274;

	/**
	 * With UX = 1, one unit spans 1/0.02845274, about 35.15 pixels. UX and UY multiply that.
	 */
	static double UX = 1;
	static double UY = 1;

	// les 4 extrêmes visibles à l'écran

	static double XG = -ORIGIN.x * UNIT / UX;
	/**
	 * With the default 600×400 window, ORIGIN (300,200) and UX = UY = 1, these give XG ≈ -8.54, XD
	 * ≈ 8.54, YB ≈ -5.69 and YH ≈ 5.69.
	 */
	static double XD =  (W-ORIGIN.x) * UNIT / UX;
	static double YB =  (ORIGIN.y-H) * UNIT / UY;
	static double YH =  ORIGIN.y * UNIT / UY;

	/**
	 * The y scale is negative because screen y grows downward. After any change of ORIGIN, UX or
	 * UY this transform must be reset, as moveOrigin and setOrigin do.
	 */
	static AffineTransform TO_SCREEN = new AffineTransform(UX/UNIT,
														   0,
														   0,
														   -UY/UNIT,
														   ORIGIN.x,
														   ORIGIN.y);

	/** coordonnées du pointeur de souris (en pixels)
	 */
	static Point2D.Float MOUSE = new Point2D.Float();

	/** fonctions de conversion
	 * unités arbitraires -> pixels
	 */
	static Point2D.Float screenPoint(double x, double y)
	{
		return new Point2D.Float((float)(ORIGIN.x+x*UX/UNIT),(float)(ORIGIN.y-y*UY/UNIT));
	}

	/** QUADRILLAGE ET CALCULS
	 *  =================================
	 */

	/* saisie à la souris: coordonnées arrondies
	 * à une précision près modifiable par l'utilisateur
	 */
	static double USER_GRID = 0.1;

	/**
	 * rint sends ties to the even multiple, and the result is a binary double: round(0.27, 0.1)
	 * gives 0.30000000000000004. A step of 0 or less returns d unchanged.
	 */
	static double round(double d, double step)
	{
		if(step<=0) return d;
		return step*Math.rint(d/step);
	}

	// point arrondi le plus proche
	static Point2D.Float gridPoint(double x, double y)
	{
		// x and y here are pixels; the result is in units rounded to USER_GRID.
		return new Point2D.Float((float)absG(x),(float)ordG(y));
	}

	static Point2D.Float gridPoint()
	{
		return gridPoint(MOUSE.x,MOUSE.y);
	}

	// coordonnées de la souris en unités arbitraires

	static Point2D.Float mousePoint()
	{
		return new Point2D.Float((float)abs(MOUSE.x),(float)ord(MOUSE.y));
	}

	static Point2D.Float startPoint()
	{
		return new Point2D.Float((float)abs(MOUSE_START.x),
									  (float)ord(MOUSE_START.y));
	}

	/* conversion unités arbitraires -> pixels
	 */
	static int absE(double x)
	{
		// Linear map between the extremes: XG→0, XD→W, YH→0, YB→H. ordE flips the axis through the
		// order of YH and YB, without a sign change.
		return (int)Math.rint(W*(x-XG)/(XD-XG));
	}

	static int ordE(double y)
	{
		return (int)Math.rint(H*(y-YH)/(YB-YH));
	}
	/* conversion pixels -> unités arbitraires
	 */
	static double abs(double x)
	{
		// Exact inverse of absE and ordE, without rounding.
		return XG+x*(XD-XG)/W;
	}

	static double ord(double y)
	{
		return YH+y*(YB-YH)/H;
	}

	// conversion pixels -> unités arbitraires arrondies à USER_GRID

	static double absG(double x)
	{
		return round(abs(x),USER_GRID);
	}

	static double ordG(double y)
	{
		return round(ord(y),USER_GRID);
	}

	/** DÉPLACEMENTS
	 * ======================================
	 */

	// origine et coordonnées de la souris au début du déplacement

	static Point2D.Float ORIGIN_START = new Point2D.Float(W/2,H/2);
	static Point2D.Float MOUSE_START = new Point2D.Float();

	static void mouseStart(int x, int y)
	{
		// Call once when the drag starts, before any moveOrigin. The origin, the mouse and each
		// object in Z.GR are saved so later offsets are measured from this state.
		ORIGIN_START.setLocation(ORIGIN);
		MOUSE_START.setLocation(x,y);
		for(int k=0;k<Z.GR.size();++k)
		{
			Z.GR.elementAt(k).savePoint();
		}

	}

	/** déplacer le repère
	 *  lors d'un déplacement de la souris
	 */
	static void moveOrigin()
	{
		// New origin = saved origin + mouse offset since mouseStart, so repeated drags don't
		// accumulate error. Then: transform, extremes (pathWindow), then grid and axis, which read
		// those extremes.
		ORIGIN.setLocation(ORIGIN_START.x+MOUSE.x-MOUSE_START.x,
						   ORIGIN_START.y+MOUSE.y-MOUSE_START.y);
		TO_SCREEN.setTransform(UX/UNIT,0,0,-UY/UNIT,ORIGIN.x,ORIGIN.y);

		pathWindow();
		if(Z.quadrillageVisible) pathGrid();
		if(Z.repereVisible) pathAxis();

		P.refresh();
		D.refresh();
	}

	/** déplacer un point d'une distance et dans une direction données
	 *  (direction en degrés)
	 */
	static void movePoint(Point2D point, double distance, double degrees)
	{
		double radians = Math.PI*degrees/180;
		point.setLocation(point.getX()+distance*Math.cos(radians),
						  point.getY()+distance*Math.sin(radians));
	}

	/** nouveau point déplacé d'une distance et dans une direction données
	 *  (direction en degrés)
	 */
	static Point2D.Float pointMove(Point2D point, double distance, double degrees)
	{
		double radians = Math.PI*degrees/180;
		return new Point2D.Float((float)(point.getX()+distance*Math.cos(radians)),
								 (float)(point.getY()+distance*Math.sin(radians)));
	}

	/** l'angle orienté (en degrés) entre l'axe des abscisses
	 *  et la droite joignant p1 et p2
	 *  s'il s'agit du même point, renvoie NaN (not a number)
	 *  convention directe si y2>y1
	 */
	static double getDegrees(Point2D p1, Point2D p2)
	{
		double d = p1.distance(p2);

		if(d==0) return Double.NaN;
		else
		{
			// acos gives 0..180 and the sign comes from the y difference, so the result is in
			// (-180, 180]. (0,0)→(0,-1) gives -90. Identical points give NaN.
			double angle = Math.acos((p2.getX()-p1.getX())/d);
			if(p2.getY()<p1.getY()) angle *= -1;
			return angle*180/Math.PI;
		}
	}

	// angle en radians

	static double getRadians(Point2D p1, Point2D p2)
	{
		double d = p1.distance(p2);

		if(d==0) return Double.NaN;
		else
		{
			double angle = Math.acos((p2.getX()-p1.getX())/d);
			if(p2.getY()<p1.getY()) angle *= -1;
			return angle;
		}
	}

	/** nouvelles coordonnées extrêmes
	 *  UX et UY recalculés
	 *  false si pas de réelle modification ou commande incorrecte
	 */
	public static boolean parseCoords(String[] values)
	{
		boolean modif = false;

		double d;

		// values needs at least 4 entries. An entry that doesn't parse, is infinite, or equals the
		// current value keeps the current extreme.
		double[] val = {XG,XD,YB,YH};

		for(int k=0;k<4;++k)
		{
			d = dblv(values[k]);

			if(def(d)&&d!=val[k])
			{
				val[k] = d;
				modif = true;
			}
		}

		// vérifier compatibilité des coordonnées
		if(!modif||val[0]>=val[1]||val[2]>=val[3]) return false;

		// Only a real change with XG < XD and YB < YH reaches here.
		XG = val[0];
		XD = val[1];
		YB = val[2];
		YH = val[3];

		// UX is chosen so the range fills exactly W pixels: XG = -6.5, XD = 6.5, W = 600 give UX ≈
		// 1.3132. ORIGIN is not recomputed here.
		UX = W*UNIT/(XD-XG);
		UY = H*UNIT/(YH-YB);

		// Grid floor: a step under 10 pixels on screen is raised to exactly 10 pixels. With UX =
		// 1, QX becomes at least 0.2845.
		if((UX*QX)/UNIT<10) QX = (10*UNIT)/UX;
		if((UY*QY)/UNIT<10) QY = (10*UNIT)/UY;

		return true;
	}

	/** nouvelles unités
	 *  XG, XD, YB, YH doivent être recalculés
	 *  false si pas de réelle modification ou commande incorrecte
	 */
	public static boolean parseUnits(String[] values)
	{
		boolean modif = false;

		double d;

		double[] val = {UX,UY};

		for(int k=0;k<2;++k)
		{
			d = dblv(values[k]);

			if(def(d)&&d!=val[k])
			{
				val[k] = d;
				modif = true;
			}
		}

		// Units must be positive.
		if(!modif||val[0]<=0||val[1]<=0) return false;

		UX = val[0];
		UY = val[1];

		// ORIGIN keeps its pixel position; the visible range grows or shrinks around it.
		XG = -ORIGIN.x * UNIT / UX;
		XD = (W-ORIGIN.x) * UNIT / UX;
		YB = (ORIGIN.y-H) * UNIT / UY;
		YH = ORIGIN.y * UNIT / UY;

		if((UX*QX)/UNIT<10) QX = (10*UNIT)/UX;
		if((UY*QY)/UNIT<10) QY = (10*UNIT)/UY;

		return true;
	}

	public static boolean parseGrid(String[] values)
	{
		boolean modif = false;

		double d;

		double[] val = {QX,QY};

		for(int k=0;k<2;++k)
		{
			d = dblv(values[k]);

			if(def(d)&&d!=val[k])
			{
				val[k] = d;
				modif = true;
			}
		}

		// QX and QY must stay positive, or pathGrid's loops never end.
		if(!modif||val[0]<=0||val[1]<=0) return false;

		QX = val[0];
		QY = val[1];

		if((UX*QX)/UNIT<10) QX = (10*UNIT)/UX;
		if((UY*QY)/UNIT<10) QY = (10*UNIT)/UY;

		return true;
	}

	public static boolean parseRound(String[] values)
	{
		boolean modif = false;

		double uGrid = dblv(values[0]);

		if(def(uGrid)&&uGrid>0&&uGrid!=USER_GRID)
		{
			modif = true;

			USER_GRID = uGrid;
		}

		double round = dblv(values[1]);

		if(def(round)&&round>0&&round!=ROUND)
		{
			modif = true;

			ROUND = round;

			// Decimal count from ROUND: 0.01 → 2, and 0.05 → 1 because log10 ≈ -1.30 rounds to -1.
			// A ROUND of 1 or more is itself the count, so 3 → 3.
			DIGITS = (round<1)
					 ? -(int)Math.rint(Math.log(round)/Math.log(10))
					 : (int)round;

			NF.setMaximumFractionDigits(DIGITS);
		}


		// True if either setting changed.
		return modif;
	}

	// les valeurs des coordonnées et leur conséquences

	static void coords(double[] val)
	{
		XG = val[0];
		XD = val[1];
		YB = val[2];
		YH = val[3];

		if((UX*QX)/UNIT<10) QX = (10*UNIT)/UX;
		if((UY*QY)/UNIT<10) QY = (10*UNIT)/UY;

		// UX and UY are not touched here; setOrigin then puts ORIGIN where 0 falls in the new
		// range.
		setOrigin();
	}

	static void coords(double[] val, boolean conserve)
	{
		if(conserve)
		{
			// Must run before coords(val), whose grid floor and setOrigin read UX and UY.
			UX = W*UNIT/(val[1]-val[0]);
			UY = H*UNIT/(val[3]-val[2]);
		}

		coords(val);
	}

	// zoom sans recentrage

	static void zoomPlus()
	{
		// Each side moves in by 1/8 of the span and the centre stays. [-6.5, 6.5] becomes [-4.875,
		// 4.875], three quarters of the width.
		coords(new double[]{(7*XG+XD)/8,(7*XD+XG)/8,
						 (7*YB+YH)/8,(7*YH+YB)/8},
			   true);
	}

	static void zoomMoins()
	{
		// Inverse of zoomPlus: the span grows by 4/3 around the centre, so [-6.5, 6.5] becomes
		// about [-8.667, 8.667].
		coords(new double[]{(7*XG-XD)/6,(7*XD-XG)/6,
						 (7*YB-YH)/6,(7*YH-YB)/6},
			   true);
	}

	static void newGrid(double[] step)
	{
		// No 10-pixel floor is applied here. Z may still be null.
		QX = step[0];
		QY = step[1];

		pathGrid();

		if(Z!=null) Z.repaint();
	}

	// retour aux dimensions par défaut

	static void normal()
	{
		// Extremes giving UX = UY = 1 while ORIGIN keeps its pixel position.
		coords(new double[]{-ORIGIN.x*UNIT,(W-ORIGIN.x)*UNIT,
							(ORIGIN.y-H)*UNIT,ORIGIN.y*UNIT},
			   true);
	}

	/** PEINTURE DES OBJETS GRAPHIQUES
	 * =================================
	 */

	// police pour l'expression des valeurs

	public static Font FONT_PLAIN = new Font("Lucida Sans", Font.PLAIN, 12);

	public static Font FONT_ITALIC = FONT_PLAIN.deriveFont(Font.ITALIC);

	// états graphiques

	static final BasicStroke STROKE
		= new BasicStroke(1.0f);

	static final BasicStroke DASHED
		= new BasicStroke(1.0f,
						  BasicStroke.CAP_BUTT,
						  BasicStroke.JOIN_MITER,
						  2,
						  new float[]{2.0f},
						  0.0f);

	static final BasicStroke BDASHED
		= new BasicStroke(2.0f,
						  BasicStroke.CAP_BUTT,
						  BasicStroke.JOIN_MITER,
						  2,
						  new float[]{4.0f,2.0f},
						  0.0f);

	// pour pointeur et objets libres

	static Color POINT_COLOR = new Color(0,0,0);

	static Color POINT_BACK_COLOR = new Color(255,0,0);


	// pour intersections

	static Color POINT_INTER_COLOR = new Color(21,42,42);

	static Color POINT_INTER_BACK_COLOR = new Color(216,216,216);

	// pour points sur courbe

	static Color POINT_ON_BACK_COLOR = new Color(216,216,216);

	// droite, courbe et tangente

	static Color LINE_COLOR = new Color(21,177,21);

	static Color CURVE_COLOR = new Color(255,21,42);

	// méthode d'Euler

	static Color EULER_COLOR = new Color(21,42,255);

	// champ des pentes

	static Color SLOPE_COLOR = new Color(234,21,234);

	// objets obtenus par résolution d'équations

	static Color EQUATION_COLOR = new Color(188,21,235);

	// autres objets (lignes et points de repère) et texte

	public static Color MARK_COLOR = new Color(105,105,105);

	// domaines

	static Color DOMAIN_COLOR = new Color(0,141,177);

	static Color DOMAIN_BACK_COLOR = new Color(157,196,255,128); // avec alpha

	// suites récurrentes (couleur)

	static Color REC_SEQUENCE_COLOR = new Color(128,128,128);

	static Color REC_SEQUENCE_BACK_COLOR = new Color(128,128,128);

	// autres suites (couleur)

	static Color GEN_SEQUENCE_COLOR = new Color(255,137,137);

	static Color GEN_SEQUENCE_BACK_COLOR = new Color(255,137,137);

	// contour de la fenêtre visible (unités arbitraires)

	static GeneralPath ZONE_PATH = new GeneralPath();

	static void pathWindow()
	{
		// Extremes follow ORIGIN, UX and UY; absE, ordE, abs and ord all read them.
		XG = -ORIGIN.x * UNIT / UX;
		XD = (W-ORIGIN.x) * UNIT / UX;
		YB = (ORIGIN.y-H) * UNIT / UY;
		YH = ORIGIN.y * UNIT / UY;

		ZONE_PATH.reset();

		// ZONE_PATH is in units, while AXIS_PATH and GRID_PATH are in pixels.
		ZONE_PATH.moveTo((float)XG,(float)YH);
		ZONE_PATH.lineTo((float)XG,(float)YB);
		ZONE_PATH.lineTo((float)XD,(float)YB);
		ZONE_PATH.lineTo((float)XD,(float)YH);

		ZONE_PATH.closePath();
	}

	/** REPERE
	 * ==========================
	 */

	// dessin du repère

	static GeneralPath AXIS_PATH = new GeneralPath();

	public static Color AXIS_COLOR = new Color(156,156,156);

	/** chemin du repère
	 *  déterminé par ORIGIN, les unités et les dimensions de la fenêtre
	 */
	static void pathAxis()
	{
		AXIS_PATH.reset();

		// In pixels; each axis crosses the whole window.
		AXIS_PATH.moveTo(0,ORIGIN.y);
		AXIS_PATH.lineTo(W,ORIGIN.y);
		AXIS_PATH.append(arrowPath(new Point2D.Float(W,ORIGIN.y),0,8),false);

		AXIS_PATH.moveTo(ORIGIN.x,H);
		AXIS_PATH.lineTo(ORIGIN.x,0);
		AXIS_PATH.append(arrowPath(new Point2D.Float(ORIGIN.x,0),-90,8),false);

		// Tick at x = 1 unit, from 2 pixels below the axis to 2 above.
		Point2D.Float point = screenPoint(1,0);

		AXIS_PATH.moveTo(point.x,point.y);
		movePoint(point,2,90);
		AXIS_PATH.moveTo(point.x,point.y);
		movePoint(point,4,-90);
		AXIS_PATH.lineTo(point.x,point.y);

		point = screenPoint(0,1);

		AXIS_PATH.moveTo(point.x,point.y);
		movePoint(point,2,180);
		AXIS_PATH.moveTo(point.x,point.y);
		movePoint(point,4,0);
		AXIS_PATH.lineTo(point.x,point.y);
	}

	/** chemin d'une pointe de flèche
	 */
	static GeneralPath arrowPath(Point2D.Float point, double initialDegrees, double length)
	{
		GeneralPath path = new GeneralPath();

		// Reversed direction so the wings go back from the tip, staying in (-180, 180]: 0 → 180,
		// -90 → 90.
		double degrees = (initialDegrees>0)?initialDegrees-180:initialDegrees+180;

		// Wings are length long at ±25°. Both sides curve through one control point half a length
		// behind the tip.
		Point2D.Float point1 = pointMove(point,length,degrees-25);
		Point2D.Float point2 = pointMove(point,length/2,degrees);

		Point2D.Float point3 = pointMove(point,length,degrees+25);

		path.moveTo(point1.x,point1.y);
		path.quadTo(point2.x,point2.y,point.x,point.y);
		path.quadTo(point2.x,point2.y,point3.x,point3.y);

		return path;
	}

	// pour le traçage des vecteurs

	static Point2D.Float[] AP = {new Point2D.Float(),new Point2D.Float(),
								 new Point2D.Float(),new Point2D.Float()};

	/**
	 * P1 and P2 are in units. The head is built in pixels so it keeps its screen size at any zoom,
	 * then converted back with abs and ord. AP is shared scratch, so calls must not overlap.
	 */
	static GeneralPath userVect(Point2D.Float P1, Point2D.Float P2,
									 float degenerateLength,
									 float ratio,
									 float length,
									 float dAlpha)
	{
		GeneralPath path = new GeneralPath();

		AP[1].setLocation(P1);
		AP[2].setLocation(P2);

		TO_SCREEN.transform(AP[1],AP[1]);
		TO_SCREEN.transform(AP[2],AP[2]);

		double distance = AP[1].distance(AP[2]);

		// The head is drawn only if the segment is at least degenerateLength pixels on screen; the
		// shaft always is.
		if(distance>=degenerateLength)
		{
			double degrees = getDegrees(AP[2],AP[1]);

			// When ratio is 1, the tip is on P2 with the control point length/2 behind. Otherwise
			// the control point sits distance·ratio from P2 toward P1, and the tip length/2 nearer
			// P2.
			AP[0].setLocation(pointMove(AP[2],
										(ratio!=1f)?distance*ratio:(length/2),
										degrees));

			if(ratio!=1f)
			{
				movePoint(AP[2],distance*ratio-length/2,degrees);
			}

			AP[1].setLocation(pointMove(AP[2],length,degrees-dAlpha));
			AP[3].setLocation(pointMove(AP[2],length,degrees+dAlpha));

			for(int k=0;k<4;++k)
			{
				AP[k].setLocation(abs(AP[k].x),ord(AP[k].y));
			}

			path.moveTo(AP[1].x,AP[1].y);
			path.quadTo(AP[0].x,AP[0].y,AP[2].x,AP[2].y);
			path.quadTo(AP[0].x,AP[0].y,AP[3].x,AP[3].y);

		}

		path.moveTo(P1.x,P1.y);
		path.lineTo(P2.x,P2.y);

		return path;
	}

	/**
	 * Same head in pixel coordinates, with no length check. Coincident points give a NaN angle and
	 * NaN head points.
	 */
	static GeneralPath screenVect(Point2D p1,
								  Point2D p2,
								  float ratio,
								  float length,
								  float dAlpha)
	{
		GeneralPath path = new GeneralPath();

		Point2D.Float p1_ = new Point2D.Float((float)p1.getX(),(float)p1.getY());
		Point2D.Float p2_ = new Point2D.Float((float)p2.getX(),(float)p2.getY());

		double distance = p1_.distance(p2_);
		double degrees = getDegrees(p2_,p1_);

		AP[0].setLocation(pointMove(p2_,
									(ratio!=1f)?distance*ratio:(length/2),
									degrees));

		AP[2].setLocation(p2_);

		if(ratio!=1f)
		{
			movePoint(AP[2],distance*ratio-length/2,degrees);
		}

		AP[1].setLocation(pointMove(AP[2],length,degrees-dAlpha));
		AP[3].setLocation(pointMove(AP[2],length,degrees+dAlpha));

		path.moveTo(AP[1].x,AP[1].y);
		path.quadTo(AP[0].x,AP[0].y,AP[2].x,AP[2].y);
		path.quadTo(AP[0].x,AP[0].y,AP[3].x,AP[3].y);

		path.moveTo((float)p1.getX(),(float)p1.getY());
		path.lineTo((float)p2.getX(),(float)p2.getY());

		return path;
	}

	// tracé du quadrillage sur un graphique Graphics2D

	static GeneralPath GRID_PATH = new GeneralPath();

	public static Color GRID_COLOR = new Color(210,210,210);

	static double QX = 1;
	static double QY = 1;


	/**
	 * Lines are in pixels, starting at the largest multiple of the step not above the lower
	 * extreme. XG = -6.5 with QX = 1 starts at -7, just left of the window.
	 */
	static void pathGrid()
	{
		GRID_PATH.reset();

		// parties entières des coordonnées extrêmes:

		// verticales:

		double x = QX*Math.floor(XG/QX);

		float X;

		while(x<=XD)
		{
			X = absE(x); // X <- x

			GRID_PATH.moveTo(X,0);
			GRID_PATH.lineTo(X,H);

			x += QX;
		}

		// horizontales:

		double y = QY*Math.floor(YB/QY);

		float Y;

		while(y<=YH)
		{
			Y = ordE(y);  // Y <- y

			GRID_PATH.moveTo(0,Y);
			GRID_PATH.lineTo(W,Y);

			y += QY;
		}
	}

	/** MÉTHODES DE DESSIN
	 * ==========================================
	 */

	static void traceFond()
	{
		// GRAPHICS must have been set through setGraphics.
		GRAPHICS.setColor(Color.white);
		GRAPHICS.fillRect(0,0,W,H);
    }

	static void traceRepere()
	{
		GRAPHICS.setColor(AXIS_COLOR);

		GRAPHICS.draw(AXIS_PATH);
    }

	static void traceQuadrillage()
	{
		GRAPHICS.setColor(GRID_COLOR);
		GRAPHICS.draw(GRID_PATH);
    }

	/** MÉTHODES GRAPHIQUES DIVERSES
	 *  =======================================
	 */

	// valeurs définies: ni NaN ni infinies

	static boolean def(double x)
	{
		return !(Double.isNaN(x)||Double.isInfinite(x));
	}

	static boolean def(float x)
	{
		return !(Float.isNaN(x)||Float.isInfinite(x));
	}

	static boolean def(Point2D p)
	{
		return def(p.getX())&&def(p.getY());
	}

	static boolean def(Point2D.Float p)
	{
		return def(p.x)&&def(p.y);
	}

	// seuil de tolérance en pixels pour le placement à la souris

	static double TOLERANCE = 4.0;

	static boolean repereProche()
	{
		// True near either axis line, not only near the origin.
		return Math.abs(ORIGIN.x-MOUSE.x)<TOLERANCE
		  ||Math.abs(ORIGIN.y-MOUSE.y)<TOLERANCE;
	}

	// point du dessin en réponse à un clic de souris ?

	static boolean mouseIsNear(float x, float y)
	{
		// x and y are in units. The distance is in pixels, so the tolerance stays the same on
		// screen at any zoom.
		return (MOUSE.distance(screenPoint(x,y)) < TOLERANCE);
	}

	static boolean mouseIsNear(Point2D p)
	{
		return (MOUSE.distance(screenPoint(p.getX(),p.getY())) < TOLERANCE);
	}

	/* distance euclidienne entre deux points du repère graphique
	 * les coordonnées (x1,y1) et (x2,y2) doivent être des pixels
	 */
	static double distE(int x1, int y1, int x2, int y2)
	{
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
	}

	static boolean isNear(Point2D p1, Point2D p2)
	{
		return(screenPoint(p1.getX(),p1.getY())
			   .distance(screenPoint(p2.getX(),p2.getY()))<TOLERANCE);
	}

	static boolean isVisualEqu(Point2D p1, Point2D p2)
	{
		Point2D.Float p1_ = screenPoint(p1.getX(),p1.getY());
		Point2D.Float p2_ = screenPoint(p2.getX(),p2.getY());

		// Equal when both pixel differences round to 0, i.e. within about half a pixel.
		return (Math.rint(p2_.x-p1_.x)==0)&&(Math.rint(p2_.y-p1_.y)==0);
	}

	static boolean isVisible(Point2D p)
	{
		if(!def(p)) return false;

		// Undefined points are not visible; points on the edges X = W or Y = H are.
		int X = absE(p.getX());
		int Y = ordE(p.getY());

		return (0<=X)&&(X<=W)&&(0<=Y)&&(Y<=H);
	}


	/** REGLAGE DES FORMATS NUMÉRIQUES
	 *  ========================================
	 */

	// paramètres régionaux

	public static Locale LOCALE = Locale.getDefault();

	/**
	 * NF and DSEP depend on LOCALE above. Static fields initialize in textual order, so keep this
	 * order.
	 */
	public static DecimalFormat NF = (DecimalFormat)NumberFormat.getInstance(LOCALE);

	/* séparateur décimal et séparateur des coordonnées
	 */
	public static char DSEP = NF.getDecimalFormatSymbols().getDecimalSeparator();
	/**
	 * ';' when the decimal separator is a comma, so "(1,5 ; 2)" stays readable.
	 */
	public static char ISEP = (DSEP==',')?';':',';


	/* précision pour l'affichage des nombres
	 *
	 * s'il s'agit d'un ROUND<1: calcul du nombre de décimales avec logarithme décimal,
	 * et modification de la précision avec NF.setMaximumFractionDigits()
	 */
	static double ROUND = 0.01;
	static int DIGITS = 2;

	/** formatage des nombres
	 */
	static String form(double d, int digits)
	{
		// NF is shared: its precision is changed for this call only and restored to DIGITS.
		NF.setMaximumFractionDigits(digits);
		String str = NF.format(d);
		NF.setMaximumFractionDigits(DIGITS);
		// A small negative value such as -0.001 at 2 digits formats as "-0".
		return str.equals("-0")?"0":str;
	}

	static String form(double d)
	{
		String str = NF.format(d);
		return str.equals("-0")?"0":str;
	}

	/** abscisse et ordonnée formatées
	 *  sous la forme "(x ; y)"
	 */
	static String form(Point2D p)
	{
		return "("+form(p.getX())+" "+ISEP+" "+form(p.getY())+")";
	}

	/** remplacement des points par le séparateur décimal local
	 */
	static String form(String s)
	{
		if(DSEP=='.') return s;

		StringBuffer buffer = new StringBuffer(s);

		int k = 0;

		while((k = buffer.indexOf("."))>=0)
		{
			buffer.setCharAt(k,DSEP);
		}

		return new String(buffer);
	}

	/** conversion texte -> valeurs
	 */
	static boolean boolv(String s)
	{
		return Boolean.valueOf(s).booleanValue();
	}

	static int intv(String s)
	{
		try
		{
			// Integer.MAX_VALUE marks text that doesn't parse.
			return Integer.parseInt(s);
		}
		catch(Exception exc)
		{
			return Integer.MAX_VALUE;
		}
	}

	static float fltv(String s)
	{
		try
		{
			// parseFloat first, then the locale format, e.g. "1,5" in a comma locale. NaN if both
			// fail.
			return Float.parseFloat(s);
		}
		catch(Exception exc)
		{
			try
			{
				return NF.parse(s).floatValue();
			}
			catch(ParseException exc1)
			{
				return Float.NaN;
			}
		}
	}

	static double dblv(String s)
	{
		try
		{
			return Double.parseDouble(s);
		}
		catch(Exception exc)
		{
			try
			{
				return NF.parse(s).doubleValue();
			}
			catch(ParseException exc1)
			{
				return Double.NaN;
			}
		}
	}

	/** extraire d'un texte sous la forme "(x ; y)" les 2 composantes
	 */
	static void putValues(Point2D.Float point, String s)
	{
		form F;

		int k = 0;

		nbre num;

		StringTokenizer tok = new StringTokenizer(s,"()"+ISEP);

		while (tok.hasMoreTokens() && k<2)
		{
			// Tokens are split on the parentheses and ISEP, and only the first two count. A token
			// that doesn't evaluate leaves its coordinate unchanged but still uses its slot.
			F = calcul.toForm(tok.nextToken());
			num = (F!=null)?F.eval(calcul.EVAL_POLYS).getNbre():null;

			if(num!=null)
			{
				if(k==0) point.x = (float)num.val;
				else point.y = (float)num.val;
			}

			k++;
		}
	}

	/** reprise d'une valeur sous forme d'une chaîne
	 */
	static double getValue(String s)
	{
		form F = calcul.toForm(s);
		nbre num;

		if(F!=null&&(num = F.eval(calcul.EVAL_POLYS).getNbre())!=null)
		{
			return num.val;
		}
		else return Double.NaN;
	}

	/** produit scalaire des vecteurs AB et AC
	 */
	static float dotProduct(Point2D.Float A,Point2D.Float B,Point2D.Float C)
	{
		return ((B.x-A.x)*(C.x-A.x)+(B.y-A.y)*(C.y-A.y));
	}

	static Point2D.Float pointInter(Point2D.Float A, Point2D.Float B,
									Point2D.Float C, Point2D.Float D)
	{
		// Intersection of the full lines AB and CD; m is not limited to [0,1]. Parallel lines give
		// denom 0 and a NaN point.
		float denom = (B.x-A.x)*(D.y-C.y)-(B.y-A.y)*(D.x-C.x);

		if(denom==0||Float.isNaN(denom))
		{
			return new Point2D.Float(Float.NaN,Float.NaN);
		}
		else
		{
			float m = ((C.x-A.x)*(D.y-C.y)-(C.y-A.y)*(D.x-C.x))/denom;

			return new Point2D.Float(A.x+m*(B.x-A.x),A.y+m*(B.y-A.y));
		}
	}

	static void setPointInter(Point2D.Float point,
							  Point2D.Float A, Point2D.Float B,
							  Point2D.Float C, Point2D.Float D)
	{
		// Same as pointInter, written into point.
		float denom = (B.x-A.x)*(D.y-C.y)-(B.y-A.y)*(D.x-C.x);

		if(denom==0||Float.isNaN(denom))
		{
			point.setLocation(Float.NaN,Float.NaN);
		}
		else
		{
			float m = ((C.x-A.x)*(D.y-C.y)-(C.y-A.y)*(D.x-C.x))/denom;

			point.setLocation(A.x+m*(B.x-A.x),A.y+m*(B.y-A.y));
		}
	}

	/* recherche la solution de l'équation dobj1(x) = dobj2(x) par dichotomie
	 * entre xi et xf
	 */
	static float solveD(line dobj1, line dobj2, float xi, float xf)
	{
		// Bisection needs opposite signs at xi and xf. The same sign or any undefined value gives
		// NaN, and an exact zero at a bound is returned at once.
		float xGauche = xi;
		float xDroite = xf;

		float yGauche, yDroite;
		float ySol, x;

		yGauche = (float)(dobj1.computeValue(xGauche)
						  - dobj2.computeValue(xGauche));
		yDroite = (float)(dobj1.computeValue(xDroite)
						  - dobj2.computeValue(xDroite));

		if(!def(xGauche)||!def(xDroite)||!def(yGauche)||!def(yDroite)
		   ||yGauche*yDroite>0) return Float.NaN;

		if(yGauche==0) return xGauche;
		if(yDroite==0) return xDroite;

		// Bisection stops at one pixel expressed in units, or an eighth of the interval if that is
		// smaller. With UX = 1 a pixel is about 0.0285 units. The eighth forces at least three
		// halvings.
		double eps = Math.min(UNIT/UX,(xf-xi)/8);

		// After the loop, the root of the chord, (xGauche·yDroite − xDroite·yGauche)/(yDroite −
		// yGauche), is returned. The denominator is never zero because the two signs stay strictly
		// opposite.
		while((xDroite - xGauche)>eps)
		{
			x = (xGauche + xDroite)/2;
			ySol = (float)(dobj1.computeValue(x) - dobj2.computeValue(x));

			if(ySol==0) return x;
			if(!def(ySol)) return Float.NaN;

			if(yGauche*ySol<0)
			{
				xDroite = x;
				yDroite = ySol;
			}
			else
			{
				xGauche = x;
				yGauche = ySol;
			}
		}

		// interpolation linéaire entre les deux bornes
	    return (xGauche*yDroite-xDroite*yGauche) / (yDroite-yGauche);
	}

	// estimation d'une solution à partir des valeurs aux bornes et au milieu

	static float solveT(line obj1, line obj2, float a, float b)
	{
		// Samples at a, the midpoint and b. An exact zero is returned in that order.
		float xGauche = a;
		float xDroite = b;
		float xMilieu = (a+b)/2;

		float sol = Float.NaN;

		float yGauche = (float)(obj1.computeValue(xGauche)
								-obj2.computeValue(xGauche));
		float yDroite = (float)(obj1.computeValue(xDroite)
								-obj2.computeValue(xDroite));
		float yMilieu = (float)(obj1.computeValue(xMilieu)
								-obj2.computeValue(xMilieu));

		if(!def(yGauche)||!def(yDroite)||!def(yMilieu)) return Float.NaN;

		if(yGauche==0) sol = xGauche;
		else
		if(yDroite==0) sol = xDroite;
		else
		if(yMilieu==0) sol = xMilieu;

		if(def(sol)) return sol;

		// Otherwise take the vertex of the parabola through the three samples. This reaches a root
		// where the curves touch without changing sign. It is kept only if it lies in [a, b] or
		// the difference there is exactly zero.
		sol = xMilieu + (yDroite-yGauche)*(xDroite-xGauche)
				/(2*yMilieu-yGauche-yDroite)/4;

		float yCorde = (float)(obj1.computeValue(sol)-obj2.computeValue(sol));

		return (sol>=xGauche&&sol<=xDroite||yCorde==0)?sol:Float.NaN;
	}

	static float solveD(form F, String var, float a, float b)
	{
		float xGauche = a;
		float xDroite = b;

		float yGauche, yDroite;
		float x, ySol;

		// Same bisection on the expression F in the variable var.
		yGauche = (float)(F.toDouble(var,xGauche));
		yDroite = (float)(F.toDouble(var,xDroite));

		if(!def(xGauche)||!def(xDroite)||!def(yGauche)||!def(yDroite)
		   ||yGauche*yDroite>0) return Float.NaN;

		if(yGauche==0) return xGauche;
		if(yDroite==0) return xDroite;

		double eps = Math.min(UNIT/UX,(b-a)/8);

		while((xDroite - xGauche)>eps)
		{
			x = (xGauche + xDroite)/2;
			ySol = (float)(F.toDouble(var,x));

			if(ySol==0) return x;
			if(!def(ySol)) return Float.NaN;

			if(yGauche*ySol<0)
			{
				xDroite = x;
				yDroite = ySol;
			}
			else
			{
				xGauche = x;
				yGauche = ySol;
			}
		}

		// interpolation linéaire entre les deux bornes

	    return (xGauche*yDroite-xDroite*yGauche) / (yDroite-yGauche);
	}

	/**
	 * The order of the dfen fields must match setDatas. The second 0.1 fills the slot setDatas
	 * skips.
	 */
	public static void setDefault(zone Z)
	{
		StringBuffer dconfig = new StringBuffer();

		// configuration

		dconfig.append("barre(point");
		dconfig.append(",");

		dconfig.append("pointoncurve");
		dconfig.append(",");

		dconfig.append("intersection");
		dconfig.append(",");

		dconfig.append("mark");
		dconfig.append(",");

		dconfig.append("space");
		dconfig.append(",");

		dconfig.append("line");
		dconfig.append(",");

		dconfig.append("tangent");
		dconfig.append(",");

		dconfig.append("curve");
		dconfig.append(",");

		dconfig.append("euler");
		dconfig.append(",");

		dconfig.append("space");
		dconfig.append(",");

		dconfig.append("recsequence");
		dconfig.append(",");

		dconfig.append("gensequence");
		dconfig.append(",");

		dconfig.append("equation");
		dconfig.append(",");

		dconfig.append("space");
		dconfig.append(",");

		dconfig.append("domain");
		dconfig.append(",");

		dconfig.append("space");
		dconfig.append(",");

		dconfig.append("select");
		dconfig.append(",");

		dconfig.append("delete");
		dconfig.append(",");

		dconfig.append("zoom");
		dconfig.append(",");

		dconfig.append("zoomp");
		dconfig.append(",");

		dconfig.append("zoomm");
		dconfig.append(",");

		dconfig.append("tab");
		dconfig.append(",");

		dconfig.append("aspect");
		dconfig.append(",");

		dconfig.append("prefs");
		dconfig.append(",");

		dconfig.append("help)");

		Z.dconfiguration = new String(dconfig);

		// préférences

		StringBuffer dfen = new StringBuffer();

		dfen.append("fenetre(");
		dfen.append(600); // largeur
		dfen.append(",");

		dfen.append(400); // hauteur
		dfen.append(",");

		dfen.append(-6.5); // XG
		dfen.append(",");

		dfen.append(6.5); // XD
		dfen.append(",");

		dfen.append(-3.5); // YB
		dfen.append(",");

		dfen.append(5.5); // YH
		dfen.append(",");

		dfen.append(0.1); // USER_GRID
		dfen.append(",");

		dfen.append(0.1);
		dfen.append(",");

		dfen.append(1); // QX
		dfen.append(",");

		dfen.append(1); // QY
		dfen.append(",");

		dfen.append(0.01); // ROUND
		dfen.append(",");

		dfen.append(true); // repère visible
		dfen.append(",");

		dfen.append(false); // quadrillage visible
		dfen.append(",");

		dfen.append("Lucida Sans");
		dfen.append(",");

		dfen.append(12);
		dfen.append(",");

		dfen.append(1); // UX
		dfen.append(",");

		dfen.append(1); // UY
		dfen.append(",");

		// couleur du repère

		dfen.append(156);
		dfen.append(",");

		dfen.append(156);
		dfen.append(",");

		dfen.append(156);
		dfen.append(",");

		// couleur du quadrillage

		dfen.append(210);
		dfen.append(",");

		dfen.append(210);
		dfen.append(",");

		dfen.append(210);

		dfen.append(")");

		Z.dfenetre = new String(dfen);

	}

	/** MODIFICATION DES PROPRIÉTÉS GRAPHIQUES DES OBJETS LIÉS AUX LAYERS
	 *  ===============================================================
	 */

	public static zone Z;

	public static void setZone(zone zone)
	{
		// Z is assigned first because setSize reads its flags and Z.GR. If the size is already
		// W×H, setSize does nothing.
		Z = zone;

		setGraphics(Z.getGraphics());

		setSize(Z.getWidth(),Z.getHeight());
	}

	public static void setGraphics(Graphics g)
	{
		GRAPHICS = (Graphics2D)g;

		// FRC is read after the antialiasing hint, so text measured with it matches what is drawn.
		GRAPHICS.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
								  RenderingHints.VALUE_ANTIALIAS_ON);

		FRC = GRAPHICS.getFontRenderContext();

		GRAPHICS.setFont(FONT_PLAIN);

		box.setLine();
	}

	public static Graphics2D GRAPHICS;
	static FontRenderContext FRC;

	// REDIMENSIONNEMENT DE LA FENÊTRE DU REPÈRE GRAPHIQUE

	public static void setSize(int w, int h)
	{
		// Otherwise ORIGIN, UX and UY are kept, so a larger window shows more range rather than
		// stretching. No repaint here.
		if(W==w&&H==h) return;

		W = w;
		H = h;

		pathWindow();
		if(Z.quadrillageVisible) pathGrid();
		if(Z.repereVisible) pathAxis();

		setShapes();
	}

	// MODIFICATION DE LA POLICE

	public static void setFont(Font f)
	{
		FONT_PLAIN = f;

		// The italic font must be derived again whenever FONT_PLAIN changes.
		FONT_ITALIC = FONT_PLAIN.deriveFont(Font.ITALIC);

		if(GRAPHICS!=null) GRAPHICS.setFont(FONT_PLAIN);

		box.setLine();
	}

	/* MODIFICATION DE ORIGIN
	 *  =============================
	 */

	static void setOrigin()
	{
		// Pixel position of 0: XG = -6.5, XD = 6.5, W = 600 give 300; YB = -3.5, YH = 5.5, H = 400
		// give about 244.4.
		setOrigin((W*XG)/(XG-XD),
				  (H*YH)/(YH-YB));
	}

	/* changement de position de ORIGIN
	 * x et y en pixels
	 */
	static void setOrigin(double x, double y)
	{
		// Order matters: transform, extremes, paths, panels, then object shapes, then repaint.
		ORIGIN.setLocation(x,y);

		TO_SCREEN.setTransform(UX/UNIT,0,0,-UY/UNIT,ORIGIN.x,ORIGIN.y);

		pathWindow();
		if(Z.quadrillageVisible) pathGrid();
		if(Z.repereVisible) pathAxis();

		P.refresh();
		D.refresh();

		setShapes();

		Z.repaint();
	}

	/* recalcul des formes de tous les objets graphiques
	 */
	static void setShapes()
	{
		for(int k = 0;k<Z.GR.size();++k)
		{
			Z.GR.elementAt(k).calcShape();
		}

	}

	/** LECTURE ET ÉCRITURE DES PRÉFÉRENCES
	 */
	public static String getDatas()
	{
		StringBuffer dfen = new StringBuffer();

		// This is the field order setDatas reads: 23 fields, with USER_GRID written twice.
		dfen.append("fenetre(");
		dfen.append(W);
		dfen.append(",");

		dfen.append(H);
		dfen.append(",");

		dfen.append(XG);
		dfen.append(",");

		dfen.append(XD);
		dfen.append(",");

		dfen.append(YB);
		dfen.append(",");

		dfen.append(YH);
		dfen.append(",");

		dfen.append(USER_GRID);
		dfen.append(",");

		dfen.append(USER_GRID);
		dfen.append(",");

		dfen.append(QX);
		dfen.append(",");

		dfen.append(QY);
		dfen.append(",");

		dfen.append(ROUND);
		dfen.append(",");

		dfen.append(Z.repereVisible);
		dfen.append(",");

		dfen.append(Z.quadrillageVisible);
		dfen.append(",");

		dfen.append(P.comboFont.getSelectedItem());
		dfen.append(",");

		dfen.append(P.comboSize.getSelectedItem());
		dfen.append(",");

		dfen.append(UX);
		dfen.append(",");

		dfen.append(UY);
		dfen.append(",");

		dfen.append(AXIS_COLOR.getRed());
		dfen.append(",");

		dfen.append(AXIS_COLOR.getGreen());
		dfen.append(",");

		dfen.append(AXIS_COLOR.getBlue());
		dfen.append(",");

		dfen.append(GRID_COLOR.getRed());
		dfen.append(",");

		dfen.append(GRID_COLOR.getGreen());
		dfen.append(",");

		dfen.append(GRID_COLOR.getBlue());

		dfen.append(")");

		return new String(dfen);
	}

	public static void setDatas(String[] values)
	{
		int k = 0;

		// W or H that doesn't parse becomes Integer.MAX_VALUE.
		W = intv(values[k++]);
		H = intv(values[k++]);

		XG = dblv(values[k++]);
		XD = dblv(values[k++]);
		YB = dblv(values[k++]);
		YH = dblv(values[k++]);

		USER_GRID = dblv(values[k++]);

		k++; // second USER_GRID ignoré
		QX = dblv(values[k++]);
		QY = dblv(values[k++]);

		ROUND = dblv(values[k++]);

		zone.repereVisible = boolv(values[k++]);

		zone.quadrillageVisible = boolv(values[k++]);

		P.comboFont.setSelectedItem(values[k++]);

		P.comboSize.setSelectedItem(values[k++]);

		// données étendues: unités et couleurs

		if(values.length>15)
		{
			// A base record has 15 fields, ending with the font size; a longer one carries the
			// units and two colors.
			UX = dblv(values[k++]);
			UY = dblv(values[k++]);

			int red = intv(values[k++]);
			int green = intv(values[k++]);
			int blue = intv(values[k++]);

			AXIS_COLOR = new Color(red,green,blue);

			red = intv(values[k++]);
			green = intv(values[k++]);
			blue = intv(values[k++]);

			GRID_COLOR = new Color(red,green,blue);

		}

		P.checkRep.setSelected(zone.repereVisible);

		P.checkQuad.setSelected(zone.quadrillageVisible);

		if(Z.outOfApplet)
		{
			Z.G.checkRep.setSelected(Z.repereVisible);

			Z.G.checkQuad.setSelected(Z.quadrillageVisible);
		}

		// ROUND must be positive. The digit rule is the same as in parseRound.
		DIGITS = (ROUND<1)
					? -(int)Math.rint(Math.log(ROUND)/Math.log(10))
					: (int)ROUND;

		NF.setMaximumFractionDigits(DIGITS);

		P.refresh();

		Z.setPreferredSize(new Dimension(W,H));

		// UX and UY are set from the window size and extremes before setOrigin, which needs them.
		UX = W*UNIT/(XD-XG);
		UY = H*UNIT/(YH-YB);

		setOrigin();
	}

	/** FABRICATION DES CHAÎNES DANS DIFFÉRENTES LANGUES
	 *  =====================================
	 */

	public static ResourceBundle RB = ResourceBundle.getBundle("appstrings", LOCALE);

	static Vector V = new Vector();

	public static String[] extract(String key)
	{
		// Splits on commas: consecutive commas give empty entries, and a trailing comma adds none.
		// V is shared scratch.
		V.clear(); int start = 0; int End;

		String str = RB.getString(key);

		do
		{
			if((End = str.indexOf(',',start))<0)
			{
				V.add(str.substring(start));

				break;
			}

			V.add(str.substring(start,End));

			start = End+1;

		}
		while(start<str.length());

		String[] values = new String[V.size()];

		V.toArray(values);

		return values;
	}

	/**
	 * RB must stay declared above these arrays, since static fields initialize in textual order.
	 */
	static String[] strline = extract("strline");

	static String[] strslope = extract("strslope");

	static String[] strpoint = extract("strpoint");

	static String[] strpointon = extract("strpointon");

	static String[] strsection = extract("strsection");

	static String[] strrec = extract("strrec");

	static String[] strequ = extract("strequ");

	static String[] strdom = extract("strdom");

	static String[] strcurve = extract("strcurve");

	static String[] strray = extract("strray");

	static String[] streuler = extract("streuler");

	static String[] strgen = extract("strgen");

	static String[] strpointinter = extract("strpointinter");

	static String[] strmark = extract("strmark");

	static String[] strtext = extract("strtext");

	static String[] strbox = extract("strbox");

	static String[] strsymb = extract("strsymb");

	public static PrefsPane P;

	public static dial D;

	/** MODES DE CRÉATION DES OBJETS
	 */

	public static final int CREATE_CURVE = 1;

	public static final int CREATE_POINT_ON_CURVE = 2;

	public static final int CREATE_REC_SEQUENCE = 3;

	public static final int CREATE_GEN_SEQUENCE = 4;

	public static final int CREATE_EULER = 5;

	public static final int CREATE_DOMAIN = 6;

	public static final int CREATE_POINT = 7;

	public static final int CREATE_LINE = 8;

	public static final int CREATE_TANGENT = 9;

	public static final int CREATE_POINT_INTER = 10;

	public static final int CREATE_EQUATION = 11;

	public static final int CREATE_MARK = 12;

	public static final int CREATE_TEXT = 13;

}
