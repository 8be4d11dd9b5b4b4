package com.jalrenix.app.statemachine;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.actions.ActionCall;
import com.jalrenix.app.actions.ValueConsumer;
import com.jalrenix.app.actions.VariableException;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.protocol.ErrorInfo;
import com.jalrenix.app.scripting.Expression;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.app.skills.variables.VariableStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates the condition of an IF state. The outcome (as text) goes to the listener, which
 * follows the item whose text it is. Conditions:
 * "{var}=[GET |POST ]request" asks the backend, stores the answer in var and yields it (an error
 * the backend answers clears var, becomes the errors service's last error and yields its code);
 * "service.method(args)[type]" calls the service (off the main thread) and yields the result;
 * anything else is formatted and evaluated as an Expression (a plain value yields itself).
 */
public final class SkillResolver {
    private static final Pattern BACKEND = Pattern.compile("\\{([\\w.]+)\\}=(?!=)\\s*(?:(GET|POST)\\s+)?(.+)", Pattern.DOTALL);
    private static final Pattern METHOD = Pattern.compile("\\s*\\w+\\.[\\w.]+\\(.*\\)\\s*(\\[\\w+\\])?\\s*", Pattern.DOTALL);

    private SkillResolver() {
    }

    public static RequestType getRequestType(String condition) {
        if (condition == null) {
            return RequestType.LOCAL;
        }
        Matcher m = BACKEND.matcher(condition);
        if (m.matches()) {
            if (m.group(2) == null) {
                return RequestType.VARIABLE_BACKEND_REQUEST;
            }
            return "GET".equals(m.group(2)) ? RequestType.VARIABLE_BACKEND_GET_REQUEST : RequestType.VARIABLE_BACKEND_POST_REQUEST;
        }
        return METHOD.matcher(condition).matches() ? RequestType.METHOD_BASED : RequestType.LOCAL;
    }

    public static void evaluate(final MAssistantService service, String dialogName, final String condition,
                                DialogState processed, final StateListener listener, final VariableStore variables) {
        switch (getRequestType(condition)) {
            case METHOD_BASED:
                new Thread(new Runnable() {
                    public void run() {
                        listener.accept(new ActionCall(service, condition, variables).execute());
                    }
                }, "IF " + dialogName).start();
                break;
            case LOCAL:
                listener.accept(evaluateLocal(service, condition, variables));
                break;
            default:
                final Matcher m = BACKEND.matcher(condition);
                m.matches();
                String request = ResponseFormatter.format(service, m.group(3).trim());
                StringUtils.createRequest(new ObserverHost(listener.machine, null), m.group(2), request, null, variables)
                        .send(null, new ValueConsumer() {
                            public void accept(Object answer) {
                                Object outcome = answer;
                                if (answer instanceof ErrorInfo) {
                                    // the backend's error is the last error, and the outcome an item can name (NOT_FOUND)
                                    outcome = ((ErrorInfo) answer).getCode().name();
                                    ((ErrorService) service.getService("errors")).setError((String) outcome);
                                    answer = null;
                                }
                                try {
                                    new VariableSetAction(service, null).store(m.group(1), answer);
                                } catch (VariableException e) {
                                    // the answer is still the outcome
                                }
                                listener.accept(outcome);
                            }
                        });
                break;
        }
    }

    private static Object evaluateLocal(MAssistantService service, String condition, VariableStore variables) {
        String formatted = ResponseFormatter.format(service, condition);
        try {
            return Expression.parse(variables, formatted).evaluate();
        } catch (IllegalArgumentException e) {
            return formatted == null ? null : formatted.trim();
        }
    }
}
