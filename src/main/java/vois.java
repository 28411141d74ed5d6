/**
 * Holds a limit value L and the side(s) from which the variable approaches it. Every operation
 * returns vndef() as soon as either operand is undefined.
 */
public class vois extends calcul {
    /**Nombre qui approche la limite */
    nbre L;
    /** Position de la variable s'approchant de "plim" */
    posi plim = new posi();

    /** String à utiliser pour l'information "ndef" */
    String info = "";

    /** indique si la position de la
     * variable doit être représentée par une puissance
     * lors de l'appel de "toBox()"
     */
    boolean showpos = false;
    public vois(form f, posi plim)
    {
        L = f.getNbre();
        // plim is kept as given, not copied. Results built from this.plim share that object with
        // the operand.
        this.plim = plim;
    }

    public vois(vois vout)
    {
        L = new nbre(vout.L);
        plim = new posi(vout.plim);
        showpos = vout.showpos;
    }

    /*: <Set isDef> */
    boolean isDef()
    {
        return L.estDef() && plim.isDef();
    }
    /*: </Set isDef> */

    /*: <Set toString> */
    public String toString()
    {
        return "[" + L + " _ " + plim + "] " + info;
    }
    /*: </Set toString> */

    /*: <Set toBox> */
    public box toBox()
    {
        box out = box.rightArrow(10.0f);
        out.centre("  ");
        out.append(L.toBox());
        if (showpos && !plim.isAll()) {
            String pos = "";
            if (plim.right) pos += "+";
            if (plim.left) pos += "-";
            // The reduced size must be set before tmp is built and restored right after, so only
            // the exponent is drawn smaller.
            box.redSize(0.8f);
            box tmp = new box(pos, false);
                          //pour la superposition:
            box.prevSize();
            out = box.boxPow(out, tmp);
        }
        return out;
    }
    /*: </Set toBox> */

    /*: <Set opérations> */
    vois add(vois V2)
    {
        if (!this.isDef() || !V2.isDef())
            return vois.vndef();
        vois out;
        // Adding opposite infinities is indeterminate, so no limit is formed.
        if ((this.L.estEgal(Double.POSITIVE_INFINITY) && V2.L.estEgal(Double.NEGATIVE_INFINITY)) ||
            (this.L.estEgal(Double.NEGATIVE_INFINITY) && V2.L.estEgal(Double.POSITIVE_INFINITY)))
                out = vois.vndef("\u221E - \u221E");
        else
            out = new vois((this.L.Gadd(V2.L)), this.plim.combine(V2.plim));
        return out;
    }

    vois sub(vois v2)
    {
        if (isDef() && v2.isDef())
            return add(v2.opp());
        else
            return vndef();
    }

    vois mult(vois V2)
    {
        if (!this.isDef() || !V2.isDef())
            return vois.vndef();
        vois out;
        // Zero times infinity is indeterminate whatever the sides.
        if ((V2.L.estEgal(0.0) && this.L.estInfini()) ||
            (this.L.estEgal(0.0) && V2.L.estInfini()))
            out = vois.vndef("0 * \u221E");
        else {
            form nL = this.L.Gmult(V2.L);
            posi nplim = new posi();
            // envoie du signe + ou - s'approchant de zero:
            if (this.L.estStrictNeg())       // si L<0 "posi.opp()" de "plim"
            {
                if (V2.L.estStrictNeg())         // si V2.L<0
                    nplim = this.plim.opp().combine(V2.plim.opp());
                else if (V2.L.estStrictPos())    // si V2.L>0
                    nplim = this.plim.opp().combine(V2.plim).opp();
                else nplim = V2.plim.opp();     // si V2.L=0
            } else if (this.L.estStrictPos()) // si L>0
            {
                if (V2.L.estStrictNeg())         // si V2.L<0
                    nplim = this.plim.combine(V2.plim.opp()).opp();
                else if (V2.L.estStrictPos())    // si V2.L>0
                    nplim = this.plim.combine(V2.plim);
                else nplim = V2.plim;           // si V2.L=0
            } else {
                // When this.L is zero, the result's side follows this.plim, flipped when V2.L is
                // negative; two zeros go to multZZ.
                if (V2.L.estStrictNeg())
                    nplim = this.plim.opp();
                else if (V2.L.estStrictPos())
                    nplim = this.plim;
                else nplim = this.plim.multZZ(V2.plim);
            }
            out = new vois(nL, nplim);
        }
        return out;
    }

    vois div(vois V2)
    {
        vois out;
        if (!this.isDef() || !V2.isDef())
            out = vois.vndef();
        else {
            // si le numérateur et le dénominateur sont infinis
            // on ne sait rien présumer...
            if (this.L.estInfini() && V2.L.estInfini())
                out = vois.vndef("\u221E / \u221E");
            else // indéterminé dans tous les cas (même exact)
                if (this.L.estEgal(0.0) && V2.L.estEgal(0.0))
                out = vois.vndef("0 / 0");
            else if (V2.L.estEgal(0.0) //si le dénominateur tend vers 0
                     && (V2.plim.exact || (V2.plim.left && V2.plim.right)))
                out = vois.vndef("/0");
            else
                out = this.mult(V2.inv());
        }
        return out;
    }

