/*
 * Represents an expression tree in which a node holds an operator op with operand list F or, when
 * op is null, is a leaf whose text is str. Most operations rebuild the tree recursively and hand
 * each node's operand results to op for operator-specific work: printing, display boxes, numeric
 * values, symbolic evaluation, derivatives, Taylor expansions and limits. The arithmetic builders
 * pass the work to nbre, mono or poly when the other operand is one of them, and otherwise wrap
 * both in a new node. computeLimit tries a direct limit, then an equivalent, then a Taylor
 * expansion.
 */
import java.awt.geom.Point2D;
import java.util.EmptyStackException;
import java.util.Vector;


public class form extends calcul {

	oper op;			liste F;
	String str="";

	public form(){}
	/**
	 * Pops op.poids operands off the shared stack Opn, filling F from its end so the last value
	 * pushed becomes the last operand; too few stacked values throw EmptyStackException.
	 */
	public form(oper _op) throws EmptyStackException {
		op=_op; F=new liste(op.poids);
		// operands are popped from the stack, filling the list from the end
		for(F.top(); F.hasPrev(); ) {
			F.prev();
			F.setD((form)Opn.pop());
		}
	}
	public form(String t){str=t;}
	public form(oper _op,liste _F){op=_op; F=_F;}
	/**
	 * Copies the operator and operand list, or the leaf text.
	 */
	public form(form e){
		if(e.op!=null){
			op=e.op.copie();
			F=e.F.copie();
		}
		else str=new String(e.str);
	}

	/**
	 * As defined here getDoubleValue is NaN, so on a plain form every one of these tests is false.
	 */
	boolean estEgal(double x){ return getDoubleValue()==x; }
	boolean estStrictNeg(){ return getDoubleValue()<0; }
	boolean estStrictPos(){ return getDoubleValue()>0; }
	boolean estInfini(){return Double.isInfinite(getDoubleValue());}
	boolean estDef(){return !Double.isNaN(getDoubleValue());}

	/**
	 * Each test also checks the operand count, so an operator of the right class with the wrong
	 * arity does not qualify.
	 */
	boolean operIsSum() {return op!=null&&(op instanceof op_somme)&&(F.length()>0);}
	boolean operIsProd(){return op!=null&&(op instanceof op_produit)&&(F.length()>0);}
	boolean operIsOpp(){return op!=null&&(op instanceof op_oppose)&&(F.length()==1);}
	boolean operIsInv(){return op!=null&&(op instanceof op_inverse)&&(F.length()==1);}
	boolean operIsQuot(){return op!=null&&(op instanceof op_quotient)&&(F.length()==2);}
	boolean operIsFC(){ return op!=null&&(F.length()==1)&&(indice(op.nom,FONCTIONS_CONNUES)>=0); }

	boolean hasVar(String var) {
		boolean b=false;
		// A leaf matches when its text equals var; a node searches its operands depth-first and
		// stops at the first hit.
		if(op==null) return var.equals(toString());
		for(F.bot();F.hasNext();) {
			b=F.next().hasVar(var);
			if(b) break;
		}
		return b;
	}

	form hasSqrt() {
		if(op==null) return null;
		form q=null;
		// Returns the first node in preorder whose operator is named rac, or null.
		if(op.nom.equals("rac")) return this;
		for(F.bot();F.hasNext();) {
			q=F.next().hasSqrt();
			if(q!=null) break;
		}
		return q;
	}

	boolean hasInt() {
		if(op==null) return false;
		if(op.nom.equals("ent")) return true;
		for(F.bot();F.hasNext();)
			if(F.next().hasInt()) return true;
		return false;
	}

	form copie(){return new form(this);}
	form getForm(){return copie();}
	/**
	 * A leaf's rank is pri+1; toString(prior) and toBox(prior) add brackets when the rank is below
	 * prior.
	 */
	int getPrior(){return op==null?pri+1:op.prior;}
	String getPere(){return op==null?"":op.nom;}
	nbre getNbre(){return null;}
	mono getMono(){return null;}
	poly getPoly(){return null;}
	double getDoubleValue(){return Double.NaN;}
	int getSign(){ return operIsOpp()?-1:1; }

	/**
	 * Negating an opposite or inverting an inverse returns its operand instead of nesting, so
	 * double negation and double inversion cancel.
	 */
	form Gopp(){ return op!=null&&(op instanceof op_oppose)?F.first().copie():nopp(this); }
	form Ginv(){ return op!=null&&(op instanceof op_inverse)?new form(F.first()):ninv(this); }

