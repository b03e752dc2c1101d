/*
 * Runs three features of the rainbow library from the command line. It parses and prints a type,
 * taken from the first argument if one is given. It unifies two pair expressions and applies the
 * resulting substitution to both. It abstractly evaluates negate(negate(r)) over a three-value
 * sign domain.
 */
import java.util.HashMap;

import uk.ac.calvidor.cs.rainbow.datamodel.Type;
import uk.ac.calvidor.cs.rainbow.rapa.data.*;
import uk.ac.calvidor.cs.rainbow.rapa.data.Number;

/** The 009 library in one run: java -cp ... 009_rainbow/example/RainbowExample.java ["type"] */
public class RainbowExample {

    /** pair(a, b): a constructor, so two pairs unify argument by argument. */
    static class Pair extends Application implements Constructor {
        Pair(Value a, Value b) {
            super("pair", a, b, null);
        }
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // a type from text, printed back
        String text = args.length > 0 ? args[0]
                : "(id:integer, state:union(idle:boolean, busy:enum(low,high))[2])";
        System.out.println("type:    " + Type.parse(text));

        // two expressions, unified; the substitution applied to both
        Variable x = new Variable(), y = new Variable();
        // x faces the number 7 and the product (1+2)*3 faces y, so unification binds x to 7 and y
        // to the product.
        Value a = new Pair(x, new Binary.Mul(new Binary.Add(new Number(1), new Number(2)), new Number(3)));
        Value b = new Pair(new Number(7), y);
        // unify starts from Substitution.terminator and returns the substitution it built.
        Substitution s = a.unify(Substitution.terminator, b);
        System.out.println("unify:   " + a + " with " + b);
        System.out.println("gives:   " + x + " = " + s.subst(x) + ", " + y + " = " + s.subst(y));
        System.out.println("applied: " + a.subst(s) + " and " + b.subst(s));

        // abstract evaluation of negate(negate(r)) over the signs
        AbstractType sign = new AbstractType("sign", new String[] { "neg", "zero", "pos" });
        HashMap libs = new HashMap();
        libs.put("negate", new AbstractFunction.Unary("negate", sign, sign,
                new String[] { "neg", "pos", "zero", "zero", "pos", "neg" }));
        Register r = new Register("r", sign);
        Application e = new Application("negate", new Application("negate", r, sign), sign);
        HashMap env = new HashMap();
        // The first pass uses r = pos, so negating twice gives pos. The second uses the top of the
        // domain, where a single negate already yields all three signs in the tests.
        for (String v : new String[] { "pos", AbstractType.TOPSTRING }) {
            env.put(r, sign.getValue(v));
            System.out.print("eval:    " + e + " with r = " + v + ":");
            // Each evaluation gets a fresh empty map as its third argument.
            for (ValueWhite w : e.evaluate(libs, env, new HashMap())) {
                System.out.print(" " + w.val);
            }
            System.out.println();
        }
    }
}
