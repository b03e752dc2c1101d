package uk.ac.calvidor.cs.img.cohse.knowledge;

/**
 * Checked failure declared by KnowledgeSource queries and by the factory that creates sources.
 */
public class KnowledgeSourceException extends Exception {

    public KnowledgeSourceException() {
    }

    public KnowledgeSourceException(String msg) {
        super(msg);
    }

}
