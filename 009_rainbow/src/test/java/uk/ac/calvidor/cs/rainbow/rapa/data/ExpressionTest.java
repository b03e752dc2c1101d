/*
 * Exercises rapa data expressions: substitution into arithmetic, actions and function types,
 * printing with just the parentheses that precedence needs, and abstract evaluation of a library
 * function over a finite domain.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ExpressionTest {

    static Number n(int i) {
        return new Number(i);
    }

    @Test
    public void substitutionReplacesOperandsEverywhere() {
        Variable x = new Variable();
        // A single-pair substitution replaces only the operand. The Add keeps its operator and
        // prints 1+2.
        Value add = new Binary.Add(x, n(2)).subst(new Substitution(x, n(1)));
        assertEquals("1+2", add.toString());
        assertEquals(n(1), ((Application) add).getArg(0));
        Value neg = new Unary.Neg(x).subst(new Substitution(x, n(3)));
        assertEquals(n(3), ((Application) neg).getArg(0));

        Channel c = new Channel("c"), d = new Channel("d");
        Register r = new Register("r", IntegerType.instance), q = new Register("q", IntegerType.instance);
        // GeneralSubstitution chains pairs, r to q and then c to d through the nested one. Both
        // apply in one subst, so c!r+1 becomes d!q+1.
        GeneralSubstitution g = new GeneralSubstitution(r, q, new GeneralSubstitution(c, d));
        Action a = Action.Output(c, new Binary.Add(r, n(1))).subst(g);
        assertEquals("d!q+1", a.toString());
        // Substitution also reaches types: the named type t inside a function type becomes
        // boolean.
        assertEquals(new FunctionType(BooleanType.instance, IntegerType.instance),
                new FunctionType(new NamedType("t"), IntegerType.instance)
                        .subst(new GeneralSubstitution(new NamedType("t"), BooleanType.instance)));
    }

    @Test
    public void printsKeepTheirMeaning() {
        // Parentheses appear only where needed: a sum under a product, the right operand of a
        // subtraction (1-(2-3) differs from 1-2-3), and a sum under negation.
        assertEquals("(1+2)*3", new Binary.Mul(new Binary.Add(n(1), n(2)), n(3)).toString());
        assertEquals("1-(2-3)", new Binary.Sub(n(1), new Binary.Sub(n(2), n(3))).toString());
        assertEquals("-(1+2)", new Unary.Neg(new Binary.Add(n(1), n(2))).toString());
        // The less-than operator reports boolean as its result type.
        assertEquals(BooleanType.instance, Binary.LT.OP.getResultType());
    }

    @Test
    public void evaluatesAbstractly() {
        AbstractType sign = new AbstractType("sign", new String[] { "neg", "zero", "pos" });
        // Input-output pairs: neg to pos, zero to zero, pos to neg.
        AbstractFunction negate = new AbstractFunction.Unary("negate", sign, sign,
                new String[] { "neg", "pos", "zero", "zero", "pos", "neg" });
        HashMap libs = new HashMap();
        libs.put("negate", negate);
        Register r = new Register("r", sign);
        HashMap env = new HashMap();
        env.put(r, sign.getValue("pos"));

        Application once = new Application("negate", r, sign);
        // With r = pos, one negate gives neg, and two give pos again.
        assertEquals(names(once.evaluate(libs, env, new HashMap())), set("neg"));
        Application twice = new Application("negate", once, sign);
        assertEquals(names(twice.evaluate(libs, env, new HashMap())), set("pos"));
        // With r at the top of the domain, one negate can give any of the three signs.
        env.put(r, sign.getTop());
        assertEquals(names(once.evaluate(libs, env, new HashMap())), set("neg", "zero", "pos"));
    }

    /**
     * Compares printed names, so the assertions test set equality regardless of the order or
     * identity of the values that evaluate returns.
     */
    static Set names(ValueWhite[] vs) {
        Set s = new HashSet();
        for (ValueWhite v : vs) {
            s.add(v.val.toString());
        }
        return s;
    }

    static Set set(String... s) {
        return new HashSet(java.util.Arrays.asList(s));
    }
}