    vois opp()
    {
        if (!this.isDef())
            return vois.vndef();
        return new vois(this.L.Gopp(), this.plim.opp());
    }

    vois inv()
    {
        vois out;
        if (!this.isDef())
            out = vois.vndef();
        else if (L.estEgal(0.0)) {
            // Example: 1/x with x → 0 from the right gives +∞, from the left gives −∞.
            if (this.plim.exact || (this.plim.left && this.plim.right))
                out = vois.vndef("/0");
            else
            if (this.plim.left)
                out = vois.vminf();
            else
                out = vois.vpinf();
        } else {
            // 1/x reverses the order near a nonzero limit, so the side is flipped.
            out = new vois(this.L.Ginv(), this.plim.opp());
        }
        return out;
    }
    /*: </Set opérations> */

    /*: <Set pow> */
    /**Calcul de "this" puissance "V2".
     * Si "V2.L" est un entier naturel, la dernière
     * fonction de cette série est appelée.
     * Sinon: "this^V2" = "exp(ln(this) * V2)"
     */
    vois pow(vois V2)
    {
        if (this.isDef() && V2.isDef()) {
            nbre n = V2.L.getNbre();
            if (n.type == 2) // nombre entier
                return pow((int) n.val);
            else {
                // The exp(ln) route gives the side of the result. L is then replaced by the value
                // computed directly from Gpow.
                vois out = V2.mult(this.ln()).exp();
                out.L = this.L.Gpow(V2.L).getNbre();
                return out;
            }
        } else
            return vois.vndef();
    }

    /**Élève "this" à une puissance entière.
     */
    vois pow(int n)
    {
        // Any vois to the power 0 gives an exact 1, including a zero base.
        if (n == 0) return new vois(new nbre(1.0), posi.pEgal);

        if (n < 0) {
            // At a zero base the power is taken first, so that inv() sees the side of 0^|n| rather
            // than a division by an exact zero.
            if (L.estEgal(0.0))
                return this.pow(-n).inv();
            else
                return this.inv().pow(-n);
        }
        vois out = new vois(this.L.Gpow(new nbre(n)), new posi(this.plim));
        // Odd powers keep the order, so the side is unchanged.
        if (!(n % 2 == 0)) return out;
        // Example: x → 0 from the left gives x² → 0 from the right, so any left approach becomes a
        // right one.
        if (this.L.estEgal(0.0)) {
            if (this.plim.left) out.plim.right = true;
            out.plim.left = false;
        } else if (this.L.estStrictNeg())
            out.plim = plim.opp();
        return out;
    }
    /*: </Set pow> */



    /**Effectue l'opération "this".indexe("V2"),
     * considérant que "this" et "V2" sont deux indices.
     * L'opération conserve la position de "this" quelque soit "V2".
     */
    vois ind(vois V2)
    {
        return new vois(this.L.Gind(V2.L), this.plim);
    }


    // realVois fonctions

    /*: <Set realVois fonctions> */
    vois abs()
    {
        if (!this.isDef())
            return vois.vndef();
        vois out = new vois(this.L.Gftn("abs"), this.plim);
        // zero approached from either side gives zero approached from the right
        if (this.L.estEgal(0.0))
            out.plim = new posi(false, this.plim.exact, this.plim.left || this.plim.right);
        else if (this.L.estStrictNeg())
            out.plim = this.plim.opp();
        return out;
    }

    vois rac()
    {
        if (!this.isDef())
            return vois.vndef();
        // A negative value, or zero approached from the left, has no real square root.
        if (this.L.estStrictNeg() ||
            (this.L.estEgal(0.0) && this.plim.left))
            return vois.vndef("ndef");
        return new vois(this.L.Gftn("rac"), this.plim);
    }

    vois sin()
    {
        if (!this.isDef())
            return vois.vndef();
        // sin and cos have no limit at infinity, and the side of the result is not tracked.
        if (this.L.estInfini())
            return vois.vndef("nlim");
        return new vois(this.L.Gftn("sin"), posi.pAll);
    }

    vois cos()
    {
        if (!this.isDef())
            return vois.vndef();
        if (this.L.estInfini())
            return vois.vndef("nlim");
        return new vois(this.L.Gftn("cos"), posi.pAll);
    }

    vois tan()
    {
        if (!this.isDef())
            return vois.vndef();
        if (this.L.estInfini())
            return vois.vndef("nlim");
        return new vois(this.L.Gftn("tan"), this.plim);
    }

