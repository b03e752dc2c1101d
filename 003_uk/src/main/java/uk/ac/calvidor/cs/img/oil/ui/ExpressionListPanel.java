/*
 * A titled, scrollable list of class expressions for editing one list held by the data model.
 * Items are shown through ExpressionRenderer at a set depth. Changes come from buttons, a
 * right-click popup or a left double-click, and all of them end in actionPerformed or
 * editSelectedExpression. Those helpers get new expressions from the inherited pickers and
 * builders or from the project clipboard. They change the list only through the
 * ExpressionListModel, which writes each change through to its wrapper. A read-only panel only
 * displays.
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

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.output.string.ExpressionRenderer;

public class ExpressionListPanel 
    extends OilEdPanel
    implements ActionListener
{
    protected ExpressionListModel model;
    protected JList expressionList;
    /**
     * Depth passed to ExpressionRenderer.setLevels for every cell; the axiom panels set it to 5.
     */
    protected int levels = 1;
    /**
     * When true, no mouse listener and no button row are added, so the list can be neither edited
     * nor given a popup.
     */
    protected boolean readOnly;

    public ExpressionListPanel(String label, ParentProjectPanel opp)
    {
	this(label,opp,false);
    }

    public ExpressionListPanel(String label, ParentProjectPanel opp, boolean ro)
    {
	super();
	parentProjectPanel = opp;
	readOnly = ro;
	initialise(label);
    }

    /**
     * Both the field and the JList are switched, because the add, remove and edit helpers work
     * through the field while the JList shows whatever model it was given.
     */
    public void setModel(ExpressionListModel mod)
    {
        model=mod;
        expressionList.setModel(mod);
    }

    public ExpressionListModel getModel()
    {
        return model;
    }

    public void setLevelsForRendering(int lev)
    {
	levels = lev;
    }

    private void initialise(String label)
    {
        model=new ExpressionListModel();
        expressionList=new ClassDropJList(this, model);
        expressionList.
	    getAccessibleContext().setAccessibleDescription(label);
        addPiece(expressionList);

        expressionList.setCellRenderer
	    (new DefaultListCellRenderer() {
		// A new ExpressionRenderer is built for each cell, and the cell text becomes the
		// expression rendered to the set depth. Values that are not expressions keep the default
		// text set by the superclass.
		public Component getListCellRendererComponent
		    (JList list, Object value,
		     int index, boolean selected, boolean hasFocus)
		{
		    // This will take care of things like setting 
		    // the background etc...
		    DefaultListCellRenderer listCell=
			(DefaultListCellRenderer) super.
			getListCellRendererComponent
			(list,value,index,selected,hasFocus);
		    try
		    {
			Expression ce=(Expression) value;
			ExpressionRenderer renderer = 
			    new ExpressionRenderer();
			renderer.setLevels(levels);
			ce.accept(renderer);
			listCell.setText(renderer.getString());
		    }
		    catch (ClassCastException e){}
		    return listCell;
		}
	    }
                 );

	if (!readOnly)
	expressionList.addMouseListener
	    (new MouseAdapter()
		{
		    public void mouseClicked(MouseEvent evt)
		    {
			// A disabled panel ignores all clicks.
			if (isEnabled())
			{
			    // A right-click opens the popup at the click point; edit, remove, cut and copy are
			    // enabled only while an item is selected.
			    if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
			    {
				JPopupMenu popup=listMenu(expressionList.
							  getSelectedIndex()!=-1);
				popup.show((Component) evt.getSource(), 
					       evt.getX(), 
					       evt.getY());
			    }
			    // b1 down and double click => edit
			    else if ((evt.getModifiers() & 
				      InputEvent.BUTTON1_MASK) != 0 &&
				     evt.getClickCount()==2) 
				editSelectedExpression();
			}
		    }
		}
            );

        setLayout(new BorderLayout());
	setBorder(new TitledBorder(label));
        // Assemble the panel
        JComponent pane=new JScrollPane(expressionList);
        add(pane,BorderLayout.CENTER);
        // And the buttons at the bottom
        JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
	// An editable panel always has the edit and remove buttons; the four add buttons appear only
	// when the actionButtons preference is set.
	if (!readOnly)
	{
	    if (OilEdPreferences.actionButtons)
	    {
		JButton button=OilEdPanel.
		    iconButton(OilEdIcons.classIcon,"add class",false);
		button.setActionCommand("add class");
		button.addActionListener(this);
		buttons.add(button);
		addPiece(button);
		button=OilEdPanel.
		    iconButton(OilEdIcons.frameIcon,"add frame",false);
		button.setActionCommand("add frame");
		button.addActionListener(this);
		buttons.add(button);
		addPiece(button);
		button=OilEdPanel.
		    iconButton(OilEdIcons.setIcon,"add one of",false);
		button.setActionCommand("add one of");
		button.addActionListener(this);
		buttons.add(button);
		addPiece(button);
		button=OilEdPanel.
		    iconButton(OilEdIcons.exprIcon,"add expression",false);
		button.setActionCommand("add expression");
		button.addActionListener(this);
		buttons.add(button);
		addPiece(button);
	    }
	    JButton button=OilEdPanel.
		iconButton(OilEdIcons.editIcon,"edit",false);
	    button.setActionCommand("edit");
	    button.addActionListener(this);
	    buttons.add(button);
	    addPiece(button);
	    button=OilEdPanel.
		iconButton(OilEdIcons.removeIcon,"remove",false);
	    button.setActionCommand("remove");
	    button.addActionListener(this);
	    buttons.add(button);
	    addPiece(button);
	    add(buttons,BorderLayout.SOUTH);
	}
    }
    
    /**
     * Item labels double as action commands, since a Swing menu item without an explicit command
     * reports its text, so actionPerformed dispatches on them. Paste is disabled while the project
     * clipboard is empty, and the add items appear only with the bigMenus preference.
     */
    protected JPopupMenu listMenu(boolean selected)
    {
	JPopupMenu popup=new JPopupMenu();
	JMenuItem mi=popup.add(new JMenuItem("edit"));
        mi.addActionListener(this);
        mi.setIcon(OilEdIcons.editIcon);
        if (!selected)
            mi.setEnabled(false);

        popup.addSeparator();
        mi=popup.add(new JMenuItem("remove"));
        mi.setIcon(OilEdIcons.removeIcon);
        mi.addActionListener(this);
        if (!selected)
            mi.setEnabled(false);

	popup.addSeparator();
	mi=popup.add(new JMenuItem("cut"));
        mi.setIcon(OilEdIcons.cutIcon);
        mi.addActionListener(this);
        if (!selected)
            mi.setEnabled(false);
	mi=popup.add(new JMenuItem("copy"));
        mi.setIcon(OilEdIcons.copyIcon);
        mi.addActionListener(this);
        if (!selected)
            mi.setEnabled(false);
	mi=popup.add(new JMenuItem("paste"));
        mi.setIcon(OilEdIcons.pasteIcon);
        mi.addActionListener(this);
        if (getProject().clipboardEmpty())
            mi.setEnabled(false);

	if (OilEdPreferences.bigMenus)
	{
	    popup.addSeparator();
	    mi=popup.add(new JMenuItem("add class"));
	    mi.setIcon(OilEdIcons.classIcon);
	    mi.addActionListener(this);
	    mi=popup.add(new JMenuItem("add frame"));
	    mi.setIcon(OilEdIcons.frameIcon);
	    mi.addActionListener(this);
	    mi=popup.add(new JMenuItem("add one of"));
	    mi.setIcon(OilEdIcons.setIcon);
	    mi.addActionListener(this);
	    mi=popup.add(new JMenuItem("add expression"));
	    mi.setIcon(OilEdIcons.exprIcon);
	    mi.addActionListener(this);
	}
	return popup;
    }

    public void addExpression(ClassExpression ce)
    {
        model.addElement(ce);
    }

    /**
     * A null from pickClass counts as a cancel, and nothing is added; the other add helpers treat
     * a null in the same way.
     */
    protected void addClassName()
    {
        uk.ac.calvidor.cs.img.oil.data.Class cl=pickClass();
        if (cl!=null)
	{
            model.addElement(new ClassName(cl));
	}
    }

    protected void addFrameDescription()
    {
        FrameDescription fd=buildFrame();
        if (fd!=null)
	{
            model.addElement(fd);
	}
    }

    protected void addExpression()
    {
        ClassExpression ce=buildExpression();
        if (ce!=null)
	{
            model.addElement(ce);
	}
    }

    protected void addSetExpression()
    {
        Individual[] inds=pickIndividuals();
        if (inds!=null)
	{
            model.addElement(new SetExpression(inds));
	}
    }    

    /**
     * Removal is by value, so model.removeElement takes out the first element equal to the
     * selection, and the wrapper loses the same object.
     */
    protected void removeSelectedExpression()
    {
        try
        {
            Expression ce=(Expression) expressionList.getSelectedValue();
            if (ce!=null)
	    {
                model.removeElement(ce);
	    }
        }
        catch (ClassCastException e){}
    }

    /**
     * The index is read before the editor runs, so the result replaces the item in place, and
     * model.set writes it into the wrapper too. When a picker is cancelled, the visitor's result
     * is the original expression, which is written back unchanged.
     */
    protected void editSelectedExpression()
    {
        try
        {
            Expression e=(Expression) expressionList.getSelectedValue();
            int index=expressionList.getSelectedIndex();
            if (e!=null)
	    {
		EditingVisitor editor = 
		    new EditingVisitor(this, OilEdPreferences.sensitiveEditors);
		e.accept(editor);
                model.set(index,editor.result());
	    }
        }
        catch (ClassCastException e){}
    }

    protected void copySelected()
    {
	try
	{
	    Expression ce=(Expression) expressionList.getSelectedValue();
	    if (ce!=null)
	    {
		getProject().copyToClipboard(ce);
	    }
	}
	catch (ClassCastException e){}
    }

    /**
     * Datatype expressions are refused with a warning; anything else from the clipboard is
     * appended at the end.
     */
    protected void paste()
    {
	Expression e=getProject().pasteFromClipboard();
	if (e instanceof Datatype)
	    warn("Can't use datatype type expressions here!");
	else
	    model.addElement(e);
    }

    /**
     * Commands come from the buttons' set commands and the popup item labels; any other command
     * only produces a warning.
     */
    public void actionPerformed(ActionEvent evt)
    {
	String cmd=evt.getActionCommand();
	if (cmd.equals("remove"))
	    removeSelectedExpression();
	else if (cmd.equals("copy"))
	    copySelected();
	else if (cmd.equals("cut"))
	{
	    // Copying must come first, while the item is still selected; after removal there is
	    // nothing left to copy.
	    copySelected();
	    removeSelectedExpression();
	}
	else if (cmd.equals("paste"))
	    paste();
	else if (cmd.equals("add class"))
	    addClassName();
	else if (cmd.equals("add frame"))
	    addFrameDescription();
	else if (cmd.equals("add one of"))
	    addSetExpression();
	else if (cmd.equals("add expression"))
	    addExpression();
	else if (cmd.equals("edit"))
	    editSelectedExpression();
	else
	    warn("Not yet available");
    }
}
