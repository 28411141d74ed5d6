/*
 * Parses an infix expression string into a tree of form nodes using two shared static stacks, Opn
 * for operands and Opr for operators, plus the counter poids of operands gathered since the last
 * operator was pushed. toForm drives the parse: it hands each token to empR, empO or empA and
 * reduces the stacks with depSom, using testP for priority checks. The n-prefixed builders wrap an
 * operator and its arguments into a form without simplifying. The resultFor methods assemble the
 * results of sums, products and quotients, folding in numeric coefficients. All parse state is
 * static, so two parses running at once would corrupt each other.
 */
import java.util.Stack;
import java.util.StringTokenizer;

/** Classe static contenant Outils divers pour le parseur et l'évaluateur */

public class calcul
{
    /**
     * The index of each character in this string serves as its priority, so '(' ranks lowest and
     * '_' highest. The string is also the tokenizer's delimiter set.
     */
    public final static String Oprs = "()"+dessin.ISEP+"<=>+*-/^_" ;
    /**
     * One past the last operator index, so function names bind tighter than every operator.
     */
    public final static int pri = Oprs.length() ;
    /**
     * Priority given to both unary minus and inverse, whatever symbol produced them.
     */
    public final static int pru = Oprs.lastIndexOf('-') ;

    public final static Stack Opn = new Stack() ;       // operands stack
    public final static Stack Opr = new Stack() ;       // operators stack
    /**
     * poids becomes the arity of the operator it is added to when that operator is reduced.
     */
    static int nn, nr, poids ;

    /*-------------------------------------------------------------------------
    PARSEUR
    ----------------------------------------------------------------------------*/

    public static form toForm(String expr)
    { StringTokenizer parte ;
      String token, nom = "" ;
      int val ;
      char opr ;
      form res ;
      try
      { parte = new StringTokenizer(expr.trim(),Oprs,true) ;
        if(parte.countTokens()==0) return null ;
        nom = "" ;
        poids = 0 ;
        // Clearing both stacks here discards anything left over from an earlier parse, including
        // one that failed.
        Opn.clear() ;
        Opr.clear() ;
        while (parte.hasMoreTokens())
        { token = parte.nextToken().trim() ;
          if (token.length()==0) continue ;
          val = Oprs.indexOf(token) ;
          // A name or number is held back until the next operator shows whether it is a function
          // name or an operand.
          if (val < 0) { nom = new String(token) ; continue ; }
          opr = token.charAt(0) ;
          if (nom.length() > 0)
          { if (opr=='(') empO(nom,pri) ;
            else empR(nom) ;
            nom = "" ;
          }
          if (opr=='(') { empO("(",val) ; continue ; }
          // A separator or ')' reduces everything down to the '(' and adds the pending operand
          // count to it, so the '(' counts the arguments. With no '(' on the stack, peek throws;
          // the exception is caught below and null is returned.
          if ((opr==')')||(opr==dessin.ISEP))
          { while (!testP(Oprs.indexOf('('))) depSom() ;
            ((oper)Opr.peek()).poids += poids ;
            poids = 0 ;
            if (opr==')')
            { if(!Opr.isEmpty()) poids += ((oper)Opr.pop()).poids ;
              if((!Opr.isEmpty())&&
                ((oper)Opr.peek()).prior==pri) depSom() ;
            }
            continue ;
          }
          if ((opr=='+')||(opr=='*')) { empA(""+opr) ; continue ; }
          // With an operand before it, a-b is rewritten as a+(-b): for "a-b", op_somme(1) is
          // pushed, then op_oppose, and the final reductions give a sum of arity 2. With no
          // operand before it, the minus is unary and is pushed directly.
          if ((opr=='-')||(opr=='/'))
          { if(poids>0)                               // a-b devient a+(-b), a/b devient a*(1/b)
            { if (opr=='-') empA("+") ; else empA("*") ;
              while (!testP(pru)) depSom() ;
            }
            empO(""+opr,pru) ;
            continue ;
          }
          while (!testP(val-1)) depSom() ;            // ^ , _ et opérateurs de comparaison
          empO(""+opr,val) ;
        }
        if (nom.length()>0) empR(nom) ;
        while (!Opr.isEmpty()) depSom() ;
        res = (form)Opn.pop() ;
        if (Opn.size()!=0) return null ;
        return res ;
      }
      catch(Exception e) { System.err.println(e) ; }
      return null ;
    }

