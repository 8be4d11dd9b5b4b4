/*
 * Parses condition and script expressions against the VariableStore and checks what evaluate
 * returns: Long for arithmetic, Boolean for comparisons and logic, and text for strings, with
 * variables read as '{name}'. Input that is not a valid expression must throw
 * IllegalArgumentException.
 */
package com.jalrenix.app.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** IF conditions and script actions: arithmetic, comparison, logic, texts and variables. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {
    private final VariableStore store = VariableStore.getInstance(RuntimeEnvironment.getApplication());

    private Object eval(String text) {
        return Expression.parse(store, text).evaluate();
    }

    @Test
    public void expressionsComputeCompareAndCombine() {
        VariableDefinition count = new VariableDefinition();
        count.setName("t.count");
        count.setType(VariableType.INTEGER);
        // t.count never gets a value set, so {t.count} reads its default 4, and 4 * 2 == 8 holds.
        count.setDefaultValue("4");
        VariableDefinition name = new VariableDefinition();
        name.setName("t.name");
        name.setType(VariableType.STRING);
        store.addDefinitions(Arrays.asList(count, name));
        store.setValue("t.name", "Ann");

        assertEquals(7L, eval("1 + 2 * 3"));
        assertEquals(9L, eval("(1 + 2) * 3"));
        // Division of whole numbers truncates: 7 / 2 gives 3.
        assertEquals(3L, eval("7 / 2"));
        assertEquals(1L, eval("10 % 3"));
        assertEquals(-5L, eval("-5"));
        assertEquals(true, eval("10 > 9"));
        assertEquals(true, eval("'b' > 'a'"));
        // A text and a number compare equal when the text reads as that number.
        assertEquals(true, eval("'5' == 5"));
        assertEquals(true, eval("{t.count} * 2 == 8"));
        assertEquals(true, eval("{t.name} == 'Ann' && !false"));
        assertEquals(true, eval("false || 2 >= 2"));
        // + with a text operand joins the two: 'ab' and 1 give "ab1".
        assertEquals("ab1", eval("'ab' + 1"));
        // A bare word is taken as text.
        assertEquals("hello", eval("hello"));
        // Each of these fails: a trailing operator, an unclosed bracket, two operands with nothing
        // between them, minus applied to text, and an unknown sign.
        for (String bad : new String[] {"1 +", "(1", "1 2", "2 - 'x'", "#"}) {
            try {
                eval(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // no expression
            }
        }
    }
}
