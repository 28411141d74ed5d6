/*
 * Two-argument division operator that shares the product's priority. Evaluation splits the
 * numerator and the denominator into factor lists after removing negations. It moves numeric and
 * then monomial denominator factors up as inverses, merges them into one coefficient, and sends
 * negative-degree monomials back down. Finally it either expands both sides or builds the result
 * with resultForQuotient. The derivative applies the quotient rule, with shorter forms when either
 * derivative is zero.
 */
import java.util.Vector;

public class op_quotient extends oper {

	public op_quotient() {
		super("/",Oprs.indexOf("*"),2);
	}

	String toOrdString(liste L) {
		return toOrdStringBinaire(L);
	}

	box toBox(liste L) {
		form n = L.first();
		form d = L.next();
		box b1 = n.toBox();
		box b2 = d.toBox();
		return box.boxQuot(b1,b2);
	}

	double toDouble(double [] x) {
		if (x.length != 2) return Double.NaN;
		return x[0] / x[1];
	}

	form eval(liste argBase) {

		if (argBase.length() != 2 || level == NO_EVAL) return new form(this, argBase);
		form n = argBase.first();
		form d = argBase.next();
		// Two numbers are divided directly with Gdiv.
		if ((n instanceof nbre) && (d instanceof nbre)) {
			return n.Gdiv(d);
		}
		return eval(n,d);
	}

    form eval(form n, form d) {

        // facteurs numérateur
        int signe = 1;
        Vector W = new Vector();
        // Only one leading negation on each side is stripped, and its sign is collected in signe.
        if (n.operIsOpp()) {
			signe *= -1;
			n = n.F.first();
        }
		if (n.operIsProd()) {
			W.addAll(((n).F).V);
		} else {
			W.add(n);
        }
		liste FN = new liste (W);
        W.clear();
        if (d.operIsOpp()) {
			signe *= -1;
			d = d.F.first();
        }
		if (d.operIsProd()) {
			W.addAll(((d).F).V);
		} else {
			W.add(d);
        }
		liste FD = new liste (W);

   		if (level == EVAL_SIGNS) return resultForQuotient(false,signe,FN,FD);

        // Numbers in the denominator are inverted and moved to the numerator, so x/4 becomes
        // x*(1/4); remA removes the current element while iterating.
        FD.bot();
		while (FD.hasNext()) {
        	form fact = FD.next();
        	if (fact instanceof nbre) {
                nbre f = new nbre ((nbre)fact);
                f.Ninv();
                FN.add(f);
                FD.remA();
                continue;
            }
        }
        liste L1 = FN.extractNbres();
        boolean presenceNbre = L1.length() > 0;
        nbre n1 = L1.Nmult(signe); // n1 porte le signe qui va bien
        signe = 1;
        // A zero or NaN coefficient, or no factors left on either side, ends evaluation with that
        // number.
        if (presenceNbre && ((n1.val==0) || Double.isNaN(n1.val) || FN.length()+FD.length()==0)) return n1;

		if (level == EVAL_NBRES) {
            if (n1.val < 0) {
                signe *= -1;
                n1.Nopp();
            }
            if (presenceNbre) {
                // on modifie les tableaux en conséquence
                if (n1.num != 1) FN.ins(new nbre (n1.num),0);
                if (n1.den != 1) FD.ins(new nbre (n1.den),0);
            }
			return resultForQuotient(false,signe,FN,FD);
		}

        FD.bot();
		while (FD.hasNext()) {
        	form fact = FD.next();
        	// Denominator monomials are inverted with Minv and moved up, in the same way as
        	// numbers.
        	if (fact instanceof mono) {
                mono m = new mono((mono)fact);
                m.Minv();
                FN.add(m);
                FD.remA();
                continue;
            }
        }
        L1 = FN.extractMonos();
        presenceNbre = presenceNbre || L1.length() > 0;
        n1 = L1.Mmult(n1);
        if (presenceNbre && ((n1.val == 0) || Double.isNaN(n1.val))) return n1;
        liste L2 = L1.monosProd();
        liste L3 = new liste ();

        L2.bot();
        while (L2.hasNext()) {
            mono m = (mono)L2.next();
            // After merging, monomials with negative degree are inverted in place and returned to
            // the denominator list L3.
            if (m.deg < 0) {
                mono m2 = m;
                m2.Minv();
                L3.add(m2);
                L2.remA();
            }
        }

        L2.V.addAll(FN.V); 
        L3.V.addAll(FD.V);

		// If numbers and monomials absorbed every factor, the coefficient alone is the result.
		if (presenceNbre && (L2.length()+L3.length() == 0)) return n1;
			
        if (n1.val < 0) {
			signe *= -1;
			n1.Nopp();
		}

        if (presenceNbre) {
            if (n1.num != 1) insere(new nbre (n1.num),L2);
            if (n1.den != 1) insere(new nbre (n1.den),L3);
        }
		// Each expanded side has its sign pulled out and multiplied into the overall sign, so the
		// quotient is built from positive parts and negated once at the end.
		if (level != EVAL_MONOS && expandable) {
            SUM.level = level;
            PROD.level = EVAL_MONOS;
			n = expandProducts(1,L2);
			d = expandProducts(1,L3);
			int snum = n.getSign();
			int sden = d.getSign();
			int sign = signe*snum*sden;
			if (snum<0) n = n.Gopp();
			if (sden<0) d = d.Gopp();
			n = resultForQuotient(true,n,d);
			if (sign<0) n = n.Gopp();
			return n;
		}

		return resultForQuotient(true,signe,L2,L3);
	}

	form toDer(liste A1, String var, liste A2) {

		form u = A1.first();
		form v = A1.next();
		form du = A2.first();
		form dv = A2.next();

		// 1. formule de derivation d'un quotient

		form f1 = null;

		// With dv = 0 the result is du/v, with du = 0 it is u*(-dv/v^2), and otherwise it is (du*v
		// - u*dv)/v^2.
		if (dv.estEgal(0.0)) {
			f1 = npro(v.Ginv(),du);
		}

		if (f1==null && du.estEgal(0.0)) {
			f1 = nquo(dv.Gopp(),npow(v,new nbre(2.0),false));
			f1 = npro(u,f1);
		}

		if (f1==null) {
			form alpha = npow(v,new nbre(2.0),false);
			form beta = nopp(npro(u,dv));
			f1 = nquo(nsom(npro(du,v),beta),alpha);
		}

		return f1;
	}

	equg toEquivG(Vector v) {
		if (v.size() != 2) return null;
		return ((equg)v.elementAt(0)).quog(((equg)v.elementAt(1)));
	}

	vois operLimit(Vector v) {
		if (v.size() != 2) {
			return vois.vndef("ndef");
		}
		return ((vois)v.elementAt(0)).div(((vois)v.elementAt(1)));
	}


}