    // empR() insère un nombre ou une variable dans l'expression :
    static void empR(String nStr)                                                     // nombre ou variable
    { double val = valD(nStr) ;
      // valD returns NaN for any text it cannot read as a number. Such text becomes a variable,
      // except "ndef", which becomes a NaN number.
      if(Double.isNaN(val))
      {  if(nStr.equals("ndef")) Opn.push(new nbre(val)) ;
         else Opn.push(new mono(nStr)) ;
      }
      else Opn.push(new nbre(val)) ;
      poids++ ;
    }

    // empO() insère un opérateur sur la pile des opérateurs
    // et remet à zéro le compteur d'opérandes (poids=0) :

    static void empO(String oStr, int prio)
    { char opr = oStr.charAt(0) ;
      // The operand count collected so far becomes the new operator's initial arity. Priorities
      // below pri give plain opers, such as comparisons and '(', and pri gives a function.
      if (opr=='+') Opr.push(new op_somme(poids)) ;
      else
      if (opr=='*') Opr.push(new op_produit(poids)) ;
      else
      if (opr=='-') Opr.push(new op_oppose(poids)) ;
      else
      if (opr=='/') Opr.push(new op_inverse(poids)) ;
      else
      if (opr=='^') Opr.push(new op_puissance(poids)) ;
      else
      if (opr=='_') Opr.push(new op_indice(poids)) ;
      else
      if(prio<pri)
         Opr.push(new oper(oStr,prio,poids)) ;
      else Opr.push(new op_fonction(oStr,poids)) ;
      poids = 0 ;
    }
    // empA() met en attente l'expression + ou * courante
    // en attendant l'arrivée d'une expression plus haute (dépile)
    // ou l'arrivée d'un opérande qui rattache l'expression courante
    // à l'expression attendue :

    static void empA(String oStr)                                                     // op comm classique
    { int prio = Oprs.indexOf(oStr) ;
      while (!testP(prio)) depSom() ;
      if ((!Opr.isEmpty())&&
           ((oper)Opr.peek()).prior==prio)
      { ((oper)Opr.peek()).poids += poids ;
        poids = 0 ;
      }
      else empO(oStr,prio) ;
    }

    // testP() vrai si la pile est vide ou si l'opérateur au sommet
    // a une priorité inférieure ou égale à prio :

    static boolean testP(int prio)
    { if(Opr.isEmpty()) return true ;
      else return ((oper)Opr.peek()).prior<=prio ;
    }

    // depSom() dépile un opérateur et le pose parent des
    // derniers opérandes de l'expression :

    static void depSom()
    { oper Som = (oper)Opr.pop() ;
      // The operands pending after the operator are added to its arity. The new form then counts
      // as one operand, hence poids=1.
      Som.poids += poids ;
      Opn.push(new form(Som)) ;
      poids = 1 ;
    }

    // crée une expression sans simplifier ni tester les arguments

    static form nform(String operStr,liste C)
    { if (operStr.equals("+")) return nsom(C) ;
      if (operStr.equals("*")) return npro(C) ;
      if (operStr.equals("-")) return nopp(C.first()) ;
      if (operStr.equals("/")) return ninv(C.first()) ;
      if (operStr.equals("^")) return npow(C.first(),C.next()) ;
      if (operStr.equals("_")) return nind(C.first(),C.next()) ;
      return nftn(operStr,C) ;
    }
    /**
     * Builds a generic binary node of arity 2 for any symbol.
     */
    static form nform(String operStr,form A,form B)
    { return new form(new oper(operStr,2),
                      new liste(A,B)) ;
    }

