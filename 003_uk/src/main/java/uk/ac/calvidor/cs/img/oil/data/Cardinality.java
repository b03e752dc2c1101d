package uk.ac.calvidor.cs.img.oil.data;

/** At least, at most or exactly val values of the property (in the filler, when there is one). */
public class Cardinality extends Restriction {
    public static final int MIN = 0;
    public static final int MAX = 1;
    public static final int EXACT = 2;

    private int kind;
    private int val;

    public Cardinality(int kind, Property p, int val, Expression filler) {
        super(p, filler);
        this.kind = kind;
        this.val = val;
    }

    public boolean isMin() { return kind == MIN; }
    public boolean isMax() { return kind == MAX; }
    public boolean isExact() { return kind == EXACT; }
    public int getVal() { return val; }
    public void setVal(int v) { val = v; }

    public void accept(ExpressionVisitor v) { v.visitCardinality(this); }
}
