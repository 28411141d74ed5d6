/*
 * Product operator over any number of factors. Display either sorts factors into a numerator and a
 * denominator box (toBoxQ) or lays them side by side with separators (createBox). Evaluation
 * flattens nested products and negations, folds numbers and then monomials into one coefficient,
 * and at high enough levels expands the rest with expandProducts; the level field decides where it
 * stops. The derivative follows the product rule, and limits multiply the neighbourhoods from left
 * to right.
 */
import java.util.Vector;

public class op_produit extends oper {

	boolean boxquot = true; // si true, les quotients s'affichent

	public op_produit(int p) {
		super("*",p);
		assoc = true;
	}

	String toOrdString(liste A) {
		if (poids==0) return "";
		return toOrdString(A,"*","/","/");
	}

	box toBox(liste A) {
		if (boxquot) return toBoxQ(A);
		return createBox(A);
	}

	box toBoxQ(liste A) {
		// affichage spécifique aux quotients
		liste L1 = new liste ();
		liste L2 = new liste ();
		// Negative numbers and coefficients are made positive here and their signs collected, so a
		// single minus is put in front of the whole box. For example, -3/4 flips signe, puts 3 on
		// top and 4 below.
		int signe = 1; // Signe global
		int k;
		for (k=0 ; k<A.length() ; k++) {
			form f = A.get(k);
			if (f instanceof nbre) {
				nbre n = new nbre((nbre)f);
				if (n.val < 0) {
					signe *= -1;
					n.Nopp();
				}
				boolean p = n.type != 3;
				if (p || n.num != 1) L1.add(new nbre(n.num));
				if (n.den != 1) L2.add(new nbre(n.den));
				continue;
			}
			if (f instanceof mono) {
				mono m = (mono)f;
				nbre n = new nbre(m.coeff);
				if (n.val < 0) {
					signe *= -1;
					n.Nopp();
				}
				if (n.num != 1) L1.add(new nbre(n.num));
				if (n.den != 1) L2.add(new nbre(n.den));
				// A negative degree sends the monomial to the denominator with a positive degree,
				// so x^-2 is drawn as x^2 below the bar.
				if (m.deg < 0) {
					L2.add(new mono(m.base,-m.deg));
				} else {
					L1.add(new mono(m.base,m.deg));
				}
				continue;
			}
			// An inverse factor contributes its operand to the denominator.
			if (f.operIsInv()) {
				L2.add(f.F.first());
				continue;
			}
			L1.add(f);
		}
		// ajout des boites
		box b = createBox(L1);
		if (signe < 0) b = box.boxOpp(b);
		if (L2.length() == 0) return b;
		return box.boxQuot(b,createBox(L2));
	}

	box createBox(liste L) {
		if (L.length() == 0) return new box("1");
		if (L.length() == 1) return L.first().toBox();
		form prec = L.first(), cour = L.next();
		box b = prec.toBox(prior);
		if (cour.operIsFC() && prec.operIsFC()) b.parenth();
		String point = ".";
		for (int k=1 ; k<L.length() ; k++) {
			boolean espace = false;
			boolean parentheses = false;
			// autre is the factor before cour: at k=1 it is the first factor and cour the second.
			form autre = prec;
			prec = cour;
			cour = L.get(k);
			if (cour.toString().charAt(0) == '-') {
				parentheses = true;
			} else if (autre instanceof nbre || autre instanceof mono) {
				if (cour instanceof nbre && !((nbre)cour).specialString) {
					parentheses = true;
				} else if (cour instanceof mono && ((mono)cour).coeff.val != 1){
					parentheses = true;
				} else if ((autre instanceof mono) && (cour.op instanceof op_fonction)){
					parentheses = true;
				} else if ((cour.op instanceof op_quotient) || (cour.op instanceof op_inverse)){
					parentheses = true;
				}
			}
			box c = cour.toBox(prior);
			if (cour.operIsFC()){
				if (autre.operIsFC()) parentheses = true;
				if (autre instanceof mono) espace = true;
			}
			if ((autre.getPrior() < pri+1) && (cour.op != null) && (cour.op instanceof op_fonction) ){
				// cas a*cos(x) ou a*sin(x) ou a*[1;3] à placer dans la boite
				espace = true;
			}
			if ((autre.op instanceof op_quotient) || (autre.op instanceof op_inverse)){
				espace = true;
			}
			// The point separator takes precedence over a plain space; with neither flag the boxes
			// are joined directly.
			if (parentheses) {
				box sep = new box(point,false);
				sep.centre(" ");
				b.append(sep);
			} else if (espace) {
				b.append(new box(" ",false));
			}
			b.append(c);
		}
		return b;
	}

