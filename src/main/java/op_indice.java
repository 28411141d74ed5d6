/*
 * Binary "_" subscript operator: it draws the base with a subscript, treats the subscripted name
 * as a variable when differentiating, and combines the limits of both operands.
 */
import java.util.Vector;

public class op_indice extends oper {

  public op_indice(int p) {
    super("_", p);
  }

  String toOrdString(liste Args) {
    return toOrdStringBinaire(Args);
  }

  box toBox(liste Args) {
    if (poids != 2) {
      return new box();
    }
    form a = Args.first();
    box b = a.toBox();

    // The base is parenthesised when its priority is lower than prior or equal to pri.
    if (a.getPrior() < prior || (a.getPrior() == pri)) {
      b.parenth();
    }
    return box.boxInd(b, Args.next().toBox());
  }

  form toDer(liste Args, String dx, liste Alg) {
    // The derivative is 1 only when dx names this exact subscripted variable.
    if (dx.equals(nind(Args.first(), Args.next()).toString())) {
      return new nbre(1.0);
    }
    return new nbre(0.0);
  }

  vois operLimit(Vector Vs) {
    return (Vs.size() != 2) ? vois.vndef("ndef") : ((vois) Vs.elementAt(0)).ind((vois) Vs.elementAt(1));
  }
}
