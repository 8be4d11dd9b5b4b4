/*
 * Assigns a value to a named variable according to a target string of the form "{name}=...".
 * perform takes the first rule whose pattern matches the whole target, falling back to the literal
 * rule. It then computes the value by kind: the incoming data, another variable's value, integer
 * or time-of-day arithmetic, a calendar or time shift by a weighted amount, or a literal that may
 * itself be a service call run through ActionCall. Every result goes through assign and store,
 * which send "service.variable" names to that service or the VariableStore and bare names to the
 * preferences.
 */
package com.jalrenix.app.actions;


import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ServiceException;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.types.Time;
import com.jalrenix.app.util.Calendars;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VariableSetAction extends ActionBase {
    private static final String tag = VariableSetAction.class.getSimpleName();
    /**
     * Detects a literal that is a call such as "calendar.today()", so its result rather than the
     * text is assigned.
     */
    private static final Pattern pattern = Pattern.compile("(\\w)+(\\.(\\w)+)+\\((([ ]*)|((\\{(.+?)\\})(,\\{(.+?)\\})*)|((.+?)(,(.+?))*))\\)");
    // Calendar field per weight suffix
    private static final Map dateWeights = new HashMap();
    // seconds per weight suffix
    private static final Map timeWeights;
    /**
     * Matches any "{name}=..." target, which is why it is tried only after every entry in rules.
     */
    private static final AssignmentRule literalRule;
    // tried in order; the literal rule is the fallback
    private static final AssignmentRule[] rules;
    /**
     * The assignment text, such as "{count}={count}+1"; DefaultSetAction passes null.
     */
    private String target;

    static {
        // Values are java.util.Calendar field constants: y is YEAR, w WEEK_OF_YEAR, d DATE, h
        // HOUR_OF_DAY, m MINUTE and s SECOND.
        dateWeights.put("y", 1);
        dateWeights.put("w", 3);
        dateWeights.put("d", 5);
        dateWeights.put("h", 11);
        dateWeights.put("m", 12);
        dateWeights.put("s", 13);
        timeWeights = new HashMap();
        // Times take only h, m and s, so a Time shifted by "d", "w" or "y" throws.
        timeWeights.put("h", 3600);
        timeWeights.put("m", 60);
        timeWeights.put("s", 1);
        literalRule = new AssignmentRule(Pattern.compile("\\{(.+?)\\}=(.*)"), AssignmentKind.LITERAL);
        // Order matters: the weighted rule must come before OPERATION, whose "(.+)" operand also
        // matches "5d", and OPERATION must come before VAR, whose greedy "\\{.+\\}" also matches
        // "{a}-{b}".
        rules = new AssignmentRule[]{new AssignmentRule(Pattern.compile("\\{(.+?)\\}=((textEdit$)|(textEdit1)|(textEdit2)|(dateEdit)|(timeEdit))"), AssignmentKind.DATA), new AssignmentRule(Pattern.compile("\\{(.+?)\\}=(\\{.+\\})\\s*([-+])\\s*(\\d+)([ywdhms])"), AssignmentKind.OPERATION_WITH_WEIGHT), new AssignmentRule(Pattern.compile("\\{(.+?)\\}=(\\{.+\\})\\s*([-+])\\s*(.+)"), AssignmentKind.OPERATION), new AssignmentRule(Pattern.compile("\\{(.+?)\\}=(\\{.+\\})"), AssignmentKind.VAR)};
    }

    public VariableSetAction(MAssistantService theService, String theTarget) {
        super(theService);
        this.target = theTarget;
    }

    @Override
    public final void perform(Object theData) {
        // Each pattern is tested with matches(), so it must cover the whole target; if even the
        // literal pattern finds nothing below, nothing is assigned.
        AssignmentRule matchingRule = literalRule;
        for (AssignmentRule rule : rules) {
            if (rule.pattern.matcher(this.target).matches()) {
                matchingRule = rule;
                break;
            }
        }
        if (matchingRule == null) {
            String str = tag;
            Object[] objArr = new Object[1];
            objArr[0] = this.target;
            return;
        }
        // In every rule, group 1 is the target variable name inside the braces.
        Matcher m = matchingRule.pattern.matcher(this.target);
        if (m.find()) {
            String dateString;
            Object localObject;
            String varName = m.group(1);
            switch (matchingRule.kind) {
                case LITERAL:
                    String varValueStr;
                    varValueStr = m.group(2);
                    // The right-hand side is formatted first, so its placeholders are filled in
                    // before the call check.
                    varValueStr = ResponseFormatter.format(assistantService, varValueStr);
                    if (pattern.matcher(varValueStr).matches()) {
                        // "{today}=calendar.today()" assigns whatever the call returns, which is
                        // Boolean false when the call fails.
                        assign(varName, new ActionCall(assistantService, varValueStr, VariableStore.getInstance(assistantService)).execute());
                        return;
                    } else {
                        assign(varName, varValueStr);
                        return;
                    }
                case DATA:
                    // Group 4 (textEdit1) and group 5 (textEdit2) pick element 0 or 1 of a
                    // String[] input; plain textEdit, dateEdit and timeEdit take the data itself.
                    if ((m.group(4) != null || m.group(5) != null) && (theData instanceof String[])) {
                        String[] dataArray = (String[]) theData;
                        if (m.group(4) != null) {
                            dateString = dataArray[0];
                        } else {
                            dateString = dataArray[1];
                        }
                    } else if ((theData instanceof Time) || (theData instanceof Calendar)) {
                        // Time and Calendar data are assigned as objects; anything else becomes
                        // its string form, so null data stores the text "null".
                        dateString = null;
                    } else {
                        dateString = String.valueOf(theData);
                    }
                    assign(varName, dateString != null ? dateString : theData);
                    return;
                case VAR:
                    String sourceName;
                    sourceName = m.group(2);
                    // "{copy}={original}" assigns the resolved value of "{original}".
                    assign(varName, ResponseFormatter.resolveValue(assistantService, sourceName));
                    return;
                case OPERATION:
                    String valueStr;
                    Object sourceValue;
                    Number sourceNumber;
                    String sign;
                    // the result is a Long when the source is a Long or the operand is a time of day
                    boolean isValueDate = true;
                    // The operand is tried first as an int, then as a time of day; anything else
                    // counts as 0.
                    String operandStr = ResponseFormatter.format(assistantService, m.group(4));
                    Number numericValue = 0L;
                    int operandValue = 0;
                    boolean isDate = true;
                    try {
                        int operandValue2 = Integer.parseInt(operandStr);
                        isDate = false;
                        operandValue = operandValue2;
                    } catch (NumberFormatException e) {
                        try {
                            // a time of day operand counts as milliseconds
                            Calendar c = Calendars.parseTime(operandStr);
                            // Hour of day and minute only: a parsed time at hour 1, minute 30
                            // gives 90 minutes, which is 5,400,000 ms.
                            int minutes = (c.get(11) * 60) + c.get(12);
                            operandValue = ((minutes * 60) * 1000);
                            isDate = true;
                        } catch (ParseException e2) {
                            isDate = false;
                        }
                    }
                    valueStr = m.group(2);
                    sourceValue = ResponseFormatter.resolveValue(assistantService, valueStr);
                    // A String source is parsed as a long, and an unparseable one counts as 0, as
                    // does any type other than Integer or Long.
                    if (sourceValue instanceof String) {
                        try {
                            sourceNumber = Long.parseLong(sourceValue.toString());
                            isValueDate = isDate;
                        } catch (NumberFormatException e3) {
                            String str2 = tag;
                            Object[] objArr2 = new Object[1];
                            objArr2[0] = sourceValue;
                            isValueDate = isDate;
                            sourceNumber = 0L;
                        }
                    } else if (sourceValue instanceof Integer) {
                        sourceNumber = (long) ((Integer) sourceValue).intValue();
                        isValueDate = isDate;
                    } else if (sourceValue instanceof Long) {
                        // A Long source leaves isValueDate true, so the result stays a Long
                        // whatever the operand.
                        sourceNumber = Long.valueOf(((Long) sourceValue).longValue());
                    } else {
                        String str3 = tag;
                        Object[] objArr3 = new Object[1];
                        objArr3[0] = sourceValue;
                        isValueDate = isDate;
                        sourceNumber = 0L;
                    }
                    sign = m.group(3);
                    if ("+".equals(sign)) {
                        numericValue = Long.valueOf(sourceNumber.longValue() + ((long) operandValue));
                    } else if ("-".equals(sign)) {
                        numericValue = Long.valueOf(sourceNumber.longValue() - ((long) operandValue));
                    }
                    // An Integer 7 with "+3" gives Integer 10, and a Long 1000 with "+3" gives
                    // Long 1003; the Integer result keeps only the low 32 bits of the sum.
                    if (isValueDate) {
                        assign(varName, Long.valueOf(numericValue.longValue()));
                        return;
                    } else {
                        assign(varName, Integer.valueOf(numericValue.intValue()));
                        return;
                    }
                case OPERATION_WITH_WEIGHT:
                    String sourceStr;
                    String sign2;
                    Object operand;
                    int weightGroup;
                    sourceStr = m.group(2);
                    // The amount matches \\d+ and is parsed as an int, so a number beyond int
                    // range throws NumberFormatException.
                    weightGroup = Integer.parseInt(m.group(4));
                    String weight = m.group(5);
                    sign2 = m.group(3);
                    operand = ResponseFormatter.resolveValue(assistantService, sourceStr);

                    if (operand instanceof Calendar) {
                        Integer calendarConst = (Integer) dateWeights.get(weight);
                        if (calendarConst == null) {
                            throw new UnsupportedOperationException("no such data weight " + weight);
                        }
                        Calendar calendar = (Calendar) operand;
                        if ("+".equals(sign2)) {
                            // The resolved Calendar is moved in place with Calendar.add, which
                            // carries into larger fields; "{due}={start}+2w" adds two weeks.
                            calendar.add(calendarConst, weightGroup);
                        } else if ("-".equals(sign2)) {
                            calendar.add(calendarConst, -weightGroup);
                        }

                        localObject = calendar;
                    } else if (operand instanceof Time) {
                        Time time = (Time) operand;
                        Integer timeWeight = (Integer) timeWeights.get(weight);
                        if (timeWeight == null) {
                            throw new UnsupportedOperationException("no such time weight " + weight);
                        }
                        long diff = (timeWeight).intValue() * weightGroup;
                        // times wrap around within one day
                        if ("+".equals(sign2)) {
                            // 23:30 (84600 s) plus 2h (7200 s) gives 91800 % 86400 = 5400, which
                            // is 01:30.
                            time.setTotalSeconds((time.getTotalSeconds() + diff) % 86400);
                        } else if ("-".equals(sign2)) {
                            diff = time.getTotalSeconds() - diff;
                            // Subtraction adds whole days back until the result is non-negative:
                            // 00:30 (1800 s) minus 1h gives -1800, then 84600, which is 23:30.
                            while (diff < 0) {
                                diff += 86400;
                            }
                            time.setTotalSeconds(diff);
                        }

                        localObject = time;
                    } else {
                        // Other resolved types, including numbers and Strings, cannot take a
                        // weighted amount.
                        throw new UnsupportedOperationException("only date and time types support operations with weights");
                    }

                    assign(varName, localObject);
                    return;
            }
        }
    }


    /**
     * Stores through store and drops any VariableException, so an assignment to an unknown
     * variable is lost without notice; store is public for callers that need the failure.
     */
    protected final void assign(String varName, Object value) {
        try {
            store(varName, value);
        } catch (VariableException e) {
            String str = tag;
        }
    }

    /**
     * Stores "service.variable" in that service, else in the variable store;
     * a name without a dot goes to the preferences.
     */
    public final void store(String varName, Object value) throws VariableException {
        BaseService service;
        // Splits at the first dot: "calendar.date" gives service "calendar" and variable "date".
        Matcher m = Pattern.compile("(\\w+?)\\.(.+)").matcher(varName);
        if (m.find()) {
            String serviceName = m.group(1);
            String varInServiceName = m.group(2);
            service = assistantService.getService(serviceName);
            if (service != null) {
                try {
                    // A ServiceException from the service becomes a VariableException naming both
                    // parts.
                    service.setVariable(varInServiceName, value);
                    return;
                } catch (ServiceException e) {
                    String str = tag;
                    throw new VariableException(String.format("Unknown variable: %s.%s", new Object[]{serviceName, varInServiceName}));
                }
            }
            // When no service has that prefix, the full dotted name, such as "user.age", must
            // already have a VariableStore definition; an undefined name throws instead of
            // creating a variable.
            VariableStore variableStore = VariableStore.getInstance(assistantService);
            if (variableStore.getDefinition(varName) == null) {
                throw new VariableException(String.format("Unknown variable: %s.%s", new Object[]{serviceName, varInServiceName}));
            }
            variableStore.setValue(varName, value);
            return;
        }
        // Stored as the value's toString() text, so the type is lost; null clears it.
        PreferenceStore.getInstance(assistantService).putString(varName, value == null ? null : value.toString());
    }
}