	form Gadd(form f) {
		if(f instanceof nbre) return ((nbre)f).Gadd(this);
		if(f instanceof mono) return ((mono)f).Gadd(this);
		if(f instanceof poly) return ((poly)f).Gadd(this);
		return nsom(this,f);
	}

	form Gsub(form f) { return Gadd(f.Gopp()); }

	form Gmult(form f) {
		// Multiplying by 1 or -1 returns a copy or the opposite of f without building a product.
		if(estEgal(1))  return new form(f);
		if(estEgal(-1)) return f.Gopp(); 
		if(f instanceof nbre) return ((nbre)f).Gmult(this);
		if(f instanceof mono) return ((mono)f).Gmult(this);
		if(f instanceof poly) return ((poly)f).Gmult(this);
		return npro(this,f);
	}

	form Gdiv(form f) { return Gmult(f.Ginv()); }

	form Gpow(form f){ return npow(this,f); }

	/**
	 * Multiplies |n|-1 times and inverts for negative n: n=-3 gives this*this*this inverted, and
	 * n=0 gives 1.
	 */
	form Gpow(int n) {
		if(n==0) return new nbre(1);
		int m=n;
		if(n<0) m*=-1;
		form f=new form(this);
		for(int i=1; i<m; i++) f=f.Gmult(this);
		return n>0?f:f.Ginv();
	}

	form Gind(form n) { return nind(this,n); }

	form Gftn(String s) { return nftn(s,this); }

	public String toString() {
		return op==null?str:op.toOrdString(F);
	}

	String toString(int prior) {
		String s=toString();
		if(getPrior()<prior) s="("+s+")";
		return s;
	}

	box toBox() {
		if(op==null) return new box(toString());
		// An opposite of a quotient is displayed as a quotient with a negated numerator, so -(a/b)
		// shows as (-a)/b.
		if(operIsOpp()) {
			form c=F.first();
			if(c.operIsQuot())
			return c.op.toBox(new liste(c.F.first().Gopp(),c.F.next()));
		}
		return op.toBox(F);
	}

	box toBox(int prior) {
		box q=toBox();
		if(getPrior()<prior) {
			String s= toString();
			// Round brackets are used when the text has none, square ones otherwise, so nested
			// groups stay distinguishable.
			if(s.indexOf('(')<0&&s.indexOf(')')<0)
				q.parenth();
			else q.parenth("[","]");
		}
		return q;
	}

	form subst(String var,form ex){
		if(op==null) {
			form e;
			// Leaves equal to var are replaced by a copy of ex, and each rebuilt node is evaluated
			// again.
			if(var.equals(toString())) e=ex.copie();
			else return copie();
			return e.eval();
		}
		liste e=new liste();
		for(F.bot();F.hasNext();) e.add(F.next().subst(var,ex));
		return new form(op,e).eval();
	}

	form subst(form var,form ex){ return subst(var.toString(),ex); }

	double toDouble(String x,double val){
		if(op==null) {
			// A leaf named x yields val and any other leaf is converted by valD; nodes apply op to
			// their operands' values.
			return x.equals(str)?val:valD(str);
		}
		double[] d=new double[F.length()];
		for(int i=0; i<F.length(); i++)
			d[i]=F.get(i).toDouble(x,val);
		return op.toDouble(d);
	}

	double toDouble(String x,double valx,String y,double valy){
		if(op==null) {
			// x is tested before y, so if both names are the same, x's value wins.
			return x.equals(str)?valx:y.equals(str)?valy:valD(str);
		}
		double[] d=new double[F.length()];
		for(int i=0; i<F.length(); i++)
			d[i]=F.get(i).toDouble(x,valx,y,valy);
		return op.toDouble(d);
	}

	Point2D.Float toPoint(String x,double val) {
		return new Point2D.Float((float)val,(float)toDouble(x,val));
	}

	form eval(int level){
		if(op!=null) {
			liste l=new liste();
			for(F.bot();F.hasNext();) l.add(F.next().eval(level));
				// All operands are evaluated at this level first, then the level is stored on the
				// operator just before op.eval; a leaf becomes a mono.
				op.level=level;
			return op.eval(l);
		}
		return new mono(str);
	}

	form eval(){ return eval(EVAL_POLYS); }

	form toQuot() {
		form q=this;
		if(op!=null) {
			liste l=new liste();
			for(F.bot();F.hasNext(); )	l.add(F.next().toQuot());
			// In a product, inverse operands are removed from l and their inner forms collected
			// apart; both lists then go to resultForQuotient.
			if(operIsProd()) {
				liste num=new liste();
				for(l.bot();l.hasNext(); ) {
					q=l.next();
					if(q.operIsInv()) {
						num.add(q.F.first());
						l.remA();
					}
				}
				q=resultForQuotient(false,l,num);
			}
			else q=new form(op,l);
		}
		return q;
	}

