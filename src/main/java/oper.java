/*
 * Base operator of the expression tree, holding a symbol, a priority, a weight poids, an
 * evaluation level and flags. Unless a priority is given, it is the symbol's index in Oprs.
 * Operands are written as text or boxes by walking a liste with first(), then hasNext() and
 * next(). An operand is put in parentheses when its priority is lower than the operator's, or in
 * some cases not higher. The default calculations, overridden by subclasses such as op_somme,
 * return an unevaluated form, NaN, null or an undefined neighbourhood.
 */
import java.util.Vector;

public class oper extends calcul {// op+,...;inconnue:nom,trigo,racine,...
	String nom = ""; // "+","inconnue",...
	int prior = 0; // 2pour+,...
	int poids = 0;
	int level = 0;
	boolean assoc = false;
	boolean expandable = true;
	static final String SPACE_OP_SPACE = "  ";

	// ======= initialisation ========= oper =================
	public oper() {
	}

	public oper(String N) {
		nom = N;
		// An indexOf lookup gives -1 for a symbol not found in Oprs, and that becomes the
		// priority.
		prior = Oprs.indexOf(N);
	}

	public oper(String N, int p) {
		nom = N;
		prior = Oprs.indexOf(N);
		poids = p;
	}

	public oper(String N, int p, int P) {
		nom = new String(N);
		prior = p;
		poids = P;
	}
	oper copie() {
		return this;
	} // oper immuable.

	// =================================================================================
	// ================== builds ======================================================
	// =================================================================================
	static String listeToString(liste L, String sep, boolean b) {
		// The separator is written before each element read by next(), so [a,b,c] with "," gives
		// a,b,c with no trailing separator; b adds outer parentheses.
		StringBuffer s = new StringBuffer(L.length() > 0 ? L.first().toString() : "");
		while (L.hasNext()) {
			s.append(sep);
			s.append(L.next().toString());
		}
		if (b)
			return "(" + new String(s) + ")";
		return new String(s);
	}// listeToString.

	String toOrdString(liste L) {
		if (poids == 0)
			return "";
		return listeToString(L,SPACE_OP_SPACE + nom + SPACE_OP_SPACE,false);
	}// toOrdString.

	String toOrdStringBinaire(liste L) // binaires
	{ // poids=2.
		// Only two-operand lists are written; any other length gives an empty string.
		if (L.length() != 2)
			return "";
		form f;
		boolean b1,b2;
		f = L.first();
		// The left operand is bracketed when its priority is at most the operator's, but the right
		// one only when strictly lower, so equal priority brackets only on the left.
		b1 = f.getPrior() <= prior;
		StringBuffer s = new StringBuffer();
		if (b1)
			s.append('(');
		s.append(f.toString());
		if (b1)
			s.append(')');
		s.append(nom);
		f = L.next();
		b2 = f.getPrior() < prior;
		if (b2)
			s.append('(');
		s.append(f.toString());
		if (b2)
			s.append(')');
		return new String(s);
	}// toOrdString.

	String toOrdString(liste L, String op, String not, String opneg) { // general
		// An empty list gives an empty string and a single operand is written alone, with no
		// operator or parentheses.
		if (L.length() == 0)
			return "";

		boolean b1;
		form F = L.first();
		StringBuffer s = new StringBuffer(F.toString());
		if (L.length() == 1)
			return new String(s);

		// parenth de 1er argument si neg
		// ex (-3)+2 ou -3+2 pour neg à la place de moins
		b1 = F.getPrior() < prior;
		if (b1)
			s.insert(0,'('); // embrasser l'oper seule
		if (b1)
			s.append(')');
		while (L.hasNext()) {
			F = L.next();
			String s1;
			// An operand whose parent symbol equals not and whose operator has priority pru is
			// written as opneg plus its first operand, so [x, -y] gives x - y rather than x + -y.
			if (F.getPere().equals(not) && F.op != null && F.op.prior == pru) // -f1f2...
			{
				s.append(opneg);
				F = F.F.first();
				s1 = F.toString();
				b1 = F.getPrior() <= prior; // en binaire.
			} else {
				s1 = F.toString();
				// Otherwise an operand whose text begins with the not character loses that
				// character and gets opneg, e.g. 3 then -4 gives 3 - 4; it is never bracketed.
				if (s1.length() > 0 && not.equals(s1.substring(0,1))) { // -3 ou
																		// -x-4
					s.append(opneg);
					s1 = s1.substring(1);
					b1 = false; // <0.
				} else {
					s.append(op);
					// Ordinary operands get op and are bracketed only when their priority is lower
					// than the operator's.
					b1 = F.getPrior() < prior;
				}
			}

			// mettr ds crochets si incertain - (xy) - (x+y) + -
			if (b1)
				s.append('(');
			s.append(s1);
			if (b1)
				s.append(')');
		}
		return new String(s);
	}// toString.

