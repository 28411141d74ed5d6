/**
 * Represents a set of positions relative to a reference value as three flags, below (left), equal
 * (exact) and above (right), with all eight possible sets available as shared constants. neg, opp,
 * combine, multZZ and multZP each build a new set from this one without changing it, propagating
 * positions through negation, sums and products. toString turns a set into a two-character symbol.
 */
public class posi extends calcul
{
    public static final posi pNone = new posi(false,false,false);
    public static final posi pSupS = new posi(false,false,true);
    public static final posi pEgal = new posi(false,true,false);
    public static final posi pSupE = new posi(false,true,true);
    public static final posi pInfS = new posi(true,false,false);
    public static final posi pDiff = new posi(true,false,true);
    public static final posi pInfE = new posi(true,true,false);
    public static final posi pAll = new posi(true,true,true);

    boolean left=false;
    boolean exact=false;
    boolean right=false;

    public posi()
    {}

    public posi(posi lposi)
    {
        this.left   = lposi.left;
        this.exact = lposi.exact;
        this.right  = lposi.right;
    }

    public posi(boolean left,boolean exact,boolean right)
    {
        this.left  = left;
        this.exact = exact;
        this.right = right;
    }

    /**
     * isDef is false only for the empty set, pNone.
     */
    boolean isDef(){return(left || exact || right);}
    boolean isAll(){return(left && exact && right);}
    boolean isEqu(){return(!left && exact && !right);}

    posi    ide()
    {
        return(new posi(left,exact,right));
    }

    /**
     * Complement of the set, e.g. strictly below becomes equal or above.
     */
    posi    neg()
    {
        return(new posi(!left,!exact,!right));
    }

    /**
     * Mirrors the set about the reference, as negating a value would; equality is kept.
     */
    posi    opp()
    {
        return(new posi(right,exact,left));
    }

    /**
     * Gives the possible positions of a sum: one term below and one above can land anywhere, a
     * below with a below or equal stays below, and equal with equal stays equal; e.g. pInfS
     * combined with pSupE gives pAll.
     */
    posi    combine(posi p2)
    {
        posi pr = new posi();
        if (
                (left  && p2.right ) ||
                (right  && p2.left)     )
        {
            pr.right=true;
            pr.exact=true;
            pr.left=true;
        }
        if (left  &&
                (p2.left || p2.exact))
            pr.left=true;

        if (exact && p2.left )
            pr.left=true;


        if (exact
                && p2.exact) pr.exact=true;

        if (exact
                && p2.right) pr.right=true;

        if (right  &&
                (p2.exact || p2.right))
            pr.right=true;

        return pr;
    }

    /**
     * Applies the sign rule for products: below times below is above, below times above is below,
     * and equal times any defined position is equal; e.g. pInfS with pDiff gives pDiff.
     */
    posi    multZZ(posi p2)
    {
        posi pr = new posi();

        if (left)
        {
            if (p2.left  ) pr.right=true;
            if (p2.exact) pr.exact=true;
            if (p2.right ) pr.left=true;
        }
        if (exact
                && p2.isDef()) pr.exact=true;

        if (right  )
        {
            if (p2.left) pr.left=true;
            if (p2.exact) pr.exact=true;
            if (p2.right) pr.right=true;
        }
        return pr;
    }

    /**
     * Keeps this set whenever p2 holds any position, and empties it otherwise.
     */
    posi    multZP(posi p2)
    {
        posi pr = new posi();
        if (left  && p2.isDef() ) pr.left=true;
        if (exact && p2.isDef()) pr.exact=true;
        if (right && p2.isDef()) pr.right=true;

        return pr;
    }

    /**
     * Each flag combination maps to one symbol; the empty set prints as N and the full set as I.
     */
    public String toString()
    {
        if (!left && !exact && !right) return " N";
        if (!left &&  exact && !right) return " =";
        if (!left &&  exact &&  right) return "=>";
        if (!left && !exact &&  right) return " >";

        if (left &&  exact && !right) return "<=";
        if (left && !exact &&  right) return "!=";
        if (left && !exact && !right) return " <";
        if (left &&  exact &&  right) return " I";
        return "";
    }
}
