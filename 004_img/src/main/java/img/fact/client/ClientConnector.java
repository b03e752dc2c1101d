package img.fact.client;

import img.fact.ClientHandler;
import img.fact.ClientHandlerHelper;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Finds the reasoner server by name in the naming service at host:port.
 */
public class ClientConnector {
  private String host;
  private String port;
  private String serverName;
  private String clientName;

  public ClientConnector(String host, String port, String serverName, String clientName) {
    this.host = host;
    this.port = port;
    this.serverName = serverName;
    this.clientName = clientName;
  }

  /**
   * Returns the server's handler, or null when the naming service or the server can't be reached.
   */
  public ClientHandler connect() {
    try {
      Properties props = new Properties();
      props.put("org.omg.CORBA.ORBInitialHost", host);
      props.put("org.omg.CORBA.ORBInitialPort", port);
      ORB orb = ORB.init(new String[0], props);
      NamingContext nc = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
      NameComponent[] path = { new NameComponent(serverName, "") };
      return ClientHandlerHelper.narrow(nc.resolve(path));
    } catch (Exception e) {
      System.err.println(clientName + ": can't reach " + serverName + " at " + host + ":" + port + ": " + e);
      return null;
    }
  }
}
