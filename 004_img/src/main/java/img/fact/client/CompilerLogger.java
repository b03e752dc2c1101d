package img.fact.client;

/**
 * Receives the progress and status messages of a Compiler.
 */
public interface CompilerLogger {
  public void compilerMessage(String text);
}
