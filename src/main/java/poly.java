/**
 * Represents a polynomial in one variable, possibly with negative powers, as a dense coefficient
 * list C ordered from lowest to highest degree plus deg, the degree of the last element, so the
 * coefficient of degree d sits at index d + C.deg() - deg. Each in-place operation (Popp, Padd,
 * Pmult, Pdiv, Ppow) edits C and then calls maj. maj trims zero ends, counts the nonzero terms in
 * nt and rebuilds pform, the simplest equivalent form (number, monomial or sum) that printing,
 * boxing and priority delegate to. The G-methods work on a copy and fall back to a generic sum or
 * product when the other operand's base differs.
 */
public class poly extends form
{
    liste C = new liste();
    String base = "";
    int deg=0;
    int nt=0;
    form pform;

    public poly()
    {}

    public poly(String base0)
    {
        this(new nbre(1.0),base0,1);
    }

    public poly(String base0,int deg0)
    {
        this(new nbre(1.0),base0,deg0);
    }

    public poly(mono M)
    {
        this(M.coeff,M.base,M.deg);
    }

    /**
     * Builds the one-element list [n] and lets maj normalize it, so a zero n gives the zero
     * polynomial with deg 0.
     */
    public poly(nbre n,String base0,int deg0)
    {
        C.resize(1);
        C.set(n,0);
        maj(C,base0,deg0);
    }

    /**
     * Uses C0.deg() as the top degree, so the lowest stored degree is 0 and C0's first element is
     * the constant term; maj adopts C0 itself as C.
     */
    public poly(liste C0,String base0)
    {
        maj(C0,base0,C0.deg());
    }

    /**
     * Passes P0.C.copie() rather than P0.C because maj adopts the list it receives as C.
     */
    public poly(poly P0)
    {
        this(P0.C.copie(),new String(P0.base),P0.deg);
    }

    public poly(liste C0,String base0,int deg0)
    {
        maj(C0,base0,deg0);
    }

    /**
     * Renormalizes after an in-place edit, keeping the current deg as the degree of the last
     * element.
     */
    void       maj(liste C0      )
    {
        maj(C0,deg);
    }

    void       maj(liste C0,String base0,int deg0)
    {
        base = base0.trim();
        maj(C0,deg0);
    }

    void       maj(liste C0,int deg0)
    {
       //riche monome constant,selection coeffs non nuls

        C = C0;
        deg = deg0;

        // Drops zero coefficients at the low end; deg is unchanged because it names the top
        // element, so only the lowest degree rises.
        C.bot();
        while (C.hasNext() && (((nbre) C.next()).val == 0.) )
            C.remA();
        C.top();
        // Drops zero coefficients at the top, lowering deg once per removed element; e.g.
        // C=[3,0,2,0] with deg 4 becomes [3,0,2] with deg 3, that is 2x^3+3x.
        while (C.hasPrev() && ((nbre)C.prev()).val ==0. )
        {
            deg--;
            C.remD();
        }
        nt = 0;
        // Walks from the top down, starting one above deg so the first decrement gives deg; inner
        // zeros are skipped but still use up a degree, and _sum ends up in decreasing degree
        // order.
        int _deg = deg+1;
        liste _sum = new liste(); 
        C.top();
        while (C.hasPrev())
        {
            nbre _nb=(nbre) C.prev();
            _deg--;
            if (_nb.val == 0.) continue;
            nt++;
            if (_deg == 0)
                _sum.add(new nbre(_nb));
            else
                _sum.add(new mono(_nb,base,_deg));
        }
        // nt == 0 means every coefficient was zero; deg is reset to 0 so the zero polynomial
        // reports as a number.
        if (nt == 0)
        {
            pform = new nbre(0.0);
            deg = 0;
        }
        else
        if (nt == 1)
        {
            pform =_sum.first();
        }
        else
            pform = nsom(_sum);
        
        // str must be refreshed here because every mutation ends in maj.
        str = pform.toString();
    }

