package edu.ralnono.cse.swat.FactDb.Search;

import ShoeKb.Query;

import edu.ralnono.cse.swat.FactDb.AccessKb;
import edu.ralnono.cse.swat.FactDb.InferableParser;
import edu.ralnono.cse.swat.FactDb.UserInt.ApplType;
import edu.ralnono.cse.swat.FactDb.UserInt.ArrayMenuBar;
import edu.ralnono.cse.swat.FactDb.UserInt.BorderedPanel;
import edu.ralnono.cse.swat.FactDb.UserInt.GridBagCreator;
import edu.ralnono.cse.swat.FactDb.UserInt.LightComponentScroller;
import edu.ralnono.cse.swat.FactDb.UserInt.MultiColumn;
import edu.ralnono.cse.swat.FactDb.UserInt.Notification;
import edu.ralnono.cse.swat.FactDb.UserInt.TreeWidget;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.COMM_FAILURE;

import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.ui.ClassHierarchyRootNode;
import uk.ac.calvidor.cs.img.oil.ui.ClassHierarchyTreeNode;

/**
 * Main frame of DAML+OIL Search.
 **/
public class DS_Frame extends Frame implements WebSearchContainer {

    protected AccessKb kb;
    protected Ontology contextOnt;

    // If true, selecting a category issues one query per property
    // and disables the properties that have no answers
    protected boolean disableEmptyProps = false;

    protected QueryPanel qwin;
    protected ResultsWin resWin;
    LightComponentScroller sqwin;
    BorderedPanel sqwinPanel;
    ArrayMenuBar menuBar;
    protected Choice ontChoice;
    protected TreeWidget catList;
    Button b_Select, b_Query, b_Getpage, b_WebSearch, b_AddToQuery;
    Label statusBar;

    protected String kbHost;
    protected int kbPort;
    protected String kbName;
    protected Hashtable availOnts;  // all the known ontologies in this KB

    protected Applet srcApplet;     // we're associated with this applet (if any)
    protected AppletContext context;

    WebSearch doWebSearch;

    boolean correspondence;

    protected static String TITLE = "DAML+OIL Search";
    static final String URL_PREFIX = "http:";
    static final String WEBPG_TARGET = "SHOE Document";

    // menu item labels
    static final String MI_FILE = "File";
    static final String MI_FWD_WS = "WebSearch Window";
    static final String MI_FWD_WSDEP = "WebSearchHelp Window";
    static final String MI_EXIT = "Exit";
    static final String MI_HELP = "Help";

    protected static String DEFAULT_HOST = "";
    protected static int DEFAULT_PORT = 0;

    protected static String DEFAULT_KB_NAME = "";

    protected static final String PROXY_FILE = "ontproxy.dat";

    //DAML+OIL: InferableParser to parse ontologies;
    protected InferableParser parser;

    // ontologies that have been parsed
    protected Hashtable parsedOntos;

    // time taken (in milliseconds) by the last query;
    // to report it in the status bar
    protected long querytime;

    /** Maps ontology URLs to paths of local copies of those ontologies,
    *   as read from the proxy file.
    */
    protected Hashtable proxyOntos = new Hashtable();




