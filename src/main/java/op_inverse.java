/*
 * Unary "/" reciprocal operator: it prints "1/x", draws a quotient, computes 1/x, and inverts a
 * product factor by factor.
 */
import java.util.Vector;

public class op_inverse extends oper {

  public op_inverse(int p) {
    super("/", pru, p);
  }

  String toOrdString(liste Args) {
    return (poids == 0) ? "" : "1/" + Args.first().toString(prior);
  }

  box toBox(liste Args) {
    return (poids != 1) ? new box() : box.boxQuot(new box("1"), Args.first().toBox());
  }

  double toDouble(double[] dval) {
    return (dval.length != 1) ? Double.NaN : (1.0 / dval[0]);
  }

  form eval(liste Args) {
    if (Args.length() != 1) {
      return new form(this, Args);
    }
    form a = Args.first();
    // A product is inverted factor by factor and then multiplied again, so 1/(2·x) becomes
    // (1/2)·(1/x).
    if (! a.operIsProd()) {
      return a.Ginv();
    }
    PROD.level = level;
    liste L = new liste();
    while (a.F.hasNext()) {
      // cas d'une fonction prod utilisateur pas prise en compte ici mais pb général et plus complexe.
      L.V.add(a.F.next().Ginv());
    }
    return PROD.eval(L);
  }

  form toDer(liste Args, String dx, liste Alg) {
    // Derivative -u'/u², with u' taken from Alg.
    return nquo(Alg.first().Gopp(), npow(Args.first(), new nbre(2.0), false));
  }

  equg toEquivG(Vector Groups) {
    return ((equg) Groups.elementAt(0)).invg();
  }

  vois operLimit(Vector Vs) {
    return (Vs.size() != 1) ? vois.vndef("ndef") : ((vois) Vs.elementAt(0)).inv();
  }
}