    /**
     * Builds the same terms as pform but in increasing degree: _deg starts one below the lowest
     * degree deg - C.deg() and rises per coefficient; e.g. 3x^-1+2x yields 3x^-1 then 2x. C, deg
     * and pform are left as they are.
     */
    form       ascentForm()
    {
        int _deg = deg - C.deg() - 1;
        liste _C= new liste();
        C.bot();
        while (C.hasNext())
        {
            nbre n = (nbre) C.next();
            _deg++;
            if (n.val == 0.) continue;
            if (_deg == 0)
                _C.add(new nbre(n));
            else
                _C.add(new mono(n,base,_deg));
        }
        form r;
        if (_C.length() == 0)
            r = new nbre(0.0);
        else
            if (_C.length() == 1)
                r=_C.first();
            else
                r= nsom(_C);
        return r;
    }

    /**
     * Zero or a single constant term counts as a number; estMono and estPoly split the rest by
     * term count, so exactly one of the three holds.
     */
    boolean    estNbre()
    {
        return nt == 0 || (nt == 1 && deg == 0);
    }

    boolean    estMono()
    {
        return  nt == 1 && deg != 0;
    }

    boolean    estPoly()
    {
        return  nt > 1;
    }

    /**
     * Only the lowest coefficient is tested for NaN; an empty list counts as defined.
     */
    boolean estDef()
    {
        boolean ret = true;
        C.bot();
        if (C.hasNext() &&
            Double.isNaN(((nbre)C.next()).val) )
            ret = false;
        return ret;
    }

    /**
     * True when _deg lies in the stored range deg - C.deg() .. deg; e.g. with deg 5 and C.deg() 2
     * the range is 3..5, so hasCoeff(2) is false.
     */
    boolean    hasCoeff(int _deg)
    {
        if (_deg > deg           ) return false;
        if (C.length() == 0      ) return false;
        if (_deg < deg-C.deg()   ) return false;
        return _deg <= deg && _deg >= deg-C.deg();
    }

    form       copie()
    {
        return new poly(this);
    }

    form       getForm()
    {
        return pform;
    }

    int getPrior()
    {
        return pform.getPrior();
    }

    nbre       getNbre( )
    {
        return (pform instanceof nbre)?(nbre) pform:null;
    }

    mono       getMono( )
    {
        return (pform instanceof mono)?(mono) pform:null;
    }

    poly       getPoly( )
    {
        return (pform instanceof poly)?(poly) pform:null;
    }

    double     getDoubleValue()
    {
        return (pform instanceof nbre)?
                ((nbre)pform).val:Double.NaN;
    }

    /**
     * For a number form the leading coefficient is pform itself, which covers the zero polynomial
     * whose list may be empty; otherwise it is the top list element.
     */
    nbre       getLCoeff()
    {
        return estNbre()?(nbre)getForm():(nbre)C.last();
    }

    mono       getLMono( )
    {
        return new mono(getLCoeff(),base,deg);
    }

    nbre       getTCoeff()
    {
        return estNbre()?(nbre)getForm():(nbre)C.first();
    }

    /**
     * Pairs the trailing coefficient with the lowest stored degree deg - C.deg().
     */
    mono       getTMono( )
    {
        return new mono(getTCoeff(),base,deg - C.deg());
    }

    /**
     * Pads C with zeros so every degree from _deg1 to _deg2 is stored, never shrinking it; e.g. a
     * list covering degrees 2..4 with addCoeffs(0,6) gains two zeros in front and two at the end,
     * ending with deg 6. An inverted range does nothing, and the padding is left for the caller to
     * fill and normalize with maj.
     */
    void       addCoeffs(int _deg1,int _deg2)
    {
        if (_deg2 < _deg1)
        {
            return;
        }
        if (C.length() == 0)
        {
            C.resize(_deg2-_deg1+1);
            for (int i=0;i<_deg2-_deg1+1;i++)
                C.set(new nbre(0.0),i);
            deg = _deg2;
        }
        else
        {
            int _dg = deg - C.deg();
            // Inserts one zero at the front for each missing degree below the current lowest
            // degree _dg.
            for (int i=_deg1;i<_dg;i++)
                C.ins(new nbre(0.0),0);
            for (int i=deg;i<_deg2;i++)
                C.add(new nbre(0.0));
            if (_deg2 > deg) deg = _deg2;
        }

    }

    nbre       getCoeff(int _deg)
    {
        if (!hasCoeff(_deg))
            return null;
        // Degree deg maps to index C.deg(), each lower degree one index earlier; out-of-range
        // degrees give null.
        return(nbre)C.get(_deg+C.deg()-deg);
    }

