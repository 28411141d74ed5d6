import java.util.Collection;
import java.util.Vector;

public class liste extends calcul
{
Vector V = new Vector();
int ind;

public liste() {ind = 0;}
public liste(int n) {this();V.setSize(n);}
public liste(form f) {this();V.add(f);}
public liste(form f1, form f2) {this(); V.add(f1); V.add(f2);}
public liste(Collection C) {this();V.addAll(C);}

liste copie()
{
 liste res = new liste();
 bot();
 while(hasNext()) res.add(next().copie());
 return res;
}

// taille de la liste
int length() {return V.size();}

// degre
int deg() {return V.size() - 1;}

// lecture de l'élément numéro i
form get(int i) {return (form)V.get(i);}

// mise à jour
void set(form f, int n) {V.setElementAt(f,n);}

// mise à jour de l'élément précédent le courant
void setA(form f) {set(f,ind - 1);}

// mise à jour de l'élément suivant le courant
void setD(form f) {set(f,ind + 1);}

// position en début de liste
void bot() {ind = 0;}

// position en fin de liste
void top() {ind = deg();}

// présence d'un suivant
boolean hasNext() {return (ind < length() ? true : false);}

// présence d'un précédent
boolean hasPrev() {return (ind > -1 ? true : false);}

// passe à l'élément suivant
form next() {ind++; return (form)V.get(ind-1);}

// passe à l'élément précédent
form prev() {ind--; return (form)V.get(ind+1);}

// passe au premier élément
form first() {ind = 0; return next();}

// passe au dernier élément
form last() {ind = deg(); return prev();}

// insertion à l'indice n d'un form
void ins(form f, int n) {V.add(n,f);}

// insertion à l'indice n d'une list
void ins(liste L, int n) {V.addAll(n,L.V);}

// insertion à l'indice n de m forms
void ins(form f, int m, int n) {
 for(int i = 0;i < m;i++) V.add(n,f.copie());
}

// ajout d'un form en fin de liste
void add(form f) {V.addElement(f);}

// ajout d'une list en fin de liste
void add(liste L) {V.addAll(L.V);}

// ajout de m occurrences d'un form à la fin
void add(form f,int m) {
 for(int i = 0;i < m;i++) V.addElement(f.copie());
}

/////////////////////////////////////////////////////////////////
// suppressions
/////////////////////////////////////////////////////////////////

// suppression de l'élément d'indice ind
void rem(int ind)
{
 if (ind < 0 || ind > deg()) return;
 V.removeElementAt(ind);
}

// suppression d'éléments de m à n
void rem(int m, int n)
{
 int debut = m;
 if (debut < 0) debut = 0;
 int fin = n;
 if (fin > length()) fin = length();
 for (int i = debut; i < fin; i++) V.removeElementAt(debut);
}

// suppression de l'élément précédent le courant
void remA() {rem(ind - 1);ind--;}

// suppression de l'élément suivant le courant
void remD() {rem(ind + 1);}

// vidage complet de la liste
void clear() {V.clear(); ind = 0;}

// redimentionnement de la liste
void resize(int n) {
 if (n < 0) V.clear();
 else {
   V.setSize(n);
   V.trimToSize();
 }
}

/////////////////////////////////////////////////////////////////
// méthodes propres aux list de monomes et nombres
/////////////////////////////////////////////////////////////////

// produit d'une séquence de nombres
nbre Nmult(int start) {
 nbre res = new nbre(start);
 bot();
 while(hasNext()) res.Nmult(next().getNbre());
 return res;
}

// produit des coefficients d'une séquence de monomes, ramenés ensuite à 1
nbre Mmult(nbre start)
{
 nbre res = new nbre(start);
 bot();
 mono mn;
 while(hasNext()) {
  mn = (mono)next();
  res.Nmult(mn.coeff);
  mn.maj(new nbre(1.0),mn.deg);
 }
 return res;
}

// produit des bases des monomes de la séquence
liste monosProd()
{
 liste res = new liste();
 mono m;
 mono pp;
 while(length() > 0) {
  m = new mono((mono)last());
  rem(deg());
  bot();
  while(hasNext()) {
   pp = (mono)next();
   if (pp.base.equals(m.base)) {
    m.Mmult(pp);
    remA();
   }
  }
  if(m.deg != 0) res.add(m);
 }
 return res;
}

// extraction des nombres (nbre) d'une liste et création d'une nouvelle liste avec eux
// et suppression des éléments correspondants
liste extractNbres()
{
 Vector R = new Vector();
 bot();
 while(hasNext()) {
  form I = next();
  if (I instanceof nbre) { R.addElement(I); remA();}
 }
 return new liste(R);
}

// extraction des monomes (mono) d'une liste et création d'une nouvelle liste avec eux
// et suppression des éléments correspondants
liste extractMonos()
{
 Vector R = new Vector();
 bot();
 while(hasNext()) {
  form I = next();
  if (I instanceof mono) { R.addElement(I); remA();}
 }
 return new liste(R);
}

}
