/*
 * Evaluates a script expression by recursive descent straight over the text, building no syntax
 * tree. next() keeps one token of lookahead, and each precedence level from || down to unary calls
 * the next tighter one. evaluate starts over from the first token on each call and reads variable
 * values at that moment.
 */
package com.jalrenix.app.scripting;

import com.jalrenix.app.skills.variables.ValueFactory;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small script expression over variables: numbers, 'text' or "text", true/false, bare words
 * (text), {skill.var}; operators ! - * / % + (numbers, or joins text) - == != < <= > >= && ||
 * and parentheses. Numbers are Longs.
 */
public final class Expression {
    /** The expression part of an action text (up to a "[type]" suffix). */
    public static final Pattern PATTERN = Pattern.compile("[^\\[\\]]+");

    /**
     * The leading \s* skips spaces before a token, and "<=" or ">=" is read as one token. Only
     * whole numbers match: in "1.5" nothing matches at ".", so next() throws.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\\d+|'[^']*'|\"[^\"]*\"|\\{[\\w.]+\\}|[\\p{L}_][\\p{L}\\w.]*|==|!=|<=|>=|&&|\\|\\||[-+*/%<>!()])");

    private final VariableStore variables;
    private final String text;
    private int pos;
    /**
     * The lookahead token, or null at the end of the text.
     */
    private String token;

    private Expression(VariableStore variables, String text) {
        this.variables = variables;
        this.text = text.trim();
    }

    public static Expression parse(VariableStore variables, String text) {
        return new Expression(variables, text);
    }

    /** The value; throws IllegalArgumentException for text that is no expression. */
    public Object evaluate() {
        pos = 0;
        next();
        Object value = or();
        if (token != null) {
            throw new IllegalArgumentException("unexpected " + token + " in " + text);
        }
        return value;
    }

    private void next() {
        Matcher m = TOKEN.matcher(text);
        // find may skip ahead, so a match counts only when it starts at pos; otherwise the rest is
        // either blank (the end) or holds a character no token matches.
        if (pos < text.length() && m.find(pos) && m.start() == pos) {
            token = m.group(1);
            pos = m.end();
        } else if (pos < text.length() && text.substring(pos).trim().length() > 0) {
            throw new IllegalArgumentException("bad expression " + text);
        } else {
            token = null;
        }
    }

    private boolean take(String t) {
        if (t.equals(token)) {
            next();
            return true;
        }
        return false;
    }

    private Object or() {
        Object v = and();
        while (take("||")) {
            // Both sides are always evaluated, since the right one must be parsed to move past it;
            // the result is a Boolean.
            boolean right = bool(and());
            v = bool(v) || right;
        }
        return v;
    }

    private Object and() {
        Object v = compare();
        while (take("&&")) {
            boolean right = bool(compare());
            v = bool(v) && right;
        }
        return v;
    }

    private Object compare() {
        Object v = add();
        // At most one comparison is taken, so in "1 < 2 < 3" the second "<" is left over and
        // evaluate throws.
        for (String op : new String[]{"==", "!=", "<=", ">=", "<", ">"}) {
            if (take(op)) {
                Object w = add();
                // Two Longs compare as numbers; anything else compares as text, so '10' < 9 is
                // true because "10" sorts before "9", and null compares as "null".
                int c = (v instanceof Long && w instanceof Long) ? Long.compare((Long) v, (Long) w)
                        : String.valueOf(v).compareTo(String.valueOf(w));
                switch (op) {
                    case "==": return c == 0;
                    case "!=": return c != 0;
                    case "<=": return c <= 0;
                    case ">=": return c >= 0;
                    case "<": return c < 0;
                    default: return c > 0;
                }
            }
        }
        return v;
    }

    private Object add() {
        Object v = multiply();
        while (true) {
            if (take("+")) {
                Object w = multiply();
                // Two Longs add up; otherwise + joins text, so 1 + 2 + 'x' gives "3x" while 'x' +
                // 1 + 2 gives "x12".
                v = v instanceof Long && w instanceof Long ? (Object) ((Long) v + (Long) w) : String.valueOf(v) + w;
            } else if (take("-")) {
                // Minus always works on numbers, parsing text: '5' - 2 is 3, and 'a' - 1 throws.
                v = number(v) - number(multiply());
            } else {
                return v;
            }
        }
    }

    private Object multiply() {
        Object v = unary();
        while (true) {
            if (take("*")) {
                v = number(v) * number(unary());
            } else if (take("/")) {
                // Long division truncates: 7 / 2 is 3 and -7 % 3 is -1.
                v = number(v) / number(unary());
            } else if (take("%")) {
                v = number(v) % number(unary());
            } else {
                return v;
            }
        }
    }

    private Object unary() {
        if (take("!")) {
            // ! and - call unary again, so "!!x" and "--3" nest.
            return !bool(unary());
        }
        if (take("-")) {
            return -number(unary());
        }
        if (take("(")) {
            Object v = or();
            if (!take(")")) {
                throw new IllegalArgumentException("missing ) in " + text);
            }
            return v;
        }
        String t = token;
        if (t == null) {
            throw new IllegalArgumentException("missing operand in " + text);
        }
        next();
        if (Character.isDigit(t.charAt(0))) {
            return Long.valueOf(t);
        }
        if (t.startsWith("'") || t.startsWith("\"")) {
            return t.substring(1, t.length() - 1);
        }
        if (t.startsWith("{")) {
            return variable(t.substring(1, t.length() - 1));
        }
        if ("true".equals(t) || "false".equals(t)) {
            return Boolean.valueOf(t);
        }
        // Any other word, dots included, is its own text: yes == 'yes' is true.
        return t;
    }

    private Object variable(String name) {
        Object value = variables.getValue(name);
        if (value == null) {
            VariableDefinition d = variables.getDefinition(name);
            // A variable without a value falls back to its definition's default, and an undefined
            // name gives null.
            value = d == null ? null : ValueFactory.create(d.getType(), d.getDefaultValue());
        }
        if (value instanceof Number) {
            // Each Number becomes a long, dropping any fraction (2.7 gives 2), so variables
            // compare and add like literals.
            return ((Number) value).longValue();
        }
        return value;
    }

    private static long number(Object v) {
        if (v instanceof Long) {
            return (Long) v;
        }
        try {
            return Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + v);
        }
    }

    private static boolean bool(Object v) {
        // Text counts as true only when it is "true" in any case; null and other values are false.
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(v.toString());
    }
}