	double toDouble(double [] x) {
		double r = 1;
		// An empty array gives 1, the neutral product.
		for (int i=0 ; i<x.length ; i++) r *= x[i];
		return r;
	}

	form eval(liste A) {

		if (level == NO_EVAL) return resultForProduct(A);

		int signe = 1;

		// concaténation des facteurs
        Vector W = new Vector();
		A.bot();
		while (A.hasNext()) {
			form c = A.next();
           // Negations are peeled and counted in signe, and nested products are spliced in, so
           // 2*(-(x*3)) yields the factors 2, x and 3 with signe = -1.
           while (c.operIsOpp()) {
                signe *= -1;
                c = c.F.first();
            }
			if (c.operIsProd()) {
				W.addAll(c.F.V);
				continue;
			}
			W.add(c);
		}

		liste B = new liste (W);

		// extraction des nombres
        liste C = B.extractNbres();
        boolean presenceNbre = C.length() > 0;
        // Nmult folds signe into the product of the extracted numbers, so signe is reset to 1.
        nbre n = C.Nmult(signe); // n porte le signe global
        signe = 1;
        if (presenceNbre) {
			// A zero or NaN coefficient, or nothing left but numbers, ends evaluation with that
			// number.
			if ((B.length()==0) || (n.val==0) || Double.isNaN(n.val)) return n;
        }
		if (level == EVAL_NBRES) {
            // n ne peut plus etre mis de coté
            if (n.val < 0) {
                signe *= -1;
                n.Nopp();
            }
            if (presenceNbre) B.ins(n,0);
			return resultForProduct(signe,B);
		}

        // extraction des monomes
        C = B.extractMonos();
        boolean presenceMono = presenceNbre || (C.length() > 0);
        // Mmult multiplies the monomials' coefficients into n, monosProd merges the monomials, and
        // the remaining non-monomial factors are appended after them.
        nbre m = C.Mmult(n); // m porte maintenant le signe global

        C = C.monosProd(); // c'est un produit au sens C.prod()
        C.V.addAll(B.V);

		if (presenceMono && ((C.length()==0) || (m.val==0) || Double.isNaN(m.val))) return m;

		if (m.val < 0) {
			signe *= -1;
			m.Nopp();
		}
        insere(m,C);
		if (level == EVAL_MONOS || !expandable) return resultForProduct(signe,C);

        form S;
        // Expansion needs at least two factors. The shared SUM and PROD objects are set first so
        // that sums keep this level while the products built inside stay at EVAL_MONOS.
        if (C.length() < 2) {
            S = resultForProduct(signe,C);
        } else {
            SUM.level = level;
            PROD.level = EVAL_MONOS;
            S = expandProducts(signe,C);
        }

		return S;
	}

	form toDer(liste A1, String var, liste A2) {

		int len = A2.length();

		if (len == 0) return new form();
		if (len == 1) return A2.first();

		// 1.
		// dans le produit f1*...*fn
		// on remplace fi par fi' et les autres restent inchanges
		// ensuite, la derivee est la somme des produits obtenus
		// remarque : peut etre optimise et donner un resultat sous forme de monome ou de nombre

		liste L = new liste (A1.V);
		// For each i, L is A1 with the i-th factor replaced by A2's i-th element; the previous
		// slot is restored first. Terms whose derivative equals 0 are skipped, so x*sin(x) gives
		// 1*sin(x) and x*cos(x).
		liste M = new liste ();
		for (int i=0 ; i<A1.length() ; i++) {
			form fi = A2.get(i);
			L.set(fi,i);
			if (i>0) L.set(A1.get(i-1),i-1);
			if (!fi.estEgal(0.0)) M.add(npro(new liste (L.V)));
		}

		len = M.length();

		form d = null;

		// No term gives 0, one term is returned alone, and otherwise the terms are summed.
		if (len==0) d = new nbre (0.0);
		if (len==1) d = M.first();
		if (d==null) d = nsom(M);

		return d;
	}

	equg toEquivG(Vector v) {
		equg r = (equg)v.elementAt(0);
		if (v.size() == 1) return r;
		for (int i=1 ; i<v.size() ; i++) r = r.multg(((equg)v.elementAt(i)));
		return r;
	}

	vois operLimit(Vector v) {
		if (v.size() == 0) return vois.vndef("ndef");
		vois r = (vois)v.elementAt(0);
		for (int i=1 ; i<v.size() ; i++){
			r = r.mult(((vois)v.elementAt(i)));
			// Multiplication stops as soon as the result is the indeterminate "0 * ∞" or "ndef",
			// and that result is returned unchanged.
			if (r.info.equals("0 * \u221E") || r.info.equals("ndef") ) {
				break;
			}
		}
		return r;
	}


}
