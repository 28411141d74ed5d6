/** forme asymptotique d'une expression au voisinage vx : main * factor. */
public class equg extends calcul {

	String sx;	// symbole de la variable
	vois vx;	// voisinage étudié
	/**
	 * Exponents of the exponential, power and logarithm parts of main; zero means that part is
	 * absent.
	 */
	nbre lnpart = new nbre(0), monopart = new nbre(0), exppart = new nbre(0);
	form main;	// partie principale
	form factor;	// facteur de la partie principale
	form replace;
	vois	vm, vf, vl;	// limite de main, du factor, du produit

	/**
	 * main and replace are not copied here; setForm or getForm rebuilds them.
	 */
	public equg(equg lequg) {
		sx = new String(lequg.sx);
		vx = new vois(lequg.vx);
		factor = lequg.factor.copie();
		lnpart = new nbre(lequg.lnpart);
		monopart = new nbre(lequg.monopart);
		exppart = new nbre(lequg.exppart);
		vm = new vois(lequg.vm);
		vf = new vois(lequg.vf);
		vl = new vois(lequg.vl);
	}

	// forme constante
	public equg(nbre y, String s, vois lvx) {
		sx = new String(s);
		vx = new vois(lvx);
		factor = new nbre(y);
		computeLimit();
	}

	public equg(mono y, vois lvx) {
		sx = new String(y.base);
		// Monomial: its degree becomes the power part and its coefficient becomes the factor.
		vx = new vois(lvx);
		monopart = new nbre(y.deg);
		factor = new nbre(y.coeff);
		computeLimit();
	}

	public equg(poly y, vois lvx) {
		sx = new String(y.base);
		vx = new vois(lvx);
		// px is y.deg when the neighbourhood's limit is nonzero, otherwise y.deg - y.C.deg().
		int px = vx.L.val == 0 ? y.deg-y.C.deg() : y.deg;
		monopart = new nbre(px);
		poly b = new poly(y);
		b.maj(b.C, y.deg-px);
		factor = b;
		computeLimit();
	}

	/** calcule les limites de main, du facteur et du produit. */
	void computeLimit() {
		// Only the first nonzero part is used, in the order exp (only at an infinite limit),
		// power, ln; otherwise the limit of 1.
		vm = exppart.val != 0 && vx.L.estInfini() ? nftn("exp", new mono(exppart, sx)).operLimit(sx, vx) :
				monopart.val != 0 ? npow(new mono(sx), monopart).operLimit(sx, vx) :
				lnpart.val != 0 ? npow(nftn("ln", new mono(sx)), lnpart).operLimit(sx, vx) : new nbre(1).operLimit(sx, vx);
		vf = factor.operLimit(sx, vx);
		vl = vm.mult(vf);
	}

	void setForm() {
		liste lliste = new liste();
		if (exppart.val != 0) lliste.add(nftn("exp", new mono(exppart, sx)));
		if (monopart.val != 0) {
			double mon = Math.abs(monopart.val);
			double qu = mon-Math.floor(mon);
			form mo;
			// Half-integer exponents are written as a power times rac. Example monopart = -2.5:
			// mon = 2.5, qu = .5, p = 2, so mo = x²·rac(x), which is then inverted because the
			// exponent is negative.
			if (qu == .5 || qu == 0) {	// on prend la racine
				double p = mon-qu;
				mo = p > 0 ? new mono(sx, (int)p) : null;
				if (qu == .5) mo = mo == null ? nftn("rac", new mono(sx)) : npro(mo, nftn("rac", new mono(sx)));
			}
			else mo = npow(new mono(sx), monopart);
			if(monopart.val < 0) mo = mo.Ginv();
			lliste.add(mo);
		}
		if (lnpart.val != 0) lliste.add(nftn("ln", new mono(lnpart, sx)));
		if (lliste.length() == 0) main = new nbre(1);
		else if (lliste.length() == 1) main = lliste.first();
		else main = npro(lliste);
		// When main is 1, the form is the factor alone.
		if (main.estEgal(1)) replace = factor.copie();
		else {
			replace = npro(main, factor);
			((op_produit)replace.op).boxquot = false;
		}
	}

