/*
 * Parses a "service.method(args)[type]" expression once, in the constructor, into a service name,
 * a method name, resolved arguments and an optional result type, and runs it on each call to
 * execute. execute finds the named service through a weakly held MAssistantService and calls it.
 * When no service has that name, it calls a Java method by reflection on a stored variable
 * instead. When the constructor pattern did not match, it evaluates the text as a scripting
 * Expression. A collected service, a ServiceException or an unmatched expression all come back as
 * Boolean false rather than as an exception.
 */
package com.jalrenix.app.actions;


import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.scripting.Expression;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ServiceException;
import com.jalrenix.app.skills.variables.ValueFactory;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableType;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses and runs expressions of the form {@code service.method(args)[resultType]}.
 */
public class ActionCall {

    /**
     * Group 1 is the service name up to the first dot, group 2 the method name (dots allowed),
     * group 4 the argument text inside the parentheses and group 6 the bracketed result type;
     * "calendar.addEvent({a}, {b})[string]" gives "calendar", "addEvent", "{a}, {b}" and "string".
     */
    private static final Pattern actionPattern = Pattern.compile("(.+?)\\.([\\w|\\.]+){0,1}(\\((.*)\\)){0,1}(\\[(.+?)\\]){0,1}");
    /**
     * Finds the first bracketed result type anywhere in the text, used only on the scripting path.
     */
    private static final Pattern bracketPattern = Pattern.compile("\\[(.+?)\\]");
    /**
     * Matches a bracketed list of "name: {var}" pairs joined by semicolons, such as "[to:
     * {contact.name};subject: {mail.topic}]"; such an argument gets its placeholders replaced
     * inside the text instead of being resolved as a whole.
     */
    private static final Pattern argumentPattern = Pattern.compile("\\[(((\\w)+:[ ]*((\\{(\\w)+(\\.(\\w)+)*\\});))*((\\w)+:[ ]*(\\{(\\w)+(\\.(\\w)+)*\\})))\\]");

    private final String serviceName;
    private final String methodName;
    private final Object[] arguments;
    private final String resultType;
    private final String scope;
    private String expression;
    /**
     * Held weakly, so this object does not keep the service reachable; once it is collected,
     * execute returns false.
     */
    private WeakReference serviceRef;
    private VariableStore variables;

    public ActionCall(MAssistantService theService, String theExpression, VariableStore theVariables) {
        // Uses the default comma separator and a null scope.
        this(theService, null, theExpression, null, theVariables);
    }

