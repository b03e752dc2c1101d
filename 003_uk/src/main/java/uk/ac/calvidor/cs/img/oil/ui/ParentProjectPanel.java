/*
 * Builds the tabbed editing view of one OIL project, with a Classes tab that pairs a class
 * hierarchy with a definition editor, and list-plus-editor tabs for properties, individuals and
 * axioms. Selecting an entry rebuilds the matching right-hand editor from the ontology object, and
 * edits write straight back to that object and mark the project modified. An ontology listener
 * reloads the three lists and keeps their selections. Menu actions named in projectCommands are
 * dispatched to runCommand, and focus changes enable or disable those menu items. The field
 * current holds the class in the class editor and is shared by the checkbox, documentation,
 * hierarchy and viewer handlers.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DListIterator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import uk.ac.calvidor.cs.img.oil.data.Axiom;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.OntologyChangeEvent;
import uk.ac.calvidor.cs.img.oil.data.OntologyChangeListener;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.output.string.AxiomRenderer;
import uk.ac.calvidor.cs.img.util.appl.command.CommandFactory;
import uk.ac.calvidor.cs.img.util.appl.ui.ProjectPanel;

/**
 * The tab of one OIL project: classes (hierarchy and the selected class's definition),
 * properties, individuals and axioms, each edited with the editor panels. The project's commands
 * (menu actions) run through the command factory with this project as parameter.
 */
public class ParentProjectPanel extends ProjectPanel {
    /** Menu actions that run the command of the same name on this project. */
    public static final String[] projectCommands = {
        "include", "includeURL", "export_text", "export_html", "export_shiq", "export_graph",
        "check_expressiveness", "submit", "commit_changes", "forget_changes"};

    /**
     * Classes is added first, so getViewer relies on index 0 being the Classes tab.
     */
    private JTabbedPane tabs = new JTabbedPane();
    /**
     * Set only when classesTab runs from the constructor; newClass and the viewer listener use it
     * afterwards.
     */
    private ClassHierarchyPanel hierarchyPanel;
    /**
     * Created lazily by getViewer and then reused for the life of the panel.
     */
    private ClassHierarchyViewer viewer;
    /**
     * Holds the class-editing widgets, but it also serves every tab as the helper for warnings and
     * for picking properties and individuals.
     */
    private OilEdPanel classEditor = new OilEdPanel();
    private JLabel className = new JLabel(" ");
    private JCheckBox defined = new JCheckBox("Defined");
    private JTextArea documentation = new JTextArea(3, 30);
    private FrameDescriptionPanel definitionPanel;
    /**
     * Null until the first editClass, which is why the checkbox and documentation handlers test it
     * before writing.
     */
    private uk.ac.calvidor.cs.img.oil.data.Class current;
    /**
     * Filled from the ontology by refreshLists, both at construction and after each ontology
     * change.
     */
    private JList propertyList = new JList(), individualList = new JList(), axiomList = new JList();
    /**
     * The contents of these three panels are replaced whenever their list's selection changes.
     */
    private JPanel propertyEditor = new JPanel(new BorderLayout());
    private JPanel individualEditor = new JPanel(new BorderLayout());
    private JPanel axiomEditor = new JPanel(new BorderLayout());

    /**
     * Steps run in order: swap the inherited desktop for the tabs, build each tab, fill the lists,
     * then listen for ontology changes.
     */
    public ParentProjectPanel(CommandFactory cf, Hashtable menuItems, OilProject project) {
        super(cf, project.getName(), menuItems, project);
        // The tabbed pane takes the centre area that the inherited desktop component occupied.
        remove(desktop);
        add(tabs, BorderLayout.CENTER);
        // Gives the class editor a reference back to this panel before any tab is built.
        classEditor.parentProjectPanel = this;
        tabs.addTab("Classes", classesTab());
        tabs.addTab("Properties", listTab(propertyList, propertyEditor, "new property"));
        tabs.addTab("Individuals", listTab(individualList, individualEditor, "new individual"));
        tabs.addTab("Axioms", axiomsTab());
        // The first fill happens here because the listener below only reacts to later changes.
        refreshLists();
        getOntology().addListener(new OntologyChangeListener() {
            public void ontologyChanged(OntologyChangeEvent evt) {
                // Change events whose source is null are ignored and leave the lists as they are.
                if (evt.getSource() != null) refreshLists();
            }
        });
    }