    public DS_Frame(String kbHost, int kbPort, String kbName, Applet srcApplet) {
        super(TITLE);
        int cid = 0;

        this.kbHost = kbHost;
        this.kbPort = kbPort;
        this.kbName = kbName;
        this.srcApplet = srcApplet;

        // get the link to the context (for loading the web sources)
        if (srcApplet == null) {
            context = null;
        } else {
            context = srcApplet.getAppletContext();
        }

        doWebSearch = null;

        correspondence = true; // results table matches the current query panel


        // set up the menu bar
        setupMenuBar();

        // put the components on the panel
        setupComponents(cid);   // set up the ontology panel

        // Proxy loading and the KB connection both report through showStatus(), so
        // setupComponents() must run first to create the status bar. proxyOntos is filled here,
        // before any ontology can be chosen, because changeContext() reads it on first parse.
        if (ApplType.getIsApplication()) {
            loadOntProxyForApplication();
        } else {
            loadOntProxyForApplet();
        }

        // When the connection fails, availOnts stays unset and the ontology choice stays empty, so
        // no ontology can be chosen.
        boolean connected = connectToKb();

        if (connected) {
            initAvailOnts();
            initOntChoiceWidget();
        } else {
            // show status about connection failures
            showStatus("Couldn't connect to KB " + kbName + " at " +
                       kbHost + ":" + kbPort);
        }

        // The preferred size is applied before pack() lays out the components.
        resize(preferredSize());

        // changeContext() uses parser and parsedOntos; both are created before the constructor
        // returns and before the frame is shown.
        parser = new InferableParser();
        parsedOntos = new Hashtable();

        querytime = 0;

        // A Choice reports only a change of item, so the ontology it shows first could not be
        // chosen: that one is loaded here.
        if (connected && ontChoice.getItemCount() > 0) changeContext(0);

        pack();   // lay out the components
    }



    /** Destructor method; Makes sure to close the KB connection.
     */
    protected void finalize() {
        System.out.println("Finalizing...");
        kb.closeKb();
    }

    /** Connect to the KB.  Return true if connection was successful.
     */
    protected boolean connectToKb() {
        boolean connected = false; // boolean that designates connection success

        PrintStream logOut;
        logOut = System.out;


        // kb is assigned before openKb() is tried, so exit() and finalize() have an object to call
        // closeKb() on even if opening failed.
        kb = getAccessKb(kbName);
        System.out.println("Connecting with parameters: " + kbHost +
                           ", " + kbPort +
                           ", " + kbName);
        try {
            kb.openKb();
            connected = true;
        } catch (Exception ex) {
            System.out.println("connection failed");

            // context is null when there is no applet, so the message then only goes to the log.
            if (context != null) {
                context.showStatus(ex.getMessage());
                logOut.println(ex.getMessage());
                connected = false;
            } else {
                logOut.println(ex.getMessage());
                connected = false;
            }
        }
        return connected;

    }

    // set up the menu bar to choose between a limited number of options
    void setupMenuBar() {
        // handleEvent() recognises File items by their parent's label equal to MI_FILE and by the
        // item labels, so these strings must match what it compares.
        Object[][] menuItems = {
            {MI_FILE, MI_FWD_WS, MI_FWD_WSDEP, MI_EXIT},
            {MI_HELP}
        };
        menuBar = new ArrayMenuBar(menuItems);
        setMenuBar(menuBar);
    }

    // set up widgets, and lay out their arrangement
    void setupComponents(int cid) {
        Label l;
        BorderedPanel catPanel;

        l = new Label("Ontology:");
        ontChoice = new Choice();

        catPanel = new BorderedPanel(3, 4, 0, 4);
        setupCatPanel(catPanel);

        b_Query = new Button("Query");
        qwin = new QueryPanel();
        sqwin = new LightComponentScroller(qwin);
        sqwinPanel = new BorderedPanel(2, 4, 1, 4);
        sqwinPanel.setLayout(new BorderLayout());
        sqwinPanel.add("Center", sqwin);
        sqwinPanel.setHasBorder();
        resWin = new ResultsWin(this, context);
        b_Getpage = new Button("Get Page");
        b_WebSearch = new Button("Web Search");
        b_AddToQuery = new Button("Add To Query");

        // The spaces give the label a preferred width, so pack() leaves room for later messages.
        statusBar = new Label("                                                  ");

        GridBagCreator gbcreat;
        gbcreat = new GridBagCreator(this);
        gbcreat.addComponent(l, 0, 0, 1, 1, 0, 0, 1, 0, 0);
        gbcreat.addComponent(ontChoice, 1, 0, 2, 1, 0, 0, 1, 0, 0);
        gbcreat.addComponent(b_Query, 3, 0, 3, 1, 0, 0, 0, 0, 0);
        gbcreat.addComponent(catPanel, 0, 1, 3, 1, 20, 60, 1, 0, 0);
        gbcreat.addComponent(sqwinPanel, 3, 1, 3, 1, 80, 0, 1, 0, 0);
        gbcreat.addComponent(resWin, 0, 2, 0, 1, 0, 40, 1, 0, 0);
        gbcreat.addComponent(b_WebSearch, 0, 3, 1, 1, 0, 0, 0, 0, 0);
        gbcreat.addComponent(b_Getpage, 1, 3, 2, 1, 0, 0, 0, 0, 0);
        gbcreat.addComponent(b_AddToQuery, 3, 3, 1, 1, 0, 0, 0, 0, 0);
        gbcreat.addComponent(statusBar, 4, 3, 2, 1, 0, 0, 2, 0, 0);

        setBackground(Color.lightGray);
    }


