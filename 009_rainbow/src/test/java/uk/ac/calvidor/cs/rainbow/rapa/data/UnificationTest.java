/*
 * Tests unification of constructor applications and tuples, and the matching and combining of
 * channel actions. F implements Constructor, so its applications unify argument by argument. Each
 * unify starts from Substitution.terminator and either returns the substitution it built or throws
 * NotUnifiable.
 */
package uk.ac.calvidor.cs.rainbow.rapa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class UnificationTest {

    /** f(a, b): a constructor, so its applications unify argument by argument. */
    static class F extends Application implements Constructor {
        F(Value a, Value b) {
            super("f", a, b, IntegerType.instance);
        }
    }

    static Number n(int i) {
        return new Number(i);
    }

    @Test
    public void unifiesArgumentByArgument() throws Exception {
        Variable x = new Variable(), y = new Variable();
        // f(X,2) against f(1,Y): the first argument binds X to 1 and the second binds Y to 2.
        Substitution s = new F(x, n(2)).unify(Substitution.terminator, new F(n(1), y));
        assertEquals(n(1), s.subst(x));
        assertEquals(n(2), s.subst(y));
        assertEquals(new F(n(1), n(2)), new F(x, y).subst(s));
    }

    @Test(expected = NotUnifiable.class)
    public void differentConstantsFail() throws Exception {
        // The first arguments, 1 and 2, differ, so no binding of the variable can make the terms
        // match.
        new F(n(1), new Variable()).unify(Substitution.terminator, new F(n(2), n(3)));
    }

    @Test
    public void aRepeatedVariableTakesOneValue() throws Exception {
        Variable x = new Variable();
        Substitution s = new F(x, x).unify(Substitution.terminator, new F(n(1), n(1)));
        assertEquals(n(1), s.chase(x));
        try {
            // X is bound to 1 by the first argument and cannot also be 2.
            new F(x, x).unify(Substitution.terminator, new F(n(1), n(2)));
            fail("f(X,X) unified with f(1,2)");
        } catch (NotUnifiable expected) {
        }
        // two variables bound to each other, then to different numbers
        Variable y = new Variable();
        try {
            // Position by position, X=Y, then Y=1, which makes X 1 as well, so the third pair,
            // X=2, clashes. Catching this needs bindings followed through Y, not just direct ones.
            new TupleExpression(new Value[] { x, y, x }).unify(Substitution.terminator,
                    new TupleExpression(new Value[] { y, n(1), n(2) }));
            fail("(X,Y,X) unified with (Y,1,2)");
        } catch (NotUnifiable expected) {
        }
    }

    @Test
    public void actionsUnifyAndCombine() throws Exception {
        Channel c = new Channel("c"), d = new Channel("d");
        Variable x = new Variable();
        // An input of variable x on c against an output of 5 on c gives a unifier that sets x to
        // 5.
        Unifier u = Action.Input(c, x).getUnifier(Action.Output(c, n(5)));
        assertEquals(n(5), x.apply(u));

        // A matching input and output on one channel combine into a TAU action. When both are
        // postponed they combine into POSTTAU.
        assertEquals(new Action(c, n(1), Action.TAU),
                Action.Input(c, n(1)).combine(Action.Output(c, n(1))));
        assertEquals(new Action(c, n(1), Action.POSTTAU),
                Action.Output(c, n(1)).postpone().combine(Action.Input(c, n(1)).postpone()));
        // combine gives null for different channels, different values, one side postponed and the
        // other not, or two inputs.
        assertNull(Action.Input(c, n(1)).combine(Action.Output(d, n(1))));
        assertNull(Action.Input(c, n(1)).combine(Action.Output(c, n(2))));
        assertNull(Action.Input(c, n(1)).combine(Action.Output(c, n(1)).postpone()));
        assertNull(Action.Input(c, n(1)).combine(Action.Input(c, n(1))));
    }
}
