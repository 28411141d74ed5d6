import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les regles du calcul sur lesquelles reposent les courbes, leurs limites et leurs tableaux.
 */
public class CalculTest {

    @BeforeClass
    public static void graphique() {
	dessin.setGraphics(new BufferedImage(10,10,BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    static double valeur(String s,double x) {
	return calcul.toForm(s).toDouble("x",x);
    }

    @Test
    public void lectureEtValeurs() {
	assertEquals(0.25,valeur("x^-2",2),1e-12);
	assertEquals(1e10,valeur("10000000000",0),0);
	assertEquals("10000000000",calcul.toForm("10000000000").toString());
	assertEquals("2",calcul.toForm("sqrt(4)").eval().toString());
	assertEquals("4",calcul.toForm("bra(4)").eval().toString());
	// une substitution d'une autre variable laisse le polynome
	assertEquals(1.0,calcul.toForm("x+1").eval().subst("y",new nbre(5)).toDouble("x",0),0);
    }

    @Test
    public void derivees() {
	assertEquals(6.0,calcul.toForm("bra(x^2)").toDer("x").toDouble("x",3),1e-9);
	assertEquals(Math.log(2),calcul.toForm("2^x").toDer("x").toDouble("x",0),1e-9);
    }

    @Test
    public void boitesSansChangerLExpression() {
	form p=calcul.npro(new nbre(-3),calcul.toForm("sin(x)")),m=calcul.npro(new mono(new nbre(-2),"x"),calcul.toForm("sin(x)"));
	p.toBox();
	m.toBox();
	assertEquals(-3.0,p.toDouble("x",Math.PI/2),1e-12);
	assertEquals(-Math.PI,m.toDouble("x",Math.PI/2),1e-12);
	// les parentheses de a-(b+c) sont dessinees
	assertTrue(calcul.toForm("a-(b+c)").toBox().w>calcul.toForm("a-b+c").toBox().w);
    }

    @Test
    public void tableaux() {
	// une ligne plus haute se met sous la premiere sans changer sa hauteur au-dessus de la ligne de base
	box b=new box("1");
	float a=b.a;
	b.suspend(calcul.toForm("1/2").toBox());
	assertEquals(a,b.a,1e-4);
	// une colonne alignee sur le separateur ne deborde pas sur la suivante
	box c=box.boxTab(new Object[][] {{"0.14286"},{"100"}},2,1);
	box t=box.boxTab(new Object[][] {{"0.14286","a"},{"100","a"}},2,2);
	assertTrue(t.rectV().getMaxX()>=c.rectV().getMaxX()+new box("a").rectV().width-0.5);
    }

    @Test
    public void limites() {
	vois g=new vois(new nbre(2),posi.pInfS),d=new vois(new nbre(-3),posi.pInfS);
	assertEquals(g.mult(d).plim.toString(),d.mult(g).plim.toString());
	vois z=new vois(new nbre(0),new posi(true,false,false)),v=z.abs();
	assertTrue(v.plim.right && !v.plim.left);
	assertTrue(z.plim.left);
    }
}
