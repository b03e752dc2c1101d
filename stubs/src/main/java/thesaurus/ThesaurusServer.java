package thesaurus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the thesaurus server that FactDb's web search help (Search.ThesServe, port 8989)
 * talks to; that server is not part of the project. Listens on 127.0.0.1 and answers from a word
 * list (lines "word|synonyms|broader terms|narrower terms", terms separated by commas; the
 * built-in thesaurus/words.txt, or the file given as second argument).
 * Commands come as "<command> <size> " and size bytes of argument (Search.ThesCommand):
 * "terms <word>" is answered as "<numAnswers> <size> " and size bytes holding three groups
 * "count\tterm\t..." (synonyms, broader, narrower; what ThesResponse.makeTermsTokens reads);
 * "close" ends the connection.
 * Start: java thesaurus.ThesaurusServer [port [wordlist]]
 */
public class ThesaurusServer {
  final Map<String, String[][]> words = new HashMap<>();
  final ServerSocket server;

  public ThesaurusServer(int port, InputStream wordList) throws IOException {
    BufferedReader in = new BufferedReader(new InputStreamReader(wordList, "UTF-8"));
    for (String line; (line = in.readLine()) != null; ) {
      if (line.trim().isEmpty() || line.startsWith("#")) continue;
      String[] parts = line.split("\\|", -1);
      String[][] groups = new String[3][];
      for (int i = 0; i < 3; i++) {
        List<String> terms = new ArrayList<>();
        if (i + 1 < parts.length)
          for (String t : parts[i + 1].split(","))
            if (!t.trim().isEmpty()) terms.add(t.trim());
        groups[i] = terms.toArray(new String[0]);
      }
      words.put(parts[0].trim().toLowerCase(), groups);
    }
    server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
  }

  /** Serves connections, each in its own thread, until the server socket is closed. */
  public void serve() {
    while (!server.isClosed()) {
      try {
        Socket s = server.accept();
        new Thread(() -> session(s)).start();
      } catch (IOException e) {
        if (!server.isClosed()) System.err.println("thesaurus: " + e.getMessage());
      }
    }
  }

  public void close() throws IOException {
    server.close();
  }

  void session(Socket s) {
    try (Socket socket = s) {
      InputStream in = socket.getInputStream();
      OutputStream out = socket.getOutputStream();
      while (true) {
        String command = token(in);
        if (command == null || command.equals("close")) return;
        String sizeText = token(in);
        if (sizeText == null) return;
        byte[] arg = in.readNBytes(Integer.parseInt(sizeText));
        String body = "";
        int answers = 0;
        if (command.equals("terms")) {
          String[][] groups = words.get(new String(arg, "ISO-8859-1").trim().toLowerCase());
          StringBuilder b = new StringBuilder();
          for (int i = 0; i < 3; i++) {
            String[] terms = groups == null ? new String[0] : groups[i];
            b.append(i == 0 ? "" : "\t").append(terms.length);
            for (String t : terms) b.append('\t').append(t);
            answers += terms.length;
          }
          body = b.toString();
        }
        byte[] bytes = body.getBytes("ISO-8859-1");
        out.write((answers + " " + bytes.length + " ").getBytes("ISO-8859-1"));
        out.write(bytes);
        out.flush();
      }
    } catch (IOException | NumberFormatException e) {
      System.err.println("thesaurus: " + e.getMessage());
    }
  }

  /** The text up to the next space; null at the end of the stream. */
  static String token(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != ' '; ) {
      if (c < 0) return null;
      b.write(c);
    }
    return b.toString("ISO-8859-1");
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8989;
    InputStream list = args.length > 1 ? new FileInputStream(args[1])
        : ThesaurusServer.class.getResourceAsStream("words.txt");
    ThesaurusServer t = new ThesaurusServer(port, list);
    System.out.println("Thesaurus stand-in on 127.0.0.1:" + port + ", " + t.words.size() + " words");
    t.serve();
  }
}
