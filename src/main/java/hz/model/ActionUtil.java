/*
 * Turns Swing events into reflective calls. Each factory returns a listener or adapter whose
 * handler passes the arguments captured at creation to one of the InvokeUtil.invoke overloads. The
 * factory's own parameter list decides which overload is used. Apart from those captured arguments
 * the listeners hold no state. Every handler that calls InvokeUtil catches any Exception, prints
 * it and returns, so a failing call never reaches the event dispatch code. Two factories filter
 * events first: one waits for a settled, non-empty list selection and one for a click count of
 * two. The other factories invoke on every event they receive.
 */
package hz.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionUtil
{

    /**
     * Unlike the other getAction overloads, this one is an instance method, so the caller needs an
     * ActionUtil object. On each actionPerformed the listener passes the four captured values to
     * InvokeUtil.invoke in the same order. The ActionEvent itself is not passed on.
     */
    public ActionListener getAction(final Class Mcl, final Class[] MclParameterTypes,
        final Object[] MclParameterValues, final String Mname)
    {
        ActionListener Actions =
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        // The arrays are captured as references, so if a caller changes their
                        // elements after building the listener, the next event's call receives the
                        // changed elements.
                        InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname);
                    }
                    catch (Exception ex)
                    {
                        // The failure stays inside the listener: the message, which may be null,
                        // goes to standard output and the stack trace to standard error. Later
                        // events still reach this listener.
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }

            };
        return Actions;
    }

    /**
     * Passes only the class and the method name to InvokeUtil.invoke, on every action event.
     */
    public static ActionListener getAction(final Class Mcl, final String Mname)
    {
        ActionListener Actions =
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, Mname);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Actions;
    }

    /**
     * Carries both argument sets: the types and values that follow Mcl and the pair that follows
     * Mname. All six values are forwarded unchanged on every action event.
     */
    public static ActionListener getAction(final Class Mcl, final Class[] MclParameterTypes, final Object[] MclParameterValues,
        final String Mname, final Class[] MparameterTypes, final Object[] MparameterValues)
    {
        ActionListener Actions =
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname, MparameterTypes, MparameterValues);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Actions;
    }

    /**
     * Forwards the method name with its own types and values but no pair after Mcl. Any exception
     * the call raises shows up only as printed output when an action fires, not when the listener
     * is built.
     */
    public static ActionListener getAction(final Class Mcl, final String Mname, final Class[] MparameterTypes,
        final Object[] MparameterValues)
    {
        ActionListener Actions =
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, Mname, MparameterTypes, MparameterValues);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Actions;
    }

    /**
     * The call runs once the selection of the JList has settled on an item (getValueIsAdjusting()
     * false), whether it was changed by mouse, keyboard or code. Intermediate adjusting events and
     * an emptied selection, as when the list is cleared, do not trigger it.
     */
    public static ListSelectionListener getSelectionAction(final Class Mcl, final Class[] MclParameterTypes, final Object[] MclParameterValues,
        final String Mname)
    {
        ListSelectionListener Actions =
            new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    try
                    {
                        boolean boo = e.getValueIsAdjusting();
                        // Because of short-circuit evaluation, the cast to JList only happens for
                        // non-adjusting events. If the listener is attached directly to a
                        // ListSelectionModel, such as a JTable's, the event source is the model,
                        // so the cast throws ClassCastException. That exception is caught below
                        // and printed, and nothing is invoked.
                        if (!boo && !((JList) e.getSource()).isSelectionEmpty())
                        {
                            InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname);
                        }
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }

            };
        return Actions;
    }

    /**
     * This overload and the next two apply no adjusting or empty-selection check. A single mouse
     * drag across a list can invoke the method several times, once per event, and clearing the
     * selection invokes it as well.
     */
    public static ListSelectionListener getSelectionAction(final Class Mcl, final String Mname)
    {
        ListSelectionListener Actions =
            new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, Mname);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Actions;
    }

    public static ListSelectionListener getSelectionAction(final Class Mcl, final Class[] MclParameterTypes, final Object[] MclParameterValues,
        final String Mname, final Class[] MparameterTypes, final Object[] MparameterValues)
    {
        ListSelectionListener Actions =
            new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname, MparameterTypes, MparameterValues);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Actions;
    }

    public static ListSelectionListener getSelectionAction(final Class Mcl, final String Mname, final Class[] MparameterTypes,
        final Object[] MparameterValues)
    {
        ListSelectionListener Actions =
            new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, Mname, MparameterTypes, MparameterValues);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Actions;
    }

    /**
     * Invokes on every stateChanged with no filtering. A component that fires repeatedly while it
     * is dragged, such as a JSlider, causes one call per event.
     */
    public static ChangeListener getChangeAction(final Class Mcl, final Class[] MclParameterTypes,
        final Object[] MclParameterValues, final String Mname)
    {
        ChangeListener Action =
            new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Action;
    }

    public static ItemListener getItemAction()
    {
        ItemListener Action =
            new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                    }
                }
            };
        return Action;
    }

    public static DocumentListener getDocumentAction()
    {
        DocumentListener Action =
            new DocumentListener()
            {
                @Override
                public void insertUpdate(DocumentEvent e)
                {
                }

                @Override
                public void removeUpdate(DocumentEvent e)
                {
                }

                @Override
                public void changedUpdate(DocumentEvent e)
                {
                }
            };
        return Action;
    }

    public static MouseListener getMousePressedAction()
    {
        MouseListener Action =
            new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                }
            };
        return Action;
    }

    public static MouseListener getMouseReleasedAction()
    {
        MouseListener Action =
            new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                }
            };
        return Action;
    }
    public static KeyListener getkeyPressedAction()
    {
        KeyListener Action =
            new KeyAdapter()
            {
                @Override
                public void keyPressed(KeyEvent e)
                {
                }
            };
        return Action;
    }

    /**
     * Another instance method. The KeyAdapter it returns invokes on the release of any key,
     * including Shift alone. The key code is neither checked nor passed on.
     */
    public KeyAdapter getkeyReleasedAction(final Class mcl, final Class[] mclParameterTypes, final Object[] mclParameterValues,
        final String mname)
    {
        KeyAdapter Action =
            new KeyAdapter()
            {
                @Override
                public void keyReleased(KeyEvent e)
                {
                    try
                    {
                        InvokeUtil.invoke(mcl, mclParameterTypes, mclParameterValues, mname);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return Action;
    }

    /**
     * Reacts only to a mousePressed whose click count is exactly two, from any mouse button.
     */
    public static MouseAdapter getMouseAdapterAction(final Class Mcl, final Class[] MclParameterTypes,
        final Object[] MclParameterValues, final String Mname)
    {
        MouseAdapter mouseAdapter =
            new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent evt)
                {
                    // Swing counts presses that fall within the platform's multi-click interval. A
                    // quick double click gives presses with counts 1 and 2, so the method runs
                    // once, on the second press. A triple click adds a press with count 3, which
                    // is ignored.
                    if (evt.getClickCount() == 2)
                    {
                        try
                        {
                            InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname);
                        }
                        catch (Exception ex)
                        {
                            System.out.println(ex.getMessage());
                            ex.printStackTrace();
                        }
                    }

                }
            };
        return mouseAdapter;
    }

    /**
     * Invokes on every press of any button with no click-count check, so a double click calls the
     * method twice.
     */
    public static MouseAdapter getSingleClickAction(final Class Mcl, final Class[] MclParameterTypes,
        final Object[] MclParameterValues, final String Mname)
    {
        MouseAdapter mouseAdapter =
            new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent evt)
                {
                    try
                    {
                        InvokeUtil.invoke(Mcl, MclParameterTypes, MclParameterValues, Mname);
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            };
        return mouseAdapter;
    }

}
