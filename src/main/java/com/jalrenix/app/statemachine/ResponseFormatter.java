package com.jalrenix.app.statemachine;

import android.content.Context;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ServiceCallbacks;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillLockedException;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.variables.ValueFactory;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableType;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills {name} and {name, format} placeholders in dialog texts. A name "owner.var" is read from
 * the service called owner when there is one, else from the variable store (falling back to the
 * variable's default); a name without a dot is a stored preference. A format is applied by the
 * service that owns the value, or by the service a "svc.format" names.
 */
public final class ResponseFormatter {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([\\w.]+)(,\\s*([^{}]+?))?\\}");

    private VariableDefinition undefinedVariable;

    private ResponseFormatter() {
    }

    /** The first variable that is declared but has neither value nor default, or null. */
    public VariableDefinition getUndefinedVariable() {
        return undefinedVariable;
    }

    /**
     * Scans the text for declared variables without a value. Reading a variable of a locked skill
     * throws SkillLockedException.
     */
    public static ResponseFormatter parse(MAssistantService service, String text) {
        ResponseFormatter result = new ResponseFormatter();
        if (text == null || service == null) {
            return result;
        }
        Matcher m = PLACEHOLDER.matcher(text);
        VariableStore store = VariableStore.getInstance(service);
        while (m.find() && result.undefinedVariable == null) {
            String name = m.group(1);
            VariableDefinition d = store.getDefinition(name);
            if (d != null && getVariable(service, name) == null) {
                result.undefinedVariable = d;
            }
        }
        return result;
    }

    public static String format(Context context, String text) {
        if (text == null || text.indexOf('{') < 0) {
            return text;
        }
        MAssistantService service = context instanceof MAssistantService ? (MAssistantService) context : null;
        StringBuffer sb = new StringBuffer();
        Matcher m = PLACEHOLDER.matcher(text);
        while (m.find()) {
            Object value = lookup(context, service, m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(display(service, m.group(1), value, m.group(3))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * A text that is one placeholder gives the value itself; a quoted text its content; a whole
     * number an Integer; anything else the formatted text.
     */
    public static Object resolveValue(Context context, String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        Matcher m = PLACEHOLDER.matcher(t);
        if (m.matches() && m.group(3) == null) {
            return lookup(context, context instanceof MAssistantService ? (MAssistantService) context : null, m.group(1));
        }
        if (t.length() > 1 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'"))) {
            return t.substring(1, t.length() - 1);
        }
        if (t.matches("-?\\d{1,9}")) {
            return Integer.valueOf(t);
        }
        return format(context, t);
    }

    /** The value of "owner.var"; throws SkillLockedException when owner is a locked skill. */
    public static Object getVariable(MAssistantService service, String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            Skill2 skill = SkillManager.getInstance(service).getSkill(name.substring(0, dot));
            if (skill != null && skill.isLocked()) {
                throw new SkillLockedException("variable " + name + " belongs to a locked skill");
            }
        }
        return lookup(service, service, name);
    }

    /** The value of "owner.var" as a response shows it (a date formatted), or null when it has none. */
    public static Object formatResponse(MAssistantService service, String name) {
        Object value = getVariable(service, name);
        return value == null ? null : display(service, name, value, null);
    }

    /** Converts a value to the type named (e.g. "integer", "boolean", "string"). */
    public static Object convertValue(MAssistantService service, Object value, VariableType from, String toType) {
        if (value == null || toType == null) {
            return value;
        }
        VariableType type = VariableType.valueOf(toType.trim().toUpperCase(Locale.US));
        if (type == VariableType.STRING) {
            return display(service, null, value, null);
        }
        return ValueFactory.create(type, ValueFactory.toText(value));
    }

    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    private static Object lookup(Context context, MAssistantService service, String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return context == null ? null : PreferenceStore.getInstance(context).getString(name);
        }
        if (service != null) {
            BaseService owner = service.getService(name.substring(0, dot));
            if (owner != null) {
                try {
                    return owner.getVariable(name.substring(dot + 1));
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        if (context == null) {
            return null;
        }
        VariableStore store = VariableStore.getInstance(context);
        Object value = store.getValue(name);
        if (value == null) {
            VariableDefinition d = store.getDefinition(name);
            if (d != null) {
                value = ValueFactory.create(d.getType(), d.getDefaultValue());
            }
        }
        return value;
    }

    private static String display(MAssistantService service, String name, Object value, String format) {
        if (format != null && service != null && name != null && name.indexOf('.') > 0) {
            // "svc.format" names the service that formats (e.g. {profile.rawGender, utils.gender})
            String f = format.trim();
            BaseService owner = service.getService(name.substring(0, name.indexOf('.')));
            BaseService formatter = f.indexOf('.') > 0 ? service.getService(f.substring(0, f.indexOf('.'))) : null;
            if (formatter instanceof ServiceCallbacks) {
                owner = formatter;
                f = f.substring(f.indexOf('.') + 1);
            }
            if (owner instanceof ServiceCallbacks) {
                try {
                    return ((ServiceCallbacks) owner).formatValue(f, value);
                } catch (RuntimeException e) {
                    // the owner has no such format; the plain text is used
                }
            }
        }
        if (value instanceof Calendar) {
            return DateFormat.getDateInstance(DateFormat.LONG).format(((Calendar) value).getTime());
        }
        return value == null ? "" : value.toString();
    }
}
