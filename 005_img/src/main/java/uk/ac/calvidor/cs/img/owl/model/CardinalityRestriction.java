package uk.ac.calvidor.cs.img.owl.model;

/**
 * A restriction on the number of values of a property; exactly n when both bounds are n.
 */
public interface CardinalityRestriction extends Restriction {
	int getAtLeast();

	void setAtLeast(int atLeast);

	int getAtMost();

	void setAtMost(int atMost);

	boolean isExactly();

	void setExactly(int exactly);
}
