/*
 * Represents the addition operator of an expression tree. It writes a list of terms with plus and
 * minus signs, adds numeric values, and simplifies a sum up to the evaluation depth held in level.
 * It also differentiates a sum by dropping zero terms and combines the limits or equivalents of
 * its terms. eval first flattens nested sums, then folds numeric terms into one number, stopping
 * early at NO_EVAL, EVAL_SIGNS or EVAL_NBRES.
 */
import java.util.Vector;

public class op_somme extends oper {
	public op_somme(int p) {
		super("+",p);
		assoc = true;
	}// constructeur.

	String toOrdString(liste L) {
		// A zero poids gives empty text here and an empty box in toBox.
		if (poids == 0)
			return "";
		// A term whose text starts with "-" is joined by " - " without its sign instead of " + -".
		return toOrdString(L," + ","-"," - ");
	}// toString.

	box toBox(liste L) {
		if (poids == 0)
			return new box();
		return toBox(L," + ","-"," - ");
	}// toBox.

	double toDouble(double[] tx) {
		double y = 0;
		// An empty array gives 0.
		for (int i = 0; i < tx.length; i++)
			y += tx[i];
		return y;
	}// toDouble.

	form eval(liste L) {
		if (level == NO_EVAL)
			return resultForSum(L);
		liste L2 = new liste();
		L.bot();
		// Each term that is itself a sum contributes its operands directly, so a+(b+c) becomes
		// a+b+c; the inner operands are copied as they are, without recursing.
		while (L.hasNext()) {
			form F = L.next();
			if (F.operIsSum())
				L2.V.addAll(F.F.V);
			else
				L2.add(F);
		}
		liste L3 = L2; // facultatif
		if (level == EVAL_SIGNS)
			return resultForSum(L3);

		// somme nombres
		boolean b = false;
		int i = 0;
		nbre y = new nbre(0.0);
		L3.bot();
		// Numeric terms are added into y and removed with remA, so L3 keeps only non-numbers; e.g.
		// terms 2, x, 3 give y = 5 and L3 = [x].
		while (L3.hasNext()) {
			form F = L3.next();
			if (F instanceof nbre) {
				y.Nadd((nbre)F);
				b = true;
				L3.remA();
			}
		}
		if (level == EVAL_NBRES)
			return resultForSum(L3,y);

		// factorisation monomes, polys
		return resultForSumPolys(L3,y);
	}// eval.

	form toDer(liste L, String V, liste LD) {
		// retirer les termes nuls.
		LD.top();
		// Walks LD backwards and removes derivatives equal to 0, so d/dx(x+3) keeps only 1.
		while (LD.hasPrev()) {
			if (LD.prev().estEgal(0.0))
				LD.remD();
		}
		int j = LD.length();
		if (j == 0)
			return new nbre(0.0);
		if (j == 1)
			return LD.first();
		return nsom(LD);
	}// toDer.

	equg toEquivG(Vector V) {
		// limite sous forme d'equivalence.
		equg eq = (equg)V.elementAt(0);
		if (V.size() == 1)
			return eq;

		// mettre en facteur equivalent de lplus grande limite.
		liste L = new liste();
		// Finds the equivalent of highest order; every other term is divided by its ln, monomial
		// and exp parts, and terms of equal order add their factors.
		for (int i = 1; i < V.size(); i++) {
			equg eq1 = (equg)V.elementAt(i);
			if (eq.compareTo(eq1) < 0)
				eq = eq1;
		}
		for (int i = 0; i < V.size(); i++) {
			equg eq1 = (equg)V.elementAt(i);
			if (eq.compareTo(eq1) != 0) {
				eq1.quon(eq.lnpart,eq.monopart,eq.exppart);
				L.add((eq1.getForm()).eval());
			} else
				L.add(eq1.factor.eval());
		}
		eq.factor = nsom(L);
		eq.computeLimit();
		return eq;
	}// toEquivG.

	// ======== limites ===========
	vois operLimit(Vector V) // somme limites
	{
		// Limits are added left to right; the loop returns at once on "∞ - ∞" or "ndef".
		if (V.size() == 0)
			return vois.vndef("ndef");
		vois v = (vois)V.elementAt(0);
		for (int i = 1; i < V.size(); i++) {
			v = v.add((vois)V.elementAt(i));
			if (v.info.equals("\u221E - \u221E") || v.info.equals("ndef")) // +oo-oo ou
																									// indef
				return v;
		}
		return v;
	}// operLimit.
}// op_somme.
