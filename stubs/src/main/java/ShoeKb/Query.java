package ShoeKb;

/** STAND-IN for the SHOE knowledge-base library's query: a sentence whose variables are asked for. */
public class Query extends Sentence {
  private int numAnswersRequested = -1;

  public void setNumAnswersRequested(int numAnswersRequested) {
    this.numAnswersRequested = numAnswersRequested;
  }

  public int getNumAnswersRequested() {
    return numAnswersRequested;
  }
}