	boolean estFonctionConnue() {
		// True only for priority pri, a name in FONCTIONS_CONNUES and exactly one operand.
		return prior == pri && indice(nom,FONCTIONS_CONNUES) >= 0 && poids == 1;
	}// estFonctionConnuee.

	/** fonction connue sans parenthésage. **/
	boolean noParenth() {
		return estFonctionConnue() && indice(nom,new String[]{"abs","rac","sqrt","exp"}) >= 0;
	}// noParenth.

	// =================================================================================
	// ================== boxes ======================================================
	// =================================================================================
	static box listeToBox(liste L, String sep, boolean b) {
		box buf = new box();
		// An empty list gives an empty box; b adds parentheses around the whole box.
		if (L.length() == 0)
			return buf;
		buf = L.first().toBox();
		while (L.hasNext()) {
			buf.append(sep);
			buf.append(L.next().toBox());
		}
		if (b)
			buf.parenth();
		return buf; // (...)
	}// listeToBox.

	box toBox(liste L) {
		if (poids == 0)
			return new box();
		return listeToBox(L,SPACE_OP_SPACE + nom + SPACE_OP_SPACE,false);
	}// toBox.

	box toBox(liste L, String op, String not, String opneg) {
		box buf = new box();

		if (L.length() == 0)
			return buf;

		form F = L.first();
		boolean b1,b2;
		box buf2 = F.toBox();
		if (L.length() == 1)
			return buf2;

		// parenth de 1er argument si neg
		// ex (-3)+2 ou -3+2 pour neg à la place de moins
		b1 = F.getPrior() < prior;
		if (b1)
			buf2.parenth(); // embrasser l'oper seule
		buf.append(buf2);
		while (L.hasNext()) {
			F = L.next();
			if (F.getPere().equals(not) && F.op != null && F.op.prior == pru) // -f1f2...
			{
				buf.append(opneg);
				F = F.F.first();
				b1 = F.getPrior() <= prior; // en binaire.
			} else {
				String s1 = F.toString();
				// Unlike the text version, this check runs only when not is "-", and the operand
				// is rebuilt as its opposite with Gopp at EVAL_SIGNS rather than having its text
				// cut.
				if (s1.length() > 0 && not.equals("-") && not.equals(s1.substring(0,1))) { // -3
																							// ou
																							// -x-4
					buf.append(opneg);
					F = F.Gopp().eval(EVAL_SIGNS); // opp(F)
					// The rebuilt opposite is bracketed when its priority is at most the
					// operator's.
					b1 = F.getPrior() <= prior; // en binaire.
				} else {
					buf.append(op);
					b1 = F.getPrior() < prior;
				}
			}

			// mettr ds crochets si incertain - (xy) - (x+y) + -x (même prior)
			b2 = b1;
			buf2 = F.toBox();
			if (b2)
				buf2.parenth();
			buf.append(buf2);
		}
		return buf;
	}// toBox.

	box knownToBox(box buf, form F2) {
		box buf2 = F2.toBox();
		String s = F2.toString();
		// A function argument without parentheses and with priority above that of "+" follows
		// after a space, e.g. sin x. An argument whose text already holds parentheses gets square
		// brackets, and any other gets round ones.
		boolean b = s.indexOf('(') >= 0 || s.indexOf(')') >= 0;
		if (! b && F2.getPrior() > Oprs.indexOf("+"))
			buf.append(" ");
		else if (b)
			buf2.parenth("[","]");// crochet si () ds F2
		else
			buf2.parenth();
		buf.append(buf2);
		return buf;
	}// knownToBox.

	box unknownToBox(box buf, liste L) {
		// Arguments are comma-separated inside parentheses; no arguments give "()".
		if (L.length() > 0)
			buf.append(listeToBox(L,",",true));
		else
			buf.append(new String[]{"(",")"});
		return buf;
	}// unknownToBox.

	// =================================================================================
	// calculs ===================================================
	// =================================================================================
	double toDouble(double[] tx) {
		// Operators without numeric meaning give NaN; op_somme overrides this with a sum.
		return Double.NaN;
	}// toDouble.

	form eval(liste L) {
		// Builds a form with the same operator and operands, left unevaluated.
		return new form(this,L);
	}

	// ========== dérivation ===============
	form toDer(liste L, String V, liste LD) {
		// Builds a form with the same operator over the derivatives LD.
		return new form(this,LD);
	}// toDer.

	equg toEquivG(Vector V) {
		return null;
	}// toEquivG.

	vois operLimit(Vector V) {
		return vois.vndef("unknown");
	}
} // class oper.
