/*
 * Operator node for a named function applied to its arguments. The position of nom in
 * FONCTIONS_CONNUES selects how the call is drawn, computed, evaluated exactly, differentiated,
 * turned into an equivalent and taken to a limit; names not in the list stay symbolic. Indices 1
 * and 17 both compute a square root, and 14 to 16 pass their argument through unchanged.
 */
import java.util.Vector;

public class op_fonction extends oper {

  /**
   * When false, eval keeps the call symbolic even for a numeric argument.
   */
  boolean evalNbre = true;

  public op_fonction(String str, int p) {
    super(str, pri, p);
  }

  String toOrdString(liste Args) {
    return nom + this.listeToString(Args, "" + dessin.ISEP, true);
  }

  // pourrait être factorisé dans oper et non surchargé mais n'utiliser que dans le descendre récursif.
  box toBox(liste Args) {
    // Known functions use only the first argument; abs, rac/sqrt, exp, pth, cro and bra get
    // special drawings and others go to knownToBox.
    box b = new box(nom, false), b2;
    if (estFonctionConnue()) {
      form a = Args.first();
      if (nom.equals("abs")) {
        b2 = a.toBox();
        b2.parenth("|", "|");
        return b2;
      } else if (nom.equals("rac") || nom.equals("sqrt")) {
        return box.boxRac(a.toBox());
      } else if (nom.equals("exp")) {
        return box.boxPow(new box("e", false), a.toBox());
      } else if (nom.equals("pth")) {
        b2 = a.toBox();
        b2.parenth("(", ")");
        return b2;
      } else if (nom.equals("cro") || nom.equals("bra")) { // une notation est suffisante
        b2 = a.toBox();
        b2.parenth("[", "]");
        return b2;
      }
      b2 = knownToBox(b, a);
    } else {
      b2 = unknownToBox(b, Args);
    }
    return b2;
  }

  double toDouble(double[] dval) {
    // Only a known function with exactly one value is computed; anything else yields NaN.
    if (! estFonctionConnue() || dval.length != 1) {
      return Double.NaN;
    }

    // Unlike eval, no positivity guard and no arr rounding are applied here, so logs follow
    // Math.log directly.
    int indice = indice(nom, FONCTIONS_CONNUES);
    double val = dval[0], res = Double.NaN;
    if (Double.isNaN(val)) {
      return res;
    }
    switch (indice) {
    case 0:
      res = Math.abs(val);
      break;
    case 1:
    case 17:
      res = Math.sqrt(val);
      break;
    case 2:
      res = Math.sin(val);
      break;
    case 3:
      res = Math.cos(val);
      break;
    case 4:
      res = Math.tan(val);
      break;
    case 5:
      res = Math.asin(val);
      break;
    case 6:
      res = Math.acos(val);
      break;
    case 7:
      res = Math.atan(val);
      break;
    case 8:
      res = Math.log(val);
      break;
    case 9:
      res = Math.log(val) / Math.log(10);
      break;
    case 10:
      res = Math.exp(val);
      break;
    case 11:
      res = Math.floor(val);
      break;
    // A zero argument leaves res at NaN.
    case 12:
      if (val > 0) {
        res = 1.0;
      } else if (val < 0) {
        res = -1.0;
      }
      break;
    case 13:
      if (val != Math.floor(val)) {
        res = 0.0;
      }
      break;
    case 14:
    case 15:
    case 16:
      res = val;
      break;
    default:
      break;
    }
    return res;
  }

  form eval(liste Args) {
    // Exact evaluation needs a known function, a numeric first argument and evalNbre; otherwise
    // the call is rebuilt unevaluated.
    if (estFonctionConnue() && Args.first() instanceof nbre && evalNbre) {
      nbre lnbre = (nbre) Args.first(), lnbre1;
      int indice = indice(nom, FONCTIONS_CONNUES);
      double val = lnbre.val, res = Double.NaN;
      if (Double.isNaN(val)) {
        return new nbre(Double.NaN);
      }
      // abs and the functions at index 1 and 17 work on num and den apart, keeping a fraction
      // exact.
      if (indice == 0) {
        val = Math.abs(val);
        lnbre1 = new nbre(Math.abs(lnbre.num), Math.abs(lnbre.den));
      } else if (indice == 1 || indice == 17) {
        val = Math.sqrt(val);
        lnbre1 = new nbre(Math.sqrt(lnbre.num), Math.sqrt(lnbre.den));
      } else {
        switch (indice) {
        case 2:
          res = Math.sin(val);
          break;
        case 3:
          res = Math.cos(val);
          break;
        case 4:
          res = Math.tan(val);
          break;
        case 5:
          res = Math.asin(val);
          break;
        case 6:
          res = Math.acos(val);
          break;
        case 7:
          res = Math.atan(val);
          break;
        case 8:
          // ln and log10 give NaN for non-positive arguments instead of infinities.
          if (val > 0) {
            res = Math.log(val);
          }
          break;
        case 9:
          if (val > 0) {
            res = Math.log(val) / Math.log(10);
          }
          break;
        case 10:
          res = Math.exp(val);
          break;
        case 11:
          res = Math.floor(val);
          break;
        case 12:
          if (val > 0) {
            res = 1.0;
          } else if (val < 0) {
            res = -1.0;
          }
          break;
        case 13:
          if (val != Math.floor(val)) {
            res = 0.0;
          }
          break;
        case 14:
        case 15:
        case 16:
          res = val;
          break;
        default:
          break;
        }
        if (! Double.isNaN(res)) {
          // Defined results are passed through arr before being wrapped.
          res = arr(res);
        }
        lnbre1 = new nbre(res);
      }
      return lnbre1;
    }
    return new form(this, Args);
  }