	int compareTo(equg seq) {
		double y = Double.NaN;
		// Near 0 a smaller power dominates, so the difference is reversed and exp parts are
		// ignored. Example: this x¹ against seq x² gives y = 2 - 1 > 0, so the result is 1.
		if (vx.L.estEgal(0)) {
			if (monopart.val == 0 && seq.monopart.val == 0) {
				if (lnpart.val != 0 || seq.lnpart.val != 0) y = lnpart.val-seq.lnpart.val;
			}
			else y = seq.monopart.val-monopart.val;
		}
		else {
			if (exppart.val == 0 && seq.exppart.val == 0) {
				if (monopart.val == 0 && seq.monopart.val == 0) {
					if (lnpart.val != 0 || seq.lnpart.val != 0) y = lnpart.val-seq.lnpart.val;
				}
				else y = monopart.val-seq.monopart.val;
			}
			else y = exppart.val-seq.exppart.val;
		}
		// y stays NaN when no part applies, which returns 0.
		if (y > 0) return 1; if (y < 0) return -1; return 0;
	}

	/**
	 * Builds main as setForm does, but returns the product instead of storing replace.
	 */
	form getForm() {
		liste lliste = new liste();
		if (exppart.val != 0) lliste.add(nftn("exp", new mono(exppart, sx)));
		if (monopart.val != 0) {
			double mon = Math.abs(monopart.val);
			double qu = mon-Math.floor(mon);
			form mo;
			if (qu == .5 || qu == 0) {	// on prend la racine
				double p = mon-qu;
				mo = p > 0 ? new mono(sx, (int)p) : null;
				if (qu == .5) mo = mo == null ? nftn("rac", new mono(sx)) : npro(mo, nftn("rac", new mono(sx)));
			}
			else mo = npow(new mono(sx), monopart);
			if(monopart.val < 0) mo = mo.Ginv();
			lliste.add(mo);
		}
		if (lnpart.val != 0) lliste.add(nftn("ln", new mono(lnpart, sx)));
		if (lliste.length() == 0) main = new nbre(1);
		else if (lliste.length() == 1) main = lliste.first();
		else main = npro(lliste);
		form fm;
		if (main.estEgal(1)) fm = factor.copie();
		else {
			fm = npro(main, factor);
			((op_produit)fm.op).boxquot = false;
		}
		return fm;
	}

	/** écriture [main] [factor]. */
	public String toString() { setForm(); return "["+main+"] "+" ["+factor+"] "; }

	/**
	 * Negation touches only the factor; the exponents are unchanged.
	 */
	equg oppg() { equg b = new equg(this); b.factor = b.factor.Gopp(); b.computeLimit(); return b; }
	equg invg() {
		equg b = new equg(this);
		b.lnpart.Nopp(); b.monopart.Nopp(); b.exppart.Nopp();
		b.factor = b.factor.Ginv(); b.computeLimit(); return b;
	}

	equg multg(equg seq) {
		equg b = new equg(this);
		// The exponents add, and existing products are flattened into one list before the factors
		// are multiplied.
		b.lnpart.Nadd(seq.lnpart); b.monopart.Nadd(seq.monopart); b.exppart.Nadd(seq.exppart);
		liste lliste = new liste();
		if (factor.operIsProd()) lliste.add(factor.F);
		else lliste.add(factor);
		if (seq.factor.operIsProd()) lliste.add(seq.factor.F);
		else lliste.add(seq.factor);
		b.factor = npro(lliste).eval(); b.computeLimit(); return b;
	}

	void multn(nbre lnpr, nbre mp, nbre ep) {
		lnpart.Nadd(lnpr); monopart.Nadd(mp); exppart.Nadd(ep); computeLimit();
	}