    public ActionCall(MAssistantService theService, String theScope, String theExpression, String theArgSeparator, VariableStore theVariables) {
        variables = theVariables;
        serviceRef = new WeakReference(theService);
        scope = theScope;
        this.expression = theExpression;
        // Arguments are resolved once here, not on each execute, so calls pass the values as they
        // were when this object was built.
        Matcher m = actionPattern.matcher(theExpression);
        if (m.matches()) {
            serviceName = m.group(1);
            methodName = m.group(2);
            if (m.groupCount() < 4 || m.group(4) == null) {
                arguments = null;
            } else {
                String[] args;
                if (theArgSeparator == null) {
                    // Splits on a comma plus any following whitespace, so "{a}, {b}" yields "{a}"
                    // and "{b}".
                    args = m.group(4).split(",\\s*");
                } else {
                    // A custom separator is used as a regular expression, so a character such as
                    // "|" or "." must arrive already escaped.
                    args = m.group(4).split(theArgSeparator + "\\s*");
                }
                arguments = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i];
                    if (argumentPattern.matcher(arg).matches()) {
                        StringBuilder newArg = new StringBuilder();
                        newArg.append(arg);
                        // Each "{name}" or "{name, extra}" placeholder is formatted and wrapped in
                        // double quotes, so "[to: {contact.name}]" becomes "[to: " followed by the
                        // quoted formatted value and "]".
                        Pattern p = Pattern.compile("\\{(.+?)(,\\s*(.+?)){0,1}\\}");
                        Matcher m2 = p.matcher(arg);
                        while (m2.find()) {
                            String strToReplace = m2.group();
                            String newArgValue = "\"" + ResponseFormatter.format(theService, strToReplace) + "\"";
                            int idx = newArg.indexOf(strToReplace);
                            if (idx >= 0) {
                                newArg.replace(idx, idx + strToReplace.length(), newArgValue);
                            }
                        }
                        arguments[i] = newArg.toString();
                    } else {
                        // Any other argument is resolved by ResponseFormatter to a value, which
                        // need not be a String.
                        arguments[i] = ResponseFormatter.resolveValue(theService, arg);
                    }
                }
            }
            if (m.groupCount() >= 6) {
                // The bracket suffix, or null when the expression has none.
                resultType = m.group(6);
            } else {
                resultType = null;
            }
        } else {
            // Text with no dot fails the pattern; every part stays null and execute treats the
            // whole text as a scripting expression.
            serviceName = null;
            methodName = null;
            arguments = null;
            resultType = null;
        }
    }

    public final Object execute() {
        return execute(null);
    }

    public final Object execute(Object additionalArgument) {
        Object out;
        MAssistantService theService = (MAssistantService) serviceRef.get();
        if (theService == null) {
            out = Boolean.valueOf(false);
        } else {
            Object[] serviceArguments;
            // An additionalArgument replaces the parsed arguments rather than being appended, so
            // the call receives exactly that one argument.
            if (additionalArgument != null) {
                serviceArguments = new Object[]{additionalArgument};
            } else {
                serviceArguments = arguments;
            }
            if (serviceName == null || methodName == null) {
                // Only the first Expression match in the text is evaluated, against this object's
                // VariableStore.
                Matcher m = Expression.PATTERN.matcher(expression);
                if (m.find()) {
                    String theResultType;
                    Object result = Expression.parse(variables, m.group()).evaluate();
                    if (resultType == null) {
                        // A bracket in the raw text sets the type, and the evaluated value is
                        // converted from STRING to it.
                        Matcher bracketMatcher = bracketPattern.matcher(expression);
                        if (bracketMatcher.find()) {
                            theResultType = bracketMatcher.group(1);
                        } else {
                            theResultType = null;
                        }
                    } else {
                        theResultType = resultType;
                    }
                    if (theResultType != null) {
                        result = ResponseFormatter.convertValue(theService, result, VariableType.STRING, theResultType);
                    }
                    out = result;
                } else {
                    out = Boolean.valueOf(false);
                }
            } else {
                BaseService actualService = theService.getService(serviceName);
                if (actualService == null) {
                    // With no service of that name, "service.method" is retried as a method on a
                    // variable; "user.list.add" calls add on the variable "user.list".
                    out = invokeVariableMethod(String.format("%s.%s", new Object[]{serviceName, methodName}), serviceArguments);
                } else {
                    Object result;
                    try {
                        // Runs with the current activity and the scope given at construction,
                        // which is null for the three-argument constructor.
                        result = actualService.callMethod(theService.getCurrentActivity(), scope, methodName, serviceArguments);
                    } catch (ServiceException e) {
                        return Boolean.valueOf(false);
                    }
                    if (resultType != null) {
                        result = ResponseFormatter.convertValue(theService, result, VariableType.STRING, resultType);
                    }
                    out = result;
                }
            }
        }
        return out;
    }

    public final String getExpression() {
        return this.expression;
    }

    /**
     * Calls a method on a variable's value by reflection and stores the value back.
     */
    private Object invokeVariableMethod(String expression, Object[] args) {
        // Needs three dotted parts: the first two name the variable and the third the method, so
        // "a.b" alone returns null.
        Pattern p = Pattern.compile("([\\w\\d_]+\\.[\\w\\d_]+)\\.([\\w\\d_]+)");
        Matcher m = p.matcher(expression);
        if (!m.find()) {
            return null;
        }
        String variableName = m.group(1);
        String methodName = m.group(2);
        if (variableName == null || variableName.length() == 0 || methodName == null || methodName.length() == 0) {
            return null;
        }
        Object value = variables.getValue(variableName);
        // A variable without a value is built from its definition's default through ValueFactory;
        // a missing definition, default or created value gives null.
        if (value == null) {
            VariableDefinition variableDef = variables.getDefinition(variableName);
            if (variableDef == null) {
                return null;
            }
            String defaultValue = variableDef.getDefaultValue();
            if (defaultValue == null) {
                return null;
            }
            value = ValueFactory.create(variableDef.getType(), defaultValue);
            if (value == null) {
                return null;
            }
        }
        if (args == null) {
            args = new Object[0];
        }
        // Parameter types are the arguments' runtime classes, and getMethod needs an exact match,
        // so an Integer argument does not find a method declared with int or Object; a null
        // argument throws NullPointerException on getClass.
        Class<?>[] params = new Class<?>[args.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = args[i].getClass();
        }
        Object returnValue;
        try {
            Method method = value.getClass().getMethod(methodName, params);
            returnValue = method.invoke(value, args);
            // Writing the value back keeps changes made by a mutating method, including on a value
            // just built from the default.
            variables.setValue(variableName, value);
        } catch (NoSuchMethodException e) {
            // An unknown method gives null; exceptions thrown inside the invoked method and access
            // errors are rethrown unchecked.
            returnValue = null;
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            throw new RuntimeException(e2);
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            throw new RuntimeException(e3);
        }
        return returnValue;
    }
}