    static form nsom(liste C) { return new form(new op_somme(C.length()),C) ; }
    static form nsom(form A,form B) { return new form(new op_somme(2),new liste(A,B)) ; }
    /**
     * A difference is stored as A + (-B).
     */
    static form ndif(form A,form B) { return new form(new op_somme(2),new liste(A,nopp(B))) ; }
    static form npro(liste C) { return new form(new op_produit(C.length()),C) ; }
    static form npro(form A,form B) { return new form(new op_produit(2),new liste(A,B)) ; }
    static form nquo(form A,form B) { return new form(new op_quotient(),new liste(A,B)) ; }
    static form nopp(form A) { return new form(new op_oppose(1),new liste(A)) ; }
    static form ninv(form A) { return new form(new op_inverse(1),new liste(A)) ; }
    static form npow(form A,form B) { return new form(new op_puissance(2),new liste(A,B)) ; }
    static form npow(form A,form B,boolean exp) 
    { op_puissance op = new op_puissance(2) ;
      op.expandable = exp ;
      return new form(op,new liste(A,B)) ;
    }
    static form nind(form A,form B) { return new form(new op_indice(2),new liste(A,B)) ; }

    static form nftn(String op,form C)                                                // fonction
    { return new form(new op_fonction(op,1),new liste(C)) ;
    }
    static form nftn(String op,liste C)                                               // fonction
    { return new form(new op_fonction(op,C.length()),C) ;
    }
    /**
     * The flag is carried on the function node, as in sin(a*pi)->number.
     */
    static form nftn(String op,form C,boolean nbre)                                   // fonction :sin(a*pi)->nombre
    { op_fonction f = new op_fonction(op,1) ;
      f.evalNbre = nbre ;
      return new form(f,new liste(C)) ;
    }

  /*-------------------------------------------------------------------------
  UTILITAIRES
  ----------------------------------------------------------------------------*/


  public static final String FONCTIONS_CONNUES[] = {"abs","rac","sin","cos","tan","asin","acos","atan","ln","log","exp","ent","dabs","dent","pth","cro","bra","sqrt"} ;

  /**
   * Returns the first index whose entry equals Str, or -1 when there is none.
   */
  public static int indice(String Str,String LS[])
  { int i ;
    for(i=0;i<LS.length;i++)
       if(Str.equals(LS[i])) return i ;
    return -1 ;
  }
  /**
   * Named constants and infinities are matched before the text is passed to dessin.dblv.
   */
  public static double valD(String Str)
  { if(Str.equals("Pi")||Str.equals("PI")||Str.equals("pi")||Str.equals("\u03c0")) return Math.PI ;
    if(Str.equals("E")||Str.equals("e")) return Math.E ;
    if(Str.equals("\u221E")||Str.equals("+\u221E")||Str.equals("Infinity")||Str.equals("infinity")||Str.equals("Inf")||Str.equals("inf")) return Double.POSITIVE_INFINITY ;
    if(Str.equals("-\u221E")||Str.equals("-Infinity")||Str.equals("-infinity")||Str.equals("-Inf")||Str.equals("-inf")) return Double.NEGATIVE_INFINITY ;
    return dessin.dblv(Str) ;
  }

  public static float valF(String Str)
  { if(Str.equals("Pi")||Str.equals("PI")||Str.equals("pi")||Str.equals("\u03c0")) return (float)Math.PI ;
    if(Str.equals("E")||Str.equals("e")) return (float)Math.E ;
    if(Str.equals("\u221E")||Str.equals("+\u221E")||Str.equals("Infinity")||Str.equals("infinity")||Str.equals("Inf")||Str.equals("inf")) return Float.POSITIVE_INFINITY ;
    if(Str.equals("-\u221E")||Str.equals("-Infinity")||Str.equals("-infinity")||Str.equals("-Inf")||Str.equals("-inf")) return Float.NEGATIVE_INFINITY ;
    return dessin.fltv(Str) ;
  }

  public static final double 
         eps   = 1.e-15 ,
         ndef  = Double.NaN ,
         pinf  = Double.POSITIVE_INFINITY ,
         minf  = Double.NEGATIVE_INFINITY ;