    void       setCoeff(form g,int _deg)
    {
       // Out-of-range degrees are ignored rather than extending the list; addCoeffs must grow it
       // first.
       if (!hasCoeff(_deg)) return;
       C.set(g,_deg+C.deg()-deg);
    }

    void       Popp()
    {
        C.bot();
        while (C.hasNext())
            ((nbre)C.next()).Nopp();
       maj(C);
    }

    void       Padd( nbre n)
    {
        // Ensures a degree-0 slot exists so getCoeff(0) is not null before n is added.
        addCoeffs(0,0);
        getCoeff(0).Nadd(n);
        maj(C);
    }

    void       Pmult(nbre G)
    {
        C.bot();
        while (C.hasNext())
            ((nbre)C.next()).Nmult(G);
       maj(C);
    }

    /**
     * Scales every coefficient by M's coefficient and shifts the whole list up M.deg degrees just
     * by raising deg; M's base is not compared.
     */
    void       Pmult(mono M)
    {
        C.bot();
        while (C.hasNext())
            ((nbre)C.next()).Nmult(M.coeff);
       maj(C,base,deg+M.deg);
    }

    void       Pdiv( nbre n)
    {
        // Inverts a new nbre built from n, so the caller's divisor is left as it was.
        nbre rn = new nbre(n);
        rn.Ninv();
        C.bot();
        while (C.hasNext())
            ((nbre)C.next()).Nmult(rn);
        maj(C);
    }

    /**
     * Grows this list to cover G's whole degree range, then adds G's coefficients degree by
     * degree; bases are compared in Gadd, not here.
     */
    void       Padd(poly   G)
    {
       if (G.C.length() == 0) return;
       addCoeffs(G.deg - G.C.deg(),G.deg);
       for (int i=G.deg - G.C.deg();i<=G.deg;i++)
            getCoeff(i).Nadd(G.getCoeff(i));
       maj(C);
    }

    /**
     * Multiplies in place by the schoolbook method, reading G from the top: C is scaled by G's
     * first nonzero coefficient from the top, then for each lower coefficient of G a zero is
     * prepended and that coefficient times the saved T is added into the lowest slots. E.g.
     * (x+1)(x+2): C=[1,1] times 1, then [0,1,1] plus [2,2] gives [2,3,1] at deg 2.
     */
    void       Pmult(poly   G)
    {
        nbre lcg = new nbre(0.0);
        G.C.top();
        while (lcg.estEgal(0.0) && G.C.hasNext())
           lcg = (nbre) G.C.prev();
        // An empty list or an all-zero G gives the zero polynomial of degree 0.
        if (C.length() == 0 || lcg.estEgal(0.0))
        {
            C.resize(1);C.set(new nbre(0.0),0);
            maj(C,base,0);
            return;
        }
        // T keeps the unscaled coefficients, since C is rewritten while G's lower coefficients are
        // still being applied.
        liste T = C.copie();
        C.bot();
        while(C.hasNext())
            ((nbre)C.next()).Nmult(lcg);

        nbre np;
        while(G.C.hasPrev())
        {
           np=(nbre)G.C.prev();
           // The zero is prepended even for a zero coefficient of G, because each step of G lowers
           // the product's bottom degree by one.
           C.ins(new nbre(0.0),0);
           if (np.val != 0.0)
           {
                C.bot();
                T.bot();
                while(T.hasNext())
                {
                    nbre tp = new nbre((nbre) T.next());
                    tp.Nmult(np);
                    ((nbre)C.next()).Nadd(tp);
                }
           }
        }
       // The top degree is the sum of both top degrees; maj trims any zeros.
       maj(C,base,deg+G.deg);
    }

    /**
     * Raises to the v-th power by v-1 multiplications by the unchanged this. v = 0 sets the
     * constant 1 and then runs through an empty loop that readopts the same 1; v = 1 or a negative
     * v leaves the polynomial unchanged.
     */
    void       Ppow(int v)
    {
        if (v == 0)
        {
            C.resize(1);C.set(new nbre(1.0),0);
            maj(C,base,0);
        }
        else if (v < 2)    return;
        poly G = new poly(this);
        for (int i = 1;i < v; i++)
        {
            G.Pmult(this);
        }
        // Adopts G's list and degree while keeping this polynomial's base.
        maj(G.C,G.deg);
    }

    form       Gopp ()
    {
        poly L = new poly(this);
        L.Popp();
        return L;
    }