    public OilProject getProject() {
        // The constructor passed an OilProject as the project item, so this cast holds.
        return (OilProject) getProjectItem();
    }

    public Ontology getOntology() {
        return getProject().getOntology();
    }

    public ClassHierarchyPanel getHierarchyPanel() { return hierarchyPanel; }

    public FrameDescriptionPanel getDefinitionPanel() { return definitionPanel; }

    /* ---------------------------------------------------------------- classes */

    private Component classesTab() {
        // Selecting a class in the hierarchy panel routes through editClass.
        hierarchyPanel = new ClassHierarchyPanel(this);
        hierarchyPanel.addListener(new ClassSelectionListener() {
            public void selected(uk.ac.calvidor.cs.img.oil.data.Class cl) { editClass(cl); }
        });
        JPanel left = new JPanel(new BorderLayout());
        left.setPreferredSize(new java.awt.Dimension(220, 200));
        left.add(hierarchyPanel, BorderLayout.CENTER);
        JButton nc = OilEdPanel.iconButton(OilEdIcons.classIcon, "new class", true);
        nc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancelling the dialog returns null, so no class is created, but an empty name is
                // still passed on to newClass.
                String n = JOptionPane.showInputDialog(ParentProjectPanel.this, "Class name:");
                if (n != null) newClass(n);
            }
        });
        JPanel b = new JPanel(new FlowLayout(FlowLayout.LEFT));
        b.add(nc);
        left.add(b, BorderLayout.SOUTH);

        // The name and the Defined flag sit above the documentation at the top of the editor, with
        // the frame definition filling the rest.
        classEditor.setLayout(new BorderLayout());
        JPanel top = new JPanel();
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        JPanel np = new JPanel(new FlowLayout(FlowLayout.LEFT));
        np.add(className);
        np.add(defined);
        top.add(np);
        JScrollPane ds = new JScrollPane(documentation);
        ds.setBorder(new TitledBorder("Documentation"));
        top.add(ds);
        classEditor.add(top, BorderLayout.NORTH);
        definitionPanel = new FrameDescriptionPanel(this);
        classEditor.add(definitionPanel, BorderLayout.CENTER);
        // These are the editable parts; the editor starts disabled, and editClass enables it only
        // for classes that are not imported.
        classEditor.addPiece(defined);
        classEditor.addPiece(documentation);
        classEditor.addPiece(definitionPanel);
        classEditor.setEnabled(false);
        defined.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (current != null) {
                    // A ticked "Defined" box means the class is not primitive, so the inverse of
                    // the box's state is stored.
                    current.getDefinition().setPrimitive(!defined.isSelected());
                    getProject().setModified();
                }
            }
        });
        // Documentation is saved only on focus loss, and only when the text differs, so focusing
        // and leaving the area does not mark the project modified.
        documentation.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (current != null && !documentation.getText().equals(current.getDefinition().getDocumentation())) {
                    current.getDefinition().setDocumentation(documentation.getText());
                    getProject().setModified();
                }
            }
        });
        return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, classEditor);
    }

    /** Creates (or finds) the named class and shows it in the class editor. */
    public uk.ac.calvidor.cs.img.oil.data.Class newClass(String name) {
        try {
            // If the ontology rejects the name, the catch below shows its message as a warning and
            // the method returns null.
            uk.ac.calvidor.cs.img.oil.data.Class cl = getOntology().getClassNamed(name, true);
            if (cl.getDefinition() == null) cl.setDefinition(new ClassDefinition());
            // The class is revealed in the hierarchy before its definition is loaded into the
            // editor.
            hierarchyPanel.showClass(cl);
            editClass(cl);
            return cl;
        } catch (Ontology.OntologyNameException e) {
            classEditor.warn(e.getMessage());
            return null;
        }
    }

    /** Shows the class's definition in the class editor (an undefined class gets an empty one). */
    public void editClass(uk.ac.calvidor.cs.img.oil.data.Class cl) {
        // Reselecting the class already shown returns early, so widgets that still hold unsaved
        // edits are not reset.
        if (cl == current) return;
        current = cl;
        // Every class opened here ends up with a definition, so the widget setup below never sees
        // a null one.
        if (cl.getDefinition() == null) cl.setDefinition(new ClassDefinition());
        ClassDefinition cd = cl.getDefinition();
        className.setText(cl.indexString());
        defined.setSelected(!cd.isPrimitive());
        documentation.setText(cd.getDocumentation());
        definitionPanel.setFrame(cd);
        // Imported classes are shown but stay read-only.
        classEditor.setEnabled(!cl.isImported());
    }

    /* ---------------------------------------------------------------- properties, individuals */

    private Component listTab(final JList list, JPanel editor, final String newLabel) {
        // Used for both the Properties and Individuals tabs; comparing the list's identity with
        // propertyList decides which kind the new-item button creates.
        JPanel left = new JPanel(new BorderLayout());
        left.setPreferredSize(new java.awt.Dimension(220, 200));
        left.add(new JScrollPane(list), BorderLayout.CENTER);
        JButton nb = OilEdPanel.iconButton(OilEdIcons.addIcon, newLabel, true);
        nb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String n = JOptionPane.showInputDialog(ParentProjectPanel.this, "Name:");
                if (n == null) return;
                try {
                    // The second argument true lets the lookup create the item; selecting it lets
                    // the selection listener below open its editor.
                    Object o = (list == propertyList) ? (Object) getOntology().getPropertyNamed(n, true)
                        : getOntology().getIndividualNamed(n, true);
                    list.setSelectedValue(o, true);
                } catch (Ontology.OntologyNameException ex) {
                    classEditor.warn(ex.getMessage());
                }
            }
        });
        JPanel b = new JPanel(new FlowLayout(FlowLayout.LEFT));
        b.add(nb);
        left.add(b, BorderLayout.SOUTH);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag are skipped so the editor is rebuilt once per
                // settled selection.
                if (e.getValueIsAdjusting()) return;
                Object o = list.getSelectedValue();
                // The editor is chosen by the runtime type of the value, and a cleared selection
                // (null) leaves the editor unchanged.
                if (o instanceof Property) editProperty((Property) o);
                else if (o instanceof Individual) editIndividual((Individual) o);
            }
        });
        return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, editor);
    }

    /**
     * The whole property editor is rebuilt on each call; the datatype and inverse handlers call it
     * again so the panel shows the new state.
     */
    private void editProperty(final Property p) {
        propertyEditor.removeAll();
        JPanel flags = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JCheckBox tr = new JCheckBox("Transitive", p.isTransitive());
        final JCheckBox fu = new JCheckBox("Functional", p.isFunctional());
        final JCheckBox sy = new JCheckBox("Symmetric", p.isSymmetric());
        final JCheckBox dt = new JCheckBox("Datatype", p.isDatatypeProperty());
        // Toggling Datatype rebuilds the panel because the range editor switches between a
        // datatype list and an expression list.
        dt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                p.setDatatypeProperty(dt.isSelected());
                editProperty(p);
            }
        });
        flags.add(dt);
        // One listener shared by the three flags writes all of them from their boxes, so a click
        // on any box stores the current state of each.
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                p.setTransitive(tr.isSelected());
                p.setFunctional(fu.isSelected());
                p.setSymmetric(sy.isSelected());
                p.setDefined(true);
                getProject().setModified();
            }
        };
        tr.addActionListener(al); fu.addActionListener(al); sy.addActionListener(al);
        flags.add(tr); flags.add(fu); flags.add(sy);
        // For example, inverses p1 and p2 give the label "inverse: p1 p2".
        StringBuffer inv = new StringBuffer("inverse:");
        for (DListIterator it = p.getInverses().begin(); !it.atEnd(); it.advance())
            inv.append(" ").append(((Property) it.get()).indexString());
        flags.add(new JLabel(inv.toString()));
        JButton ib = OilEdPanel.iconButton(OilEdIcons.addIcon, "add inverse", true);
        ib.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A null result means the pick was cancelled and nothing changes.
                Property q = classEditor.pickProperty();
                if (q != null) { p.addInverse(q); p.setDefined(true); getProject().setModified(); editProperty(p); }
            }
        });
        flags.add(ib);
        propertyEditor.add(flags, BorderLayout.NORTH);
        JPanel lists = new JPanel();
        lists.setLayout(new BoxLayout(lists, BoxLayout.Y_AXIS));
        ExpressionListPanel domains = new ExpressionListPanel("Domain", this);
        domains.getModel().setList(p.getDomains());
        lists.add(domains);
        // The range editor kind follows the datatype flag read when the panel was built.
        if (p.isDatatypeProperty()) {
            DatatypeListPanel ranges = new DatatypeListPanel("Range", this);
            ranges.getModel().setList(p.getRanges());
            lists.add(ranges);
        } else {
            ExpressionListPanel ranges = new ExpressionListPanel("Range", this);
            ranges.getModel().setList(p.getRanges());
            lists.add(ranges);
        }
        propertyEditor.add(lists, BorderLayout.CENTER);
        // Watching the lists makes adding, removing or changing a domain or range mark the project
        // modified.
        watch(lists);
        // After removeAll and add on a visible container, revalidate lays out the new children and
        // repaint draws them.
        propertyEditor.revalidate();
        propertyEditor.repaint();
    }

    /**
     * The individual editor is rebuilt on each call, and its values list is a text snapshot that
     * is refreshed only by calling this method again.
     */
    private void editIndividual(final Individual ind) {
        individualEditor.removeAll();
        ExpressionListPanel classes = new ExpressionListPanel("Instance of", this);
        classes.getModel().setList(ind.getSuperClasses());
        individualEditor.add(classes, BorderLayout.CENTER);
        watch(classes);
        JPanel values = new JPanel(new BorderLayout());
        values.setBorder(new TitledBorder("Property values"));
        javax.swing.DefaultListModel vm = new javax.swing.DefaultListModel();
        // One row per value per property, so a property with two values gives two rows of the form
        // "name = value".
        for (DListIterator p = ind.relatedProperties().begin(); !p.atEnd(); p.advance())
            for (DListIterator v = ind.valuesForProperty((Property) p.get()).begin(); !v.atEnd(); v.advance())
                vm.addElement(((Property) p.get()).indexString() + " = " + v.get());
        values.add(new JScrollPane(new JList(vm)), BorderLayout.CENTER);
        JButton add = OilEdPanel.iconButton(OilEdIcons.addIcon, "add value", true);
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The editor is rebuilt only when a value was actually stored.
                if (addValue(ind)) editIndividual(ind);
            }
        });
        values.add(add, BorderLayout.EAST);
        individualEditor.add(values, BorderLayout.SOUTH);
        individualEditor.revalidate();
        individualEditor.repaint();
    }

    /** Asks for a property and a value (a datatype value, or individuals) of the individual. */
    private boolean addValue(Individual ind) {
        // Returns false, with nothing changed, when any of the pickers or dialogs is cancelled.
        Property p = classEditor.pickProperty();
        if (p == null) return false;
        if (p.isDatatypeProperty()) {
            DatatypeValueSelector dvs = new DatatypeValueSelector(
                (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this), "Value of " + p.indexString(), null);
            dvs.setLocationRelativeTo(this);
            dvs.setVisible(true);
            // Any status other than 0 is treated as not confirmed, and no value is added.
            if (dvs.returnStatus() != 0) return false;
            ind.addProperty(p, dvs.getExpression());
        } else {
            Individual[] inds = classEditor.pickIndividuals();
            if (inds == null) return false;
            // Each picked individual is added as a separate value of the property.
            for (int i = 0; i < inds.length; i++) ind.addProperty(p, inds[i]);
        }
        getProject().setModified();
        return true;
    }

    /* ---------------------------------------------------------------- axioms */

    private Component axiomsTab() {
        // Axioms are shown by running an AxiomRenderer over them; any other value keeps the
        // default text.
        axiomList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object v, int i, boolean s, boolean f) {
                super.getListCellRendererComponent(l, v, i, s, f);
                if (v instanceof Axiom) {
                    // A new renderer per cell keeps the text of one axiom from carrying over to
                    // the next.
                    AxiomRenderer r = new AxiomRenderer();
                    ((Axiom) v).accept(r);
                    setText(r.getString());
                }
                return this;
            }
        });
        axiomList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // A cleared selection is ignored, so the axiom editor keeps its last panel.
                if (!e.getValueIsAdjusting() && axiomList.getSelectedValue() != null)
                    editAxiom((Axiom) axiomList.getSelectedValue());
            }
        });
        JPanel left = new JPanel(new BorderLayout());
        left.setPreferredSize(new java.awt.Dimension(300, 200));
        left.add(new JScrollPane(axiomList), BorderLayout.CENTER);
        JPanel b = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String[] kinds = {"disjoint", "covering", "equivalence"};
        // One add button per kind, each passing its action command to newAxiom.
        for (int i = 0; i < kinds.length; i++) {
            JButton kb = OilEdPanel.iconButton(OilEdIcons.addIcon, kinds[i], true);
            kb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    newAxiom(e.getActionCommand());
                }
            });
            b.add(kb);
        }
        left.add(b, BorderLayout.SOUTH);
        return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, axiomEditor);
    }

    /** Adds an empty axiom of the kind ("disjoint", "covering", "equivalence") and edits it. */
    public Axiom newAxiom(String kind) {
        // Any kind other than "disjoint" or "covering" creates an Equivalence.
        Axiom ax = kind.equals("disjoint") ? (Axiom) new Disjoint(getOntology())
            : kind.equals("covering") ? (Axiom) new Covering(getOntology())
            : new Equivalence(getOntology());
        // The axiom goes into the ontology before it is selected and opened for editing.
        getOntology().addAxiom(ax);
        axiomList.setSelectedValue(ax, true);
        editAxiom(ax);
        return ax;
    }

    private void editAxiom(Axiom ax) {
        axiomEditor.removeAll();
        JComponent p;
        // The panel type is chosen from the axiom's class, matching the choice made in newAxiom.
        if (ax instanceof Disjoint) {
            DisjointPanel dp = new DisjointPanel(this);
            dp.setAxiom((Disjoint) ax);
            p = dp;
        } else if (ax instanceof Covering) {
            CoveringPanel cp = new CoveringPanel(this);
            cp.setAxiom((Covering) ax);
            p = cp;
        } else {
            EquivalencePanel ep = new EquivalencePanel(this);
            ep.setAxiom((Equivalence) ax);
            p = ep;
        }
        axiomEditor.add(p, BorderLayout.CENTER);
        // Watching the panel makes edits to its expression lists mark the project modified.
        watch(p);
        axiomEditor.revalidate();
        axiomEditor.repaint();
    }

    /** Edits through the expression lists inside c mark the project modified. */
    private void watch(Component c) {
        // Walks the component tree until it reaches an expression or datatype list panel, then
        // attaches to that panel's model and goes no deeper below it.
        ExpressionListModel m = c instanceof ExpressionListPanel ? ((ExpressionListPanel) c).getModel()
            : c instanceof DatatypeListPanel ? ((DatatypeListPanel) c).getModel() : null;
        if (m != null)
            m.addListDataListener(new javax.swing.event.ListDataListener() {
                // Any add, remove or change in the list counts as a modification.
                public void intervalAdded(javax.swing.event.ListDataEvent e) { getProject().setModified(); }
                public void intervalRemoved(javax.swing.event.ListDataEvent e) { getProject().setModified(); }
                public void contentsChanged(javax.swing.event.ListDataEvent e) { getProject().setModified(); }
            });
        else if (c instanceof java.awt.Container) {
            // Plain containers are searched child by child, so list panels nested at any depth are
            // found.
            Component[] cs = ((java.awt.Container) c).getComponents();
            for (int i = 0; i < cs.length; i++) watch(cs[i]);
        }
    }

    private void refreshLists() {
        // Selections are saved by value before setListData replaces the contents and clears them.
        Object ps = propertyList.getSelectedValue(), is = individualList.getSelectedValue(), as = axiomList.getSelectedValue();
        propertyList.setListData(OilEdPanel.array(getOntology().getProperties()));
        individualList.setListData(OilEdPanel.array(getOntology().getIndividuals()));
        axiomList.setListData(OilEdPanel.array(getOntology().getAxioms()));
        // Reselecting without scrolling runs the selection listeners, so the open editor is
        // rebuilt against the refreshed data; a value that is no longer present stays unselected.
        if (ps != null) propertyList.setSelectedValue(ps, false);
        if (is != null) individualList.setSelectedValue(is, false);
        if (as != null) axiomList.setSelectedValue(as, false);
    }

    /* ---------------------------------------------------------------- actions */

    /** Runs the named command (with this project as its parameter), as the menus do. */
    public void runCommand(String cmdName) {
        // Delegates to the inherited runner, which passes this project as the command's parameter.
        super.runCommand(cmdName);
    }

    /** The class hierarchy window of this project. */
    public ClassHierarchyViewer getViewer() {
        // The owner frame is the nearest enclosing Frame; picking a class in the viewer switches
        // to the Classes tab and reveals it in the hierarchy panel.
        if (viewer == null) {
            viewer = new ClassHierarchyViewer((Frame) SwingUtilities.getAncestorOfClass(Frame.class, this), this);
            viewer.addListener(new ClassSelectionListener() {
                public void selected(uk.ac.calvidor.cs.img.oil.data.Class cl) {
                    tabs.setSelectedIndex(0);
                    hierarchyPanel.showClass(cl);
                }
            });
        }
        return viewer;
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Commands named in projectCommands go to runCommand, "hierarchy" opens the viewer at the
        // current class, and anything else is handled by the superclass.
        for (int i = 0; i < projectCommands.length; i++)
            if (projectCommands[i].equals(cmd)) {
                runCommand(cmd);
                return;
            }
        if (cmd.equals("hierarchy")) {
            // With no class being edited, the viewer opens without moving to a class.
            if (current != null) getViewer().showClass(current);
            getViewer().setLocationRelativeTo(this);
            getViewer().setVisible(true);
        } else super.actionPerformed(e);
    }

    public void focusGained() {
        // This project's menu items are enabled before the inherited focus handling runs.
        enableItems(true);
        super.focusGained();
    }

    public void focusLost() {
        enableItems(false);
        super.focusLost();
    }

    /** The menu items enabled while a project has focus: its commands and "hierarchy". */
    private void enableItems(boolean on) {
        // With no menu item table there are no items to enable or disable.
        if (menuItems == null) return;
        for (int i = 0; i < projectCommands.length; i++) enableItem(projectCommands[i], on);
        enableItem("hierarchy", on);
    }

    private void enableItem(String key, boolean on) {
        JMenuItem mi = (JMenuItem) menuItems.get(key);
        // A key without a menu item is skipped.
        if (mi != null) mi.setEnabled(on);
    }
}