	form toDer(String dev) {
		form q;
		if(op==null) {
			// A leaf differentiates to 1 if it is the variable and 0 otherwise; a node passes its
			// operands and their derivatives to op.toDer.
			q=dev.equals(str)? new nbre(1.0) : new nbre(0.0);
		} else {
			liste l=new liste();
			for(F.bot();F.hasNext();) {
				l.add(F.next().toDer(dev));
				l.last();
			}
			q=op.toDer(F,dev,l);
		}
		return q;
	}

	equg toEquivG(String n,vois M){
		equg q=null;
		if(op!=null) {
			// An indexed node whose text equals the variable counts as the variable with
			// coefficient 1. If any operand has no equivalent the node has none, and a result
			// whose limit is undefined is dropped.
			if(op instanceof op_indice&&n.equals(toString()))
				return new equg(new nbre(1),n,M);
			Vector l=new Vector();
			for(F.bot();F.hasNext();) {
				equg temp= F.next().toEquivG(n,M);
				if(temp==null) {
					l.clear();
					break;
				}
				l.add(temp);
			}
			if(l.size()>0)
				q=op.toEquivG(l);
		}
		return (q!=null&&q.vl.L.estDef())?q:null;
	}

	form taylorForm(String x,nbre x0,int n){
		int i;
		form q;
		poly v=new poly(x);
		v.Padd(x0);
		// The variable is shifted so the expansion is taken at 0, with x then standing for the
		// distance from x0.
		if(x0.val==0) q=copie();
		else q=subst(x,v);
		nbre zero=new nbre(0.0);
		liste l=new liste();
		l.add(q.subst(x,zero));
		for(i=1;i<n+1;i++) {
			// After step i, q is the i-th derivative divided by i!, so each kept term is q(0)·x^i
			// and zero coefficients are skipped; for e^x with n=2 the terms are 1, x and x^2/2.
			q=npro(q.toDer(x),new nbre(1,i));
			form qq=q.subst(x,zero);
			if(!qq.estEgal(0))
				l.add(npro(qq, new mono(x,i)));
		}
		q=nsom(l);
		return q.eval();
	}

	form taylor(String x,nbre x0,int n){
		form q;
		if(op==null) {
			return copie().eval();
		}
		liste l;
		// Only function applications are expanded; other nodes expand their operands and evaluate
		// again.
		if(op instanceof op_fonction)
			q=taylorForm(x,x0,n);
			else {
				l=new liste();
				for(F.bot();F.hasNext();)
					l.add(F.next().taylor(x,x0,n));
				q=new form(op,l);
				q=q.eval();
			}

		return q;
	}

	vois operLimit(String point,vois pointv) {
		vois q;
		q=vois.vndef();
		if(Double.isNaN(pointv.L.val)) return q;
		if(op==null) {
			// The variable's leaf takes the given neighbourhood and any other leaf an undefined
			// one; op.operLimit combines the operand limits, and null means undefined.
			if(point.equals(toString())) return pointv;
			else return vois.vndef();
		}
		Vector l=new Vector();
		for(F.bot();F.hasNext();) l.add(F.next().operLimit(point,pointv));
		q=op.operLimit(l);
		if(q==null) return vois.vndef();
		return q;
	}

	vois getLimit(String point,vois pointv) {
		vois q=operLimit(point,pointv);
		// When the direct limit is undefined, the limit of an equivalent is used instead.
		if(!q.L.estDef()&&op!=null) {
			equg e=toEquivG(point,pointv);
			if(e!=null) q=e.vl;
		}
		return q;
	}

	vois computeLimit(String point,vois cible){
		vois q=vois.vndef();
		if(Double.isNaN(cible.L.val)) return q;
		form f;
		vois v;
		// Limits at 0 or infinity are taken as given; any other finite point L is moved to 0 by
		// substituting point+L, keeping the side in plim. E.g. a limit at 2 becomes a limit at 0
		// of f(x+2).
		if(Double.isInfinite(cible.L.val)||cible.L.val==0) {
			v=cible;
			f=copie().eval(EVAL_MONOS);
		} else {
			poly pol=new poly(point);
			pol.Padd(cible.L);
			f=subst(point,pol).eval();
			v=new vois(new nbre(0),cible.plim);
		}
		q=f.getLimit(point,v);
		// An undefined limit at 0 is tried again on an order-3 Taylor expansion.
		if((!q.L.estDef())&&v.L.val==0)
			q=f.taylor(point,v.L,3).eval().getLimit(point,v);

		return q;
	}

}