    // this function, after a kb connection is made,
    // initializes the ontologies widgets contents
    protected void initAvailOnts() {
        availOnts = kb.getKnownOntologies();
    }

    // lists the available ontologies (URLs) from which we can pick the
    // one that is shown in the window.
    public void initOntChoiceWidget() {

        // Hashtable key order is unspecified, so the list order is arbitrary. changeContext() maps
        // the index back through getItem(), so nothing depends on that order.
        Enumeration keys = availOnts.keys();

        while (keys.hasMoreElements()) {
            String ontoId = (String) keys.nextElement();
            ontChoice.addItem(ontoId);
        }

    }

    // set up the category panel; fills it with components
    public void setupCatPanel(Panel p) {
        Label l;

        p.setLayout(new BorderLayout());

        l = new Label("Select a category:");

        catList = new TreeWidget(10, false);

        // A single click only selects; a double click expands or collapses a node.
        catList.setToggleClickCount(2); // toggle on double clicks
        b_Select = new Button("Select");

        p.add("North", l);
        p.add("Center", catList);
        p.add("South", b_Select);
    }

    public void showStatus(String status) {
        statusBar.setText(status);
    }

    /**
     * Close the KB connection before we exit the system.
     **/
    public void exit() {
        kb.closeKb();

        // if it is an application, shut down the VM (System.exit())
        if (ApplType.getIsApplication()) {
            // shut down the VM if it is an application-based DS.
            System.exit(0);
        } else {
            // otherwise, it is an applet, and we can safely close the window
            System.out.println("Disposing");
            hide();
            dispose();
        }
    }

    public void closeWebSearchWin() {
        // Requires doWebSearch to be non-null. The help window is closed first, while the
        // WebSearch object is still reachable.
        doWebSearch.closeWebSearchQHelpWin();   // close WebQHelp win as well
        doWebSearch.dispose();   // take away the main WebSearch win
        doWebSearch = null;
    }


    /**
     * Closing the window goes through exit(), which closes the KB connection first.
     */
    public boolean handleEvent(Event event) {
        if (event.id == event.WINDOW_DESTROY) {
            exit();
            return true;
        }

        // Depending on which menu item is clicked, act appropriately
        if (event.target instanceof MenuItem) {
            MenuItem menu, pmenu;
            menu = (MenuItem) event.target;
            // Items inside a Menu have that Menu as parent, and Menu extends MenuItem, so this
            // cast holds for the File and Help items.
            pmenu = (MenuItem) menu.getParent();
            if (event.id == Event.ACTION_EVENT && pmenu.getLabel().equals(MI_FILE)) {
                if (MI_EXIT.equals(event.arg)) {
                    exit();
                } else if (MI_FWD_WS.equals(event.arg)) {
                    if (doWebSearch != null) {
                        doWebSearch.toFront();
                    }
                } else if (MI_FWD_WSDEP.equals(event.arg)) {
                    if (doWebSearch != null) {
                        doWebSearch.assocWinToFront();
                    }
                }
            }
        }

        if (event.id == Event.LIST_SELECT && event.target == catList) {
        }

        // The superclass handler routes ACTION_EVENTs to action(), so this call is what makes the
        // buttons and the ontology choice work.
        return super.handleEvent(event);
    }


