/*
 * Unary negation operator: it prints and boxes the sign before its single operand, using the
 * product's priority to decide on parentheses, and its numeric value is minus the only argument.
 * Evaluation either negates the operand directly or pushes the sign inward. Derivative, equivalent
 * and limit are each the negation of the operand's own result.
 */
import java.util.Vector;

public class op_oppose extends oper {

	public op_oppose(int p) {
		super("-",pru,p);
	}

	String toOrdString(liste L) {
		if (L.length()!=1) return "";
		return nom + (L.first()).toString(Oprs.indexOf("*"));
	}

	box toBox(liste L) {
		if (poids==0) return new box ();
		box b = new box (nom,false);
		b.centre(" ");
		b.append(L.first().toBox(Oprs.indexOf("*")));
		return b;
	}

	double toDouble(double [] x) {
		if (x.length!=1) return Double.NaN;
		return -x[0];
	}

	form eval(liste argBase) {
		// cette fonction evalue l'opposé (et ne renvoie pas forcément un résultat simplifié)
		if (argBase.length() != 1) return new form(this, argBase);
		form f = argBase.first();
		if (f instanceof poly) f = ((poly)f).getForm();
		// Below EVAL_POLYS nothing is distributed and the operand is simply negated. A poly has
		// already been turned back into a form above, so the tests below see its operator.
		if (level < EVAL_POLYS) return f.Gopp();
        if (f.operIsSum()) {
			liste L = new liste ();
			// Each term of a sum is negated, so -(a+b) becomes (-a)+(-b).
			for (f.F.bot();f.F.hasNext();) L.add(f.F.next().Gopp());
			return nsom(L);
        }
        if (f.operIsProd()) {
			liste L = (f.F).copie();
			// Only the first factor carries the sign, so -(2*x) becomes (-2)*x.
			L.set(L.first().Gopp(),0);
			return npro(L);
		}
        if (f.operIsQuot()) return nquo(f.F.first().Gopp(),f.F.next());
		return f.Gopp();
	}

	form toDer(liste A1, String var, liste A2) {
		return A2.first().Gopp();
	}

	equg toEquivG(Vector v) {
		return ((equg)v.elementAt(0)).oppg();
	}

	vois operLimit(Vector v) {
		if (v.size() != 1) {
			return vois.vndef("ndef");
		}
		return ((vois)v.elementAt(0)).opp();
	}


}
