/*
 * Remote interface that checks a script against a state engine and returns true or false. The int
 * constants select the script's dialect.
 */
package uk.ac.calvidor.cs.rainbow.wvmc;

import java.rmi.Remote;
import java.rmi.RemoteException;

import uk.ac.calvidor.cs.rainbow.RainbowException;
import uk.ac.calvidor.cs.rainbow.wvmc.parser.ParseException;

/**
 * The remote model checker
 */
public interface RemoteModelChecker extends Remote {
	int CTL_STAR_NNF = 0;

	int LTL = 1;

	boolean checkModel(String script, int dialect, StateEngine.Engine propEng)
			throws RemoteException, WVMCException, RainbowException,
			ParseException;
}