    /**
     * Event handler method for the Frame.
     *
     * Intercept category select events; when disableEmptyProps is set,
     * query for the number of answers for each property and disable
     * the properties that have none.
     **/
    public boolean action(Event evt, Object arg) {
        String label;

        // check to see if a button is pressed
        if (evt.target instanceof Button) {

            // change the context, ontology classes, etc.
            if (evt.target == b_Select) {
                // With nothing selected, control falls through to return false.
                if (catList.getSelectedIndex() >= 0) { // only do something if an item is selected

                    setCursor(java.awt.Frame.WAIT_CURSOR);

                    // The old results belong to the previous category, so they are cleared first.
                    resWin.newEmptyMultiColumn();

                    String className = catList.getSelectedItem().trim();

                    // hide the Query Window while re-populating it
                    qwin.hide();

                    // prepare the display location
                    sqwin.scrollTo(0, 0); // reset the display to the top-left location
                    qwin.changeSubject(contextOnt, className);

                    if (ApplType.getIsVersion1_0()) {
                        sqwin.invalidate();
                        sqwinPanel.invalidate();
                    } else {
                        sqwin.invalidate();
                        sqwinPanel.invalidate();
                    }

                    // Read after changeSubject(), so it counts the rows of the new category.
                    int qwinSize = qwin.getRowSize();

                    if (disableEmptyProps) {
                        // One KB query per row; a category with 20 properties costs 20 round trips
                        // before the panel is shown.
                        for (int i = 0; i < qwinSize; i++) {
                            int numResults = doFindQueryForNumAnswers(i);
                            if (numResults == 0) {
                                qwin.disableRow(i);
                            }
                        }
                    }

                    // the results shown no longer belong to the selected category
                    correspondence = false;
                    qwin.show();
                    // Rows are only made visible when the category has properties.
                    if (qwinSize > 0 ) sqwinPanel.setVisibleComponents();
                    validate();
                    repaint();
                    setCursor(java.awt.Frame.DEFAULT_CURSOR);
                    return true;
                }
            } else if (evt.target == b_Query) {
                setCursor(java.awt.Frame.WAIT_CURSOR);
                // doQuery() also sets and resets the cursor; correspondence becomes true because
                // the table now matches the query panel.
                doQuery();
                correspondence = true;
                validate();
                setCursor(java.awt.Frame.DEFAULT_CURSOR);
                return true;
            } else if (evt.target == b_Getpage) {
                // get the page from the columns, if it starts with http:,
                // assume it a web address, and then get it
                MultiColumn mc = resWin.getMultiColumn();
                int activeRow = mc.selected();
                int activeCol = mc.selectedCol();
                String text = mc.getItemCell(activeRow, activeCol);
                text = text.trim();
                // Only text beginning with "http:" is opened; a value beginning with "https:" does
                // not match and is ignored.
                if (text.startsWith(URL_PREFIX)) {
                    try {
                        URL webpage = new URL(text);
                        if (context != null) context.showDocument(webpage, WEBPG_TARGET);
                    } catch (MalformedURLException mue) {
                        System.out.println("Malformed URL:  Cannot retreive");
                    }
                }
                return true;
            } else if (evt.target == b_WebSearch) {
                if (doWebSearch == null) {
                    // One WebSearch window at a time. closeWebSearchWin() resets doWebSearch to
                    // null so the next click builds a new one.
                    doWebSearch = new WebSearch(this, TITLE + " -- Web Search", context, qwin);
                    if (ApplType.getIsVersion1_0()) {
                        doWebSearch.show();
                    } else {
                        doWebSearch.show();
                    }
                } else {
                    doWebSearch.toFront();
                }
                return true;
            } else if (evt.target == b_AddToQuery) {
                // Results from a query on an earlier category have no matching row in the query
                // panel, so copying is refused.
                if (correspondence) {
                    // copy the selected cell into the query field of the
                    // property whose variable heads the selected column
                    MultiColumn mc = resWin.getMultiColumn();
                    int activeRow = mc.selected();
                    int activeCol = mc.selectedCol();
                    ResultSet rset = resWin.getQR();
                    // Maps the selected column back to its query variable, and then to the
                    // query-panel row that holds that variable.
                    String vname = rset.getColVar(activeCol);
                    int rnum = qwin.getVarRelIndex(vname);
                    String text = mc.getItemCell(activeRow, activeCol);
                    text = text.trim();
                    qwin.setFieldValue(rnum, text);
                } else {
                    System.out.println("Cannot copy from results unrelated to current Category");
                }
            } else {
                // All Find buttons share this label; getFindButton() tells them apart by identity
                // and returns -1 for an unknown button.
                label = (String) arg;
                if (label.equals("Find")) {
                    // determine which button was hit
                    int whichButton = qwin.getFindButton((Button) evt.target);
                    if (whichButton != -1) {
                        doFindQuery(whichButton);
                        correspondence = true;
                    } else {
                        System.out.println("Could not determine which 'Find' button was pressed.");
                    }
                    validate();
                    repaint();
                    return true;
                }
            }
        }

        // an ontology was chosen;
        // load its classes
        else if (evt.target == ontChoice) {
            setCursor(java.awt.Frame.WAIT_CURSOR);
            changeContext(ontChoice.getSelectedIndex());
            setCursor(java.awt.Frame.DEFAULT_CURSOR);
            return true;
        }

        return false;
    }



