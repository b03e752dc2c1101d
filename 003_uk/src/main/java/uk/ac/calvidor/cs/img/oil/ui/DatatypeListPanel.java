/*
 * Shows an editable list of datatype expressions in a titled, scrollable panel, with buttons and a
 * right-click menu. Each button and menu item sends its action command to actionPerformed, which
 * dispatches to the add, edit, remove, copy, cut and paste helpers. Those helpers change the
 * ExpressionListModel behind the list. Cells are drawn by running an ExpressionRenderer over each
 * expression, and copy and paste go through the project's clipboard.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.output.string.ExpressionRenderer;

public class DatatypeListPanel extends OilEdPanel 
    implements ActionListener {

    public DatatypeListPanel(String label, ParentProjectPanel opp) {
	super();
	parentProjectPanel = opp; // get hold of the main object
	initialise(label);
    }

    /**
     * Replaces both the stored model and the JList's model, so later edits and rendering both use
     * the new one.
     */
    public void setModel(ExpressionListModel mod) {
	model = mod;
	expressionList.setModel(mod);
    }

    public ExpressionListModel getModel() {
	return model;
    }

    /**
     * This only stores the value; the renderer reads levels each time a cell is drawn, so the
     * change shows on the next repaint.
     */
    public void setLevelsForRendering(int lev) {
	levels = lev;
    }

    private void initialise(String label) {
	model = new ExpressionListModel();
	expressionList = new JList(model);
	addPiece(expressionList);
	expressionList.setCellRenderer(new DefaultListCellRenderer() {
	    public Component getListCellRendererComponent(
							  JList list,
							  Object value,
							  int index,
							  boolean isSelected,
							  boolean cellHasFocus) {

		DefaultListCellRenderer listCell = (DefaultListCellRenderer) super.getListCellRendererComponent(list,
														value,index,isSelected,cellHasFocus);

		// Values that are not Expressions keep the default text from the superclass call.
		try {
		    Expression ce = (Expression) value;
		    // A new ExpressionRenderer is built for every cell and given the current levels value
		    // before it visits the expression.
		    ExpressionRenderer etss = new ExpressionRenderer();
		    etss.setLevels(levels);
		    ce.accept(etss);
		    listCell.setText(etss.getString());

		} catch(ClassCastException e){
		}

		return listCell;
	    }

	});
	expressionList.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent evt) {
		// Clicks are ignored while the panel is disabled; a right-click opens the menu and a left
		// double-click edits the selection.
		if(isEnabled()){
		    if((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			// The menu is rebuilt on every right-click, so its enabled items match the current
			// selection and clipboard.
			JPopupMenu popup = listMenu(expressionList.getSelectedIndex() != -1);
			popup.show((Component)evt.getSource(), 
				   evt.getX(), evt.getY());
		    }
		    else if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0 &&
			     evt.getClickCount() == 2) {
			editSelectedExpression();
		    }   
		}
	    }
	});

	setLayout(new BorderLayout());
	setBorder(new TitledBorder(label));

	JComponent pane = new JScrollPane(expressionList);
	add(pane,BorderLayout.CENTER);

	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	JButton button;

	// The add button appears only when the actionButtons preference is set; edit and remove are
	// always present.
	if(OilEdPreferences.actionButtons){
	    button = OilEdPanel.iconButton(OilEdIcons.datatypeIcon, "add datatype type expression");
	    button.setActionCommand("add datatype");
	    button.addActionListener(this);
	    buttons.add(button);
	    addPiece(button);
	}

	button = OilEdPanel.iconButton(OilEdIcons.editIcon,"edit");
	button.setActionCommand("edit");
	button.addActionListener(this);
	buttons.add(button);
	addPiece(button);

	button = OilEdPanel.iconButton(OilEdIcons.removeIcon, "remove");
	button.setActionCommand("remove");
	button.addActionListener(this);
	buttons.add(button);
	addPiece(button);
	add(buttons,BorderLayout.SOUTH);   
    }

    protected JList expressionList;
    protected ExpressionListModel model;
    protected int levels = 1;

    /**
     * Item texts double as action commands, since a JMenuItem's command defaults to its text, so
     * they must match the strings tested in actionPerformed. Edit, remove, cut and copy are
     * disabled when nothing is selected, and paste is disabled when the project clipboard is
     * empty.
     */
    protected JPopupMenu listMenu(boolean selected) {
	JMenuItem mi;
	JPopupMenu popup = new JPopupMenu();

	mi = popup.add(new JMenuItem("edit"));
	mi.addActionListener(this);
	mi.setIcon(OilEdIcons.editIcon);
	if (!selected) mi.setEnabled(false);
	popup.addSeparator();
	mi = popup.add(new JMenuItem("remove"));
	mi.setIcon(OilEdIcons.removeIcon);
	mi.addActionListener(this);
	if (!selected) mi.setEnabled(false);

	popup.addSeparator();
	
	mi = popup.add(new JMenuItem("cut"));
	mi.setIcon(OilEdIcons.cutIcon);
	mi.addActionListener(this);
	if (!selected) mi.setEnabled(false);
	mi = popup.add(new JMenuItem("copy"));
	mi.setIcon(OilEdIcons.copyIcon);
	mi.addActionListener(this);
	if (!selected) mi.setEnabled(false);
	mi = popup.add(new JMenuItem("paste"));
	mi.setIcon(OilEdIcons.pasteIcon);
	mi.addActionListener(this);
	if(getProject().clipboardEmpty()){
	    mi.setEnabled(false);
	}

	// The add datatype entry is offered only when the bigMenus preference is set.
	if(OilEdPreferences.bigMenus){
	    popup.addSeparator();
	    mi = popup.add(new JMenuItem("add datatype"));
	    mi.setIcon(OilEdIcons.datatypeIcon);
	    mi.addActionListener(this);
	}
	return popup;
    }

    /**
     * Calls pickDatatype with no initial value; a null answer leaves the list unchanged.
     */
    protected void addDatatype() {
	Datatype cte = pickDatatype(null);
	if (cte != null) 
	    model.addElement(cte);
    }
    

    protected void removeSelectedExpression() {
	try {
	    Expression ce = (Expression)expressionList.getSelectedValue();
	    if (ce != null)
		model.removeElement(ce);
	}
	catch(ClassCastException e) {
	}
    }

    protected void editSelectedExpression() {
	try {
	    Expression e = (Expression)expressionList.getSelectedValue();
	    // The index is read before editing, so the edited result replaces the expression in the
	    // same slot.
	    int index = expressionList.getSelectedIndex();
	    if(e != null){
		EditingVisitor editor = new EditingVisitor(this,OilEdPreferences.sensitiveEditors);
		e.accept(editor);
		model.set(index, editor.result());
	    }
		    
	}
	catch(ClassCastException e) {
	}
    }

    protected void copySelected(){
	try{
	    Expression ce = (Expression)expressionList.getSelectedValue();
	    if (ce != null)
		getProject().copyToClipboard(ce);
	}
	catch(ClassCastException e){

	}
    }

    protected void paste(){
	Expression e=getProject().pasteFromClipboard();
	// A null from the clipboard also fails the instanceof test, so it produces the warning rather
	// than adding null.
	if(!(e instanceof Datatype)){
	    warn("Can only use datatype expressions here!");
	}
	else{
	    model.addElement(e);
	}
    }

    /**
     * Commands come from both buttons and menu items; cut is copy followed by remove, and any
     * unmatched command produces a warning.
     */
    public void actionPerformed(ActionEvent evt){
	String cmd = evt.getActionCommand();

	if(cmd.equals("remove"))
	    removeSelectedExpression();
	else if(cmd.equals("copy")) copySelected();
	else if(cmd.equals("cut")){ copySelected(); removeSelectedExpression();  }
	else if(cmd.equals("paste")) paste();
	else if(cmd.equals("add datatype")) addDatatype();
	else if(cmd.equals("edit")) editSelectedExpression();
	else 
	    warn("Not yet available");
    }
}