    form       Ginv ()
    {
        // A single term is inverted through its monomial; anything else becomes the generic ninv
        // form.
        if (nt == 1)
            return getLMono().Ginv();
        return ninv(this);
    }

    /**
     * Adds within the polynomial only when g is a number or shares this base, turning a monomial
     * into a one-term poly first; otherwise returns the generic nsom of both operands. this is
     * never modified.
     */
    form       Gadd (form g)
    {
       poly L = new poly(this);
       if (g instanceof nbre)
       {
          L.Padd((nbre)g);
          return L;
       }
       if (g instanceof mono)
       {
          poly G = new poly((mono)g);
          if (G.base.equals(base))
          {
             L.Padd(G);
             return L;
          }
       }
       if (g instanceof poly)
       {
          poly G = (poly)g;
          if (G.base.equals(base))
          {
             L.Padd(G);
             return L;
          }
       }
       return nsom(this,g);
    }

    /**
     * Mirrors Gadd with products: a number or same-base monomial or poly is multiplied in a copy,
     * anything else becomes npro.
     */
    form       Gmult(form g)
    {
        poly L = new poly(this);
       if (g instanceof nbre)
       {
          L.Pmult((nbre)g);
          return L;
       }
       if (g instanceof mono)
       {
          poly G = new poly((mono)g);
          if (G.base.equals(base))
          {
             L.Pmult(G);
             return L;
          }
       }
       if (g instanceof poly)
       {
          poly G = (poly)g;
          if (G.base.equals(base))
          {
             L.Pmult(G);
             return L;
          }
       }
       return npro(this,g);
    }

    public String toString()
    {
       return  pform.toString();
    }

    public box  toBox()
    {
        return  pform.toBox();
    }

    /**
     * Uses polynomial arithmetic when g is a number or monomial and this base is s, or when g is a
     * poly whose own base is s; otherwise pform performs the substitution.
     */
    form       subst(String s,form g)
    {
        if (g instanceof nbre && base.equals(s))
            return subst((nbre)g);
        else
        if (g instanceof mono && base.equals(s))
            return subst((mono)g);
        else
        if (g instanceof poly && ((poly)g).base.equals(s))
            return subst((poly)g);
        else
            return pform.subst(s,g);
    }

    /**
     * Sums gi·n^i over the stored degrees, inverting n^-i for negative i and skipping zero
     * coefficients; e.g. 2x^2+3 at n = 2 gives 8+3 = 11.
     */
    form       subst(nbre n)
    {
        nbre v0 = new nbre(0.0);
        for (int i=deg-C.deg();i<=deg;i++)
        {
            nbre gi = getCoeff(i);
            if (gi.val == 0.) continue;
            nbre wi = new nbre(n);
            if (i < 0)
            {
                wi.Npow(-i);
                wi.Ninv();
            }
            else
                wi.Npow(i);
            wi.Nmult(gi);
            v0.Nadd(wi);
        }
          return v0;
    }

    /**
     * Computes the same sum with monomial powers, accumulated into a poly over m's base that
     * starts at zero.
     */
    form       subst(mono m)
    {
        poly v0 = new poly(new nbre(0.0),m.base,0);
        for (int i=deg-C.deg();i<=deg;i++)
        {
            nbre gi = getCoeff(i);
            if (gi.val == 0.) continue;
            mono wi = new mono(m);
            if (i < 0)
            {
                wi.Mpow(-i);
                wi.Minv();
            }
            else
                wi.Mpow(i);
            wi.Mmult(gi);
            v0.Padd(new poly(wi));
        }
          return v0;
    }

    /**
     * Nonnegative powers are expanded with Ppow, Pmult and Padd into v0 over p's base; negative
     * powers are kept as generic products ti·p^i in AT. When any exist, v0 goes first and the
     * whole sum is evaluated; e.g. x^2+1 with y+1 for x gives y^2+2y+2.
     */
    form       subst(poly p)
    {
        liste AT = new liste();
        // True only when the lowest stored degree deg - C.deg() is negative.
        if (deg < C.deg())
        {
            for (int i=deg-C.deg();i < 0;i++)
            {
                nbre ti = getCoeff(i);
                if (ti.val == 0.) continue;
                AT.add(npro(new nbre(ti),npow(new poly(p),new nbre(i))));
            }
        }
        poly v0 = new poly(new nbre(0.0),p.base,0);
        for (int i=0;i<=deg;i++)
        {
            nbre gi = getCoeff(i);
            // Degrees 0..deg can start below the stored range, where getCoeff returns null.
            if (gi == null) continue;
            if (gi.val == 0.) continue;
            poly wi = new poly(p);
            wi.Ppow(i);
            wi.Pmult(gi);
            v0.Padd(wi);
        }
        if (AT.length() > 0) AT.ins(v0,0);
        return (AT.length() == 0?v0:nsom(AT)).eval();
    }