	equg quog(equg b) {
		equg seq = new equg(this);
		seq.lnpart.Nsub(b.lnpart); seq.monopart.Nsub(b.monopart); seq.exppart.Nsub(b.exppart);
		// The exponents subtract; the factor is left unchanged when the divisor's factor is 1.
		seq.factor = b.factor.estEgal(1) ? factor : factor.Gdiv(b.factor); seq.computeLimit();
		return seq;
	}

	void quon(nbre lnpr, nbre mp, nbre ep) {
		lnpart.Nsub(lnpr); monopart.Nsub(mp); exppart.Nsub(ep); computeLimit();
	}

	equg powg(nbre y) {
		equg b = new equg(this);
		if (y.val == 1) return b;
		// The exponents scale by y; for y < 0 the factor is raised to |y| and then inverted, e.g.
		// y = -2 gives 1/factor².
		b.lnpart.Nmult(y); b.monopart.Nmult(y); b.exppart.Nmult(y);
		nbre my = new nbre(y);
		if (y.val < 0) my.Nopp();
		b.factor = (my.val != 1 ? npow(factor, my) : factor).eval();
		if (y.val < 0) b.factor = b.factor.Ginv();
		b.computeLimit();
		return b;
	}
	equg powg(equg b) {
		form pb = b.getForm().eval();
		// Only a constant exponent is supported; otherwise the result is null.
		if (!(pb instanceof nbre)) return null;
		return powg((nbre)pb);
	}

	equg ln() {
		form mpb = getForm().eval();
		if (mpb instanceof nbre) return new equg(((nbre)mpb.Gftn("ln")), sx, vx);
		// A form that already contains a log part is not handled.
		if (!lnpart.estEgal(0)) return null;

		equg b = new equg(this);
		nbre p = new nbre(monopart);
		nbre q = new nbre(exppart);
		nbre lp = new nbre(0);
		liste lliste = new liste(new nbre(1));	// termes du nouveau facteur
		// With an exp part, main becomes sx raised to q, and the power term and ln(factor) are
		// divided by main and added to 1 in the new factor.
		if (!q.estEgal(0)) {
			b.main = npow(new mono(sx), q); b.monopart = q; b.lnpart = b.exppart = new nbre(0);
			if (!p.estEgal(0)) {	// on extrait x ^ p de main
				lliste.add(npro(p, nftn("ln", new mono(sx))).Gdiv(b.main));
				lp = new nbre(0);
			}
		}
		else if (p.estEgal(0)) return null;
		else {
			// Without an exp part, only a power part is left, so main becomes the log of mono(p,
			// sx) and the factor keeps only ln(factor)/main.
			b.main = nftn("ln", new mono(p, sx));
			b.monopart = b.exppart = new nbre(0);
		}
		if (!factor.estEgal(1)) lliste.add(nftn("ln", factor).Gdiv(b.main));
		b.factor = (lliste.length() == 1 ? lliste.first() : nsom(lliste)).eval();
		b.computeLimit();
		return b;
	}

	equg log() {
		equg b = ln();
		if (b == null) return null;
		// Base-10 log is ln divided by ln 10.
		b.factor = b.factor.Gdiv(nftn("ln", new nbre(10))); b.computeLimit();
		return b;
	}

	equg exp() {
		form mpb = getForm();
		if (mpb instanceof nbre) return new equg(((nbre)mpb.Gftn("exp")), sx, vx);
		// Only a pure log-and-power form with factor 1 is handled: the log exponent becomes the
		// power and the power becomes the exp part.
		if (exppart.estEgal(0) && factor.estEgal(1)) {
			equg b = new equg(this);
			b.factor = new nbre(1);
			b.monopart = new nbre(lnpart);
			b.exppart = new nbre(monopart);
			b.lnpart = new nbre(0);
			b.computeLimit();
			return b;
		}
		return null;
	}

}
