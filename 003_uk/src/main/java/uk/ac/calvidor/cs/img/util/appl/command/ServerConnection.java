/*
 * Holds the host, port, server name and client name for a reasoner server, and opens or releases a
 * ClientHandler through ClientConnector. Every constructor stores itself as the static instance,
 * so getInstance() returns the most recently built connection, or null before any is built.
 * hasReasoner() reports whether the last connect produced a handler.
 */
package uk.ac.calvidor.cs.img.util.appl.command;

import img.fact.ClientHandler;

import img.fact.client.ClientConnector;

public class ServerConnection {
  private final static String DEFAULT_FACT_HOST = "localhost";
  private final static String DEFAULT_FACT_PORT = "8000";
  private final static String DEFAULT_FACT_NAME = "FaCTServer";
  private final static String DEFAULT_CLIENT_NAME = "Oil";

  String serverHost;
  String serverPort;
  String serverName;
  String clientName;
  ClientHandler ch;

  static ServerConnection instance;

  boolean aliveFaCT = false;

  public ServerConnection() {
    this(DEFAULT_FACT_HOST);
  }

  public ServerConnection(String host) {
    this(host, DEFAULT_FACT_PORT, DEFAULT_FACT_NAME, DEFAULT_CLIENT_NAME);
  }

  public ServerConnection(String host, String port) {
    this(host, port, DEFAULT_FACT_NAME, DEFAULT_CLIENT_NAME);
  }

  public ServerConnection(String host, String port, String name, String client) {
    serverHost = host;
    serverPort = port;
    serverName = name;
    clientName = client;

    instance = this;
  }

  public static ServerConnection getInstance() {
    return instance;
  }

  public boolean hasReasoner() {
    return aliveFaCT;
  }

  public void call(String commandname, String[] params) {
    //TODO: this has to be worked on.
  }

  public void connectToReasoner() {
    ClientConnector cc = new ClientConnector(serverHost, serverPort, serverName, clientName);
    ch = cc.connect();
    // When connect() returns null, the reasoner is marked unavailable.
    aliveFaCT = (ch != null);
  }

  public void disconnectReasoner() {
    // Works without any earlier connection. The handler reference is kept after release, so
    // getClientHandler() still returns it.
    if (ch != null)
      ch.release();
    aliveFaCT = false;
  }

  public ClientHandler getClientHandler() {
    return ch;
  }

}
