/*
 * Generates the terms of a numeric sequence, either explicit in n or recursive in the previous
 * term y, and presents them both as a table of labelled values and as plotted points (n, u). maj
 * parses the defining expression, and recalc rebuilds the table rows V and points PT from n0, u0
 * and the term count np. Drawing, picking and the dialog methods all read those two lists.
 * readDatas takes new settings from the dialog and ends in maj or recalc, so every edit
 * regenerates the terms.
 */
import java.awt.geom.Point2D;
import java.util.Vector;

public class suitegen extends point
{
    Vector V  = new Vector();
    Vector PT = new Vector();
    form e = new form();
    /**
     * Index into PT of the point last picked by proche; -1 until a pick happens.
     */
    int sel=-1;
    double n0  =Double.NaN;
    double u0  =Double.NaN;
    String sf="y";
    String sv="n";

    boolean isRec = false;
    /**
     * Letter used in term labels such as u_0; setFirst rederives it on every recalc.
     */
    String fc0 = strrec[2];
                
    public suitegen(form expr,int n0,double u0,int np)
    {
        col  = GEN_SEQUENCE_COLOR;
        colf = GEN_SEQUENCE_BACK_COLOR;
        t = 2.f;
        affiche = true;
        this.n0 = n0;
        this.u0 = u0;
        this.np = np;

        maj(expr);
    }

    /**
     * A definition such as u = 2y+1 splits into the label id from the left side and e from the
     * right; the sequence is recursive whenever e contains y.
     */
    void maj(form expr)
    {
        cid = expr.toString();
        if (expr.op != null && expr.op.nom.equals("="))
        {
            id = expr.F.first().toString();
            e = expr.F.next();
        }
        else
        {
            e = expr;
            id = e.toString();
        }
        isRec = e.hasVar(sf);
        recalc();
    }

    void recalc()
    {
        V.clear();
        PT.clear();
        double n=n0;
        // Explicit sequences recompute the first term from e at n0 and store it back in u0;
        // recursive ones start from the given u0.
        double u=isRec?u0:e.toDouble(sv,n0);
        u0 = u;
        setFirst();
        
        isDef =  def(n)&& def(u);
        if (!isDef) return;

        V.add(new Object[]{calcul.toForm(fc0+"_"+n0),strsymb[3],form(u)});
        PT.add(new Point2D.Double(n,u));
        int i=0;
        // Adds at most np terms: a recursive step evaluates e at the current n and previous u,
        // both passed as floats, then advances n, while an explicit step advances n first. E.g. e
        // = 2y, n0 = 0, u0 = 1, np = 3 gives 1, 2, 4, 8. Generation stops at the first undefined
        // index or value.
        while (i < np)
        {
            if (isRec)
            {
                u = e.toDouble(sv,(float)n,sf,(float)u);
                n++;
            }
            else
            {
                n++;
                u = e.toDouble(sv,n);
            }
            if (!(def(n)&& def(u))) break;
            V.add(new Object[]{calcul.toForm(fc0+"_"+(n0+i+1)),strsymb[3],form(u)});
            PT.add(new Point2D.Double(n,u));
            i++;
        }
  
        // O holds the rows as an array and B their drawn table; changeFont rebuilds B from the
        // same O.
        if (V.size() > 0)
        {
            O = new Object[V.size()][3];
            V.toArray(O);
            B = box.boxTab(O,V.size(),3);
        }
        if (hasicon) BI.recalc();
    }

    void setFirst()
    {
        // Takes the first character after the first '(' of the name, or of the whole name when
        // there is none, so v gives v; an empty name or empty remainder falls back to strrec[2].
        String _nm = name.length() > 0 ?name:strrec[2];
        String _fc = _nm.substring(_nm.indexOf('(')+1);
        fc0 = _fc.length() > 0?_fc.substring(0,1):strrec[2];
    }

    void changeFont()
    {
        if (hasicon) BI.maj();
        if (V.size() > 0) B = box.boxTab(O,V.size(),3);
    }

