/**
 * Holds a real constant and keeps it as an exact fraction where it can. maj is the one place that
 * sets val, num, den, type and the display string str, and each arithmetic method N* passes its
 * fraction-form result back through maj. Type codes are 0 for undefined or infinite, 1 for a plain
 * decimal (num equals val, den is 1), 2 for an integer, and 3 for a reduced fraction num/den with
 * den positive. When both operands are numbers, the G* methods work on a fresh nbre and leave this
 * one unchanged. Otherwise they hand off to poly, nsom, npro, npow or nftn. Evaluation,
 * differentiation and limits treat the value as a constant.
 */
public class nbre extends form {

  /**
   * val is the decimal value and num/den the fraction; they start as NaN over 1, so a number built
   * with no argument reads as undefined.
   */
  double val = Double.NaN, num = val, den = 1;
  int type = 0;
  /**
   * True when maj rendered str as the ∞, π or e symbol rather than digits.
   */
  boolean specialString = false;

  /*************** gestion proprement dite  *****************/
  public nbre() {
    super();
  }

  public nbre(double numer) {
    super();
    maj(numer, 1);
  }

  public nbre(double numer, double denom) {
    super();
    maj(numer, denom);
  }

  public nbre(nbre lnbre) {
    super();
    maj(lnbre);
  }

  /**
   * Copies value, fraction, type and string from lnbre as they are, with no reduction or
   * re-rendering.
   */
  void maj(nbre lnbre) {
    val = lnbre.val;
    num = lnbre.num;
    den = lnbre.den;
    str = lnbre.str;
    type = lnbre.type;
  }

  void maj(double numer) {
    maj(numer, 1);
  }

  void maj(double numer, double denom) {
    // Reset first, so a NaN or infinite result keeps den 1 and type 0.
    den = 1;
    type = 0;
    if (denom == 0.0) {
      val = num = Double.NaN;
    } else {
      // For type 1 and 2 results num stays equal to val with den 1; only the fraction branch below
      // rewrites them.
      val = num = numer / denom;
    }

    if (Double.isNaN(val) || Double.isInfinite(val)) {
      // reste 0/0
    } else {
      type = 1;
      // Integers win over fractions: maj(6, 3) gives val 2 and type 2, while maj(6, -4) gives -1.5
      // from integral parts and is reduced.
      if (val == Math.floor(val)) { // nbre entier
        type = 2;
      } else if ((numer == Math.floor(numer)) && (denom == Math.floor(denom))) { // valeur rationelle
        // With a gcd of magnitude 2, 6 and -4 become 3 and -2 (or -3 and 2), and the sign swap
        // leaves den positive, giving -3/2.
        double pgcd = pgcd(numer, denom);
        num = numer / pgcd;
        den = denom / pgcd;
        if (den < 0) {
          num *= -1;
          den *= -1;
        }
        type = 3;
      }
    }
    StringBuffer buffer = new StringBuffer();
    specialString = false;
    // Types 0 and 1 print a symbol or the decimal magnitude, with the sign added afterwards.
    if (type < 2) {
      if (Double.isNaN(val)) {
        buffer.append(dessin.strline[5]);
      } else if (Double.isInfinite(val)) {
        buffer.append('\u221E');
        specialString = true;
      } else if (env(Math.abs(val), Math.PI)) {
        buffer.append('\u03C0');
        specialString = true;
      } else if (env(Math.abs(val), Math.E)) {
        buffer.append('e');
        specialString = true;
      } else {                // à améliorer pour les valeurs en normales. pb des decimales ?
        buffer.append(Math.abs(val));
      }
      // NaN and +∞ both fail this test, so only negative values get the minus prefix.
      if (val < 0) {
        buffer.insert(0, '-');
      }
    } else if (type == 2) {
      // The long cast drops the decimal part, so 2.0 prints as 2.
      buffer.append((long) val);
    } else {
      buffer.append((long) num);
      buffer.append('/');
      buffer.append((long) den);
    }
    str = new String(buffer);
  }

  form copie() {
    return new nbre(this);
  }

  int getPrior() {
    if (type == 3) {
      // A fraction reports the position of "*" in Oprs as its priority, so priority comparisons
      // such as the one in op_indice.toBox treat it like a product.
      return Oprs.indexOf("*");
    }
    return pri + 1;
  }

  nbre getNbre() {
    return new nbre(this);
  }

  /*************** méthodes relatives à la classe elle-même  *****************/
  double getDoubleValue() {
    return val;
  }

  int getSign() {
    // NaN fails both comparisons and yields 1, which is why getSigne tests NaN first.
    return (val < 0) ? -1 : ((val == 0) ? 0 : 1);
  }

  posi getSigne() {
    if (Double.isNaN(val)) {
      return posi.pNone;
    }
    int sign = getSign();
    if (sign == -1) {
      return posi.pInfS;
    }
    if (sign == 0) {
      return posi.pEgal;
    }
    return posi.pSupS;
  }

  /************* opérations sur les nbres  **************************/
  void Nopp() {
    maj(-num, den);
  }

  void Ninv() {
    // Swapping num and den inverts the number; a zero numerator becomes a zero denominator and so
    // NaN.
    maj(den, num);
  }

  void Nadd(nbre lnbre) {
    // Cross-multiplication: 1/2 + 1/3 calls maj(1*3 + 2*1, 2*3) = maj(5, 6), which stays 5/6.
    maj(num * lnbre.den + den * lnbre.num, den * lnbre.den);
  }

  void Nsub(nbre lnbre) {
    maj(num * lnbre.den - den * lnbre.num, den * lnbre.den);
  }

