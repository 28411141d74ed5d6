/*
 * Power operator with a base and an exponent. Display raises the function name for integer powers
 * of functions other than abs, rac and exp, giving the form cos^2 x; otherwise it draws the base
 * with a smaller exponent. Evaluation rewrites non-integer exponents as exp(d*ln g) and handles
 * exponents 0, 1 and -1 directly. Otherwise the level selects between sign extraction, a numeric
 * power, a monomial power, a polynomial power or repeated expandProducts. The derivative is
 * p*du*u^(p-1) for a number exponent and goes through exp and ln otherwise.
 */
import java.util.Vector;

public class op_puissance extends oper {

	public op_puissance(int p) {
		super("^",p);
	}

	String toOrdString(liste L) {
		return toOrdStringBinaire(L);
	}

	box toBox(liste L) {
		if (poids != 2) return new box ();
		form g = L.first();
		form d = L.next();
		oper op = g.op;
		boolean fonc = false, rac = false;
		String n = d.toString();
		double dd = valD(n);
		if (op != null && op instanceof op_fonction) {
			// fonc is set for functions outside abs, rac and exp. For abs or rac, rac is set
			// instead, and the base is boxed without priority parentheses.
			fonc = (indice(op.nom,new String [] {"abs","rac","exp"}) < 0);
			rac = (indice(op.nom,new String [] {"abs","rac"}) >= 0);
		}
		box B;
		if (fonc && dd == Math.floor(dd)) {
			// expression trigo ou hyperb
			box BF = new box (op.nom,false);
			// redSize and prevSize bracket the exponent so it is drawn at 0.8 scale before the
			// size is restored.
			box.redSize(0.8f);
			box BEXP = new box (n);
			box.prevSize();
			box y = box.boxPow(BF,BEXP);
			if (estFonctionConnue()) {
				B = knownToBox(y,g.F.first());
			} else {
				B = unknownToBox(y,g.F);
			}
		} else {
			// expression "normale"
			box BG;
			if (rac) {
				BG = g.toBox();
			} else {
				BG = g.toBox(pri+1);
			}
			box.redSize(0.8f);
			box BD = d.toBox();
			box.prevSize();
			B = box.boxPow(BG,BD);
		}
		return B;
	}

	double toDouble(double [] x) {
		if (x.length != 2) return Double.NaN;
		return Math.pow(x[0],x[1]);
	}

	form eval(liste argBase) {

		if (argBase.length() != 2 || level == NO_EVAL) return new form(this, argBase);
		form g = argBase.first();
		form d = argBase.next();
		// The exponent is handled as an integer only when it is an nbre of type 2; anything else
		// becomes exp(d*ln g).
		if (!(d instanceof nbre) || (d instanceof nbre && ((nbre)d).type != 2)) {
			// exposant non entier => en exponentielle
			form l = nftn("ln",g);
			l = npro(d,l);
			return nftn("exp",l).eval(level);
		}
		int p = (int)d.getNbre().num;
		int signe = g.getSign();
		form r;
		if (p==0) return new nbre(1.0);
		if (p==1) return g;
		if (p==-1) {
			// For a negative base, g^-1 is built as -(1/(-g)), which keeps the sign outside the
			// inverse.
			if (signe < 0) return g.Gopp().Ginv().Gopp();
			return g.Ginv();
		}
		if (g instanceof nbre && d instanceof nbre) return g.Gpow(d);
		if (!expandable) return npow(g,d,false);
		// The base's sign is taken out and put back only for odd p, so (-x)^3 becomes -(x^3) while
		// (-x)^2 becomes x^2.
		if (signe > 0) r = npow(g,d);
		else r = npow(g.Gopp(),d);
		if (p%2 == 0) signe = 1;
		if (signe<0) r = r.Gopp();
        if (level == EVAL_SIGNS) return r;

		if (g instanceof nbre) {
			nbre n = new nbre((nbre)g);
			n.Npow(p);
			return n;
		}

        if (level == EVAL_NBRES) return r;

		if (g instanceof mono) {
			mono m = new mono((mono)g);
			m.Mpow(p);
			return m;
		}
		// Negative exponents are never expanded.
		if (level < EVAL_POLYS || !expandable || p<0) return r;

		if (g instanceof poly) {
			poly q = new poly((poly)g);
			q.Ppow(p);
			return q;
		}
		SUM.level = level;
		PROD.level = EVAL_MONOS;
		PROD.expandable = expandable;
		form S = g.copie();
		// The loop performs p-1 multiplications; for p=3, g*g is expanded and then multiplied by g
		// again.
		for (int i=1 ; i<p ; i++) S = expandProducts(1,new liste (S,g.copie()));
		return S;
	}

	form toDer(liste A1, String var, liste A2) {

		if (poids != 2) return new nbre(0.0);

		// la formule est de la forme u^v

		form u = A1.first();
		form v = A1.next();
		form du = A2.first(); A2.next();

		if (u instanceof nbre && v instanceof nbre) return new nbre(0.0);

		if (v instanceof nbre) {
			nbre p = new nbre((nbre)v);
			if (p.val==0) return p;
			if (p.val==1) return du;
			liste L = new liste (3);
			L.set(new nbre(p),0);
			L.set(du,1);
			// p is decremented only after its original value is stored in L. For x^3 this gives
			// 3*du*x^2, and when the new exponent is 1 the base is used alone.
			p.Nadd(new nbre(-1.0)); // on modifie p !
			if (p.val==1) L.set(u,2);
			else L.set(npow(u,p,false),2);
			return npro(L);
		}

		form l = nftn("ln",u);
		l = npro(v,l);
		return nftn("exp",l).toDer(var);
	}

	equg toEquivG(Vector v) {
		if (v.size() != 2) return null;
		return ((equg)v.elementAt(0)).powg(((equg)v.elementAt(1)));
	}

	vois operLimit(Vector v) {
		if (v.size() != 2) {
			return vois.vndef("ndef");
		}
		return ((vois)v.elementAt(0)).pow(((vois)v.elementAt(1)));
	}


}
