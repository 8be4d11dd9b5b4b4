/*
 * Feeds dialog XML strings through the JDK SAX parser into a fresh DialogXmlHandler and checks the
 * dialog machines it collects. One test reads a full dialog and checks its variables, states, list
 * items and actions. The other expects each malformed element to stop the parse with a
 * SAXException that carries a message.
 */
package com.jalrenix.app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableScope;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.DialogState;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.statemachine.ListGroup;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/** The dialog format as the SAX parser feeds it to the handler. */
public class DialogXmlHandlerTest {

    /**
     * A new handler is made for each call, so no dialogs carry over between parses, and the
     * returned list holds only what this one document produced.
     */
    private static List parse(String xml) throws Exception {
        DialogXmlHandler handler = new DialogXmlHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        return handler.getDialogs();
    }

    @Test
    public void aDialogIsReadWithItsVariablesStatesAnswersAndActions() throws Exception {
        List dialogs = parse("<dialog name='d' start='A' category='c'><push title='p'/>"
                + "<variable name='x' type='INTEGER' default='3' scope='DIALOG' cached='true' dialog='other.S'/>"
                + "<state name='A' question='Q' animations='a, b' restorable='true' limit='many'><param name='k' value='v'/>"
                + "<item text='one' next='B'><action name='{d.x}=1'/><action name='runDialog'/></item>"
                + "<item id='7' text='seven' next='' slot='FIRST'><param name='p' value='q'/></item>"
                + "<item text='third'/><group source='{d.list}' text='#{#}' next='B'/></state>"
                + "<state name='B' type='TEXT_EDIT'/></dialog>");
        assertEquals(1, dialogs.size());
        DialogMachine dialog = (DialogMachine) dialogs.get(0);
        assertEquals("A", dialog.getStartState());
        assertEquals("c", dialog.getCategory());
        VariableDefinition x = (VariableDefinition) dialog.getVariables().get("x");
        // The variable is kept under its bare name 'x' but reports a name qualified by the
        // dialog's name: 'd' plus '.' plus 'x'.
        assertEquals("d.x", x.getName());
        assertEquals(VariableType.INTEGER, x.getType());
        assertEquals(VariableScope.DIALOG, x.getScope());
        assertTrue(x.isCached());
        assertEquals("other.S", x.getDefiningDialog());

        DialogState a = (DialogState) dialog.getStates().get("A");
        // State A names no type, so SELECT is what an untyped state is expected to get.
        assertEquals(EditType.SELECT, a.getType());
        assertEquals(Arrays.asList("a", "b"), a.getAnimations());
        // A limit that is not a number, such as 'many', is expected to read as 0.
        assertEquals(0, a.getLimit());
        assertTrue(a.isRestorable());
        assertEquals("v", a.getEventParameters().get("k"));
        Map items = a.getItems();
        // Keys follow document order, and an item without an id takes its position. The first item
        // gets 0, the second takes its id 7, the third gets 2 and the group, fourth, gets 3.
        assertEquals(Arrays.asList(0, 7, 2, 3), Arrays.asList(items.keySet().toArray()));
        AssistantListItem one = (AssistantListItem) items.get(0);
        assertEquals("{d.x}=1", one.getAction(0).getName());
        assertEquals("runDialog", one.getAction(1).getName());
        // An action written with only a name has a null value.
        assertNull(one.getAction(1).getValue());
        assertEquals("q", ((AssistantListItem) items.get(7)).getEventParameters().get("p"));
        assertEquals("{d.list}", ((ListGroup) items.get(3)).getSource());
        assertEquals(0, ((AssistantListItem) items.get(2)).getActionCount());
        assertEquals(EditType.TEXT_EDIT, ((DialogState) dialog.getStates().get("B")).getType());

        // A dialog element with no name and no states, holding only a push, adds nothing to the
        // list.
        assertTrue(parse("<dialog><push title='only'/></dialog>").isEmpty());
    }

    @Test
    public void malformedElementsFailTheParse() throws Exception {
        // Each string breaks one rule: an unknown state type, a variable without a name, an
        // unknown variable type, and an item slot outside the known values.
        for (String bad : new String[] {"<dialog name='d'><state name='A' type='SPIN'/></dialog>",
                "<dialog name='d'><variable type='STRING'/></dialog>",
                "<dialog name='d'><variable name='v' type='TEXT'/></dialog>",
                "<dialog name='d'><state name='A'><item slot='NOWHERE'/></state></dialog>"}) {
            try {
                parse(bad);
                fail(bad);
            } catch (SAXException expected) {
                // The right exception type is not enough; its message must also say something.
                assertFalse(expected.getMessage().isEmpty());
            }
        }
    }
}