  /**
   * Rounds to the nearest multiple of eps. For example, 1e-16 gives rint(0.1)*eps = 0.
   */
  public static double arr(double x) { return eps*Math.rint(x/eps) ; }

  public static boolean env(double A,double B) { return Math.abs(A-B)<eps ; }

  /**
   * Signs and fractional parts are dropped before Euclid's loop. For example, (12.7,-18) gives 6,
   * (0,5) gives 5, and a 1 on either side short-circuits to 1.
   */
  public static double pgcd(double A,double B)
  { double a = Math.floor(Math.abs(A)) ;
    double b = Math.floor(Math.abs(B)) ;
    if ((a==1)||(b==1)) return 1 ; double c ;
    while (b!=0) { c=a%b ; a=b ; b=c ; }
    return a ;
  }

  public static final int NO_EVAL    = 0 ;
  public static final int EVAL_SIGNS = 1 ;
  public static final int EVAL_NBRES = 2 ;
  public static final int EVAL_MONOS = 3 ;
  public static final int EVAL_POLYS = 4 ;

  /*---------------------------------------------------------------------------------
  Evaluation d'opérateurs n-aires et de fonctions : Outils divers
  ============================================================================================*/

  public final static op_somme    SUM = new op_somme(0) ;
  public final static op_produit PROD = new op_produit(0) ;
  public final static op_quotient QUOT = new op_quotient() ;                          // Le quotient est le constructeur de A/B

  /**
   * An empty sum gives 0 and a single term is returned as is.
   */
  static form resultForSum(liste c)                                                   // Pas de simplifications
  { int s = c.length() ;
    if (s==0) return new nbre(0.) ;
    if (s==1) return c.first() ;
    return nsom(c) ;
  }

  /**
   * A null or zero N is ignored, and a NaN N replaces the whole sum. Otherwise the list is scanned
   * from its end, and N is added into the last poly or appended when no poly absorbs it.
   */
  static form resultForSum(liste c,nbre N)
  { if((N==null)||N.val==0) return resultForSum(c) ;
    if ((c.length()==0)||Double.isNaN(N.val)) return N ;
    form al ;
    c.top() ;
    while(c.hasPrev())
    { al = c.prev() ;
      if(al instanceof poly)                                                          // le nombre est ajouté au dernier polynôme de la liste
      { ((poly)al). Padd(N) ;
        N.maj(0) ;
        break ;
      }
    }
    if(N.val!=0) c.add(N) ;
    return resultForSum(c) ;
  }

  /**
   * When N is non-null, the constants found are added into the caller's nbre object itself.
   */
  static form resultForSumPolys(liste c,nbre N) {
    liste monos = new liste() ;
    liste termes = new liste() ;
    nbre coeff ;
    coeff = N ;

    // Réduit les monos en poly et retire les polys de c
    c.bot() ;
    // Each mono becomes a one-term poly. Each poly's constant coefficient is moved into coeff and
    // set to zero there. Both are removed from c, leaving only other forms.
    while(c.hasNext())
    { form e = c.next() ;
      if (e instanceof mono)
        { monos.add(new poly((mono)e)) ;
          c.remA() ;
        }
      else if (e instanceof poly)
        { poly p = (poly)e ;
          if(p.hasCoeff(0)) {
            if (coeff != null) coeff.Nadd(p.getCoeff(0));
            else coeff = new nbre(p.getCoeff(0));
            p.setCoeff(new nbre(0),0);
          }
          monos.add(p) ;
          c.remA() ;                           // le retire de c
        }
    }

    // Regroupe les polys de même base
    while(monos.length()>0)
    { poly span = new poly((poly)monos.last()) ;
      monos.rem(monos.deg()) ;
      monos.bot() ;
      while(monos.hasNext())
      { poly p = (poly)monos.next() ;
        if(p.base.equals(span.base))
        { span.Padd(p) ;
          monos.remA() ;
        }
      }
      if(span.estNbre())
      { if(coeff != null)coeff.Nadd(span.getNbre());
        else coeff = new nbre(span.getNbre());
      }
      else
        termes.ins(span,0) ;
    }
    // The terms that are neither mono nor poly follow the grouped polys.
    termes.V.addAll(c.V) ;
    return resultForSum(termes,coeff) ;
  }