    /**
     * Fill the list of categories (classes) with the class hierarchy
     * of an ontology, and expand it fully.
     **/
    protected void loadCategoryList(TreeWidget list, Ontology ont) {
        Vector catVec = new Vector();

        ClassHierarchyRootNode rootNode = new ClassHierarchyRootNode(ont);
        Enumeration catTrees = rootNode.children();
        while (catTrees.hasMoreElements()) {
            ClassHierarchyTreeNode nextTree = (ClassHierarchyTreeNode) (catTrees.nextElement());
            catVec.addElement(nextTree);
        }
        list.initTree(catVec);

        list.expandAll();
    }

    /**
     * Switch to the ontology at the given index of the ontology choice:
     * parse it (only once), and refill the category list with its classes.
     **/
    public void changeContext(int cid) {
        String ontURL;
        Ontology ont = null;
        catList.clear();
        qwin.removeAll();
        resWin.newEmptyMultiColumn();

        // get the ontology URL
        ontURL = ontChoice.getItem(cid);
        // Parsed ontologies are cached by URL. Re-selecting an ontology reuses the cached one and
        // skips both parsing and kb.setHierarchy().
        ont = (Ontology) parsedOntos.get(ontURL);

        // test to see if the ontology was already parsed...

        if (ont == null) {
            // parse only if it isn't alread done
            try {

                // use a local copy if the proxy file names one
                if (proxyOntos.get(ontURL) != null) {
                    String localOnt = (String) proxyOntos.get(ontURL);
                    ont = parser.parse(localOnt, ontURL, 3, true);
                } else {
                    ont = parser.parse(ontURL, 3, true);
                }
                kb.setHierarchy(ontURL, ont);
                parsedOntos.put(ontURL, ont);
            } catch (Exception ex) {
                // show a message that cannot download, Explain the workaround.
                System.out.println(ex.getMessage());

                final String alertText =
                    "The ontology \n" +
                    "could not be loaded from " + ontURL + ".\n" +
                    "This may be due to Java applet security restrictions.";

                Notification note = new Notification(this, "Error", alertText);
                note.showWorkaround();

                // A COMM_FAILURE does not return. If parse() itself failed, ont is still null and
                // the check below reports it. If parse() succeeded and setHierarchy() threw, ont
                // is shown but not cached, so the next choice of this URL parses it again.
                if (ex instanceof COMM_FAILURE) {
                    // keep going; a missing ontology is reported below

                } else {
                    return;
                }
            }
        }

        if (ont == null) {
            final String alertText =
                "The ontology \n" +
                "could not be loaded from " + ontURL + ".";

            Notification note = new Notification(this, "Error", alertText);
            note.showWorkaround();
            return;
        }


        // now update the list of classes, and make sure that it shows all of the
        // top classes in the hierarchy

        qwin.setCurrentOntology(ont);
        kb.setDefaultOntology(ontURL);
        loadCategoryList(catList, ont);

        validate();

        // contextOnt changes only on success. After a failed load the category list is empty, but
        // contextOnt still holds the previous ontology.
        contextOnt = ont;
    }               
        
     
    /**
     * Issues the current query entered in the Query window.
     *
     * Examine the multicolumn resWin, and populate the multi-column
     * with entries from the result set, coming from the KB.
     **/
    public ResultSet doQuery() {
        setCursor(java.awt.Frame.WAIT_CURSOR);

        Query qry = qwin.getQuery();

        ResultSet rset;

        // Only the KB call is timed; wrapData() and removeDuplicates() are not included in
        // querytime.
        long startTime = System.currentTimeMillis();
        rset = kb.issueQuery(qry);
        long endTime = System.currentTimeMillis();
        rset.wrapData();   // convert, in place, namespace stuff
        rset.removeDuplicates();

        long duration = (endTime - startTime);

        System.out.println("User time: " + duration + " ms");
        querytime = duration;

        updateQueryResults(rset);

        setCursor(java.awt.Frame.DEFAULT_CURSOR);
        return rset;
    }

