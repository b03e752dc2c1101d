/*
 * Declares the operations a client invokes on a remote reasoner reference obtained through
 * ClientHandlerHelper.narrow. The tell operations, which return nothing, declare
 * TransactionRequiredException; the query operations declare KBModifiedException instead, and no
 * method declares both. Queries that return groups use the two-level String array that
 * CNamesHelper marshals.
 */
package img.fact;

/**
 * The reasoner's remote interface (IDL:img/fact/ClientHandler:1.0): transactions, tells and
 * queries. Concept and role arguments are XML strings (CONCEPT, ROLE elements); subsumes(c, d) is
 * true when d is subsumed by c. The concept and role queries answer groups of equivalent names.
 */
public interface ClientHandler extends org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
  String identifier();
  void release();
  /**
   * The five transaction calls report only through their boolean result and declare no checked
   * exceptions.
   */
  boolean begin_transaction();
  boolean reset_transaction();
  boolean end_transaction();
  boolean abort_transaction();
  boolean in_transaction();
  /**
   * Tell operations: each returns nothing, so failures surface only through the four declared
   * exceptions.
   */
  void clear() throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void defconcept(String conc) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void defrole(String role) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void impliesC(String c, String d) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void equalC(String c, String d) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void impliesR(String r1, String r2) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void equalR(String r1, String r2) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void transitive(String r) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  void functional(String r) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException;
  /**
   * Both tell listings return text and declare no checked exceptions.
   */
  String tells();
  String allTells();
  /**
   * Queries: each declares KBModifiedException and none declares TransactionRequiredException.
   */
  boolean satisfiable(String c) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  boolean subsumes(String c, String d) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  boolean equivalent(String c, String d) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  boolean isFunctional(String r) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  /**
   * Each inner array is one group of names, matching the CNames layout of an outer sequence of
   * CEquivNames groups.
   */
  String[][] directSupersC(String c) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] allSupersC(String c) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] directSubsC(String c) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] allSubsC(String c) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] directSupersR(String r) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] allSupersR(String r) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] directSubsR(String r) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  String[][] allSubsR(String r) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
  /**
   * The only query that returns a taxonomyNode rather than a boolean or name groups.
   */
  taxonomyNode taxonomyPosition(String c) throws InternalException , OpUnimplementedException , ExprErrorException , KBModifiedException;
}