    double     toDouble(String var,double x)
    {
        return toDouble(var,x,var,x);
    }

    /**
     * Takes x2 from whichever of var and var1 names this base, checking var first; if neither
     * does, the result is NaN. E.g. 3x^2-1 at x = 2 gives 11.
     */
    double     toDouble( String var, double x, String var1, double x1)
    {
        double x2 = var.equals(base)?x:(var1.equals(base)?x1:Double.NaN);
        if (Double.isNaN(x2)) return x2;
        double v = 0.;
        for (int i=deg-C.deg();i<=deg;i++)
        {
            nbre gi = getCoeff(i);
            if (gi == null) continue;
            if (gi.val == 0.) continue;
            v += gi.val*Math.pow(x2,i);
        }
        return v;
    }

    form       eval(int n)
    {
        // The value is already a polynomial, so evaluation returns a copy whatever n is.
        return new poly(this);
    }

    /**
     * Differentiates term by term: each coefficient of degree i is multiplied by i and the list is
     * rebuilt one degree lower, maj dropping the constant that became zero; e.g. 3x^2+5 gives
     * [0,0,6] at deg 1, trimmed to 6x. A constant result is returned as a bare number.
     */
    form       toDer(String s)
    {
        if (!base.equals(s) || estNbre())  return new nbre(0.0);
        liste lC = new liste();
        for (int i=deg-C.deg();i<=deg;i++)
        {
            nbre gi = new nbre(getCoeff(i));
            gi.Nmult(new nbre(i));
            lC.add(gi);
        }
        poly L = new poly(lC,base,deg-1);
        if (L.estNbre()) return L.getCoeff(0);
        return L;
    }

    equg       toEquivG(String t,vois cond)
    {
        if (t.equals(base))
            return new equg(this,cond);
        return null;
    }

    /**
     * Rewrites the polynomial around n0 by substituting x+n0 for x, so x^2 with n0 = 1 gives
     * x^2+2x+1; ord is unused. Another variable or a NaN, infinite or zero n0 yields a copy.
     */
    form       taylorForm(String v0,nbre n0,int ord)
    {
        if (!v0.equals(base) || Double.isNaN(n0.val)  || Double.isInfinite(n0.val) || n0.val == 0.) return copie();
        poly u = new poly(base);
        u.Padd(n0);
        return new poly(this).subst(u).eval();
    }

    vois       operLimit(String v0,vois cond)
    {
        double xc = cond.L.val;
        if (!estDef() || !base.equals(v0) || Double.isNaN(xc))
            return vois.vndef("ndef");       // Expression non definie
        // At infinity the leading monomial decides the limit.
        if (Double.isInfinite(xc))
        {
            return getLMono().operLimit(v0,cond);
        }
        // At zero the trailing monomial gives the value; when that value is zero, the approach is
        // not exact and deg is nonzero, plim is taken from the monomial of the first nonzero
        // coefficient above index 0.
        if (xc == 0.)
        {
            vois vlim = getTMono().operLimit(v0,cond);
            double yc= vlim.L.val;
            if (Double.isNaN(yc) ||
                Double.isInfinite(yc) ||
                yc == 0. ||
                cond.plim.isEqu() || deg == 0) return vlim;

            for (int i=1;i<=C.deg();i++)
            {
                nbre g = (nbre)C.get(i); // non nul et si degre >=1
                if (g.val != 0.)
                {
                    vlim.plim =((form)new mono(g,v0,deg-C.deg()+i)).operLimit(v0,cond).plim;
                    break;
                }
            }
            return vlim;
        }
        else
        {
           // A finite nonzero point is shifted to zero: the Taylor form around xc is taken to its
           // limit at 0 with the same plim.
           return taylorForm(v0,cond.L,3).operLimit(v0,new vois(new nbre(0.0),cond.plim));
        }
    }
}
