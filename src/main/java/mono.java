///////////////////////////////////////////////////////////////////////////////
// Classe permettant de gérer les monomes
///////////////////////////////////////////////////////////////////////////////
public class mono extends form
{
// coeff du monome, variable associée, degré
nbre coeff = new nbre(1.0);
String base = "";
int deg = 0;

form pform;

public mono() {}

// monome de coefficient 1 et de degré 1 en Xinst
public mono(String Xinst) {maj(coeff,Xinst,1);}

// monome de coefficient n et de degré 1 en Xinst
public mono(nbre n, String Xinst) {maj(n,Xinst,1);}

// monome de coefficient 1, de base variable Xinst
// et de degré deg
public mono(String Xinst, int deg) {maj(coeff,Xinst,deg);}

// monome de coefficient n, de base variable Xinst
// et de degré deg
public mono(nbre n, String Xinst, int deg) {maj(n,Xinst,deg);}

// constructeur par copie
public mono(mono M) {maj(M);}

// mise à jour
void maj(mono M) {maj(new nbre(M.coeff),new String(M.base),M.deg);}

// choix de la variable
void maj(nbre n, String Xinst, int deg) {
 base = Xinst;
 maj(n,deg);
}

// mise à jour sans variable
void maj(nbre n, int deg)
{
 coeff = n;
 this.deg = deg;
 if (Double.isNaN(coeff.val) || coeff.val == 0 || this.deg == 0) {
  pform = coeff;
  return;
 }
 form F = new form(base);
 if (this.deg < 0) F = ninv((this.deg < -1 ? npow(F,new nbre(-this.deg)) : F));
 else F = (this.deg > 1 ? npow(F,new nbre(deg)) : F);
 if (coeff.val == -1) F = nopp(F);
 else if (coeff.val !=1) F = npro(coeff,F);
 pform = F;
}

/////////////////////////////////////////////////////////////////////

// --monome de degré nul, de pform nbre
boolean estNbre() {return (deg == 0 ? true : false);}

// --monome de degré non nul, de pform mono
boolean estMono() {return (deg != 0 ? true : false);}

// --monome de pform poly
boolean estPoly() {return false;}

// --monome de coeff nbre dont l'état est def
boolean estDef() {return !Double.isNaN(coeff.val);}

// --copie du monome
form copie() {return new mono(this);}

// --priorité de la forme associée
int getPrior() {return pform.getPrior();}

// --forme associée si c'est un nombre, sinon null
nbre getNbre() {return (pform instanceof nbre ? (nbre)pform : null);}

// --forme associée si c'est un monome, sinon null
mono getMono() {return (pform instanceof mono ? (mono)pform : null);}

// --forme associée si c'est un poly, sinon null
poly getPoly() {return (pform instanceof poly ? (poly)pform : null);}

// réduit un monome si possible en une double
double getDoubleValue() {return (pform instanceof nbre ?
 ((nbre)pform).val : Double.NaN);
}

/////////////////////////////////////////////////////////////////////

// --retourne le signe (posi) du monome
posi getSigne()
{
 if (!estDef()) return posi.pNone;
 posi nbarg = coeff.getSigne();
 if (deg == 0) return nbarg;
 nbarg.exact = true;
 if (deg > 0) return (deg%2 == 0 ? nbarg : posi.pAll);
 nbarg.exact = false;
 return (deg%2 == 0 ? nbarg : posi.pDiff);
}

// --ajout d'un monome
void Madd(mono A) {coeff.Nadd(A.coeff); maj(coeff,deg);}

// --soustraction d'un monome
void Msub(mono A) {coeff.Nsub(A.coeff); maj(coeff,deg);}

// --multiplication par un nombre
void Mmult(nbre A) {coeff.Nmult(A); maj(coeff,deg);}

// --division par un nombre
void Mdiv(nbre A) {coeff.Ndiv(A); maj(coeff,deg);}

// --produit de deux monomes
void Mmult(mono A) {coeff.Nmult(A.coeff); maj(coeff,deg+A.deg);}

// --division de deux monomes
void Mdiv(mono A) {coeff.Ndiv(A.coeff); maj(coeff,deg-A.deg);}

// --opposé
void Mopp() {coeff.Nopp(); maj(coeff,deg);}

// --inversion
void Minv() {coeff.Ninv(); maj(coeff,-deg);}

// --puissance
void Mpow(int A) {coeff.Npow(A); maj(coeff,deg*A);}

/////////////////////////////////////////////////////////////////////
// retourne l'opposé du monome
////////////////////////////////////////////////////////////////////
form Gopp() {mono M = new mono(this); M.Mopp(); return M;}

/////////////////////////////////////////////////////////////////////
// retourne l'inverse du monome
////////////////////////////////////////////////////////////////////
form Ginv() {mono M = new mono(this); M.Minv(); return M;}

////////////////////////////////////////////////////////////////////////
// retourne le résultat de l'ajout de 'this' et d'une forme
////////////////////////////////////////////////////////////////////////
form Gadd(form F)
{
  poly P = new poly(this);
  if (F instanceof nbre) {P.Padd((nbre)F); return P;}
  if (F instanceof mono) {
    mono M = new mono(this);
    mono G = (mono)F;
    if (!G.base.equals(base)) ;
    else if (G.deg == deg) {M.Madd(G); return M;}
    else {P.Padd(new poly(G)); return P;}
  }
  if (F instanceof poly) {
    poly A = (poly)F;
    if (!A.base.equals(base)) ;
    else {P.Padd(A); return P;}
  }
 return nsom(this,F);
}

//////////////////////////////////////////////////////////
// produit de 'this' et d'une forme
//////////////////////////////////////////////////////////
form Gmult(form F)
{
// multiplication par un nombre
// multiplication par un mono de meme base
// multiplication par un poly de meme base
  mono M = new mono(this);
  if (F instanceof nbre) {M.Mmult((nbre)F); return M;}
  if (F instanceof mono) {
    mono G = (mono)F;
    if (G.base.equals(base)) {M.Mmult(G); return M;}
  }
  if (F instanceof poly) {
    poly P = new poly(this);
    poly A = (poly)F;
    if (A.base.equals(base)) {P.Pmult(A); return P;}
  }
 return npro(this,F);
}

//////////////////////////////////////////////////////////////////////
// puissance du monome
// l'exposant doit être entier
//////////////////////////////////////////////////////////////////////
form Gpow(form E)
{
 if (E instanceof nbre && ((nbre)E).type == 2)
   {mono M = new mono(this); M.Mpow((int)(((nbre)E).num)); return M;}
 return npow(this,E);
}

////////////////////////////////////////////////////////////////////
// affichage du monome
////////////////////////////////////////////////////////////////////
public String toString() {return pform.toString();}

public box toBox() {return pform.toBox();}

form subst(String X, form A) {return pform.subst(X,A);}

double toDouble(String X, double d) {return (X.equals(base) ? coeff.val * Math.pow(d,deg) : Double.NaN);}

double toDouble(String X, double d, String Y, double dp) {
 return (X.equals(base) ? coeff.val * Math.pow(d,deg) : (Y.equals(base) ? coeff.val * Math.pow(dp,deg) : Double.NaN));
}

form eval(int prec) {return new mono(this);}

form toDer(String X) {
  if (!base.equals(X)) return new nbre(0.0);
  if (deg == 1) return new nbre(coeff);
  nbre NC = new nbre(coeff);
  NC.Nmult(new nbre(deg));
  return new mono(NC,base,deg-1);
}

equg toEquivG(String X,vois V) {return (X.equals(base) ? new equg(this,V) : null);}

form taylorForm(String X, nbre C, int prec)
{
 if (!X.equals(base) ||
     Double.isNaN(C.val) || Double.isInfinite(C.val) || C.val == 0) return copie();
 poly P = new poly(base);
 P.Padd(C);
 return (new poly(this)).subst(P);
}

vois operLimit(String X, vois V)
{
 if (!(estDef() && base.equals(X))) return vois.vndef();
 if (coeff.val == 0 || deg == 0) return new vois(new nbre(coeff),posi.pEgal);
 vois RL = V.pow(deg);
 RL.L.Nmult(coeff);
 if (coeff.val < 0) RL.plim = RL.plim.opp();
 return RL;
}

}