    /**
     * Picks the first point near the mouse, copying it into p and storing its index in sel for
     * locate.
     */
    boolean proche()
    {
        if (!isDef) return false;
        boolean ret=false;
        for (int i=0;i < PT.size();i++)
        {
            Point2D.Double q = (Point2D.Double) PT.elementAt(i);
            ret = mouseIsNear(q);
            if (ret){p.setLocation(q);sel=i;break;}
        }
        return ret;
    }

    void trace()
    {
        if (!isDef) return;
        for (int i=0;i < PT.size();i++)
        {
            Point2D.Double p = (Point2D.Double) PT.elementAt(i);
            if (!(def(p.x)&& def(p.y))) continue;
            // Each defined point is drawn as a small ellipse centred on it, sized from t and
            // divided per axis by UX and UY, then filled and outlined in screen coordinates.
            E.setFrame(
                p.x-t*.02845274/UX,
                p.y-t*.02845274/UY,
                2*t*.02845274/UX,
                2*t*.02845274/UY);
            { GRAPHICS.setColor(colf);
              GRAPHICS.fill(TO_SCREEN.createTransformedShape(E));
            }
            { GRAPHICS.setColor(col);
              GRAPHICS.draw(TO_SCREEN.createTransformedShape(E));
            }
        }
        traceinfo();
    }

    String  getDefaultTTT()   {return strgen[0];}
    void    locate(Point2D.Float g)
    {
        if (sel >= 0 && sel < PT.size())
            g.setLocation((Point2D.Double) PT.elementAt(sel));
    }

    String  getCommand()
    {
        StringBuffer cmd = new StringBuffer("suitegen(");
        cmd.append(cid);      cmd.append(',');
        cmd.append((int)n0);  cmd.append(',');
        cmd.append(u0);       cmd.append(getNameColorCommand());
        cmd.append(')');
        return new String(cmd);
    }

    int getStatus() {return 4;}

    void writeDatas()
    {
        D.TF[0].setText(cid);
        D.NF[0].setText(def(n0)?form(n0):"");
        D.setIcon(1,new Object[]{calcul.toForm("n_0"),strsymb[3]});
        D.TF[1].setText(def(u0)?form(u0):"");
        if(def(n0)) D.setIcon(2,calcul.toForm(fc0+"_"+(int)n0));
        else        D.setIcon(2,calcul.toForm(fc0+strgen[5]));
        D.addIcon(2,strsymb[3]);
        D.NF[1].setText(def(np)?form(np):"");
        if (affiche != D.ckBox.isSelected())
            D.ckBox.setSelected(affiche);
    }

    void readDatas()
    {
        // Reads the expression, n0, u0 and np fields; an empty field, or an expression text equal
        // to cid, leaves its gs entry null.
        String ds[]=new String[]
        {D.TF[0].getText(),D.NF[0].getText(),D.TF[1].getText(),D.NF[1].getText()};
        form gs[] = new form[4];
        form e=null;
        for (int i=0;i < 4;i++)
        {
            if (i == 0 && ds[i].equals(cid)) continue;
            if (ds[i].length() == 0) continue;
            gs[i] = calcul.toForm(ds[i]);
        }
        double us[] = new double[3];
        nbre nni=null;
        for (int i=0;i < 3;i++)
        {
            // Each numeric field must evaluate to a plain number; anything else becomes NaN.
            nni = gs[i+1] != null?
                gs[i+1].eval(calcul.EVAL_POLYS).getNbre():null;
            us[i] = (nni == null)?Double.NaN:nni.val;
        }
        // n0 and np change only for nonnegative whole numbers, while u0 is always replaced,
        // possibly by NaN; a new expression is reparsed by maj, otherwise only recalc runs.
        if (def(us[0]) && us[0] >= 0  && Math.floor(us[0]) == us[0]) n0=(int)us[0];
        u0 = us[1];
        if (def(us[2]) && us[2] >= 0  && Math.floor(us[2]) == us[2]) np=(int)us[2];
        if (gs[0] != null) maj(gs[0]); else recalc();
    }
}