  /**
   * A null or unit g changes nothing. Otherwise g is multiplied into the first mono found, or
   * inserted at the head of the list when no mono exists.
   */
  static void insere(nbre g,liste c) {
    if(g==null) return ;
    if(g.val!=1)
    { mono e ;
      form el ;
      c.bot() ;
      while(c.hasNext())
        if((el=c.next()) instanceof mono)
        { e = (mono)el ;
          e.Mmult(g) ;
          c.setA(e) ;
          g.maj(1) ;                  // le nombre est absorbé par le coeff du monome
          break ;
        }
      if(g.val!=1) c.ins(g,0) ;       // sinon insère le coeff en tête de liste
    }
  }

  static int sumExists(liste termes) {
    for(int i=0; i<termes.length(); i++)
    { form f = termes.get(i) ;
      if(f.operIsSum()) return i ;
    }
    return -1 ;
  }
  
  /**
   * The first sum factor is replaced by each of its terms in turn, on a fresh copy each time, and
   * the recursion continues until no sum remains. For example, (a+b)*(c+d+e) yields 6 products.
   */
  static liste expandAllProducts(liste terms)
  { int i = sumExists(terms) ;
    if (i<0) return new liste(npro(terms)) ;
    else {
      int k ;
      liste result = new liste() ;
      form f = terms.get(i) ;
      for(k=0; k<f.F.length(); k++)
      { liste F = terms.copie() ;
        F.set(f.F.get(k),i) ;
        result.add(expandAllProducts(F)) ;
      }
      return result ;
    }
  }

  static form expandProducts(int sign,liste terms)
  { terms.bot() ;
    while(terms.hasNext())
    { form p = terms.next() ;
      if(p instanceof poly) terms.setA(((poly)p).getForm()) ;
    }
    liste l = expandAllProducts(terms) ;
    l.bot() ;
    while(l.hasNext())
    { form p = l.next() ;
      if(p.operIsProd()) p = PROD.eval(p.F) ;
      if(sign<0) p = p.Gopp() ;
      l.setA(p) ;
    }
    return SUM.eval(l) ;
  }

  static form resultForProduct(liste M)
  { int s = M.length() ;
    // An empty product gives 1 and a single factor is returned as is.
    if (s==0) return new nbre(1.) ;
    if (s==1) return M.first() ;
    return npro(M) ;
  }
  static form resultForProduct(int sign,liste M)
  { form p = resultForProduct(M) ;
    if(sign<0) p = p.Gopp() ;
    return p ;
  }

  static form resultForProduct(int sign,nbre N,liste M)
  { calcul.insere(N,M) ;
    return resultForProduct(sign,M) ;
  }

  static form resultForProduct(nbre N,liste M)                                        // simplifie la liste de facteurs
  { if ((N==null)||(N.val==1)) return resultForProduct(M) ;
    if (N.val==-1) return resultForProduct(-1,M) ;
    calcul.insere(N,M) ;
    return resultForProduct(M) ;
  }

  static form resultForQuotient(boolean simplify,form N,form D)
  { if(simplify && (N instanceof nbre || N instanceof mono || D instanceof nbre || D instanceof mono)) return npro(N,D.Ginv()) ;
    else return nquo(N,D) ;
  }

  static form resultForQuotient(boolean simplify,liste N,liste D)
  { form n = resultForProduct(N) ;
    form d = resultForProduct(D) ;
    // An empty denominator returns the numerator product. An empty numerator returns the inverse
    // of the denominator.
    if(D.length()==0) return n ;
    if(N.length()==0) return d.Ginv() ;
    return resultForQuotient(simplify,n,d) ;
  }

  static form resultForQuotient(boolean simplify,int sign,liste N,liste D)
  { form q = resultForQuotient(simplify,N,D) ;
    // Any sign that is not positive, zero included, negates the quotient.
    if(sign>0) return q ; else return q.Gopp() ;
  }


}