  form toDer(liste Args, String dx, liste Alg) {
    liste L = new liste();
    // An unknown function yields the symbolic call derive(f(args), dx).
    if (! estFonctionConnue()) {
      L.add(new form(this, Args));
      L.add(new form(dx));
      return nftn("derive", L);
    }
    // alg is the first entry of Alg, used as the inner derivative in the chain rule; the result is
    // alg times f'(a).
    form a = Args.first();
    form alg = Alg.first();
    int indice = indice(nom, FONCTIONS_CONNUES), min = 1;
    boolean isDer = true;

    // Leading negations are peeled off alg and tracked in min, so at most one Gopp is applied at
    // the end.
    while (alg.operIsOpp()) {
      alg = alg.F.first();
      min *= -1;
    }

    switch (indice) {
    case 2:
      L.add(nftn("cos", a));
      break;
    case 3:
      // The derivative of cos carries a minus: with alg = -(u'), peeling sets min to -1 and this
      // flips it back to 1, giving u'·sin(a) with no sign.
      min *= -1;
      L.add(nftn("sin", a));
      break;
    case 4:
      // Case 4 gives 1/cos(a)².
      L.add(ninv(npow(nftn("cos", a), new nbre(2.0), false)));
      break;
    case 8:
      L.add(ninv(a));
      break;
    case 9:
      // Case 9 gives 1/ln(10) · 1/a.
      L.add(ninv(nftn("ln", new nbre(10.0), false)));
      L.add(ninv(a));
      break;
    case 10:
      L.add(nftn("exp", a));
      break;
    case 11:
      L.add(nftn("dent", a));
      break;
    case 1:
      // The square root's derivative is 1/2 · 1/√a, written with the same function name.
      L.add(new nbre(1.0, 2.0));
      L.add(ninv(nftn("rac", a)));
      break;
    case 17:
      L.add(new nbre(1.0, 2.0));
      L.add(ninv(nftn("sqrt", a)));
      break;
    case 14:
    case 15:
    case 16:
      // The functions at 14 to 16 pass their argument through, so f'(a) is 1.
      L.add(new nbre(1.0));
      break;
    case 0:
      L.add(nftn("dabs", a));
      break;
    default:
      // A known function with no rule here also falls back to a symbolic derivative.
      L.add(nftn(nom, Args));
      L.add(new form(dx));
      isDer = false;
      break;
    }
    if (isDer) {
      if (min < 0) {
        alg = alg.Gopp();
      }
      L.ins(alg, 0);
      // L holds alg followed by the f'(a) factors, combined into one product.
      return resultForProduct(1, L);
    }
    return nftn("derive", L);
  }

  equg toEquivG(Vector Groups) {
    // Only single-argument known functions with a rule here get an equivalent; all others return
    // null.
    if (! estFonctionConnue() || Groups.size() != 1) {
      return null;
    }
    equg eqg = null, g = (equg) Groups.elementAt(0);
    int indice = indice(nom, FONCTIONS_CONNUES);
    switch (indice) {
    case 1:
    case 17:
      eqg = g.powg(new nbre(1.0, 2.0));
      break;
    case 8:
      eqg = g.ln();
      break;
    case 9:
      eqg = g.log();
      break;
    case 10:
      eqg = g.exp();
      break;
    case 14:
    case 15:
    case 16:
      eqg = g;
      break;
    default:
      break;
    }
    return eqg;
  }

  vois operLimit(Vector Vs) {
    if (! estFonctionConnue() || Vs.size() != 1) {
      return vois.vndef("unknown");
    }
    int indice = indice(nom, FONCTIONS_CONNUES);
    // V defaults to the generic g.ftn(nom) limit, which the switch replaces for each index it
    // handles.
    vois g = (vois) Vs.elementAt(0), V = g.ftn(nom);
    switch (indice) {
    case 0:
      V = g.abs();
      break;
    case 1:
    case 17:
      V = g.rac();
      break;
    case 2:
      V = g.sin();
      break;
    case 3:
      V = g.cos();
      break;
    case 4:
      V = g.tan();
      break;
    case 5:
      V = g.asin();
      break;
    case 6:
      V = g.acos();
      break;
    case 7:
      V = g.atan();
      break;
    case 8:
      V = g.ln();
      break;
    case 9:
      V = g.log();
      break;
    case 10:
      V = g.exp();
      break;
    case 11:
      V = g.ent();
      break;
    case 12:
      V = g.dabs();
      break;
    case 13:
      V = g.dent();
      break;
    case 14:
    case 15:
    case 16:
      V = g;
      break;
    default:
      break;
    }
    return V;
  }
}