    /**
     * Display the result set, which includes retrieving column names
     * and populating the multicolumn using resWin.
     **/
    public void updateQueryResults(ResultSet rset) {
        if (rset != null) {
            String[] headings = qwin.getVariableDescs(rset.getColVars());
            resWin.changeTable(headings, rset);

            // Only the plural message carries the time, e.g. 0 answers gives "0 answers.  Use
            // time:12 ms".
            if (rset.getNumResults() == 1) {
                showStatus("1 answer.");
            } else {
                showStatus(rset.getNumResults() + " answers." + "  Use time:" + querytime + " ms");
            }

        } else {
            resWin.changeTable(null, rset);
            showStatus("Internal Error: rset is null");
        }
    }

    /**
     * Issue a query to determine whether or not any
     * answers exist for a property.
     **/
    public int doFindQueryForNumAnswers(int index) {
        Query query = qwin.getFindQuery(index);
        // One answer is enough to know whether the property has any.
        query.setNumAnswersRequested(1);    // save time by only retrieving one answer

        ResultSet rset = kb.issueQuery(query);

        // rset should not be null at this point, but the kb may have
        // been disconnected or some other unforeseen problem occurred.
        if (rset == null) return 0;
        rset.wrapData();
        return rset.getNumResults();
    }


    void doFindQuery(int index) {

        Query query = qwin.getFindQuery(index);
        long t0 = System.currentTimeMillis();
        ResultSet rset = kb.issueQuery(query);
        long t1 = System.currentTimeMillis();
        // Stored so updateQueryResults() can show it in the status bar.
        querytime = t1 - t0;

        System.out.println("User time: " + querytime + " ms");
        rset.wrapData();
        rset.removeDuplicates();

        // Now, we have a result set
        // update our multicolumn table
        updateQueryResults(rset);

    }


    // return an AccessKb object;
    // override this function, with the class to be used
    public AccessKb getAccessKb(String KbName) {
        // Subclasses override this to use another AccessKb class; it is called once per connection
        // attempt.
        return new AccessKb(KbName);
    }