  void Nmult(nbre lnbre) {
    maj(num * lnbre.num, den * lnbre.den);
  }

  void Ndiv(nbre lnbre) {
    maj(num * lnbre.den, den * lnbre.num);
  }

  void Npow(int i) {
    // Numerator and denominator are raised separately: (2/3)^2 becomes maj(4, 9).
    maj(Math.pow(num, i), Math.pow(den, i));
  }

  void Npow(nbre lnbre) {
    // The exponent's decimal value is used, so (4/9)^(1/2) becomes maj(2, 3), an exact 2/3.
    maj(Math.pow(num, lnbre.val), Math.pow(den, lnbre.val));
  }

  /**************  opérations généralisées sur les formes  *********************/
  form Gopp() {
    nbre lnbre = new nbre(this);
    lnbre.Nopp();
    return lnbre;
  }

  form Ginv() {
    nbre lnbre = new nbre(this);
    lnbre.Ninv();
    return lnbre;
  }

  form Gadd(form lform) {
    // Numbers add exactly; monomials and polynomials absorb the number as a polynomial term;
    // anything else becomes a symbolic sum.
    if (lform instanceof nbre) {
      nbre lnbre = new nbre(this);
      lnbre.Nadd((nbre) lform);
      return lnbre;

    } else if (lform instanceof mono) {
      // dans l'idéal il faudrait vérifier que le degré est concerné
      mono lmono = (mono) lform;
      poly lpoly = new poly((mono) lform);
      lpoly.Padd(this);
      return lpoly;

    } else if (lform instanceof poly) {
      poly lpoly = new poly((poly) lform);
      lpoly.Padd(this);
      return lpoly;
    }
    // reste n-oms et n-prod
    return nsom(this, lform);
  }

  form Gmult(form lform) {
    // Factors 1 and -1 skip building a product and return a copy or the negation of lform.
    if (val == 1.0) {       // peut arriver si l'une des 2 formes contenait un produit
      return lform.copie();
    } else if (val == -1.0) {
      return lform.Gopp();
    } else if (lform instanceof nbre) {
      nbre lnbre = new nbre((nbre) lform);
      lnbre.Nmult(this);
      return lnbre;

    } else if (lform instanceof mono) {
      poly lpoly = new poly((mono) lform);
      lpoly.Pmult(this);
      return lpoly;

    } else if (lform instanceof poly) {
      poly lpoly = new poly((poly) lform);
      lpoly.Pmult(this);
      return lpoly;
    }
    // reste n aprod et npow
    return npro(this, lform);
  }

  form Gpow(form lform) {
    if (lform instanceof nbre) {
      nbre lnbre = new nbre(this);
      lnbre.Npow((nbre) lform);
      return lnbre;
    }
    // sert à gérer la forme gp canonique 2^x par exemple.
    // quoi qu'il en soit, c'est fait dans la fction npow()
    return npow(this, lform);
  }

  form Gftn(String fname) {
    // indice is the position of fname in FONCTIONS_CONNUES; a name not found stays symbolic
    // through nftn.
    int indice = indice(fname, FONCTIONS_CONNUES);
    if (indice < 0) { // le cas des fonctions non traitées ou connues.
      return nftn(fname, this);
    } else if (Double.isNaN(val)) {
      return new nbre(Double.NaN);
    }

    // The local val shadows the field; res stays NaN in any case that does not set it, such as ln
    // of a non-positive value, case 12 at zero, or an index with no branch.
    double val = this.val, res = Double.NaN;
    nbre lnbre;
    if (indice == 0) {
      val = Math.abs(val);
      // abs and indices 1 and 16 act on num and den separately, so √(4/9) gives nbre(2, 3), an
      // exact 2/3.
      lnbre = new nbre(Math.abs(num), Math.abs(den));
    } else if (indice == 1 || indice == 16) {
      val = Math.sqrt(val);
      lnbre = new nbre(Math.sqrt(num), Math.sqrt(den));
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
        // Case 13 gives 0 only for a non-integer; an integer argument leaves NaN.
        if (val != Math.floor(val)) {
          res = 0.0;
        }
        break;
      case 14:
      case 15:
        res = val;
        break;
      default:
        break;
      }
      if (! Double.isNaN(res)) {
        // Only defined results go through arr before becoming a new nbre.
        res = arr(res);
      }
      lnbre = new nbre(res);
    }
    return lnbre;
  }

  public String toString() {
    return str;
  }

  public box toBox() {
    // A fraction is drawn as a stacked quotient of its integer parts; every other type reuses str.
    if (type == 3) {
      return box.boxQuot(new box("" + (int) num, false), new box("" + (int) den, false));
    }
    return new box(str, false);
  }

  /**
   * A constant ignores the variable name and value it is given.
   */
  double toDouble(String name, float val) {
    return this.val;
  }

  double toDouble(String name, float val, String name2, float val2) {
    return this.val;
  }

  form eval(int level) {
    return new nbre(this);
  }

  form toDer(String av) {
    // The derivative of a constant is zero.
    return new nbre(0.0);
  }

  equg toEquivG(String name, vois V) {
    return new equg(this, name, V);
  }

  form taylorForm(String name, nbre inc, int deg) {
    return this.copie();
  }

  vois operLimit(String name, vois V) {
    // An undefined number has no limit; otherwise the limit is exactly this value, marked pEgal.
    if (Double.isNaN(val)) {
      return vois.vndef("ndef");
    }
    // si V a des bornes, a priori, il faudrait le reconstruire à partir de lnbre ...
    return new vois(new nbre(this), posi.pEgal);
  }
}