    vois asin()
    {
        if (!this.isDef())
            return vois.vndef();
        return new vois(this.L.Gftn("asin"), this.plim);
    }

    vois acos()
    {
        if (!this.isDef())
            return vois.vndef();
        // acos reverses the order, so the side is flipped.
        return new vois(this.L.Gftn("acos"), this.plim.opp());
    }

    vois atan()
    {
        if (!this.isDef())
            return vois.vndef();
        return new vois(this.L.Gftn("atan"), this.plim);
    }

    vois ln()
    {
        if (!this.isDef())
            return vois.vndef();
        if (this.L.estStrictNeg())
            return vois.vndef("ndef");
        else if (this.L.estEgal(0.0)) {
            // Only zero approached from the right gives −∞. An exact zero, or any left approach,
            // is undefined.
            if (!this.plim.left && !this.plim.exact)
                return vois.vminf();
            return vois.vndef("ndef");
        } else {
            return new vois(this.L.Gftn("ln"), this.plim);
        }
    }

    vois log()
    {
        if (!this.isDef())
            return vois.vndef();
        if (this.L.estStrictNeg())
            return vois.vndef("ndef");
        else if (this.L.estEgal(0.0)) {
            if (!this.plim.left && !this.plim.exact)
                return vois.vminf();
            return vois.vndef("ndef");
        } else {
            return new vois(this.L.Gftn("log"), this.plim);
        }
    }

    vois exp()
    {
        if (!this.isDef())
            return vois.vndef();
        return new vois(this.L.Gftn("exp"), this.plim);
    }

    vois ent()
    {
        if (!this.isDef())
            return vois.vndef();
        // Example: L = 2.5 gives exactly 2. L = 3 from the left only gives 2, and L = 3 with no
        // left approach gives 3.
        double t = Math.floor(L.val);
        if (t != L.val)
            return new vois(new nbre(t),posi.pEgal); //la variable tend vers "t"
        //sinon cas particuliers suivant limites.
        //lorsque la valeur est strictement entière,
        //le vois renvoyé est "t" et non "t-1", à cause de "!plim.exact" :
        if (plim.left && !plim.exact && !plim.right)
            return new vois(new nbre(t-1.0),posi.pEgal); //la variable tend vers "t-1"
        else if (!plim.left)
            return new vois(new nbre(t),posi.pEgal); //la variable tend vers "t"
        else return vois.vndef();   // entier atteint ou approché des deux côtés
    }

    /**À n'utiliser que lorsque la position ne change rien!
     */
    vois dabs()
    {
        if (!this.isDef())
            return vois.vndef();
        double t;
        // Returns the sign of the variable near L. Zero approached from both sides, or reached and
        // approached, gives NaN.
        if (this.L.estStrictNeg())
                t = -1;
            else if (this.L.estStrictPos())
                t = 1;
            else if (plim.left && !plim.exact && !plim.right)  //tend vers 0 par la gauche
                t = -1;
            else if (!plim.left && plim.exact && !plim.right)     // en 0
                t = 0;
            else if (!plim.left && !plim.exact && plim.right)     // tend vers 0 par la droite
                t = 1;
            else t = Double.NaN;
        return new vois(new nbre(t),posi.pEgal); //la variable tend vers "t"
    }

    /**À n'utiliser que lorsque la position ne change rien!
     * La dérivée de "ent" retourne 0 sauf
     * en cas d'indétermination.
     */
    vois dent()
    {
        if (!this.isDef())
            return vois.vndef();
        // The floor is locally constant except at an integer that is reached or approached from
        // both sides.
        if (Math.floor(L.val)!=L.val)
                return new vois(new nbre(0.0),posi.pEgal);
            else if (plim.left && !plim.exact && !plim.right)
                return new vois(new nbre(0.0),posi.pEgal);
            else if (!plim.left)
                return new vois(new nbre(0.0),posi.pEgal);
            else return vois.vndef();
    }

    // "strftn" : fonction quelconque du programme
    vois ftn(String strftn)
    {
        if (!this.isDef())
            return vois.vndef();
        // The side of the result is unknown for an arbitrary function, so it is pAll.
        return new vois(this.L.Gftn(strftn),posi.pAll);
    }
    /*: </Set realVois fonctions> */

    /*: <Set generatrices> */
    public static vois vndef()
    {
        return new vois(new nbre(Double.NaN),new posi());
    }

    /**Dans "vois.info", enregistre "str"
     */
    public static vois vndef(String str)
    {
        vois out = new vois(new nbre(Double.NaN),new posi());
        out.info = str;
        return out;
    }

    public static vois vpinf()
    {
        return new vois(new nbre(Double.POSITIVE_INFINITY), new posi(true, false, false));
    }

    public static vois vminf()
    {
        return new vois(new nbre(Double.NEGATIVE_INFINITY), new posi(false, false, true));
    }
    /*: </Set generatrices> */


}