    // load ontology proxy file for applications
    private void loadOntProxyForApplication() {

        // Prints the working directory and home directory run together, with no separator.
        System.out.println(System.getProperty("user.dir") +
                           System.getProperty("user.home"));

        new File(PROXY_FILE);

        FileInputStream inStream;
        try {
            // open the proxyfile
            inStream = new FileInputStream(PROXY_FILE);

            String errMsg = null;
            errMsg = "";     // start off as empty string

            boolean eof = false; // reached end of file
            int lineNo = 0;    // snag error line numbers (imput line)
            DataInputStream dataStream = new DataInputStream(inStream);
            try {
                while (!eof) {
                    // read line, and check for errors
                    String line = dataStream.readLine();
                    // Reading stops at the first blank line. For a file with 3 entries, a blank
                    // line, then 2 more entries, only the first 3 are read. Because of this,
                    // lineNo matches the physical line number.
                    if (line == null || line.equals("")) {
                        // a null or blank line ends the file
                        eof = true;
                    } else {
                        lineNo++;
                        // there is a line to process...
                        // break it into tokens, and process only if it contains 2 tokens
                        StringTokenizer tokened = new StringTokenizer(line);

                        // Tokens are split on whitespace, so a line must be exactly "URL path". A
                        // local path containing a space gives 3 tokens, and that line is reported
                        // and not stored.
                        if ((tokened.countTokens()) == 2) {
                            // separate and process the URL
                            String urlStr = tokened.nextToken();
                            String localPath = tokened.nextToken();

                            // see if urlStr is a URL
                            try {
                                new URL(urlStr);
                            } catch (MalformedURLException ex) {
                                errMsg += "Line " + lineNo + ": " + urlStr + " is not a valid URL.";
                            }
                            // The entry is stored even when the URL failed to parse. A later line
                            // with the same URL replaces the earlier path.
                            proxyOntos.put(urlStr, localPath);

                        } else {
                            errMsg += "Line " + lineNo + ": Does not have 2 values " +
                                      "(ontology URL and local path)";
                        }
                    }
                }
            } catch (IOException ex) {
                // Entries read before the I/O error stay in proxyOntos.
                errMsg += "Error reading at  line " + lineNo;
            } finally {
                try {
                    dataStream.close();
                } catch (IOException ex) {
                }
            }
            // An empty message means no line had an error.
            if (errMsg.equals("")) errMsg = null;
            if (errMsg != null) {
                System.out.println("Found errors while reading ontology proxy file " + PROXY_FILE + ":\n" +
                                   errMsg);
                showStatus("Found errors while reading ontology proxy file " + PROXY_FILE);
            }
            System.out.println("Loaded ont proxy file for application");

        } catch (FileNotFoundException e) {
            showStatus("There is no ontology proxy file: " + PROXY_FILE);
        }
    }

    /**
     * Check for the ontology proxy file for applets.
     *
     * <p>Only checks that the proxy file can be opened from the
     * applet's code base; its entries are not read.
     **/
    private void loadOntProxyForApplet() {
        URL proxyUrl = null;

        if (srcApplet == null) {
            System.out.println("Error in loadOntProxyForApplet(): No applet defined.");
        } else {
            URL baseUrl = srcApplet.getCodeBase();
            try {
                proxyUrl = new URL(baseUrl, PROXY_FILE);
                proxyUrl.openStream().close();
                String errMsg = null;
                if (errMsg != null) {
                    System.out.println("Found errors while reading ontology proxy file " +
                                       proxyUrl.toString() + ":\n" + errMsg);
                    showStatus("Found errors while reading ontology proxy file " + proxyUrl.toString());
                }
            } catch (MalformedURLException e) {
                showStatus("Could not create URL for proxy file");
            } catch (IOException e) {
                // a missing proxy file is not treated as an error
                showStatus("There is no ontology proxy file: " + proxyUrl.toString());
            }
        }
    }

    /**
     * This main function allows the app to become an application if
     * frame is to be executed independent of an applet.
     **/
    public static void main(String[] args) {

        DS_Frame app = null;

        // Must be set before the constructor runs, because the constructor chooses between
        // application and applet proxy loading.
        ApplType.setApplication();

        if (args.length != 1) {
            System.err.println("Usage: java SS_Frame [kbname] ");
            System.exit(1);
        } else if (args.length == 1) {
            // Only the KB name comes from the command line; host and port are the static defaults.
            app = new DS_Frame(DEFAULT_HOST, DEFAULT_PORT, args[0], null);
        }

        if (app != null) app.show();

    }
}
